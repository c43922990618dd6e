// Stand-in for the NMS 1.12 item stack: the Bukkit item (type, amount, durability, meta) it was copied from and its NBT tag.
package net.minecraft.server.v1_12_R1;

public class ItemStack {

    private org.bukkit.inventory.ItemStack bukkitItem;
    private NBTTagCompound tag;

    /**
     * The Bukkit item this stack stands for; CraftItemStack copies it both ways.
     */
    public org.bukkit.inventory.ItemStack getBukkitItem() {
        return this.bukkitItem;
    }

    public void setBukkitItem(final org.bukkit.inventory.ItemStack bukkitItem) {
        this.bukkitItem = bukkitItem;
    }

    public boolean hasTag() {
        return this.tag != null;
    }

    /**
     * @return the tag, or null when the stack has none.
     */
    public NBTTagCompound getTag() {
        return this.tag;
    }

    public void setTag(final NBTTagCompound tag) {
        this.tag = tag;
    }
}

// Stand-in for CraftBukkit 1.12's item stack: a Bukkit item carrying an NMS NBT tag, copied to and from NMS stacks.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack extends ItemStack {

    private NBTTagCompound tag;

    protected CraftItemStack() {
    }

    private CraftItemStack(final ItemStack item) {
        super(item);
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(final ItemStack item) {
        return asNMSCopy(item, new net.minecraft.server.v1_12_R1.ItemStack());
    }

    /**
     * Fills nms with a copy of item (type, amount, durability, meta) and of its tag when item
     * carries one. Every version's asNMSCopy calls this one.
     */
    protected static <T extends net.minecraft.server.v1_12_R1.ItemStack> T asNMSCopy(final ItemStack item, final T nms) {
        nms.setBukkitItem(new ItemStack(item));
        if (item instanceof CraftItemStack && ((CraftItemStack) item).tag != null)
            nms.setTag(((CraftItemStack) item).tag.clone());
        return nms;
    }

    public static ItemStack asBukkitCopy(final net.minecraft.server.v1_12_R1.ItemStack nms) {
        final CraftItemStack copy = new CraftItemStack(nms.getBukkitItem());
        if (nms.hasTag()) copy.tag = nms.getTag().clone();
        return copy;
    }

    /**
     * The copy carries a copy of the tag.
     */
    @Override
    public CraftItemStack clone() {
        final CraftItemStack copy = (CraftItemStack) super.clone();
        if (this.tag != null) copy.tag = this.tag.clone();
        return copy;
    }
}

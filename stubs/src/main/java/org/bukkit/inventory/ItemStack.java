// Stand-in for the Bukkit 1.12 server API: a stack of items with optional meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type = Material.AIR;
    private int amount;
    private short durability;
    private ItemMeta meta;

    protected ItemStack() {
    }

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.getType();
        this.amount = stack.getAmount();
        this.durability = stack.getDurability();
        if (stack.hasItemMeta()) setItemMeta(stack.getItemMeta());
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public short getDurability() { return durability; }

    public ItemMeta getItemMeta() {
        if (meta != null) return meta.clone();
        // Non-air items get a plain CraftMetaItem here, where Bukkit asks the item factory for
        // meta fitted to the material.
        return getType() == Material.AIR ? null : new CraftMetaItem();
    }

    public boolean hasItemMeta() { return meta != null && !((CraftMetaItem) meta).isEmpty(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Returns true without checking the meta against the material, unlike Bukkit, which
        // returns false when it does not apply.
        this.meta = itemMeta == null || ((CraftMetaItem) itemMeta).isEmpty() ? null : itemMeta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        if (stack == null) return false;
        if (stack == this) return true;
        // Meta is compared with its own equals, where Bukkit goes through the item factory.
        return getType() == stack.getType() && getDurability() == stack.getDurability() && hasItemMeta() == stack.hasItemMeta()
                && (!hasItemMeta() || getItemMeta().equals(stack.getItemMeta()));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ItemStack)) return false;
        ItemStack stack = (ItemStack) obj;
        return getAmount() == stack.getAmount() && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        int hash = 1;
        hash = hash * 31 + getType().getId();
        hash = hash * 31 + getAmount();
        hash = hash * 31 + (getDurability() & 0xffff);
        hash = hash * 31 + (hasItemMeta() ? getItemMeta().hashCode() : 0);
        return hash;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack itemStack = (ItemStack) super.clone();
            if (meta != null) itemStack.meta = meta.clone();
            return itemStack;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + getType().name() + " x " + getAmount() + (hasItemMeta() ? ", " + getItemMeta() : "") + '}';
    }
}

// Stand-in for the Bukkit 1.12 server API: what a player sees: a top inventory over his own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public static final int OUTSIDE = -999;
    private ItemStack cursor;

    public abstract Inventory getTopInventory();
    public abstract Inventory getBottomInventory();
    public abstract HumanEntity getPlayer();
    public abstract InventoryType getType();

    public void setItem(int slot, ItemStack item) {
        if (slot == OUTSIDE) return;
        if (slot < getTopInventory().getSize()) getTopInventory().setItem(convertSlot(slot), item);
        else getBottomInventory().setItem(convertSlot(slot), item);
    }

    public ItemStack getItem(int slot) {
        if (slot == OUTSIDE) return null;
        if (slot < getTopInventory().getSize()) return getTopInventory().getItem(convertSlot(slot));
        return getBottomInventory().getItem(convertSlot(slot));
    }

    public final void setCursor(ItemStack item) { this.cursor = item; }
    public final ItemStack getCursor() { return cursor; }

    public final int convertSlot(int rawSlot) {
        int numInTop = getTopInventory().getSize();
        if (rawSlot < numInTop) return rawSlot;
        int slot = rawSlot - numInTop;
        return slot >= 27 ? slot - 27 : slot + 9;
    }

    public final void close() { getPlayer().closeInventory(); }
    public final int countSlots() { return getTopInventory().getSize() + getBottomInventory().getSize(); }
    public final String getTitle() { return getTopInventory().getTitle(); }
}

// Stand-in for the Bukkit 1.12 server API: what a player sees: a top inventory over his own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public static final int OUTSIDE = -999;

    public abstract Inventory getTopInventory();
    public abstract Inventory getBottomInventory();
    public abstract HumanEntity getPlayer();
    public abstract InventoryType getType();

    public ItemStack getItem(int slot) {
        if (slot == OUTSIDE) return null;
        if (slot < getTopInventory().getSize()) return getTopInventory().getItem(convertSlot(slot));
        return getBottomInventory().getItem(convertSlot(slot));
    }

    /**
     * Unlike Bukkit, the CRAFTING view's armor slots get no special mapping; with a 27-slot top,
     * raw 27 gives 9 and raw 54 gives 0.
     */
    public final int convertSlot(int rawSlot) {
        int numInTop = getTopInventory().getSize();
        if (rawSlot < numInTop) return rawSlot;
        int slot = rawSlot - numInTop;
        return slot >= 27 ? slot - 27 : slot + 9;
    }

    public final void close() { getPlayer().closeInventory(); }
    public final String getTitle() { return getTopInventory().getTitle(); }
}

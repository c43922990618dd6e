package com.melvotia.inventoryapi.listeners;

import com.melvotia.inventoryapi.InventoryAPI;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;

import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Routes a click in the menu the player has open to the clicked slot's action.
 */
public class InventoryClickListener extends ListenerAdapter {

    public InventoryClickListener(final InventoryAPI inventoryAPI) {
        super(inventoryAPI);
    }

    @EventHandler
    public void onClick(final InventoryClickEvent event) {
        final HInventory hInventory = inventoryManager.getPlayerInventory(event.getWhoClicked().getName());

        // A stale entry (the player has since opened an inventory of some other kind) is ignored.
        if (hInventory == null || !hInventory.getInventory().equals(event.getInventory()))
            return;

        // The cancel comes first, so an action may still take the cancel back.
        if (!hInventory.isClickable())
            event.setCancelled(true);

        // Raw slots past the menu's size belong to the player's own inventory below it.
        final int slot = event.getRawSlot();
        if (slot < 0 || slot >= event.getInventory().getSize())
            return;

        final ClickableItem clickableItem = hInventory.getClickableItem(slot);
        if (clickableItem != null)
            clickableItem.getClick().accept(event);
    }
}

package com.melvotia.inventoryapi.listeners;

import com.melvotia.inventoryapi.InventoryAPI;
import com.melvotia.inventoryapi.inventory.HInventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Reopens a menu that is not closable, or runs the close actions of the menu being closed.
 */
public class InventoryCloseListener extends ListenerAdapter {

    public InventoryCloseListener(final InventoryAPI inventoryAPI) {
        super(inventoryAPI);
    }

    @EventHandler
    public void onClose(final InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof HInventory))
            return;

        final HInventory hInventory = (HInventory) event.getInventory().getHolder();
        final Player player = (Player) event.getPlayer();

        // When another menu is being opened, open() has already recorded it, so the closing menu
        // is no longer the player's menu and does not reopen.
        final boolean current = hInventory == inventoryManager.getPlayerInventory(player);

        if (current && !hInventory.isClosable()) {
            // Opening an inventory inside its close event is unsafe, so it waits one tick.
            Bukkit.getScheduler().runTask(plugin, () -> {
                if (player.isOnline() && hInventory == inventoryManager.getPlayerInventory(player))
                    hInventory.open(player);
            });
            return;
        }

        hInventory.closeChecker.accept(event);

        // The record goes only after the actions ran (they may read the id), and only while it is
        // still this menu (they may have opened another one).
        inventoryManager.getPlayerInventoryMap().remove(player.getName(), hInventory);
    }
}

/*
 * Base listener that reads the plugin and the InventoryManager from an InventoryAPI once, in its
 * constructor, and keeps them in final protected fields for subclasses.
 */
package com.melvotia.inventoryapi.listeners;

import com.melvotia.inventoryapi.InventoryAPI;
import com.melvotia.inventoryapi.inventory.InventoryManager;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class ListenerAdapter implements Listener {

    protected final Plugin plugin;
    protected final InventoryManager inventoryManager;

    public ListenerAdapter(InventoryAPI inventoryAPI) {
        this.plugin = inventoryAPI.getPlugin();
        this.inventoryManager = inventoryAPI.getInventoryManager();
    }

}

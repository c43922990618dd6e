/*
 * Keeps one shared instance that owns the menu manager and hands out menu creators. getInstance
 * builds it on the first call, when the click and close listeners are registered for that call's
 * plugin; later calls return the same instance and ignore their plugin argument.
 */
package com.melvotia.inventoryapi;

import com.melvotia.inventoryapi.inventory.InventoryManager;
import com.melvotia.inventoryapi.listeners.InventoryClickListener;
import com.melvotia.inventoryapi.listeners.InventoryCloseListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class InventoryAPI {

    private static InventoryAPI instance;

    private final Plugin plugin;
    private final InventoryManager inventoryManager;

    private InventoryAPI(final Plugin plugin) {
        this.plugin = plugin;
        // The manager gets this object before construction finishes; it holds the player-to-menu
        // records that the listeners check.
        this.inventoryManager = new InventoryManager(this);

        // Only the first instance registers the listeners, so each event is handled once.
        if (instance == null) {
            instance = this;
            final PluginManager pm = Bukkit.getPluginManager();
            pm.registerEvents(new InventoryClickListener(this), plugin);
            pm.registerEvents(new InventoryCloseListener(this), plugin);
        }
    }

    public static InventoryAPI getInstance(final Plugin plugin) {
        return instance == null ? new InventoryAPI(plugin) : instance;
    }

    public Plugin getPlugin() {
        return this.plugin;
    }

    /**
     * Records which menu each player has open.
     */
    public InventoryManager getInventoryManager() {
        return this.inventoryManager;
    }

    public InventoryCreator getInventoryCreator() {
        // A new creator each call, so values set for one menu are not carried over to the next.
        return new InventoryCreator(this);
    }
}

/*
 * Process-wide access point. getInstance builds the single BorderAPI, with its manager, on the
 * first call and returns that same object afterwards, ignoring any plugin passed later. The update
 * listener is registered once, under the first plugin.
 */
package com.melvotia.borderapi.bukkit;

import com.melvotia.borderapi.api.HBorderAPI;
import com.melvotia.borderapi.api.HBorderManager;
import com.melvotia.borderapi.bukkit.border.BorderManager;
import com.melvotia.borderapi.bukkit.listeners.BorderUpdateListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BorderAPI implements HBorderAPI {

    private static BorderAPI instance;

    private final Plugin plugin;
    private final HBorderManager borderManager;

    private BorderAPI(final Plugin plugin) {
        this.plugin = plugin;
        this.borderManager = new BorderManager(this);

        // Always true when reached through getInstance, so the listener is registered a single
        // time.
        if (instance == null) {
            instance = this;
            Bukkit.getPluginManager().registerEvents(new BorderUpdateListener(this), plugin);
        }
    }

    public static BorderAPI getInstance(final Plugin plugin) {
        return instance == null ? new BorderAPI(plugin) : instance;
    }

    @Override
    public Plugin getPlugin() {
        return this.plugin;
    }

    @Override
    public HBorderManager getBorderManager() {
        return this.borderManager;
    }

    @Override
    public BorderCreator getBorderCreator() {
        // A fresh builder per call, so settings for one border never carry into the next.
        return new BorderCreator(this);
    }
}

/*
 * Keeps one shared instance that owns the sign manager and hands out sign creators. getInstance
 * builds it on the first call and registers the sign-change listener for that call's plugin; later
 * calls return the same instance and ignore their plugin argument.
 */
package com.melvotia.signapi.bukkit;

import com.melvotia.signapi.api.HSignManager;
import com.melvotia.signapi.bukkit.listeners.SignChangeListener;
import com.melvotia.signapi.bukkit.sign.SignManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class SignAPI {

    private static SignAPI instance;

    private final Plugin plugin;
    private final HSignManager signManager;

    private SignAPI(final Plugin plugin) {
        this.plugin = plugin;
        this.signManager = new SignManager(this);

        // Only the first instance registers the listener, so each answer is handled once.
        if (instance == null) {
            instance = this;
            Bukkit.getPluginManager().registerEvents(new SignChangeListener(this.signManager), plugin);
        }
    }

    public static SignAPI getInstance(final Plugin plugin) {
        return instance == null ? new SignAPI(plugin) : instance;
    }

    public Plugin getPlugin() {
        return this.plugin;
    }

    public HSignManager getSignManager() {
        return this.signManager;
    }

    public SignCreator getSignCreator() {
        // A new creator each call, starting from its own defaults rather than any earlier
        // creator's values.
        return new SignCreator(this);
    }
}

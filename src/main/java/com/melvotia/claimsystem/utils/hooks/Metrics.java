/*
 * Hands the plugin and its bStats service id straight to the library's Metrics constructor, adding
 * nothing.
 */
package com.melvotia.claimsystem.utils.hooks;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics of the plugin.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

    public Metrics(final JavaPlugin plugin, final int serviceId) {
        super(plugin, serviceId);
    }
}

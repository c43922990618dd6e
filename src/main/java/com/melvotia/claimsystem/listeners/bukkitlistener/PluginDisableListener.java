/*
 * Saves the plugin's data when the server disables this plugin. It logs the start, then success or
 * failure as reported through the data manager's callback.
 */
package com.melvotia.claimsystem.listeners.bukkitlistener;

import com.melvotia.claimsystem.ClaimPlugin;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;

public class PluginDisableListener implements Listener {

    private final ClaimPlugin plugin;

    public PluginDisableListener(ClaimPlugin plugin) {

        this.plugin = plugin;

    }

    @EventHandler
    public void onDisable(PluginDisableEvent event) {

        // PluginDisableEvent fires for every plugin being disabled, so events for other plugins
        // are ignored here.
        if (!event.getPlugin().equals(this.plugin)) return;

        Bukkit.getLogger().info("Data save started...");

        this.plugin.getDataManager().saveData(false, state -> {

            // state is the boolean outcome that saveData hands to this callback.
            if (state) {
                Bukkit.getLogger().info("Data save completed.");
            } else {
                Bukkit.getLogger().warning("Data save failed.");
            }

        });

    }

}

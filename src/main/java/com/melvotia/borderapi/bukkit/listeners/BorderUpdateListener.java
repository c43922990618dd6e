/*
 * Re-sends a player's assigned border after a join, teleport or world change. Each handler
 * schedules the same lookup three ticks later on the main thread. Players with no entry in the
 * manager are left alone. For the others, send first resets their view and then initializes the
 * assigned border again.
 */
package com.melvotia.borderapi.bukkit.listeners;

import com.melvotia.borderapi.api.HBorderAPI;
import com.melvotia.borderapi.api.HBorderManager;
import com.melvotia.borderapi.api.HWorldBorder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.Plugin;

public class BorderUpdateListener implements Listener {

    private final Plugin plugin;
    private final HBorderManager hBorderManager;

    public BorderUpdateListener(final HBorderAPI hBorderAPI) {
        this.plugin = hBorderAPI.getPlugin();
        this.hBorderManager = hBorderAPI.getBorderManager();
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        // The task runs three ticks after the event instead of inside the handler, so the resend
        // comes after the event has been processed.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            final Player player = event.getPlayer();
            // The border is looked up when the task runs, not when the event fired, so an
            // assignment added or removed in between is respected.
            final HWorldBorder hWorldBorder = hBorderManager.getPlayerBorder(player);
            if (hWorldBorder != null)
                hWorldBorder.send(player);
        }, 3L);
    }

    @EventHandler
    public void onTeleport(final PlayerTeleportEvent event) {
        // A teleport event fires before the move and may be cancelled; either way the border is
        // re-sent once the delay passes.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            final Player player = event.getPlayer();
            final HWorldBorder hWorldBorder = hBorderManager.getPlayerBorder(player);
            if (hWorldBorder != null)
                hWorldBorder.send(player);
        }, 3L);
    }

    @EventHandler
    public void onWorldChange(final PlayerChangedWorldEvent event) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            final Player player = event.getPlayer();
            final HWorldBorder hWorldBorder = hBorderManager.getPlayerBorder(player);
            if (hWorldBorder != null)
                hWorldBorder.send(player);
        }, 3L);
    }
}

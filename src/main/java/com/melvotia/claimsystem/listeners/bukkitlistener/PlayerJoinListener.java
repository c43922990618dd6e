/*
 * Kicks every player as soon as they join, showing a red two-line loading message, so nobody can
 * stay while this is registered.
 */
package com.melvotia.claimsystem.listeners.bukkitlistener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        event.getPlayer().kickPlayer("§cLoading hClaims data\nPlease wait a moment");

    }

}

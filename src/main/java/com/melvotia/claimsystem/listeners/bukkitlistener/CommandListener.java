/*
 * Only reads the shared Variables.commandBlockedPlayers collection and matches by player name, so
 * entries must be stored exactly as Player.getName() returns them.
 */
package com.melvotia.claimsystem.listeners.bukkitlistener;

import com.melvotia.claimsystem.utils.Variables;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Every command from a player listed in Variables.commandBlockedPlayers is cancelled.
 */
public class CommandListener implements Listener {

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {

        if (Variables.commandBlockedPlayers.contains(event.getPlayer().getName())) {
            // A cancelled preprocess event is never dispatched to any command.
            event.setCancelled(true);
        }

    }

}

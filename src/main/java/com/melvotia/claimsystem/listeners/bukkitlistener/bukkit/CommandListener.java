/*
 * Cancels every command from a player whose name is in the static commandBlockedPlayers set. The
 * set is public and static, and this class never changes it, so whatever adds a name must also
 * remove it to restore that player's commands.
 */
package com.melvotia.claimsystem.listeners.bukkitlistener.bukkit;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.listeners.bukkitlistener.BukkitListener;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

@SuppressWarnings("all")
public class CommandListener extends BukkitListener {

    // Names of players whose commands are currently cancelled.
    public static Set<String> commandBlockedPlayers = new HashSet<>();

    public CommandListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        // Names are matched exactly, so case must agree.
        if (commandBlockedPlayers.contains(event.getPlayer().getName()))
            event.setCancelled(true);
    }
}

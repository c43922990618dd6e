/*
 * Cancels teleports that would land a non-operator inside a claim they neither own nor are a
 * friend of, while ENTER_MODE is off. Chorus fruit, plugin and command teleports are let through
 * without any claim check.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.move;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PlayerTeleportListener extends MoveListener {

    public PlayerTeleportListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onTeleport(PlayerTeleportEvent event) {
        final Player player = event.getPlayer();

        final String cause = event.getCause().name();
        if (player.isOp()) return;
        // Causes are compared by enum name, and every other cause, such as an ender pearl, goes on
        // to the claim check.
        if (cause.equals("CHORUS_FRUIT") || cause.equals("PLUGIN") || cause.equals("COMMAND")) return;

        final Claim claim = claimManager.getClaim(event.getTo());
        if (claim == null) return;

        if (!claim.getOwner().equals(player.getName()) && claim.getFriend(player.getName()) == null) {
            if (!Claim.ENTER_MODE) {
                event.setCancelled(true);
            }
        }
    }
}

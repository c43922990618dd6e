/*
 * Stops fire from reaching a claim from outside it or from a different claim. Burn and ignite
 * events follow the same rule. The claims at the igniting block and at the target block are looked
 * up, and the event is cancelled when the target is claimed and the source is either unclaimed or
 * in another claim. Fire inside one claim, or on unclaimed land, is allowed.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.grief;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;

public class BurnListener extends GriefListener {

    public BurnListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onBurnEvent(BlockBurnEvent event) {
        // Events without an igniting block skip the check entirely, so they always go ahead.
        if (event.getIgnitingBlock() == null) return;

        Location from = event.getIgnitingBlock().getLocation();
        Location to = event.getBlock().getLocation();

        Claim fromClaim = claimManager.getClaim(from);
        Claim toClaim = claimManager.getClaim(to);

        if (fromClaim == null && toClaim != null) {
            event.setCancelled(true);
        } else if (fromClaim != null && toClaim != null) {
            if (!fromClaim.equals(toClaim)) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onBlockIgnite(BlockIgniteEvent event) {
        if (event.getIgnitingBlock() == null) return;

        Location from = event.getIgnitingBlock().getLocation();
        Location to = event.getBlock().getLocation();

        Claim fromClaim = claimManager.getClaim(from);
        Claim toClaim = claimManager.getClaim(to);

        if (fromClaim == null && toClaim != null) {
            event.setCancelled(true);
        } else if (fromClaim != null && toClaim != null) {
            if (!fromClaim.equals(toClaim)) {
                event.setCancelled(true);
            }
        }
    }
}

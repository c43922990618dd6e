/*
 * Keeps flowing liquid out of claims. For each flow, the claims at the source block and the
 * destination block are compared. The flow is cancelled when it would enter a claim from unclaimed
 * land or from a different claim.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.grief;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockFromToEvent;

public class LiquidListener extends GriefListener {

    public LiquidListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onLiquidEvent(BlockFromToEvent event) {
        Location from = event.getBlock().getLocation();
        Location to = event.getToBlock().getLocation();

        Claim fromClaim = claimManager.getClaim(from);
        Claim toClaim = claimManager.getClaim(to);

        if (fromClaim == null && toClaim != null) {
            event.setCancelled(true);
        } else if (fromClaim != null && toClaim != null) {
            // Equal claims mean the flow stays inside one claim, so it is allowed.
            if (!fromClaim.equals(toClaim)) event.setCancelled(true);
        }
    }
}

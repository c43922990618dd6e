/*
 * Cancels any block change made by a wither when the changed block lies inside a claim, so withers
 * cannot alter claimed blocks. Every other entity, and withers acting outside claims, pass through
 * untouched.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.grief;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class BlockEatListener extends GriefListener {

    public BlockEatListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onBlockEat(EntityChangeBlockEvent event) {
        Entity entity = event.getEntity();
        Block block = event.getBlock();

        // Stops on a missing entity or block so that the type check and the claim lookup never
        // dereference null.
        if (entity == null || block == null) return;

        if (entity.getType().equals(EntityType.WITHER)) {
            Claim claim = claimManager.getClaim(block.getLocation());
            if (claim != null) {
                event.setCancelled(true);
                return;
            }
        }
    }
}

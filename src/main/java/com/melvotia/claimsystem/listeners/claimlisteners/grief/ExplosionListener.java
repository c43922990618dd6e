/*
 * Shields claimed land from explosions. Entity and block explosions still go off, but every block
 * whose chunk holds a claim is stripped from the blast list. Hanging entities removed by an
 * explosion inside a claim are kept. Armor stands hit by explosion damage are protected when the
 * damager is outside the stand's claim.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.grief;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;

import java.util.ArrayList;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.hanging.HangingBreakEvent;

public class ExplosionListener extends GriefListener {

    public ExplosionListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onExplosion(EntityExplodeEvent event) {
        // Loops over a copy because removing from the list being iterated would throw
        // ConcurrentModificationException.
        for (Block block : new ArrayList<>(event.blockList())) {
            Claim claim = claimManager.getClaim(block.getChunk());
            if (claim != null) {
                event.blockList().remove(block);
            }
        }
    }

    @EventHandler
    public void onExplosion(BlockExplodeEvent event) {
        for (Block block : new ArrayList<>(event.blockList())) {
            Claim claim = claimManager.getClaim(block.getChunk());

            if (claim != null) {
                event.blockList().remove(block);
            }
        }
    }

    @EventHandler
    public void onItemFrameBreakEvent(HangingBreakEvent event) {
        // Only explosion removals are checked; every other removal cause passes.
        if (event.getCause().equals(HangingBreakEvent.RemoveCause.EXPLOSION)) {
            Claim claim = claimManager.getClaim(event.getEntity().getLocation());
            if (claim != null) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof ArmorStand && (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) || event.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION))) {
            Claim claimDamager = claimManager.getClaim(event.getDamager().getLocation());
            Claim claimVictim = claimManager.getClaim(event.getEntity().getLocation());

            // Cancels when the victim is claimed and the damager is unclaimed or in another claim.
            // For example, a creeper standing outside a claim cannot damage an armor stand inside
            // it, but one inside the same claim can.
            if (claimDamager == null && claimVictim != null) {
                event.setCancelled(true);
            } else if (claimDamager != null && claimVictim != null) {
                if (!claimDamager.equals(claimVictim)) {
                    event.setCancelled(true);
                }
            }
        }
    }
}

/*
 * Guards claims against pistons. Both handlers first cancel if any moved block sits exactly on its
 * claim's block location. They then compare, by chunk, the claim at one listed block with the
 * claim one step along the piston's direction. Extension is cancelled when blocks would enter a
 * claim from outside or from another claim. Retraction is cancelled when blocks would leave a
 * claim or cross into another one. Pistons that move no blocks are never checked.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.grief;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;

public class PistonListener extends GriefListener {

    public PistonListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onPistonExtendEvent(BlockPistonExtendEvent event) {
        BlockFace direction = event.getDirection();
        List<Block> blockList = event.getBlocks();

        if (blockList.size() > 0) {
            for (Block block : blockList) {
                Claim claim = claimManager.getClaim(block.getLocation());

                if (claim != null) {
                    // A block equal to the claim's own block location may never be moved, whatever
                    // the rest of the row does.
                    if (claim.getBlockLocation().equals(block.getLocation())) {
                        event.setCancelled(true);
                        return;
                    }
                }
            }

            // The last listed block is shifted one step along the face. For example, a block at
            // x=10 pushed EAST (modX 1) gives a target at x=11.
            Location fromBlockLocation = event.getBlocks().get(blockList.size() - 1).getLocation();
            Location toBlockLocation = fromBlockLocation.clone().add(direction.getModX(), direction.getModY(), direction.getModZ());

            Claim fromClaim = claimManager.getClaim(fromBlockLocation.getChunk());
            Claim toClaim = claimManager.getClaim(toBlockLocation.getChunk());

            if (fromClaim == null && toClaim != null) {
                event.setCancelled(true);
            } else if (fromClaim != null && toClaim != null) {
                if (!toClaim.equals(fromClaim)) event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPistonRetractEvent(BlockPistonRetractEvent event) {
        BlockFace direction = event.getDirection();
        List<Block> blockList = event.getBlocks();

        if (blockList.size() > 0) {
            for (Block block : blockList) {
                Claim claim = claimManager.getClaim(block.getLocation());

                if (claim != null) {
                    if (claim.getBlockLocation().equals(block.getLocation())) {
                        event.setCancelled(true);
                        return;
                    }
                }
            }

            // Retraction compares the first listed block with the block one step in the event's
            // direction. The null rule is mirrored, so moving out of a claim onto unclaimed land
            // is refused.
            Location fromBlockLocation = blockList.get(0).getLocation();
            Location toBlockLocation = fromBlockLocation.clone().add(direction.getModX(), direction.getModY(), direction.getModZ());

            Claim fromClaim = claimManager.getClaim(fromBlockLocation.getChunk());
            Claim toClaim = claimManager.getClaim(toBlockLocation.getChunk());

            if (fromClaim != null && toClaim == null) {
                event.setCancelled(true);
            } else if (fromClaim != null && toClaim != null) {
                if (!toClaim.equals(fromClaim)) event.setCancelled(true);
            }
        }
    }
}

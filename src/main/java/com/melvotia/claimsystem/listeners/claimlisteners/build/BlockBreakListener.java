/*
 * Stops players from breaking blocks inside a claim unless they are an operator, the owner, or a
 * friend with the BLOCK_BREAK permission. A refused break is cancelled, and the player gets the
 * break message with %player% replaced by the owner's name.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.build;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;

@SuppressWarnings("all")
public class BlockBreakListener extends BuildListener {

    public BlockBreakListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {

        Player player = event.getPlayer();
        Block block = event.getBlock();

        if (player.isOp() || block == null)
            return;

        // Looked up by the block's exact location.
        Claim claim = super.claimManager.getClaim(block.getLocation());

        if (claim == null)
            return;

        // The owner is matched by player name, so a renamed owner would no longer pass this check.
        if (claim.getOwner().equals(player.getName()) || ClaimUtil.hasPermission(claim, player.getName(),
                Claim.ClaimFriend.FriendPermission.BLOCK_BREAK))
            return;

        event.setCancelled(true);
        player.sendMessage(Claim.MESSAGE_BREAK.replace("%player%", claim.getOwner()));

    }
}

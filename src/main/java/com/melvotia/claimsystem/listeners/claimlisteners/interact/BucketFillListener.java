/*
 * Blocks bucket filling on claimed blocks for anyone except operators, the claim owner (matched by
 * name) and friends holding INTERACT permission. A refused player gets the interact message naming
 * the owner.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerBucketFillEvent;

public class BucketFillListener extends InteractListener {

    public BucketFillListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onBucketEvent(PlayerBucketFillEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlockClicked();

        if (player.isOp() || block == null) return;

        // The claim is looked up at the clicked block, so the check applies even when the player
        // stands outside the claim.
        Claim claim = claimManager.getClaim(block.getLocation());
        if (claim == null) return;

        if (!claim.getOwner().equals(player.getName()) && !ClaimUtil.hasPermission(claim, player.getName(), Claim.ClaimFriend.FriendPermission.INTERACT)) {
            event.setCancelled(true);
            player.sendMessage(Claim.MESSAGE_INTERACT.replace("%player%", claim.getOwner()));
        }
    }
}

/*
 * Treats emptying a bucket as placing a block. A non-operator who is neither the owner nor a
 * friend with BLOCK_PLACE is refused, and the player gets the place message.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.build;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

@SuppressWarnings("all")
public class BucketEmptyListener extends BuildListener {

    public BucketEmptyListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onBucketEvent(PlayerBucketEmptyEvent event) {

        Player player = event.getPlayer();
        // The claim check uses the block that was clicked, which is the block the liquid is
        // emptied against.
        Block block = event.getBlockClicked();

        if (player.isOp() || block == null)
            return;

        Claim claim = claimManager.getClaim(block.getLocation());

        if (claim == null)
            return;

        // Same permission as block placing; buckets have no permission of their own.
        if (claim.getOwner().equals(player.getName()) || ClaimUtil.hasPermission(claim, player.getName(),
                Claim.ClaimFriend.FriendPermission.BLOCK_PLACE))
            return;

        event.setCancelled(true);
        player.sendMessage(Claim.MESSAGE_PLACE.replace("%player%", claim.getOwner()));

    }
}

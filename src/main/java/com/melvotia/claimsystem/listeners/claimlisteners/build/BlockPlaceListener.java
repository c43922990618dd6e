/*
 * Stops players from placing blocks inside a claim unless they are an operator, the owner, or a
 * friend with the BLOCK_PLACE permission. A refused placement is cancelled, and the player gets
 * the place message with %player% replaced by the owner's name.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.build;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;

@SuppressWarnings("all")
public class BlockPlaceListener extends BuildListener {

    public BlockPlaceListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {

        Player player = event.getPlayer();
        Block block = event.getBlock();

        if (player.isOp() || block == null)
            return;

        // The claim is found at the placed block's own location.
        Claim claim = claimManager.getClaim(block.getLocation());

        if (claim == null)
            return;

        // Friend rights are checked for the BLOCK_PLACE permission only.
        if (claim.getOwner().equals(player.getName()) || ClaimUtil.hasPermission(claim, player.getName(),
                Claim.ClaimFriend.FriendPermission.BLOCK_PLACE))
            return;

        event.setCancelled(true);
        player.sendMessage(Claim.MESSAGE_PLACE.replace("%player%", claim.getOwner()));

    }
}

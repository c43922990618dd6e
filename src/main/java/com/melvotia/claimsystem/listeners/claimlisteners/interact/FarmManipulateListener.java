/*
 * Cancels block changes caused directly by a player, such as trampling farmland, when the block
 * lies in a claim the player neither owns nor holds INTERACT permission for. Operators are exempt,
 * and refused players get the message naming the owner.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class FarmManipulateListener extends InteractListener {

    public FarmManipulateListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onFarmBrokeEvent(EntityChangeBlockEvent event) {
        // Only changes made by a player are checked; block changes by mobs and other entities pass
        // through here.
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            Block block = event.getBlock();

            if (player.isOp() || block == null) return;

            Claim claim = claimManager.getClaim(block.getLocation());
            if (claim == null) return;

            if (!claim.getOwner().equals(player.getName()) && !ClaimUtil.hasPermission(claim, player.getName(), Claim.ClaimFriend.FriendPermission.INTERACT)) {
                event.setCancelled(true);
                player.sendMessage(Claim.MESSAGE_INTERACT.replace("%player%", claim.getOwner()));
            }
        }
    }
}

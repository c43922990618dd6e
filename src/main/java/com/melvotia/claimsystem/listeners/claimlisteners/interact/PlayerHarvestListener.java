/*
 * Cancels harvesting a block inside a claim unless the player is an operator, the owner (matched
 * by name), or a friend whose INTERACT permission ClaimUtil.hasPermission confirms. Refused
 * players see the message naming the owner.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerHarvestBlockEvent;

public class PlayerHarvestListener extends InteractListener {

    public PlayerHarvestListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onHarvestEvent(PlayerHarvestBlockEvent event) {
        Player player = event.getPlayer();
        Block block = event.getHarvestedBlock();

        if (player.isOp() || block == null) return;

        // The claim is taken at the harvested block's location, not where the player stands.
        Claim claim = claimManager.getClaim(block.getLocation());
        if (claim == null) return;

        if (!claim.getOwner().equals(player.getName()) && !ClaimUtil.hasPermission(claim, player.getName(), Claim.ClaimFriend.FriendPermission.INTERACT)) {
            event.setCancelled(true);
            player.sendMessage(Claim.MESSAGE_INTERACT.replace("%player%", claim.getOwner()));
        }
    }
}

/*
 * Cancels right-clicks on entities inside a claim when the clicker is not an operator, not the
 * owner and lacks INTERACT permission. Only entities that ClaimUtil.isInteractable accepts are
 * checked, and the claim comes from the chunk the entity is in.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class InteractEntityListener extends InteractListener {

    public InteractEntityListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onInteractOnEntity(PlayerInteractEntityEvent event) {
            Player player = event.getPlayer();
            Entity entity = event.getRightClicked();

            if (player.isOp() || entity == null) return;
            // Entities rejected by isInteractable can be right-clicked anywhere with no claim
            // check.
            if (!ClaimUtil.isInteractable(entity)) return;

            Claim claim = claimManager.getClaim(entity.getLocation().getChunk());
            if (claim == null) return;

            // Ownership is compared by player name; a refused player sees the owner's name in
            // place of %player%.
            if (!claim.getOwner().equals(player.getName()) && !ClaimUtil.hasPermission(claim, player.getName(), Claim.ClaimFriend.FriendPermission.INTERACT)) {
                event.setCancelled(true);
                player.sendMessage(Claim.MESSAGE_INTERACT.replace("%player%", claim.getOwner()));
            }
    }
}

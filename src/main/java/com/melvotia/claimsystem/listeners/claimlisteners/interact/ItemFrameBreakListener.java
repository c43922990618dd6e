/*
 * Keeps players from breaking item frames in claims where they have no rights. When a player
 * removes an item frame, the claim at the frame's location is found. Unless the player is an
 * operator, the owner, or a friend with INTERACT permission, the break is cancelled and the
 * message naming the owner is sent.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;

public class ItemFrameBreakListener extends InteractListener {

    public ItemFrameBreakListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onItemFrameBreakEvent(HangingBreakByEntityEvent event) {
        // Other hanging entities such as paintings, and removals by non-players, are ignored here.
        if (event.getRemover() instanceof Player && event.getEntity() instanceof ItemFrame) {
            Player player = (Player) event.getRemover();
            ItemFrame itemFrame = (ItemFrame) event.getEntity();

            if (player.isOp() || itemFrame == null) return;

            Claim claim = claimManager.getClaim(itemFrame.getLocation());
            if (claim == null) return;

            if (!claim.getOwner().equals(player.getName()) && !ClaimUtil.hasPermission(claim, player.getName(), Claim.ClaimFriend.FriendPermission.INTERACT)) {
                event.setCancelled(true);
                player.sendMessage(Claim.MESSAGE_INTERACT.replace("%player%", claim.getOwner()));
            }
        }
    }
}

/*
 * Guards clickable blocks in claims. When a non-operator clicks a block that
 * ClaimUtil.isInteractable accepts, the claim of the block's chunk is found. The click is
 * cancelled, with the message naming the owner, unless the player owns the claim or holds INTERACT
 * permission.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractBlockListener extends InteractListener {

    public InteractBlockListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();

        if (player.isOp() || block == null) return;
        // The block is handed over as its toString text; blocks rejected here never reach the
        // claim lookup.
        if (!ClaimUtil.isInteractable(block + "")) return;

        Claim claim = claimManager.getClaim(block.getChunk());
        if (claim == null) return;

        if (!claim.getOwner().equals(player.getName()) && !ClaimUtil.hasPermission(claim, player.getName(), Claim.ClaimFriend.FriendPermission.INTERACT)) {
            event.setCancelled(true);
            player.sendMessage(Claim.MESSAGE_INTERACT.replace("%player%", claim.getOwner()));
        }
    }
}

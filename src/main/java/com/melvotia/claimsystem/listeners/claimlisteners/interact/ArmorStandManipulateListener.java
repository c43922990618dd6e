/*
 * Stops players from changing armor stands inside someone else's claim. Operators skip the check.
 * Otherwise the claim at the stand's location is found, and unless the player owns it by name or
 * holds INTERACT permission per ClaimUtil.hasPermission, the action is cancelled and the player is
 * told who owns the claim.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class ArmorStandManipulateListener extends InteractListener {

    public ArmorStandManipulateListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        Player player = event.getPlayer();
        ArmorStand armorStand = event.getRightClicked();

        if (player.isOp() || armorStand == null) return;

        Claim claim = claimManager.getClaim(armorStand.getLocation());
        if (claim == null) return;

        if (!claim.getOwner().equals(player.getName()) && !ClaimUtil.hasPermission(claim, player.getName(), Claim.ClaimFriend.FriendPermission.INTERACT)) {
            event.setCancelled(true);
            // The %player% placeholder in the message is filled with the owner's name.
            player.sendMessage(Claim.MESSAGE_INTERACT.replace("%player%", claim.getOwner()));
        }
    }
}

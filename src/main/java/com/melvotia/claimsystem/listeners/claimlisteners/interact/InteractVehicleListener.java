/*
 * Protects vehicles in claims from player damage. When a non-operator player attacks a vehicle
 * that ClaimUtil.isInteractable accepts, the claim of the vehicle's chunk is found. The damage is
 * cancelled, with the message naming the owner, unless the attacker owns the claim or holds
 * INTERACT permission.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.vehicle.VehicleDamageEvent;

public class InteractVehicleListener extends InteractListener {

    public InteractVehicleListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onVehicleDamageEvent(VehicleDamageEvent event) {
        // A null attacker fails instanceof, so damage with no attacker or from a non-player passes
        // unchecked.
        if (event.getAttacker() instanceof Player) {
            Player player = (Player) event.getAttacker();
            Vehicle vehicle = event.getVehicle();

            if (player.isOp() || vehicle == null) return;
            if (!ClaimUtil.isInteractable(vehicle)) return;

            Claim claim = claimManager.getClaim(vehicle.getLocation().getChunk());
            if (claim == null) return;

            if (!claim.getOwner().equals(player.getName()) && !ClaimUtil.hasPermission(claim, player.getName(), Claim.ClaimFriend.FriendPermission.INTERACT)) {
                event.setCancelled(true);
                player.sendMessage(Claim.MESSAGE_INTERACT.replace("%player%", claim.getOwner()));
            }
        }
    }
}

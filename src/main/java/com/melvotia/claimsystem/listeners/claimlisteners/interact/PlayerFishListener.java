/*
 * Cancels fishing actions whose hook lies in a claim the player does not own and holds no INTERACT
 * permission for. Operators, and players whose hook cannot be located, are let through. Unlike the
 * other interact listeners, it sends no message to the refused player.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerFishEvent;

public class PlayerFishListener extends InteractListener {

    public PlayerFishListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }

    @EventHandler
    public void onFish(PlayerFishEvent event) {
        Player player = event.getPlayer();
        // The hook is found by searching near the player for a FISHING_HOOK this player cast.
        Location location = getHookLocation(player);

        if (player.isOp() || location == null) return;

        Claim claim = claimManager.getClaim(location);
        if (claim == null) return;

        if (!claim.getOwner().equals(player.getName()) && !ClaimUtil.hasPermission(claim, player.getName(), Claim.ClaimFriend.FriendPermission.INTERACT)) {
            event.setCancelled(true);
        }
    }

    private Location getHookLocation(Player player) {
        // The search box reaches 50 blocks from the player on each axis; a hook farther out is
        // missed and the event passes unchecked.
        List<Entity> nearbyEntities = player.getNearbyEntities(50, 50, 50);
        for (Entity entity : nearbyEntities) {
            // The first hook whose shooter is this player is used; the cast to Projectile holds
            // because fishing hooks are projectiles.
            if (entity.getType().equals(EntityType.FISHING_HOOK) && player.equals(((Projectile) entity).getShooter()))
                return entity.getLocation();
        }

        return null;
    }
}

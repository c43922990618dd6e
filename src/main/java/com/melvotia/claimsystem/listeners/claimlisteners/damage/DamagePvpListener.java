/*
 * Cancels player-versus-player damage near claims while Claim.PVP_MODE is false. The handler acts
 * only when the victim is a player and an attacking player can be resolved. Operators are not
 * exempt, and no message is sent.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.damage;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

@SuppressWarnings("all")
public class DamagePvpListener extends DamageListener {

    public DamagePvpListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {

        Player player = ClaimUtil.getAttackerInDamageEvent(event);

        if (!(event.getEntity() instanceof Player) || player == null)
            return;

        // Either location being claimed is enough. For a projectile, getDamager is the projectile,
        // so its position is checked rather than the shooter's.
        if ((claimManager.isClaimed(event.getEntity().getLocation()) || claimManager.isClaimed(event.getDamager()
                .getLocation())) && !Claim.PVP_MODE)
            event.setCancelled(true);

    }
}

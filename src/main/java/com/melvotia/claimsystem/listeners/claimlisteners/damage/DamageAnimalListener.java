/*
 * Protects non-player entities standing in a claim from damage by players, whether they hit
 * directly or with a projectile. The attacker is resolved through ClaimUtil. Unless the attacker
 * is an operator, the owner, or a friend with DAMAGE_ANIMALS, the damage is cancelled and the
 * player gets a message naming the owner.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.damage;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

@SuppressWarnings("all")
public class DamageAnimalListener extends DamageListener {

    public DamageAnimalListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {

        // Any non-player victim passes this filter, not only animals; player victims are left to
        // the PvP listener.
        if ((event.getDamager() instanceof Player || event.getDamager() instanceof Projectile) && !(event.getEntity()
                instanceof Player)) {

            // May return null; that case returns early just below.
            Player player = ClaimUtil.getAttackerInDamageEvent(event);
            Entity victim = event.getEntity();

            if (player == null || player.isOp() || victim == null)
                return;

            // The claim comes from the victim's chunk, so where the attacker stands does not
            // matter.
            Claim claim = plugin.getClaimManager().getClaim(victim.getLocation().getChunk());

            if (claim == null)
                return;

            if (claim.getOwner().equals(player.getName()) || ClaimUtil.hasPermission(claim, player.getName(),
                    Claim.ClaimFriend.FriendPermission.DAMAGE_ANIMALS))
                return;

            event.setCancelled(true);
            player.sendMessage(Claim.MESSAGE_DAMAGE_ANIMALS.replace("%player%", claim.getOwner()));

        }
    }
}

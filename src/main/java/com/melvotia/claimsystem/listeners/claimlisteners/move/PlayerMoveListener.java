/*
 * Reacts to every player move by looking up the claim at the start point and at the end point,
 * then comparing the two. Crossing from unclaimed land into a claim, or straight into a different
 * claim, either pushes a stranger back out when entry is closed or shows the enter title. Crossing
 * out of a claim shows the leave title. Title templates get their placeholders filled by replace,
 * and pushes go through pushPlayer, which aims away from the centre of the chunk being entered.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.move;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.TimeUtil;
import com.melvotia.messageapi.bukkit.title.Title;
import com.melvotia.particleapi.bukkit.particle.Particle;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class PlayerMoveListener extends MoveListener {

    public PlayerMoveListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onAnyMove(PlayerMoveEvent event) {
        final Player player = event.getPlayer();

        // A null result is treated as unclaimed ground in every branch below.
        final Claim fromClaim = claimManager.getClaim(event.getFrom());
        final Claim toClaim = claimManager.getClaim(event.getTo());

        if (fromClaim == null && toClaim != null) {
            // Entry is blocked only while ENTER_MODE is off, and only for non-operators who are
            // neither the owner nor a friend. The move event itself is not cancelled, so the push
            // velocity is what drives them back.
            if (!Claim.ENTER_MODE && !player.isOp()) {
                if (!toClaim.getOwner().equals(player.getName()) && toClaim.getFriend(player.getName()) == null) {
                    pushPlayer(player, event.getTo());
                    return;
                }
            }

            final Title title = new Title(this.replace(Claim.ENTER_TITLE, toClaim), this.replace(Claim.ENTER_SUBTITLE, toClaim), 60, 10, 10);
            apiManager.getMessageAPI().sendTitle(player, title);
            return;
        }

        if (fromClaim != null && toClaim == null) {
            // With entry closed, a non-operator who is neither owner nor friend gets no leave
            // title; everyone else does.
            if (!Claim.ENTER_MODE && !player.isOp()) {
                if (!fromClaim.getOwner().equals(player.getName()) && fromClaim.getFriend(player.getName()) == null)
                    return;
            }

            final Title title = new Title(this.replace(Claim.LEAVE_TITLE, fromClaim), this.replace(Claim.LEAVE_SUBTITLE, fromClaim), 60, 10, 10);
            apiManager.getMessageAPI().sendTitle(player, title);
            return;
        }

        // Every case with exactly one claim returned above, so reaching a null here means both
        // points are unclaimed and nothing happens.
        if (fromClaim == null || toClaim == null)
            return;


        // Moving straight between two different claims. The owner and friend check here runs
        // against the claim being entered.
        if (!toClaim.equals(fromClaim)) {
            if (!Claim.ENTER_MODE && !player.isOp()) {
                if (!toClaim.getOwner().equals(player.getName()) && toClaim.getFriend(player.getName()) == null) {
                    pushPlayer(player, event.getTo());
                    return;
                }
            }

            final Title title = new Title(this.replace(Claim.ENTER_TITLE, toClaim), this.replace(Claim.ENTER_SUBTITLE, toClaim), 60, 10, 10);
            apiManager.getMessageAPI().sendTitle(player, title);
        }
    }

    /**
     * Fills the claim placeholders in a title template, and each replace swaps every occurrence.
     * %chunk_count% adds one for the main chunk and %member_count% adds one for the owner, so a
     * claim with 3 sub-chunks and 2 friends shows 4 chunks, 2 friends and 3 members.
     */
    private String replace(String text, Claim claim) {
        final String createTime = TimeUtil.getDate("dd.MM.yyyy HH:mm:ss", claim.getCreateTime());

        return text.replace("%create_date%", createTime)
                .replace("%claim_name%", claim.getClaimName())
                .replace("%remaining_time%", TimeUtil.getTime(claim.getFinishTime()))
                .replace("%owner%", claim.getOwner())
                .replace("%chunk_count%", (claim.getSubChunkList().size() + 1) + "")
                .replace("%friend_count%", (claim.getFriendList().size()) + "")
                .replace("%member_count%", (claim.getFriendList().size() + 1) + "");
    }

    /**
     * Returns the middle block column of a chunk: chunk x = -2 gives -2 * 16 + 8 = -24. The fixed
     * y of 64 is never read by pushPlayer, which only uses x and z.
     */
    private Location calculateLocation(Chunk chunk) {
        final int xLocation = chunk.getX() * 16 + 8;
        final int zLocation = chunk.getZ() * 16 + 8;
        return new Location(chunk.getWorld(), xLocation, 64, zLocation);
    }

    private void pushPlayer(Player player, Location location) {
        // The centre comes from the chunk at the destination, so the push is aimed away from the
        // middle of the chunk being entered, not the one being left.
        final Location center = calculateLocation(location.getChunk());

        final Location loc = player.getLocation();

        // Example: a player at x = -20.5 with the centre at -24 gives x = 3.5, so the push along x
        // is +0.9.
        final double x = loc.getX() - center.getX();
        final double z = loc.getZ() - center.getZ();

        // Each horizontal part is 0.9 with the sign of the offset from the chunk centre (0 on the
        // centre line), so the push points away from the centre with a 0.3 lift.
        final Vector vector = new Vector(Math.signum(x) * 0.9, 0.3, Math.signum(z) * 0.9);

        // A riding player is moved by pushing the vehicle instead, since the vehicle carries them.
        if (player.getVehicle() != null) {
            player.getVehicle().setVelocity(vector);
        } else player.setVelocity(vector);

        // Flame particles mark the spot where the player stood when pushed, and only that player
        // is sent them through the particle API.
        apiManager.getParticleAPI().send(
                player,
                loc,
                new Particle("FLAME", 100, 0.14, new Vector(0.3, 0.3, 0.3))
        );
    }
}

/*
 * Public facade over the claim plugin. Each getInstance call builds a new wrapper that captures
 * the plugin's current ClaimManager and ApiManager, and most methods forward straight to
 * ClaimManager by chunk id, Chunk or Location. It also derives chunk ids itself. Its teleport
 * blocks the player's commands during a countdown and cancels if they leave their starting block;
 * otherwise it moves them onto the claim's block with a sound and particles.
 */
package com.melvotia.claimsystem.api;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.apimanager.ApiManager;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimManager;
import com.melvotia.claimsystem.claim.ClaimState;
import com.melvotia.claimsystem.listeners.bukkitlistener.bukkit.CommandListener;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.util.SoundUtil;
import com.melvotia.particleapi.bukkit.particle.Particle;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class ClaimAPI {

    private final ClaimPlugin plugin;
    private final ClaimManager claimManager;
    private final ApiManager apiManager;

    /**
     * The managers are read once here, so replacing them on the plugin later does not change an
     * existing wrapper.
     */
    private ClaimAPI(final ClaimPlugin plugin) {
        this.plugin = plugin;
        this.claimManager = plugin.getClaimManager();
        this.apiManager = plugin.getApiManager();
    }

    /**
     * Returns a fresh wrapper on every call rather than a cached one, and needs
     * ClaimPlugin.getInstance to have been set by onEnable.
     */
    public static ClaimAPI getInstance() {
        return new ClaimAPI(ClaimPlugin.getInstance());
    }

    /**
     * Copies the manager's claim values into a new HashSet, so adding to or removing from the
     * result leaves the manager's map unchanged.
     */
    public Set<Claim> getClaimList() {
        return new HashSet<>(claimManager.getClaims().values());
    }

    public Set<Claim> getClaims(final String playerName) {
        return claimManager.getClaims(playerName);
    }

    public Set<Claim> getClaims(final Player player) {
        return claimManager.getClaims(player);
    }

    public Set<Claim> getClaims(final OfflinePlayer offlinePlayer) {
        return claimManager.getClaims(offlinePlayer);
    }

    public Map<Claim, String> getAllClaims(final String playerName) {
        return claimManager.getAllClaims(playerName);
    }

    public Map<Claim, String> getAllClaims(final Player player) {
        return claimManager.getAllClaims(player);
    }

    public Map<Claim, String> getAllClaims(final OfflinePlayer offlinePlayer) {
        return claimManager.getAllClaims(offlinePlayer);
    }

    public Claim getClaim(final String chunkId) {
        return claimManager.getClaim(chunkId);
    }

    public Claim getClaim(final Chunk chunk) {
        return claimManager.getClaim(chunk);
    }

    public Claim getClaim(final Location location) {
        return claimManager.getClaim(location);
    }

    public boolean isClaimable(final Claim claim, final String chunkId) {
        return claimManager.isClaimable(claim, chunkId);
    }

    public boolean isClaimable(final Claim claim, final Chunk chunk) {
        return claimManager.isClaimable(claim, chunk);
    }

    public boolean isClaimable(final Claim claim, final Location location) {
        return claimManager.isClaimable(claim, location);
    }

    public boolean isClaimed(final String chunkId) {
        return claimManager.isClaimed(chunkId);
    }

    public boolean isClaimed(final Chunk chunk) {
        return claimManager.isClaimed(chunk);
    }

    public boolean isClaimed(final Location location) {
        return claimManager.isClaimed(location);
    }

    public ClaimState getClaimState(final Claim claim, final String chunkId) {
        return claimManager.getClaimState(claim, chunkId);
    }

    public ClaimState getClaimState(final Claim claim, final Chunk chunk) {
        return claimManager.getClaimState(claim, chunk);
    }

    /**
     * Joins the world name, chunk x and chunk z with commas; for example, chunk (3, -5) in world
     * "world" gives "world,3,-5".
     */
    public String getChunkId(final Chunk chunk) {
        return chunk.getWorld().getName() + "," + chunk.getX() + "," + chunk.getZ();
    }

    /**
     * Resolves the chunk that contains the location, so any two locations in the same 16 by 16
     * chunk column map to one id.
     */
    public String getChunkId(final Location location) {
        return getChunkId(location.getChunk());
    }

    public Claim setClaim(final Location location, final String owner) {
        return claimManager.createClaim(location, owner);
    }

    public void deleteClaim(final Claim claim) {
        claimManager.deleteClaim(claim);
    }

    public void teleport(final Player player, final Claim claim) {
        final FileConfiguration config = plugin.getConfigManager().getFileConfiguration();

        player.sendMessage(ClaimUtil.getText(config, "messages.you-are-teleporting"));

        // The player's name stays in commandBlockedPlayers for the whole countdown and is removed when the task
        // runs.
        CommandListener.commandBlockedPlayers.add(player.getName());

        // Records the block the player stands in now. The countdown only succeeds if they are
        // still in this same block when it ends, so small movements within it are allowed.
        final Block block = player.getLocation().getBlock();

        // The delay in ticks is 20 times the value ClaimUtil.getMaximum returns for the player
        // under the claim.teleport. prefix, with 3 also passed in. At 20 ticks a second, a value
        // of 3 gives 60 ticks, about three seconds.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {

            // Removed first, so the command block ends whether the teleport goes through or is
            // cancelled.
            CommandListener.commandBlockedPlayers.remove(player.getName());

            if (!block.equals(player.getLocation().getBlock())) {
                apiManager.getParticleAPI().send(player, player.getLocation().clone().add(0.0D, 1.0D, 0.0D), new Particle("FLAME", 50, 0.1D, new Vector(0.3D, 0.3D, 0.3D)));
                SoundUtil.playVillagerNo(player);

                player.sendMessage(ClaimUtil.getText(config, "messages.you-are-moving"));
                return;
            }

            // Cloned so the claim's stored location is not mutated. Adding 0.5 on x and z centres
            // the player on the block, and adding 1 on y places them on top of it.
            Location location = claim.getBlockLocation().clone().add(0.5, 1, 0.5);

            player.teleport(location);

            SoundUtil.playExperienceOrb(player);

            // add changes location in place. The teleport has already used it, so raising it one
            // block only moves where the particle effects appear.
            location = location.add(0.0D, 1.0D, 0.0D);

            apiManager.getParticleAPI().send(player, location, new Particle("PORTAL", 50, 0.1D, new Vector(0.3D, 0.3D, 0.3D)));
            apiManager.getParticleAPI().send(player, location, new Particle("CLOUD", 50, 0.1D, new Vector(0.3D, 0.3D, 0.3D)));
            apiManager.getParticleAPI().send(player, location, new Particle("CRIT_MAGIC", 100, 0.1D, new Vector(0.5D, 0.5D, 0.5D)));

        }, 20L * ClaimUtil.getMaximum(player, "claim.teleport.", 3));
    }
}

package com.melvotia.claimsystem.claim;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.api.ClaimAPI;
import com.melvotia.claimsystem.api.customevents.ClaimCreateEvent;
import com.melvotia.claimsystem.datamanager.DataManager;
import com.melvotia.claimsystem.utils.LocationSerializer;
import com.melvotia.claimsystem.utils.util.HologramUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ClaimManager {

    private final ClaimPlugin plugin;
    private final DataManager dataManager;
    private HashMap<String, Claim> claims;
    private final ArrayList<Claim> deletedClaims = new ArrayList<>();

    /**
     * Creates a new claim manager instance.
     *
     * @param plugin - the plugin instance.
     */
    public ClaimManager(final ClaimPlugin plugin) {
        this.claims = new HashMap<>();
        this.plugin = plugin;
        this.dataManager = this.plugin.getDataManager();
    }

    /**
     * Gets the claims map keyed by chunk id.
     *
     * @return claims map.
     */
    public HashMap<String, Claim> getClaims() {
        return this.claims;
    }

    /**
     * Sets the claims map.
     *
     * @param claims - the claims map to set.
     */
    public void setClaims(final HashMap<String, Claim> claims) {
        this.claims = claims;
    }

    /**
     * Creates a new claim at the location.
     *
     * @param location - the claim block location.
     * @param owner    - the claim owner.
     * @return created claim, or null if the create event was cancelled.
     */
    public Claim createClaim(final Location location, final String owner) {
        final FileConfiguration config = this.plugin.getConfigManager().getFileConfiguration();
        final Chunk chunk = location.getChunk();
        final String claimId = ClaimAPI.getInstance().getChunkId(chunk);
        final String claimName = config.getString("settings.default-claim-name").replace("%owner%", owner);
        final Claim claim = new Claim(this.plugin, claimId, claimName, owner, location.getBlock().getLocation(),
                System.currentTimeMillis() + config.getLong("settings.default-claim-time") * 1000L,
                System.currentTimeMillis(), new ArrayList<>(), new ArrayList<>(), null);

        final ClaimCreateEvent claimCreateEvent = new ClaimCreateEvent(claim, System.currentTimeMillis());
        Bukkit.getPluginManager().callEvent(claimCreateEvent);
        if (claimCreateEvent.isCancelled())
            return null;

        // quotes are doubled so the values can't break out of the sql string literals
        final String mainChunkId = escapeQuotes(claim.getMainChunkId());
        final String ownerName = escapeQuotes(claim.getOwner());
        final String blockLocation = escapeQuotes(LocationSerializer.getStringFromLocation(claim.getBlockLocation()));
        final String subChunks = escapeQuotes(String.join("||", claim.getSubChunkList()));
        final String friends = escapeQuotes(String.join("||", claim.getFriendListString()));
        final long finishTime = claim.getFinishTime();
        final long createTime = claim.getCreateTime();
        final String escapedClaimName = escapeQuotes(claimName);

        this.dataManager.update("INSERT INTO hClaims (mainChunkId, claimName, ownerName, blockLocation, finishTime, createTime, subChunks, friends) VALUES('" + mainChunkId + "', '" + escapedClaimName + "', '" + ownerName + "', '" + blockLocation + "', " + finishTime + ", " + createTime + ", '" + subChunks + "', '" + friends + "')", true, null);

        this.claims.put(claimId, claim);
        location.getBlock().setType(Material.BEDROCK);

        claim.setHologram(new HologramUtil().create(claim));

        return claim;
    }

    /**
     * Deletes the claim with its sub chunks, block and hologram.
     *
     * @param claim - the claim to delete.
     */
    public void deleteClaim(final Claim claim) {
        this.deletedClaims.add(claim);
        this.claims.remove(claim.getMainChunkId());
        for (final String subChunk : claim.getSubChunkList())
            this.claims.remove(subChunk);

        this.dataManager.update("DELETE FROM hClaims WHERE mainChunkId = '" + escapeQuotes(claim.getMainChunkId()) + "'", true, null);
        claim.getBlockLocation().getBlock().setType(Material.AIR);
        claim.getHologram().delete();
    }

    /**
     * Gets the claims deleted since the plugin started.
     *
     * @return deleted claims.
     */
    public ArrayList<Claim> getDeletedClaims() {
        return this.deletedClaims;
    }

    private static String escapeQuotes(final String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Gets the distinct claim list.
     *
     * @return claim list.
     */
    public Set<Claim> getClaimList() {
        return new HashSet<>(this.claims.values());
    }

    /**
     * Gets the claims owned by the player.
     *
     * @param playerName - the player name.
     * @return owned claims.
     */
    public Set<Claim> getClaims(final String playerName) {
        final Set<Claim> claims = new HashSet<>();

        for (final Claim claim : this.getClaimList())
            if (claim.getOwner().equals(playerName))
                claims.add(claim);

        return claims;
    }

    /**
     * Gets the claims owned by the player.
     *
     * @param player - the player.
     * @return owned claims.
     */
    public Set<Claim> getClaims(final Player player) {
        return this.getClaims(player.getName());
    }

    /**
     * Gets the claims owned by the offline player.
     *
     * @param offlinePlayer - the offline player.
     * @return owned claims.
     */
    public Set<Claim> getClaims(final OfflinePlayer offlinePlayer) {
        return this.getClaims(offlinePlayer.getName());
    }

    /**
     * Gets the claims the player owns or is a friend of.
     *
     * @param playerName - the player name.
     * @return claims mapped to "owner" or "friend".
     */
    public Map<Claim, String> getAllClaims(final String playerName) {
        final Map<Claim, String> claims = new HashMap<>();

        for (final Claim claim : this.getClaimList()) {
            if (claim.getOwner().equals(playerName)) {
                claims.put(claim, "owner");
                continue;
            }
            if (claim.getFriend(playerName) != null)
                claims.put(claim, "friend");
        }

        return claims;
    }

    /**
     * Gets the claims the player owns or is a friend of.
     *
     * @param player - the player.
     * @return claims mapped to "owner" or "friend".
     */
    public Map<Claim, String> getAllClaims(final Player player) {
        return this.getAllClaims(player.getName());
    }

    /**
     * Gets the claims the offline player owns or is a friend of.
     *
     * @param offlinePlayer - the offline player.
     * @return claims mapped to "owner" or "friend".
     */
    public Map<Claim, String> getAllClaims(final OfflinePlayer offlinePlayer) {
        return this.getAllClaims(offlinePlayer.getName());
    }

    /**
     * Gets the claim of the chunk id.
     *
     * @param chunkId - the chunk id.
     * @return claim, or null if not claimed.
     */
    public Claim getClaim(final String chunkId) {
        return this.isClaimed(chunkId) ? this.claims.get(chunkId) : null;
    }

    /**
     * Gets the claim of the chunk.
     *
     * @param chunk - the chunk.
     * @return claim, or null if not claimed.
     */
    public Claim getClaim(final Chunk chunk) {
        return this.getClaim(ClaimAPI.getInstance().getChunkId(chunk));
    }

    /**
     * Gets the claim of the location.
     *
     * @param location - the location.
     * @return claim, or null if not claimed.
     */
    public Claim getClaim(final Location location) {
        return this.getClaim(location.getChunk());
    }

    /**
     * Checks whether the chunk can be added to the claim.
     *
     * @param claim   - the claim.
     * @param chunkId - the chunk id.
     * @return true if claimable.
     */
    public boolean isClaimable(final Claim claim, final String chunkId) {
        final String[] chunkSplit = chunkId.split(",");
        final String world = chunkSplit[0];
        final int x = Integer.parseInt(chunkSplit[1]);
        final int z = Integer.parseInt(chunkSplit[2]);
        final int claimDif = this.plugin.getConfigManager().getInt("settings.min-claim-dif") + 1;

        // no chunk of another owner's claim may be within the minimum distance
        for (int checkedX = x + claimDif - 1; checkedX > x - claimDif; checkedX--) {
            for (int checkedZ = z + claimDif - 1; checkedZ > z - claimDif; checkedZ--) {
                final String checkedClaimID = world + "," + checkedX + "," + checkedZ;
                final ClaimState claimState = this.getClaimState(claim, checkedClaimID);
                if (claimState.equals(ClaimState.UNCLAIMABLE)) {
                    final Claim checkedClaim = this.getClaim(checkedClaimID);
                    if (checkedClaim != null && !claim.getOwner().equals(checkedClaim.getOwner()))
                        return false;
                }
            }
        }

        // a freshly created claim skips the adjacency check
        if (claim.getCreateTime() + 1000L > System.currentTimeMillis())
            return true;

        final ClaimState westState = this.getClaimState(claim, world + "," + (x - 1) + "," + z);
        final ClaimState eastState = this.getClaimState(claim, world + "," + (x + 1) + "," + z);
        final ClaimState southState = this.getClaimState(claim, world + "," + x + "," + (z + 1));
        final ClaimState northState = this.getClaimState(claim, world + "," + x + "," + (z - 1));

        return westState.equals(ClaimState.MAIN_CLAIM) || westState.equals(ClaimState.SUB_CLAIM) ||
                eastState.equals(ClaimState.MAIN_CLAIM) || eastState.equals(ClaimState.SUB_CLAIM) ||
                southState.equals(ClaimState.MAIN_CLAIM) || southState.equals(ClaimState.SUB_CLAIM) ||
                northState.equals(ClaimState.MAIN_CLAIM) || northState.equals(ClaimState.SUB_CLAIM);
    }

    /**
     * Checks whether the chunk can be added to the claim.
     *
     * @param claim - the claim.
     * @param chunk - the chunk.
     * @return true if claimable.
     */
    public boolean isClaimable(final Claim claim, final Chunk chunk) {
        return this.isClaimable(claim, ClaimAPI.getInstance().getChunkId(chunk));
    }

    /**
     * Checks whether the location's chunk can be added to the claim.
     *
     * @param claim    - the claim.
     * @param location - the location.
     * @return true if claimable.
     */
    public boolean isClaimable(final Claim claim, final Location location) {
        return this.isClaimable(claim, location.getChunk());
    }

    /**
     * Checks whether the chunk id is claimed.
     *
     * @param chunkId - the chunk id.
     * @return true if claimed.
     */
    public boolean isClaimed(final String chunkId) {
        return this.claims.containsKey(chunkId);
    }

    /**
     * Checks whether the chunk is claimed.
     *
     * @param chunk - the chunk.
     * @return true if claimed.
     */
    public boolean isClaimed(final Chunk chunk) {
        return this.isClaimed(ClaimAPI.getInstance().getChunkId(chunk));
    }

    /**
     * Checks whether the location's chunk is claimed.
     *
     * @param location - the location.
     * @return true if claimed.
     */
    public boolean isClaimed(final Location location) {
        return this.isClaimed(location.getChunk());
    }

    /**
     * Gets the state of the chunk id relative to the claim.
     *
     * @param claim   - the claim.
     * @param chunkId - the chunk id.
     * @return claim state.
     */
    public ClaimState getClaimState(final Claim claim, final String chunkId) {
        if (this.isClaimed(chunkId)) {
            if (claim.getMainChunkId().equals(chunkId))
                return ClaimState.MAIN_CLAIM;
            if (claim.getSubChunkList().contains(chunkId))
                return ClaimState.SUB_CLAIM;
            return ClaimState.UNCLAIMABLE;
        }
        return ClaimState.CLAIMABLE;
    }

    /**
     * Gets the state of the chunk relative to the claim.
     *
     * @param claim - the claim.
     * @param chunk - the chunk.
     * @return claim state.
     */
    public ClaimState getClaimState(final Claim claim, final Chunk chunk) {
        return this.getClaimState(claim, ClaimAPI.getInstance().getChunkId(chunk));
    }

    /**
     * Loads all claims from the database and creates their holograms.
     */
    public void loadData() {
        this.dataManager.query("SELECT * FROM hClaims", true, resultSet -> {
            try {
                final ArrayList<Claim> loaded = new ArrayList<>();
                while (resultSet.next()) {
                    final String mainChunkId = resultSet.getString("mainChunkId");
                    final String claimName = resultSet.getString("claimName");
                    final String ownerName = resultSet.getString("ownerName");
                    final String blockLocation = resultSet.getString("blockLocation");
                    final String subChunks = resultSet.getString("subChunks");
                    final String friends = resultSet.getString("friends");
                    final long finishTime = resultSet.getLong("finishTime");
                    final long createTime = resultSet.getLong("createTime");
                    final Claim claim = new Claim(this.plugin, mainChunkId, claimName, ownerName, blockLocation, finishTime,
                            createTime, subChunks, friends, null);

                    loaded.add(claim);
                }

                // the map is filled on the main thread, which reads it for every block event
                Bukkit.getScheduler().runTask(this.plugin, () -> {
                    for (final Claim claim : loaded) {
                        this.claims.put(claim.getMainChunkId(), claim);
                        for (final String subChunk : claim.getSubChunkList())
                            this.claims.put(subChunk, claim);
                    }
                    for (final Claim claim : this.getClaimList()) {
                        claim.setHologram(new HologramUtil().create(claim));
                    }
                });
            } catch (final SQLException sqlException) {
                sqlException.printStackTrace();
            }
        });
    }

}

package com.melvotia.claimsystem.claim;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.datamanager.DataManager;
import com.melvotia.claimsystem.utils.LocationSerializer;
import com.melvotia.claimsystem.utils.Yaml;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class Claim {

    // claim chunk mob and item limits
    public static long MOB_LIMIT;
    public static long ITEM_LIMIT;

    // claim pvp mode
    public static boolean PVP_MODE;

    // claim enter mode
    public static boolean ENTER_MODE;

    // claim messages
    public static String MESSAGE_PLACE;
    public static String MESSAGE_BREAK;
    public static String MESSAGE_INTERACT;
    public static String MESSAGE_DAMAGE_ANIMALS;
    public static String MESSAGE_COMMAND;

    // title messages
    public static String ENTER_TITLE;
    public static String ENTER_SUBTITLE;
    public static String LEAVE_TITLE;
    public static String LEAVE_SUBTITLE;

    // disabled commands
    public static List<String> DISABLED_COMMANDS;

    private final ClaimPlugin plugin;
    private final DataManager dataManager;
    private String mainChunkId, claimName, owner;
    private Location blockLocation;
    private Hologram hologram;
    private long finishTime, createTime;
    private List<String> subChunkList;
    private List<ClaimFriend> friendList;

    /**
     * Creates a new claim instance.
     *
     * @param plugin        - the plugin instance.
     * @param mainChunkId   - the claim main chunk id.
     * @param claimName     - the claim name.
     * @param owner         - the claim owner.
     * @param blockLocation - the claim block location.
     * @param finishTime    - the claim finish time.
     * @param createTime    - the claim create time.
     * @param subChunkList  - the claim sub chunk list.
     * @param friendList    - the claim friend list.
     * @param hologram      - the claim hologram instance.
     */
    public Claim(final ClaimPlugin plugin,
                 final String mainChunkId,
                 final String claimName,
                 final String owner,
                 final Location blockLocation,
                 final long finishTime,
                 final long createTime,
                 final List<String> subChunkList,
                 final List<ClaimFriend> friendList,
                 final Hologram hologram) {
        this.plugin = plugin;
        this.dataManager = this.plugin.getDataManager();
        this.mainChunkId = mainChunkId;
        this.claimName = claimName;
        this.owner = owner;
        this.finishTime = finishTime;
        this.createTime = createTime;
        this.friendList = friendList;
        this.blockLocation = blockLocation;
        this.subChunkList = subChunkList;
        this.hologram = hologram;
    }

    /**
     * Creates a new claim instance.
     *
     * @param plugin        - the plugin instance.
     * @param mainChunkId   - the claim main chunk id.
     * @param claimName     - the claim name.
     * @param owner         - the claim owner.
     * @param blockLocation - the claim block location.
     * @param finishTime    - the claim finish time.
     * @param createTime    - the claim create time.
     * @param subChunkList  - the claim sub chunk list.
     * @param friendList    - the claim friend list.
     * @param hologram      - the claim hologram instance.
     */
    public Claim(final ClaimPlugin plugin,
                 final String mainChunkId,
                 final String claimName,
                 final String owner,
                 final String blockLocation,
                 final long finishTime,
                 final long createTime,
                 final String subChunkList,
                 final String friendList,
                 final Hologram hologram) {
        this.plugin = plugin;
        this.dataManager = this.plugin.getDataManager();
        this.mainChunkId = mainChunkId;
        this.claimName = claimName;
        this.owner = owner;
        this.finishTime = finishTime;
        this.createTime = createTime;
        this.friendList = new ArrayList<>();
        this.blockLocation = LocationSerializer.getLocationFromString(blockLocation);
        this.subChunkList = new ArrayList<>();
        this.hologram = hologram;

        final List<String> subChunks = new ArrayList<>();

        if (!subChunkList.equals(""))
            Collections.addAll(subChunks, subChunkList.split(Pattern.quote("||")));

        this.subChunkList = subChunks;

        if (!friendList.equals("")) {
            for (final String friend : friendList.split(Pattern.quote("||"))) {
                final String[] friendFields = friend.split(",");
                final String friendName = friendFields[0];
                final boolean blockPlace = friendFields[1].equals("1");
                final boolean blockBreak = friendFields[2].equals("1");
                final boolean interact = friendFields[3].equals("1");
                final boolean damageAnimals = friendFields[4].equals("1");
                final ClaimFriend claimFriend = new ClaimFriend(this, friendName);

                claimFriend.friendPermissions.put(ClaimFriend.FriendPermission.BLOCK_PLACE, blockPlace);
                claimFriend.friendPermissions.put(ClaimFriend.FriendPermission.BLOCK_BREAK, blockBreak);
                claimFriend.friendPermissions.put(ClaimFriend.FriendPermission.INTERACT, interact);
                claimFriend.friendPermissions.put(ClaimFriend.FriendPermission.DAMAGE_ANIMALS, damageAnimals);
                this.friendList.add(claimFriend);
            }
        }
    }

    /**
     * Gets the claim main chunk.
     *
     * @return claim main chunk.
     */
    public Chunk getMainChunk() {
        return this.blockLocation.getChunk();
    }

    /**
     * Gets the claim main chunk id.
     *
     * @return claim main chunk id.
     */
    public String getMainChunkId() {
        return this.mainChunkId;
    }

    /**
     * Sets the claim main chunk id.
     *
     * @param mainChunkId - the main chunk id to set.
     * @return update callback.
     */
    public UpdateCallback setMainChunkId(final String mainChunkId) {
        this.mainChunkId = mainChunkId;
        return this.update();
    }

    /**
     * Gets the claim name.
     *
     * @return claim name.
     */
    public String getClaimName() {
        return this.claimName;
    }

    /**
     * Sets the claim name.
     *
     * @param claimName - the claim name to set.
     * @return update callback.
     */
    public UpdateCallback setClaimName(final String claimName) {
        this.claimName = claimName;
        return this.update();
    }

    /**
     * Gets the claim owner.
     *
     * @return claim owner.
     */
    public String getOwner() {
        return this.owner;
    }

    /**
     * Sets the claim owner.
     *
     * @param owner - the claim owner to set.
     * @return update callback.
     */
    public UpdateCallback setOwner(final String owner) {
        this.owner = owner;
        return this.update();
    }

    /**
     * Gets the claim block location.
     *
     * @return claim block location.
     */
    public Location getBlockLocation() {
        return this.blockLocation;
    }

    /**
     * Sets the claim block location.
     *
     * @param blockLocation - the claim block location to set.
     * @return update callback.
     */
    public UpdateCallback setBlockLocation(final Location blockLocation) {
        this.blockLocation = blockLocation;
        return this.update();
    }

    /**
     * Gets the claim sub chunk list.
     *
     * @return claim sub chunk list.
     */
    public List<String> getSubChunkList() {
        return this.subChunkList;
    }

    /**
     * Sets the claim sub chunk list.
     *
     * @param subChunkList - the claim sub chunk list to set.
     * @return update callback.
     */
    public UpdateCallback setSubChunkList(final List<String> subChunkList) {
        this.subChunkList = subChunkList;
        return this.update();
    }

    /**
     * Gets the claim hologram.
     *
     * @return claim hologram.
     */
    public Hologram getHologram() {
        return this.hologram;
    }

    /**
     * Sets the claim hologram.
     *
     * @param hologram - the claim hologram to set.
     */
    public void setHologram(final Hologram hologram) {
        this.hologram = hologram;
    }

    /**
     * Gets the claim finish time.
     *
     * @return claim finish time.
     */
    public long getFinishTime() {
        return this.finishTime;
    }

    /**
     * Sets the claim finish time.
     *
     * @param finishTime - the claim finish time to set.
     * @return update callback.
     */
    public UpdateCallback setFinishTime(final long finishTime) {
        this.finishTime = finishTime;
        return this.update();
    }

    /**
     * Gets the claim create time.
     *
     * @return claim create time.
     */
    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Sets the claim create time.
     *
     * @param createTime - the claim create time to set.
     * @return update callback.
     */
    public UpdateCallback setCreateTime(final long createTime) {
        this.createTime = createTime;
        return this.update();
    }

    /**
     * Gets the claim friend.
     *
     * @param friendName - the friend name.
     * @return claim friend, or null if not found.
     */
    public ClaimFriend getFriend(final String friendName) {
        for (final ClaimFriend claimFriend : this.friendList)
            if (friendName.equals(claimFriend.getFriendName()))
                return claimFriend;

        return null;
    }

    /**
     * Gets the claim friend list.
     *
     * @return claim friend list.
     */
    public List<ClaimFriend> getFriendList() {
        return this.friendList;
    }

    /**
     * Sets the claim friend list.
     *
     * @param friendList - the claim friend list to set.
     * @return update callback.
     */
    public UpdateCallback setFriendList(final List<ClaimFriend> friendList) {
        this.friendList = friendList;
        return this.update();
    }

    /**
     * Gets the claim friend list as string.
     *
     * @return claim friend list as string.
     */
    public List<String> getFriendListString() {
        final List<String> claimFriends = new ArrayList<>();

        for (final ClaimFriend claimFriend : this.getFriendList()) {
            final String friendEntry = claimFriend.getFriendName() + "," +
                    (claimFriend.has(ClaimFriend.FriendPermission.BLOCK_PLACE) ? 1 : 0) + "," +
                    (claimFriend.has(ClaimFriend.FriendPermission.BLOCK_BREAK) ? 1 : 0) + "," +
                    (claimFriend.has(ClaimFriend.FriendPermission.INTERACT) ? 1 : 0) + "," +
                    (claimFriend.has(ClaimFriend.FriendPermission.DAMAGE_ANIMALS) ? 1 : 0);

            claimFriends.add(friendEntry);
        }

        return claimFriends;
    }

    /**
     * Adds a friend to claim friend list.
     *
     * @param claimFriend - the claim friend to add.
     * @return update callback.
     */
    public UpdateCallback addFriend(final ClaimFriend claimFriend) {
        this.friendList.add(claimFriend);
        return this.update();
    }

    /**
     * Removes a friend from claim friend list.
     *
     * @param claimFriend - the claim friend to remove.
     * @return update callback.
     */
    public UpdateCallback removeFriend(final ClaimFriend claimFriend) {
        this.friendList.remove(claimFriend);
        return this.update();
    }

    /**
     * Compares two claim instances.
     *
     * @param otherClaim - the claim to compare.
     * @return comparison result.
     */
    public boolean equals(final Claim otherClaim) {
        final String mainChunkId1 = this.getMainChunkId();
        final String claimName1 = this.getClaimName();
        final String ownerName1 = this.getOwner();
        final String blockLocation1 = LocationSerializer.getStringFromLocation(this.getBlockLocation());
        final String subChunks1 = String.join("||", this.getSubChunkList());
        final String friends1 = String.join("||", this.getFriendListString());
        final long finishTime1 = this.getFinishTime();
        final String mainChunkId2 = otherClaim.getMainChunkId();
        final String claimName2 = otherClaim.getClaimName();
        final String ownerName2 = otherClaim.getOwner();
        final String blockLocation2 = LocationSerializer.getStringFromLocation(otherClaim.getBlockLocation());
        final String subChunks2 = String.join("||", otherClaim.getSubChunkList());
        final String friends2 = String.join("||", otherClaim.getFriendListString());
        final long finishTime2 = otherClaim.getFinishTime();

        return mainChunkId1.equals(mainChunkId2) &&
                claimName1.equals(claimName2) &&
                ownerName1.equals(ownerName2) &&
                blockLocation1.equals(blockLocation2) &&
                subChunks1.equals(subChunks2) &&
                friends1.equals(friends2) &&
                finishTime1 == finishTime2;
    }

    /**
     * Saves this claim to the data manager.
     *
     * @return update callback - update result.
     */
    public UpdateCallback update() {
        // quotes are doubled so the values can't break out of the sql string literals
        final String mainChunkId = escapeQuotes(this.mainChunkId);
        final String claimName = escapeQuotes(this.claimName);
        final String ownerName = escapeQuotes(this.owner);
        final String blockLocation = escapeQuotes(LocationSerializer.getStringFromLocation(this.blockLocation));
        final String subChunks = escapeQuotes(String.join("||", this.subChunkList));
        final String friends = escapeQuotes(String.join("||", this.getFriendListString()));
        final long finishTime = this.finishTime;
        final long createTime = this.createTime;
        final UpdateCallback updateCallback = new UpdateCallback();

        this.dataManager.update("UPDATE hClaims SET claimName = '" + claimName + "', ownerName = '" + ownerName + "', blockLocation = '" + blockLocation + "', finishTime = " + finishTime + ", createTime = " + createTime + ", subChunks = '" + subChunks + "', friends = '" + friends + "' WHERE mainChunkId = '" + mainChunkId + "'", true, integer -> Bukkit.getScheduler().runTask(this.plugin, () -> {
            if (updateCallback.getCallback() != null)
                updateCallback.getCallback().accept(integer);
        }));

        return updateCallback;
    }

    private static String escapeQuotes(final String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Loads the static claim settings and messages from the config.
     *
     * @param configManager - the config manager instance.
     */
    public static void setup(final Yaml configManager) {
        final FileConfiguration config = configManager.getFileConfiguration();

        MOB_LIMIT = config.getLong("settings.mob-limit-in-claim-chunk");
        ITEM_LIMIT = config.getLong("settings.item-limit-in-claim-chunk");
        PVP_MODE = config.getBoolean("settings.pvp-in-claim");
        ENTER_MODE = config.getBoolean("settings.claim-enter-mode");
        DISABLED_COMMANDS = config.getStringList("settings.disabled-commands-in-claim");
        MESSAGE_PLACE = ClaimUtil.getText(config, "messages.cant-place-here");
        MESSAGE_BREAK = ClaimUtil.getText(config, "messages.cant-break-here");
        MESSAGE_DAMAGE_ANIMALS = ClaimUtil.getText(config, "messages.cant-damage-animals-here");
        MESSAGE_INTERACT = ClaimUtil.getText(config, "messages.cant-interact-here");
        MESSAGE_COMMAND = ClaimUtil.getText(config, "messages.cant-use-command-here");
        ENTER_TITLE = ClaimUtil.getText(config, "settings.claim-enter.title");
        ENTER_SUBTITLE = ClaimUtil.getText(config, "settings.claim-enter.subtitle");
        LEAVE_TITLE = ClaimUtil.getText(config, "settings.claim-leave.title");
        LEAVE_SUBTITLE = ClaimUtil.getText(config, "settings.claim-leave.subtitle");
    }

    public static class ClaimFriend {

        private final HashMap<FriendPermission, Boolean> friendPermissions;
        private final String friendName;
        private Claim parentClaim;

        /**
         * Creates a new claim friend instance.
         *
         * @param claim      - the parent claim.
         * @param friendName - the friend name.
         */
        public ClaimFriend(final Claim claim, final String friendName) {
            this.friendPermissions = new HashMap<>();
            this.parentClaim = claim;
            this.friendName = friendName;

            for (final FriendPermission friendPermission : FriendPermission.values())
                this.friendPermissions.put(friendPermission, false);
        }

        /**
         * Gets the claim friend parent claim.
         *
         * @return claim friend parent claim.
         */
        public Claim getParentClaim() {
            return this.parentClaim;
        }

        /**
         * Sets the claim friend parent claim.
         *
         * @param parentClaim - the claim parent to set.
         */
        public void setParentClaim(final Claim parentClaim) {
            this.parentClaim = parentClaim;
        }

        /**
         * Gets the claim friend name.
         *
         * @return claim friend name.
         */
        public String getFriendName() {
            return this.friendName;
        }

        /**
         * Gets the friend permission info.
         *
         * @param friendPermission - the friend permission to get.
         * @return permission info.
         */
        public boolean has(final FriendPermission friendPermission) {
            return this.friendPermissions.get(friendPermission);
        }

        /**
         * Sets the friend permission info.
         *
         * @param friendPermission - the friend permission to set.
         * @param state            - the friend permission state.
         * @return update callback.
         */
        public UpdateCallback set(final FriendPermission friendPermission, final boolean state) {
            this.friendPermissions.put(friendPermission, state);
            return this.parentClaim.update();
        }

        public enum FriendPermission {

            BLOCK_PLACE,
            BLOCK_BREAK,
            INTERACT,
            DAMAGE_ANIMALS

        }

    }

}

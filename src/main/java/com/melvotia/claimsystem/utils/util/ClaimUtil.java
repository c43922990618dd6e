package com.melvotia.claimsystem.utils.util;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.api.customevents.ClaimTimeExpireEvent;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimManager;
import com.melvotia.claimsystem.utils.Yaml;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.itembuilder.ItemBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.scheduler.BukkitTask;

/**
 * A useful class that has been created
 * to call some necessary methods in ClaimSystem.
 *
 */
public class ClaimUtil {

    /**
     * Read once when the class loads, so ClaimPlugin's instance must exist before this class is
     * first used.
     */
    private static final ClaimPlugin plugin = ClaimPlugin.getInstance();
    /**
     * Kept so that a later call to startBackupTask can cancel the previous timer instead of
     * running two.
     */
    private static BukkitTask autoBackupTask;

    /**
     * A method that checks if a Block or Entity is interactable.
     *
     * @param type
     *            Material or String (for guiItems) or Entity
     *
     * @return If material/entity is interactable, return true,
     *         else, return false
     */
    public static boolean isInteractable(Object type) {
        // Material and String values are checked against the name list below. Entities are matched
        // on their type name. Anything else is not interactable.
        if (!(type instanceof Material) && !(type instanceof String)) {
            if (type instanceof Entity) {
                String typeName = ((Entity) type).getType().name();

                return typeName.contains("MINECART") || typeName.contains("HORSE")
                        || typeName.contains("DONKEY");
            }

            return false;
        }

        String typeName;

        if (type instanceof Material)
            typeName = ((Material) type).name();
        else
            typeName = (String) type;

        // Matching is by substring, so any name that contains one of these fragments counts.
        return typeName.contains("CHEST") || typeName.contains("TNT")
                || typeName.contains("LEVER") || typeName.contains("ENCHANTMENT_TABLE")
                || typeName.contains("ENDER_PORTAL") || typeName.contains("TRIPWIRE")
                || typeName.contains("BEACON") || typeName.contains("ANVIL")
                || typeName.contains("BUTTON") || typeName.contains("JUKEBOX")
                || typeName.contains("FENCE_GATE") || typeName.contains("SHULKER")
                || typeName.contains("PRESSURE_PLATE") || typeName.contains("DROPPER")
                || typeName.contains("HOPPER") || typeName.contains("ARMOR_STAND")
                || typeName.contains("BOAT") || typeName.contains("DOOR")
                || typeName.contains("TRAPDOOR") || typeName.contains("ITEM_FRAME")
                || typeName.contains("CAULDRON") || typeName.contains("BREWING_STAND")
                || typeName.contains("FURNACE") || typeName.contains("BARREL")
                || typeName.contains("SMOKER");
    }

    /**
     * A method that gets a string from the configuration with its color codes translated.
     *
     * @param configuration
     *            Configuration to read from
     * @param from
     *            Path
     *
     * @return The string at the path with '&' color codes translated
     */
    public static String getText(FileConfiguration configuration, String from) {
        return ChatColor.translateAlternateColorCodes('&', configuration.getString(from));
    }

    /**
     * A method that gets attacker from EntityDamageEvent.
     *
     * @param e
     *            EntityDamageEvent.
     *
     * @return If attacker is player, return player as attacker,
     *         else, return null
     */
    public static Player getAttackerInDamageEvent(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player)
            return (Player) e.getDamager();

        // An arrow or other projectile shot by a player counts as that player attacking.
        // Projectiles from other shooters give null.
        if (e.getDamager() instanceof Projectile)
            if (((Projectile) e.getDamager()).getShooter() instanceof Player)
                return (Player) ((Projectile) e.getDamager()).getShooter();

        return null;
    }

    /**
     * Replace string in selected list
     *
     * @param strings
     *            list
     * @param replace
     *            text
     * @param with
     *            with
     * @see List
     *
     * @return {@link List}, replaced list
     */
    public static List<String> replaceList(List<String> strings, String replace, String with) {
        List<String> newList = new ArrayList<>();

        for (String value : strings)
            newList.add(value.replace(replace, with));

        return newList;
    }

    /**
     * A method that checks if friend has permission about the selected permission.
     *
     * @param claim
     *            Claim instance.
     * @param friendName
     *            Name of friend to check its permissions.
     * @param friendPermission
     *            Permission to check has.
     * @see com.melvotia.claimsystem.claim.Claim
     * @see Claim.ClaimFriend.FriendPermission
     *
     * @return If friend has permission, return true, otherwise return false.
     */
    public static boolean hasPermission(Claim claim, String friendName,
                                        Claim.ClaimFriend.FriendPermission friendPermission) {
        // The first friend whose name matches exactly, case included, decides. A name that is not
        // in the list has no permission.
        for (Claim.ClaimFriend claimFriend : claim.getFriendList()) {
            if (friendName.equals(claimFriend.getFriendName()))
                return claimFriend.has(friendPermission);
        }

        return false;
    }

    /**
     * Gets maximum number in player perms
     *
     * @param player
     *            player
     * @see Player
     *
     * @return maximum number in permission
     */
    public static int getMaximum(Player player, String perm, int def) {
        // A sorted set, so last() is the largest. For example, perm "claim.max." with
        // "claim.max.3" and "claim.max.10" gives 10.
        TreeSet<Integer> permMax = new TreeSet<>();

        for (PermissionAttachmentInfo permissionAttachmentInfo : player.getEffectivePermissions() ) {
            String permission = permissionAttachmentInfo.getPermission();

            // Only what ends in a plain number after perm counts; "claim.max.*" is passed over.
            if (permission.contains(perm) && NumberUtils.isDigits(permission.replace(perm, "")))
                permMax.add(Integer.parseInt(permission.replace(perm, "")));
        }

        // def is returned only when no effective permission contains perm.
        return permMax.size() != 0 ? permMax.last() : def;
    }

    /**
     * @param hInventory
     *            Adds the items in the selected path to the hInventory.
     * @param player
     *            The player to be used when running commands
     * @param from
     *            Path to the other items section
     */
    public static void addOtherItems(HInventory hInventory, Player player, String from) {
        FileConfiguration config = plugin.getConfigManager().getFileConfiguration();
        ConfigurationSection configurationSection = config.getConfigurationSection(from + ".other-items");

        if (configurationSection != null) {

            for (String key : configurationSection.getKeys(false)) {
                // Both lists are read once here. %player% is replaced at click time with the name
                // of the player passed in.
                List<String> consoleCommandList = config.getStringList(from + ".other-items." + key + ".console-commands");
                List<String> playerCommandList = config.getStringList(from + ".other-items." + key + ".player-commands");
                ItemBuilder yamlItem = plugin.getApiManager().getItemBuilder().fromConfig(config, from + ".other-items." + key);
                boolean slotsSupport = config.contains(from + ".other-items." + key + ".slots");

                // Without a slots list, the item goes to the single slot from its own config.
                if (!slotsSupport) {
                    hInventory.setItem(yamlItem.getSlot(), ClickableItem.of(yamlItem.build(), event -> {
                        for (String command : consoleCommandList)
                            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));

                        for (String command : playerCommandList)
                            Bukkit.getServer().dispatchCommand(player, command.replace("%player%", player.getName()));
                    }));

                    continue;
                }

                List<Integer> slots = config.getIntegerList(from + ".other-items." + key + ".slots");

                // With a slots list, the item's own slot is ignored. Each slot gets its own built
                // copy, and every copy runs the same commands.
                for (int slot : slots) {
                    hInventory.setItem(slot, ClickableItem.of(yamlItem.build(), event -> {
                        for (String command : consoleCommandList)
                            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));

                        for (String command : playerCommandList)
                            Bukkit.getServer().dispatchCommand(player, command.replace("%player%", player.getName()));
                    }));
                }
            }
        }
    }

    /**
     * A method that makes a backup of the data folder at the configured interval.
     *
     * @param plugin
     *            Main class of plugin.
     */
    public static void startBackupTask(ClaimPlugin plugin) {
        FileConfiguration config = plugin.getConfigManager().getFileConfiguration();

        // Cancelled first so that calling this again, for example on reload, leaves at most one
        // backup timer.
        if (autoBackupTask != null)
            autoBackupTask.cancel();

        double autoBackupInterval = config.getDouble("settings.auto-backup-time");

        // Zero or a negative value turns backups off, after any earlier timer has been cancelled.
        if (autoBackupInterval > 0) {

            // The interval is in seconds and the scheduler counts 20 ticks per second, so 1800
            // gives 36000 ticks. The first backup runs after one full interval.
            autoBackupTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                Bukkit.getLogger().info("Automatic backup started.");

                try {
                    // Dots instead of colons keep the folder name valid on Windows. Each run gets
                    // its own folder, named to the second.
                    String time = TimeUtil.getDate("dd.MM.yyyy HH.mm.ss", new Date());
                    File data = new File(plugin.getDataFolder() + "/data");

                    FileUtils.copyDirectory(data, new File(plugin.getDataFolder() + "/backups/data_backups/data_" + time));
                    Bukkit.getLogger().info("Automatic backup finished.");
                } catch (IOException e) {
                    Bukkit.getLogger().info("Automatic backup failed.");
                    e.printStackTrace();
                }

            }, (long) (20 * autoBackupInterval), (long) (20 * autoBackupInterval));
        }
    }

    /**
     * A method that updates the time every second
     * and breaks the time is over and the claim will be removed.
     */
    public static void startClaimTimer(ClaimPlugin plugin) {
        Yaml configManager = plugin.getConfigManager();
        ClaimManager claimManager = plugin.getClaimManager();

        // Colour codes are translated once here, not on every tick.
        List<String> lines = new ArrayList<>();

        for (String line : configManager.getStringList("settings.claim-hologram-lines"))
            lines.add(ChatColor.translateAlternateColorCodes('&', line));

        String timeExpire = getText(configManager.getFileConfiguration(), "messages.time-expire-broadcast");

        // Runs every 20 ticks, about once a second, starting one second after this call.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            long time = System.currentTimeMillis();

            for (Claim claim : claimManager.getClaimList()) {
                // Claims that are still running only get their hologram text refreshed.
                if (claim.getFinishTime() > time) {
                    new HologramUtil(claim.getHologram()).update(claim, lines);
                    continue;
                }

                // Deferred to a later tick so that deleteClaim does not change the claim list
                // while this loop iterates over it.
                Bukkit.getScheduler().runTask(plugin, () -> {
                    ClaimTimeExpireEvent claimTimeExpireEvent = new ClaimTimeExpireEvent(claim, time);

                    Bukkit.getPluginManager().callEvent(claimTimeExpireEvent);
                    // A cancelled event keeps the claim. It then expires again on the next run,
                    // once a second, until the event is no longer cancelled.
                    if (claimTimeExpireEvent.isCancelled())
                        return;

                    Bukkit.broadcastMessage(timeExpire.replace("%owner%", claim.getOwner())
                            .replace("%x%", claim.getBlockLocation().getBlockX() + "")
                            .replace("%y%", claim.getBlockLocation().getBlockY() + "")
                            .replace("%z%", claim.getBlockLocation().getBlockZ() + "")
                            .replace("%world%", claim.getBlockLocation().getWorld().getName() + ""));

                    claimManager.deleteClaim(claim);
                });
            }

        }, 20L, 20L);
    }
}

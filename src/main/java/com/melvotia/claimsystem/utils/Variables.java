/*
 * Copies settings and message texts from the plugin's loaded configuration into static fields,
 * most of them on Claim, and holds static player state shared across the plugin. setup must run
 * after the config manager has loaded its file and before any code reads those fields; calling it
 * again overwrites every value it sets.
 */
package com.melvotia.claimsystem.utils;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.particleapi.bukkit.ParticleAPI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Variables {

    /**
     * Maps each player to one listener, so putting a second listener for the same player replaces
     * the first.
     */
    public static HashMap<Player, Listener> chunkLookListeners = new HashMap<>();
    public static Set<String> commandBlockedPlayers = new HashSet<>() ;
    public static ParticleAPI particleAPI;
    public static String SERVER_VERSION;
    public static String TIME_FORMAT;

    public void setup(ClaimPlugin plugin) {

        FileConfiguration config = plugin.getConfigManager().getFileConfiguration();

        TIME_FORMAT = ClaimUtil.getText(config, "settings.time-format");

        // Takes the fourth dot-separated part of the server implementation's class name, so a name
        // like a.b.c.d.E gives d. A name with fewer than four parts throws
        // ArrayIndexOutOfBoundsException.
        SERVER_VERSION = Bukkit.getServer().getClass().getName().split("\\.")[3];

        // Bukkit's getLong and getBoolean return 0 and false for a missing key, and getStringList
        // returns an empty list.
        Claim.MOB_LIMIT = config.getLong("settings.mob-limit-in-claim-chunk");
        Claim.PVP_MODE = config.getBoolean("settings.pvp-in-claim");
        Claim.ENTER_MODE = config.getBoolean("settings.claim-enter-mode");
        Claim.DISABLED_COMMANDS = config.getStringList("settings.disabled-commands-in-claim");

        Claim.MESSAGE_PLACE = ClaimUtil.getText(config, "messages.cant-place-here");
        Claim.MESSAGE_BREAK = ClaimUtil.getText(config, "messages.cant-break-here");
        Claim.MESSAGE_DAMAGE_ANIMALS = ClaimUtil.getText(config, "messages.cant-damage-animals-here");
        Claim.MESSAGE_INTERACT = ClaimUtil.getText(config, "messages.cant-interact-here");
        Claim.MESSAGE_COMMAND = ClaimUtil.getText(config, "messages.cant-use-command-here");

        Claim.ENTER_TITLE = ClaimUtil.getText(config, "settings.claim-enter.title");
        Claim.ENTER_SUBTITLE = ClaimUtil.getText(config, "settings.claim-enter.subtitle");
        Claim.LEAVE_TITLE = ClaimUtil.getText(config, "settings.claim-leave.title");
        Claim.LEAVE_SUBTITLE = ClaimUtil.getText(config, "settings.claim-leave.subtitle");

    }

}

/*
 * Each method plays one fixed sound at volume 1 and pitch 1, heard only by the given player.
 */
package com.melvotia.claimsystem.utils.util;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Plays the menu sounds to a player at the player's location.
 */
public class SoundUtil {

    public static void playButtonClick(final Player player) {
        // The sound starts at the player's own position, so it sounds the same wherever they
        // stand.
        player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1f);
    }

    public static void playExperienceOrb(final Player player) {
        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
    }

    public static void playVillagerNo(final Player player) {
        player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
    }
}

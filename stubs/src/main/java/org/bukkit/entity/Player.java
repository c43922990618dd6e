// Stand-in for the Bukkit 1.12 server API: an online player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;

/**
 * Declares only a few of the methods of Bukkit's Player.
 */
public interface Player extends HumanEntity, OfflinePlayer {
    void kickPlayer(String message);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
}

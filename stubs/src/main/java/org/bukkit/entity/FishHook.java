// Stand-in for the Bukkit 1.12 server API: a fishing hook.
package org.bukkit.entity;

public interface FishHook extends Projectile {
}

// Stand-in for the Bukkit 1.12 server API: an armor stand.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
}

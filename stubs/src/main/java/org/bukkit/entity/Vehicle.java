// Stand-in for the Bukkit 1.12 server API: an entity that can be ridden.
package org.bukkit.entity;

public interface Vehicle extends Entity {
}

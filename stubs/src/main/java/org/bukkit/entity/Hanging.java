// Stand-in for the Bukkit 1.12 server API: an entity hung on a block.
package org.bukkit.entity;

public interface Hanging extends Entity {
}

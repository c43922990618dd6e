// Stand-in for the Bukkit 1.12 server API: an item frame.
package org.bukkit.entity;

public interface ItemFrame extends Hanging {
}

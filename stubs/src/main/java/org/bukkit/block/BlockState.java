// Stand-in for the Bukkit 1.12 server API: a captured copy of a block's type and data.
package org.bukkit.block;

public interface BlockState {
}

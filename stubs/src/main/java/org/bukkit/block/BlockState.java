// Stand-in for the Bukkit 1.12 server API: a block's state, as events carry it.
package org.bukkit.block;

public interface BlockState {
}

// Stand-in for the Bukkit 1.12 server API: a 16x16 column of a world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface Chunk {
    int getX();
    int getZ();
    World getWorld();
    Block getBlock(int x, int y, int z);
    Entity[] getEntities();
    boolean isLoaded();
    boolean load();
    boolean load(boolean generate);
    boolean unload();
}

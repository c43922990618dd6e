// Stand-in for the Bukkit 1.12 server API: a 16x16 column of a world.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface Chunk {
    int getX();
    int getZ();
    World getWorld();
    Entity[] getEntities();
    boolean isLoaded();
    boolean load();
}

// Stand-in for the Bukkit 1.12 server API: a block at a position, compared by value.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();
    void setType(Material type);
    void setType(Material type, boolean applyPhysics);
    @Deprecated
    byte getData();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    World getWorld();
    Chunk getChunk();
    Block getRelative(int modX, int modY, int modZ);
    Block getRelative(BlockFace face);
    Block getRelative(BlockFace face, int distance);
    BlockState getState();
}

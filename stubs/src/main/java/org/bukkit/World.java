// Stand-in for the Bukkit 1.12 server API: a world of blocks, chunks and entities.
package org.bukkit;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    Chunk getChunkAt(int x, int z);
    boolean isChunkLoaded(int x, int z);
    Chunk getChunkAt(Location location);
    Chunk getChunkAt(Block block);
    List<Entity> getEntities();
    List<Player> getPlayers();
    Entity spawnEntity(Location location, EntityType type);
    Location getSpawnLocation();
    Environment getEnvironment();

    enum Environment { NORMAL, NETHER, THE_END }
}

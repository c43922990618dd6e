// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): a chunk of a world, compared by world and (x, z).
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class CraftChunk implements Chunk {
    private final CraftWorld world;
    private final int x;
    private final int z;
    private boolean loaded;

    public CraftChunk(CraftWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override
    public int getX() { return x; }
    @Override
    public int getZ() { return z; }
    @Override
    public World getWorld() { return world; }

    @Override
    public Entity[] getEntities() {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : world.getEntities())
            if (entity.getLocation().getBlockX() >> 4 == x && entity.getLocation().getBlockZ() >> 4 == z) result.add(entity);
        return result.toArray(new Entity[0]);
    }

    /**
     * Here the flag is false until load() runs on this object, whereas CraftBukkit asks the world.
     */
    @Override
    public boolean isLoaded() { return loaded; }
    /**
     * Only sets the flag and returns true, while CraftBukkit has the world load the chunk.
     */
    @Override
    public boolean load() { loaded = true; return true; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CraftChunk)) return false;
        CraftChunk o = (CraftChunk) obj;
        return world.equals(o.world) && x == o.x && z == o.z;
    }

    @Override
    public int hashCode() { return (world.hashCode() * 31 + x) * 31 + z; }
    @Override
    public String toString() { return "CraftChunk{x=" + x + "z=" + z + '}'; }
}

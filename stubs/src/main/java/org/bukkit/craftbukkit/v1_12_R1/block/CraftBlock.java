// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): a block position of a world, compared by value;
// its type lives in the world.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() { return world.getType(x, y, z); }
    @Override
    public void setType(Material type) { setType(type, true); }
    /**
     * applyPhysics is ignored, so neighbours are never updated, while CraftBukkit updates them
     * when it is true.
     */
    @Override
    public void setType(Material type, boolean applyPhysics) { world.setTypeAndData(x, y, z, type, (byte) 0); }
    @Override
    public byte getData() { return world.getData(x, y, z); }
    @Override
    public int getX() { return x; }
    @Override
    public int getY() { return y; }
    @Override
    public int getZ() { return z; }
    @Override
    public Location getLocation() { return new Location(world, x, y, z); }

    @Override
    public World getWorld() { return world; }
    @Override
    public Chunk getChunk() { return world.getChunkAt(this); }
    @Override
    public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }
    @Override
    public Block getRelative(BlockFace face) { return getRelative(face, 1); }
    @Override
    public Block getRelative(BlockFace face, int distance) { return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance); }
    /**
     * Returns an empty state tied to no block, type or data, unlike CraftBukkit's, which holds the
     * block's position, type and data.
     */
    @Override
    public BlockState getState() { return new CraftBlockState(); }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CraftBlock)) return false;
        CraftBlock other = (CraftBlock) o;
        return x == other.x && y == other.y && z == other.z && world.equals(other.world);
    }

    @Override
    public int hashCode() { return y << 24 ^ x ^ z ^ world.hashCode(); }
    @Override
    public String toString() { return "CraftBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + ",data=" + getData() + '}'; }
}

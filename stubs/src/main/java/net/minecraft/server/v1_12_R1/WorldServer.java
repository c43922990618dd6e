// Stand-in for the Minecraft 1.12 server internals (NMS v1_12_R1): the server-side world; gives the sign tile entity of a sign block.
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;

public class WorldServer {
    private final CraftWorld world;
    private final Map<BlockPosition, TileEntitySign> signs = new HashMap<>();

    public WorldServer(CraftWorld world) { this.world = world; }

    public CraftWorld getWorld() { return world; }

    /** The same sign object while the block at pos stays a SIGN_POST or WALL_SIGN; null for other blocks. */
    public TileEntity getTileEntity(BlockPosition pos) {
        Material type = world.getType(pos.getX(), pos.getY(), pos.getZ());
        if (type != Material.SIGN_POST && type != Material.WALL_SIGN) return null;
        return signs.computeIfAbsent(pos, p -> new TileEntitySign());
    }

    /** Drops the tile entity of a block whose type changed (CraftWorld calls this). */
    public void removeTileEntity(int x, int y, int z) { signs.remove(new BlockPosition(x, y, z)); }
}

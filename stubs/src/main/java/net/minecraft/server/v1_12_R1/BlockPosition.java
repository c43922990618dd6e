// Stand-in for the Minecraft 1.12 server internals (NMS v1_12_R1): a block position, compared by value.
package net.minecraft.server.v1_12_R1;

/**
 * Unlike NMS, this class has no BaseBlockPosition parent and none of its offset or neighbour
 * methods.
 */
public class BlockPosition {
    private final int x;
    private final int y;
    private final int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BlockPosition)) return false;
        BlockPosition o = (BlockPosition) obj;
        return x == o.x && y == o.y && z == o.z;
    }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override
    public String toString() { return "BlockPosition{x=" + x + ", y=" + y + ", z=" + z + '}'; }
}

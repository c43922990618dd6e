// Stand-in for the NMS 1.12 world border packet: a copy of the border's values as the player gets them.
package net.minecraft.server.v1_12_R1;

import org.bukkit.World;

public class PacketPlayOutWorldBorder implements Packet {
    private final EnumWorldBorderAction action;
    private final double centerX;
    private final double centerZ;
    private final double oldSize;
    private final double newSize;
    private final long duration;

    public PacketPlayOutWorldBorder(final WorldBorder worldBorder, final EnumWorldBorderAction action) {
        this.action = action;
        // as CraftBukkit's packet does: the border's world is read, and a nether border's centre is
        // sent in overworld coordinates
        final int scale = worldBorder.world.getWorld().getEnvironment() == World.Environment.NETHER ? 8 : 1;
        this.centerX = worldBorder.getCenterX() * scale;
        this.centerZ = worldBorder.getCenterZ() * scale;
        this.oldSize = worldBorder.getSize();
        this.newSize = worldBorder.getNewSize();
        this.duration = worldBorder.getDuration();
    }

    public EnumWorldBorderAction getAction() {
        return this.action;
    }

    public double getCenterX() {
        return this.centerX;
    }

    public double getCenterZ() {
        return this.centerZ;
    }

    /**
     * The size the border's transition starts from.
     */
    public double getOldSize() {
        return this.oldSize;
    }

    /**
     * The size the transition heads to: smaller shows red, larger green, the same blue.
     */
    public double getNewSize() {
        return this.newSize;
    }

    /**
     * The transition's length in milliseconds.
     */
    public long getDuration() {
        return this.duration;
    }

    public enum EnumWorldBorderAction {
        SET_SIZE, LERP_SIZE, SET_CENTER, INITIALIZE, SET_WARNING_TIME, SET_WARNING_BLOCKS
    }
}

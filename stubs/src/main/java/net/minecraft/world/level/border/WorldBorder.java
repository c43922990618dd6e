// Stand-in for the NMS 1.17 (v1_17_R1) world border: the v1_12_R1 stand-in under this version's name.
package net.minecraft.world.level.border;

public class WorldBorder extends net.minecraft.server.v1_12_R1.WorldBorder {
}

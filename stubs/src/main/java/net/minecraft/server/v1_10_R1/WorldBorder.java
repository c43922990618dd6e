// Stand-in for the NMS v1_10_R1 world border: the v1_12_R1 stand-in under this version's name.
package net.minecraft.server.v1_10_R1;

public class WorldBorder extends net.minecraft.server.v1_12_R1.WorldBorder {
}

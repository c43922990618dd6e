// Stand-in for the Minecraft 1.12 server internals (NMS v1_12_R1): a block's tile entity.
package net.minecraft.server.v1_12_R1;

public class TileEntity {
}

// Stand-in for the NMS v1_16_R3 NBT compound: the v1_12_R1 stand-in under this version's name.
package net.minecraft.server.v1_16_R3;

public class NBTTagCompound extends net.minecraft.server.v1_12_R1.NBTTagCompound {
}

// Stand-in for the NMS v1_11_R1 world border packet: the v1_12_R1 stand-in under this version's name.
package net.minecraft.server.v1_11_R1;

public class PacketPlayOutWorldBorder extends net.minecraft.server.v1_12_R1.PacketPlayOutWorldBorder {

    public PacketPlayOutWorldBorder(final WorldBorder worldBorder, final EnumWorldBorderAction action) {
        super(worldBorder, action);
    }
}

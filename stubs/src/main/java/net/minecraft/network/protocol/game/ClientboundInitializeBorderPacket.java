// Stand-in for the NMS 1.17 (v1_17_R1) border initialize packet: the v1_12_R1 border packet with the INITIALIZE action.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.border.WorldBorder;

public class ClientboundInitializeBorderPacket extends net.minecraft.server.v1_12_R1.PacketPlayOutWorldBorder {

    public ClientboundInitializeBorderPacket(final WorldBorder worldBorder) {
        super(worldBorder, EnumWorldBorderAction.INITIALIZE);
    }
}

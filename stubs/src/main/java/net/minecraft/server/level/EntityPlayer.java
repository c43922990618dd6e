// Stand-in for the NMS 1.17 (v1_17_R1) player: the v1_12_R1 stand-in, whose connection 1.17 names b.
package net.minecraft.server.level;

import net.minecraft.server.v1_12_R1.PlayerConnection;

public class EntityPlayer extends net.minecraft.server.v1_12_R1.EntityPlayer {

    public final PlayerConnection b;

    public EntityPlayer(final PlayerConnection connection) {
        this.b = connection;
    }
}

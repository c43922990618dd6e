// Stand-in for the Minecraft 1.12 server internals (NMS v1_12_R1): the server-side player; records the sign editor opened for him.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer {
    public final PlayerConnection playerConnection = new PlayerConnection();
    private TileEntitySign openSign;

    public void openSign(TileEntitySign sign) { this.openSign = sign; }
    public TileEntitySign getOpenSign() { return openSign; }
}

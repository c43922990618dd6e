// Stand-in for the Minecraft 1.12 server internals (NMS v1_12_R1): the server-side player; records the sign editor opened for him.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

public class EntityPlayer {
    public final PlayerConnection playerConnection = new PlayerConnection();
    private final CraftPlayer player;
    private TileEntitySign openSign;

    public EntityPlayer(CraftPlayer player) { this.player = player; }

    public void openSign(TileEntitySign sign) { this.openSign = sign; }
    public TileEntitySign getOpenSign() { return openSign; }
}

// Stand-in for CraftBukkit v1_17_R1's player: the v1_12_R1 stand-in, whose handle is 1.17's player on the same connection.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import java.util.UUID;

import net.minecraft.server.level.EntityPlayer;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

public class CraftPlayer extends org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer {

    private EntityPlayer handle;

    public CraftPlayer(final CraftServer server, final String name, final UUID uuid) {
        super(server, name, uuid);
    }

    @Override
    public EntityPlayer getHandle() {
        if (this.handle == null) this.handle = new EntityPlayer(super.getHandle().playerConnection);
        return this.handle;
    }
}

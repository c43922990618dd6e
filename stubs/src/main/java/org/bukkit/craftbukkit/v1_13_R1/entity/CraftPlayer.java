// Stand-in for CraftBukkit v1_13_R1's player: the v1_12_R1 stand-in under this version's name.
package org.bukkit.craftbukkit.v1_13_R1.entity;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

public class CraftPlayer extends org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer {

    public CraftPlayer(final CraftServer server, final String name, final UUID uuid) {
        super(server, name, uuid);
    }
}

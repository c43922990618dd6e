// Stand-in for CraftBukkit v1_17_R1's world: the v1_12_R1 stand-in under this version's name.
package org.bukkit.craftbukkit.v1_17_R1;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

public class CraftWorld extends org.bukkit.craftbukkit.v1_12_R1.CraftWorld {

    public CraftWorld(final CraftServer server, final String name) {
        super(server, name);
    }
}

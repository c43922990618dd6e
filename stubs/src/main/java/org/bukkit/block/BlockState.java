// Stand-in for the Bukkit 1.12 server API: a captured copy of a block's type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface BlockState {
    Block getBlock();
    Material getType();
    void setType(Material type);
    @Deprecated
    byte getRawData();
    int getX();
    int getY();
    int getZ();
    World getWorld();
    Location getLocation();
    boolean update();
    boolean update(boolean force);
}

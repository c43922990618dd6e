// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): a captured block type and data.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class CraftBlockState implements BlockState {
    private final Block block;
    private Material type;
    private final byte data;

    public CraftBlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    @Override
    public Block getBlock() { return block; }
    @Override
    public Material getType() { return type; }
    @Override
    public void setType(Material type) { this.type = type; }
    @Override
    public byte getRawData() { return data; }
    @Override
    public int getX() { return block.getX(); }
    @Override
    public int getY() { return block.getY(); }
    @Override
    public int getZ() { return block.getZ(); }
    @Override
    public World getWorld() { return block.getWorld(); }
    @Override
    public Location getLocation() { return block.getLocation(); }
    @Override
    public boolean update() { return update(false); }

    @Override
    public boolean update(boolean force) {
        if (block.getType() != type && !force) return false;
        block.setType(type);
        block.setData(data);
        return true;
    }
}

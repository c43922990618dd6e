// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): a block's state, as events carry it; nothing reads it.
package org.bukkit.craftbukkit.v1_12_R1.block;

import org.bukkit.block.BlockState;

public class CraftBlockState implements BlockState {
}

// Stand-in for CraftBukkit v1_16_R2's item stack: the v1_12_R1 stand-in, copying to this version's NMS stack.
package org.bukkit.craftbukkit.v1_16_R2.inventory;

import net.minecraft.server.v1_16_R2.ItemStack;

public class CraftItemStack extends org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack {

    public static ItemStack asNMSCopy(final org.bukkit.inventory.ItemStack item) {
        return asNMSCopy(item, new ItemStack());
    }
}

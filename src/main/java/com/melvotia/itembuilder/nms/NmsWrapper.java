/*
 * Contract for setting item NBT from a parsed string or a single key, and for reading it.
 */
package com.melvotia.itembuilder.nms;

import org.bukkit.inventory.ItemStack;

public interface NmsWrapper {
    ItemStack setNbt(ItemStack itemStack, String nbtTag);

    ItemStack setNbt(ItemStack itemStack, String path, String value);

    String getNbt(ItemStack itemStack, String path);
}

/*
 * Sets and reads NBT data on Bukkit item stacks for the v1_16_R3 server build. Both setters
 * convert the item with CraftItemStack.asNMSCopy, put a fresh NBTTagCompound on that NMS stack
 * after passing it the item's current tag when one exists, and return a stack built by
 * asBukkitCopy, so callers must keep the returned stack.
 */
package com.melvotia.itembuilder.wrapper;

import com.melvotia.itembuilder.nms.NmsWrapper;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.v1_16_R3.MojangsonParser;
import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class NmsWrapper_v1_16_R3 implements NmsWrapper {

    /**
     * If the text fails to parse, CommandSyntaxException is caught and the input item is returned
     * unchanged.
     */
    @Override
    public ItemStack setNbt(ItemStack item, String nbt) {
        try {
            net.minecraft.server.v1_16_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
            NBTTagCompound nbtTagCompound = new NBTTagCompound();
            if (nmsItem.hasTag()) nbtTagCompound.a(nmsItem.getTag());
            nbtTagCompound.a(MojangsonParser.parse(nbt));
            nmsItem.setTag(nbtTagCompound);
            return CraftItemStack.asBukkitCopy(nmsItem);
        } catch (CommandSyntaxException e) {
            return item;
        }
    }

    /**
     * Stores value as a plain string under key, and no exception is caught here.
     */
    @Override
    public ItemStack setNbt(ItemStack item, String key, String value) {
        net.minecraft.server.v1_16_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound nbtTagCompound = new NBTTagCompound();
        if (nmsItem.hasTag()) nbtTagCompound.a(nmsItem.getTag());
        nbtTagCompound.setString(key, value);
        nmsItem.setTag(nbtTagCompound);
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    /**
     * Returns null for a null item, for an item without a tag, or when getString gives null.
     */
    @Override
    public String getNbt(ItemStack item, String tag) {
        if (item == null) return null;
        net.minecraft.server.v1_16_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound nbt = nmsItem.getTag();
        // The toString branch, which yields the whole compound as text, is reached only when tag
        // is null.
        return (nbt == null || !nmsItem.hasTag() || nbt.getString(tag) == null) ? null : tag != null ? nbt.getString(tag) : nbt.toString();
    }
}

/*
 * Reads and writes item NBT through the v1_10_R1 server classes; NmsManager loads this class by
 * name when the server package matches. Both setNbt methods turn the Bukkit stack into the
 * server's item, build a new compound that is passed the existing tag only when hasTag is true,
 * add the new data, set that compound as the tag and return a Bukkit copy. Callers must keep the
 * returned stack.
 */
package com.melvotia.itembuilder.wrapper;

import com.melvotia.itembuilder.nms.NmsWrapper;

import net.minecraft.server.v1_10_R1.MojangsonParseException;
import net.minecraft.server.v1_10_R1.MojangsonParser;
import net.minecraft.server.v1_10_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class NmsWrapper_v1_10_R1 implements NmsWrapper {

    @Override
    public ItemStack setNbt(ItemStack itemStack, String nbtTag) {
        try {
            net.minecraft.server.v1_10_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);

            NBTTagCompound nbtTagCompound = new NBTTagCompound();

            if (nmsItem.hasTag()) {
                nbtTagCompound.a(nmsItem.getTag());
            }

            nbtTagCompound.a(MojangsonParser.parse(nbtTag));

            nmsItem.setTag(nbtTagCompound);

            return CraftItemStack.asBukkitCopy(nmsItem);
        } catch (MojangsonParseException e) {
            // If parsing fails, e.g. for {key: with no closing brace, the argument stack comes
            // back as it was and nothing is thrown or logged.
            return itemStack;
        }
    }

    @Override
    public ItemStack setNbt(ItemStack itemStack, String path, String value) {
        net.minecraft.server.v1_10_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);

        NBTTagCompound nbtTagCompound = new NBTTagCompound();

        if (nmsItem.hasTag()) {
            nbtTagCompound.a(nmsItem.getTag());
        }

        // Writes value as a plain string under key path, without parsing.
        nbtTagCompound.setString(path, value);

        nmsItem.setTag(nbtTagCompound);

        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    public String getNbt(ItemStack itemStack, String path) {
        if (itemStack == null) return null;

        net.minecraft.server.v1_10_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);

        NBTTagCompound nbt = nmsItem.getTag();

        // Null comes back for a null stack, an item without a tag, or a key for which getString
        // yields null.
        if (nbt == null || !nmsItem.hasTag() || nbt.getString(path) == null) return null;

        return (path != null) ? nbt.getString(path) : nbt.toString();
    }
}

package com.melvotia.itembuilder.wrapper;

import com.melvotia.itembuilder.nms.NmsWrapper;

import net.minecraft.server.v1_12_R1.MojangsonParseException;
import net.minecraft.server.v1_12_R1.MojangsonParser;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * NmsManager loads this class by name, so the name must stay "NmsWrapper_" plus the server package
 * version.
 */
public class NmsWrapper_v1_12_R1 implements NmsWrapper {

    @Override
    public ItemStack setNbt(ItemStack itemStack, String nbtTag) {
        // Works on an NMS copy. A malformed tag string returns the given stack unchanged.
        try {
            net.minecraft.server.v1_12_R1.ItemStack is = CraftItemStack.asNMSCopy(itemStack);

            NBTTagCompound im = new NBTTagCompound();

            if (is.hasTag()) {
                im.a(is.getTag());
            }

            im.a(MojangsonParser.parse(nbtTag));

            is.setTag(im);

            return CraftItemStack.asBukkitCopy(is);
        } catch (MojangsonParseException e) {
            return itemStack;
        }
    }

    @Override
    public ItemStack setNbt(ItemStack itemStack, String path, String nbtTag) {
        net.minecraft.server.v1_12_R1.ItemStack is = CraftItemStack.asNMSCopy(itemStack);

        NBTTagCompound im = new NBTTagCompound();

        if (is.hasTag()) {
            im.a(is.getTag());
        }

        // Writes nbtTag as a plain string under key path, without parsing.
        im.setString(path, nbtTag);

        is.setTag(im);

        return CraftItemStack.asBukkitCopy(is);
    }

    @Override
    public String getNbt(ItemStack itemStack, String path) {
        if (itemStack == null) return null;

        net.minecraft.server.v1_12_R1.ItemStack is = CraftItemStack.asNMSCopy(itemStack);

        NBTTagCompound item = is.getTag();

        // Null when the stack has no tag. A null path returns the whole tag as text.
        if (item == null || !is.hasTag() || item.getString(path) == null) return null;

        return (path != null) ? item.getString(path) : item.toString();
    }
}

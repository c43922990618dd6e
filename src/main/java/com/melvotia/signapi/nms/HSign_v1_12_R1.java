/*
 * Opens the client's sign editor for a player on a sign block already in the world, using the
 * v1_12_R1 server internals. It first writes the held lines into that block's sign tile entity,
 * with & colour codes translated. SignManager picks this class by the server's package name and
 * builds it by reflection from the manager, the lines and the type.
 */
package com.melvotia.signapi.nms;

import com.melvotia.signapi.api.HSign;
import com.melvotia.signapi.api.HSignManager;

import java.util.List;

import net.minecraft.server.v1_12_R1.BlockPosition;
import net.minecraft.server.v1_12_R1.ChatComponentText;
import net.minecraft.server.v1_12_R1.TileEntitySign;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class HSign_v1_12_R1 extends HSign {

    public HSign_v1_12_R1(final HSignManager hSignManager, final List<String> lines, final Material type) {
        super(hSignManager, lines, type);
    }

    @Override
    protected void openEditor(final Player player, final Block block) {
        // The block must already hold a sign tile entity. Any other tile entity fails the cast,
        // and an empty position gives null.
        final TileEntitySign sign = (TileEntitySign) ((CraftWorld) block.getWorld()).getHandle().getTileEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()));

        // A sign holds four lines; missing ones are blank and extra ones are dropped.
        for (int i = 0; i < sign.lines.length; i++)
            sign.lines[i] = new ChatComponentText(i < this.lines.size() ? ChatColor.translateAlternateColorCodes('&', this.lines.get(i)) : "");

        sign.isEditable = true;
        ((CraftPlayer) player).getHandle().openSign(sign);
    }
}

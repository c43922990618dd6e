/*
 * Holds one server-side world border for a single world and sends it by packet to individual
 * players, so each player can have a separate border. Construction loads the given settings, then
 * update turns the colour into a near-endless size transition and sends the border to each online
 * player mapped to this instance. send and remove keep the manager's player map matching what each
 * client was last sent. Setters touch only the held border, and clients see changes at the next
 * update.
 */
package com.melvotia.borderapi.nms;

import com.melvotia.borderapi.api.HBorderColor;
import com.melvotia.borderapi.api.HBorderManager;
import com.melvotia.borderapi.api.HWorldBorder;

import java.util.Map;

import net.minecraft.server.v1_13_R1.PacketPlayOutWorldBorder;
import net.minecraft.server.v1_13_R1.WorldBorder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_13_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class HWorldBorder_v1_13_R1 extends HWorldBorder {

    private final WorldBorder worldBorder;

    public HWorldBorder_v1_13_R1(HBorderManager hBorderManager, Location center, double size, double damageAmount, double damageBuffer, int warningDistance, int warningTime, HBorderColor color) {
        super(hBorderManager, color);
        this.worldBorder = new WorldBorder();
        // The cast requires the center's world to be a non-null CraftWorld. Of the center, only X
        // and Z are used.
        this.worldBorder.world = ((CraftWorld) center.getWorld()).getHandle();
        this.worldBorder.setCenter(center.getX(), center.getZ());
        this.worldBorder.setSize(size);
        this.worldBorder.setDamageAmount(damageAmount);
        this.worldBorder.setDamageBuffer(damageBuffer);
        this.worldBorder.setWarningDistance(warningDistance);
        this.worldBorder.setWarningTime(warningTime);

        this.update();
    }

    @Override
    public void send(Player player) {
        HWorldBorder hWorldBorder = this.hBorderManager.getPlayerBorder(player);

        // The old border's remove sends the default border and clears the map entry, even when the
        // old border is this instance. Doing it before setPlayerBorder keeps that clearing from
        // wiping the entry made just below.
        if (hWorldBorder != null) hWorldBorder.remove(player);

        PacketPlayOutWorldBorder packetPlayOutWorldBorder = new PacketPlayOutWorldBorder(this.worldBorder, PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packetPlayOutWorldBorder);
        this.hBorderManager.setPlayerBorder(player, this);
    }

    @Override
    public void remove(Player player) {
        // a separate default border in this border's world is sent so this border keeps its own
        // center and size; the packet reads the world
        WorldBorder worldBorder = new WorldBorder();
        worldBorder.world = this.worldBorder.world;
        // Only the world is taken from this border, while center 0,0 and size 59999998 are fixed
        // values.
        worldBorder.setCenter(0, 0);
        worldBorder.setSize(59999998);
        PacketPlayOutWorldBorder packetPlayOutWorldBorder = new PacketPlayOutWorldBorder(worldBorder, PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packetPlayOutWorldBorder);
        this.hBorderManager.removePlayerBorder(player);
    }

    @Override
    public void update() {
        // With Long.MAX_VALUE as duration, the size hardly leaves its start value. For size 100,
        // RED runs 100 to 99.9, GREEN runs 100 to 100.1 and BLUE holds 100. Any other colour makes
        // no transition call.
        switch (this.color) {
            case RED:
                // 1 / 10.0 divides as double to give 0.1, whereas 1 / 10 would truncate to zero.
                this.worldBorder.transitionSizeBetween(this.getSize(), this.getSize() - 1 / 10.0, Long.MAX_VALUE);
                break;
            case GREEN:
                this.worldBorder.transitionSizeBetween(this.getSize(), this.getSize() + 1 / 10.0, Long.MAX_VALUE);
                break;
            case BLUE:
                this.worldBorder.transitionSizeBetween(this.getSize(), this.getSize(), Long.MAX_VALUE);
                break;
        }

        PacketPlayOutWorldBorder packetPlayOutWorldBorder = new PacketPlayOutWorldBorder(this.worldBorder, PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE);

        // The map is keyed by player name, and offline players come back null from getPlayerExact
        // and are skipped. Only players mapped to this instance are sent the packet.
        for (Map.Entry<String, HWorldBorder> hWorldBorderEntry : this.hBorderManager.getPlayerBorderMap().entrySet()) {
            Player player = Bukkit.getPlayerExact(hWorldBorderEntry.getKey());

            if (player != null && hWorldBorderEntry.getValue().equals(this))
                ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packetPlayOutWorldBorder);
        }
    }

    @Override
    public Location getCenter() {
        // A border has no height, so Y is set to 64.
        return new Location(this.worldBorder.world.getWorld(), this.worldBorder.getCenterX(), 64, this.worldBorder.getCenterZ());
    }

    @Override
    public void setCenter(Location center) {
        // Only the held border changes, and clients see it after update runs.
        this.worldBorder.setCenter(center.getX(), center.getZ());
    }

    @Override
    public HBorderColor getColor() {
        return this.color;
    }

    @Override
    public void setColor(HBorderColor color) {
        this.color = color;
    }

    @Override
    public double getSize() {
        return this.worldBorder.getSize();
    }

    @Override
    public void setSize(double size) {
        this.worldBorder.setSize(size);
    }

    @Override
    public double getDamageAmount() {
        return this.worldBorder.getDamageAmount();
    }

    @Override
    public void setDamageAmount(double damageAmount) {
        this.worldBorder.setDamageAmount(damageAmount);
    }

    @Override
    public double getDamageBuffer() {
        return this.worldBorder.getDamageBuffer();
    }

    @Override
    public void setDamageBuffer(double damageBuffer) {
        this.worldBorder.setDamageBuffer(damageBuffer);
    }

    @Override
    public int getWarningDistance() {
        return this.worldBorder.getWarningDistance();
    }

    @Override
    public void setWarningDistance(int warningDistance) {
        this.worldBorder.setWarningDistance(warningDistance);
    }

    @Override
    public int getWarningTime() {
        return this.worldBorder.getWarningTime();
    }

    @Override
    public void setWarningTime(int warningTime) {
        this.worldBorder.setWarningTime(warningTime);
    }
}

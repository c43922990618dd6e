/*
 * Border implementation for servers whose internal package is v1_11_R1, loaded by name from the
 * manager. It wraps its own server-side WorldBorder and talks to clients only through INITIALIZE
 * packets. send shows the border to one player and records it, remove sends a replacement border
 * and drops the record, and update re-applies the colour and rebroadcasts. Setters alone never
 * notify players.
 */
package com.melvotia.borderapi.nms;

import com.melvotia.borderapi.api.HBorderColor;
import com.melvotia.borderapi.api.HBorderManager;
import com.melvotia.borderapi.api.HWorldBorder;

import java.util.Map;

import net.minecraft.server.v1_11_R1.PacketPlayOutWorldBorder;
import net.minecraft.server.v1_11_R1.WorldBorder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class HWorldBorder_v1_11_R1 extends HWorldBorder {

    /**
     * Single store for the center, size, damage and warning settings behind every getter and
     * setter here.
     */
    private final WorldBorder worldBorder;

    public HWorldBorder_v1_11_R1(final HBorderManager hBorderManager, final Location location, final double size, final double damageAmount, final double damageBuffer, final int warningDistance, final int warningTime, final HBorderColor color) {
        super(hBorderManager, color);
        this.worldBorder = new WorldBorder();
        // The location only supplies the world handle and the X and Z of the center; its Y is
        // ignored.
        this.worldBorder.world = ((CraftWorld) location.getWorld()).getHandle();
        this.worldBorder.setCenter(location.getX(), location.getZ());
        this.worldBorder.setSize(size);
        this.worldBorder.setDamageAmount(damageAmount);
        this.worldBorder.setDamageBuffer(damageBuffer);
        this.worldBorder.setWarningDistance(warningDistance);
        this.worldBorder.setWarningTime(warningTime);

        // Sets up the colour transition. Because nothing in the manager's map points at this fresh
        // object, the broadcast loop sends nothing yet.
        this.update();
    }

    @Override
    public void send(final Player player) {
        // Resets the player's current border first, even if it is this same object. remove clears
        // the map entry, so setPlayerBorder has to come after it.
        final HWorldBorder hWorldBorder = hBorderManager.getPlayerBorder(player);
        if (hWorldBorder != null)
            hWorldBorder.remove(player);

        final PacketPlayOutWorldBorder packetPlayOutWorldBorder = new PacketPlayOutWorldBorder(this.worldBorder, PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packetPlayOutWorldBorder);

        hBorderManager.setPlayerBorder(player, this);
    }

    @Override
    public void remove(final Player player) {
        // a separate border so this border's own center and size stay unchanged
        final WorldBorder worldBorder = new WorldBorder();
        // Copies only the world. The center is 0,0 and the size is the fixed 59999998, so the
        // client's view of this border is overwritten.
        worldBorder.world = this.worldBorder.world;
        worldBorder.setCenter(0, 0);
        worldBorder.setSize(59999998);

        final PacketPlayOutWorldBorder packetPlayOutWorldBorder = new PacketPlayOutWorldBorder(worldBorder, PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packetPlayOutWorldBorder);

        // Drops the entry for this player name no matter which border it referred to.
        hBorderManager.removePlayerBorder(player);
    }

    @Override
    public void update() {
        // Colour becomes a size transition over Long.MAX_VALUE. RED targets size minus 0.1, GREEN
        // size plus 0.1, and BLUE the same size. With size 20, GREEN runs from 20 to 20.1, and the
        // client shows a growing border green.
        switch (color) {
            case RED:
                this.worldBorder.transitionSizeBetween(this.getSize(), this.getSize() - 0.1, Long.MAX_VALUE);
                break;
            case GREEN:
                this.worldBorder.transitionSizeBetween(this.getSize(), this.getSize() + 0.1, Long.MAX_VALUE);
                break;
            case BLUE:
                this.worldBorder.transitionSizeBetween(this.getSize(), this.getSize(), Long.MAX_VALUE);
                break;
        }

        final PacketPlayOutWorldBorder packetPlayOutWorldBorder = new PacketPlayOutWorldBorder(this.worldBorder, PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE);
        // Every assignment is checked, and only online players whose entry is this very object
        // receive the packet. Names that no longer resolve to a player stay in the map.
        for (final Map.Entry<String, HWorldBorder> entry : hBorderManager.getPlayerBorderMap().entrySet()) {
            final Player player = Bukkit.getPlayerExact(entry.getKey());
            if (player != null && entry.getValue().equals(this))
                ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packetPlayOutWorldBorder);
        }
    }

    @Override
    public Location getCenter() {
        // Y is always 64, since the border stores only X and Z.
        return new Location(worldBorder.world.getWorld(), worldBorder.getCenterX(), 64, worldBorder.getCenterZ());
    }

    @Override
    public void setCenter(final Location location) {
        worldBorder.setCenter(location.getX(), location.getZ());
    }

    @Override
    public HBorderColor getColor() {
        return color;
    }

    @Override
    public void setColor(final HBorderColor color) {
        this.color = color;
    }

    @Override
    public double getSize() {
        return worldBorder.getSize();
    }

    @Override
    public void setSize(final double size) {
        // Updates only the wrapped border; players see the new size after update or send.
        worldBorder.setSize(size);
    }

    @Override
    public double getDamageAmount() {
        return worldBorder.getDamageAmount();
    }

    @Override
    public void setDamageAmount(final double damageAmount) {
        worldBorder.setDamageAmount(damageAmount);
    }

    @Override
    public double getDamageBuffer() {
        return worldBorder.getDamageBuffer();
    }

    @Override
    public void setDamageBuffer(final double damageBuffer) {
        worldBorder.setDamageBuffer(damageBuffer);
    }

    @Override
    public int getWarningDistance() {
        return worldBorder.getWarningDistance();
    }

    @Override
    public void setWarningDistance(final int warningDistance) {
        worldBorder.setWarningDistance(warningDistance);
    }

    @Override
    public int getWarningTime() {
        return worldBorder.getWarningTime();
    }

    @Override
    public void setWarningTime(final int warningTime) {
        worldBorder.setWarningTime(warningTime);
    }
}

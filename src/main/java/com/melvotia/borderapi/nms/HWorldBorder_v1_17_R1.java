/*
 * Gives chosen players a world border of their own on this server build. A private server-side
 * border object holds the center, size, damage and warning settings, and packets built from it go
 * straight to each player's client; the world's real border is not changed. The manager's map from
 * player name to border is the shared state. send moves a player onto this border, remove puts the
 * player's client back on the default border and drops the mapping, and update re-sends the
 * current state to every online player mapped here. The setters change only the held object, so
 * clients see a change only after update or send runs.
 */
package com.melvotia.borderapi.nms;

import com.melvotia.borderapi.api.HBorderColor;
import com.melvotia.borderapi.api.HBorderManager;
import com.melvotia.borderapi.api.HWorldBorder;

import java.util.Map;

import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.world.level.border.WorldBorder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class HWorldBorder_v1_17_R1 extends HWorldBorder {

    /**
     * Created new in the constructor rather than taken from the world, so edits here reach only
     * clients that get packets built from it; every getter and setter below reads or writes it
     * directly.
     */
    private final WorldBorder worldBorder;

    /**
     * The world handle is assigned before anything else because getCenter and remove both read it.
     * update runs last so the colour transition starts from the final size.
     */
    public HWorldBorder_v1_17_R1(HBorderManager hBorderManager, Location center, double size, double damageAmount,
                                 double damageBuffer, int warningDistance, int warningTime, HBorderColor color) {
        super(hBorderManager, color);
        this.worldBorder = new WorldBorder();
        this.worldBorder.world = ((CraftWorld) center.getWorld()).getHandle();
        this.worldBorder.setCenter(center.getX(), center.getZ());
        this.worldBorder.setSize(size);
        this.worldBorder.setDamageAmount(damageAmount);
        this.worldBorder.setDamageBuffer(damageBuffer);
        this.worldBorder.setWarningDistance(warningDistance);
        this.worldBorder.setWarningTime(warningTime);
        this.update();
    }

    public void send(Player player) {
        // The player's current border is removed first, so the client is reset and the mapping
        // dropped before this border's state arrives, even when the old border is this one.
        HWorldBorder oldBorder = this.hBorderManager.getPlayerBorder(player);

        if (oldBorder != null)
            oldBorder.remove(player);

        ClientboundInitializeBorderPacket initializeBorderPacket = new ClientboundInitializeBorderPacket(this.worldBorder);
        ((CraftPlayer) player).getHandle().b.sendPacket(initializeBorderPacket);
        // The mapping is recorded after the packet goes out; from then on update re-sends to this
        // player.
        this.hBorderManager.setPlayerBorder(player, this);
    }

    public void remove(Player player) {
        // reset to the vanilla default border, sent as a separate border in this border's world so
        // this border keeps its own center and size for the other players and later sends
        WorldBorder worldBorder = new WorldBorder();
        worldBorder.world = this.worldBorder.world;
        worldBorder.setCenter(0, 0);
        worldBorder.setSize(5.9999998E7D);
        ClientboundInitializeBorderPacket initializeBorderPacket = new ClientboundInitializeBorderPacket(worldBorder);
        ((CraftPlayer) player).getHandle().b.sendPacket(initializeBorderPacket);
        // With the mapping gone, later update calls on this border skip the player.
        this.hBorderManager.removePlayerBorder(player);
    }

    public void update() {
        // the client colours a shrinking border red, a growing one green and a static one blue
        switch (this.color) {
            case RED:
                // Example: at size 100 this sets a transition from 100 to 99.9 spread over
                // Long.MAX_VALUE, so the size hardly moves while the client still sees shrinking.
                // A colour outside these three cases leaves the transition as it was.
                this.worldBorder.transitionSizeBetween(this.getSize(), this.getSize() - .1, Long.MAX_VALUE);
                break;
            case GREEN:
                this.worldBorder.transitionSizeBetween(this.getSize(), this.getSize() + .1, Long.MAX_VALUE);
                break;
            case BLUE:
                this.worldBorder.transitionSizeBetween(this.getSize(), this.getSize(), Long.MAX_VALUE);
                break;
        }

        // The packet is built once and shared by every recipient in the loop.
        ClientboundInitializeBorderPacket initializeBorderPacket = new ClientboundInitializeBorderPacket(this.worldBorder);
        for (Map.Entry<String, HWorldBorder> entry : this.hBorderManager.getPlayerBorderMap().entrySet()) {
            // Map keys are player names. getPlayerExact returns null when no online player has
            // that name, and such entries are skipped.
            Player player = Bukkit.getPlayerExact(entry.getKey());

            // Only players whose mapped border equals this one are sent the packet, so players on
            // other borders keep their own state.
            if (player != null)
                if (entry.getValue().equals(this))
                    ((CraftPlayer) player).getHandle().b.sendPacket(initializeBorderPacket);
        }
    }

    public Location getCenter() {
        // Y is fixed at 64 because the border stores only X and Z. The world comes from the handle
        // set in the constructor.
        return new Location(
                this.worldBorder.world.getWorld(),
                this.worldBorder.getCenterX(),
                64,
                this.worldBorder.getCenterZ()
        );
    }

    public void setCenter(Location center) {
        // Only X and Z are used. Clients see the new center after the next update or send.
        this.worldBorder.setCenter(center.getX(), center.getZ());
    }

    public HBorderColor getColor() {
        return this.color;
    }

    public void setColor(HBorderColor color) {
        // This has no effect on clients until update runs, because update is where the colour
        // becomes a size transition.
        this.color = color;
    }

    public double getSize() {
        return this.worldBorder.getSize();
    }

    public void setSize(double size) {
        // Nothing is sent here. Calling update pushes the new size and sets the colour transition
        // again around it.
        this.worldBorder.setSize(size);
    }

    public double getDamageAmount() {
        return this.worldBorder.getDamageAmount();
    }

    public void setDamageAmount(double damageAmount) {
        this.worldBorder.setDamageAmount(damageAmount);
    }

    public double getDamageBuffer() {
        return this.worldBorder.getDamageBuffer();
    }

    public void setDamageBuffer(double damageBuffer) {
        this.worldBorder.setDamageBuffer(damageBuffer);
    }

    public int getWarningDistance() {
        return this.worldBorder.getWarningDistance();
    }

    public void setWarningDistance(int warningDistance) {
        this.worldBorder.setWarningDistance(warningDistance);
    }

    public int getWarningTime() {
        return this.worldBorder.getWarningTime();
    }

    public void setWarningTime(int warningTime) {
        this.worldBorder.setWarningTime(warningTime);
    }
}

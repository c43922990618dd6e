/*
 * Base type for one border shown to chosen players. It keeps the manager that records who sees
 * which border, plus the colour, while subclasses hold the geometry. send shows the border to a
 * player, remove takes it away, and update rebroadcasts the settings after setters change them.
 */
package com.melvotia.borderapi.api;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public abstract class HWorldBorder {

    /**
     * Subclasses use this in send, remove and update to look up and record player assignments.
     */
    protected HBorderManager hBorderManager;
    protected HBorderColor color;

    public HWorldBorder(final HBorderManager hBorderManager, final HBorderColor color) {
        this.hBorderManager = hBorderManager;
        this.color = color;
    }

    public abstract void send(final Player player);

    public abstract void remove(final Player player);

    public abstract void update();

    public abstract Location getCenter();

    public abstract void setCenter(final Location location);

    public abstract HBorderColor getColor();

    public abstract void setColor(final HBorderColor color);

    public abstract double getSize();

    public abstract void setSize(final double size);

    public abstract double getDamageAmount();

    public abstract void setDamageAmount(final double damageAmount);

    public abstract double getDamageBuffer();

    public abstract void setDamageBuffer(final double damageBuffer);

    public abstract int getWarningDistance();

    public abstract void setWarningDistance(final int warningDistance);

    public abstract int getWarningTime();

    public abstract void setWarningTime(final int warningTime);

}

/*
 * Collects border settings through chained setters and hands them all, in one call, to the
 * manager's createWorldBorder when create() runs. Unset fields keep their defaults: size 16,
 * colour BLUE, zero damage and warning values, and no center.
 */
package com.melvotia.borderapi.bukkit;

import com.melvotia.borderapi.api.HBorderColor;
import com.melvotia.borderapi.api.HBorderCreator;
import com.melvotia.borderapi.api.HWorldBorder;

import org.bukkit.Location;

public class BorderCreator implements HBorderCreator {

    private final BorderAPI borderAPI;

    /**
     * Stays null until setCenter is called. The border constructor reads its world, so create()
     * without a center fails inside the reflective call, and the manager then returns null.
     */
    private Location center;
    private double size = 16;
    private double damageAmount = 0;
    private double damageBuffer = 0;
    private int warningDistance = 0;
    private int warningTime = 0;
    private HBorderColor color = HBorderColor.BLUE;

    BorderCreator(final BorderAPI borderAPI) {
        this.borderAPI = borderAPI;
    }

    @Override
    public BorderCreator setCenter(final Location center) {
        this.center = center;
        return this;
    }

    @Override
    public BorderCreator setSize(final double size) {
        this.size = size;
        return this;
    }

    @Override
    public BorderCreator setDamageAmount(final double damageAmount) {
        this.damageAmount = damageAmount;
        return this;
    }

    @Override
    public BorderCreator setDamageBuffer(final double damageBuffer) {
        this.damageBuffer = damageBuffer;
        return this;
    }

    @Override
    public BorderCreator setWarningDistance(final int warningDistance) {
        this.warningDistance = warningDistance;
        return this;
    }

    @Override
    public BorderCreator setWarningTime(final int warningTime) {
        this.warningTime = warningTime;
        return this;
    }

    @Override
    public BorderCreator setColor(final HBorderColor color) {
        this.color = color;
        return this;
    }

    @Override
    public HWorldBorder create() {
        // Builds a new border on every call, so one builder can produce several borders with
        // identical settings.
        return borderAPI.getBorderManager().createWorldBorder(this.center, this.size, this.damageAmount, this.damageBuffer, this.warningDistance, this.warningTime, this.color);
    }
}

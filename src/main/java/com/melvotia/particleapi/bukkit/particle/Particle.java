package com.melvotia.particleapi.bukkit.particle;

import org.bukkit.util.Vector;

/**
 * A burst of particles: the Bukkit particle name, how many, their speed and how far they spread
 * on each axis.
 */
public class Particle {

    private final String name;
    private final int amount;
    private final double speed;
    private final Vector offset;

    public Particle(final String name, final int amount, final double speed, final Vector offset) {
        this.name = name;
        this.amount = amount;
        this.speed = speed;
        this.offset = offset;
    }

    public String getName() {
        return this.name;
    }

    public int getAmount() {
        return this.amount;
    }

    public double getSpeed() {
        return this.speed;
    }

    public Vector getOffset() {
        return this.offset;
    }
}

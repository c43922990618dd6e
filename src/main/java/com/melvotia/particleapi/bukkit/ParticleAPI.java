package com.melvotia.particleapi.bukkit;

import com.melvotia.particleapi.bukkit.particle.Particle;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ParticleAPI {

    private static ParticleAPI instance;

    private ParticleAPI() {
    }

    /**
     * Returns the one shared instance; sending needs no plugin, so the argument is not kept.
     */
    public static ParticleAPI getInstance(final Plugin plugin) {
        if (instance == null)
            instance = new ParticleAPI();
        return instance;
    }

    /**
     * Shows the particle to this player only. An unknown particle name throws
     * IllegalArgumentException.
     */
    public void send(final Player player, final Location location, final Particle particle) {
        player.spawnParticle(org.bukkit.Particle.valueOf(particle.getName()), location, particle.getAmount(),
                particle.getOffset().getX(), particle.getOffset().getY(), particle.getOffset().getZ(), particle.getSpeed());
    }
}

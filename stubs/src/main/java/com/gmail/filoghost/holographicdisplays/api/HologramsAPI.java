// Stand-in for HolographicDisplays' API entry: makes holograms and keeps them in memory by plug-in.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public final class HologramsAPI {

    private static final Map<Plugin, List<Hologram>> HOLOGRAMS = new ConcurrentHashMap<>();

    private HologramsAPI() {
    }

    public static Hologram createHologram(final Plugin plugin, final Location location) {
        final Hologram hologram = new Hologram(plugin, location);
        HOLOGRAMS.computeIfAbsent(plugin, key -> new CopyOnWriteArrayList<>()).add(hologram);
        return hologram;
    }

    /**
     * @return the plug-in's holograms not yet deleted, in the order they were made.
     */
    public static Collection<Hologram> getHolograms(final Plugin plugin) {
        return new ArrayList<>(HOLOGRAMS.getOrDefault(plugin, new ArrayList<>()));
    }

    static void remove(final Hologram hologram) {
        final List<Hologram> holograms = HOLOGRAMS.get(hologram.getPlugin());
        if (holograms != null) holograms.remove(hologram);
    }
}

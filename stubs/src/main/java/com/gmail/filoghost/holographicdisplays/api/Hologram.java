// Stand-in for HolographicDisplays' hologram: text lines at a location, kept in memory.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class Hologram {
    private final Plugin plugin;
    private final List<TextLine> lines = new CopyOnWriteArrayList<>();
    private Location location;
    private boolean deleted;

    Hologram(final Plugin plugin, final Location location) {
        this.plugin = plugin;
        this.location = location.clone();
    }

    Plugin getPlugin() {
        return this.plugin;
    }

    public TextLine appendTextLine(final String text) {
        final TextLine line = new TextLine(text);
        this.lines.add(line);
        return line;
    }

    public TextLine getLine(final int index) {
        return this.lines.get(index);
    }

    public Location getLocation() {
        return this.location.clone();
    }

    /**
     * Only the stored location changes here; HolographicDisplays also moves the shown lines in the
     * world.
     */
    public void teleport(final Location location) {
        this.location = location.clone();
    }

    /**
     * Removes the hologram from its plug-in's holograms.
     */
    public void delete() {
        this.deleted = true;
        HologramsAPI.remove(this);
    }

    public boolean isDeleted() {
        return this.deleted;
    }
}

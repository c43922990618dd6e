/*
 * Round-trips a Location through comma-separated text; yaw and pitch are not written, so parsed
 * locations have both at zero.
 */
package com.melvotia.claimsystem.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Turns a location into the text "world,x,y,z" and back.
 */
public class LocationSerializer {

    public static String getStringFromLocation(final Location location) {
        return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ();
    }

    public static Location getLocationFromString(final String text) {
        final String[] parts = text.split(",");

        // An unloaded world name gives a null world, and text with fewer than four parts throws.
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]));
    }
}

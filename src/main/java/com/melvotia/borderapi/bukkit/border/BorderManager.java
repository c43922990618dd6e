/*
 * Keeps per-player border assignments in a name-keyed map. It creates border objects by picking,
 * through reflection, the implementation that matches the running server's internal package
 * version. The Player overloads delegate to the name versions, so a name maps to at most one
 * border, and setPlayerBorder replaces any earlier one.
 */
package com.melvotia.borderapi.bukkit.border;

import com.melvotia.borderapi.api.HBorderColor;
import com.melvotia.borderapi.api.HBorderManager;
import com.melvotia.borderapi.api.HWorldBorder;
import com.melvotia.borderapi.bukkit.BorderAPI;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class BorderManager implements HBorderManager {

    private final BorderAPI borderAPI;
    private final Map<String, HWorldBorder> playerBorderMap;

    public BorderManager(final BorderAPI borderAPI) {
        this.borderAPI = borderAPI;
        this.playerBorderMap = new HashMap<>();
    }

    @Override
    public Map<String, HWorldBorder> getPlayerBorderMap() {
        // Returns the live map itself. Border update() iterates it to find viewers, so edits made
        // through it change the assignments.
        return this.playerBorderMap;
    }

    @Override
    public void setPlayerBorder(final String playerName, final HWorldBorder worldBorder) {
        this.playerBorderMap.put(playerName, worldBorder);
    }

    @Override
    public void setPlayerBorder(final Player player, final HWorldBorder worldBorder) {
        this.setPlayerBorder(player.getName(), worldBorder);
    }

    @Override
    public void removePlayerBorder(final String playerName) {
        this.playerBorderMap.remove(playerName);
    }

    @Override
    public void removePlayerBorder(final Player player) {
        this.removePlayerBorder(player.getName());
    }

    @Override
    public HWorldBorder getPlayerBorder(final String playerName) {
        return this.playerBorderMap.get(playerName);
    }

    @Override
    public HWorldBorder getPlayerBorder(final Player player) {
        return this.playerBorderMap.get(player.getName());
    }

    @Override
    public HWorldBorder createWorldBorder(final Location location, final double size, final double damageAmount, final double damageBuffer, final int warningDistance, final int warningTime, final HBorderColor borderColor) {
        // Takes the fourth dot-separated part of the server class name. For example,
        // org.bukkit.craftbukkit.v1_10_R1.CraftServer gives v1_10_R1, which selects
        // HWorldBorder_v1_10_R1.
        final String serverVersion = borderAPI.getPlugin().getServer().getClass().getName().split("\\.")[3];
        try {
            final Class<?> clazz = Class.forName("com.melvotia.borderapi.nms.HWorldBorder_" + serverVersion);
            // The parameter types must match the border classes' constructors exactly. The new
            // border is not yet assigned to any player.
            return (HWorldBorder) clazz.getConstructor(HBorderManager.class, Location.class, double.class, double.class, double.class, int.class, int.class, HBorderColor.class)
                    .newInstance(borderAPI.getBorderManager(), location, size, damageAmount, damageBuffer, warningDistance, warningTime, borderColor);
        } catch (final InvocationTargetException | ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            // Any reflection failure, including an exception thrown inside the border constructor,
            // is printed and yields null, so callers must check the result.
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Records which border each player is shown, keyed by player name, and builds new borders. The
 * Player overloads resolve to the name, so both forms reach the same entry. createWorldBorder
 * takes every setting positionally, in the builder's order.
 */
package com.melvotia.borderapi.api;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface HBorderManager {

    Map<String, HWorldBorder> getPlayerBorderMap();

    void setPlayerBorder(final String playerName, final HWorldBorder worldBorder);

    void setPlayerBorder(final Player player, final HWorldBorder worldBorder);

    void removePlayerBorder(final String playerName);

    void removePlayerBorder(final Player player);

    HWorldBorder getPlayerBorder(final String playerName);

    HWorldBorder getPlayerBorder(final Player player);

    HWorldBorder createWorldBorder(final Location location, final double size, final double damageAmount, final double damageBuffer, final int warningDistance, final int warningTime, final HBorderColor borderColor);

}

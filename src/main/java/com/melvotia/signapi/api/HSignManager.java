package com.melvotia.signapi.api;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Holds at most one sign per player name: the sign whose editor the player has open.
 */
public interface HSignManager {

    void setPlayerSign(final Player player, final HSign sign);

    HSign getPlayerSign(final Player player);

    void removePlayerSign(final Player player);

    HSign createSign(final List<String> lines, final Material type);

}

package com.melvotia.signapi.bukkit.sign;

import com.melvotia.signapi.api.HSign;
import com.melvotia.signapi.api.HSignManager;
import com.melvotia.signapi.bukkit.SignAPI;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class SignManager implements HSignManager {

    private final SignAPI signAPI;
    /**
     * Keyed by player name. A later sign for the same name replaces the earlier one.
     */
    private final Map<String, HSign> playerSignMap = new HashMap<>();

    public SignManager(final SignAPI signAPI) {
        this.signAPI = signAPI;
    }

    @Override
    public void setPlayerSign(final Player player, final HSign sign) {
        this.playerSignMap.put(player.getName(), sign);
    }

    @Override
    public HSign getPlayerSign(final Player player) {
        return this.playerSignMap.get(player.getName());
    }

    @Override
    public void removePlayerSign(final Player player) {
        this.playerSignMap.remove(player.getName());
    }

    @Override
    public HSign createSign(final List<String> lines, final Material type) {
        // The server class's package names the version, e.g. v1_12_R1 selects HSign_v1_12_R1.
        final String serverVersion = signAPI.getPlugin().getServer().getClass().getName().split("\\.")[3];
        try {
            final Class<?> clazz = Class.forName("com.melvotia.signapi.nms.HSign_" + serverVersion);
            // A missing class for this version is printed and yields null.
            return (HSign) clazz.getConstructor(HSignManager.class, List.class, Material.class).newInstance(this, lines, type);
        } catch (final InvocationTargetException | ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}

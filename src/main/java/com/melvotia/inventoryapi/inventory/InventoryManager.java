/*
 * Tracks one HInventory per player in a HashMap keyed by player name. Each Player overload
 * forwards player.getName() to its String counterpart, so both forms read and write the same
 * entry. setPlayerInventory replaces any earlier entry for that name. getId returns null when no
 * entry exists.
 */
package com.melvotia.inventoryapi.inventory;

import com.melvotia.inventoryapi.InventoryAPI;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class InventoryManager {

    private InventoryAPI inventoryAPI;

    private final Plugin plugin;
    private final Map<String, HInventory> playerInventoryMap = new HashMap<>();

    public InventoryManager(InventoryAPI inventoryAPI) {
        this.inventoryAPI = inventoryAPI;
        this.plugin = inventoryAPI.getPlugin();
    }

    /**
     * Returns the map itself rather than a copy, so changes made through it show up in every
     * lookup here.
     */
    public Map<String, HInventory> getPlayerInventoryMap() {
        return playerInventoryMap;
    }

    public HInventory getPlayerInventory(String playerName) {
        return this.playerInventoryMap.get(playerName);
    }

    public HInventory getPlayerInventory(final Player player) {
        return getPlayerInventory(player.getName());
    }

    /**
     * A null hInventory is stored as is and later reads the same as a missing entry, so getId
     * returns null for it.
     */
    public void setPlayerInventory(String playerName, HInventory hInventory) {
        this.playerInventoryMap.put(playerName, hInventory);
    }

    public void setPlayerInventory(final Player player, HInventory hInventory) {
        setPlayerInventory(player.getName(), hInventory);
    }

    public String getId(String playerName) {
        HInventory hInventory = getPlayerInventory(playerName);

        return hInventory != null ? hInventory.getId() : null;
    }

    public String getId(final Player player) {
        return getId(player.getName());
    }

}

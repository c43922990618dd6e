package com.melvotia.inventoryapi;

import com.melvotia.inventoryapi.inventory.HInventory;

import org.bukkit.ChatColor;
import org.bukkit.event.inventory.InventoryType;

/**
 * Fluent builder: each setter returns the same creator, and create() builds one menu from the
 * values set so far.
 */
public class InventoryCreator {

    private final InventoryAPI inventoryAPI;

    /**
     * Defaults: a closable, non-clickable chest of 3 rows with an empty title and id.
     */
    private String title = "";
    private int size = 3;
    private boolean clickable = false;
    private boolean closable = true;
    private InventoryType inventoryType = InventoryType.CHEST;
    private String id = "";

    InventoryCreator(final InventoryAPI inventoryAPI) {
        this.inventoryAPI = inventoryAPI;
    }

    /**
     * '&' color codes are translated.
     */
    public InventoryCreator setTitle(final String title) {
        this.title = ChatColor.translateAlternateColorCodes('&', title);
        return this;
    }

    /**
     * The size is a row count; a chest holds 9 slots a row.
     */
    public InventoryCreator setSize(final int size) {
        this.size = size;
        return this;
    }

    /**
     * A menu that is not clickable cancels every click made while it is open.
     */
    public InventoryCreator setClickable(final boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * A menu that is not closable opens again one tick after the player closes it.
     */
    public InventoryCreator setClosable(final boolean closable) {
        this.closable = closable;
        return this;
    }

    public InventoryCreator setInventoryType(final InventoryType inventoryType) {
        this.inventoryType = inventoryType;
        return this;
    }

    public InventoryCreator setId(final String id) {
        this.id = id;
        return this;
    }

    /**
     * Each call builds a new menu from the current values, so one creator can be reused.
     */
    public HInventory create() {
        return new HInventory(this.inventoryAPI.getInventoryManager(), this.title, this.size, this.inventoryType, this.clickable, this.closable, this.id);
    }
}

package com.melvotia.inventoryapi.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * One menu: a Bukkit inventory whose holder is this menu, the click action of each slot and the
 * actions run when it closes.
 */
public class HInventory implements InventoryHolder {

    private final InventoryManager inventoryManager;
    private final String id;
    private final int size;
    private final boolean clickable;
    private boolean closable;
    private final Inventory inventory;
    private final Map<Integer, ClickableItem> items = new HashMap<>();
    private final Pagination pagination = new Pagination(this);

    /**
     * Run by the close listener when the menu really closes (not when it reopens). Callers may run
     * it themselves; the event is then null.
     */
    public Consumer<InventoryCloseEvent> closeChecker = event -> {
    };

    public HInventory(final InventoryManager inventoryManager, final String title, final int size, final InventoryType inventoryType, final boolean clickable, final boolean closable, final String id) {
        this.inventoryManager = inventoryManager;
        this.id = id;
        this.size = size;
        this.clickable = clickable;
        this.closable = closable;
        this.inventory = inventoryType == InventoryType.CHEST ? Bukkit.createInventory(this, size * 9, title) : Bukkit.createInventory(this, inventoryType, title);
    }

    /**
     * Empties every slot and forgets every click action.
     */
    public void guiAir() {
        this.inventory.clear();
        this.items.clear();
    }

    public void setItem(final int slot, final ClickableItem clickableItem) {
        this.items.put(slot, clickableItem);
        this.inventory.setItem(slot, clickableItem.getItem());
    }

    /**
     * Empties one slot; used by the pagination for slots past the last item.
     */
    void removeItem(final int slot) {
        this.items.remove(slot);
        this.inventory.setItem(slot, null);
    }

    /**
     * Null when the slot has no click action.
     */
    public ClickableItem getClickableItem(final int slot) {
        return this.items.get(slot);
    }

    /**
     * Records this menu as the player's menu before the view changes, so the close actions of the
     * menu being replaced already read this menu's id.
     */
    public void open(final Player player) {
        this.inventoryManager.setPlayerInventory(player, this);
        player.openInventory(this.inventory);
    }

    /**
     * Closes the player's view; a menu that is not closable opens again.
     */
    public void close(final Player player) {
        player.closeInventory();
    }

    /**
     * Adds an action run when the menu closes, after those added before it.
     */
    public void whenClosed(final Consumer<InventoryCloseEvent> closeChecker) {
        this.closeChecker = this.closeChecker.andThen(closeChecker);
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public boolean isClosable() {
        return this.closable;
    }

    public void setClosable(final boolean closable) {
        this.closable = closable;
    }

    public Pagination getPagination() {
        return this.pagination;
    }

    /**
     * The size in rows, as given to the creator.
     */
    public int getSize() {
        return this.size;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public Inventory getInventory() {
        return this.inventory;
    }
}

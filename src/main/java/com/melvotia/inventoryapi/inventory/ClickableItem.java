package com.melvotia.inventoryapi.inventory;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An item shown in a menu slot with the action run when the player clicks that slot.
 */
public class ClickableItem {

    private final ItemStack item;
    private final Consumer<InventoryClickEvent> click;

    private ClickableItem(final ItemStack item, final Consumer<InventoryClickEvent> click) {
        this.item = item;
        this.click = click;
    }

    public static ClickableItem of(final ItemStack item, final Consumer<InventoryClickEvent> click) {
        return new ClickableItem(item, click);
    }

    public ItemStack getItem() {
        return this.item;
    }

    public Consumer<InventoryClickEvent> getClick() {
        return this.click;
    }
}

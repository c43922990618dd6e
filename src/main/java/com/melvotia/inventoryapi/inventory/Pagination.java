package com.melvotia.inventoryapi.inventory;

import java.util.ArrayList;
import java.util.List;

/**
 * Spreads a list of items over the given slots of a menu, one page at a time. Setting the items or
 * the slots shows the first page again.
 */
public class Pagination {

    private final HInventory hInventory;
    private List<ClickableItem> items = new ArrayList<>();
    private List<Integer> itemSlots = new ArrayList<>();
    private int page = 0;

    Pagination(final HInventory hInventory) {
        this.hInventory = hInventory;
    }

    public void setItems(final List<ClickableItem> items) {
        this.items = items;
        this.page = 0;
        this.fill();
    }

    public void setItemSlots(final List<Integer> itemSlots) {
        this.itemSlots = itemSlots;
        this.page = 0;
        this.fill();
    }

    /**
     * Does nothing on the last page.
     */
    public void nextPage() {
        if (!this.itemSlots.isEmpty() && (this.page + 1) * this.itemSlots.size() < this.items.size()) {
            this.page++;
            this.fill();
        }
    }

    /**
     * Does nothing on the first page.
     */
    public void previousPage() {
        if (this.page > 0) {
            this.page--;
            this.fill();
        }
    }

    /**
     * Puts this page's items in the slots in order and empties the slots left over.
     */
    private void fill() {
        for (int i = 0; i < this.itemSlots.size(); i++) {
            final int index = this.page * this.itemSlots.size() + i;

            if (index < this.items.size())
                this.hInventory.setItem(this.itemSlots.get(i), this.items.get(index));
            else
                this.hInventory.removeItem(this.itemSlots.get(i));
        }
    }
}

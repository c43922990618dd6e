// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): an inventory of item slots with a title and viewers.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() { return items.length; }
    @Override
    public String getTitle() { return title; }
    @Override
    public ItemStack getItem(int index) { return items[index]; }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public int first(Material material) {
        for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getType() == material) return i;
        return -1;
    }

    @Override
    public void clear() { Arrays.fill(items, null); }
    @Override
    public List<HumanEntity> getViewers() { return viewers; }
    @Override
    public InventoryType getType() { return type; }
    @Override
    public InventoryHolder getHolder() { return holder; }
    /**
     * A set through this iterator stores the stack as given, without the copy and AIR-to-null step
     * of setItem that CraftBukkit's iterator goes through.
     */
    @Override
    public ListIterator<ItemStack> iterator() { return Arrays.asList(items).listIterator(); }
}

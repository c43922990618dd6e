// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): an inventory of item slots with a title and viewers.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
    public String getName() { return title; }
    @Override
    public String getTitle() { return title; }
    @Override
    public ItemStack getItem(int index) { return items[index]; }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack item = stacks[i].clone();
            for (int slot = 0; slot < items.length && item.getAmount() > 0; slot++) {
                if (items[slot] != null && items[slot].isSimilar(item) && items[slot].getAmount() < items[slot].getMaxStackSize()) {
                    int moved = Math.min(item.getAmount(), items[slot].getMaxStackSize() - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                }
            }
            for (int slot = firstEmpty(); slot != -1 && item.getAmount() > 0; slot = firstEmpty()) {
                ItemStack placed = item.clone();
                placed.setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
                items[slot] = placed;
                item.setAmount(item.getAmount() - placed.getAmount());
            }
            if (item.getAmount() > 0) leftover.put(i, item);
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() { return Arrays.copyOf(items, items.length); }

    @Override
    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    @Override
    public boolean contains(Material material) { return first(material) != -1; }

    @Override
    public boolean contains(ItemStack item) {
        for (ItemStack i : items) if (item != null && item.equals(i)) return true;
        return false;
    }

    @Override
    public int first(Material material) {
        for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getType() == material) return i;
        return -1;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
        return -1;
    }

    @Override
    public void clear(int index) { items[index] = null; }
    @Override
    public void clear() { Arrays.fill(items, null); }
    @Override
    public List<HumanEntity> getViewers() { return viewers; }
    @Override
    public InventoryType getType() { return type; }
    @Override
    public InventoryHolder getHolder() { return holder; }
    @Override
    public ListIterator<ItemStack> iterator() { return Arrays.asList(items).listIterator(); }
}

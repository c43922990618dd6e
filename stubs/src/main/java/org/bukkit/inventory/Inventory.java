// Stand-in for the Bukkit 1.12 server API: an inventory of item slots.
package org.bukkit.inventory;

import java.util.List;
import java.util.ListIterator;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * Bukkit's addItem, removeItem and contains are not declared here.
 */
public interface Inventory extends Iterable<ItemStack> {
    int getSize();
    String getTitle();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    int first(Material material);
    void clear();
    List<HumanEntity> getViewers();
    InventoryType getType();
    InventoryHolder getHolder();
    @Override
    ListIterator<ItemStack> iterator();
}

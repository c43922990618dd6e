// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): the item meta kept on an ItemStack.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;

    /**
     * An empty lore list counts as meta here, while CraftBukkit's isEmpty treats it as no lore.
     */
    public boolean isEmpty() { return displayName == null && lore == null && enchantments.isEmpty() && flags.isEmpty() && !unbreakable; }

    @Override
    public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    @Override
    public String getDisplayName() { return displayName; }
    @Override
    public void setDisplayName(String name) { this.displayName = name; }
    @Override
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override
    public boolean hasEnchants() { return !enchantments.isEmpty(); }
    @Override
    public boolean hasEnchant(Enchantment ench) { return enchantments.containsKey(ench); }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreRestrictions) {
        if (ignoreRestrictions || level >= ench.getStartLevel() && level <= ench.getMaxLevel()) {
            Integer old = enchantments.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override
    public void addItemFlags(ItemFlag... hideFlags) { Collections.addAll(flags, hideFlags); }

    @Override
    public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem clone = (CraftMetaItem) super.clone();
            if (lore != null) clone.lore = new ArrayList<>(lore);
            clone.enchantments = new LinkedHashMap<>(enchantments);
            clone.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CraftMetaItem)) return false;
        CraftMetaItem o = (CraftMetaItem) obj;
        // The display name is compared raw, so an empty name differs from none, while CraftBukkit,
        // like the lore test here, treats both as absent.
        return Objects.equals(displayName, o.displayName) && Objects.equals(hasLore() ? lore : null, o.hasLore() ? o.lore : null)
                && enchantments.equals(o.enchantments) && flags.equals(o.flags) && unbreakable == o.unbreakable;
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, hasLore() ? lore : null, enchantments, flags, unbreakable); }

    @Override
    public String toString() {
        return "UNSPECIFIC_META:{display-name=" + displayName + ", lore=" + lore + ", enchants=" + enchantments + ", flags=" + flags + "}";
    }
}

package com.melvotia.itembuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds an item's type, name, lore, glow and menu slot; build() makes the ItemStack. The setters
 * change this builder only, so shared templates are cloned before they are edited.
 */
public class ItemBuilder {

    private final ItemBuilderAPI itemBuilderAPI;

    private Material type;
    private String name;
    private List<String> lore = new ArrayList<>();
    private int slot;
    private boolean glow;

    public ItemBuilder(final ItemBuilderAPI itemBuilderAPI) {
        this.itemBuilderAPI = itemBuilderAPI;
    }

    /**
     * Returns a new builder from the keys under the path: material, name, lore and slot. '&' color
     * codes in the name and lore are translated; this builder is left unchanged.
     */
    public ItemBuilder fromConfig(final FileConfiguration config, final String path) {
        final ItemBuilder itemBuilder = new ItemBuilder(this.itemBuilderAPI);
        itemBuilder.type = Material.valueOf(config.getString(path + ".material").toUpperCase());
        final String name = config.getString(path + ".name");
        itemBuilder.name = name == null ? null : color(name);
        for (final String line : config.getStringList(path + ".lore"))
            itemBuilder.lore.add(color(line));
        itemBuilder.slot = config.getInt(path + ".slot");
        return itemBuilder;
    }

    /**
     * A glowing item gets an enchantment whose line is hidden.
     */
    public ItemStack build() {
        final ItemStack itemStack = new ItemStack(this.type);
        final ItemMeta itemMeta = itemStack.getItemMeta();

        // Air has no meta.
        if (itemMeta == null)
            return itemStack;

        if (this.name != null)
            itemMeta.setDisplayName(this.name);
        itemMeta.setLore(new ArrayList<>(this.lore));
        if (this.glow) {
            itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * A copy whose lore list is its own.
     */
    @Override
    public ItemBuilder clone() {
        final ItemBuilder itemBuilder = new ItemBuilder(this.itemBuilderAPI);
        itemBuilder.type = this.type;
        itemBuilder.name = this.name;
        itemBuilder.lore = new ArrayList<>(this.lore);
        itemBuilder.slot = this.slot;
        itemBuilder.glow = this.glow;
        return itemBuilder;
    }

    public Material getType() {
        return this.type;
    }

    /**
     * Null when the config gave no name.
     */
    public String getName() {
        return this.name;
    }

    public ItemBuilder setName(final String name) {
        this.name = name;
        return this;
    }

    public List<String> getLore() {
        return this.lore;
    }

    public ItemBuilder setLore(final List<String> lore) {
        this.lore = lore;
        return this;
    }

    public ItemBuilder setGlow(final boolean glow) {
        this.glow = glow;
        return this;
    }

    /**
     * The slot read from the config, 0 when it gave none.
     */
    public int getSlot() {
        return this.slot;
    }

    private static String color(final String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}

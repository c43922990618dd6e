/*
 * Collects four library APIs for one HomePlugin by calling each one's getInstance, then takes one
 * creator object from three of them and keeps them all in final fields. The getters return these
 * stored references, so every caller shares the same API instances and creators made at
 * construction. The creators are read from the API instances, so they can only be fetched after
 * all four are in place.
 */
package com.melvotia.homes.apimanager;

import com.melvotia.homes.HomePlugin;
import com.melvotia.inventoryapi.InventoryAPI;
import com.melvotia.inventoryapi.InventoryCreator;
import com.melvotia.itembuilder.ItemBuilder;
import com.melvotia.itembuilder.ItemBuilderAPI;
import com.melvotia.messageapi.bukkit.MessageAPI;
import com.melvotia.signapi.api.HSignCreator;
import com.melvotia.signapi.bukkit.SignAPI;

/**
 * Bu sınıfta gerekli olan tüm komutlarla beraber işlem yaptıracağımız API lerin özelliklerini elimizde bulunduran bir manager sınıfıdır.
 */
public class ApiManager {

    private final InventoryAPI inventoryAPI;
    private final SignAPI signAPI;
    private final MessageAPI messageAPI;
    private final ItemBuilderAPI itemBuilderAPI;

    private final InventoryCreator inventoryCreator;
    private final HSignCreator signCreator;
    private final ItemBuilder itemBuilder;

    public ApiManager(HomePlugin plugin) {
        this.inventoryAPI = InventoryAPI.getInstance(plugin);
        this.signAPI = SignAPI.getInstance(plugin);
        this.messageAPI = MessageAPI.getInstance(plugin);
        // ItemBuilderAPI.getInstance returns any instance that already exists, even one built for
        // another plugin, and creates a new one only when none exists yet.
        this.itemBuilderAPI = ItemBuilderAPI.getInstance(plugin);

        this.inventoryCreator = inventoryAPI.getInventoryCreator();
        this.signCreator = signAPI.getSignCreator();
        // ItemBuilderAPI.getItemBuilder builds a new ItemBuilder on every call, but this one is
        // built once here, so all callers of getItemBuilder on this class share the same builder.
        this.itemBuilder = itemBuilderAPI.getItemBuilder();
    }

    public InventoryAPI getInventoryAPI() {
        return inventoryAPI;
    }

    public SignAPI getSignAPI() {
        return signAPI;
    }

    public MessageAPI getMessageAPI() {
        return messageAPI;
    }

    public ItemBuilderAPI getItemBuilderAPI() {
        return itemBuilderAPI;
    }

    public InventoryCreator getInventoryCreator() {
        return inventoryCreator;
    }

    public HSignCreator getSignCreator() {
        return signCreator;
    }

    public ItemBuilder getItemBuilder() {
        return itemBuilder;
    }

}

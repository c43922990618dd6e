package com.melvotia.claimsystem.apimanager;

import com.melvotia.borderapi.api.HBorderCreator;
import com.melvotia.borderapi.bukkit.BorderAPI;
import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.inventoryapi.InventoryAPI;
import com.melvotia.inventoryapi.InventoryCreator;
import com.melvotia.itembuilder.ItemBuilder;
import com.melvotia.itembuilder.ItemBuilderAPI;
import com.melvotia.messageapi.bukkit.MessageAPI;
import com.melvotia.particleapi.bukkit.ParticleAPI;
import com.melvotia.signapi.api.HSignCreator;
import com.melvotia.signapi.bukkit.SignAPI;

public class ApiManager {

    private final InventoryAPI inventoryAPI;
    private final SignAPI signAPI;
    private final BorderAPI borderAPI;
    private final ParticleAPI particleAPI;
    private final MessageAPI messageAPI;
    private final ItemBuilderAPI itemBuilderAPI;

    private final InventoryCreator inventoryCreator;
    private final HSignCreator signCreator;
    private final HBorderCreator borderCreator;
    private final ItemBuilder itemBuilder;

    /**
     * Creates a new api manager instance.
     *
     * @param plugin - the plugin instance.
     */
    public ApiManager(final ClaimPlugin plugin) {
        this.inventoryAPI = InventoryAPI.getInstance(plugin);
        this.signAPI = SignAPI.getInstance(plugin);
        this.borderAPI = BorderAPI.getInstance(plugin);
        this.particleAPI = ParticleAPI.getInstance(plugin);
        this.messageAPI = MessageAPI.getInstance(plugin);
        this.itemBuilderAPI = ItemBuilderAPI.getInstance(plugin);

        this.inventoryCreator = this.inventoryAPI.getInventoryCreator();
        this.signCreator = this.signAPI.getSignCreator();
        this.borderCreator = this.borderAPI.getBorderCreator();
        this.itemBuilder = this.itemBuilderAPI.getItemBuilder();
    }

    /**
     * Gets the inventory api instance.
     *
     * @return inventory api instance.
     */
    public InventoryAPI getInventoryAPI() {
        return this.inventoryAPI;
    }

    /**
     * Gets the sign api instance.
     *
     * @return sign api instance.
     */
    public SignAPI getSignAPI() {
        return this.signAPI;
    }

    /**
     * Gets the border api instance.
     *
     * @return border api instance.
     */
    public BorderAPI getBorderAPI() {
        return this.borderAPI;
    }

    /**
     * Gets the particle api instance.
     *
     * @return particle api instance.
     */
    public ParticleAPI getParticleAPI() {
        return this.particleAPI;
    }

    /**
     * Gets the message api instance.
     *
     * @return message api instance.
     */
    public MessageAPI getMessageAPI() {
        return this.messageAPI;
    }

    /**
     * Gets the item builder api instance.
     *
     * @return item builder api instance.
     */
    public ItemBuilderAPI getItemBuilderAPI() {
        return this.itemBuilderAPI;
    }

    /**
     * Gets the inventory creator instance.
     *
     * @return inventory creator instance.
     */
    public InventoryCreator getInventoryCreator() {
        return this.inventoryCreator;
    }

    /**
     * Gets the sign creator instance.
     *
     * @return sign creator instance.
     */
    public HSignCreator getSignCreator() {
        return this.signCreator;
    }

    /**
     * Gets the border creator instance.
     *
     * @return border creator instance.
     */
    public HBorderCreator getBorderCreator() {
        return this.borderCreator;
    }

    /**
     * Gets the item builder instance.
     *
     * @return item builder instance.
     */
    public ItemBuilder getItemBuilder() {
        return this.itemBuilder;
    }

}

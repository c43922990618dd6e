package com.melvotia.claimsystem.gui;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.apimanager.ApiManager;
import com.melvotia.claimsystem.claim.ClaimManager;
import com.melvotia.claimsystem.utils.hooks.VaultHook;
import com.melvotia.itembuilder.ItemBuilder;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Base of every menu. The managers and the config are read once, when the menu object is made, so
 * a menu made after a reload sees the new config.
 */
public abstract class GUI {

    protected final ClaimPlugin plugin;
    protected final ApiManager apiManager;
    protected final ClaimManager claimManager;
    protected final VaultHook vaultHook;
    protected final FileConfiguration config;
    protected final ItemBuilder itemBuilder;

    /**
     * Creates a new menu instance.
     *
     * @param plugin - the plugin instance.
     */
    public GUI(final ClaimPlugin plugin) {
        this.plugin = plugin;
        this.apiManager = plugin.getApiManager();
        this.claimManager = plugin.getClaimManager();
        this.vaultHook = plugin.getVaultHook();
        this.config = plugin.getConfigManager().getFileConfiguration();
        this.itemBuilder = this.apiManager.getItemBuilder();
    }
}

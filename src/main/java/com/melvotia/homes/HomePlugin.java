/*
 * Homes plugin entry point: on enable it loads config.yml, copying the bundled file when it is
 * missing, then builds the Vault hook, home manager and API manager, each exposed by a getter.
 */
package com.melvotia.homes;

import com.melvotia.claimsystem.utils.Yaml;
import com.melvotia.claimsystem.utils.hooks.VaultHook;
import com.melvotia.homes.apimanager.ApiManager;
import com.melvotia.homes.home.HomeManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The homes plugin. It makes its managers on enable, in the order its listeners read them.
 */
public class HomePlugin extends JavaPlugin {

    private Yaml configManager;
    private VaultHook vaultHook;
    private HomeManager homeManager;
    private ApiManager apiManager;

    @Override
    public void onEnable() {
        this.configManager = new Yaml(getDataFolder() + "/config.yml", "config.yml");
        // When no economy is registered yet, VaultHook only logs a warning, and enabling goes on.
        this.vaultHook = new VaultHook(this);
        this.homeManager = new HomeManager(this);
        this.apiManager = new ApiManager(this);
    }

    /**
     * Null until onEnable has run, like the other getters.
     */
    public Yaml getConfigManager() {
        return this.configManager;
    }

    public HomeManager getHomeManager() {
        return this.homeManager;
    }

    public VaultHook getVaultHook() {
        return this.vaultHook;
    }

    public ApiManager getApiManager() {
        return this.apiManager;
    }
}

package com.melvotia.homes.listeners;

import com.melvotia.claimsystem.utils.Yaml;
import com.melvotia.claimsystem.utils.hooks.VaultHook;
import com.melvotia.homes.HomePlugin;
import com.melvotia.homes.apimanager.ApiManager;
import com.melvotia.homes.home.HomeManager;

import org.bukkit.event.Listener;

/**
 * Bu sınıf sadece tüm listener sınıflarında aynı fieldlar bulunduğu için yazılmıştır.
 * Listenera eklenebilmesi için {@link org.bukkit.event.Listener} sınıfından türemiş olmalıdır ki çalışabilsin.
 */
public abstract class ListenerAdapter implements Listener {

    protected final HomePlugin plugin;
    protected final Yaml configManager;
    protected final HomeManager homeManager;
    protected final VaultHook vaultHook;
    protected final ApiManager apiManager;

    /**
     * Each manager is read once here, so the plugin must create them before any listener is built.
     * Later replacements on the plugin are not seen.
     */
    public ListenerAdapter(HomePlugin plugin) {
        this.plugin = plugin;
        this.configManager = plugin.getConfigManager();
        this.homeManager = plugin.getHomeManager();
        this.vaultHook = plugin.getVaultHook();
        this.apiManager = plugin.getApiManager();
    }

}

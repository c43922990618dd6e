package com.melvotia.claimsystem.utils.hooks;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Finds Vault's economy through the services manager. Until one is found the lookup is repeated,
 * so the economy plugin may start after this one.
 */
public class VaultHook {

    private Economy economy;

    /**
     * Creates a new vault hook instance.
     *
     * @param plugin - the plugin that uses the economy.
     */
    public VaultHook(final Plugin plugin) {
        if (this.getEconomy() == null)
            plugin.getLogger().warning("No Vault economy is registered yet.");
    }

    /**
     * Gets the economy.
     *
     * @return economy, or null if none is registered.
     */
    public Economy getEconomy() {
        if (this.economy == null) {
            final RegisteredServiceProvider<Economy> provider = Bukkit.getServicesManager().getRegistration(Economy.class);

            if (provider != null)
                this.economy = provider.getProvider();
        }

        return this.economy;
    }
}

/*
 * Enables the homes plug-in on a fresh host and checks what its enable builds and shares. A
 * CraftServer with one world and an in-memory Vault economy serves the test. The plug-in is
 * loaded, shown to have no ApiManager yet, and then enabled. The asserts require a copied
 * config.yml with keys, a VaultHook holding the registered economy, a HomeManager, and an
 * ApiManager whose libraries report the homes plug-in. Probe, a ListenerAdapter subclass, then
 * reads the adapter's fields to show that a listener built after enable holds those same objects.
 */
package com.melvotia.homes;

import static org.junit.jupiter.api.Assertions.*;

import com.melvotia.claimsystem.utils.Yaml;
import com.melvotia.claimsystem.utils.hooks.VaultHook;
import com.melvotia.homes.apimanager.ApiManager;
import com.melvotia.homes.home.HomeManager;
import com.melvotia.homes.listeners.ListenerAdapter;

import java.io.File;
import java.nio.file.Files;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.InMemoryEconomy;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.plugin.ServicePriority;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 34: the host enables the homes plug-in, whose listeners read the managers it made. */
class HomesJobTest {

    static CraftServer server;
    static final InMemoryEconomy economy = new InMemoryEconomy();

    @BeforeAll
    static void start() throws Exception {
        server = new CraftServer(Files.createTempDirectory("homes").toFile());
        server.addWorld("world");
        // the economy plug-in Vault hands out, as on a host
        Bukkit.getServicesManager().register(Economy.class, economy, null, ServicePriority.Normal);
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    /** A homes listener: the adapter's fields as it read them. */
    private static final class Probe extends ListenerAdapter {
        Probe(final HomePlugin plugin) {
            super(plugin);
        }

        /**
         * The order matches the expected array at the end of the test: plugin, config, home
         * manager, Vault hook and API manager.
         */
        Object[] fields() {
            return new Object[] {plugin, configManager, homeManager, vaultHook, apiManager};
        }
    }

    @Test
    void job34HomesPluginStart() {
        // its plugin.yml (src/homes) is only in the homes jar: the stand-in names it after its class
        final HomePlugin plugin = server.loadPlugin(HomePlugin.class);
        assertNull(plugin.getApiManager(), "nothing is made before enable");
        server.getPluginManager().enablePlugin(plugin);
        assertTrue(plugin.isEnabled());
        assertSame(plugin, server.getPluginManager().getPlugin("HomePlugin"));

        final Yaml config = plugin.getConfigManager();
        assertNotNull(config);
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile(), "the bundled config is copied");
        assertFalse(config.getFileConfiguration().getKeys(false).isEmpty());
        final VaultHook vaultHook = plugin.getVaultHook();
        // assertSame requires the hook to hand out the registered economy object itself, not an
        // equal one.
        assertSame(economy, vaultHook.getEconomy());
        final HomeManager homeManager = plugin.getHomeManager();
        assertNotNull(homeManager);
        final ApiManager api = plugin.getApiManager();
        assertNotNull(api.getInventoryCreator());
        assertNotNull(api.getSignCreator());
        assertNotNull(api.getItemBuilder());
        // Both library instances must be bound to this plug-in object, not to another loaded
        // plug-in.
        assertSame(plugin, api.getInventoryAPI().getPlugin(), "the libraries serve the homes plug-in");
        assertSame(plugin, api.getItemBuilderAPI().getPlugin());

        // Each field the adapter read must equal what the plug-in's getter returned after enable.
        assertArrayEquals(new Object[] {plugin, config, homeManager, vaultHook, api}, new Probe(plugin).fields());
    }
}

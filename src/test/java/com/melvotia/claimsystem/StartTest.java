/*
 * Starts the claim plug-in the way a host does and checks that the licence check leaves it
 * disabled and inert. A fresh CraftServer with one world and an in-memory Vault economy loads
 * ClaimPlugin, and enabling runs while the log is captured. The asserts then require a logged line
 * containing Pasif, no ClaimCommand executor, no claim manager and no listener registered for the
 * plug-in. A player with the GUI permission who types the command still sees only the default
 * view.
 */
package com.melvotia.claimsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvotia.claimsystem.commands.ClaimCommand;

import java.nio.file.Files;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.InMemoryEconomy;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.ServicePriority;
import org.junit.jupiter.api.Test;

/** Job 1: the real start, as the launcher does it (no test helper behind the licence). */
class StartTest {

    @Test
    void job01StartOnTheHost() throws Exception {
        final CraftServer server = new CraftServer(Files.createTempDirectory("start").toFile());
        server.addWorld("world");
        Bukkit.getServicesManager().register(Economy.class, new InMemoryEconomy(), null, ServicePriority.Normal);

        final ClaimPlugin plugin = server.loadPlugin(ClaimPlugin.class);
        final List<String> log = ClaimServer.logged(() -> server.getPluginManager().enablePlugin(plugin));

        assertTrue(log.stream().anyMatch(line -> line.contains("Pasif")), "licence banner logged");
        assertFalse(plugin.isEnabled());
        assertFalse(plugin.getCommand("claim").getExecutor() instanceof ClaimCommand);
        assertNull(plugin.getClaimManager());
        // Every handler list is scanned, so a listener left behind by a partly run enable fails
        // here.
        for (final HandlerList list : HandlerList.getHandlerLists())
            for (final RegisteredListener listener : list.getRegisteredListeners())
                assertFalse(listener.getPlugin() == plugin, "listener left registered: " + listener.getListener());

        final CraftPlayer player = server.join("Starter");
        player.addPermission("claim.open.gui");
        player.typeCommand("claim");
        // CRAFTING is a player's own inventory view, so the command opened no menu.
        assertEquals(InventoryType.CRAFTING, player.getOpenInventory().getType());
        server.shutdown();
    }
}

/*
 * Starts a ClaimServer with four players and one claim owned by Olaf. It then unregisters every
 * ClaimBlockListeners and CommandListener from the bukkitlistener.bukkit package and wires
 * ClaimCommand and the listeners from the bukkitlistener package in their place, so each event in
 * the tests reaches only those classes. All tests share this static server, its players and the
 * claim block, so sent messages and saved config edits carry from one test to the next. Config
 * changes go through reload, which saves config.yml and then runs the reload command from the
 * console.
 */
package com.melvotia.claimsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.melvotia.claimsystem.cmds.ClaimCommand;
import com.melvotia.claimsystem.listeners.bukkitlistener.ClaimBlockListeners;
import com.melvotia.claimsystem.listeners.bukkitlistener.CommandListener;
import com.melvotia.claimsystem.listeners.bukkitlistener.PlayerJoinListener;
import com.melvotia.claimsystem.utils.Variables;
import com.melvotia.inventoryapi.InventoryAPI;
import com.melvotia.inventoryapi.inventory.HInventory;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.RegisteredListener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 35: the earlier command and listeners, set up by this test as their caller in place of the
 * current ones.
 */
class EarlierVersionJobTest {

    static ClaimServer s;
    /**
     * Olaf and Tara hold claim.open.gui, Opal is op and Stan has neither, so each access rule is
     * checked against one of these four.
     */
    static CraftPlayer owner, stranger, op, teleporting;
    static Block claimBlock;

    @BeforeAll
    static void start() throws Exception {
        s = ClaimServer.start();
        owner = s.join("Olaf", 0);
        owner.addPermission("claim.open.gui");
        stranger = s.join("Stan", 0);
        op = s.join("Opal", 0);
        op.setOp(true);
        teleporting = s.join("Tara", 0);
        teleporting.addPermission("claim.open.gui");
        // The tests treat nearby blocks as inside this claim: a stranger's break at 101,64,101 is
        // cancelled with Olaf's name, while the owner's break at 103,64,103 goes through.
        claimBlock = s.plugin.getClaimManager().createClaim(s.world.getBlockAt(100, 64, 100).getLocation(), "Olaf")
                .getBlockLocation().getBlock();

        // the current counterparts step aside, so only the earlier classes answer
        for (final HandlerList list : HandlerList.getHandlerLists())
            for (final RegisteredListener r : list.getRegisteredListeners())
                if (r.getListener() instanceof com.melvotia.claimsystem.listeners.bukkitlistener.bukkit.ClaimBlockListeners
                        || r.getListener() instanceof com.melvotia.claimsystem.listeners.bukkitlistener.bukkit.CommandListener)
                    list.unregister(r);
        // Swapping the executor makes both typeCommand and dispatchCommand for claim reach
        // ClaimCommand.
        s.plugin.getCommand("claim").setExecutor(new ClaimCommand(s.plugin));
        Bukkit.getPluginManager().registerEvents(new ClaimBlockListeners(s.plugin), s.plugin);
        Bukkit.getPluginManager().registerEvents(new CommandListener(), s.plugin);
        // PlayerJoinListener is registered only after all four players joined, so they stay
        // online; only later joins, as in the join test, meet it.
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), s.plugin);
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    /**
     * Gives the holder of the player's top inventory when it is an HInventory, otherwise null,
     * which the tests read as no menu open.
     */
    private static HInventory menu(final CraftPlayer p) {
        final Object holder = p.getOpenInventory().getTopInventory().getHolder();
        return holder instanceof HInventory ? (HInventory) holder : null;
    }

    /**
     * The edit is saved to the plugin's config.yml before claim yenile is dispatched from the
     * console, so the command finds the new values on disk.
     */
    private static void reload(final Consumer<YamlConfiguration> edit) throws Exception {
        final File file = new File(s.plugin.getDataFolder(), "config.yml");
        final YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        edit.accept(config);
        config.save(file);
        s.server.dispatchCommand(s.server.getConsoleSender(), "claim yenile");
    }

    /**
     * Fires the event through the plugin manager and hands it back so callers can check whether a
     * listener cancelled it.
     */
    private static BlockBreakEvent breakBlock(final CraftPlayer p, final Block block) {
        final BlockBreakEvent event = new BlockBreakEvent(block, p);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void job35ClaimCommandOpensMenuAndReloads() throws Exception {
        owner.typeCommand("claim");
        assertEquals("Claims", owner.getOpenInventory().getTitle());
        // The main menu's id is hclaims_maingui_ followed by the player's name.
        assertEquals("hclaims_maingui_Olaf", InventoryAPI.getInstance(s.plugin).getInventoryManager().getId(owner));
        owner.closeInventory();
        // Stan lacks both claim.open.gui and claim.reload.config, so neither command may open a
        // menu or send the reload message.
        stranger.typeCommand("claim");
        stranger.typeCommand("claim reload");
        assertNull(menu(stranger), "no menu without claim.open.gui");
        assertFalse(stranger.getMessages().contains("§aClaim system has been reloaded."), "no reload without claim.reload.config");
        // The console sender's message list must stay empty here, which proves the command neither
        // opens anything nor answers with an error.
        s.server.dispatchCommand(s.server.getConsoleSender(), "claim");
        assertTrue(s.server.getConsoleSender().getMessages().isEmpty(), "the console gets no menu nor error");

        // The finally block sets auto-backup-time back to 0 even when an assertion fails, so later
        // tests see no backup runs.
        try {
            reload(c -> {
                c.set("messages.cant-break-here", "&cHands off %player%");
                c.set("settings.auto-backup-time", 1);
            });
            // The console had no messages before, so the reload message must be its only entry.
            assertEquals(List.of("§aClaim system has been reloaded."), s.server.getConsoleSender().getMessages());
            assertTrue(breakBlock(stranger, s.world.getBlockAt(101, 64, 101)).isCancelled());
            // The saved text comes back with %player% filled by the claim owner's name and the &
            // colour code turned into §.
            assertEquals("§cHands off Olaf", stranger.getMessages().get(stranger.getMessages().size() - 1));
            // With auto-backup-time at 1, the log of twenty-one ticks must contain the backup
            // start, showing the reload restarted the task with the new value.
            assertTrue(ClaimServer.logged(() -> s.server.tick(21)).contains("Automatic backup started."), "the backup task is restarted with the new time");
        } finally {
            reload(c -> c.set("settings.auto-backup-time", 0));
        }
    }

    @Test
    void job35ClaimBlockClickAndBreak() {
        for (final CraftPlayer p : new CraftPlayer[] {owner, op}) {
            ClaimServer.rightClick(p, claimBlock);
            assertEquals("Olaf's claim", p.getOpenInventory().getTitle(), p.getName());
            p.closeInventory();
        }
        // Three events that must open nothing: a stranger's right-click, the owner's left-click,
        // and the owner's right-click on another block of the claim.
        ClaimServer.rightClick(stranger, claimBlock);
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(owner, Action.LEFT_CLICK_BLOCK, null, claimBlock, BlockFace.UP));
        ClaimServer.rightClick(owner, s.world.getBlockAt(102, 64, 102));
        assertNull(menu(stranger), "not the owner nor an op");
        assertNull(menu(owner), "only a right-click on the claim block itself");

        // Neither the owner nor an op may break the claim block, and each gets the same refusal as
        // its latest message.
        for (final CraftPlayer p : new CraftPlayer[] {owner, op}) {
            assertTrue(breakBlock(p, claimBlock).isCancelled(), p.getName());
            assertEquals("§cThe claim block can't be broken.", p.getMessages().get(p.getMessages().size() - 1));
        }
        assertFalse(breakBlock(owner, s.world.getBlockAt(103, 64, 103)).isCancelled(), "other blocks of the claim");
    }

    @Test
    void job35CommandsBlockedDuringTeleport() {
        final CraftPlayer p = teleporting;
        // the earlier teleport listed the player here for its countdown
        Variables.commandBlockedPlayers.add("Tara");
        // While the name is in commandBlockedPlayers the command event is cancelled and no menu
        // opens; once it is removed, the same command opens a menu.
        assertTrue(p.typeCommand("claim").isCancelled());
        assertNull(menu(p));
        Variables.commandBlockedPlayers.remove("Tara");
        assertFalse(p.typeCommand("claim").isCancelled());
        assertNotNull(menu(p));
    }

    @Test
    void job35PlayerJoinListenerKicksOnJoin() {
        // A player joining after the listener is registered is kicked with the loading message and
        // ends offline.
        final CraftPlayer late = s.join("Late", 0);
        assertEquals(List.of("§cLoading hClaims data\nPlease wait a moment"), late.getKicks());
        assertFalse(late.isOnline());
        assertTrue(owner.getKicks().isEmpty() && owner.isOnline(), "players already online stay");
    }
}

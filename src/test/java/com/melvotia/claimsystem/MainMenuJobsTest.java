/*
 * Drives the claim plugin through a simulated server to check the main claim menu, the reload
 * command, buying, extending, listing and the chunk look tool, along with the claimability,
 * pricing and command rules behind them. One server is started before all tests and stopped after
 * them. Each test joins its own players and works in its own chunk range, so their claims never
 * meet. The helpers turn chunk numbers into positions, type the command and click menu slots, then
 * tick the server. The tests then assert on messages, balances, stored rows, holograms and border
 * packets.
 */
package com.melvotia.claimsystem;

import static com.melvotia.claimsystem.ClaimServer.lastBorder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimManager;
import com.melvotia.inventoryapi.InventoryAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.PacketPlayOutWorldBorder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2-7 (the main menu and the command) and the rules they rest on; each test uses its own players and chunks. */
class MainMenuJobsTest {

    /**
     * Texts as they reach the players, with the config's & codes already turned into § codes.
     */
    private static final String NO_CLAIMS = "§cYou have no claims.", NOT_CLAIMABLE = "§cThis chunk can't be claimed.";
    private static final String CONFIRM_TITLE = "Are you sure?", RELOADED = "§aClaim system has been reloaded.";
    /**
     * Shared by every test and started once in start. Claims, balances and the config file
     * therefore carry over from test to test unless a test restores them.
     */
    private static ClaimServer s;
    private static ClaimManager claims;

    @BeforeAll
    static void start() throws Exception {
        // The server must be running with the plugin loaded before the claim manager can be taken
        // from it.
        s = ClaimServer.start();
        claims = s.plugin.getClaimManager();
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    private static CraftPlayer join(final String name, final double money) {
        // Every player made here may open the menu; job02 removes the permission to see the
        // refused case.
        final CraftPlayer player = s.join(name, money);
        player.addPermission("claim.open.gui");
        return player;
    }

    private static Location at(final int chunkX, final int chunkZ) {
        // Centre of the chunk at height 64: chunk 100 gives x = 100 * 16 + 8.5 = 1608.5.
        return new Location(s.world, chunkX * 16 + 8.5, 64, chunkZ * 16 + 8.5);
    }

    /** Types /claim, clicks the slots one after another (left click), lets the async queue run. */
    private static void menu(final CraftPlayer player, final int... slots) {
        player.typeCommand("claim");
        ClaimServer.click(player, slots);
        s.server.tick(2);
    }

    /** Main menu → claim item → confirm, standing at the spot. */
    private static void buy(final CraftPlayer player, final Location spot) {
        // The claim is made where the player stands, so this spot decides both the chunk and the
        // exact block the claim block goes on.
        player.setLocation(spot);
        menu(player, 12);
        // The confirmation only opens when the claim item accepts the purchase. On a refusal the
        // player stays in the main menu with a message, so slot 11 is clicked only on the
        // confirmation screen.
        if (CONFIRM_TITLE.equals(title(player)))
            player.click(11, ClickType.LEFT);
        s.server.tick(2);
    }

    private static String title(final CraftPlayer player) {
        return player.getOpenInventory().getTitle();
    }

    private static String last(final List<String> messages) {
        // Null when no message came, so an equality assertion fails with a readable value instead
        // of throwing.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    private static double money(final CraftPlayer player) {
        return s.economy.getBalance(player);
    }

    /** The last border packet: centred on the chunk, size 16.5, its size moving by sign (0 blue, +1 green, -1 red). */
    private static void assertBorder(final CraftPlayer player, final int chunkX, final int chunkZ, final int sign) {
        // The centre is block chunk * 16 + 8, so chunk 400 gives 6408. Only the sign of the size
        // change is checked, not the target size.
        final PacketPlayOutWorldBorder border = lastBorder(player);
        assertEquals(chunkX * 16 + 8, border.getCenterX());
        assertEquals(chunkZ * 16 + 8, border.getCenterZ());
        assertEquals(16.5, border.getOldSize());
        assertEquals(sign, (int) Math.signum(border.getNewSize() - border.getOldSize()));
    }

    private static void assertBorderRemoved(final CraftPlayer player) {
        // A removal is recognised only by the old size carried in the last border packet, not by
        // its centre.
        assertEquals(59999998, lastBorder(player).getOldSize());
    }

    private static File config() {
        // The plugin's own config in its data folder. Tests that edit it keep the original text
        // and write it back in a finally block.
        return new File(s.plugin.getDataFolder(), "config.yml");
    }

    @Test
    void job02ClaimOpensTheMainMenu() {
        final CraftPlayer player = join("Opener", 0);
        // With the permission, the bare command opens the main menu. The inventory manager's id
        // ending in the player's name ties the open view to this player.
        player.typeCommand("claim");
        assertEquals("Claims", title(player));
        assertTrue(InventoryAPI.getInstance(s.plugin).getInventoryManager().getId(player).endsWith("_maingui_Opener"));
        // Slot 12 holds the claim item that buy clicks.
        assertEquals(Material.GRASS, player.getOpenInventory().getTopInventory().getItem(12).getType());

        player.closeInventory();
        // Without the permission the command opens nothing, so the view stays the player's own
        // crafting inventory.
        player.removePermission("claim.open.gui");
        player.typeCommand("claim");
        assertEquals(InventoryType.CRAFTING, player.getOpenInventory().getType());
        // The console may run the bare command too; true means a registered command handled it.
        assertTrue(s.server.dispatchCommand(s.server.getConsoleSender(), "claim"));
    }

    @Test
    void job03ReloadRereadsTheConfig() throws Exception {
        // Kept so the finally block can put the shipped messages back for later tests.
        final String original = Files.readString(config().toPath());
        final CraftPlayer admin = join("Admin", 0), stranger = join("Stranger", 0);
        admin.addPermission("claim.reload.config");
        // Gives the break message an owner. Block 643, 64, 643 lies in this chunk because 643 / 16
        // rounds down to 40.
        s.claim("Landlord", 40, 40);
        final YamlConfiguration config = YamlConfiguration.loadConfiguration(config());
        config.set("messages.you-dont-have-enough-claims", "&cNo claims yet.");
        config.set("messages.cant-break-here", "&cHands off, this is %player%'s.");
        // A short interval, so a backup folder holding claims.db exists after the 20 ticks waited
        // below; that only happens if the reload applied the new interval.
        config.set("settings.auto-backup-time", 1);
        config.save(config());
        try {
            // The reload must pick up all three changed keys, and each assertion below checks one
            // of them.
            admin.typeCommand("claim reload");
            assertEquals(RELOADED, last(admin.getMessages()));
            // Admin owns no claims, so slot 10 answers with the configured no-claims text.
            menu(admin, 10);
            assertEquals("§cNo claims yet.", last(admin.getMessages()));
            s.server.getPluginManager().callEvent(new BlockBreakEvent(s.world.getBlockAt(643, 64, 643), stranger));
            // %player% is filled with the claim owner's name, not the breaker's.
            assertEquals("§cHands off, this is Landlord's.", last(stranger.getMessages()));
            s.server.tick(20);
            final File[] backups = new File(s.plugin.getDataFolder(), "backups/data_backups").listFiles();
            assertTrue(backups != null && backups.length > 0 && new File(backups[0], "claims.db").exists(), "backup after the new interval");
        } finally {
            Files.writeString(config().toPath(), original);
            // The yenile argument reloads as well, as the assertion after this block expects the
            // same reloaded message.
            admin.typeCommand("claim yenile");
        }
        assertEquals(RELOADED, last(admin.getMessages()));
        menu(admin, 10);
        // The restored file brings back the default no-claims text.
        assertEquals(NO_CLAIMS, last(admin.getMessages()));
    }

    @Test
    void job04BuyAClaim() throws Exception {
        // 1500 covers the first claim, which costs 1000 as the balance below shows.
        final CraftPlayer player = join("Buyer", 1500);
        // Standing at 1611.5, 1606.5, three blocks east and two north of the chunk centre, so the
        // claim block goes under the feet at 1611, 64, 1606 rather than at the centre.
        buy(player, at(100, 100).add(3, 0, -2));

        assertEquals(Material.BEDROCK, s.world.getBlockAt(1611, 64, 1606).getType());
        final Claim claim = claims.getClaim(at(100, 100));
        assertEquals("Buyer", claim.getOwner());
        // The row keyed by world and chunk numbers shows the claim reached storage, not only
        // memory.
        assertEquals("Buyer", s.row("world,100,100", "ownerName"));
        assertEquals(500, money(player));
        // The player is lifted onto the new block at height 64.
        assertEquals(65, player.getLocation().getY());
        // Confirming closes every menu.
        assertEquals(InventoryType.CRAFTING, player.getOpenInventory().getType());
        final Hologram hologram = claim.getHologram();
        // The hologram sits centred over the claim block, two blocks above it.
        assertEquals(new Location(s.world, 1611.5, 66, 1606.5), hologram.getLocation());
        assertEquals("§aBuyer's claim", hologram.getLine(0).getText());
        assertEquals("§7Owner: §fBuyer", hologram.getLine(1).getText());
        assertTrue(hologram.getLine(2).getText().startsWith("§7Remaining: §f"));

        // refused at the claim item: over claim.buy.N (default 1), already claimed, too poor
        buy(player, at(103, 100));
        // With 500 left and one claim owned, the limit is reported first, before the money check.
        assertEquals("§cYou can own at most 1 claims.", last(player.getMessages()));
        // A limit of 2 lets the next two attempts reach the other checks.
        player.addPermission("claim.buy.2");
        buy(player, at(100, 100));
        assertEquals(NOT_CLAIMABLE, last(player.getMessages()));
        buy(player, at(103, 100));
        assertEquals("§cYou don't have enough money.", last(player.getMessages()));
        // Refusals at the claim item leave the main menu open.
        assertEquals("Claims", title(player));
        assertNull(claims.getClaim(at(103, 100)));
        assertEquals(1, claims.getClaims(player).size());
        assertEquals(500, money(player));

        // the money goes while the confirmation is open: nothing is claimed
        s.economy.depositPlayer(player, 2000);
        player.setLocation(at(103, 100));
        menu(player, 12);
        assertEquals(CONFIRM_TITLE, title(player));
        // The balance drops after the confirmation has opened, so only a second check at the
        // confirm click can refuse.
        s.economy.withdrawPlayer(player, 2000);
        player.getMessages().clear();
        player.click(11, ClickType.LEFT);
        s.server.tick(2);
        // Exactly one message and no claim, row or charge: the confirm click re-checks the balance
        // and leaves nothing behind.
        assertEquals(List.of("§cYou don't have enough money."), player.getMessages());
        assertNull(claims.getClaim(at(103, 100)));
        assertNull(s.row("world,103,100", "ownerName"));
        assertEquals(500, money(player));
    }

    @Test
    void job05ExtendAllOwnClaims() throws Exception {
        final CraftPlayer player = join("Keeper", 10000);
        // s.claim makes claims directly, without the menu or payment. longer is pushed 200,000,000
        // ms ahead.
        final Claim fresh = s.claim("Keeper", 200, 200), longer = s.claim("Keeper", 200, 202);
        longer.setFinishTime(System.currentTimeMillis() + 200_000_000L);
        final long freshEnd = fresh.getFinishTime(), longerEnd = longer.getFinishTime();

        // the cap: remaining time + one extension may not pass claim.maxtime.N seconds
        player.addPermission("claim.maxtime.200000");
        // Slot 14 and then slot 11, the same confirm slot as in buying, extend all of the player's
        // claims at once.
        menu(player, 14, 11);
        assertEquals("§aYour claims have been extended.", last(player.getMessages()));
        // One extension adds 86,400,000 ms (one day). longer already has 200,000 s left, so
        // another day would pass the 200,000 s cap and it is skipped. Only fresh is extended and
        // charged: 864.
        assertEquals(freshEnd + 86_400_000L, fresh.getFinishTime());
        assertEquals(longerEnd, longer.getFinishTime());
        assertEquals(10000 - 864, money(player), 1e-6);
        assertEquals(String.valueOf(freshEnd + 86_400_000L), s.row("world,200,200", "finishTime"));

        // Without a maxtime permission both claims are extended, at 864 each: 1728.
        player.removePermission("claim.maxtime.200000");
        menu(player, 14, 11);
        assertEquals(freshEnd + 172_800_000L, fresh.getFinishTime());
        assertEquals(longerEnd + 86_400_000L, longer.getFinishTime());
        assertEquals(10000 - 864 - 1728, money(player), 1e-6);

        final CraftPlayer poor = join("Pauper", 0), none = join("Landless", 100);
        final Claim poorClaim = s.claim("Pauper", 200, 210);
        final long poorEnd = poorClaim.getFinishTime();
        // A zero balance is refused and leaves the end time unchanged.
        menu(poor, 14, 11);
        assertEquals("§cYou don't have enough money.", last(poor.getMessages()));
        assertEquals(poorEnd, poorClaim.getFinishTime());
        // A player without claims gets the no-claims text and is not charged.
        menu(none, 14, 11);
        assertEquals(NO_CLAIMS, last(none.getMessages()));
        assertEquals(100, money(none));
    }

    @Test
    void job06ClaimList() {
        final CraftPlayer player = join("Lister", 0);
        // 21 own claims in a row, chunks 300 to 320 at z 300.
        for (int i = 0; i < 21; i++)
            s.claim("Lister", 300 + i, 300);
        final Claim friendClaim = s.claim("Host", 300, 310);
        // Lister is only a friend here. The two ticks let the addition settle before the list is
        // opened.
        friendClaim.addFriend(new Claim.ClaimFriend(friendClaim, "Lister"));
        s.server.tick(2);

        menu(player, 10);
        assertEquals("Your claims", title(player));
        final Inventory list = player.getOpenInventory().getTopInventory();
        // Every slot configured for claim items holds an owned claim as grass; the friend's claim
        // is not among them.
        for (final int slot : s.plugin.getConfigManager().getFileConfiguration().getIntegerList("gui-claim-list.items.claim-item.slots"))
            assertEquals(Material.GRASS, list.getItem(slot).getType(), "owned claims fill the first page");
        // After slot 41, slot 10 shows the friend's claim as dirt and slot 11 is empty, so it is
        // the only entry there.
        player.click(41, ClickType.LEFT);
        assertEquals(Material.DIRT, list.getItem(10).getType());
        assertEquals("§eHost's claim", list.getItem(10).getItemMeta().getDisplayName());
        assertNull(list.getItem(11));

        // Clicking an entry starts a delayed teleport. Sixty ticks later the player stands centred
        // on the claim block, one above it.
        player.click(10, ClickType.LEFT);
        assertEquals("§eTeleporting, don't move...", last(player.getMessages()));
        s.server.tick(60);
        assertEquals(friendClaim.getBlockLocation().clone().add(0.5, 1, 0.5), player.getLocation());

        // Opening the list and clicking its first entry opens that claim's own menu, with a
        // clickable item at slot 13.
        menu(player, 10, 10);
        assertEquals("Lister's claim", title(player));
        assertNotNull(InventoryAPI.getInstance(s.plugin).getInventoryManager().getPlayerInventory(player).getClickableItem(13));
    }

    @Test
    void job07ChunkLookTool() {
        final CraftPlayer player = join("Looker", 0);
        // Chunk 400 is left unclaimed, 401 is the player's own and 402 belongs to another owner.
        s.claim("Looker", 401, 400);
        s.claim("Neighbour", 402, 400);
        player.setLocation(at(400, 400));
        // Slot 16 turns the tool on and closes the menu. The border then follows the player's
        // chunk: 0 for unclaimed, +1 for own, -1 for another owner's.
        menu(player, 16);
        assertEquals(InventoryType.CRAFTING, player.getOpenInventory().getType());
        assertBorder(player, 400, 400, 0);
        player.move(at(401, 400));
        assertBorder(player, 401, 400, 1);
        player.move(at(402, 400));
        assertBorder(player, 402, 400, -1);

        // A second toggle removes the border and leaves the main menu open.
        menu(player, 16);
        assertBorderRemoved(player);
        assertEquals("Claims", title(player));
        // The packet count is taken after toggling off; a move, a world change and a return must
        // add none.
        final int sent = player.getHandle().playerConnection.getSentPackets().size();
        player.move(at(400, 400));
        player.teleport(new Location(s.server.addWorld("elsewhere"), 8, 64, 8));
        player.teleport(at(400, 400));
        assertEquals(sent, player.getHandle().playerConnection.getSentPackets().size(), "nothing follows a tool toggled off");

        menu(player, 16);
        assertBorder(player, 400, 400, 0);
        // Quitting with the tool on sends the removal.
        s.server.quit(player);
        assertBorderRemoved(player);

        final CraftPlayer traveller = join("Traveller", 0);
        traveller.setLocation(at(400, 400));
        menu(traveller, 16);
        assertBorder(traveller, 400, 400, 0);
        // Changing world with the tool on removes the border after a few ticks, and later moves in
        // the new world send nothing.
        traveller.teleport(new Location(s.server.addWorld("elsewhere"), 8, 64, 8));
        s.server.tick(5);
        assertBorderRemoved(traveller);
        final int travellerSent = traveller.getHandle().playerConnection.getSentPackets().size();
        traveller.move(new Location(traveller.getWorld(), 40, 64, 8));
        assertEquals(travellerSent, traveller.getHandle().playerConnection.getSentPackets().size());
    }

    /**
     * Built straight from the constructor and never put in the manager, so isClaimable judges it
     * on its own. createTime sets its age for the age rule checked below.
     */
    private static Claim candidate(final String owner, final int chunkX, final int chunkZ, final long createTime) {
        return new Claim(s.plugin, "world," + chunkX + "," + chunkZ, "candidate", owner, at(chunkX, chunkZ),
                createTime + 1000, createTime, new ArrayList<>(), new ArrayList<>(), null);
    }

    @Test
    void claimabilityKeepsMinClaimDifToOtherOwnersOnBothSides() throws Exception {
        final Claim rival = s.claim("Rival", 500, 500);
        final long now = System.currentTimeMillis();
        // Every chunk touching Rival's chunk 500,500, diagonals included, is refused to another
        // owner.
        for (final int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {-1, -1}, {1, -1}})
            assertFalse(claims.isClaimable(candidate("Settler", 500 + d[0], 500 + d[1], now), "world," + (500 + d[0]) + "," + (500 + d[1])), d[0] + "," + d[1]);
        // Two chunks off is allowed in every direction tried, for example 502,500 or 498,501.
        for (final int[] d : new int[][] {{2, 0}, {-2, 0}, {0, 2}, {0, -2}, {2, -2}, {-2, 1}})
            assertTrue(claims.isClaimable(candidate("Settler", 500 + d[0], 500 + d[1], now), "world," + (500 + d[0]) + "," + (500 + d[1])), d[0] + "," + d[1]);
        // The same owner may claim right next door.
        assertTrue(claims.isClaimable(candidate("Rival", 501, 500, now), "world,501,500"), "own claims may touch");

        // a claim older than a second only grows into chunks beside its own
        rival.setCreateTime(now - 5000);
        // 501,500 touches the rival's own chunk, but 502,500, two away, is refused once the claim
        // is older than a second.
        assertTrue(claims.isClaimable(rival, "world,501,500"));
        assertFalse(claims.isClaimable(rival, "world,502,500"));

        // through the menu: refused at the confirmation, nothing kept or charged; two chunks off is fine
        final CraftPlayer settler = join("Settler", 5000);
        // 499,500 touches Rival's chunk 500,500.
        buy(settler, at(499, 500));
        assertEquals(NOT_CLAIMABLE, last(settler.getMessages()));
        assertNull(claims.getClaim(at(499, 500)));
        assertEquals(Material.AIR, at(499, 500).getBlock().getType());
        assertNull(s.row("world,499,500", "ownerName"));
        assertEquals(5000, money(settler));
        buy(settler, at(498, 500));
        assertEquals("Settler", claims.getClaim(at(498, 500)).getOwner());
        // 498,500 costs 1000 like any first claim: 5000 becomes 4000.
        assertEquals(4000, money(settler));
    }

    @Test
    void priceAndLimitFollowPermissionNumbers() {
        final CraftPlayer player = join("Collector", 10000);
        player.addPermission("claim.buy.1");
        player.addPermission("claim.buy.3");
        // Three buy permissions; the wildcard carries no number.
        player.addPermission("claim.buy.*");
        buy(player, at(600, 600));
        buy(player, at(601, 600));
        // Two claims took 3000. The first costs 1000, as in the other tests, so the second cost
        // 2000.
        assertEquals(7000, money(player), "the Nth claim costs main-claim-moneys.N");
        player.typeCommand("claim");
        // The claim item's second lore line shows the price of the next claim, the third: 3000.
        assertEquals("§7Price: §f3000.0", player.getOpenInventory().getTopInventory().getItem(12).getItemMeta().getLore().get(1));
        buy(player, at(602, 600));
        // The third claim costs 3000: 7000 becomes 4000.
        assertEquals(4000, money(player));
        buy(player, at(603, 600));
        assertEquals("§cYou can own at most 3 claims.", last(player.getMessages()), "the highest claim.buy.N wins");
        assertEquals(3, claims.getClaims(player).size());
        assertEquals(4000, money(player));
    }

    @Test
    void claimCommandBranches() throws Exception {
        // The no-claims text is changed on disk so that any reload would show; the menu check
        // below proves none happened.
        final String original = Files.readString(config().toPath());
        final CraftPlayer player = join("Typist", 0);
        player.getMessages().clear();
        Files.writeString(config().toPath(), original.replace("'&cYou have no claims.'", "'&cChanged.'"));
        try {
            // Typed before the permission is granted, so it is ignored without a message.
            player.typeCommand("claim reload");
            player.addPermission("claim.reload.config");
            // An unknown argument and an extra argument are ignored as well: no message and no
            // menu.
            player.typeCommand("claim foo");
            player.typeCommand("claim reload now");
            assertTrue(player.getMessages().isEmpty());
            assertEquals(InventoryType.CRAFTING, player.getOpenInventory().getType());
            menu(player, 10);
            assertEquals(NO_CLAIMS, last(player.getMessages()), "no reload without the permission or with another argument");
        } finally {
            Files.writeString(config().toPath(), original);
        }
        // The console reloads without any permission, after the original file is back.
        s.server.dispatchCommand(s.server.getConsoleSender(), "claim reload");
        assertEquals(RELOADED, last(s.server.getConsoleSender().getMessages()));
    }
}

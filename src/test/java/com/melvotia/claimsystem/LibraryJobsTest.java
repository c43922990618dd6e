/*
 * Exercises three libraries the plugin loads. BorderAPI sends one world border to a player and
 * resends it later. ItemBuilderAPI reads items from config and sets NBT tags, and InventoryAPI
 * handles menus, click routing, closing and pagination. Border tests read the packets captured on
 * each player's connection, so packet counts and the last entries tell what was sent. Menu tests
 * use small two-row menus built by the menu helper and check the open inventory, the manager's id
 * and lists filled by click or close actions.
 */
package com.melvotia.claimsystem;

import static org.junit.jupiter.api.Assertions.*;

import com.melvotia.borderapi.api.HBorderColor;
import com.melvotia.borderapi.api.HWorldBorder;
import com.melvotia.borderapi.bukkit.BorderAPI;
import com.melvotia.inventoryapi.InventoryAPI;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.inventoryapi.inventory.InventoryManager;
import com.melvotia.itembuilder.ItemBuilder;
import com.melvotia.itembuilder.ItemBuilderAPI;
import com.melvotia.itembuilder.nms.NmsWrapper;
import com.melvotia.itembuilder.wrapper.NmsWrapper_v1_12_R1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.server.v1_12_R1.Packet;
import net.minecraft.server.v1_12_R1.PacketPlayOutWorldBorder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 31-33: the border, item builder and inventory libraries on the stand-in host. */
class LibraryJobsTest {

    static ClaimServer s;
    static BorderAPI borders;
    static InventoryManager menus;

    @BeforeAll
    static void start() throws Exception {
        s = ClaimServer.start();
        borders = BorderAPI.getInstance(s.plugin);
        menus = InventoryAPI.getInstance(s.plugin).getInventoryManager();
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    /**
     * Builds a border 16.5 wide at y 64 without sending it; the assertions show the colour in the
     * packet's new size, red 16.4, green 16.6 and blue 16.5.
     */
    private static HWorldBorder border(final double x, final double z, final HBorderColor color) {
        return borders.getBorderCreator().setCenter(new Location(s.world, x, 64, z)).setSize(16.5).setColor(color).create();
    }

    /**
     * The packets sent on the player's connection, newest last, so the helpers below count back
     * from the end.
     */
    private static List<Packet> packets(final CraftPlayer p) {
        return p.getHandle().playerConnection.getSentPackets();
    }

    /**
     * fromEnd 0 is the newest packet and 1 the one before it; the cast fails if that packet is not
     * a world-border packet.
     */
    private static PacketPlayOutWorldBorder packet(final CraftPlayer p, final int fromEnd) {
        final List<Packet> packets = packets(p);
        return (PacketPlayOutWorldBorder) packets.get(packets.size() - 1 - fromEnd);
    }

    /**
     * A sent border is an INITIALIZE packet whose size moves from `from` to `to` over a
     * Long.MAX_VALUE duration, so the coloured edge stays as long as the test runs.
     */
    private static void assertBorder(final PacketPlayOutWorldBorder packet, final double x, final double z, final double from, final double to) {
        assertEquals(PacketPlayOutWorldBorder.EnumWorldBorderAction.INITIALIZE, packet.getAction());
        assertEquals(x, packet.getCenterX());
        assertEquals(z, packet.getCenterZ());
        assertEquals(from, packet.getOldSize(), 1e-9);
        assertEquals(to, packet.getNewSize(), 1e-9);
        assertEquals(Long.MAX_VALUE, packet.getDuration());
    }

    /**
     * A reset centres the border at 0,0 with new size 59999998.
     */
    private static void assertReset(final PacketPlayOutWorldBorder packet) {
        assertEquals(0, packet.getCenterX());
        assertEquals(0, packet.getCenterZ());
        assertEquals(59999998, packet.getNewSize());
    }

    @Test
    void job31BorderApiSendsCentreSizeAndColour() {
        final CraftPlayer p = s.join("Bea", 0);
        final HWorldBorder red = border(40.5, -24.5, HBorderColor.RED);
        // Creating a border sends nothing; only send reaches a player.
        assertTrue(packets(p).isEmpty(), "a new border goes to nobody");
        red.send(p);
        assertEquals(1, packets(p).size());
        assertBorder(packet(p, 0), 40.5, -24.5, 16.5, 16.4);

        // a second border first resets the player, then replaces the first one
        final HWorldBorder green = border(8, 8, HBorderColor.GREEN);
        green.send(p);
        // Three packets: red's initialize, then green's reset and initialize.
        assertEquals(3, packets(p).size());
        assertReset(packet(p, 1));
        assertBorder(packet(p, 0), 8, 8, 16.5, 16.6);
        // The manager keeps one border per player, so red.update no longer sends to this player.
        assertSame(green, borders.getBorderManager().getPlayerBorder(p));
        red.update();
        assertEquals(3, packets(p).size(), "the replaced border no longer reaches the player");

        green.setColor(HBorderColor.BLUE);
        green.setCenter(new Location(s.world, -8, 64, 24));
        assertEquals(3, packets(p).size(), "setters send nothing");
        green.update();
        // Blue keeps the size steady at 16.5.
        assertBorder(packet(p, 0), -8, 24, 16.5, 16.5);

        // remove sends a reset and drops the player's entry, so a later update sends them nothing.
        green.remove(p);
        assertReset(packet(p, 0));
        assertNull(borders.getBorderManager().getPlayerBorder(p));
        final int count = packets(p).size();
        green.update();
        assertEquals(count, packets(p).size());
    }

    @Test
    void job31BorderResentOnJoinTeleportAndWorldChange() {
        // A player who never got a border, used to check that resends skip such players.
        final CraftPlayer stranger = s.join("Noborder", 0);
        // The border stays with Ray through the quit and the rejoin, since the new player object
        // receives it.
        border(24, 24, HBorderColor.RED).send(s.join("Ray", 0));
        s.server.quit(s.server.getPlayerExact("Ray"));
        final CraftPlayer p = s.join("Ray", 0);
        // The join resend arrives on the third tick: two ticks show nothing, one more sends it.
        s.server.tick(2);
        assertTrue(packets(p).isEmpty(), "the join resend waits 3 ticks");
        s.server.tick();
        assertBorder(packet(p, 0), 24, 24, 16.5, 16.4);

        int count = packets(p).size();
        // A teleport follows the same three-tick delay as a join.
        p.teleport(new Location(s.world, 300, 70, 300));
        s.server.tick(2);
        assertEquals(count, packets(p).size());
        s.server.tick();
        assertBorder(packet(p, 0), 24, 24, 16.5, 16.4);

        count = packets(p).size();
        // A world change adds two packets within three ticks, and only the latest is checked as
        // the border.
        s.server.getPluginManager().callEvent(new PlayerChangedWorldEvent(p, s.server.addWorld("nether")));
        s.server.tick(3);
        assertEquals(count + 2, packets(p).size());
        assertBorder(packet(p, 0), 24, 24, 16.5, 16.4);

        stranger.teleport(new Location(s.world, 5, 70, 5));
        s.server.tick(3);
        assertTrue(packets(stranger).isEmpty(), "players without a border get none");
    }

    @Test
    void job32ItemBuilderFromConfigAndNbt() {
        // The entries mix lower-case diamond with upper-case STONE, put & codes in name and lore,
        // and give a slot only to item.
        final YamlConfiguration config = new YamlConfiguration();
        config.set("item.material", "diamond");
        config.set("item.name", "&aShiny");
        config.set("item.lore", Arrays.asList("&7one", "two"));
        config.set("item.slot", 13);
        config.set("bare.material", "STONE");
        final ItemBuilder shared = ItemBuilderAPI.getInstance(s.plugin).getItemBuilder();

        // fromConfig returns a new builder, so the shared one still has no type.
        final ItemBuilder item = shared.fromConfig(config, "item");
        assertNull(shared.getType(), "fromConfig leaves the builder it was called on alone");
        assertEquals(13, item.getSlot());
        ItemStack stack = item.build();
        assertEquals(Material.DIAMOND, stack.getType());
        assertEquals("§aShiny", stack.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("§7one", "two"), stack.getItemMeta().getLore());
        assertFalse(stack.getItemMeta().hasEnchants());
        // Glow adds a durability enchantment hidden by HIDE_ENCHANTS.
        final ItemMeta glowing = item.setGlow(true).build().getItemMeta();
        assertTrue(glowing.hasEnchant(Enchantment.DURABILITY));
        assertTrue(glowing.hasItemFlag(ItemFlag.HIDE_ENCHANTS));

        final ItemBuilder bare = shared.fromConfig(config, "bare");
        assertEquals(0, bare.getSlot());
        assertFalse(bare.build().getItemMeta().hasDisplayName());

        final NmsWrapper nms = ItemBuilderAPI.getInstance(s.plugin).getNmsManager().getNmsWrapper();
        assertInstanceOf(NmsWrapper_v1_12_R1.class, nms);
        assertNull(nms.getNbt(stack, "a"), "no tag yet");
        // The one-argument setNbt parses a whole compound tag and returns a tagged copy that keeps
        // the display name.
        final ItemStack tagged = nms.setNbt(stack, "{a:b,n:\"x y\"}");
        assertEquals("b", nms.getNbt(tagged, "a"));
        assertEquals("x y", nms.getNbt(tagged, "n"));
        assertEquals("§aShiny", tagged.getItemMeta().getDisplayName(), "the copy keeps the item's meta");
        // The two-argument form stores the text under the key as a plain string without parsing
        // it, and keeps the keys already set.
        final ItemStack more = nms.setNbt(tagged, "k", "{not:parsed");
        assertEquals("{not:parsed", nms.getNbt(more, "k"));
        assertEquals("b", nms.getNbt(more, "a"), "earlier tags are kept");
        // A tag that fails to parse returns the same item instance.
        assertSame(more, nms.setNbt(more, "{a:"), "a malformed tag returns the item unchanged");
    }

    /**
     * Size 2 gives 18 slots, so size counts rows of nine; the & in the title becomes §.
     */
    private static HInventory menu(final String id, final boolean clickable, final boolean closable) {
        return InventoryAPI.getInstance(s.plugin).getInventoryCreator().setTitle("&a" + id).setSize(2)
                .setClickable(clickable).setClosable(closable).setId(id).create();
    }

    @Test
    void job33MenusOpenAndRouteClicks() {
        final CraftPlayer p = s.join("Ina", 0);
        final List<String> clicked = new ArrayList<>();
        // A non-clickable menu cancels every click, top or bottom, yet still runs the action bound
        // to the slot; slot 20 lies in the player's inventory below the 18 top slots.
        final HInventory locked = menu("locked", false, true);
        locked.setItem(3, ClickableItem.of(new ItemStack(Material.STONE), e -> clicked.add("locked" + e.getRawSlot())));
        locked.open(p);
        assertEquals("§alocked", p.getOpenInventory().getTitle());
        assertEquals(18, p.getOpenInventory().getTopInventory().getSize());
        assertEquals(Material.STONE, p.getOpenInventory().getTopInventory().getItem(3).getType());
        assertEquals("locked", menus.getId(p));
        assertTrue(p.click(3, ClickType.LEFT).isCancelled());
        assertTrue(p.click(4, ClickType.LEFT).isCancelled(), "every click in a locked menu is cancelled");
        assertTrue(p.click(20, ClickType.LEFT).isCancelled(), "also in the player's own inventory below");
        assertEquals(List.of("locked3"), clicked);

        // A clickable menu lets the click through and still runs the action.
        final HInventory open = menu("open", true, true);
        open.setItem(0, ClickableItem.of(new ItemStack(Material.DIRT), e -> clicked.add("open")));
        open.open(p);
        assertFalse(p.click(0, ClickType.RIGHT).isCancelled());
        assertEquals(List.of("locked3", "open"), clicked);

        // guiAir empties the slots and drops their actions, so the later click adds nothing.
        open.guiAir();
        p.click(0, ClickType.LEFT);
        assertNull(p.getOpenInventory().getTopInventory().getItem(0));
        assertEquals(2, clicked.size(), "guiAir forgets the actions");
    }

    @Test
    void job33MenusStayOpenAndCallCloseHandlers() {
        final CraftPlayer p = s.join("Cleo", 0);
        final List<String> closed = new ArrayList<>();
        // A non-closable menu reopens one tick after a close without running close handlers; once
        // it is made closable and closed, the handlers run in the order they were added.
        final HInventory sticky = menu("sticky", false, false);
        sticky.whenClosed(e -> closed.add("first"));
        sticky.whenClosed(e -> closed.add("second"));
        sticky.open(p);
        p.closeInventory();
        assertTrue(closed.isEmpty());
        s.server.tick();
        assertSame(sticky, p.getOpenInventory().getTopInventory().getHolder(), "reopened a tick later");
        assertEquals("sticky", menus.getId(p));

        sticky.setClosable(true);
        sticky.close(p);
        s.server.tick();
        assertNotSame(sticky, p.getOpenInventory().getTopInventory().getHolder());
        assertEquals(List.of("first", "second"), closed);
        assertNull(menus.getId(p));

        // opening another menu from a non-closable one replaces it, and its close handler already
        // reads the new menu's id
        final HInventory first = menu("first", false, false);
        final HInventory next = menu("next", false, true);
        first.whenClosed(e -> closed.add(menus.getId(p)));
        first.open(p);
        next.open(p);
        s.server.tick();
        assertSame(next, p.getOpenInventory().getTopInventory().getHolder());
        assertEquals("next", closed.get(2));

        // Quitting stops the reopen, so after the tick the menu is no longer the player's open
        // inventory.
        final HInventory kept = menu("kept", false, false);
        kept.open(p);
        s.server.quit(p);
        s.server.tick();
        assertNotSame(kept, p.getOpenInventory().getTopInventory().getHolder(), "no reopen for a player who left");
    }

    @Test
    void job33PaginationPagesItems() {
        final CraftPlayer p = s.join("Paco", 0);
        final List<Integer> clicked = new ArrayList<>();
        final HInventory paged = menu("paged", false, true);
        // Items fill only slots 1 and 2, two per page, so five items make three pages, and stack
        // amount i+1 tells which item shows.
        paged.getPagination().setItemSlots(Arrays.asList(1, 2));
        paged.getPagination().setItems(IntStream.range(0, 5).mapToObj(i -> ClickableItem.of(
                new ItemStack(Material.STONE, i + 1), e -> clicked.add(i))).collect(Collectors.toList()));
        paged.open(p);
        assertPage(p, 1, 2);
        // previousPage on the first page and nextPage on the last both stay put.
        paged.getPagination().previousPage();
        assertPage(p, 1, 2);
        paged.getPagination().nextPage();
        assertPage(p, 3, 4);
        // Slot 1 on page two holds item 2, so its action adds 2.
        p.click(1, ClickType.LEFT);
        assertEquals(List.of(2), clicked);
        paged.getPagination().nextPage();
        assertPage(p, 5, 0);
        // Slot 2 on the last page is empty and has no action left.
        p.click(2, ClickType.LEFT);
        assertEquals(List.of(2), clicked, "the emptied slot has no action left");
        paged.getPagination().nextPage();
        assertPage(p, 5, 0);
        paged.getPagination().previousPage();
        assertPage(p, 3, 4);
    }

    /**
     * Checks slots 1 onward against the expected amounts, counting an empty slot as 0.
     */
    private static void assertPage(final CraftPlayer p, final int... amounts) {
        for (int i = 0; i < amounts.length; i++) {
            final ItemStack item = p.getOpenInventory().getTopInventory().getItem(i + 1);
            assertEquals(amounts[i], item == null ? 0 : item.getAmount(), "slot " + (i + 1));
        }
    }
}

/*
 * Starts the claim plug-in on a test server that all three tests share, then checks the parts
 * other plug-ins use: the hclaims placeholder expansion, the ClaimAPI singleton's lookups,
 * teleport and delete, and the claim events. The last test registers a listener that cancels every
 * claim event. It drives each action through the claim menus and sign answers, then asserts the
 * order of the events and that no cancelled action changed anything. Each test keeps to its own
 * player names and chunks.
 */
package com.melvotia.claimsystem;

import static com.melvotia.claimsystem.ClaimServer.answer;
import static com.melvotia.claimsystem.ClaimServer.menu;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.melvotia.claimsystem.api.ClaimAPI;
import com.melvotia.claimsystem.api.customevents.ClaimBlockChangeEvent;
import com.melvotia.claimsystem.api.customevents.ClaimChangeNameEvent;
import com.melvotia.claimsystem.api.customevents.ClaimCreateEvent;
import com.melvotia.claimsystem.api.customevents.ClaimDeleteEvent;
import com.melvotia.claimsystem.api.customevents.ClaimFriendAddEvent;
import com.melvotia.claimsystem.api.customevents.ClaimFriendRemoveEvent;
import com.melvotia.claimsystem.api.customevents.ClaimTimeAddEvent;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimState;
import com.melvotia.claimsystem.utils.hooks.PlaceholderHook;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 29 and 30: the placeholder hook, ClaimAPI and the claim events. */
class ApiJobsTest {

    /**
     * Started once for the class, so claims, players and SQLite rows left by one test stay visible
     * to the others.
     */
    static ClaimServer s;

    @BeforeAll
    static void start() throws Exception {
        s = ClaimServer.start();
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    /** Another plug-in's listener: records every claim event and cancels it. */
    public static final class Canceller implements Listener {
        final List<Event> seen = new ArrayList<>();

        /**
         * Each handler's event type must implement Cancellable to be passed here. The cast back to
         * Event records the events in the order they arrived.
         */
        private void cancel(final Cancellable event) {
            this.seen.add((Event) event);
            event.setCancelled(true);
        }

        @EventHandler
        public void onCreate(final ClaimCreateEvent event) { cancel(event); }

        @EventHandler
        public void onName(final ClaimChangeNameEvent event) { cancel(event); }

        @EventHandler
        public void onTime(final ClaimTimeAddEvent event) { cancel(event); }

        @EventHandler
        public void onBlock(final ClaimBlockChangeEvent event) { cancel(event); }

        @EventHandler
        public void onFriendAdd(final ClaimFriendAddEvent event) { cancel(event); }

        @EventHandler
        public void onFriendRemove(final ClaimFriendRemoveEvent event) { cancel(event); }

        @EventHandler
        public void onDelete(final ClaimDeleteEvent event) { cancel(event); }
    }

    @Test
    void job29Placeholders() {
        // Registering the hook makes it findable by its identifier, which the next line looks up.
        new PlaceholderHook(s.plugin).register();
        final PlaceholderExpansion hook = PlaceholderExpansion.getRegistered("hclaims");
        final CraftPlayer holder = s.join("Holder", 0);
        final CraftPlayer visitor = s.join("Visitor", 0);
        final Claim claim = s.claim("Holder", 2, 2);
        // Holder's second claim, at chunk 6,2, only raises his total_claim count; the claim
        // placeholders below read the first one.
        s.claim("Holder", 6, 2);
        claim.addFriend(new Claim.ClaimFriend(claim, "Mate"));
        // 9_030_900 ms is 2 h 30 min 30.9 s. The placeholder drops the fraction, so the expected
        // text holds as long as less than 0.9 s passes before it is read.
        claim.setFinishTime(System.currentTimeMillis() + 9_030_900L);
        // One block above the claim block puts the visitor inside the claim, so the claim
        // placeholders describe it.
        visitor.setLocation(claim.getBlockLocation().clone().add(0, 1, 0));

        assertEquals("Holder's claim", hook.onPlaceholderRequest(visitor, "claim"));
        assertEquals("2", hook.onPlaceholderRequest(visitor, "claim_member"));
        assertEquals("Holder", hook.onPlaceholderRequest(visitor, "claim_owner"));
        assertEquals("00d 02h 30m 30s", hook.onPlaceholderRequest(visitor, "claim_remaintime"));
        // total_claim counts the asking player's own claims: the visitor owns none, while Holder's
        // two claims give 2 below.
        assertEquals("0", hook.onPlaceholderRequest(visitor, "total_claim"));
        // Far from his chunks, Holder stands on no claim, so the claim placeholders fall back to
        // "-" and the member count to "0".
        holder.setLocation(new Location(s.world, -500, 64, -500));
        assertEquals(List.of("-", "0", "-", "-", "2"), List.of("claim", "claim_member", "claim_owner", "claim_remaintime", "total_claim")
                .stream().map(name -> hook.onPlaceholderRequest(holder, name)).toList());
        // An unknown identifier yields null, and a null player yields an empty string.
        assertNull(hook.onPlaceholderRequest(holder, "claims"));
        assertEquals("", hook.onPlaceholderRequest(null, "claim"));
    }

    @Test
    void job30ClaimApi() throws SQLException {
        final ClaimAPI api = ClaimAPI.getInstance();
        // The fractional position floors to block 164,64,324. Its chunk is 164 >> 4 = 10 and 324
        // >> 4 = 20, which gives the id world,10,20.
        final Location at = new Location(s.world, 164.7, 64, 324.2);
        final Claim claim = api.setClaim(at, "Apio");
        final Claim other = s.claim("Otro", 14, 20);
        final Location block = new Location(s.world, 164, 64, 324);
        assertEquals(block, claim.getBlockLocation());
        assertEquals(Material.BEDROCK, block.getBlock().getType());
        assertTrue(HologramsAPI.getHolograms(s.plugin).contains(claim.getHologram()));
        assertEquals("world,10,20", api.getChunkId(at));
        assertEquals("world,10,20", claim.getMainChunkId());
        // The claim is found by location, by chunk and by chunk id, and each lookup returns the
        // same instance.
        assertSame(claim, api.getClaim(at));
        assertSame(claim, api.getClaim(s.world.getChunkAt(10, 20)));
        assertSame(claim, api.getClaim("world,10,20"));
        assertFalse(api.isClaimed("world,11,20"));
        // Chunk 14,20 belongs to Otro's claim, so it is UNCLAIMABLE for this one, while the free
        // chunk 11,20 is CLAIMABLE.
        assertEquals(ClaimState.MAIN_CLAIM, api.getClaimState(claim, "world,10,20"));
        assertEquals(ClaimState.UNCLAIMABLE, api.getClaimState(claim, "world,14,20"));
        assertEquals(ClaimState.CLAIMABLE, api.getClaimState(claim, "world,11,20"));
        claim.addFriend(new Claim.ClaimFriend(claim, "Amigo"));
        assertEquals(Set.of(claim), api.getClaims("Apio"));
        // getClaims returns only owned claims. getAllClaims maps each claim a name belongs to onto
        // that name's role, owner or friend.
        assertEquals(Map.of(claim, "owner"), api.getAllClaims("Apio"));
        assertEquals(Map.of(claim, "friend"), api.getAllClaims("Amigo"));
        assertTrue(api.getClaimList().containsAll(List.of(claim, other)));

        // teleport after the default 3 seconds; moving first cancels it
        final CraftPlayer player = s.join("Apio", 0);
        final Location away = new Location(s.world, 0.5, 70, 0.5);
        player.setLocation(away);
        // At 20 ticks a second the teleport lands on tick 60. After 59 ticks the player is still
        // away; one more tick puts him centred one block above the claim block, at 164.5, 65,
        // 324.5.
        api.teleport(player, claim);
        s.server.tick(59);
        assertEquals(away, player.getLocation());
        s.server.tick(1);
        assertEquals(new Location(s.world, 164.5, 65, 324.5), player.getLocation());
        // This time the player moves right after the request, so after the full 60 ticks he is
        // still where he moved and has been told the teleport was cancelled.
        api.teleport(player, claim);
        player.setLocation(away);
        s.server.tick(60);
        assertEquals(away, player.getLocation());
        assertTrue(player.getMessages().contains("\u00A7cTeleport cancelled because you moved."));

        // Deletion finishes on later ticks. After two of them the chunk is free, the block is air,
        // the hologram is deleted and the database has no row for the chunk.
        api.deleteClaim(claim);
        s.server.tick(2);
        assertFalse(api.isClaimed(at));
        assertEquals(Material.AIR, block.getBlock().getType());
        assertTrue(claim.getHologram().isDeleted());
        assertEquals(List.of(), ClaimServer.rows(s.db(), "world,10,20", "claimName"));
    }

    @Test
    void job30ClaimEventsAreFiredAndTheirCancelHonoured() {
        // The owner starts with 1000, so an unchanged balance later shows the cancelled time
        // purchase charged nothing. The obsidian permission lets the block change go as far as its
        // event.
        final CraftPlayer player = s.join("Evento", 1000);
        player.addPermission("claim.block.obsidian");
        final Claim claim = s.claim("Evento", 30, 30);
        final Claim.ClaimFriend pal = new Claim.ClaimFriend(claim, "Pal");
        claim.addFriend(pal);
        final long finishTime = claim.getFinishTime();
        player.setLocation(claim.getBlockLocation().clone().add(0.5, 1, 0.5));
        // Chunk 34,30 (x 544, z 480) is free. Creating a claim there fires ClaimCreateEvent, and
        // the cancel makes setClaim return null.
        final Location free = new Location(s.world, 34 * 16, 64, 30 * 16);

        final Canceller canceller = new Canceller();
        // The cancelling listener is registered only for this test and removed in the finally
        // block, so it cannot stay active on the shared server even if a step throws.
        Bukkit.getPluginManager().registerEvents(canceller, s.plugin);
        try {
            assertNull(ClaimAPI.getInstance().setClaim(free, "Evento"));
            // Each click path drives one action, in the order asserted below: rename, add an hour,
            // obsidian block, add Buddy, remove Pal, delete. Each answer goes to the sign editor
            // the clicks before it opened.
            menu(player, claim, 13, 13);
            answer(player, "Renamed");
            menu(player, claim, 13, 11);
            answer(player, "1h");
            menu(player, claim, 13, 14, 11);
            menu(player, claim, 13, 10, 31);
            answer(player, "Buddy");
            menu(player, claim, 13, 10, 10, 16, 11);
            menu(player, claim, 13, 16, 11);
            // Two ticks let the deletion's later steps run, so a delete that went through despite
            // the cancel would show in the checks below.
            s.server.tick(2);
        } finally {
            HandlerList.unregisterAll(canceller);
        }

        final List<Event> seen = canceller.seen;
        // One event per action, in action order; any extra or missing event would change this
        // list.
        assertEquals(List.of(ClaimCreateEvent.class, ClaimChangeNameEvent.class, ClaimTimeAddEvent.class, ClaimBlockChangeEvent.class,
                ClaimFriendAddEvent.class, ClaimFriendRemoveEvent.class, ClaimDeleteEvent.class), seen.stream().map(Object::getClass).toList());
        assertEquals("Evento", ((ClaimCreateEvent) seen.get(0)).getClaim().getOwner());
        assertEquals("Renamed", ((ClaimChangeNameEvent) seen.get(1)).getName());
        // The added time is reported in seconds: the answer 1h gives 3600.
        assertEquals(3600L, ((ClaimTimeAddEvent) seen.get(2)).getAddedTime());
        assertEquals(Material.OBSIDIAN, ((ClaimBlockChangeEvent) seen.get(3)).getNewType());
        assertEquals("Buddy", ((ClaimFriendAddEvent) seen.get(4)).getClaimFriend().getFriendName());
        assertSame(pal, ((ClaimFriendRemoveEvent) seen.get(5)).getClaimFriend());
        assertSame(claim, ((ClaimDeleteEvent) seen.get(6)).getClaim());

        // Each cancelled action left its state unchanged: no claim at the free chunk, the default
        // name, the old finish time, the balance of 1000, the bedrock block, Pal as the only
        // friend, and the claim still registered.
        assertFalse(ClaimAPI.getInstance().isClaimed(free));
        assertEquals(Material.AIR, free.getBlock().getType());
        assertEquals("Evento's claim", claim.getClaimName());
        assertEquals(finishTime, claim.getFinishTime());
        assertEquals(1000.0, s.economy.getBalance(player));
        assertEquals(Material.BEDROCK, claim.getBlockLocation().getBlock().getType());
        assertEquals(List.of(pal), claim.getFriendList());
        assertSame(claim, ClaimAPI.getInstance().getClaim(claim.getBlockLocation()));
    }
}

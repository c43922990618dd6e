/*
 * Drives the claim block and the menus behind it the way a player would: right-clicking the block,
 * clicking slots and answering sign editors. It checks the visible results and the SQLite rows.
 * Covered: access to and protection of the block, the delayed teleport, the chunk map with buying
 * and removing sub-chunks, adding time, moving the block, renaming, the block type and deletion.
 * One server is shared by the whole class, and each test works on its own chunks along z = 0.
 */
package com.melvotia.claimsystem;

import static com.melvotia.claimsystem.ClaimServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.melvotia.claimsystem.api.customevents.ClaimTimeAddEvent;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.LocationSerializer;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 8–15: the claim block and the claim menu with its map and settings. */
class ClaimMenuJobsTest {

    static ClaimServer s;

    @BeforeAll
    static void up() throws Exception { s = ClaimServer.start(); }

    @AfterAll
    static void down() { s.stop(); }

    /**
     * Reads the material in a slot of the open top inventory. An empty slot holds no item, so only
     * filled slots may be asked for.
     */
    private static Material slotType(final CraftPlayer p, final int slot) {
        return p.getOpenInventory().getTopInventory().getItem(slot).getType();
    }

    @Test
    void job08ClaimBlock() {
        final CraftPlayer owner = s.join("Owner8", 0), stranger = s.join("Stranger8", 0), op = s.join("Op8", 0);
        final Claim claim = s.claim(owner, 0, 0);
        final Block block = claim.getBlockLocation().getBlock(), other = block.getRelative(BlockFace.EAST);

        // Only the claim block opens the menu, and only for its owner or an operator; the block
        // beside it and a stranger's click open nothing.
        rightClick(owner, other);
        assertNull(s.menuId(owner));
        rightClick(stranger, block);
        assertNull(s.menuId(stranger));
        rightClick(owner, block);
        assertEquals("hclaims_maingui_Owner8", s.menuId(owner));
        assertEquals("Owner8's claim", owner.getOpenInventory().getTopInventory().getTitle());
        // As an operator, a player who does not own the claim gets the main menu under his own id.
        op.setOp(true);
        rightClick(op, block);
        assertEquals("hclaims_maingui_Op8", s.menuId(op));

        // Breaking the claim block is cancelled even for its owner and sends the you-cant-break
        // message, while the neighbouring block breaks normally.
        for (final CraftPlayer p : new CraftPlayer[] {owner, stranger}) {
            final BlockBreakEvent breaking = new BlockBreakEvent(block, p);
            Bukkit.getPluginManager().callEvent(breaking);
            assertTrue(breaking.isCancelled());
            assertTrue(s.told(p, "messages.you-cant-break"));
        }
        final BlockBreakEvent breakOther = new BlockBreakEvent(other, owner);
        Bukkit.getPluginManager().callEvent(breakOther);
        assertFalse(breakOther.isCancelled());

        // Physics updates are cancelled only on the claim block itself.
        final BlockPhysicsEvent physics = new BlockPhysicsEvent(block, 0), physicsOther = new BlockPhysicsEvent(other, 0);
        Bukkit.getPluginManager().callEvent(physics);
        Bukkit.getPluginManager().callEvent(physicsOther);
        assertTrue(physics.isCancelled());
        assertFalse(physicsOther.isCancelled());
    }

    @Test
    void job09TeleportToAClaim() {
        final CraftPlayer p = s.join("Tele9", 0), mover = s.join("Mover9", 0);
        final Claim claim = s.claim(p, 20, 0);
        s.claim(mover, 24, 0);
        mover.addPermission("claim.teleport.1");
        final Location away = new Location(s.world, 900.5, 70, 900.5);
        p.setLocation(away);
        mover.setLocation(away);

        // Slot 11 of the main menu starts a teleport. While it is pending the claim command is
        // cancelled. On tick 60 it lands centred one block above the claim block with the orb
        // sound, and afterwards the command is allowed again.
        menu(p, claim, 11);
        assertTrue(s.told(p, "messages.you-are-teleporting"));
        assertTrue(p.typeCommand("claim").isCancelled());
        s.server.tick(59);
        assertEquals(away, p.getLocation());
        s.server.tick(1);
        final Location on = claim.getBlockLocation().clone().add(0.5, 1, 0.5);
        assertEquals(on.getX(), p.getLocation().getX());
        assertEquals(on.getY(), p.getLocation().getY());
        assertEquals(on.getZ(), p.getLocation().getZ());
        assertEquals("ENTITY_EXPERIENCE_ORB_PICKUP", p.getSounds().get(p.getSounds().size() - 1).sound());
        assertFalse(p.typeCommand("claim").isCancelled());

        // With claim.teleport.1, moving two blocks during the wait cancels the teleport within 20
        // ticks. The player gets the moving message, 50 flame particles and the villager sound,
        // and stays where he walked.
        menu(mover, s.plugin.getClaimManager().getClaim("world,24,0"), 11);
        mover.move(away.clone().add(2, 0, 0));
        s.server.tick(20);
        assertTrue(s.told(mover, "messages.you-are-moving"));
        assertEquals(Particle.FLAME, mover.getParticles().get(0).particle());
        assertEquals(50, mover.getParticles().get(0).count());
        assertEquals("ENTITY_VILLAGER_NO", mover.getSounds().get(mover.getSounds().size() - 1).sound());
        assertEquals(away.getX() + 2, mover.getLocation().getX());
    }

    @Test
    void job10ClaimMap() throws SQLException {
        final CraftPlayer p = s.join("Mapper10", 5000);
        final Claim claim = s.claim(p, 40, 0);
        // The neighbour's claim at 43,0, three chunks east, shows on the map beside the player's
        // own.
        s.claim(s.join("Neighbour10", 0), 43, 0);

        // Slot 22 holds the player's own chunk 40,0, and each slot to the right is one chunk
        // further east: 23 is the free chunk 41 (glass) and 25 is the neighbour's 43 (redstone).
        menu(p, claim, 15);
        assertEquals("hclaims_claimmap_Mapper10", s.menuId(p));
        assertEquals(Material.EMERALD_BLOCK, slotType(p, 22));
        assertEquals(Material.GLASS, slotType(p, 23));
        assertEquals(Material.REDSTONE_BLOCK, slotType(p, 25));
        // Slot 45 shifts the view so the own chunk shows at 23, and slot 53 shifts it back, so the
        // right-click below is on chunk 41 again.
        click(p, 45);
        assertEquals(Material.EMERALD_BLOCK, slotType(p, 23));
        click(p, 53);

        // A right-click previews the border centred at 41 × 16 + 8 = 664 without growing it. Slot
        // 24, chunk 42, is refused as not claimable.
        p.click(23, ClickType.RIGHT);
        assertEquals(41 * 16 + 8, lastBorder(p).getCenterX());
        assertEquals(lastBorder(p).getOldSize(), lastBorder(p).getNewSize());
        click(p, 24);
        assertTrue(s.told(p, "messages.here-is-no-claimable"));

        // A left-click grows the border and slot 11 confirms the purchase. Then 31, one row below
        // 22 and so chunk 40,1, is bought the same way.
        click(p, 23);
        assertTrue(lastBorder(p).getNewSize() > lastBorder(p).getOldSize());
        click(p, 11);
        s.server.tick(2);
        click(p, 31, 11);
        s.server.tick(2);
        assertEquals(java.util.List.of("world,41,0", "world,40,1"), claim.getSubChunkList());
        assertSame(claim, s.plugin.getClaimManager().getClaim("world,41,0"));
        // The two sub-chunks cost 500 and then 750, leaving 5000 − 1250 = 3750, and the row stores
        // them joined by ||.
        assertEquals(5000 - 500 - 750, s.economy.getBalance(p));
        assertEquals("world,41,0||world,40,1", s.row("world,40,0", "subChunks"));

        // the money goes while the confirmation is open: nothing is added or charged
        click(p, 30);
        // Withdrawing the remaining 3750 between opening and confirming leaves 0, so the
        // confirmation is refused and chunk 39,1, left of 40,1, stays unclaimed.
        s.economy.withdrawPlayer(p, 3750);
        click(p, 11);
        s.server.tick(2);
        assertTrue(s.told(p, "messages.there-is-no-money"));
        assertEquals(2, claim.getSubChunkList().size());
        assertNull(s.plugin.getClaimManager().getClaim("world,39,1"));
        assertEquals(0, s.economy.getBalance(p));

        // After the same shift and shift back, slot 23 shows chunk 41 in gold as an owned
        // sub-chunk. A shift-left click and a confirm remove it from the claim, the lookup and the
        // row.
        click(p, 45, 53);
        assertEquals(Material.GOLD_BLOCK, slotType(p, 23));
        p.click(23, ClickType.SHIFT_LEFT);
        click(p, 11);
        s.server.tick(2);
        assertEquals(java.util.List.of("world,40,1"), claim.getSubChunkList());
        assertNull(s.plugin.getClaimManager().getClaim("world,41,0"));
        assertEquals("world,40,1", s.row("world,40,0", "subChunks"));
    }

    @Test
    void job11AddTime() throws SQLException {
        final CraftPlayer p = s.join("Timer11", 1000);
        final Claim claim = s.claim(p, 60, 0);
        final long finish = claim.getFinishTime();

        // The time sign's third line reads Time to add. The answer 1h30m is 5400 s, so it moves
        // the finish time by 5 400 000 ms and costs 54 for those 5400 seconds.
        menu(p, claim, 13, 11);
        assertEquals("Time to add", p.getHandle().getOpenSign().lines[2].getText());
        s.sign(p, "1h30m");
        assertEquals(finish + 5400_000L, claim.getFinishTime());
        assertEquals(1000 - 54, s.economy.getBalance(p), 1e-9);
        assertEquals(String.valueOf(finish + 5400_000L), s.row("world,60,0", "finishTime"));
        // After the answer the settings menu is open again, which is why the next click on 11
        // reaches the time sign directly.
        assertEquals("hclaims_settingsgui_Timer11", s.menuId(p));

        // With this permission, adding 4h is refused with the claim-time-out message.
        p.addPermission("claim.maxtime.100000");
        click(p, 11);
        s.sign(p, "4h");
        assertTrue(s.told(p, "messages.claim-time-out"));

        // A cancelled ClaimTimeAddEvent leaves the finish time and the balance as the first
        // purchase left them.
        final Listener canceller = new Listener() {
            @EventHandler
            public void on(final ClaimTimeAddEvent event) { event.setCancelled(true); }
        };
        Bukkit.getPluginManager().registerEvents(canceller, s.plugin);
        click(p, 11);
        s.sign(p, "1h");
        ClaimTimeAddEvent.getHandlerList().unregister(canceller);
        assertEquals(finish + 5400_000L, claim.getFinishTime());
        assertEquals(1000 - 54, s.economy.getBalance(p), 1e-9);
    }

    @Test
    void job12MoveTheClaimBlock() throws SQLException {
        final CraftPlayer p = s.join("Mover12", 0);
        final Claim claim = s.claim(p, 80, 0);
        // The target is 3 east, 2 up and 5 south of the block. It stays in chunk 80,0, since x
        // goes from 1288 only to 1291.
        final Location from = claim.getBlockLocation().clone(), to = from.clone().add(3, 2, 5);

        p.setLocation(to.clone().add(0.5, 0, 0.5));
        // Slot 12 of the settings moves the block under the standing player: the old place turns
        // to air, the new one to bedrock, and the hologram sits at once 0.5, 2, 0.5 from the new
        // corner. The stored location and the row are checked after two ticks.
        menu(p, claim, 13, 12);
        assertEquals(Material.AIR, from.getBlock().getType());
        assertEquals(Material.BEDROCK, to.getBlock().getType());
        assertEquals(to.clone().add(0.5, 2, 0.5), claim.getHologram().getLocation());
        s.server.tick(2);
        assertEquals(to, claim.getBlockLocation());
        assertEquals(LocationSerializer.getStringFromLocation(to), s.row("world,80,0", "blockLocation"));

        // Twenty blocks east of the old place, x = 1308, is chunk 81, outside the claim, so the
        // move is refused and no block is placed there.
        p.setLocation(from.clone().add(20, 0, 0));
        click(p, 12);
        assertTrue(s.told(p, "messages.cant-move-block-here"));
        assertEquals(to, claim.getBlockLocation());
        assertEquals(Material.AIR, from.clone().add(20, 0, 0).getBlock().getType());
    }

    @Test
    void job13Rename() throws SQLException {
        final CraftPlayer p = s.join("Namer13", 0);
        final Claim claim = s.claim(p, 100, 0);

        // The rename answer is stored in the claim and its row, and the settings menu reopens
        // under the new name.
        menu(p, claim, 13, 13);
        s.sign(p, "Home");
        assertEquals("Home", claim.getClaimName());
        assertEquals("Home", s.row("world,100,0", "claimName"));
        assertEquals("Settings of Home", p.getOpenInventory().getTopInventory().getTitle());

        // Closing the inventory and then answering with an empty line keeps the old name, and the
        // settings menu is open again afterwards.
        menu(p, claim, 13, 13);
        p.closeInventory();
        s.sign(p, "");
        assertEquals("Home", claim.getClaimName());
        assertEquals("hclaims_settingsgui_Namer13", s.menuId(p));
    }

    @Test
    void job14ChangeBlockType() {
        final CraftPlayer p = s.join("Blocker14", 0);
        final Claim claim = s.claim(p, 120, 0);

        // Slot 11 of the block-type menu changes nothing without claim.block.obsidian. With the
        // permission the claim block becomes obsidian and the menu closes, leaving the player's
        // own crafting view.
        menu(p, claim, 13, 14);
        assertEquals("Claim block type", p.getOpenInventory().getTopInventory().getTitle());
        click(p, 11);
        assertEquals(Material.BEDROCK, claim.getBlockLocation().getBlock().getType());
        p.addPermission("claim.block.obsidian");
        click(p, 11);
        assertEquals(Material.OBSIDIAN, claim.getBlockLocation().getBlock().getType());
        assertEquals(InventoryType.CRAFTING, p.getOpenInventory().getType());
    }

    @Test
    void job15DeleteAClaim() throws SQLException {
        final CraftPlayer p = s.join("Deleter15", 0);
        final Claim claim = s.claim(p, 140, 0);

        // Slot 16 asks for confirmation and 15 returns to the settings without deleting; 16 then
        // 11 deletes the claim.
        menu(p, claim, 13, 16, 15);
        assertEquals("hclaims_settingsgui_Deleter15", s.menuId(p));
        click(p, 16, 11);
        // Two ticks finish the deletion: the claim is gone, the block is air, the hologram is
        // deleted and no row remains.
        s.server.tick(2);
        assertNull(s.plugin.getClaimManager().getClaim("world,140,0"));
        assertEquals(Material.AIR, claim.getBlockLocation().getBlock().getType());
        assertTrue(claim.getHologram().isDeleted());
        assertNull(s.row("world,140,0", "ownerName"));
        // Starting from 0, the balance ends within 0.05 of 86400 × 0.01 × 0.5 = 432.
        assertEquals(86400 * 0.01 * 0.5, s.economy.getBalance(p), 0.05);
        assertEquals(InventoryType.CRAFTING, p.getOpenInventory().getType());
    }
}

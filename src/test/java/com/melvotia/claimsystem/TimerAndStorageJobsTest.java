/*
 * Runs the claim timer, backup and storage jobs against SQLite on one server shared by the tests,
 * with auto-backup-time set to 2. storageJob and saveOnDisableJob take the server and a Db, so the
 * same checks can run on another database. They create claims through ClaimServer.claim, read raw
 * columns back through rows, and tick the server so that queued writes land. Expiry is driven by
 * moving finish times into the past and ticking, with a listener that cancels ClaimTimeExpireEvent
 * to hold one claim back. The save on disable is triggered by firing PluginDisableEvent, and the
 * captured log is compared.
 */
package com.melvotia.claimsystem;

import static com.melvotia.claimsystem.ClaimServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.melvotia.claimsystem.api.ClaimAPI;
import com.melvotia.claimsystem.api.customevents.ClaimTimeExpireEvent;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimManager;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 25-28 on SQLite; the storage helpers are shared with {@link MySQLStorageTest}. */
class TimerAndStorageJobsTest {

    static ClaimServer s;

    @BeforeAll
    static void start() throws Exception {
        // The 40 ticks that job26 waits must cover this backup interval for any copy to appear.
        s = ClaimServer.start(config -> config.set("settings.auto-backup-time", 2));
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    /**
     * Walks one claim through insert, update and reload, and a second claim through delete,
     * reading the columns after each step.
     */
    static void storageJob(final ClaimServer s, final Db db) throws SQLException {
        final Claim kept = s.claim("Stora", 40, 40);
        final Claim gone = s.claim("Storb", 44, 40);
        assertEquals(List.of("Stora's claim"), rows(db, kept.getMainChunkId(), "claimName"));
        assertEquals(List.of(String.valueOf(kept.getFinishTime())), rows(db, kept.getMainChunkId(), "finishTime"));
        // The block is stored as world,x,y,z in doubles; block 643, 64, 645 lies in chunk 40,40,
        // since 643 / 16 and 645 / 16 both round down to 40.
        assertEquals(List.of("world,643.0,64.0,645.0"), rows(db, kept.getMainChunkId(), "blockLocation"));

        kept.setClaimName("Farm");
        kept.setFinishTime(kept.getFinishTime() + 3_600_000L);
        final List<String> subChunks = new ArrayList<>(List.of("world,41,40"));
        kept.setSubChunkList(subChunks);
        // The sub-chunk is also put into the manager's map, so a lookup by its id reaches the
        // claim before any reload.
        s.plugin.getClaimManager().getClaims().put("world,41,40", kept);
        final Claim.ClaimFriend friend = new Claim.ClaimFriend(kept, "Pal");
        kept.addFriend(friend);
        friend.set(Claim.ClaimFriend.FriendPermission.INTERACT, true);
        ClaimAPI.getInstance().deleteClaim(gone);
        // Two ticks let the queued update and delete reach the table before the rows are read.
        s.server.tick(2);
        assertEquals(List.of("Farm"), rows(db, kept.getMainChunkId(), "claimName"));
        assertEquals(List.of(String.valueOf(kept.getFinishTime())), rows(db, kept.getMainChunkId(), "finishTime"));
        assertEquals(List.of("world,41,40"), rows(db, kept.getMainChunkId(), "subChunks"));
        // The friends column uses the name-and-flags form, and INTERACT alone sets the third flag.
        assertEquals(List.of("Pal,0,0,1,0"), rows(db, kept.getMainChunkId(), "friends"));
        assertEquals(List.of(), rows(db, gone.getMainChunkId(), "claimName"));

        // a restart: a new manager on the same data manager loads the rows, holograms on the next tick
        final ClaimManager restarted = new ClaimManager(s.plugin);
        restarted.loadData();
        s.server.tick(2);
        final Claim loaded = restarted.getClaim(kept.getMainChunkId());
        // The reload must keep the creation time, the sub-chunk index and the friend flags, and
        // one Claim object must answer for both the main id and the sub-chunk id.
        assertTrue(loaded.equals(kept));
        assertEquals(kept.getCreateTime(), loaded.getCreateTime());
        assertSame(loaded, restarted.getClaim("world,41,40"));
        assertTrue(loaded.getFriend("Pal").has(Claim.ClaimFriend.FriendPermission.INTERACT));
        assertFalse(loaded.getFriend("Pal").has(Claim.ClaimFriend.FriendPermission.BLOCK_PLACE));
        assertNull(restarted.getClaim(gone.getMainChunkId()));
        final Hologram hologram = loaded.getHologram();
        assertEquals(new Location(s.world, 643.5, 66, 645.5), hologram.getLocation());
        assertTrue(hologram.getLine(0).getText().endsWith("Farm"));
        assertTrue(hologram.getLine(1).getText().endsWith("Stora"));
    }

    /**
     * Sets up three cases that the disable save must settle: a row deleted outside the plug-in, a
     * rename still queued and a delete still queued. After the save, the missing row is written
     * again from memory, the rename lands and the deleted claim stays absent.
     */
    static void saveOnDisableJob(final ClaimServer s, final Db db) throws SQLException {
        final Claim lost = s.claim("Savea", 50, 40);
        final Claim stale = s.claim("Saveb", 54, 40);
        final Claim removed = s.claim("Savec", 58, 40);
        try (Connection connection = db.open();
             PreparedStatement statement = connection.prepareStatement("DELETE FROM hClaims WHERE mainChunkId = ?")) {
            statement.setString(1, lost.getMainChunkId());
            statement.executeUpdate();
        }
        // both writes are still queued when the plug-in goes down
        stale.setClaimName("Renamed");
        ClaimAPI.getInstance().deleteClaim(removed);

        // The log must hold exactly these two lines and nothing more.
        final List<String> log = logged(() -> s.server.getPluginManager().callEvent(new PluginDisableEvent(s.plugin)));
        assertEquals(List.of("Data save started...", "Data save completed."), log);
        assertEquals(List.of("Savea's claim"), rows(db, lost.getMainChunkId(), "claimName"));
        assertEquals(List.of(String.valueOf(lost.getFinishTime())), rows(db, lost.getMainChunkId(), "finishTime"));
        assertEquals(List.of("Renamed"), rows(db, stale.getMainChunkId(), "claimName"));
        assertEquals(List.of(), rows(db, removed.getMainChunkId(), "claimName"));
        s.server.tick(2);
    }

    @Test
    void job25ClaimExpiry() throws SQLException {
        final CraftPlayer watcher = s.join("Watcher", 0);
        watcher.getMessages().clear();
        final Claim live = s.claim("Timer", 10, 10);
        // 3,600,900 ms leaves just over one hour after the 20 ticks, so the countdown reads 01h
        // 00m 00s; the 900 ms absorbs the time the ticks take.
        live.setFinishTime(System.currentTimeMillis() + 3_600_900L);
        s.server.tick(20);
        assertEquals("\u00A77Remaining: \u00A7f00d 01h 00m 00s", live.getHologram().getLine(2).getText());

        final Claim old = s.claim("Expired", 14, 10);
        final Location block = old.getBlockLocation();
        final Listener keeper = new Listener() {
            @EventHandler
            public void onExpire(final ClaimTimeExpireEvent event) {
                // Only this claim's event is cancelled, so every other claim expires as usual.
                if (event.getClaim() == old) event.setCancelled(true);
            }
        };
        Bukkit.getPluginManager().registerEvents(keeper, s.plugin);
        old.setFinishTime(System.currentTimeMillis() - 1000L);
        // With the event cancelled, the claim, its bedrock block and the watcher's chat stay as
        // they were.
        s.server.tick(22);
        assertSame(old, s.plugin.getClaimManager().getClaim(block));
        assertEquals(Material.BEDROCK, block.getBlock().getType());
        assertTrue(watcher.getMessages().isEmpty());

        HandlerList.unregisterAll(keeper);
        // With the listener gone, the next pass expires the claim. It leaves the manager, its
        // block turns to air, its hologram is deleted, the watcher is told at 14·16+3 = 227 and
        // 10·16+5 = 165, and its row is removed.
        s.server.tick(22);
        assertNull(s.plugin.getClaimManager().getClaim(block));
        assertEquals(Material.AIR, block.getBlock().getType());
        assertTrue(old.getHologram().isDeleted());
        assertEquals(List.of("\u00A7eThe claim of Expired at world 227 64 165 has expired."), watcher.getMessages());
        assertEquals(List.of(), rows(s.db(), old.getMainChunkId(), "claimName"));
        assertSame(live, s.plugin.getClaimManager().getClaim(live.getBlockLocation()));
    }

    @Test
    void job26Backups() throws Exception {
        final Claim claim = s.claim("Backer", 18, 10);
        final File backups = new File(s.plugin.getDataFolder(), "backups/data_backups");
        // The folder is cleared first, so only copies made during these 40 ticks are counted.
        FileUtils.deleteDirectory(backups);
        s.server.tick(40);
        final File[] copies = backups.listFiles();
        assertTrue(copies != null && copies.length > 0);
        // Each copy is a folder with its own claims.db, opened to confirm that the claim row was
        // copied.
        for (final File copy : copies)
            assertEquals(List.of("Backer's claim"), rows(sqlite(new File(copy, "claims.db")), claim.getMainChunkId(), "claimName"));
    }

    @Test
    void job27Storage() throws SQLException {
        storageJob(s, s.db());
    }

    @Test
    void job28SaveOnDisable() throws Exception {
        saveOnDisableJob(s, s.db());

        // an unreadable database: the failure is logged
        final File file = new File(s.plugin.getDataFolder(), "data/claims.db");
        final File aside = new File(file.getPath() + ".aside");
        assertTrue(file.renameTo(aside) && file.mkdir());
        try {
            final List<String> log = logged(() -> s.server.getPluginManager().callEvent(new PluginDisableEvent(s.plugin)));
            assertEquals(List.of("Data save started...", "Data save failed."), log);
        } finally {
            assertTrue(file.delete() && aside.renameTo(file));
        }
    }
}

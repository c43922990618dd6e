/*
 * Checks the rules under the claim menu and friend storage on one server that up starts and down
 * stops, shared by all four tests. The server is configured with a fixed time format, a
 * claim-money of 0.5 and a refund-percentage of 25, which the expected values below are built
 * from. Time strings are checked in both directions through TimeUtil. Deleting through menu clicks
 * is checked against the economy balance and the claim manager. Friends and sub-chunks are
 * written, then reloaded through a fresh ClaimManager and rebuilt from joined text, and both
 * copies must equal the live claim.
 */
package com.melvotia.claimsystem;

import static com.melvotia.claimsystem.ClaimServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimManager;
import com.melvotia.claimsystem.utils.LocationSerializer;
import com.melvotia.claimsystem.utils.util.TimeUtil;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Rules the claim menu and friend jobs rest on: time text, refunds, the stored friend list. */
class RulesTest {

    static ClaimServer s;

    @BeforeAll
    static void up() throws Exception {
        s = ClaimServer.start(config -> {
            config.set("settings.time-format", "&7%day%:%hour%:%minute%:%second%");
            config.set("settings.claim-money", 0.5);
            config.set("settings.refund-percentage", 25);
        });
    }

    @AfterAll
    static void down() { s.stop(); }

    @Test
    void timeTextIsParsed() {
        // Each number carries one unit letter, d, h, m or s, in either case: 1h30m is 3600 + 1800
        // = 5400, and 1D2H30M is 86400 + 7200 + 1800 = 95400.
        assertEquals(5400, TimeUtil.getTime("1h30m"));
        assertEquals(2 * 86400 + 45, TimeUtil.getTime("2d45s"));
        assertEquals(95400, TimeUtil.getTime("1D2H30M"));
        assertEquals(0, TimeUtil.getTime(""));
        // A bare number, an empty string, letters alone and a unit placed before its number all
        // give 0, while a space between parts is skipped.
        assertEquals(0, TimeUtil.getTime("15"));
        assertEquals(5400, TimeUtil.getTime("1h 30m"));
        assertEquals(0, TimeUtil.getTime("abc"));
        assertEquals(0, TimeUtil.getTime("h1"));
    }

    @Test
    void remainingTimeUsesTheConfiguredFormat() {
        final long now = System.currentTimeMillis();
        // 93,784,000 ms is 1 day, 2 h, 3 min and 4 s, so the format gives 01:02:03:04 with &
        // turned into §; the extra 500 ms keeps the seconds from dropping to 03 while the call
        // runs.
        assertEquals("§701:02:03:04", TimeUtil.getTime(now + 93_784_000L + 500));
        // Days are not capped at two digits, so 100 days prints as 100.
        assertEquals("§7100:00:00:00", TimeUtil.getTime(now + 100 * 86_400_000L + 500));
        // A finish time already in the past prints as all zeros, not as a negative span.
        assertEquals("§700:00:00:00", TimeUtil.getTime(now - 5000));
    }

    @Test
    void deleteRefundsTheRemainingTimeShare() {
        final CraftPlayer p = s.join("Refund", 0), late = s.join("Late", 0);
        final Claim claim = s.claim(p, 0, 0), expired = s.claim(late, 10, 0);
        claim.setFinishTime(System.currentTimeMillis() + 3_600_000L);
        expired.setFinishTime(System.currentTimeMillis() - 60_000L);

        // The same three slot clicks run the delete path for both claims.
        menu(p, claim, 13, 16, 11);
        menu(late, expired, 13, 16, 11);
        // One hour left at 0.5 per second with 25 percent back is 3600 × 0.5 × 0.25 = 450; the 0.5
        // delta covers the milliseconds that pass after setFinishTime.
        assertEquals(3600 * 0.5 * 0.25, s.economy.getBalance(p), 0.5);
        // An expired claim refunds nothing, yet it is still removed, so its chunk id no longer
        // resolves.
        assertEquals(0, s.economy.getBalance(late));
        assertNull(s.plugin.getClaimManager().getClaim("world,10,0"));
    }

    @Test
    void friendsAndSubChunksLoadBackFromTheirStoredForm() {
        final CraftPlayer p = s.join("Keeper", 0);
        final Claim claim = s.claim(p, 0, 30), plain = s.claim(s.join("Plain", 0), 10, 30);
        final Claim.ClaimFriend ann = new Claim.ClaimFriend(claim, "Ann"), ben = new Claim.ClaimFriend(claim, "Ben");
        claim.addFriend(ann);
        claim.addFriend(ben);
        ann.set(Claim.ClaimFriend.FriendPermission.BLOCK_PLACE, true);
        ann.set(Claim.ClaimFriend.FriendPermission.INTERACT, true);
        ben.set(Claim.ClaimFriend.FriendPermission.BLOCK_PLACE, true);
        ben.set(Claim.ClaimFriend.FriendPermission.BLOCK_BREAK, true);
        claim.setSubChunkList(new java.util.ArrayList<>(java.util.List.of("world,1,30", "world,0,31")));
        s.server.tick(2);
        // Each friend is stored as a name and four 0/1 flags, and Ann and Ben fix the order as
        // BLOCK_PLACE, BLOCK_BREAK, INTERACT and then a fourth flag.
        assertEquals(java.util.List.of("Ann,1,0,1,0", "Ben,1,1,0,0"), claim.getFriendListString());

        final ClaimManager loaded = new ClaimManager(s.plugin);
        loaded.loadData();
        s.server.tick(2);
        // The lookup by a sub-chunk id must reach the reloaded claim, so sub-chunks are indexed on
        // load.
        final Claim back = loaded.getClaim("world,0,31");
        assertTrue(back.equals(claim));
        assertTrue(back.getFriend("Ann").has(Claim.ClaimFriend.FriendPermission.INTERACT));
        assertFalse(back.getFriend("Ben").has(Claim.ClaimFriend.FriendPermission.DAMAGE_ANIMALS));
        assertTrue(loaded.getClaim("world,10,30").getFriendList().isEmpty());
        assertTrue(loaded.getClaim("world,10,30").equals(plain));

        // The constructor takes sub-chunks and friends as strings joined with ||, the form in
        // which rows hold them.
        final Claim fromText = new Claim(s.plugin, claim.getMainChunkId(), claim.getClaimName(), claim.getOwner(),
                LocationSerializer.getStringFromLocation(claim.getBlockLocation()), claim.getFinishTime(), claim.getCreateTime(),
                String.join("||", claim.getSubChunkList()), String.join("||", claim.getFriendListString()), null);
        assertTrue(fromText.equals(claim));
    }
}

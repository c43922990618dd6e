/*
 * Drives a claim's friend menus through ClaimServer helpers: menu opens a claim's menu, click
 * presses slots and s.sign answers the name prompt. Each change is checked three ways: on the
 * Claim object, in the friends column of the claim's stored row, and in the menu or message the
 * player sees. The stored column lists each friend as a name followed by four 0/1 permission
 * flags, with entries joined by two pipes.
 */
package com.melvotia.claimsystem;

import static com.melvotia.claimsystem.ClaimServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.Claim.ClaimFriend.FriendPermission;

import java.sql.SQLException;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 16–17: a claim's friends and their permissions. */
class FriendJobsTest {

    static ClaimServer s;

    @BeforeAll
    static void up() throws Exception { s = ClaimServer.start(); }

    @AfterAll
    static void down() { s.stop(); }

    /** Claim settings → friend list → add friend, answered with the name. */
    private static void addFriend(final CraftPlayer p, final String name) {
        // Slot 31 starts the add, and the sign answer supplies the name.
        click(p, 31);
        s.sign(p, name);
    }

    @Test
    void job16AddAFriend() throws SQLException {
        final CraftPlayer p = s.join("Host16", 0);
        final Claim claim = s.claim(p, 0, 10);

        menu(p, claim, 13, 10);
        assertEquals("hclaims_friendgui_Host16", s.menuId(p));
        addFriend(p, "Bob");
        assertNotNull(claim.getFriend("Bob"));
        // A new friend is stored with all four flags at 0.
        assertEquals("Bob,0,0,0,0", s.row("world,0,10", "friends"));
        assertTrue(s.told(p, "messages.add-friend-to-claim"));
        assertTrue(p.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getDisplayName().contains("Bob"));

        // An empty name, a friend already listed and the owner's own name are each refused, so one
        // friend remains and the friend menu stays open.
        for (final String refused : new String[] {"", "Bob", "Host16"}) {
            p.closeInventory();
            menu(p, claim, 13, 10);
            addFriend(p, refused);
            assertEquals(1, claim.getFriendList().size());
            assertEquals("hclaims_friendgui_Host16", s.menuId(p));
        }

        // The duplicate check must compare whole names, since Bo is a prefix of Bob.
        addFriend(p, "Bo"); // inside "Bob", yet another name
        addFriend(p, "Dave");
        p.getMessages().clear();
        // With three friends, slot 31 is refused with a message that carries the limit 3; granting
        // claim.maxfriend.4 then allows a fourth.
        click(p, 31);
        assertTrue(s.told(p, "messages.you-cant-add-friend"));
        assertTrue(p.getMessages().get(0).contains("3"));
        p.addPermission("claim.maxfriend.4");
        menu(p, claim, 13, 10);
        addFriend(p, "Eve");
        // Friends keep the order in which they were added in the stored column.
        assertEquals("Bob,0,0,0,0||Bo,0,0,0,0||Dave,0,0,0,0||Eve,0,0,0,0", s.row("world,0,10", "friends"));
    }

    @Test
    void job17FriendPermissions() throws SQLException {
        final CraftPlayer p = s.join("Boss17", 0);
        final Claim claim = s.claim(p, 0, 20);
        menu(p, claim, 13, 10);
        addFriend(p, "Pal");
        final Claim.ClaimFriend pal = claim.getFriend("Pal");

        // Slot 10 opens the moderation menu for the first friend.
        click(p, 10);
        assertEquals("hclaims_friendmoderation_Boss17", s.menuId(p));
        // Slots 10 to 13 toggle these permissions in this order; the first pass turns each on, the
        // second turns each off.
        final FriendPermission[] bySlot = {FriendPermission.BLOCK_PLACE, FriendPermission.BLOCK_BREAK,
                FriendPermission.DAMAGE_ANIMALS, FriendPermission.INTERACT};
        for (final boolean state : new boolean[] {true, false}) {
            for (int i = 0; i < 4; i++) {
                click(p, 10 + i);
                // Two ticks pass after each click before the check, and the row's flags follow the
                // order of bySlot.
                s.server.tick(2);
                assertEquals(state, pal.has(bySlot[i]));
            }
            assertEquals(state ? "Pal,1,1,1,1" : "Pal,0,0,0,0", s.row("world,0,20", "friends"));
        }

        // Clicking 16 then 11 removes the friend, which empties the column and returns the player
        // to the friend menu.
        click(p, 16, 11);
        s.server.tick(2);
        assertNull(claim.getFriend("Pal"));
        assertEquals("", s.row("world,0,20", "friends"));
        assertEquals("hclaims_friendgui_Boss17", s.menuId(p));
    }
}

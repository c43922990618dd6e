/*
 * Shows a paged menu of a claim's friends, one head per friend, plus an add-friend button that
 * reads a name from a sign. Clicking a head opens FriendModerationGUI for that friend. Adding
 * checks a per-player maximum, rejects blank, duplicate or self names, fires a cancellable
 * ClaimFriendAddEvent and then calls claim.addFriend, reopening this menu in its callback. Back
 * goes to ClaimSettingsGUI, and previous and next move through the Pagination.
 */
package com.melvotia.claimsystem.gui.claimguis.claimsettings;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.api.customevents.ClaimFriendAddEvent;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.gui.GUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.util.SoundUtil;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.inventoryapi.inventory.Pagination;
import com.melvotia.itembuilder.ItemBuilder;
import com.melvotia.signapi.api.HSign;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class ClaimFriendListGUI extends GUI
{
    public ClaimFriendListGUI(ClaimPlugin plugin)
    {
        super(plugin);
    }

    public void open(Player player, Claim claim)
    {
        HInventory hInventory = apiManager.getInventoryCreator()
                .setTitle(config.getString("gui-friend-list.title")
                        .replace("%claim_name%", claim.getClaimName())
                        .replace("%chunk_id%", claim.getMainChunkId()))
                .setSize(config.getInt("gui-friend-list.size"))
                .setInventoryType(InventoryType.CHEST)
                .setId("hclaims_friendgui_" + player.getName())
                .setClosable(true)
                .setClickable(false)
                .create();

        hInventory.guiAir();
        Pagination pagination = hInventory.getPagination();
        List<ClickableItem> clickableItems = new ArrayList<>();

        // The template is loaded once outside the loop. Each friend gets a clone, so the
        // %friend_name% replacement never lands on the template and the next friend still finds
        // the placeholder.
        ItemBuilder friendHead = itemBuilder.fromConfig(config, "gui-friend-list.items.friend-head");
        for (Claim.ClaimFriend claimFriend : claim.getFriendList())
        {
            // ITEMBUILDER
            ItemBuilder cloneFriendItem = friendHead.clone();
            cloneFriendItem.setName(cloneFriendItem.getName().replace("%friend_name%", claimFriend.getFriendName()));

            // INSERT TO PAGINATION
            clickableItems.add(ClickableItem.of(cloneFriendItem.build(), event ->
            {
                SoundUtil.playButtonClick(player);

                // claimFriend is captured per loop pass, so each head opens moderation for its own
                // friend.
                new FriendModerationGUI(plugin).open(player, claim, claimFriend);
            }));
        }

        pagination.setItems(clickableItems);
        pagination.setItemSlots(config.getIntegerList("gui-friend-list.items.friend-head.slots"));

        // ADD FRIEND
        int max = ClaimUtil.getMaximum(player, "claim.maxfriend.", 3);
        int size = claim.getFriendList().size();
        ItemBuilder addFriend = itemBuilder.fromConfig(config, "gui-friend-list.items.add-friend");
        // Two replaceList passes fill the lore; for example, 2 friends with a maximum of 3 shows 2
        // and 3 in place of %size% and %maximum%.
        addFriend.setLore(ClaimUtil.replaceList(addFriend.getLore(), "%size%", size + ""));
        addFriend.setLore(ClaimUtil.replaceList(addFriend.getLore(), "%maximum%", max + ""));

        hInventory.setItem(addFriend.getSlot(), ClickableItem.of(addFriend.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            // This compares the counts taken when the menu opened. Every successful add here
            // reopens the menu, so the counts are taken again after each add.
            if (size >= max)
            {
                player.sendMessage(ClaimUtil.getText(config, "messages.you-cant-add-friend").replace("%count%", max + ""));
                return;
            }

            // Material.valueOf throws IllegalArgumentException if the server's Material enum has
            // no SIGN_POST constant.
            HSign hSign = apiManager.getSignCreator()
                    .setLines(config.getStringList("settings.sign-lines-friend"))
                    .setType(Material.valueOf("SIGN_POST"))
                    .create();

            hSign.open(player, strings ->
            {
                // Only the first line typed on the sign is used as the friend's name.
                String friendName = strings[0];
                // A blank name, the name of a friend already on the claim, or the player's own name
                // reopens the list without adding anyone.
                if (friendName.equals("") || claim.getFriend(friendName) != null || player.getName().equals(friendName))
                {
                    new ClaimFriendListGUI(plugin).open(player, claim);
                } else
                {
                    Claim.ClaimFriend claimFriend = new Claim.ClaimFriend(claim, friendName);

                    ClaimFriendAddEvent claimFriendAddEvent = new ClaimFriendAddEvent(claim,
                            claimFriend,
                            System.currentTimeMillis());

                    Bukkit.getPluginManager().callEvent(claimFriendAddEvent);

                    // A cancelled event returns without reopening the menu or sending a message.
                    if (claimFriendAddEvent.isCancelled()) return;

                    // The menu reopens inside the callback, so the redrawn list and counts are
                    // built after addFriend reports back.
                    claim.addFriend(claimFriend).callback(integer ->
                    {
                        player.sendMessage(ClaimUtil.getText(config, "messages.add-friend-to-claim")
                                .replace("%friend_name%", friendName));

                        SoundUtil.playButtonClick(player);
                        open(player, claim);
                    });
                }
            });
        }));

        // PREVIOUS PAGE
        ItemBuilder previousPage = itemBuilder.fromConfig(config, "gui-friend-list.items.previous-page");
        hInventory.setItem(previousPage.getSlot(), ClickableItem.of(previousPage.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            pagination.previousPage();
        }));

        // NEXT PAGE
        ItemBuilder nextPage = itemBuilder.fromConfig(config, "gui-friend-list.items.next-page");
        hInventory.setItem(nextPage.getSlot(), ClickableItem.of(nextPage.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            pagination.nextPage();
        }));

        // BACK
        ItemBuilder back = itemBuilder.fromConfig(config, "gui-friend-list.items.back");
        hInventory.setItem(back.getSlot(), ClickableItem.of(back.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            new ClaimSettingsGUI(plugin).open(player, claim);
        }));

        // OTHER ITEMS
        ClaimUtil.addOtherItems(hInventory, player, "gui-friend-list");

        hInventory.open(player);
    }

}

/*
 * Shows a paged chest menu of the claims a player is tied to. A map value of "owner" marks the
 * player's own claims, and any other value marks claims of others. open turns each claim into a
 * clickable item through createItem, using one of two config templates, and puts every owned claim
 * ahead of the others before handing the list to the inventory's Pagination. Page, back and extra
 * config items sit in fixed slots. Clicking an owned claim opens ClaimMainGUI for it, while
 * clicking another claim closes the menu and teleports the player there.
 */
package com.melvotia.claimsystem.gui.mainguis;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.api.ClaimAPI;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.gui.GUI;
import com.melvotia.claimsystem.gui.claimguis.ClaimMainGUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.util.SoundUtil;
import com.melvotia.claimsystem.utils.util.TimeUtil;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.inventoryapi.inventory.Pagination;
import com.melvotia.itembuilder.ItemBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class ClaimListGUI extends GUI {

    public ClaimListGUI(ClaimPlugin plugin) {
        super(plugin);
    }

    /**
     * Within each group the items follow the map's iteration order. Each value is compared with
     * "owner" through equals, so a null value throws a NullPointerException.
     */
    public void open(Player player, Map<Claim, String> claims) {

        // The id ends with the player name, so each viewer gets an id of their own.
        HInventory hInventory = apiManager.getInventoryCreator()
                .setTitle(config.getString("gui-claim-list.title"))
                .setSize(config.getInt("gui-claim-list.size"))
                .setInventoryType(InventoryType.CHEST)
                .setId("hclaims_claimlist_" + player.getName())
                .setClosable(true)
                .setClickable(false)
                .create();

        hInventory.guiAir();

        // Both templates are read once and cloned for each claim before their placeholders are
        // filled.
        ItemBuilder claimItem = itemBuilder.fromConfig(config, "gui-claim-list.items.claim-item");
        ItemBuilder otherClaimItem = itemBuilder.fromConfig(config, "gui-claim-list.items.other-claim-item");


        Pagination pagination = hInventory.getPagination();

        List<ClickableItem> ownerClaims = new ArrayList<>();
        List<ClickableItem> friendClaims = new ArrayList<>();

        for (Map.Entry<Claim, String> entry : claims.entrySet()) {

            String state = entry.getValue();

            Claim claim = entry.getKey();

            // The creation time is formatted as day.month.year hour:minute:second. It only fills
            // %create_date%, which createItem leaves as it is.
            String createTime = TimeUtil.getDate("dd.MM.yyyy HH:mm:ss", claim.getCreateTime());

            if (state.equals("owner")) {
                ItemBuilder cloneClaimItem = createItem(claim, claimItem.clone());

                cloneClaimItem.setLore(ClaimUtil.replaceList(cloneClaimItem.getLore(), "%create_date%", createTime));

                // Each lambda captures its own claim, so a click acts on the claim shown by that
                // item.
                ownerClaims.add(ClickableItem.of(cloneClaimItem.build(), event -> {
                    SoundUtil.playButtonClick(player);
                    new ClaimMainGUI(plugin).open(player, claim);
                }));

            } else {
                ItemBuilder otherCloneClaimItem = createItem(claim, otherClaimItem.clone());

                otherCloneClaimItem.setLore(ClaimUtil.replaceList(otherCloneClaimItem.getLore(), "%create_date%", createTime));

                friendClaims.add(ClickableItem.of(otherCloneClaimItem.build(), event -> {
                    SoundUtil.playButtonClick(player);
                    hInventory.close(player);
                    ClaimAPI.getInstance().teleport(player, claim);
                }));
            }
        }

        // Adding the other claims to the end of the owner list puts owned claims on the earliest
        // pages. For example, 2 owned and 3 other claims fill the slots as owned, owned, other,
        // other, other.
        ownerClaims.addAll(friendClaims);

        pagination.setItems(ownerClaims);

        // The slot list under claim-item is used for every claim, owned or not, and the pagination
        // fills those slots in order.
        pagination.setItemSlots(config.getIntegerList("gui-claim-list.items.claim-item.slots"));


        ItemBuilder previousPage = itemBuilder.fromConfig(config, "gui-claim-list.items.previous-page");
        hInventory.setItem(previousPage.getSlot(), ClickableItem.of(previousPage.build(), event -> {
            SoundUtil.playButtonClick(player);
            pagination.previousPage();
        }));

        ItemBuilder nextPage = itemBuilder.fromConfig(config, "gui-claim-list.items.next-page");
        hInventory.setItem(nextPage.getSlot(), ClickableItem.of(nextPage.build(), event -> {
            SoundUtil.playButtonClick(player);
            pagination.nextPage();
        }));

        ItemBuilder back = itemBuilder.fromConfig(config, "gui-claim-list.items.back");
        hInventory.setItem(back.getSlot(), ClickableItem.of(back.build(), event -> {
            SoundUtil.playButtonClick(player);
            new MainGUI(plugin).open(player);
        }));

        ClaimUtil.addOtherItems(hInventory, player, "gui-claim-list");

        hInventory.open(player);
    }

    /**
     * Works on a further clone of template, so the caller's object is not the one changed. %size%
     * is the sub-chunk list length plus one, so 3 sub chunks show 4. %time% comes from
     * TimeUtil.getTime on the finish time, and %friend_size% is the friend list length.
     */
    private ItemBuilder createItem(Claim claim, ItemBuilder template) {
        ItemBuilder item = template.clone();
        item.setName(item.getName().replace("%claim_name%", claim.getClaimName()));
        item.setLore(ClaimUtil.replaceList(item.getLore(), "%time%", TimeUtil.getTime(claim.getFinishTime())));
        item.setLore(ClaimUtil.replaceList(item.getLore(), "%size%", (claim.getSubChunkList().size() + 1) + ""));
        item.setLore(ClaimUtil.replaceList(item.getLore(), "%friend_size%", claim.getFriendList().size() + ""));

        return item;
    }
}

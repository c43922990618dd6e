/*
 * Lets a claim owner switch four permissions for one friend (block place, block break, damaging
 * animals and interacting) and remove that friend. Each toggle reads the friend's current flag
 * when the menu is built and shows it through glow and a %status% lore value from
 * settings.friend-status-mode. On click it writes the opposite value and reopens the menu in the
 * callback, so the display follows the new state. Removal goes through ConfirmationGUI and a
 * cancellable ClaimFriendRemoveEvent, then returns to ClaimFriendListGUI; back also returns there.
 */
package com.melvotia.claimsystem.gui.claimguis.claimsettings;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.api.customevents.ClaimFriendRemoveEvent;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.gui.GUI;
import com.melvotia.claimsystem.gui.otherguis.ConfirmationGUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.util.SoundUtil;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.itembuilder.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class FriendModerationGUI extends GUI
{
    public FriendModerationGUI(ClaimPlugin plugin)
    {
        super(plugin);
    }

    public void open(Player player, Claim claim, Claim.ClaimFriend claimFriend)
    {
        HInventory hInventory = apiManager.getInventoryCreator()
                .setTitle(config.getString("gui-friend-moderation.title")
                        .replace("%claim_name%", claim.getClaimName())
                        .replace("%chunk_id%", claim.getMainChunkId()))
                .setSize(config.getInt("gui-friend-moderation.size"))
                .setInventoryType(InventoryType.CHEST)
                .setId("hclaims_friendmoderation_" + player.getName())
                .setClosable(true)
                .setClickable(false)
                .create();

        hInventory.guiAir();

        // BLOCK PLACE
        ItemBuilder blockPlace = itemBuilder.fromConfig(config, "gui-friend-moderation.items.block-place");
        // The flag is captured once at build time and the click sets its negation, so toggling
        // relies on the menu being rebuilt after every change.
        boolean hasBlockPlace = claimFriend.has(Claim.ClaimFriend.FriendPermission.BLOCK_PLACE);
        blockPlace.setGlow(hasBlockPlace);
        // The status text is looked up at settings.friend-status-mode.active or
        // settings.friend-status-mode.deactive, chosen by the captured flag.
        blockPlace.setLore(ClaimUtil.replaceList(blockPlace.getLore(), "%status%", config.getString("settings.friend-status-mode." + (hasBlockPlace ? "active" : "deactive"))));

        hInventory.setItem(blockPlace.getSlot(), ClickableItem.of(blockPlace.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            // Reopening in the callback rebuilds every button, so all four flags are read again.
            claimFriend.set(Claim.ClaimFriend.FriendPermission.BLOCK_PLACE, !hasBlockPlace).callback(integer -> open(player, claim, claimFriend));
        }));

        // BLOCK BREAK
        ItemBuilder blockBreak = itemBuilder.fromConfig(config, "gui-friend-moderation.items.block-break");
        boolean hasBlockBreak = claimFriend.has(Claim.ClaimFriend.FriendPermission.BLOCK_BREAK);
        blockBreak.setGlow(hasBlockBreak);
        blockBreak.setLore(ClaimUtil.replaceList(blockBreak.getLore(), "%status%", config.getString("settings.friend-status-mode." + (hasBlockBreak ? "active" : "deactive"))));

        hInventory.setItem(blockBreak.getSlot(), ClickableItem.of(blockBreak.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            claimFriend.set(Claim.ClaimFriend.FriendPermission.BLOCK_BREAK, !hasBlockBreak).callback(integer -> open(player, claim, claimFriend));
        }));

        // DAMAGE ANIMALS
        ItemBuilder damageAnimals = itemBuilder.fromConfig(config, "gui-friend-moderation.items.damage-animals");
        boolean hasDamageAnimal = claimFriend.has(Claim.ClaimFriend.FriendPermission.DAMAGE_ANIMALS);
        damageAnimals.setGlow(hasDamageAnimal);
        damageAnimals.setLore(ClaimUtil.replaceList(damageAnimals.getLore(), "%status%", config.getString("settings.friend-status-mode." + (hasDamageAnimal ? "active" : "deactive"))));

        hInventory.setItem(damageAnimals.getSlot(), ClickableItem.of(damageAnimals.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            // This follows the same toggle pattern as block place; only the permission constant
            // and the config key differ.
            claimFriend.set(Claim.ClaimFriend.FriendPermission.DAMAGE_ANIMALS, !hasDamageAnimal).callback(v -> open(player, claim, claimFriend));
        }));

        // INTERACT
        ItemBuilder interact = itemBuilder.fromConfig(config, "gui-friend-moderation.items.interact");
        boolean hasInteract = claimFriend.has(Claim.ClaimFriend.FriendPermission.INTERACT);
        interact.setGlow(hasInteract);
        interact.setLore(ClaimUtil.replaceList(interact.getLore(), "%status%", config.getString("settings.friend-status-mode." + (hasInteract ? "active" : "deactive"))));

        hInventory.setItem(interact.getSlot(), ClickableItem.of(interact.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            claimFriend.set(Claim.ClaimFriend.FriendPermission.INTERACT, !hasInteract)
                    .callback(integer -> open(player, claim, claimFriend));
        }));

        // DELETE
        ItemBuilder delete = itemBuilder.fromConfig(config, "gui-friend-moderation.items.delete-friend");
        hInventory.setItem(delete.getSlot(), ClickableItem.of(delete.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            new ConfirmationGUI(plugin).open(player, state ->
                    {
                        SoundUtil.playButtonClick(player);

                        // true from the confirmation removes the friend; false returns to this
                        // menu for the same friend.
                        if (state)
                        {
                            ClaimFriendRemoveEvent claimFriendRemoveEvent = new ClaimFriendRemoveEvent(claim,
                                    claimFriend,
                                    System.currentTimeMillis());

                            Bukkit.getPluginManager().callEvent(claimFriendRemoveEvent);

                            // A cancelled removal returns without reopening any menu.
                            if (claimFriendRemoveEvent.isCancelled()) return;

                            // After removal the friend list opens instead of this menu, because
                            // the friend this menu was built for is no longer on the claim.
                            claim.removeFriend(claimFriend).callback(integer -> new ClaimFriendListGUI(plugin).open(player, claim));
                        } else
                        {
                            open(player, claim, claimFriend);
                        }
                    }
            );
        }));

        // BACK
        ItemBuilder back = itemBuilder.fromConfig(config, "gui-friend-moderation.items.back");
        hInventory.setItem(back.getSlot(), ClickableItem.of(back.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            // Back opens a new friend list for the claim, so friends added or removed since are
            // shown.
            new ClaimFriendListGUI(plugin).open(player, claim);
        }));

        //OTHER ITEMS
        ClaimUtil.addOtherItems(hInventory, player, "gui-friend-moderation");

        hInventory.open(player);
    }

}

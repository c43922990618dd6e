/*
 * Main settings menu for one claim, built from the gui-claim-settings config section. Its buttons
 * lead to the friend list and block-type menus, buy extra claim time through a sign prompt and the
 * Vault economy, move the claim block within the claim's main chunk, rename the claim through a
 * sign, and delete the claim after a ConfirmationGUI with a partial refund. Time, rename and
 * delete fire a cancellable event before applying the change. Stored changes go through claim
 * setters whose callback reopens this menu.
 */
package com.melvotia.claimsystem.gui.claimguis.claimsettings;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.api.customevents.ClaimChangeNameEvent;
import com.melvotia.claimsystem.api.customevents.ClaimDeleteEvent;
import com.melvotia.claimsystem.api.customevents.ClaimTimeAddEvent;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.gui.GUI;
import com.melvotia.claimsystem.gui.claimguis.ClaimMainGUI;
import com.melvotia.claimsystem.gui.otherguis.ConfirmationGUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.util.SoundUtil;
import com.melvotia.claimsystem.utils.util.TimeUtil;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.itembuilder.ItemBuilder;
import com.melvotia.signapi.api.HSign;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class ClaimSettingsGUI extends GUI
{
    public ClaimSettingsGUI(ClaimPlugin plugin)
    {
        super(plugin);
    }

    public void open(Player player, Claim claim)
    {
        HInventory hInventory = apiManager.getInventoryCreator()
                .setTitle(config.getString("gui-claim-settings.title")
                        .replace("%claim_name%", claim.getClaimName())
                        .replace("%chunk_id%", claim.getMainChunkId()))
                .setSize(config.getInt("gui-claim-settings.size"))
                .setInventoryType(InventoryType.CHEST)
                .setId("hclaims_settingsgui_" + player.getName())
                .setClosable(true)
                .setClickable(false)
                .create();

        hInventory.guiAir();

        // FRIEND MODERATION
        ItemBuilder friendModeration = itemBuilder.fromConfig(config, "gui-claim-settings.items.friend-moderation");
        hInventory.setItem(friendModeration.getSlot(), ClickableItem.of(friendModeration.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            new ClaimFriendListGUI(plugin).open(player, claim);
        }));

        // ADD TIME
        ItemBuilder addTime = itemBuilder.fromConfig(config, "gui-claim-settings.items.add-time");
        hInventory.setItem(addTime.getSlot(), ClickableItem.of(addTime.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            // The price per second is read when the button is clicked, not when the menu is built;
            // the same key prices the refund in the delete handler.
            double claimMoneyPerSecond = config.getDouble("settings.claim-money");

            HSign hSign = apiManager.getSignCreator()
                    .setLines(config.getStringList("settings.sign-lines-time"))
                    .setType(Material.valueOf("SIGN_POST"))
                    .create();

            hSign.open(player, strings ->
            {
                String addedTime = strings[0];
                // Any input containing a minus sign just reopens the menu, so negative durations
                // are never charged or added.
                if (addedTime.contains("-"))
                {
                    open(player, claim);
                } else
                {
                    // The parsed value is used as seconds: it is added to the remaining seconds
                    // below and multiplied by 1000 before it goes onto the finish time in
                    // milliseconds.
                    long time = TimeUtil.getTime(addedTime);
                    int maxTime = ClaimUtil.getMaximum(player, "claim.maxtime.", 2592000);
                    // Remaining time plus the purchase, in seconds. Example: a claim ending in
                    // 7200 seconds and an input worth 3600 gives 10800, which must not exceed
                    // maxTime; the fallback passed for that limit, 2592000, is 30 days.
                    long totalTime = time + (claim.getFinishTime() - System.currentTimeMillis()) / 1000L;
                    if (totalTime > maxTime)
                    {
                        player.sendMessage(ClaimUtil.getText(config, "messages.claim-time-out")
                                .replace("%time%", TimeUtil.getTime(System.currentTimeMillis() + (maxTime * 1000L))));
                        return;
                    }
                    // The cost covers only the added seconds; with claim-money 0.5, an input of
                    // 3600 costs 1800.
                    double money = time * claimMoneyPerSecond;
                    if (vaultHook.getEconomy().getBalance(player) < money)
                    {
                        player.sendMessage(ClaimUtil.getText(config, "messages.there-is-no-money"));
                    } else
                    {
                        // The money is withdrawn before the event fires, so the cancel branch must
                        // deposit exactly the same amount back to leave the balance unchanged.
                        vaultHook.getEconomy().withdrawPlayer(player, money);

                        ClaimTimeAddEvent claimTimeAddEvent = new ClaimTimeAddEvent(claim,
                                time,
                                System.currentTimeMillis());

                        Bukkit.getPluginManager().callEvent(claimTimeAddEvent);

                        if (claimTimeAddEvent.isCancelled())
                        {
                            // refund the withdrawn money
                            vaultHook.getEconomy().depositPlayer(player, money);
                        } else
                        {
                            SoundUtil.playButtonClick(player);

                            // time is in seconds and the finish time is in milliseconds, hence the
                            // factor of 1000.
                            claim.setFinishTime(claim.getFinishTime() + time * 1000L)
                                    .callback(integer -> open(player, claim));
                        }
                    }
                }
            });
        }));

        // CHANGE BLOCK LOCATION
        ItemBuilder changeBlockLocation = itemBuilder.fromConfig(config, "gui-claim-settings.items.change-block-location");
        hInventory.setItem(changeBlockLocation.getSlot(), ClickableItem.of(changeBlockLocation.build(), event ->
        {
            Location fromLocation = claim.getBlockLocation();
            // Taking the block's location snaps the player's position to whole block coordinates,
            // so the claim block lands on the block the player stands in.
            Location toLocation = player.getLocation().getBlock().getLocation();
            // The 0.5 offsets centre the hologram horizontally over the new block; its height
            // comes from settings.claim-hologram-height.
            Location hologramLocation = toLocation.clone().add(0.5, config.getDouble("settings.claim-hologram-height"), 0.5);
            // The move is allowed only when the target block is in the claim's main chunk; any
            // other chunk gets a refusal sound and message.
            if (!toLocation.getChunk().equals(claim.getMainChunk()))
            {
                SoundUtil.playVillagerNo(player);
                player.sendMessage(ClaimUtil.getText(config, "messages.cant-move-block-here"));
            } else
            {
                // The new block copies the old one's type before the old one is cleared; doing
                // these two steps the other way round would copy AIR.
                toLocation.getBlock().setType(fromLocation.getBlock().getType());
                fromLocation.getBlock().setType(Material.AIR);
                claim.getHologram().teleport(hologramLocation);

                // The world block and hologram change at once, while the stored location is saved
                // through setBlockLocation, which reopens the menu in its callback.
                claim.setBlockLocation(toLocation).callback(integer -> open(player, claim));
            }
        }));

        // CHANGE NAME
        ItemBuilder changeName = itemBuilder.fromConfig(config, "gui-claim-settings.items.change-name");
        hInventory.setItem(changeName.getSlot(), ClickableItem.of(changeName.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            HSign hSign = apiManager.getSignCreator()
                    .setLines(config.getStringList("settings.sign-lines-claim-name"))
                    .setType(Material.valueOf("SIGN_POST"))
                    .create();

            hSign.open(player, strings ->
            {
                String newName = strings[0];
                // A blank first line cancels the rename and just redraws the menu.
                if (newName.equals(""))
                {
                    open(player, claim);
                } else
                {
                    ClaimChangeNameEvent claimChangeNameEvent = new ClaimChangeNameEvent(claim,
                            newName,
                            System.currentTimeMillis());

                    Bukkit.getPluginManager().callEvent(claimChangeNameEvent);

                    // A cancelled rename returns without reopening the menu.
                    if (claimChangeNameEvent.isCancelled()) return;

                    SoundUtil.playButtonClick(player);

                    claim.setClaimName(newName).callback(integer -> open(player, claim));
                }
            });
        }));

        // CHANGE BLOCK TYPE
        ItemBuilder changeBlockType = itemBuilder.fromConfig(config, "gui-claim-settings.items.change-block-type");
        hInventory.setItem(changeBlockType.getSlot(), ClickableItem.of(changeBlockType.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            new ClaimBlockChangeGUI(plugin).open(player, claim);
        }));

        // DELETE
        ItemBuilder delete = itemBuilder.fromConfig(config, "gui-claim-settings.items.delete");
        hInventory.setItem(delete.getSlot(), ClickableItem.of(delete.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            // The confirmation callback gets true for confirm; false reopens this menu unchanged.
            new ConfirmationGUI(plugin).open(player, state ->
            {
                SoundUtil.playButtonClick(player);

                if (state)
                {
                    ClaimDeleteEvent claimDeleteEvent = new ClaimDeleteEvent(claim,
                            System.currentTimeMillis());

                    Bukkit.getPluginManager().callEvent(claimDeleteEvent);

                    if (claimDeleteEvent.isCancelled()) return;

                    // The refund base is the price of the remaining seconds. Example: claim-money
                    // 0.5 with 7200 seconds left gives 3600, and refund-percentage 50 then
                    // deposits 1800.
                    double money = config.getDouble("settings.claim-money")
                            * ((claim.getFinishTime() - System.currentTimeMillis()) / 1000D);

                    vaultHook.getEconomy().depositPlayer(player, money
                            * config.getDouble("settings.refund-percentage") / 100D);

                    // The player's inventory is closed before the claim is deleted, and this menu
                    // is not reopened.
                    player.closeInventory();

                    claimManager.deleteClaim(claim);
                } else
                {
                    open(player, claim);
                }
            });
        }));

        // BACK
        ItemBuilder back = itemBuilder.fromConfig(config, "gui-claim-settings.items.back");
        hInventory.setItem(back.getSlot(), ClickableItem.of(back.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            new ClaimMainGUI(plugin).open(player, claim);
        }));

        // OTHER ITEMS
        ClaimUtil.addOtherItems(hInventory, player, "gui-claim-settings");

        hInventory.open(player);
    }

}

/*
 * Builds a paged chest menu with one item per entry under settings.block-types, so a player can
 * swap the material of their claim's block. Each entry's click fires a cancellable
 * ClaimBlockChangeEvent, then checks that entry's own permission node before closing the menu,
 * showing particles and setting the block type. Previous and next buttons page through the
 * Pagination, and back returns to ClaimSettingsGUI for the same claim. The title fills
 * %claim_name% and %chunk_id% from the claim.
 */
package com.melvotia.claimsystem.gui.claimguis.claimsettings;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.api.customevents.ClaimBlockChangeEvent;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.gui.GUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.util.SoundUtil;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.inventoryapi.inventory.Pagination;
import com.melvotia.itembuilder.ItemBuilder;
import com.melvotia.particleapi.bukkit.particle.Particle;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.util.Vector;

public class ClaimBlockChangeGUI extends GUI
{
    public ClaimBlockChangeGUI(ClaimPlugin plugin)
    {
        super(plugin);
    }

    public void open(Player player, Claim claim)
    {
        HInventory hInventory = apiManager.getInventoryCreator()
                .setTitle(config.getString("gui-block-type.title")
                        .replace("%claim_name%", claim.getClaimName())
                        .replace("%chunk_id%", claim.getMainChunkId()))
                .setSize(config.getInt("gui-block-type.size"))
                .setInventoryType(InventoryType.CHEST)
                .setId("hclaims_friendgui_" + player.getName())
                .setClosable(true)
                .setClickable(false)
                .create();

        hInventory.guiAir();
        Pagination pagination = hInventory.getPagination();
        List<ClickableItem> clickableItems = new ArrayList<>();

        // getKeys(false) returns only the direct children of settings.block-types, so each key is
        // one selectable block, and its options are read by full path below.
        for (String blockKey : config.getConfigurationSection("settings.block-types").getKeys(false))
        {
            // ITEMBUILDER
            ItemBuilder blockItem = itemBuilder.fromConfig(config, "settings.block-types." + blockKey);

            // PERMISSION
            String permission = config.getString("settings.block-types." + blockKey + ".permission");

            // INSERT TO PAGINATION
            clickableItems.add(ClickableItem.of(blockItem.build(), event ->
            {
                // The event is fired before the permission check. A cancel returns here with no
                // message, and a player without the permission also gets no feedback because the
                // if falls through.
                ClaimBlockChangeEvent claimBlockChangeEvent = new ClaimBlockChangeEvent(claim,
                        blockItem.getType(),
                        System.currentTimeMillis());

                Bukkit.getPluginManager().callEvent(claimBlockChangeEvent);

                if (claimBlockChangeEvent.isCancelled()) return;

                if (player.hasPermission(permission))
                {
                    hInventory.close(player);

                    SoundUtil.playExperienceOrb(player);
                    // clone() is needed because Bukkit's Location.add changes the Location it is
                    // called on; without it the claim's stored block location would shift by 0.5
                    // on each axis. The two offsets put the cloud at the block's centre and the
                    // hearts one block above it.
                    apiManager.getParticleAPI().send(player, claim.getBlockLocation().clone().add(0.5, 0.5, 0.5),
                            new Particle("CLOUD", 60, 0.2, new Vector(0.3, 0.3, 0.3)));
                    apiManager.getParticleAPI().send(player, claim.getBlockLocation().clone().add(0.5, 1.5, 0.5),
                            new Particle("HEART", 30, 0.2, new Vector(0.3, 0.3, 0.3)));

                    // The new material comes from the entry's ItemBuilder, so the icon shown and
                    // the block placed share one type from config.
                    claim.getBlockLocation().getBlock().setType(blockItem.getType());
                }
            }));
        }

        pagination.setItems(clickableItems);
        // The slot list from config decides where the paged items are placed; the previous and
        // next buttons below move through this same Pagination object.
        pagination.setItemSlots(config.getIntegerList("gui-block-type.items.item-slots"));

        // PREVIOUS PAGE
        ItemBuilder previousPage = itemBuilder.fromConfig(config, "gui-block-type.items.previous-page");
        hInventory.setItem(previousPage.getSlot(), ClickableItem.of(previousPage.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            pagination.previousPage();
        }));

        // NEXT PAGE
        ItemBuilder nextPage = itemBuilder.fromConfig(config, "gui-block-type.items.next-page");
        hInventory.setItem(nextPage.getSlot(), ClickableItem.of(nextPage.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            pagination.nextPage();
        }));

        // BACK
        ItemBuilder back = itemBuilder.fromConfig(config, "gui-block-type.items.back");
        hInventory.setItem(back.getSlot(), ClickableItem.of(back.build(), event ->
        {
            SoundUtil.playButtonClick(player);

            // Back builds a new ClaimSettingsGUI, so the settings menu is drawn from the claim's
            // current state.
            new ClaimSettingsGUI(plugin).open(player, claim);
        }));

        // OTHER ITEMS
        ClaimUtil.addOtherItems(hInventory, player, "gui-block-type");

        hInventory.open(player);
    }

}

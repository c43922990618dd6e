/*
 * Builds and opens a per-player chest menu for one claim. Title, size, item looks and slots come
 * from the gui-claim section of the config. Three buttons lead to teleporting, the claim settings
 * menu and the claim map, and ClaimUtil.addOtherItems adds the section's remaining items before
 * the menu opens.
 */
package com.melvotia.claimsystem.gui.claimguis;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.api.ClaimAPI;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.gui.GUI;
import com.melvotia.claimsystem.gui.claimguis.claimsettings.ClaimSettingsGUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.util.SoundUtil;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.itembuilder.ItemBuilder;

import org.bukkit.Chunk;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class ClaimMainGUI extends GUI {

    public ClaimMainGUI(final ClaimPlugin plugin) {
        super(plugin);
    }

    public void open(final Player player, final Claim claim) {
        // %claim_name% and %chunk_id% in the configured title are replaced with this claim's name
        // and main chunk id.
        final HInventory claimMainGUI = this.apiManager.getInventoryCreator().setTitle(this.config.getString("gui-claim.title")
                .replace("%claim_name%", claim.getClaimName())
                .replace("%chunk_id%", claim.getMainChunkId()))
                .setSize(this.config.getInt("gui-claim.size"))
                .setClickable(false).setClosable(true)
                .setInventoryType(InventoryType.CHEST)
                .setId("hclaims_maingui_" + player.getName())
                .create();

        claimMainGUI.guiAir();

        final ItemBuilder teleport = itemBuilder.fromConfig(this.config, "gui-claim.items.teleport");
        claimMainGUI.setItem(teleport.getSlot(), ClickableItem.of(teleport.build(), inventoryClickEvent -> {
            SoundUtil.playButtonClick(player);
            // The menu closes before the teleport; the settings button below opens its menu
            // without closing this one first.
            claimMainGUI.close(player);
            ClaimAPI.getInstance().teleport(player, claim);
        }));

        final ItemBuilder claimSettings = itemBuilder.fromConfig(this.config, "gui-claim.items.claim-settings");
        claimMainGUI.setItem(claimSettings.getSlot(), ClickableItem.of(claimSettings.build(), inventoryClickEvent -> {
            SoundUtil.playButtonClick(player);
            new ClaimSettingsGUI(plugin).open(player, claim);
        }));

        final ItemBuilder claimMap = itemBuilder.fromConfig(this.config, "gui-claim.items.claim-map");
        claimMainGUI.setItem(claimMap.getSlot(), ClickableItem.of(claimMap.build(), inventoryClickEvent -> {
            SoundUtil.playButtonClick(player);

            final Chunk chunk = claim.getMainChunk();
            // The map is opened with the main chunk's world name and chunk coordinates: for chunk
            // X 4, Z -2 in a world named world, the call gets world, 4, -2.
            new ClaimMapGUI(plugin).open(player, claim, chunk.getWorld().getName(), chunk.getX(), chunk.getZ());
        }));

        ClaimUtil.addOtherItems(claimMainGUI, player, "gui-claim");
        claimMainGUI.open(player);
    }
}

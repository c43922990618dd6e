/*
 * Renders an inventory grid of chunks around a chosen centre, so a player can inspect claims and
 * add or remove sub-chunks of one claim. open builds the inventory, wires four arrow buttons that
 * shift a mutable centre by one chunk plus a back button, paints the grid through update and shows
 * it. update maps each grid slot to a chunk id and asks the claim manager for the claim and state
 * there. It takes the slot's item from getChunkItem and attaches a click handler that outlines the
 * chunk with a border or runs a purchase or removal through ConfirmationGUI. Closing the map
 * clears the player's border unless the confirmation screen replaced it.
 */
package com.melvotia.claimsystem.gui.claimguis;

import com.melvotia.borderapi.api.HBorderColor;
import com.melvotia.borderapi.api.HWorldBorder;
import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimState;
import com.melvotia.claimsystem.gui.GUI;
import com.melvotia.claimsystem.gui.otherguis.ConfirmationGUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.util.SoundUtil;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.itembuilder.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;

/**
 * This class represents the map GUI.
 */
public class ClaimMapGUI extends GUI {

    public ClaimMapGUI(ClaimPlugin plugin) {
        super(plugin);
    }

    /**
     * Opens the map for the given claim, centred on chunk coordinates centerX and centerZ in
     * worldName. That claim is the one whose sub-chunks are added or removed, and its name and
     * main chunk id fill the title placeholders.
     */
    public void open(Player player, Claim claim, String worldName, int centerX, int centerZ) {

        // One-element arrays hold the current centre because the button lambdas must change it,
        // and Java only lets lambdas capture effectively final locals.
        final int[] cloneX = new int[] {centerX};
        final int[] cloneZ = new int[] {centerZ};

        // The id carries the player name, and the close handler compares the open id with the
        // matching confirmation id to tell a hand-off to ConfirmationGUI from a real close.
        HInventory hInventory = apiManager.getInventoryCreator()
                .setTitle(config.getString("gui-claim-map.title")
                        .replace("%claim_name%", claim.getClaimName())
                        .replace("%chunk_id%", claim.getMainChunkId()))
                .setSize(config.getInt("gui-claim-map.size"))
                .setInventoryType(InventoryType.CHEST)
                .setId("hclaims_claimmap_" + player.getName())
                .setClickable(false)
                .setClosable(true)
                .create();

        hInventory.guiAir();

        // Left and right move the centre along X, up and down along Z, and each press repaints
        // this same inventory from the new centre.
        ItemBuilder left = itemBuilder.fromConfig(config, "gui-claim-map.items.left");
        hInventory.setItem(left.getSlot(), ClickableItem.of(left.build(), event -> {
            SoundUtil.playButtonClick(player);
            cloneX[0] -= 1;
            update(player, hInventory, claim, config, worldName, cloneX[0], cloneZ[0]);
        }));

        ItemBuilder right = itemBuilder.fromConfig(config, "gui-claim-map.items.right");
        hInventory.setItem(right.getSlot(), ClickableItem.of(right.build(), event -> {
            SoundUtil.playButtonClick(player);
            cloneX[0] += 1;
            update(player, hInventory, claim, config, worldName, cloneX[0], cloneZ[0]);
        }));

        ItemBuilder up = itemBuilder.fromConfig(config, "gui-claim-map.items.up");
        hInventory.setItem(up.getSlot(), ClickableItem.of(up.build(), event -> {
            SoundUtil.playButtonClick(player);
            cloneZ[0] -= 1;
            update(player, hInventory, claim, config, worldName, cloneX[0], cloneZ[0]);
        }));

        ItemBuilder down = itemBuilder.fromConfig(config, "gui-claim-map.items.down");
        hInventory.setItem(down.getSlot(), ClickableItem.of(down.build(), event -> {
            SoundUtil.playButtonClick(player);
            cloneZ[0] += 1;
            update(player, hInventory, claim, config, worldName, cloneX[0], cloneZ[0]);
        }));

        ItemBuilder back = itemBuilder.fromConfig(config, "gui-claim-map.items.back");
        hInventory.setItem(back.getSlot(), ClickableItem.of(back.build(), event -> {
            SoundUtil.playButtonClick(player);
            hInventory.closeChecker.accept(null);
            new ClaimMainGUI(plugin).open(player, claim);
        }));

        // The grid is painted before the inventory is shown, so the first view is already filled.
        update(player, hInventory, claim, config, worldName, centerX, centerZ);
        hInventory.open(player);

        // The player's current inventory id is read when the close event fires, and the check runs
        // one tick later. If the confirmation screen took over, the chunk border stays visible
        // while confirming; otherwise the player's border, if any, is removed.
        hInventory.whenClosed(inventoryCloseEvent -> {
            String id = apiManager.getInventoryAPI().getInventoryManager().getId(player);
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                if (!id.equals("hclaims_confirmation_" + player.getName())) {
                    HWorldBorder hWorldBorder = apiManager.getBorderAPI().getBorderManager().getPlayerBorder(player);
                    if (hWorldBorder != null) hWorldBorder.remove(player);
                }
            }, 1L);
        });
    }

    /**
     * Repaints every map slot for the given centre. The four item templates are read from the
     * config once per call and cloned per slot in getChunkItem.
     */
    private void update(Player player, HInventory hInventory, Claim claim, FileConfiguration config, String worldName, int centerX, int centerZ) {

        World world = Bukkit.getWorld(worldName);
        // The centre chunk sits in column 4 (xSlip) and row ySlip. With getSize() of 6, ySlip is
        // 2, the loop paints slots 0 to 44, and slot 22 (row 2, column 4) maps to exactly centerX,
        // centerZ.
        int xSlip = 4, ySlip = (hInventory.getSize() - 1) / 2;

        ItemBuilder mainClaim = itemBuilder.fromConfig(config, "gui-claim-map.items.main-claim");
        ItemBuilder subClaim = itemBuilder.fromConfig(config, "gui-claim-map.items.sub-claim");
        ItemBuilder claimable = itemBuilder.fromConfig(config, "gui-claim-map.items.claimable");
        ItemBuilder unClaimable = itemBuilder.fromConfig(config, "gui-claim-map.items.other-claim");

        for (int slot = 0; slot < 9 * (hInventory.getSize() - 1); slot++) {

            // Columns run along X and rows along Z. With centre (10, -3) and ySlip 2, slot 0 is
            // chunk (6, -5).
            int xChunk = (centerX - xSlip) + (slot % 9);
            int zChunk = (centerZ - ySlip) + (slot / 9);

            // Block coordinates of the chunk's middle: chunk -3 covers blocks -48 to -33, and -3 *
            // 16 + 8 gives -40.
            int xLocation = (xChunk * 16) + 8;
            int zLocation = (zChunk * 16) + 8;

            // Chunk ids have the form world,x,z and are the keys of the claim manager's claim map,
            // which the sub-chunk handlers below also change.
            String chunkId = worldName + "," + xChunk + "," + zChunk;

            // claimAtChunk is the claim registered for this chunk, while claimState describes the
            // chunk relative to the claim being edited.
            Claim claimAtChunk = claimManager.getClaim(chunkId);
            ClaimState claimState = claimManager.getClaimState(claim, chunkId);

            ItemBuilder chunkItem = getChunkItem(claimState, claimAtChunk, worldName, xLocation, zLocation, chunkId, mainClaim, subClaim, claimable, unClaimable);

            hInventory.setItem(slot, ClickableItem.of(chunkItem.build(), event -> {
                if (claimState.equals(ClaimState.UNCLAIMABLE)) {

                    // Each border here is a 16-block square centred on one chunk, with all damage
                    // and warning values at 0, so it serves only as an outline. Red marks an
                    // unclaimable chunk, green a chunk of this claim or one being bought, and blue
                    // a claimable chunk previewed by right-click.
                    HWorldBorder hWorldBorder = apiManager.getBorderCreator()
                            .setDamageBuffer(0)
                            .setWarningDistance(0)
                            .setWarningTime(0)
                            .setDamageAmount(0)
                            .setSize(16)
                            .setColor(HBorderColor.RED)
                            .setCenter(new Location(world, xLocation, 64, zLocation)).create();

                    hWorldBorder.send(player);
                } else if (claimState.equals(ClaimState.MAIN_CLAIM)) {

                    HWorldBorder hWorldBorder = apiManager.getBorderCreator()
                            .setDamageBuffer(0)
                            .setWarningDistance(0)
                            .setWarningTime(0)
                            .setDamageAmount(0)
                            .setSize(16)
                            .setColor(HBorderColor.GREEN)
                            .setCenter(new Location(world, xLocation, 64, zLocation)).create();

                    hWorldBorder.send(player);
                } else if (claimState.equals(ClaimState.SUB_CLAIM)) {

                    // On a sub-chunk, right-click only shows its border, shift-left asks to
                    // release it, and other click types do nothing.
                    if (event.getClick().equals(ClickType.RIGHT)) {

                        HWorldBorder hWorldBorder = apiManager.getBorderCreator()
                                .setDamageBuffer(0)
                                .setWarningDistance(0)
                                .setWarningTime(0)
                                .setDamageAmount(0)
                                .setSize(16)
                                .setColor(HBorderColor.GREEN)
                                .setCenter(new Location(world, xLocation, 64, zLocation)).create();

                        hWorldBorder.send(player);
                    } else if (event.getClick().equals(ClickType.SHIFT_LEFT)) {

                        // On confirmation the chunk is dropped from a copy of the sub-chunk list
                        // and the copy is stored. The chunk id leaves the claim map only in the
                        // callback after that store. The map is reopened whether or not the player
                        // confirmed.
                        new ConfirmationGUI(plugin).open(player, state -> {
                            if (state) {

                                List<String> subChunkList = new ArrayList<>(claim.getSubChunkList());
                                subChunkList.remove(chunkId);

                                claim.setSubChunkList(subChunkList).callback(integer -> {
                                    claimManager.getClaims().remove(chunkId);
                                });
                            }

                            open(player, claim, worldName, centerX, centerZ);
                            update(player, hInventory, claim, config, worldName, centerX, centerZ);
                        });
                    }
                } else {

                    // In the remaining state, right-click previews the chunk and any other click
                    // tries to buy it as a sub-chunk.
                    if (event.getClick().equals(ClickType.RIGHT)) {

                        HWorldBorder hWorldBorder = apiManager.getBorderCreator()
                                .setDamageBuffer(0)
                                .setWarningDistance(0)
                                .setWarningTime(0)
                                .setDamageAmount(0)
                                .setSize(16)
                                .setColor(HBorderColor.BLUE)
                                .setCenter(new Location(world, xLocation, 64, zLocation)).create();

                        hWorldBorder.send(player);
                    } else {
                        // newSize is the count the claim would reach. Example: with max-sub-chunk
                        // 3 and three sub-chunks, newSize is 4, the size check fails, and the
                        // player gets sub-chunk-size-out with %max% set to 3.
                        int maxSubChunk = config.getInt("settings.max-sub-chunk");
                        int newSize = claim.getSubChunkList().size() + 1;

                        if (claimManager.isClaimable(claim, chunkId)) {
                            if (maxSubChunk >= newSize) {
                                // The price is looked up by that count, so
                                // settings.subchunk-moneys.4 prices a fourth sub-chunk. Bukkit's
                                // getDouble returns 0 when the key is missing, which makes that
                                // purchase free.
                                double money = config.getDouble("settings.subchunk-moneys." + newSize);
                                // The balance is checked here, before the confirmation opens. The
                                // price captured now is withdrawn when the player confirms.
                                if (vaultHook.getEconomy().getBalance(player) >= money) {

                                    // This border outlines the chosen chunk while the confirmation
                                    // is open. The close handler in open leaves it in place
                                    // because the confirmation id matches.
                                    HWorldBorder hWorldBorder = apiManager.getBorderCreator()
                                            .setDamageBuffer(0)
                                            .setWarningDistance(0)
                                            .setWarningTime(0)
                                            .setDamageAmount(0)
                                            .setSize(16)
                                            .setColor(HBorderColor.GREEN)
                                            .setCenter(new Location(world, xLocation, 64, zLocation)).create();

                                    hWorldBorder.send(player);

                                    new ConfirmationGUI(plugin).open(player, state -> {
                                        SoundUtil.playButtonClick(player);
                                        // withdrawPlayer runs only when state is true, due to
                                        // short-circuit evaluation, so a cancel withdraws nothing
                                        // and goes straight to cleanup.
                                        if (state && !vaultHook.getEconomy().withdrawPlayer(player, money).transactionSuccess()) {
                                            // The balance dropped since the confirmation opened.
                                            player.sendMessage(ClaimUtil.getText(config, "messages.there-is-no-money"));
                                        } else if (state) {
                                            SoundUtil.playExperienceOrb(player);

                                            List<String> subChunkList = new ArrayList<>(claim.getSubChunkList());
                                            subChunkList.add(chunkId);

                                            // The chunk is registered only after the new list has
                                            // been stored.
                                            claim.setSubChunkList(subChunkList).callback(integer -> {
                                                claimManager.getClaims().put(chunkId, claim);
                                            });
                                        }

                                        // The preview border is cleared in every outcome before
                                        // the map is opened again at the centre this grid was
                                        // painted with.
                                        hWorldBorder.remove(player);
                                        open(player, claim, worldName, centerX, centerZ);
                                        update(player, hInventory, claim, config, worldName, centerX, centerZ);
                                    });
                                } else {
                                    player.sendMessage(ClaimUtil.getText(config, "messages.there-is-no-money"));
                                }
                            } else {
                                player.sendMessage(ClaimUtil.getText(config, "messages.sub-chunk-size-out").replace("%max%", maxSubChunk + ""));
                            }
                        } else {
                            player.sendMessage(ClaimUtil.getText(config, "messages.here-is-no-claimable"));
                        }
                    }
                }
            }));
        }

        // Adding other items.
        ClaimUtil.addOtherItems(hInventory, player, "gui-claim-map");

    }

    /**
     * Picks the template for the slot's state and fills its placeholders, working on a clone so
     * each slot's replacements are not made on the shared template itself.
     */
    private ItemBuilder getChunkItem(ClaimState claimState, Claim claimAtChunk, String worldName, int xLocation, int zLocation, String chunkId,
                                     ItemBuilder mainClaim, ItemBuilder subClaim, ItemBuilder claimable, ItemBuilder unClaimable) {

        ItemBuilder putItem = null;

        // For main, sub and unclaimable states, the name and lore take the name and owner of
        // claimAtChunk. The claimable template gets only the common placeholders below.
        if (claimState.equals(ClaimState.MAIN_CLAIM)) {
            putItem = mainClaim.clone();

            putItem.setName(putItem.getName().replace("%claim_name%", claimAtChunk.getClaimName()));
            putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%owner%", claimAtChunk.getOwner()));
            putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%claim_name%", claimAtChunk.getClaimName()));

        } else if (claimState.equals(ClaimState.SUB_CLAIM)) {
            putItem = subClaim.clone();

            putItem.setName(putItem.getName().replace("%claim_name%", claimAtChunk.getClaimName()));
            putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%owner%", claimAtChunk.getOwner()));
            putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%claim_name%", claimAtChunk.getClaimName()));

        } else if (claimState.equals(ClaimState.CLAIMABLE)) {
            putItem = claimable.clone();
        } else if (claimState.equals(ClaimState.UNCLAIMABLE)) {
            putItem = unClaimable.clone();

            putItem.setName(putItem.getName().replace("%claim_name%", claimAtChunk.getClaimName()));
            putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%owner%", claimAtChunk.getOwner()));
            putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%claim_name%", claimAtChunk.getClaimName()));

        }

        // Each state's lore gets the same world, middle-block coordinate and chunk id
        // placeholders.
        putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%world%", worldName));
        putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%x%", xLocation + ""));
        putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%z%", zLocation + ""));
        putItem.setLore(ClaimUtil.replaceList(putItem.getLore(), "%chunk_id%", chunkId));

        return putItem;
    }
}

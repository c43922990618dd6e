/*
 * Builds the main claim menu for one player and ties each button to an action: listing claims,
 * buying a claim at the current chunk, paying to extend every owned claim, or toggling a
 * chunk-look world border. Button handlers run later, on click, and use the claim set and prices
 * read when open ran. Buying and extending go through ConfirmationGUI, whose callback gets true to
 * go ahead and false to reopen this menu. The chunk-look tool registers a per-player Bukkit
 * listener kept in a static map that all instances share. That listener moves and recolours the
 * border through calculateLocation and calculateColor as the player crosses chunks.
 */
package com.melvotia.claimsystem.gui.mainguis;

import com.melvotia.borderapi.api.HBorderColor;
import com.melvotia.borderapi.api.HWorldBorder;
import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.gui.GUI;
import com.melvotia.claimsystem.gui.otherguis.ConfirmationGUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.util.SoundUtil;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.itembuilder.ItemBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class MainGUI extends GUI {

    /**
     * A key here means the chunk-look tool is on for that player, which drives the item glow and
     * which way the toggle goes. Every removal in this class also unregisters the listener from
     * all three event handler lists.
     */
    private final static HashMap<Player, Listener> chunkLookListeners = new HashMap<>();

    public MainGUI(ClaimPlugin plugin) {
        super(plugin);
    }

    public void open(Player player) {

        HInventory hInventory = apiManager.getInventoryCreator()
                .setTitle(config.getString("gui-main.title"))
                .setSize(config.getInt("gui-main.size"))
                .setClickable(false)
                .setClosable(true)
                .setInventoryType(InventoryType.CHEST)
                .setId("hclaims_maingui_" + player.getName())
                .create();

        hInventory.guiAir();

        // Read once when the menu opens. The buy and extend handlers below use this same set, and
        // the prices derived from its size, until the menu is opened again.
        Set<Claim> playerClaims = claimManager.getClaims(player);

        ItemBuilder claimList = itemBuilder.fromConfig(config, "gui-main.items.claim-list");
        hInventory.setItem(claimList.getSlot(), ClickableItem.of(claimList.build(), event -> {
            SoundUtil.playButtonClick(player);
            // Loaded at click time. The list menu only opens when at least one claim comes back.
            Map<Claim, String> allClaims = claimManager.getAllClaims(player);

            if (allClaims.size() > 0)
                new ClaimListGUI(plugin).open(player, allClaims);
            else
                player.sendMessage(ClaimUtil.getText(config, "messages.you-dont-have-enough-claims"));

        }));


        // The buy button is left out in worlds listed under settings.disable-worlds.
        if (!config.getStringList("settings.disable-worlds").contains(player.getWorld().getName())) {
            // The price key is the claim count plus one, so a player with 2 claims pays
            // settings.main-claim-moneys.3. The price is fixed when the menu opens.
            double money = config.getDouble("settings.main-claim-moneys." + (playerClaims.size() + 1));

            ItemBuilder claimItem = itemBuilder.fromConfig(config, "gui-main.items.claim-item");
            claimItem.setLore(ClaimUtil.replaceList(claimItem.getLore(), "%money%", money + ""));
            hInventory.setItem(claimItem.getSlot(), ClickableItem.of(claimItem.build(), event -> {

                // The checks run in this order: claim limit, location already claimed, then
                // balance. Each failure sends a message and stops before any confirmation opens.
                // The limit is compared with the claim count read at open.
                int MAX = ClaimUtil.getMaximum(player, "claim.buy.", 1);

                if (MAX <= playerClaims.size()) {
                    player.sendMessage(ClaimUtil.getText(config, "messages.main-chunk-size-out").replace("%max%", MAX + ""));
                    return;
                }

                if (claimManager.isClaimed(player.getLocation())) {
                    player.sendMessage(ClaimUtil.getText(config, "messages.here-is-no-claimable"));
                    return;
                }

                if (vaultHook.getEconomy().getBalance(player) < money) {
                    player.sendMessage(ClaimUtil.getText(config, "messages.there-is-no-money"));
                    return;
                }

                SoundUtil.playButtonClick(player);

                new ConfirmationGUI(plugin).open(player, state -> {
                    SoundUtil.playButtonClick(player);

                    if (state) {
                        // The location is read again at confirmation, so the claim goes where the
                        // player stands then, not where they stood when they clicked.
                        Location location = player.getLocation();

                        // The claim is created before the claimability check because isClaimable
                        // needs the claim. It is deleted again when the check or the withdrawal
                        // fails.
                        Claim claim = claimManager.createClaim(location, player.getName());

                        if (!claimManager.isClaimable(claim, location.getChunk())) {
                            player.sendMessage(ClaimUtil.getText(config, "messages.here-is-no-claimable"));
                            claimManager.deleteClaim(claim);
                            return;
                        }

                        // The balance may have dropped since the confirmation opened.
                        if (!vaultHook.getEconomy().withdrawPlayer(player, money).transactionSuccess()) {
                            player.sendMessage(ClaimUtil.getText(config, "messages.there-is-no-money"));
                            claimManager.deleteClaim(claim);
                            return;
                        }

                        // Moves the player one block above the claim location, then closes the
                        // menu.
                        player.teleport(location.clone().add(0, 1, 0));
                        player.closeInventory();
                    } else {
                        open(player);
                    }
                });
            }));
        }

        ItemBuilder claimRegen = itemBuilder.fromConfig(config, "gui-main.items.claim-regen");
        long defaultClaimTime = config.getInt("settings.default-claim-time");
        // Full price for extending every claim once: claim count times default time times unit
        // price. For example, 3 claims, 3600 and 0.01 give 108.0. It is shown in the lore and
        // later split per extended claim.
        double money = playerClaims.size() * defaultClaimTime * config.getDouble("settings.claim-money");
        claimRegen.setLore(ClaimUtil.replaceList(claimRegen.getLore(), "%money%", money + ""));
        hInventory.setItem(claimRegen.getSlot(), ClickableItem.of(claimRegen.build(), event -> {
            SoundUtil.playButtonClick(player);

            new ConfirmationGUI(plugin).open(player, state -> {
                SoundUtil.playButtonClick(player);

                if (state) {
                    player.closeInventory();

                    // The empty case returns here, so the later division by the claim count never
                    // divides by zero.
                    if (playerClaims.size() <= 0) {
                        player.sendMessage(ClaimUtil.getText(config, "messages.you-dont-have-enough-claims"));
                        return;
                    }

                    // The balance must cover extending all claims, even if some are skipped below.
                    if (vaultHook.getEconomy().getBalance(player) < money) {
                        player.sendMessage(ClaimUtil.getText(config, "messages.there-is-no-money"));
                        return;
                    }

                    // Counts extended claims so the charge can be scaled. With 3 claims, a full
                    // price of 108 and 2 extended, 108 * 2 / 3 = 72 is withdrawn.
                    int extendedCount = 0;

                    final long maxTime = ClaimUtil.getMaximum(player, "claim.maxtime.", 28800 * 90);

                    for (Claim claim : playerClaims) {
                        // defaultClaimTime is in seconds and finish times are in milliseconds.
                        // totalTime is the seconds left after extending: 1000 s left plus a
                        // default of 3600 gives 4600, and the claim is skipped when maxTime is
                        // lower.
                        long totalTime = defaultClaimTime + ((claim.getFinishTime() - System.currentTimeMillis()) / 1000);

                        if (totalTime > maxTime)
                            continue;

                        // Each kept claim gains exactly defaultClaimTime seconds, converted to
                        // milliseconds.
                        claim.setFinishTime(claim.getFinishTime() + (defaultClaimTime * 1000));

                        extendedCount++;
                    }

                    // charge only for the claims that were actually extended
                    vaultHook.getEconomy().withdrawPlayer(player, (money * extendedCount) / playerClaims.size());

                    // Sent whenever the balance check passed, even when no claim was extended and
                    // nothing was charged.
                    player.sendMessage(ClaimUtil.getText(config, "messages.reload-chunks-time"));
                } else {
                    open(player);
                }
            });
        }));


        if (!config.getStringList("settings.disable-worlds").contains(player.getWorld().getName())) {
            ItemBuilder chunkLookTool = itemBuilder.fromConfig(config, "gui-main.items.chunk-look-tool");
            // Glows while this player has a listener in the map, which shows the tool is on.
            chunkLookTool.setGlow(chunkLookListeners.containsKey(player));
            hInventory.setItem(chunkLookTool.getSlot(), ClickableItem.of(chunkLookTool.build(), event -> {
                SoundUtil.playButtonClick(player);

                // Turning off: the listener leaves the map and all three handler lists, the border
                // is removed if the border manager still has one, and the menu is rebuilt so the
                // item shows without glow.
                if (chunkLookListeners.containsKey(player)) {
                    Listener listener = chunkLookListeners.remove(player);
                    PlayerMoveEvent.getHandlerList().unregister(listener);
                    PlayerQuitEvent.getHandlerList().unregister(listener);
                    PlayerChangedWorldEvent.getHandlerList().unregister(listener);

                    HWorldBorder hWorldBorder = apiManager.getBorderAPI().getBorderManager().getPlayerBorder(player);

                    if (hWorldBorder != null)
                        hWorldBorder.remove(player);

                    open(player);
                    return;
                }

                // Turning on: the menu closes and a border is built around the current chunk. A
                // size of 16.5 centred on the chunk middle reaches a quarter block past each edge
                // of the 16-block chunk.
                hInventory.close(player);
                Chunk chunk = player.getLocation().getChunk();

                HWorldBorder hWorldBorder = apiManager.getBorderCreator()
                        .setDamageBuffer(0.0)
                        .setWarningDistance(0)
                        .setWarningTime(0)
                        .setDamageAmount(0.0)
                        .setSize(16.5)
                        .setColor(calculateColor(player, chunk))
                        .setCenter(calculateLocation(chunk))
                        .create();

                hWorldBorder.send(player);

                Listener chunkListener = new Listener() {
                    @EventHandler
                    public void onAnyMove(PlayerMoveEvent event) {
                        // Every player's events reach this listener, so each handler first drops
                        // events for other players.
                        if (!event.getPlayer().equals(player))
                            return;

                        // Uses the destination chunk so the border follows the move. It recolours,
                        // recentres and updates on every move event, even within one chunk.
                        Chunk chunk = event.getTo().getChunk();

                        hWorldBorder.setColor(calculateColor(player, chunk));
                        hWorldBorder.setCenter(calculateLocation(chunk));

                        hWorldBorder.update();
                    }

                    @EventHandler
                    public void onQuit(PlayerQuitEvent event) {
                        if (!event.getPlayer().equals(player))
                            return;

                        // Quitting cleans up the same way as toggling off, so the map entry and
                        // border go away with the player.
                        PlayerMoveEvent.getHandlerList().unregister(this);
                        PlayerQuitEvent.getHandlerList().unregister(this);
                        PlayerChangedWorldEvent.getHandlerList().unregister(this);
                        chunkLookListeners.remove(player);

                        hWorldBorder.remove(player);
                    }

                    @EventHandler
                    public void onWorldChange(PlayerChangedWorldEvent event) {
                        if (!event.getPlayer().equals(player))
                            return;

                        PlayerMoveEvent.getHandlerList().unregister(this);
                        PlayerQuitEvent.getHandlerList().unregister(this);
                        PlayerChangedWorldEvent.getHandlerList().unregister(this);
                        // A world change ends the tool as well. The player has to switch it on
                        // again in the new world.
                        chunkLookListeners.remove(player);

                        hWorldBorder.remove(player);
                    }
                };

                // The listener is both registered and stored, so the toggle-off branch can find it
                // and unregister it.
                Bukkit.getPluginManager().registerEvents(chunkListener, plugin);

                chunkLookListeners.put(player, chunkListener);
            }));
        }

        ClaimUtil.addOtherItems(hInventory, player, "gui-main");

        hInventory.open(player);
    }

    private Location calculateLocation(Chunk chunk) {
        // Block coordinate of the chunk's middle. Chunk x -2 gives -2 * 16 + 8 = -24, the centre
        // of blocks -32 to -17. The height is always 64.
        int xLocation = (chunk.getX() * 16) + 8;
        int zLocation = (chunk.getZ() * 16) + 8;

        return new Location(chunk.getWorld(), xLocation, 64, zLocation);
    }

    private HBorderColor calculateColor(Player player, Chunk chunk) {
        // Blue for an unclaimed chunk, green when the claim's owner name equals the player's name,
        // and red for anyone else's claim.
        Claim claim = claimManager.getClaim(chunk);

        if (claim == null)
            return HBorderColor.BLUE;

        if (claim.getOwner().equals(player.getName()))
            return HBorderColor.GREEN;

        return HBorderColor.RED;
    }
}

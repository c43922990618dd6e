/*
 * Shows a player a chest inventory with a confirm item and a cancel item and reports the choice
 * through a Boolean callback: true for confirm, false for cancel. The title, size, items and slots
 * all come from the gui-confirmation config section. The inventory is created non-closable, and
 * only the two button handlers make it closable again. Its id is built from the player's name.
 */
package com.melvotia.claimsystem.gui.otherguis;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.gui.GUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.inventoryapi.inventory.ClickableItem;
import com.melvotia.inventoryapi.inventory.HInventory;
import com.melvotia.itembuilder.ItemBuilder;

import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

@SuppressWarnings("all")
public class ConfirmationGUI extends GUI {

    public ConfirmationGUI(ClaimPlugin plugin) {
        super(plugin);
    }

    public void open(Player player, Consumer<Boolean> confirmation) {

        // Clicks are disabled for the whole inventory, so only the two ClickableItem handlers
        // below react to the player.
        HInventory hInventory = apiManager.getInventoryCreator()
                .setTitle(config.getString("gui-confirmation.title"))
                .setClosable(false)
                .setSize(config.getInt("gui-confirmation.size"))
                .setInventoryType(InventoryType.CHEST)
                .setClickable(false)
                .setId("hclaims_confirmation_" + player.getName())
                .create();

        hInventory.guiAir();

        ItemBuilder confirm = itemBuilder.fromConfig(config, "gui-confirmation.items.confirm");

        // The slot is read from the same config entry as the item.
        hInventory.setItem(confirm.getSlot(), ClickableItem.of(confirm.build(), event -> {

            // Neither handler closes the inventory itself, so closing or replacing it after the
            // answer is up to the callback.
            hInventory.setClosable(true);
            confirmation.accept(true);

        }));

        ItemBuilder cancel = itemBuilder.fromConfig(config, "gui-confirmation.items.cancel");

        hInventory.setItem(cancel.getSlot(), ClickableItem.of(cancel.build(), event -> {

            hInventory.setClosable(true);
            confirmation.accept(false);

        }));

        ClaimUtil.addOtherItems(hInventory, player, "gui-confirmation");

        hInventory.open(player);

    }
}

package com.melvotia.signapi.bukkit.listeners;

import com.melvotia.signapi.api.HSign;
import com.melvotia.signapi.api.HSignManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

/**
 * Hands the lines a player writes on the sign opened for them back to that sign.
 */
public class SignChangeListener implements Listener {

    private final HSignManager hSignManager;

    public SignChangeListener(final HSignManager hSignManager) {
        this.hSignManager = hSignManager;
    }

    @EventHandler
    public void onSignChange(final SignChangeEvent event) {
        final Player player = event.getPlayer();
        final HSign hSign = hSignManager.getPlayerSign(player);

        // Sign changes of other blocks, or of players with no open sign, are left alone.
        if (hSign == null || !hSign.getBlock().equals(event.getBlock()))
            return;

        hSignManager.removePlayerSign(player);
        hSign.answer(event.getLines());
    }
}

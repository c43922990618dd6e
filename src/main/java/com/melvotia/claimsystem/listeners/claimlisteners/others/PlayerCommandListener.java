/*
 * Blocks the configured commands for non-operators standing in a claim they neither own nor are a
 * friend of. It cancels the command and tells them whose claim it is through MESSAGE_COMMAND.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.others;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandListener extends OtherListener {

    public PlayerCommandListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        final Player player = event.getPlayer();

        if (player.isOp()) return;

        final Claim claim = claimManager.getClaim(event.getPlayer().getLocation());
        if (claim != null) {
            if (!claim.getOwner().equals(player.getName()) && claim.getFriend(player.getName()) == null) {
                if (contains(event.getMessage())) {
                    event.setCancelled(true);
                    player.sendMessage(Claim.MESSAGE_COMMAND.replace("%player%", claim.getOwner()));
                }
            }
        }
    }

    /**
     * A plain, case-sensitive substring test on the whole typed line, slash and arguments
     * included, so a disabled entry "home" also matches "/sethome" or any argument containing it.
     */
    private boolean contains(String message) {
        for (String disabledCommand : Claim.DISABLED_COMMANDS) {
            if (message.contains(disabledCommand)) return true;
        }

        return false;
    }
}

/*
 * Guards each claim's marker block. Right-clicking it opens the claim GUI for the owner or an
 * operator. Breaking it is cancelled with a configured message. Both handlers act only when the
 * event's block location equals the claim's stored block location.
 */
package com.melvotia.claimsystem.listeners.bukkitlistener;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimManager;
import com.melvotia.claimsystem.gui.claimguis.ClaimMainGUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class ClaimBlockListeners implements Listener {

    private final ClaimPlugin plugin;
    private final ClaimManager claimManager;

    public ClaimBlockListeners(ClaimPlugin plugin) {

        this.plugin = plugin;
        // The manager is cached once here, so it must already be set up on the plugin when this
        // listener is constructed.
        this.claimManager = plugin.getClaimManager();

    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {

        // Clicks on air give no clicked block, and left clicks or physical actions fail the action
        // check, so all of them are ignored.
        if (event.getClickedBlock() == null ||
                !event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;

        Block block = event.getClickedBlock();

        Claim claim = this.claimManager.getClaim(block.getLocation());

        // && binds tighter than ||, so this returns when there is no claim, when the block is not
        // the claim block, or when the player is neither the owner (compared by name) nor an op.
        if (claim == null ||
                !claim.getBlockLocation().equals(block.getLocation()) ||
                !event.getPlayer().getName().equals(claim.getOwner()) &&
                !event.getPlayer().isOp()) return;

        new ClaimMainGUI(this.plugin).open(event.getPlayer(), claim);

    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {

        if (event.getBlock() == null) return;

        Block block = event.getBlock();

        // The claim is found by chunk here rather than by location, but the check below still
        // limits cancellation to the claim block itself.
        Claim claim = this.claimManager.getClaim(block.getChunk());

        if (claim == null ||
                !claim.getBlockLocation().equals(block.getLocation())) return;

        event.setCancelled(true);

        event.getPlayer().sendMessage(ClaimUtil.getText(this.plugin.getConfigManager().getFileConfiguration(),
                "messages.you-cant-break"));

    }

}

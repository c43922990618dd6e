/*
 * Protects each claim's own marker block and makes it the way into the claim menu. Right-clicking
 * the block whose location equals the claim's block location opens ClaimMainGUI for the owner or
 * an operator. Breaking that block is cancelled with a message. Physics updates on it are
 * cancelled so it stays in place. Each handler returns early for any other block.
 */
package com.melvotia.claimsystem.listeners.bukkitlistener.bukkit;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.gui.claimguis.ClaimMainGUI;
import com.melvotia.claimsystem.listeners.bukkitlistener.BukkitListener;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.player.PlayerInteractEvent;

@SuppressWarnings("all")
public class ClaimBlockListeners extends BukkitListener {

    public ClaimBlockListeners(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {

        if (event.getClickedBlock() == null)
            return;

        if (!event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
            return;

        Block block = event.getClickedBlock();
        // Looked up by exact location here, while the break and physics handlers look up by chunk.
        Claim claim = claimManager.getClaim(block.getLocation());

        if (claim == null)
            return;

        // Only the marker block itself opens the menu; right-clicks on other blocks in the claim
        // fall through.
        if (!claim.getBlockLocation().equals(block.getLocation()))
            return;

        // The owner is compared by player name; operators may open any claim's menu.
        if (!event.getPlayer().getName().equals(claim.getOwner()) && !event.getPlayer().isOp())
            return;

        new ClaimMainGUI(plugin).open(event.getPlayer(), claim);

    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {

        if (event.getBlock() == null)
            return;

        Block block = event.getBlock();
        Claim claim = claimManager.getClaim(block.getChunk());

        if (claim == null)
            return;

        if (!claim.getBlockLocation().equals(block.getLocation()))
            return;

        // Cancelled for everyone, the owner and operators included.
        event.setCancelled(true);
        event.getPlayer().sendMessage(ClaimUtil.getText(plugin.getConfigManager().getFileConfiguration(),
                "messages.you-cant-break"));

    }

    @EventHandler
    public void onBlockFall(BlockPhysicsEvent event) {

        if (event.getBlock() == null)
            return;

        Block block = event.getBlock();
        Claim claim = claimManager.getClaim(block.getChunk());

        if (claim == null)
            return;

        if (!claim.getBlockLocation().equals(block.getLocation()))
            return;

        // No message here, because physics events are not tied to a player.
        event.setCancelled(true);

    }
}

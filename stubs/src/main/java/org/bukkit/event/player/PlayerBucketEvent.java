// Stand-in for the Bukkit 1.12 server API: a player uses a bucket.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public abstract class PlayerBucketEvent extends PlayerEvent implements Cancellable {
    private final Block blockClicked;
    private boolean cancel;

    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    /**
     * blockFace, bucket and itemInHand are dropped here, so Bukkit's getBlockFace, getBucket and
     * getItemStack have no counterpart.
     */
    public PlayerBucketEvent(Player who, Block blockClicked, BlockFace blockFace, Material bucket, ItemStack itemInHand) {
        super(who);
        this.blockClicked = blockClicked;
    }

    public Block getBlockClicked() { return blockClicked; }
}

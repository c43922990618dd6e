// Stand-in for the Bukkit 1.12 server API: a liquid flows or a dragon egg teleports.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class BlockFromToEvent extends BlockEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    protected Block to;
    protected BlockFace face;
    private boolean cancel;

    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    /**
     * Bukkit also has a constructor taking a BlockFace, from which getToBlock derives the target,
     * but this stub lacks it.
     */
    public BlockFromToEvent(Block block, Block toBlock) {
        super(block);
        this.to = toBlock;
        this.face = BlockFace.SELF;
    }

    public Block getToBlock() {
        if (to == null) to = block.getRelative(face);
        return to;
    }

    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}

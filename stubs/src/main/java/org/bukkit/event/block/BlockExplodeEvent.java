// Stand-in for the Bukkit 1.12 server API: a block explodes.
package org.bukkit.event.block;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class BlockExplodeEvent extends BlockEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final List<Block> blocks;
    private boolean cancel;

    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    /**
     * The yield is dropped, whereas Bukkit stores it for getYield and setYield.
     */
    public BlockExplodeEvent(Block what, List<Block> blocks, float yield) {
        super(what);
        this.blocks = blocks;
    }

    public List<Block> blockList() { return blocks; }

    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}

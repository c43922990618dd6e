// Stand-in for the Bukkit 1.12 server API: a block is set on fire.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class BlockIgniteEvent extends BlockEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final IgniteCause cause;
    private final Entity ignitingEntity;
    private final Block ignitingBlock;
    private boolean cancel;

    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    public BlockIgniteEvent(Block theBlock, IgniteCause cause, Entity ignitingEntity) { this(theBlock, cause, ignitingEntity, null); }
    public BlockIgniteEvent(Block theBlock, IgniteCause cause, Block ignitingBlock) { this(theBlock, cause, null, ignitingBlock); }

    public BlockIgniteEvent(Block theBlock, IgniteCause cause, Entity ignitingEntity, Block ignitingBlock) {
        super(theBlock);
        this.cause = cause;
        this.ignitingEntity = ignitingEntity;
        this.ignitingBlock = ignitingBlock;
    }

    /**
     * Only the igniting block has a getter, while Bukkit also exposes getCause, getIgnitingEntity
     * and getPlayer for the stored values.
     */
    public Block getIgnitingBlock() { return ignitingBlock; }

    public enum IgniteCause { LAVA, FLINT_AND_STEEL, SPREAD, LIGHTNING, FIREBALL, ENDER_CRYSTAL, EXPLOSION }

    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}

// Stand-in for the Bukkit 1.12 server API: an entity changes a block (e.g. trampling farmland).
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityChangeBlockEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Block block;
    private boolean cancel;

    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    /**
     * The target material and data are dropped, whereas Bukkit keeps them for getTo and getData.
     */
    public EntityChangeBlockEvent(Entity what, Block block, Material to, byte data) {
        super(what);
        this.block = block;
    }

    public Block getBlock() { return block; }

    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}

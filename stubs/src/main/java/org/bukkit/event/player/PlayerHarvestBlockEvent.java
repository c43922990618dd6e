// Stand-in for the Bukkit 1.12 server API: a player harvests a block (berries and the like).
package org.bukkit.event.player;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class PlayerHarvestBlockEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Block harvestedBlock;
    private boolean cancel;

    @Override
    public boolean isCancelled() { return cancel; }
    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    /**
     * itemsHarvested is dropped here, while Bukkit keeps it and returns it from getItemsHarvested.
     */
    public PlayerHarvestBlockEvent(Player player, Block harvestedBlock, List<ItemStack> itemsHarvested) {
        super(player);
        this.harvestedBlock = harvestedBlock;
    }

    public Block getHarvestedBlock() { return harvestedBlock; }

    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}

package com.melvotia.signapi.api;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * A sign for one server version. open() puts it where the player stands and opens its editor; the
 * lines the player writes come back through answer().
 */
public abstract class HSign {

    protected final HSignManager hSignManager;
    protected final List<String> lines;
    protected final Material type;

    private Block block;
    private Material oldType;
    private Consumer<String[]> answer;

    public HSign(final HSignManager hSignManager, final List<String> lines, final Material type) {
        this.hSignManager = hSignManager;
        this.lines = lines;
        this.type = type;
    }

    /**
     * Replaces the block at the player's position with this sign and opens its editor. The
     * player's answer puts the old block back and hands the four lines to the consumer.
     */
    public void open(final Player player, final Consumer<String[]> answer) {
        this.block = player.getLocation().getBlock();
        this.oldType = this.block.getType();
        this.answer = answer;

        this.block.setType(this.type);
        this.openEditor(player, this.block);
        this.hSignManager.setPlayerSign(player, this);
    }

    /**
     * Called with the lines of the player's sign change at this sign's block.
     */
    public void answer(final String[] lines) {
        this.block.setType(this.oldType);
        this.answer.accept(lines);
    }

    public Block getBlock() {
        return this.block;
    }

    /**
     * Writes the lines into the sign at the block and opens the player's sign editor on it.
     */
    protected abstract void openEditor(final Player player, final Block block);

}

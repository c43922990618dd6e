/*
 * Cancellable Bukkit event about adding time to a claim. It holds the claim, the amount added and
 * the moment of the change as two separate longs.
 */
package com.melvotia.claimsystem.api.customevents;

import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class ClaimTimeAddEvent extends Event implements Cancellable {

    /**
     * Static list shared by all instances, as Bukkit's handler lookup requires.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Claim claim;
    private final long addedTime;
    private final long when;

    private boolean isCancelled;

    /**
     * Argument order is amount then moment, so (claim, 600, now) gives getAddedTime() 600 and
     * getWhen() now. Swapping the two longs still compiles.
     */
    public ClaimTimeAddEvent(Claim claim, long addedTime, long when) {
        this.claim = claim;
        this.when  = when;
        this.addedTime  = addedTime;
    }

    public static @NotNull HandlerList getHandlerList() {
        return handlers;
    }

    public @Override @NotNull HandlerList getHandlers() {
        return handlers;
    }

    public Claim getClaim() {
        return claim;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public long getWhen() {
        return when;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

}

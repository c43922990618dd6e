/*
 * Cancellable Bukkit event carrying the claim being deleted and a caller-supplied time. Both
 * values are final; listeners can change only the cancel flag.
 */
package com.melvotia.claimsystem.api.customevents;

import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class ClaimDeleteEvent extends Event implements Cancellable {

    /**
     * Static list, so registering a listener once covers every fired instance.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Claim claim;
    private final long time;

    private boolean isCancelled;

    public ClaimDeleteEvent(Claim claim, long time) {
        this.claim = claim;
        this.time  = time;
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

    public long getWhen() {
        return time;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * A later call overrides an earlier one, so the last listener to set the flag decides.
     */
    @Override
    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

}

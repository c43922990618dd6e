/*
 * Lets listeners see a claim and a proposed name string and cancel the rename. The claim, name and
 * time are set once in the constructor.
 */
package com.melvotia.claimsystem.api.customevents;

import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class ClaimChangeNameEvent extends Event implements Cancellable {

    /**
     * Static, so every ClaimChangeNameEvent instance dispatches to the same registered listeners.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Claim claim;
    private final String name;
    private final long time;

    private boolean isCancelled;

    public ClaimChangeNameEvent(Claim claim, String name, long time) {
        this.claim = claim;
        this.name  = name;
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

    /**
     * Returns the name given to the constructor, unchanged.
     */
    public String getName() {
        return name;
    }

    public long getWhen() {
        return time;
    }

    /**
     * Starts false and reflects the last setCancelled call.
     */
    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

}

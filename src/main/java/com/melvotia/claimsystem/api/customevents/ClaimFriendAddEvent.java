/*
 * Cancellable Bukkit event about a friend being added to a claim. It holds both the Claim and the
 * Claim.ClaimFriend entry plus a caller-supplied time, and listeners read them and may veto.
 */
package com.melvotia.claimsystem.api.customevents;

import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class ClaimFriendAddEvent extends Event implements Cancellable {

    /**
     * Shared across instances; getHandlerList exposes it statically for Bukkit's registration.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Claim claim;
    private final Claim.ClaimFriend claimFriend;
    private final long time;

    private boolean isCancelled;

    public ClaimFriendAddEvent(Claim claim, Claim.ClaimFriend claimFriend, long time) {
        this.claim = claim;
        this.claimFriend = claimFriend;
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
     * Returns the Claim.ClaimFriend given to the constructor.
     */
    public Claim.ClaimFriend getClaimFriend() {
        return claimFriend;
    }

    public long getWhen() {
        return time;
    }

    /**
     * False unless a listener has set it to true.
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

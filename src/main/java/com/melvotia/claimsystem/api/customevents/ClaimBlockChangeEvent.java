/*
 * Carries a claim, a Material and a caller-supplied long time through Bukkit's event system so
 * listeners can read them and veto the change. Only the cancel flag can change after construction.
 */
package com.melvotia.claimsystem.api.customevents;

import com.melvotia.claimsystem.claim.Claim;

import org.bukkit.Material;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class ClaimBlockChangeEvent extends Event implements Cancellable {

    /**
     * Shared by all instances and exposed through the static getHandlerList, which Bukkit looks up
     * when registering listeners.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Claim claim;
    private final Material type;
    private final long time;

    private boolean isCancelled;

    public ClaimBlockChangeEvent(Claim claim, Material type, long time) {
        this.claim = claim;
        this.type  = type;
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

    public Material getNewType() {
        return type;
    }

    public long getWhen() {
        return time;
    }

    /**
     * False until a listener calls setCancelled(true).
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

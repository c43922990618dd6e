/*
 * Abstract base shared by the block break, block place and bucket empty listeners; it adds no
 * behaviour of its own.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.build;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.listeners.claimlisteners.ClaimListener;

@SuppressWarnings("all")
public abstract class BuildListener extends ClaimListener {
    public BuildListener(ClaimPlugin plugin) {
        super(plugin);
    }
}

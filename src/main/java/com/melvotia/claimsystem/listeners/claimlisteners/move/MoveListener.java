/*
 * Abstract base that groups the movement-related claim listeners; it only passes the plugin up to
 * ClaimListener.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.move;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.listeners.claimlisteners.ClaimListener;

public abstract class MoveListener extends ClaimListener {

    public MoveListener(ClaimPlugin plugin) {
        super(plugin);
    }
}

/*
 * Abstract base for the player-interaction listeners; it only forwards the plugin to ClaimListener
 * and adds no behaviour.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.interact;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.listeners.claimlisteners.ClaimListener;

public abstract class InteractListener extends ClaimListener {

    public InteractListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }
}

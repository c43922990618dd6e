/*
 * Abstract base for the listeners that enforce rules inside claims; it only passes the plugin up.
 */
package com.melvotia.claimsystem.listeners.claimlisteners;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.listeners.ListenerAdapter;

@SuppressWarnings("all")
public abstract class ClaimListener extends ListenerAdapter {
    public ClaimListener(ClaimPlugin plugin) {
        super(plugin);
    }
}

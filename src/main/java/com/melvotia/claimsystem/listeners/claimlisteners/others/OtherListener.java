/*
 * Abstract base for the non-movement claim listeners; it adds nothing beyond passing the plugin up
 * to ClaimListener.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.others;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.listeners.claimlisteners.ClaimListener;

public abstract class OtherListener extends ClaimListener {

    public OtherListener(ClaimPlugin plugin) {
        super(plugin);
    }
}

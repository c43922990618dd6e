/*
 * Abstract base shared by the grief listeners; it adds nothing to ClaimListener beyond passing the
 * plugin up.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.grief;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.listeners.claimlisteners.ClaimListener;

public abstract class GriefListener extends ClaimListener {

    public GriefListener(ClaimPlugin claimPlugin) {
        super(claimPlugin);
    }
}

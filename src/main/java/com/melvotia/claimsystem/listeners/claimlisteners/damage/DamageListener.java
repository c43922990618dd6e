package com.melvotia.claimsystem.listeners.claimlisteners.damage;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.listeners.claimlisteners.ClaimListener;

@SuppressWarnings("all")
public abstract class DamageListener extends ClaimListener {
    public DamageListener(ClaimPlugin plugin) {
        super(plugin);
    }
}

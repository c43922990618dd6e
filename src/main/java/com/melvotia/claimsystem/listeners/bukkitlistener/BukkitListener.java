/*
 * Abstract base for the block-guard and command listeners; it adds nothing beyond
 * ListenerAdapter's shared managers.
 */
package com.melvotia.claimsystem.listeners.bukkitlistener;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.listeners.ListenerAdapter;

@SuppressWarnings("all")
public abstract class BukkitListener extends ListenerAdapter {
    public BukkitListener(ClaimPlugin plugin) {
        super(plugin);
    }
}

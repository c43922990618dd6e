/*
 * Base for the plugin's event listeners. It reads the plugin's claim and API managers once at
 * construction and shares them with subclasses through protected final fields.
 */
package com.melvotia.claimsystem.listeners;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.apimanager.ApiManager;
import com.melvotia.claimsystem.claim.ClaimManager;

import org.bukkit.event.Listener;

@SuppressWarnings("all")
public abstract class ListenerAdapter implements Listener {

    protected final ClaimPlugin plugin;
    protected final ClaimManager claimManager;
    protected final ApiManager apiManager;

    /**
     * The managers are read here and never refreshed, so the plugin must have created them before
     * any listener is built.
     */
    public ListenerAdapter(ClaimPlugin plugin) {
        this.plugin = plugin;
        this.claimManager = plugin.getClaimManager();
        this.apiManager = plugin.getApiManager();
    }
}

/*
 * Abstract storage backend. Subclasses run SQL text either as updates, whose Integer result goes
 * to a callback, or as queries, whose ResultSet goes to a callback, and they save claim data with
 * a Boolean callback. Each operation comes in a short form, a form with an initialAsync flag and a
 * form taking only the callback.
 */
package com.melvotia.claimsystem.datamanager;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.apimanager.ApiManager;
import com.melvotia.claimsystem.claim.ClaimManager;
import com.melvotia.claimsystem.utils.Yaml;
import com.melvotia.claimsystem.utils.hooks.VaultHook;

import java.sql.ResultSet;
import java.util.function.Consumer;

public abstract class DataManager {

    protected final ClaimPlugin plugin;
    protected final ClaimManager claimManager;
    protected final ApiManager apiManager;
    protected final VaultHook vaultHook;
    protected final Yaml configManager;

    /**
     * The plugin's managers and hooks are read once here, so they must already be set on the
     * plugin when a subclass is constructed.
     */
    public DataManager(final ClaimPlugin plugin) {
        this.plugin = plugin;
        this.claimManager = plugin.getClaimManager();
        this.apiManager = plugin.getApiManager();
        this.vaultHook = plugin.getVaultHook();
        this.configManager = plugin.getConfigManager();
    }

    public abstract void update(final String query);

    public abstract void update(final String query, boolean initialAsync, final Consumer<Integer> callback);

    public abstract void update(final String query, final Consumer<Integer> callback);

    public abstract void query(final String query);

    public abstract void query(final String query, boolean initialAsync, Consumer<ResultSet> callback);

    public abstract void query(final String query, final Consumer<ResultSet> callback);

    public abstract void saveData(final boolean async, final Consumer<Boolean> callback);
}

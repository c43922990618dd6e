/*
 * Base for claim storage backends that keeps the plugin for subclasses. Each operation reports
 * success or failure through a Boolean consumer, and getSqlData also returns the claims it read as
 * a map.
 */
package com.melvotia.claimsystem.utils.datamanager;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;

import java.util.HashMap;
import java.util.function.Consumer;

public abstract class DataManager {

    protected final ClaimPlugin plugin;

    public DataManager(ClaimPlugin plugin) {
        this.plugin = plugin;
    }

    public abstract HashMap<String, Claim> getSqlData(Consumer<Boolean> consumer);

    public abstract void loadData(Consumer<Boolean> consumer);

    public abstract void saveData(Consumer<Boolean> consumer);

    public abstract void saveData(boolean async, Consumer<Boolean> consumer);

}

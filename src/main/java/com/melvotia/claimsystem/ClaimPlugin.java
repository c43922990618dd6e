/*
 * Starts the claim plugin. onEnable publishes the static instance and checks the license, and the
 * plugin disables itself if that check fails. It then builds the config, Vault hook, API manager,
 * storage backend and claim manager in setupAPI, wires up the claim command and event listeners,
 * loads claim data and starts the backup and claim timer tasks. The managers are kept in fields
 * with getters and setters, so commands, listeners and ClaimAPI all reach the same objects through
 * getInstance. The config must exist before the storage backend reads it, and claimManager must be
 * built before loadData runs.
 */
package com.melvotia.claimsystem;

import com.melvotia.claimsystem.apimanager.ApiManager;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimManager;
import com.melvotia.claimsystem.commands.ClaimCommand;
import com.melvotia.claimsystem.datamanager.DataManager;
import com.melvotia.claimsystem.datamanager.data.MySQLManager;
import com.melvotia.claimsystem.datamanager.data.SQLiteManager;
import com.melvotia.claimsystem.listeners.bukkitlistener.PluginDisableListener;
import com.melvotia.claimsystem.listeners.bukkitlistener.bukkit.ClaimBlockListeners;
import com.melvotia.claimsystem.listeners.bukkitlistener.bukkit.CommandListener;
import com.melvotia.claimsystem.listeners.claimlisteners.build.BlockBreakListener;
import com.melvotia.claimsystem.listeners.claimlisteners.build.BlockPlaceListener;
import com.melvotia.claimsystem.listeners.claimlisteners.build.BucketEmptyListener;
import com.melvotia.claimsystem.listeners.claimlisteners.damage.DamageAnimalListener;
import com.melvotia.claimsystem.listeners.claimlisteners.damage.DamagePvpListener;
import com.melvotia.claimsystem.listeners.claimlisteners.grief.BlockEatListener;
import com.melvotia.claimsystem.listeners.claimlisteners.grief.BurnListener;
import com.melvotia.claimsystem.listeners.claimlisteners.grief.ExplosionListener;
import com.melvotia.claimsystem.listeners.claimlisteners.grief.LiquidListener;
import com.melvotia.claimsystem.listeners.claimlisteners.grief.PistonListener;
import com.melvotia.claimsystem.listeners.claimlisteners.interact.ArmorStandManipulateListener;
import com.melvotia.claimsystem.listeners.claimlisteners.interact.BucketFillListener;
import com.melvotia.claimsystem.listeners.claimlisteners.interact.FarmManipulateListener;
import com.melvotia.claimsystem.listeners.claimlisteners.interact.InteractBlockListener;
import com.melvotia.claimsystem.listeners.claimlisteners.interact.InteractEntityListener;
import com.melvotia.claimsystem.listeners.claimlisteners.interact.InteractVehicleListener;
import com.melvotia.claimsystem.listeners.claimlisteners.interact.ItemFrameBreakListener;
import com.melvotia.claimsystem.listeners.claimlisteners.interact.PlayerFishListener;
import com.melvotia.claimsystem.listeners.claimlisteners.interact.PlayerHarvestListener;
import com.melvotia.claimsystem.listeners.claimlisteners.move.PlayerMoveListener;
import com.melvotia.claimsystem.listeners.claimlisteners.move.PlayerTeleportListener;
import com.melvotia.claimsystem.listeners.claimlisteners.others.EntityLimiterListener;
import com.melvotia.claimsystem.listeners.claimlisteners.others.PlayerCommandListener;
import com.melvotia.claimsystem.utils.Yaml;
import com.melvotia.claimsystem.utils.hooks.Metrics;
import com.melvotia.claimsystem.utils.hooks.PlaceholderHook;
import com.melvotia.claimsystem.utils.hooks.VaultHook;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.licenseapi.License;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ClaimPlugin extends JavaPlugin {

    /**
     * Shared handle returned by getInstance. It is null until onEnable runs, so
     * ClaimAPI.getInstance and other static callers only work once the plugin has been enabled.
     */
    private static ClaimPlugin INSTANCE;

    private DataManager dataManager;
    private Yaml configManager;
    private ClaimManager claimManager;

    private ApiManager apiManager;
    private VaultHook vaultHook;

    public static ClaimPlugin getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEnable() {
        // Assigned before the license check, so the instance is published even when the plugin
        // then disables itself.
        INSTANCE = this;

        // hasLicense(true) always performs the lookup. On failure the plugin disables itself and
        // returns before any manager, command or listener is set up.
        if (!hasLicense(true)) {
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // bStats plugin id placeholder
        new Metrics(this, 0);
        // Creates the managers that loadData and the getters below depend on, so it has to run
        // before any of them are used.
        setupAPI();
        getCommand("claim").setExecutor(new ClaimCommand(this));

        // Takes the fourth dot-separated segment of the server implementation's class name. For a
        // class in a package such as org.bukkit.craftbukkit.v1_16_R3 this gives v1_16_R3, which
        // then gates the version-specific listeners below.
        final String serverVersion = Bukkit.getServer().getClass().getName().split("\\.")[3];

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new ClaimBlockListeners(this), this);
        pm.registerEvents(new CommandListener(this), this);
        pm.registerEvents(new BlockBreakListener(this), this);
        pm.registerEvents(new BlockPlaceListener(this), this);
        pm.registerEvents(new BucketEmptyListener(this), this);
        pm.registerEvents(new DamageAnimalListener(this), this);
        pm.registerEvents(new DamagePvpListener(this), this);
        pm.registerEvents(new BlockEatListener(this), this);
        pm.registerEvents(new ExplosionListener(this), this);
        pm.registerEvents(new LiquidListener(this), this);
        pm.registerEvents(new PistonListener(this), this);
        // BurnListener is only registered on the listed 1.12 to 1.16 revisions, compared
        // case-insensitively; every other server version runs without it.
        if (serverVersion.equalsIgnoreCase("v1_16_R3") || serverVersion.equalsIgnoreCase("v1_16_R2") || serverVersion.equalsIgnoreCase("v1_16_R1") || serverVersion.equalsIgnoreCase("v1_15_R1") || serverVersion.equalsIgnoreCase("v1_14_R1") || serverVersion.equalsIgnoreCase("v1_13_R2") || serverVersion.equalsIgnoreCase("v1_13_R1") || serverVersion.equalsIgnoreCase("v1_12_R1"))
            pm.registerEvents(new BurnListener(this), this);
        pm.registerEvents(new ArmorStandManipulateListener(this), this);
        pm.registerEvents(new BucketFillListener(this), this);
        pm.registerEvents(new FarmManipulateListener(this), this);
        pm.registerEvents(new InteractBlockListener(this), this);
        pm.registerEvents(new InteractEntityListener(this), this);
        pm.registerEvents(new InteractVehicleListener(this), this);
        pm.registerEvents(new ItemFrameBreakListener(this), this);
        pm.registerEvents(new PlayerFishListener(this), this);
        // PlayerHarvestListener is only registered on v1_16_R2 and v1_16_R3, and this comparison
        // is case-sensitive, unlike the BurnListener check above.
        if (serverVersion.equals("v1_16_R2") || serverVersion.equals("v1_16_R3"))
            pm.registerEvents(new PlayerHarvestListener(this), this);
        pm.registerEvents(new PlayerMoveListener(this), this);
        pm.registerEvents(new PlayerTeleportListener(this), this);
        pm.registerEvents(new PlayerCommandListener(this), this);
        pm.registerEvents(new EntityLimiterListener(this), this);
        pm.registerEvents(new PluginDisableListener(this), this);


        // Runs after every listener is registered and needs the claimManager created in setupAPI.
        claimManager.loadData();

        // Both tasks are started last, after loadData has been called.
        ClaimUtil.startBackupTask(this);
        ClaimUtil.startClaimTimer(this);
    }

    private void setupAPI() {
        // The config is loaded first because registerDataManager and Claim.setup both read from
        // it.
        configManager = new Yaml(this.getDataFolder() + "/config.yml", "config.yml");

        vaultHook = new VaultHook(this);
        apiManager = new ApiManager(this);
        dataManager = registerDataManager();
        // Built after dataManager, so the storage backend has already been chosen when the claim
        // manager is constructed.
        claimManager = new ClaimManager(this);

        Claim.setup(configManager);

        // PlaceholderHook is only registered when PlaceholderAPI is present, so the plugin still
        // runs without that plugin installed.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
            new PlaceholderHook(this).register();
    }

    /**
     * Chooses the storage backend from database.type using case-sensitive matches. Exactly
     * "sqlite" gives SQLiteManager. Exactly "mysql" gives MySQLManager with the ip, port, username
     * and password read from database.mysql. Any other value returns null and leaves dataManager
     * null.
     */
    private DataManager registerDataManager() {
        final String dataType = configManager.getString("database.type");

        if (dataType.equals("sqlite"))
            return new SQLiteManager(this);
        else if (dataType.equals("mysql")) {
            String ip = configManager.getString("database.mysql.ip");
            String port = configManager.getString("database.mysql.port");
            String userName = configManager.getString("database.mysql.username");
            String password = configManager.getString("database.mysql.password");
            return new MySQLManager(this, ip, port, userName, password);
        }

        return null;
    }

    /**
     * Returns true without checking when licenseControl is false. Otherwise it asks License.has
     * about "hClaims", logs a framed banner for either outcome and returns the lookup result.
     */
    private boolean hasLicense(boolean licenseControl) {
        if (!licenseControl)
            return true;
        else {
            if (!License.has("hClaims")) {
                Bukkit.getLogger().info("--------------------------------------");
                Bukkit.getLogger().info("                                      ");
                Bukkit.getLogger().info("           hClaims Pasif !            ");
                Bukkit.getLogger().info("    Lisans bulunamad\u0131. Plugin pasif   ");
                Bukkit.getLogger().info("                                      ");
                Bukkit.getLogger().info("--------------------------------------");
                return false;
            } else {
                Bukkit.getLogger().info("--------------------------------------");
                Bukkit.getLogger().info("                                      ");
                Bukkit.getLogger().info("           hClaims Aktif !            ");
                Bukkit.getLogger().info("     Lisans bulundu. Plugin aktif     ");
                Bukkit.getLogger().info("                                      ");
                Bukkit.getLogger().info("--------------------------------------");
                return true;
            }
        }
    }

    /**
     * The setters below replace the shared managers. ClaimAPI wrappers created earlier keep the
     * objects they captured, and only later getInstance calls see the replacement.
     */
    public ClaimManager getClaimManager() {
        return claimManager;
    }

    public void setClaimManager(ClaimManager claimManager) {
        this.claimManager = claimManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public Yaml getConfigManager() {
        return configManager;
    }

    public void setConfigManager(Yaml configManager) {
        this.configManager = configManager;
    }

    public ApiManager getApiManager() {
        return apiManager;
    }

    public void setApiManager(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    public VaultHook getVaultHook() {
        return vaultHook;
    }

    public void setVaultHook(VaultHook vaultHook) {
        this.vaultHook = vaultHook;
    }
}

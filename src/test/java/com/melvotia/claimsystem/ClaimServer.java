package com.melvotia.claimsystem;

import com.melvotia.claimsystem.api.ClaimAPI;
import com.melvotia.claimsystem.apimanager.ApiManager;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.ClaimManager;
import com.melvotia.claimsystem.commands.ClaimCommand;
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
import com.melvotia.claimsystem.listeners.claimlisteners.move.PlayerMoveListener;
import com.melvotia.claimsystem.listeners.claimlisteners.move.PlayerTeleportListener;
import com.melvotia.claimsystem.listeners.claimlisteners.others.EntityLimiterListener;
import com.melvotia.claimsystem.listeners.claimlisteners.others.PlayerCommandListener;
import com.melvotia.claimsystem.utils.Yaml;
import com.melvotia.claimsystem.utils.hooks.Metrics;
import com.melvotia.claimsystem.utils.hooks.VaultHook;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.inventoryapi.InventoryAPI;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.InMemoryEconomy;
import net.minecraft.server.v1_12_R1.Packet;
import net.minecraft.server.v1_12_R1.PacketPlayOutWorldBorder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;

/**
 * Test helper: the stand-in server with the claim plug-in started behind its licence check. The
 * host enables the plug-in (the licence refuses and it is disabled, with its instance set), then
 * this helper does what ClaimPlugin.onEnable does after the check, in its order, through the
 * plug-in's public setters and the project's own classes.
 */
public final class ClaimServer {

    public final CraftServer server;
    public final CraftWorld world;
    public final ClaimPlugin plugin;
    public final InMemoryEconomy economy = new InMemoryEconomy();

    private ClaimServer(final Consumer<YamlConfiguration> configEdit) throws Exception {
        final File pluginsFolder = Files.createTempDirectory("claims").toFile();
        this.server = new CraftServer(pluginsFolder);
        this.world = this.server.addWorld("world");
        Bukkit.getServicesManager().register(Economy.class, this.economy, null, ServicePriority.Normal);

        // bStats is switched off by its own setting, so no run sends anything
        final YamlConfiguration bStats = new YamlConfiguration();
        bStats.set("enabled", false);
        bStats.save(new File(pluginsFolder, "bStats/config.yml"));

        this.plugin = this.server.loadPlugin(ClaimPlugin.class);
        this.server.getPluginManager().enablePlugin(this.plugin);

        final YamlConfiguration config = YamlConfiguration.loadConfiguration(
                new InputStreamReader(ClaimPlugin.class.getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8));
        configEdit.accept(config);
        config.save(new File(this.plugin.getDataFolder(), "config.yml"));

        startBehindLicence();
    }

    /** The server with the default config (SQLite storage). */
    public static ClaimServer start() throws Exception {
        return new ClaimServer(config -> { });
    }

    /** The server with the config changed before the plug-in reads it. */
    public static ClaimServer start(final Consumer<YamlConfiguration> configEdit) throws Exception {
        return new ClaimServer(configEdit);
    }

    private void startBehindLicence() {
        final ClaimPlugin plugin = this.plugin;
        new Metrics(plugin, 0);

        plugin.setConfigManager(new Yaml(plugin.getDataFolder() + "/config.yml", "config.yml"));
        plugin.setVaultHook(new VaultHook(plugin));
        plugin.setApiManager(new ApiManager(plugin));
        final Yaml config = plugin.getConfigManager();
        if (config.getString("database.type").equals("mysql"))
            plugin.setDataManager(new MySQLManager(plugin, config.getString("database.mysql.ip"), config.getString("database.mysql.port"),
                    config.getString("database.mysql.username"), config.getString("database.mysql.password")));
        else
            plugin.setDataManager(new SQLiteManager(plugin));
        plugin.setClaimManager(new ClaimManager(plugin));
        Claim.setup(config);
        plugin.getCommand("claim").setExecutor(new ClaimCommand(plugin));

        final PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new ClaimBlockListeners(plugin), plugin);
        pm.registerEvents(new CommandListener(plugin), plugin);
        pm.registerEvents(new BlockBreakListener(plugin), plugin);
        pm.registerEvents(new BlockPlaceListener(plugin), plugin);
        pm.registerEvents(new BucketEmptyListener(plugin), plugin);
        pm.registerEvents(new DamageAnimalListener(plugin), plugin);
        pm.registerEvents(new DamagePvpListener(plugin), plugin);
        pm.registerEvents(new BlockEatListener(plugin), plugin);
        pm.registerEvents(new ExplosionListener(plugin), plugin);
        pm.registerEvents(new LiquidListener(plugin), plugin);
        pm.registerEvents(new PistonListener(plugin), plugin);
        // the host is v1_12_R1: BurnListener is registered, PlayerHarvestListener is not
        pm.registerEvents(new BurnListener(plugin), plugin);
        pm.registerEvents(new ArmorStandManipulateListener(plugin), plugin);
        pm.registerEvents(new BucketFillListener(plugin), plugin);
        pm.registerEvents(new FarmManipulateListener(plugin), plugin);
        pm.registerEvents(new InteractBlockListener(plugin), plugin);
        pm.registerEvents(new InteractEntityListener(plugin), plugin);
        pm.registerEvents(new InteractVehicleListener(plugin), plugin);
        pm.registerEvents(new ItemFrameBreakListener(plugin), plugin);
        pm.registerEvents(new PlayerFishListener(plugin), plugin);
        pm.registerEvents(new PlayerMoveListener(plugin), plugin);
        pm.registerEvents(new PlayerTeleportListener(plugin), plugin);
        pm.registerEvents(new PlayerCommandListener(plugin), plugin);
        pm.registerEvents(new EntityLimiterListener(plugin), plugin);
        pm.registerEvents(new PluginDisableListener(plugin), plugin);

        plugin.getClaimManager().loadData();
        ClaimUtil.startBackupTask(plugin);
        ClaimUtil.startClaimTimer(plugin);
        // loadData runs on the async queue and hands the holograms to the next tick
        this.server.tick(2);
    }

    /** A player who joined, with money in the economy stand-in. */
    public CraftPlayer join(final String name, final double money) {
        final CraftPlayer player = this.server.join(name);
        this.economy.depositPlayer(player, money);
        return player;
    }

    public void stop() {
        this.server.shutdown();
    }

    // helpers shared by the test classes

    /** Opens a connection to the claims table. */
    interface Db {
        Connection open() throws SQLException;
    }

    static Db sqlite(final File file) {
        return () -> DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
    }

    /** The plug-in's SQLite file. */
    Db db() {
        return sqlite(new File(this.plugin.getDataFolder(), "data/claims.db"));
    }

    /** The column's value in every row of the chunk id. */
    static List<String> rows(final Db db, final String chunkId, final String column) throws SQLException {
        final List<String> values = new ArrayList<>();
        try (Connection connection = db.open();
             PreparedStatement statement = connection.prepareStatement("SELECT * FROM hClaims WHERE mainChunkId = ?")) {
            statement.setString(1, chunkId);
            final ResultSet resultSet = statement.executeQuery();
            while (resultSet.next())
                values.add(resultSet.getString(column));
        }
        return values;
    }

    /** A column of the claim's row in the plug-in's SQLite file, or null without a row. */
    String row(final String chunkId, final String column) throws SQLException {
        final List<String> values = rows(db(), chunkId, column);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Log lines of the "Minecraft" logger while the action runs. */
    static List<String> logged(final Runnable action) {
        final List<String> lines = new ArrayList<>();
        final Handler handler = new Handler() {
            @Override
            public void publish(final LogRecord record) {
                lines.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Bukkit.getLogger().addHandler(handler);
        try {
            action.run();
        } finally {
            Bukkit.getLogger().removeHandler(handler);
        }
        return lines;
    }

    /** The last world-border packet the player got. */
    static PacketPlayOutWorldBorder lastBorder(final CraftPlayer p) {
        final List<Packet> sent = p.getHandle().playerConnection.getSentPackets();
        return (PacketPlayOutWorldBorder) sent.get(sent.size() - 1);
    }

    /** Claims chunk (cx, cz) for the player the way the program does; he stands on the claim block. */
    Claim claim(final CraftPlayer p, final int cx, final int cz) {
        final Location at = new Location(this.world, cx * 16 + 8, 64, cz * 16 + 8);
        final Claim claim = this.plugin.getClaimManager().createClaim(at, p.getName());
        p.setLocation(at.clone().add(0.5, 1, 0.5));
        this.server.tick(2);
        return claim;
    }

    /** Another plug-in claims chunk (cx, cz) for the owner through ClaimAPI; the row is written on the next tick. */
    Claim claim(final String owner, final int cx, final int cz) {
        final Claim claim = ClaimAPI.getInstance().setClaim(new Location(this.world, cx * 16 + 3, 64, cz * 16 + 5), owner);
        this.server.tick(2);
        return claim;
    }

    static void rightClick(final CraftPlayer p, final Block block) {
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP));
    }

    /** Right-clicks the claim block (claim menu), then clicks the given slots in turn. */
    static void menu(final CraftPlayer p, final Claim claim, final int... slots) {
        rightClick(p, claim.getBlockLocation().getBlock());
        click(p, slots);
    }

    static void click(final CraftPlayer p, final int... slots) {
        for (final int slot : slots) p.click(slot, ClickType.LEFT);
    }

    /** The client answering the open sign editor with a first line. */
    static void answer(final CraftPlayer p, final String line) {
        Bukkit.getPluginManager().callEvent(new SignChangeEvent(p.getLocation().getBlock(), p, new String[] {line, "", "", ""}));
    }

    /** The sign answered with a first line; the save and its callback run. */
    void sign(final CraftPlayer p, final String line) {
        answer(p, line);
        this.server.tick(2);
    }

    String menuId(final CraftPlayer p) {
        return InventoryAPI.getInstance(this.plugin).getInventoryManager().getId(p);
    }

    /** Whether the player got the configured message (up to its first placeholder). */
    boolean told(final CraftPlayer p, final String key) {
        final String text = ClaimUtil.getText(this.plugin.getConfigManager().getFileConfiguration(), key).split("%")[0];
        return p.getMessages().stream().anyMatch(m -> m.startsWith(text));
    }
}

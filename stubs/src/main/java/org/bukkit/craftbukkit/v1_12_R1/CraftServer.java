// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): the server a run or a test drives. Its class
// name gives the version "v1_12_R1". Helpers make worlds, join and quit players, tick time and load
// plugins from jars or from the classpath.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server {
    private final Logger logger = Logger.getLogger("Minecraft");
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
    private final Map<UUID, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, UUID> knownPlayers = new HashMap<>();
    private final Set<UUID> operators = new HashSet<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final File pluginsFolder;

    public CraftServer() { this(new File("plugins")); }

    /** A fresh server (it becomes Bukkit's server; listeners left by an earlier one are dropped). */
    public CraftServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        logger.setUseParentHandlers(false);
        if (Arrays.stream(logger.getHandlers()).noneMatch(h -> h instanceof StdoutHandler)) logger.addHandler(new StdoutHandler());
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
    }

    // ---- host and test helpers ----

    /** The world of that name, made if it does not exist yet. */
    public synchronized CraftWorld addWorld(String name) {
        return worlds.computeIfAbsent(name.toLowerCase(Locale.ENGLISH), k -> new CraftWorld(this, name));
    }

    /** A player logs in at the first world's spawn (a world "world" is made if there is none); fires PlayerJoinEvent. */
    public CraftPlayer join(String name) {
        if (worlds.isEmpty()) addWorld("world");
        if (getPlayerExact(name) != null) throw new IllegalStateException(name + " is already online");
        UUID uuid;
        synchronized (this) {
            // Offline UUIDs are keyed by the lower-cased name, so "Steve" and "steve" share the
            // UUID of whichever joined first; CraftBukkit hashes the name as typed, which gives
            // them different UUIDs.
            uuid = knownPlayers.computeIfAbsent(name.toLowerCase(Locale.ENGLISH), k -> offlineUuid(name));
        }
        CraftPlayer player = new CraftPlayer(this, name, uuid);
        synchronized (this) {
            players.put(uuid, player);
        }
        // Only PlayerJoinEvent fires here; a real login first fires AsyncPlayerPreLoginEvent and
        // PlayerLoginEvent, which can refuse the player.
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty())
            for (Player online : getOnlinePlayers()) online.sendMessage(event.getJoinMessage());
        return player;
    }

    /** A player leaves: his open inventory is closed, then PlayerQuitEvent fires while he is still online. */
    public void quit(Player player) {
        CraftPlayer craftPlayer = (CraftPlayer) player;
        if (!craftPlayer.isOnline()) return;
        craftPlayer.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(craftPlayer, "\u00A7e" + craftPlayer.getName() + " left the game");
        pluginManager.callEvent(event);
        craftPlayer.leaveVehicle();
        synchronized (this) {
            players.remove(craftPlayer.getUniqueId());
        }
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty())
            for (Player online : getOnlinePlayers()) online.sendMessage(event.getQuitMessage());
    }

    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public synchronized boolean isOp(UUID uuid) { return operators.contains(uuid); }

    public synchronized void setOp(UUID uuid, boolean value) {
        if (value) operators.add(uuid);
        else operators.remove(uuid);
    }

    /** One server tick: runs the scheduler's due tasks. */
    public void tick() { scheduler.mainThreadHeartbeat(); }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** Loads (constructs, initialises, onLoad) a plugin class on the classpath, with the plugin.yml whose main is that class. */
    public <T extends JavaPlugin> T loadPlugin(Class<T> pluginClass) {
        PluginDescriptionFile description = null;
        try {
            Enumeration<URL> urls = pluginClass.getClassLoader().getResources("plugin.yml");
            while (urls.hasMoreElements() && description == null) {
                try (InputStream in = urls.nextElement().openStream()) {
                    PluginDescriptionFile candidate = new PluginDescriptionFile(in);
                    if (candidate.getMain().equals(pluginClass.getName())) description = candidate;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (description == null) description = new PluginDescriptionFile(pluginClass.getSimpleName(), "1.0", pluginClass.getName());
        return pluginClass.cast(loadPlugin(pluginClass, description, pluginClass.getClassLoader()));
    }

    /** Loads a plugin jar (its plugin.yml and main class, through its own class loader). */
    public Plugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (JarFile jarFile = new JarFile(jar)) {
            JarEntry entry = jarFile.getJarEntry("plugin.yml");
            if (entry == null) throw new IOException("Jar does not contain plugin.yml: " + jar);
            try (InputStream in = jarFile.getInputStream(entry)) {
                description = new PluginDescriptionFile(in);
            }
        }
        // The loader's parent is the server's class loader alone, so a plugin cannot see the
        // classes of another jar plugin it depends on; Bukkit's plugin class loaders look up
        // classes across all loaded plugins.
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        return loadPlugin(Class.forName(description.getMain(), true, loader), description, loader);
    }

    private JavaPlugin loadPlugin(Class<?> mainClass, PluginDescriptionFile description, ClassLoader loader) {
        if (pluginManager.getPlugin(description.getName()) != null)
            throw new IllegalStateException("Plugin " + description.getName() + " is already loaded");
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) mainClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make plugin " + description.getMain(), e);
        }
        // A plugin's server, description and data folder are set only after its constructor has
        // run; Bukkit's plugin class loader sets them while the JavaPlugin constructor runs, so
        // they can be used there.
        plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
        pluginManager.addPlugin(plugin);
        // Commands are registered at load and never removed, even on disable; Bukkit registers a
        // plugin's commands when it is enabled.
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet())
            registerCommand(plugin, entry.getKey(), entry.getValue());
        logger.info("[" + plugin.getName() + "] Loading " + description.getFullName());
        plugin.onLoad();
        return plugin;
    }

    private synchronized void registerCommand(Plugin plugin, String name, Map<String, Object> settings) {
        PluginCommand command = new PluginCommand(name, plugin);
        if (settings.get("description") != null) command.setDescription(settings.get("description").toString());
        if (settings.get("usage") != null) command.setUsage(settings.get("usage").toString());
        if (settings.get("permission") != null) command.setPermission(settings.get("permission").toString());
        if (settings.get("permission-message") != null) command.setPermissionMessage(settings.get("permission-message").toString());
        List<String> aliases = new ArrayList<>();
        Object alias = settings.get("aliases");
        if (alias instanceof List) for (Object a : (List<?>) alias) aliases.add(a.toString());
        else if (alias != null) aliases.add(alias.toString());
        String prefix = plugin.getName().toLowerCase(Locale.ENGLISH) + ":";
        List<String> labels = new ArrayList<>(aliases);
        labels.add(0, name);
        for (String label : labels) {
            commands.putIfAbsent(label.toLowerCase(Locale.ENGLISH), command);
            commands.putIfAbsent(prefix + label.toLowerCase(Locale.ENGLISH), command);
        }
    }

    /** Loads every jar in the plugins folder, dependencies first; a jar whose "depend" is missing is refused. */
    public List<Plugin> loadPlugins() {
        File[] jars = pluginsFolder.listFiles((dir, n) -> n.endsWith(".jar"));
        List<Object[]> pending = new ArrayList<>();
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                try (JarFile jarFile = new JarFile(jar)) {
                    JarEntry entry = jarFile.getJarEntry("plugin.yml");
                    if (entry == null) throw new IOException("Jar does not contain plugin.yml");
                    try (InputStream in = jarFile.getInputStream(entry)) {
                        pending.add(new Object[] {jar, new PluginDescriptionFile(in)});
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Could not load '" + jar.getPath() + "' in folder '" + pluginsFolder.getPath() + "'", e);
                }
            }
        }
        List<Plugin> loaded = new ArrayList<>();
        while (!pending.isEmpty()) {
            Set<String> waiting = new HashSet<>();
            for (Object[] p : pending) waiting.add(((PluginDescriptionFile) p[1]).getName());
            Object[] next = null;
            for (Iterator<Object[]> it = pending.iterator(); it.hasNext() && next == null; ) {
                Object[] p = it.next();
                PluginDescriptionFile d = (PluginDescriptionFile) p[1];
                List<String> missing = new ArrayList<>();
                for (String dep : d.getDepend()) if (!waiting.contains(dep) && pluginManager.getPlugin(dep) == null) missing.add(dep);
                if (!missing.isEmpty()) {
                    logger.severe("Could not load '" + ((File) p[0]).getPath() + "' in folder '" + pluginsFolder.getPath() + "': Unknown dependency " + String.join(", ", missing));
                    it.remove();
                    continue;
                }
                // Only depend and softdepend order the jars; Bukkit's loadbefore entry is not
                // read.
                List<String> before = new ArrayList<>(d.getDepend());
                before.addAll(d.getSoftDepend());
                before.remove(d.getName());
                if (before.stream().noneMatch(waiting::contains)) next = p;
            }
            if (next == null && !pending.isEmpty()) next = pending.get(0);
            if (next == null) break;
            pending.remove(next);
            try {
                loaded.add(loadPlugin((File) next[0]));
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Could not load '" + ((File) next[0]).getPath() + "' in folder '" + pluginsFolder.getPath() + "'", e);
            }
        }
        return loaded;
    }

    /** Enables every loaded plugin that is not enabled yet, in load order. */
    public void enablePlugins() {
        // All plugins are enabled in one pass; CraftBukkit enables plugins with load: STARTUP
        // before the worlds load and the rest after them.
        for (Plugin plugin : pluginManager.getPlugins()) pluginManager.enablePlugin(plugin);
    }

    // ---- Server ----

    @Override
    public String getName() { return "CraftBukkit"; }
    @Override
    public String getVersion() { return "git-Bukkit-stand-in (MC: 1.12.2)"; }
    /**
     * This is always false; CraftBukkit returns the online-mode setting of server.properties.
     */
    @Override
    public boolean getOnlineMode() { return false; }
    @Override
    public synchronized Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }

    @Override
    public Player getPlayerExact(String name) {
        for (Player player : getOnlinePlayers()) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    @Override
    public synchronized Player getPlayer(UUID id) { return players.get(id); }

    @Override
    public synchronized World getWorld(String name) { return worlds.get(name.toLowerCase(Locale.ENGLISH)); }

    @Override
    public synchronized List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    @Override
    public SimplePluginManager getPluginManager() { return pluginManager; }
    @Override
    public CraftScheduler getScheduler() { return scheduler; }
    @Override
    public SimpleServicesManager getServicesManager() { return servicesManager; }
    @Override
    public Logger getLogger() { return logger; }
    @Override
    public CraftConsoleCommandSender getConsoleSender() { return console; }

    @Override
    public int broadcastMessage(String message) {
        Collection<? extends Player> online = getOnlinePlayers();
        for (Player player : online) player.sendMessage(message);
        console.sendMessage(message);
        return online.size() + 1;
    }

    /** Runs the command the line names (its first word, plugin.yml name or alias) with the rest as arguments. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String label = args[0].toLowerCase(Locale.ENGLISH);
        // Only plugin.yml commands are known; CraftBukkit also has built-in commands such as help,
        // version and plugins, which give the unknown-command reply here.
        PluginCommand target = getPluginCommand(label);
        if (target == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            if (ex.getCause() == null) logger.severe(ex.getMessage());
            else logger.log(Level.SEVERE, "Command exception: /" + commandLine, ex.getCause());
            if (sender instanceof Player) sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
            return false;
        }
        return true;
    }

    @Override
    public synchronized PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ENGLISH)); }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(owner, type, type.getDefaultSize(), title == null ? type.getDefaultTitle() : title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        return new CraftInventory(owner, InventoryType.CHEST, size, title == null ? InventoryType.CHEST.getDefaultTitle() : title);
    }

    /** Disables every plugin (last loaded first), drops the players and every listener left. */
    @Override
    public void shutdown() {
        pluginManager.disablePlugins();
        scheduler.cancelAllTasks();
        synchronized (this) {
            players.clear();
        }
        HandlerList.unregisterAll();
    }

    /** Prints log records to the current System.out as "[HH:mm:ss LEVEL]: message". */
    private static final class StdoutHandler extends Handler {
        @Override
        public void publish(LogRecord record) {
            StringBuilder line = new StringBuilder("[").append(new SimpleDateFormat("HH:mm:ss").format(new Date(record.getMillis())))
                    .append(' ').append(record.getLevel().getName()).append("]: ").append(new java.util.logging.SimpleFormatter().formatMessage(record));
            if (record.getThrown() != null) {
                StringWriter trace = new StringWriter();
                record.getThrown().printStackTrace(new PrintWriter(trace));
                line.append(System.lineSeparator()).append(trace.toString().trim());
            }
            System.out.println(line);
        }

        @Override
        public void flush() { System.out.flush(); }

        @Override
        public void close() {
        }
    }
}

// Stand-in for the Bukkit 1.12 server API: base class of a Java plugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled = false;
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;

    public JavaPlugin() {
    }

    /** Called by the host right after the no-argument constructor, as Bukkit's plugin loader does. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
        // The classLoader argument is ignored, whereas Bukkit keeps it and returns it from
        // getClassLoader.
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // The prefix always uses the plugin name, whereas Bukkit's PluginLogger uses plugin.yml's
        // prefix when one is set.
        final String prefix = "[" + description.getName() + "] ";
        this.logger = new Logger(getClass().getCanonicalName(), null) {
            @Override
            public void log(LogRecord logRecord) {
                logRecord.setMessage(prefix + logRecord.getMessage());
                super.log(logRecord);
            }
        };
        this.logger.setParent(server.getLogger());
        this.logger.setLevel(Level.ALL);
    }

    @Override
    public final File getDataFolder() { return dataFolder; }
    @Override
    public final Server getServer() { return server; }
    @Override
    public final boolean isEnabled() { return isEnabled; }
    @Override
    public final PluginDescriptionFile getDescription() { return description; }
    @Override
    public final Logger getLogger() { return logger; }
    @Override
    public final String getName() { return description.getName(); }

    public PluginCommand getCommand(String name) {
        String alias = name.toLowerCase(Locale.ENGLISH);
        PluginCommand command = server.getPluginCommand(alias);
        if (command == null || command.getPlugin() != this)
            command = server.getPluginCommand(description.getName().toLowerCase(Locale.ENGLISH) + ":" + alias);
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    @Override
    public void onLoad() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void onEnable() {
    }

    protected final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (isEnabled) onEnable();
            else onDisable();
        }
    }

    @Override
    public String toString() { return description.getFullName(); }
}

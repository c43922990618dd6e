// Stand-in for the Bukkit 1.12 server API: options of a configuration.
package org.bukkit.configuration;

public class ConfigurationOptions {
    private char pathSeparator = '.';
    private boolean copyDefaults = false;
    private final Configuration configuration;

    protected ConfigurationOptions(Configuration configuration) { this.configuration = configuration; }

    /**
     * The separator stays '.' here, since this stub has no setter for it, unlike Bukkit's options.
     */
    public char pathSeparator() { return pathSeparator; }
    public boolean copyDefaults() { return copyDefaults; }
    public ConfigurationOptions copyDefaults(boolean value) { this.copyDefaults = value; return this; }
}

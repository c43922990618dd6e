// Stand-in for the Bukkit 1.12 server API: a root configuration held in memory, with defaults.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;
    protected ConfigurationOptions options;

    public MemoryConfiguration() {
    }

    @Override
    public void addDefault(String path, Object value) {
        // Bukkit rejects a null path here; this stub fails later, inside set.
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    @Override
    public Configuration getDefaults() { return defaults; }
    @Override
    public ConfigurationSection getParent() { return null; }

    @Override
    public ConfigurationOptions options() {
        if (options == null) options = new ConfigurationOptions(this);
        return options;
    }
}

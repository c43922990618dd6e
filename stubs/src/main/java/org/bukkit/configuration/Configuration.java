// Stand-in for the Bukkit 1.12 server API: a root configuration with defaults.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    @Override
    void addDefault(String path, Object value);
    Configuration getDefaults();
    ConfigurationOptions options();
}

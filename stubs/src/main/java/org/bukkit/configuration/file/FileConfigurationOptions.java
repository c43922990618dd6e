// Stand-in for the Bukkit 1.12 server API: options of a file configuration (header, copy-defaults).
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

public class FileConfigurationOptions extends ConfigurationOptions {
    private String header = null;

    protected FileConfigurationOptions(FileConfiguration configuration) { super(configuration); }

    @Override
    public FileConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }
    public String header() { return header; }
    public FileConfigurationOptions header(String value) { this.header = value; return this; }
}

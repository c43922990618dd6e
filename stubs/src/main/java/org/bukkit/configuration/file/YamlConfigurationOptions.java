// Stand-in for the Bukkit 1.12 server API: options of a YAML configuration.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {
    private int indent = 2;

    protected YamlConfigurationOptions(YamlConfiguration configuration) { super(configuration); }

    @Override
    public YamlConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }
    @Override
    public YamlConfigurationOptions header(String value) { super.header(value); return this; }
    public int indent() { return indent; }
}

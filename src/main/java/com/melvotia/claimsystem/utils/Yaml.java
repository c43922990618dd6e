package com.melvotia.claimsystem.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A yaml file in the data folder, copied from the bundled resource on first start.
 */
public class Yaml {

    private final File file;
    private FileConfiguration fileConfiguration;

    /**
     * Creates a new yaml instance, copying the resource to the file when the file is missing.
     *
     * @param filePath     - the file path.
     * @param resourceName - the bundled resource name.
     */
    public Yaml(final String filePath, final String resourceName) {
        this.file = new File(filePath);

        if (!this.file.exists()) {
            this.file.getParentFile().mkdirs();

            try (final InputStream inputStream = Yaml.class.getClassLoader().getResourceAsStream(resourceName)) {
                Files.copy(inputStream, this.file.toPath());
            } catch (final IOException exception) {
                exception.printStackTrace();
            }
        }

        this.reload();
    }

    /**
     * Reads the file again. Holders of the previous file configuration keep the old values.
     */
    public void reload() {
        this.fileConfiguration = YamlConfiguration.loadConfiguration(this.file);
    }

    public FileConfiguration getFileConfiguration() {
        return this.fileConfiguration;
    }

    /**
     * Gets the raw string; colour codes are left as written (database settings are read here).
     *
     * @param path - the path.
     * @return string, or null if not set.
     */
    public String getString(final String path) {
        return this.fileConfiguration.getString(path);
    }

    public int getInt(final String path) {
        return this.fileConfiguration.getInt(path);
    }

    public double getDouble(final String path) {
        return this.fileConfiguration.getDouble(path);
    }

    /**
     * Gets the string list with '&' colour codes translated, as the hologram lines are shown.
     *
     * @param path - the path.
     * @return translated string list.
     */
    public List<String> getStringList(final String path) {
        final List<String> list = new ArrayList<>();

        for (final String line : this.fileConfiguration.getStringList(path))
            list.add(ChatColor.translateAlternateColorCodes('&', line));

        return list;
    }

    /**
     * Creates the file and its parent folders when missing.
     *
     * @param path - the file path.
     * @return the file.
     */
    public static File createFile(final String path) {
        final File file = new File(path);

        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (final IOException exception) {
            exception.printStackTrace();
        }

        return file;
    }
}

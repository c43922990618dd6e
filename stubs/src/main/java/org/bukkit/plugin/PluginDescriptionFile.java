// Stand-in for the Bukkit 1.12 server API: the contents of a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private String name;
    private String main;
    private String version;
    private String description;
    private String website;
    private final List<String> authors = new ArrayList<>();
    private List<String> depend = Collections.emptyList();
    private List<String> softDepend = Collections.emptyList();
    private Map<String, Map<String, Object>> commands = Collections.emptyMap();
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream stream) { loadMap(new Yaml(new SafeConstructor(new LoaderOptions())).load(stream)); }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName.replace(' ', '_');
        this.version = pluginVersion;
        this.main = mainClass;
    }

    @SuppressWarnings("unchecked")
    private void loadMap(Object loaded) {
        // Bad input gives IllegalArgumentException here, where Bukkit throws
        // InvalidDescriptionException, and names are not checked against Bukkit's allowed
        // characters.
        if (!(loaded instanceof Map)) throw new IllegalArgumentException("plugin.yml is not a map");
        Map<?, ?> map = (Map<?, ?>) loaded;
        if (map.get("name") == null || map.get("main") == null || map.get("version") == null)
            throw new IllegalArgumentException("plugin.yml needs name, main and version");
        name = map.get("name").toString().replace(' ', '_');
        main = map.get("main").toString();
        version = map.get("version").toString();
        description = map.get("description") == null ? null : map.get("description").toString();
        website = map.get("website") == null ? null : map.get("website").toString();
        if (map.get("author") != null) authors.add(map.get("author").toString());
        if (map.get("authors") instanceof List) for (Object author : (List<?>) map.get("authors")) authors.add(author.toString());
        // A single string becomes a one-element list, where Bukkit rejects a depend or softdepend
        // that is not a list.
        depend = strings(map.get("depend"));
        softDepend = strings(map.get("softdepend"));
        if (map.get("commands") instanceof Map) {
            commands = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map.get("commands")).entrySet())
                commands.put(entry.getKey().toString(), entry.getValue() instanceof Map
                        ? new LinkedHashMap<>((Map<String, Object>) entry.getValue()) : new LinkedHashMap<>());
        }
        // Only each permission's default is kept, lower-cased; Bukkit builds Permission objects
        // with children, returned by getPermissions, absent here.
        if (map.get("permissions") instanceof Map)
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map.get("permissions")).entrySet())
                if (entry.getValue() instanceof Map && ((Map<?, ?>) entry.getValue()).get("default") != null)
                    permissionDefaults.put(entry.getKey().toString().toLowerCase(Locale.ENGLISH),
                            ((Map<?, ?>) entry.getValue()).get("default").toString().toLowerCase(Locale.ENGLISH));
    }

    private static List<String> strings(Object value) {
        List<String> result = new ArrayList<>();
        if (value instanceof List) for (Object o : (List<?>) value) result.add(o.toString());
        else if (value != null) result.add(value.toString());
        return result;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public List<String> getAuthors() { return authors; }
    public List<String> getDepend() { return depend; }
    public List<String> getSoftDepend() { return softDepend; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    public String getFullName() { return name + " v" + version; }

    /** The host's reading of the plugin.yml permissions: name to its default (true, false, op, not op). */
    public Map<String, String> getPermissionDefaults() { return permissionDefaults; }
}

// Stand-in for the Bukkit 1.12 server API: a set of permissions given to a permissible.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.bukkit.plugin.Plugin;

public class PermissionAttachment {
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();
    private final Permissible permissible;
    private final Plugin plugin;

    public PermissionAttachment(Plugin plugin, Permissible permissible) {
        this.plugin = plugin;
        this.permissible = permissible;
    }

    public Map<String, Boolean> getPermissions() { return new LinkedHashMap<>(permissions); }
    /**
     * No recalculation follows, unlike Bukkit; PermissibleBase here reads attachments on each
     * check instead.
     */
    public void setPermission(String name, boolean value) { permissions.put(name.toLowerCase(Locale.ENGLISH), value); }
    public void unsetPermission(String name) { permissions.remove(name.toLowerCase(Locale.ENGLISH)); }

    public boolean remove() {
        permissible.removeAttachment(this);
        return true;
    }
}

// Stand-in for the Bukkit 1.12 server API: something that holds permissions.
package org.bukkit.permissions;

import java.util.Set;
import org.bukkit.plugin.Plugin;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);
    PermissionAttachment addAttachment(Plugin plugin);
    void removeAttachment(PermissionAttachment attachment);
    Set<PermissionAttachmentInfo> getEffectivePermissions();
}

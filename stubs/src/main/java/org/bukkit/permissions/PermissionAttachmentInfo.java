// Stand-in for the Bukkit 1.12 server API: one effective permission of a permissible.
package org.bukkit.permissions;

public class PermissionAttachmentInfo {
    private final String permission;

    public PermissionAttachmentInfo(Permissible permissible, String permission, PermissionAttachment attachment, boolean value) {
        this.permission = permission;
    }

    public String getPermission() { return permission; }
}

// Stand-in for the Bukkit 1.12 server API: permissions of an operator-able thing, from its
// attachments and, where none says, the plugin.yml defaults (operators only when undeclared).
package org.bukkit.permissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;

public class PermissibleBase implements Permissible {
    private final ServerOperator opable;
    private final Permissible parent;
    private final List<PermissionAttachment> attachments = new ArrayList<>();

    public PermissibleBase(ServerOperator opable) {
        this.opable = opable;
        this.parent = opable instanceof Permissible ? (Permissible) opable : this;
    }

    @Override
    public boolean isOp() { return opable != null && opable.isOp(); }

    @Override
    public void setOp(boolean value) {
        if (opable == null) throw new UnsupportedOperationException("Cannot change op value as no ServerOperator is set");
        opable.setOp(value);
    }

    private synchronized Map<String, Boolean> explicit() {
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (PermissionAttachment attachment : attachments) result.putAll(attachment.getPermissions());
        return result;
    }

    private static SimplePluginManager pluginManager() { return (SimplePluginManager) Bukkit.getPluginManager(); }

    @Override
    public boolean hasPermission(String name) {
        // Attachment values are read afresh on each call, with no child-permission expansion or
        // cached recalculation as in Bukkit.
        Boolean value = explicit().get(name.toLowerCase(Locale.ENGLISH));
        return value != null ? value : pluginManager().getPermissionDefault(name, this);
    }

    @Override
    public synchronized PermissionAttachment addAttachment(Plugin plugin) {
        // No check here that plugin is non-null and enabled; Bukkit rejects either with an
        // exception.
        PermissionAttachment attachment = new PermissionAttachment(plugin, parent);
        attachments.add(attachment);
        return attachment;
    }

    @Override
    public synchronized void removeAttachment(PermissionAttachment attachment) { attachments.remove(attachment); }

    @Override
    public synchronized Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Map<String, PermissionAttachmentInfo> result = new LinkedHashMap<>();
        for (String name : pluginManager().getPermissionDefaults().keySet())
            if (pluginManager().getPermissionDefault(name, this)) result.put(name, new PermissionAttachmentInfo(parent, name, null, true));
        for (PermissionAttachment attachment : attachments)
            for (Map.Entry<String, Boolean> entry : attachment.getPermissions().entrySet())
                result.put(entry.getKey(), new PermissionAttachmentInfo(parent, entry.getKey(), attachment, entry.getValue()));
        return new LinkedHashSet<>(result.values());
    }
}

// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): the console; its messages are kept and printed to stdout.
package org.bukkit.craftbukkit.v1_12_R1.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.permissions.PermissibleBase;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final Server server;
    private final PermissibleBase perm = new PermissibleBase(this);
    private final List<String> messages = new ArrayList<>();

    public CraftConsoleCommandSender(Server server) { this.server = server; }

    /** Every message the console received, in order. */
    public synchronized List<String> getMessages() { return messages; }

    @Override
    public synchronized void sendMessage(String message) {
        // The message is also kept in the list getMessages returns, which CraftBukkit's console
        // does not do.
        messages.add(message);
        System.out.println(ChatColor.stripColor(message));
    }

    @Override
    public String getName() { return "CONSOLE"; }
    @Override
    public boolean isOp() { return true; }
    @Override
    public void setOp(boolean value) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }
    @Override
    public boolean hasPermission(String name) { return perm.hasPermission(name); }
    @Override
    public PermissionAttachment addAttachment(Plugin plugin) { return perm.addAttachment(plugin); }
    @Override
    public void removeAttachment(PermissionAttachment attachment) { perm.removeAttachment(attachment); }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() { return perm.getEffectivePermissions(); }
}

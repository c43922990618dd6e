// Stand-in for the Bukkit 1.12 server API: a disabled plugin tried to register something.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String msg) { super(msg); }
}

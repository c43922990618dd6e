// Stand-in for the Bukkit 1.12 server API: the plugin registry and event bus.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.permissions.Permissible;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();

    public SimplePluginManager(Server server) { this.server = server; }

    /** Adds a loaded plugin (the host's loader calls this) and reads its permission defaults. */
    public synchronized void addPlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
        permissionDefaults.putAll(plugin.getDescription().getPermissionDefaults());
    }

    /** The default of a permission nobody set explicitly: plugin.yml's "default", else operators only. */
    public boolean getPermissionDefault(String permission, Permissible permissible) {
        String def = permissionDefaults.getOrDefault(permission.toLowerCase(Locale.ENGLISH), "op");
        // Only these exact spellings count, so "!operator" or "TRUE" falls through to operators
        // only here, whereas Bukkit's PermissionDefault lowercases the value and maps those to
        // not-op and true.
        switch (def) {
            case "true":
                return true;
            case "false":
                return false;
            case "not op":
            case "notop":
            case "!op":
            case "not_op":
                return !permissible.isOp();
            default:
                return permissible.isOp();
        }
    }

    public Map<String, String> getPermissionDefaults() { return permissionDefaults; }

    @Override
    public synchronized Plugin getPlugin(String name) { return plugins.get(name.replace(' ', '_')); }
    @Override
    public synchronized Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    @Override
    public void enablePlugin(Plugin plugin) {
        // Unlike Bukkit, commands declared in plugin.yml are not registered when a plugin is
        // enabled here.
        if (plugin.isEnabled()) return;
        server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
        try {
            setEnabled(plugin, true);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
        callEvent(new PluginEnableEvent(plugin));
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
        callEvent(new PluginDisableEvent(plugin));
        try {
            setEnabled(plugin, false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
        // These steps run unguarded, so an exception in one skips the rest and reaches the caller;
        // Bukkit catches and logs each step and also unregisters the plugin's messaging channels.
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        HandlerList.unregisterAll(plugin);
    }

    @Override
    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) disablePlugin(all[i]);
    }

    private static void setEnabled(Plugin plugin, boolean enabled) throws Throwable {
        Method method = JavaPlugin.class.getDeclaredMethod("setEnabled", boolean.class);
        method.setAccessible(true);
        try {
            method.invoke(plugin, enabled);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public void callEvent(Event event) {
        // Unlike Bukkit, the calling thread is not checked against the event's async flag, and
        // listeners of disabled plugins still run.
        for (RegisteredListener registration : event.getHandlers().getRegisteredListeners()) {
            try {
                registration.callEvent(event);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + registration.getPlugin().getDescription().getFullName(), ex);
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException when the plugin is not enabled; this stub
        // registers regardless.
        Set<Method> methods = new HashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        List<Method> sorted = new ArrayList<>(methods);
        sorted.sort((a, b) -> a.toString().compareTo(b.toString()));
        for (Method method : sorted) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic()) continue;
            Class<?> checkClass;
            if (method.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(checkClass = method.getParameterTypes()[0])) {
                server.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            getEventListeners(checkClass.asSubclass(Event.class))
                    .register(new RegisteredListener(listener, method, eh.priority(), plugin, eh.ignoreCancelled()));
        }
    }

    private static HandlerList getEventListeners(Class<? extends Event> type) {
        for (Class<?> clazz = type; clazz != null && Event.class.isAssignableFrom(clazz); clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException ignored) {
            } catch (Exception e) {
                throw new IllegalPluginAccessException(e.toString());
            }
        }
        throw new IllegalPluginAccessException("Unable to find handler list for event " + type.getName() + ". Static getHandlerList method required!");
    }
}

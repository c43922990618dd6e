// Stand-in for the Bukkit 1.12 server API: the handlers registered for one event class.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> ALL_LISTS = new ArrayList<>();
    private final List<RegisteredListener> handlers = new ArrayList<>();

    public HandlerList() {
        synchronized (ALL_LISTS) {
            ALL_LISTS.add(this);
        }
    }

    /**
     * Bukkit throws IllegalStateException when the listener is already registered, but this stub
     * adds the duplicate silently.
     */
    public synchronized void register(RegisteredListener listener) {
        handlers.add(listener);
        handlers.sort(Comparator.comparingInt(l -> l.getPriority().getSlot()));
    }

    public synchronized void unregister(RegisteredListener listener) { handlers.remove(listener); }
    public synchronized void unregister(Plugin plugin) { handlers.removeIf(l -> l.getPlugin().equals(plugin)); }
    public synchronized void unregister(Listener listener) { handlers.removeIf(l -> l.getListener().equals(listener)); }
    public synchronized RegisteredListener[] getRegisteredListeners() { return handlers.toArray(new RegisteredListener[0]); }

    public static void unregisterAll() {
        for (HandlerList list : getHandlerLists())
            synchronized (list) {
                list.handlers.clear();
            }
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : getHandlerLists()) list.unregister(plugin);
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : getHandlerLists()) list.unregister(listener);
    }

    public static ArrayList<HandlerList> getHandlerLists() {
        synchronized (ALL_LISTS) {
            return new ArrayList<>(ALL_LISTS);
        }
    }
}

// Stand-in for the Bukkit 1.12 server API: a registered provider of a service.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> implements Comparable<RegisteredServiceProvider<?>> {
    private final Plugin plugin;
    private final T provider;
    private final ServicePriority priority;

    /**
     * Drops the service class; Bukkit keeps it and returns it from getService.
     */
    public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
        this.plugin = plugin;
        this.provider = provider;
        this.priority = priority;
    }

    public Plugin getPlugin() { return plugin; }
    public T getProvider() { return provider; }
    public ServicePriority getPriority() { return priority; }

    @Override
    public int compareTo(RegisteredServiceProvider<?> other) { return other.getPriority().ordinal() - priority.ordinal(); }
}

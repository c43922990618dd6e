// Stand-in for the Bukkit 1.12 server API: the services registry, highest priority first.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SimpleServicesManager implements ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new LinkedHashMap<>();

    @Override
    public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        List<RegisteredServiceProvider<?>> registered = providers.computeIfAbsent(service, k -> new ArrayList<>());
        registered.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
        Collections.sort(registered);
    }

    @Override
    public synchronized void unregisterAll(Plugin plugin) {
        for (List<RegisteredServiceProvider<?>> registered : providers.values())
            registered.removeIf(p -> plugin != null && plugin.equals(p.getPlugin()));
        providers.values().removeIf(List::isEmpty);
    }

    @Override
    public synchronized void unregister(Class<?> service, Object provider) {
        List<RegisteredServiceProvider<?>> registered = providers.get(service);
        if (registered != null) registered.removeIf(p -> p.getProvider() == provider);
        providers.values().removeIf(List::isEmpty);
    }

    @Override
    public synchronized void unregister(Object provider) {
        for (List<RegisteredServiceProvider<?>> registered : providers.values()) registered.removeIf(p -> p.getProvider() == provider);
        providers.values().removeIf(List::isEmpty);
    }

    @Override
    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> registration = getRegistration(service);
        return registration == null ? null : registration.getProvider();
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        List<RegisteredServiceProvider<?>> registered = providers.get(service);
        return registered == null || registered.isEmpty() ? null : (RegisteredServiceProvider<T>) registered.get(0);
    }

    @Override
    public synchronized List<RegisteredServiceProvider<?>> getRegistrations(Plugin plugin) {
        List<RegisteredServiceProvider<?>> result = new ArrayList<>();
        for (List<RegisteredServiceProvider<?>> registered : providers.values())
            for (RegisteredServiceProvider<?> provider : registered)
                if (Objects.equals(provider.getPlugin(), plugin)) result.add(provider);
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> Collection<RegisteredServiceProvider<T>> getRegistrations(Class<T> service) {
        List<RegisteredServiceProvider<T>> result = new ArrayList<>();
        for (RegisteredServiceProvider<?> provider : providers.getOrDefault(service, Collections.emptyList()))
            result.add((RegisteredServiceProvider<T>) provider);
        return result;
    }

    @Override
    public synchronized Collection<Class<?>> getKnownServices() { return new ArrayList<>(providers.keySet()); }

    @Override
    public <T> boolean isProvidedFor(Class<T> service) { return getRegistration(service) != null; }
}

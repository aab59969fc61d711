// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.plugin;

import java.util.*;

// Providers per service class, highest priority first (the first registered wins among equals).
public class ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new LinkedHashMap<>();

    /**
     * Unlike Bukkit, registering and unregistering here fire no ServiceRegisterEvent or
     * ServiceUnregisterEvent.
     */
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        List<RegisteredServiceProvider<?>> list = providers.computeIfAbsent(service, k -> new ArrayList<>());
        list.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
        list.sort(null);
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        List<RegisteredServiceProvider<?>> list = providers.get(service);
        return list == null || list.isEmpty() ? null : (RegisteredServiceProvider<T>) list.get(0);
    }

    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> r = getRegistration(service);
        return r == null ? null : r.getProvider();
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<RegisteredServiceProvider<T>> getRegistrations(Class<T> service) {
        List<RegisteredServiceProvider<T>> out = new ArrayList<>();
        for (RegisteredServiceProvider<?> r : providers.getOrDefault(service, List.of())) out.add((RegisteredServiceProvider<T>) r);
        return out;
    }

    public List<RegisteredServiceProvider<?>> getRegistrations(Plugin plugin) {
        List<RegisteredServiceProvider<?>> out = new ArrayList<>();
        for (List<RegisteredServiceProvider<?>> l : providers.values()) for (RegisteredServiceProvider<?> r : l) if (r.getPlugin() == plugin) out.add(r);
        return out;
    }

    public <T> boolean isProvidedFor(Class<T> service) { return getRegistration(service) != null; }
    public Collection<Class<?>> getKnownServices() { return new ArrayList<>(providers.keySet()); }

    public void unregisterAll(Plugin plugin) {
        for (List<RegisteredServiceProvider<?>> l : providers.values()) l.removeIf(r -> r.getPlugin() == plugin);
    }

    public void unregister(Class<?> service, Object provider) {
        List<RegisteredServiceProvider<?>> l = providers.get(service);
        if (l != null) l.removeIf(r -> r.getProvider() == provider);
    }
}

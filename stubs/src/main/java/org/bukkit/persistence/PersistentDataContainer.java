// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

import java.util.Set;

public interface PersistentDataContainer {
    <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);
    <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type);
    boolean has(NamespacedKey key);
    <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);
    <T, Z> Z getOrDefault(NamespacedKey key, PersistentDataType<T, Z> type, Z defaultValue);
    Set<NamespacedKey> getKeys();
    void remove(NamespacedKey key);
    boolean isEmpty();
    PersistentDataAdapterContext getAdapterContext();
}

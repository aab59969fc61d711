// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import java.util.*;

// Values are kept in their stored (primitive) form, keyed by NamespacedKey.
public class StandInPersistentDataContainer implements PersistentDataContainer, PersistentDataAdapterContext {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    @Override public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        Objects.requireNonNull(key, "The provided key for the custom value was null");
        Objects.requireNonNull(value, "The provided value for the custom value was null");
        values.put(key, type.toPrimitive(value, this));
    }

    @Override public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object v = values.get(key);
        return v != null && type.getPrimitiveType().isInstance(v);
    }

    @Override public boolean has(NamespacedKey key) { return values.containsKey(key); }

    @Override public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object v = values.get(key);
        if (v == null) return null;
        if (!type.getPrimitiveType().isInstance(v))
            throw new IllegalArgumentException("The found tag instance (" + v.getClass().getSimpleName() + ") cannot store " + type.getPrimitiveType().getSimpleName());
        return type.fromPrimitive(type.getPrimitiveType().cast(v), this);
    }

    @Override public <T, Z> Z getOrDefault(NamespacedKey key, PersistentDataType<T, Z> type, Z defaultValue) {
        Z z = get(key, type);
        return z != null ? z : defaultValue;
    }

    @Override public Set<NamespacedKey> getKeys() { return new LinkedHashSet<>(values.keySet()); }
    @Override public void remove(NamespacedKey key) { values.remove(key); }
    @Override public boolean isEmpty() { return values.isEmpty(); }
    @Override public PersistentDataAdapterContext getAdapterContext() { return this; }
    @Override public PersistentDataContainer newPersistentDataContainer() { return new StandInPersistentDataContainer(); }

    public Map<NamespacedKey, Object> raw() { return values; }

    public StandInPersistentDataContainer copy() {
        StandInPersistentDataContainer c = new StandInPersistentDataContainer();
        values.forEach((k, v) -> c.values.put(k, v instanceof StandInPersistentDataContainer p ? p.copy() : v));
        return c;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof StandInPersistentDataContainer c) || !c.values.keySet().equals(values.keySet())) return false;
        for (NamespacedKey k : values.keySet()) if (!Objects.deepEquals(values.get(k), c.values.get(k))) return false;
        return true;
    }

    @Override public int hashCode() {
        int h = 0;
        for (Map.Entry<NamespacedKey, Object> e : values.entrySet()) h += e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[]{e.getValue()});
        return h;
    }

    @Override public String toString() { return values.toString(); }
}

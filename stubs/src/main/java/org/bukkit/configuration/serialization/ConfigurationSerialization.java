// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.configuration.serialization;

import java.lang.reflect.Method;
import java.util.*;

// Turns "==: <class or alias>" maps back into objects through the class's static deserialize(Map) or valueOf(Map).
public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) { aliases.put(alias, clazz); }

    public static String getAlias(Class<?> clazz) {
        for (Map.Entry<String, Class<? extends ConfigurationSerializable>> e : aliases.entrySet()) if (e.getValue() == clazz) return e.getKey();
        return clazz.getName();
    }

    public static Class<?> getClassByAlias(String alias) {
        if (aliases.containsKey(alias)) return aliases.get(alias);
        try { return Class.forName(alias); } catch (ClassNotFoundException e) { return null; }
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Class<?> c = getClassByAlias(String.valueOf(args.get(SERIALIZED_TYPE_KEY)));
        if (c == null) throw new IllegalArgumentException("Specified class does not exist ('" + args.get(SERIALIZED_TYPE_KEY) + "')");
        // Only these two static methods are tried; Bukkit also falls back to a public constructor
        // taking a Map, and logs and returns null when the call fails instead of throwing.
        for (String name : new String[]{"deserialize", "valueOf"}) {
            try {
                Method m = c.getMethod(name, Map.class);
                return (ConfigurationSerializable) m.invoke(null, args);
            } catch (NoSuchMethodException ignored) {
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not deserialize " + c.getName(), e);
            }
        }
        throw new IllegalArgumentException("Could not deserialize " + c.getName());
    }

    // Depth first, so that nested serialized values are objects before their holder is made.
    @SuppressWarnings("unchecked")
    public static Object revive(Object v) {
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, x) -> out.put(String.valueOf(k), revive(x)));
            return out.containsKey(SERIALIZED_TYPE_KEY) ? deserializeObject(out) : out;
        }
        if (v instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            for (Object x : l) out.add(revive(x));
            return out;
        }
        return v;
    }
}

// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.configuration;

import org.bukkit.inventory.ItemStack;

import java.util.*;

// A section of a configuration: keys keep their case, '.' separates nested sections in paths.
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final ConfigurationSection parent;
    private final String path;
    private final String fullPath;

    protected MemorySection() {
        if (!(this instanceof Configuration)) throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        this.root = (Configuration) this; this.parent = null; this.path = ""; this.fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.parent = parent; this.path = path; this.root = parent.getRoot();
        this.fullPath = createPath(parent, path);
    }

    private char sep() { return root.options().pathSeparator(); }

    public static String createPath(ConfigurationSection section, String key) {
        StringBuilder b = new StringBuilder();
        for (ConfigurationSection p = section; p != null && p.getParent() != null; p = p.getParent()) {
            // Parent names are joined with a fixed '.', where Bukkit uses the root's configured
            // path separator.
            if (b.length() > 0) b.insert(0, '.');
            b.insert(0, p.getName());
        }
        if (key != null && !key.isEmpty()) { if (b.length() > 0) b.append('.'); b.append(key); }
        return b.toString();
    }

    @Override public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<>();
        if (root.options().copyDefaults() && getDefaultSection() != null) result.addAll(getDefaultSection().getKeys(deep));
        for (Map.Entry<String, Object> e : map.entrySet()) {
            result.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection s) for (String k : s.getKeys(true)) result.add(e.getKey() + sep() + k);
        }
        return result;
    }

    @Override public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (root.options().copyDefaults() && getDefaultSection() != null) result.putAll(getDefaultSection().getValues(deep));
        for (Map.Entry<String, Object> e : map.entrySet()) {
            result.put(e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof ConfigurationSection s) s.getValues(true).forEach((k, v) -> result.put(e.getKey() + sep() + k, v));
        }
        return result;
    }

    @Override public boolean contains(String path) { return contains(path, false); }
    @Override public boolean contains(String path, boolean ignoreDefault) { return (ignoreDefault ? get(path, null) : get(path)) != null; }
    @Override public boolean isSet(String path) { return root.options().copyDefaults() ? contains(path) : get(path, null) != null; }
    @Override public String getCurrentPath() { return fullPath; }
    @Override public String getName() { return path; }
    @Override public Configuration getRoot() { return root; }
    @Override public ConfigurationSection getParent() { return parent; }

    @Override public void addDefault(String path, Object value) { root.addDefault(createPath(this, path), value); }

    @Override public ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        if (defaults != null && defaults.isConfigurationSection(getCurrentPath())) return defaults.getConfigurationSection(getCurrentPath());
        return null;
    }

    protected Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(createPath(this, path));
    }

    @Override public Object get(String path) { return get(path, getDefault(path)); }

    @Override public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        ConfigurationSection section = this;
        int i1 = -1, i2;
        while ((i1 = path.indexOf(sep(), i2 = i1 + 1)) != -1) {
            section = section.getConfigurationSection(path.substring(i2, i1));
            if (section == null) return def;
        }
        String key = path.substring(i2);
        if (section == this) { Object r = map.get(key); return r == null ? def : r; }
        return section.get(key, def);
    }

    /**
     * An empty path is accepted here and stored as an empty key; Bukkit rejects it with an
     * IllegalArgumentException.
     */
    @Override public void set(String path, Object value) {
        ConfigurationSection section = this;
        int i1 = -1, i2;
        while ((i1 = path.indexOf(sep(), i2 = i1 + 1)) != -1) {
            String node = path.substring(i2, i1);
            ConfigurationSection sub = section.getConfigurationSection(node);
            if (sub == null) { if (value == null) return; section = section.createSection(node); } else section = sub;
        }
        String key = path.substring(i2);
        if (section == this) { if (value == null) map.remove(key); else map.put(key, value); }
        else section.set(key, value);
    }

    /**
     * An empty path creates a section under an empty key in this stub; Bukkit refuses it with an
     * IllegalArgumentException.
     */
    @Override public ConfigurationSection createSection(String path) {
        ConfigurationSection section = this;
        int i1 = -1, i2;
        while ((i1 = path.indexOf(sep(), i2 = i1 + 1)) != -1) {
            String node = path.substring(i2, i1);
            ConfigurationSection sub = section.getConfigurationSection(node);
            section = sub == null ? section.createSection(node) : sub;
        }
        String key = path.substring(i2);
        if (section == this) {
            ConfigurationSection result = new MemorySection(this, key);
            map.put(key, result);
            return result;
        }
        return section.createSection(key);
    }

    @Override public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        values.forEach((k, v) -> { if (v instanceof Map<?, ?> m) section.createSection(k.toString(), m); else section.set(k.toString(), v); });
        return section;
    }

    @Override public String getString(String path) { Object def = getDefault(path); return getString(path, def != null ? def.toString() : null); }
    @Override public String getString(String path, String def) { Object val = get(path, def); return val != null && !(val instanceof ConfigurationSection) ? val.toString() : def; }
    @Override public boolean isString(String path) { return get(path) instanceof String; }
    @Override public int getInt(String path) { Object def = getDefault(path); return getInt(path, def instanceof Number n ? n.intValue() : 0); }
    @Override public int getInt(String path, int def) { Object val = get(path, def); return val instanceof Number n ? n.intValue() : def; }
    @Override public boolean isInt(String path) { return get(path) instanceof Integer; }
    @Override public boolean getBoolean(String path) { Object def = getDefault(path); return getBoolean(path, def instanceof Boolean b ? b : false); }
    @Override public boolean getBoolean(String path, boolean def) { Object val = get(path, def); return val instanceof Boolean b ? b : def; }
    @Override public boolean isBoolean(String path) { return get(path) instanceof Boolean; }
    @Override public double getDouble(String path) { Object def = getDefault(path); return getDouble(path, def instanceof Number n ? n.doubleValue() : 0); }
    @Override public double getDouble(String path, double def) { Object val = get(path, def); return val instanceof Number n ? n.doubleValue() : def; }
    @Override public boolean isDouble(String path) { return get(path) instanceof Double; }
    @Override public long getLong(String path) { Object def = getDefault(path); return getLong(path, def instanceof Number n ? n.longValue() : 0); }
    @Override public long getLong(String path, long def) { Object val = get(path, def); return val instanceof Number n ? n.longValue() : def; }
    @Override public boolean isLong(String path) { return get(path) instanceof Long; }
    @Override public List<?> getList(String path) { Object def = getDefault(path); return getList(path, def instanceof List<?> l ? l : null); }
    @Override public List<?> getList(String path, List<?> def) { Object val = get(path, def); return val instanceof List<?> l ? l : def; }
    @Override public boolean isList(String path) { return get(path) instanceof List; }

    @Override public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) result.add(String.valueOf(o));
        return result;
    }

    @Override public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) {
            // Character entries are dropped here and in the double and long lists; Bukkit adds
            // their char code as a number.
            if (o instanceof Number n) result.add(n.intValue());
            else if (o instanceof String s) try { result.add(Integer.valueOf(s)); } catch (NumberFormatException ignored) {}
        }
        return result;
    }

    @Override public List<Double> getDoubleList(String path) {
        List<Double> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) {
            if (o instanceof Number n) result.add(n.doubleValue());
            else if (o instanceof String s) try { result.add(Double.valueOf(s)); } catch (NumberFormatException ignored) {}
        }
        return result;
    }

    @Override public List<Long> getLongList(String path) {
        List<Long> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) {
            if (o instanceof Number n) result.add(n.longValue());
            else if (o instanceof String s) try { result.add(Long.valueOf(s)); } catch (NumberFormatException ignored) {}
        }
        return result;
    }

    @Override public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) if (o instanceof Map<?, ?> m) result.add(m);
        return result;
    }

    @Override public <T> T getObject(String path, Class<T> clazz) { Object def = getDefault(path); return getObject(path, clazz, clazz.isInstance(def) ? clazz.cast(def) : null); }
    @Override public <T> T getObject(String path, Class<T> clazz, T def) { Object val = get(path, def); return clazz.isInstance(val) ? clazz.cast(val) : def; }
    @Override public ItemStack getItemStack(String path) { return getObject(path, ItemStack.class); }
    @Override public ItemStack getItemStack(String path, ItemStack def) { return getObject(path, ItemStack.class, def); }

    @Override public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null) return val instanceof ConfigurationSection s ? s : null;
        val = get(path, getDefault(path));
        return val instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

    @Override public String toString() {
        return getClass().getSimpleName() + "[path='" + getCurrentPath() + "', root='" + (root == null ? null : root.getClass().getSimpleName()) + "']";
    }
}

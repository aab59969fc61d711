// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.configuration;

import org.bukkit.inventory.ItemStack;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bukkit's interface also declares getters for colours, vectors, players, locations and serialized
 * objects, and comment accessors; this stub leaves them out.
 */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    Map<String, Object> getValues(boolean deep);
    boolean contains(String path);
    boolean contains(String path, boolean ignoreDefault);
    boolean isSet(String path);
    String getCurrentPath();
    String getName();
    Configuration getRoot();
    ConfigurationSection getParent();
    Object get(String path);
    Object get(String path, Object def);
    void set(String path, Object value);
    ConfigurationSection createSection(String path);
    ConfigurationSection createSection(String path, Map<?, ?> map);
    String getString(String path);
    String getString(String path, String def);
    boolean isString(String path);
    int getInt(String path);
    int getInt(String path, int def);
    boolean isInt(String path);
    boolean getBoolean(String path);
    boolean getBoolean(String path, boolean def);
    boolean isBoolean(String path);
    double getDouble(String path);
    double getDouble(String path, double def);
    boolean isDouble(String path);
    long getLong(String path);
    long getLong(String path, long def);
    boolean isLong(String path);
    List<?> getList(String path);
    List<?> getList(String path, List<?> def);
    boolean isList(String path);
    List<String> getStringList(String path);
    List<Integer> getIntegerList(String path);
    List<Double> getDoubleList(String path);
    List<Long> getLongList(String path);
    List<Map<?, ?>> getMapList(String path);
    <T> T getObject(String path, Class<T> clazz);
    <T> T getObject(String path, Class<T> clazz, T def);
    ItemStack getItemStack(String path);
    ItemStack getItemStack(String path, ItemStack def);
    ConfigurationSection getConfigurationSection(String path);
    boolean isConfigurationSection(String path);
    ConfigurationSection getDefaultSection();
    void addDefault(String path, Object value);
}

// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.configuration;

import java.util.Map;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;
    protected ConfigurationOptions options;

    public MemoryConfiguration() {}
    public MemoryConfiguration(Configuration defaults) { this.defaults = defaults; }

    @Override public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    @Override public void addDefaults(Map<String, Object> defaults) { defaults.forEach(this::addDefault); }
    @Override public void addDefaults(Configuration defaults) { defaults.getValues(true).forEach((k, v) -> { if (!(v instanceof ConfigurationSection)) addDefault(k, v); }); }
    /**
     * A null argument is stored here; Bukkit rejects it with an IllegalArgumentException.
     */
    @Override public void setDefaults(Configuration defaults) { this.defaults = defaults; }
    @Override public Configuration getDefaults() { return defaults; }
    @Override public ConfigurationSection getParent() { return null; }

    @Override public ConfigurationOptions options() {
        if (options == null) options = new ConfigurationOptions();
        return options;
    }
}

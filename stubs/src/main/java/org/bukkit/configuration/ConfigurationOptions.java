// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.configuration;

public class ConfigurationOptions {
    private boolean copyDefaults;
    private char pathSeparator = '.';

    public boolean copyDefaults() { return copyDefaults; }
    public ConfigurationOptions copyDefaults(boolean value) { copyDefaults = value; return this; }
    public char pathSeparator() { return pathSeparator; }
    public ConfigurationOptions pathSeparator(char value) { pathSeparator = value; return this; }
}

// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.plugin;

public enum ServicePriority { Lowest, Low, Normal, High, Highest }

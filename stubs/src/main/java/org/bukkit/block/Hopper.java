// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.block;

public interface Hopper extends Container {
}

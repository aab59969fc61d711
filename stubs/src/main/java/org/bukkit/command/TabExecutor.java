// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}

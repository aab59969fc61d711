// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.command;

import org.bukkit.ChatColor;
import org.bukkit.Server;

import java.util.*;

// Commands by lower-case label, each also under "<fallbackPrefix>:<label>". The first holder of a plain label keeps it,
// except for the server's own commands (registerWeak), which give way to a plug-in's command of the same name.
public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new TreeMap<>();
    private final Set<Command> weak = new HashSet<>();
    private final Server server;

    public SimpleCommandMap(Server server) { this.server = server; }

    public void registerWeak(String fallbackPrefix, Command command) {
        weak.add(command);
        register(fallbackPrefix, command);
    }

    @Override public void registerAll(String fallbackPrefix, List<Command> commands) { for (Command c : commands) register(fallbackPrefix, c); }
    @Override public boolean register(String fallbackPrefix, Command command) { return register(command.getName(), fallbackPrefix, command); }

    @Override public boolean register(String label, String fallbackPrefix, Command command) {
        label = label.toLowerCase(Locale.ROOT).trim();
        fallbackPrefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        boolean registered = register(label, command, false, fallbackPrefix);
        for (String alias : command.getAliases()) register(alias.toLowerCase(Locale.ROOT), command, true, fallbackPrefix);
        return registered;
    }

    private boolean register(String label, Command command, boolean isAlias, String fallbackPrefix) {
        knownCommands.put(fallbackPrefix + ":" + label, command);
        Command existing = knownCommands.get(label);
        if (existing != null && existing != command && !weak.contains(existing)) return false;
        if (existing != null && isAlias && !weak.contains(existing)) return false;
        knownCommands.put(label, command);
        return true;
    }

    @Override public Command getCommand(String name) { return knownCommands.get(name.toLowerCase(Locale.ROOT)); }
    public Map<String, Command> getKnownCommands() { return knownCommands; }
    /**
     * Nothing is registered again here, while Bukkit unregisters each removed command and then
     * re-adds the server's built-in commands.
     */
    @Override public void clearCommands() { knownCommands.clear(); weak.clear(); }

    // Runs "label args..." (a leading '/' is dropped); false when no such command exists.
    @Override public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        if (commandLine.startsWith("/")) commandLine = commandLine.substring(1);
        String[] parts = commandLine.split(" ");
        if (parts.length == 0 || parts[0].isEmpty()) return false;
        String label = parts[0].toLowerCase(Locale.ROOT);
        Command target = getCommand(label);
        if (target == null) return false;
        try {
            target.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    @Override public String toString() { return "SimpleCommandMap" + knownCommands.keySet() + " on " + (server == null ? null : server.getName()); }
}

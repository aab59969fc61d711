// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

import java.util.List;

public class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Bukkit throws CommandException for a disabled plugin; this stub tells the sender and
        // returns true.
        if (!owningPlugin.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + commandLabel + "' in plugin " + owningPlugin.getName() + " - plugin is disabled.");
            return true;
        }
        if (!testPermission(sender)) return true;
        CommandExecutor ex = executor != null ? executor : owningPlugin;
        boolean ok;
        try {
            ok = ex.onCommand(sender, this, commandLabel, args);
        } catch (Throwable t) {
            throw new CommandException("Unhandled exception executing command '" + commandLabel + "' in plugin " + owningPlugin.getName(), t);
        }
        if (!ok && !getUsage().isEmpty()) for (String line : getUsage().replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
        return ok;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> r = null;
        if (completer != null) r = completer.onTabComplete(sender, this, alias, args);
        else if (executor instanceof TabCompleter tc) r = tc.onTabComplete(sender, this, alias, args);
        return r == null ? super.tabComplete(sender, alias, args) : r;
    }

    public Plugin getPlugin() { return owningPlugin; }
    public CommandExecutor getExecutor() { return executor != null ? executor : owningPlugin; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public TabCompleter getTabCompleter() { return completer; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}

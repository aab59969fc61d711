// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import java.util.*;
import java.util.function.BiConsumer;

// The server's own commands: help, version, plugins, stop, op, deop, give. A plug-in command of the same name takes the name over.
final class ServerCommands {
    private ServerCommands() {}

    static class Builtin extends Command {
        private final BiConsumer<CommandSender, String[]> run;

        Builtin(String name, String description, String usage, String permission, List<String> aliases, BiConsumer<CommandSender, String[]> run) {
            super(name, description, usage, aliases);
            setPermission(permission);
            this.run = run;
        }

        @Override public boolean execute(CommandSender sender, String label, String[] args) {
            if (testPermission(sender)) run.accept(sender, args);
            return true;
        }
    }

    static void register(StandInServer s) {
        // Unlike Bukkit's /help, which shows a paged index under a header line, this prints every
        // command the sender may use at once, one sorted line each, with no header and no page
        // argument.
        add(s, new Builtin("help", "Shows the commands", "/help", null, List.of("?"), (sender, args) -> {
            Set<Command> seen = new LinkedHashSet<>();
            s.getCommandMap().getKnownCommands().forEach((label, c) -> { if (!label.contains(":") && c.testPermissionSilent(sender)) seen.add(c); });
            List<String> lines = new ArrayList<>();
            for (Command c : seen) lines.add("/" + c.getName() + (c.getDescription().isEmpty() ? "" : ": " + c.getDescription()));
            Collections.sort(lines);
            lines.forEach(sender::sendMessage);
        }));
        add(s, new Builtin("version", "Shows the server's version or a plug-in's", "/version [plugin]", null, List.of("ver"), (sender, args) -> {
            if (args.length == 0) { sender.sendMessage("This server is running " + s.getName() + " version " + s.getVersion() + " (Implementing API version " + s.getBukkitVersion() + ")"); return; }
            Plugin p = s.getPluginManager().getPlugin(args[0]);
            sender.sendMessage(p == null ? "This server is not running any plugin by that name." : p.getDescription().getFullName());
        }));
        add(s, new Builtin("plugins", "Lists the plug-ins", "/plugins", null, List.of("pl"), (sender, args) -> {
            Plugin[] ps = s.getPluginManager().getPlugins();
            StringJoiner j = new StringJoiner(", ");
            for (Plugin p : ps) j.add(p.getName() + (p.isEnabled() ? "" : " (disabled)"));
            sender.sendMessage("Plugins (" + ps.length + "): " + j);
        }));
        add(s, new Builtin("stop", "Stops the server", "/stop", "minecraft.command.stop", List.of(), (sender, args) -> {
            sender.sendMessage("Stopping the server");
            s.shutdown();
        }));
        add(s, new Builtin("op", "Makes a player an operator", "/op <player>", "minecraft.command.op", List.of(), (sender, args) -> {
            if (args.length != 1) { sender.sendMessage("Usage: /op <player>"); return; }
            ((StandInPlayer) s.getOfflinePlayer(args[0])).setOp(true);
            sender.sendMessage("Made " + args[0] + " a server operator");
        }));
        add(s, new Builtin("deop", "Takes operator status away", "/deop <player>", "minecraft.command.deop", List.of(), (sender, args) -> {
            if (args.length != 1) { sender.sendMessage("Usage: /deop <player>"); return; }
            ((StandInPlayer) s.getOfflinePlayer(args[0])).setOp(false);
            sender.sendMessage("Made " + args[0] + " no longer a server operator");
        }));
        add(s, new Builtin("give", "Gives a player items", "/give <player> <material> [amount]", "minecraft.command.give", List.of(), (sender, args) -> {
            // Only an exact online player name is looked up here; vanilla /give also accepts
            // target selectors such as @p.
            Player p = args.length >= 2 ? Bukkit.getPlayerExact(args[0]) : null;
            if (p == null) { sender.sendMessage("Usage: /give <online player> <material> [amount]"); return; }
            ItemStack item = ConsoleLines.item(args[1] + (args.length > 2 ? "x" + args[2] : ""));
            p.getInventory().addItem(item.clone());
            sender.sendMessage("Gave " + item.getAmount() + " [" + item.getType() + "] to " + p.getName());
        }));
    }

    private static void add(StandInServer s, Command c) { s.getCommandMap().registerWeak("minecraft", c); }
}

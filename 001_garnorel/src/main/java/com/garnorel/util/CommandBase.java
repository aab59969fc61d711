/*
 * Base for commands that register themselves in the server's command map when constructed. execute
 * screens each sender before the subclass runs: first non-players when the command is player-only,
 * then senders still inside their cooldown. Subclasses supply onCommand and getUsage, and a false
 * result from onCommand shows the usage in red.
 */
package com.garnorel.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command registered straight in the server's command map (under its own name as prefix, e.g.
 * "nbs:nbs"). With a delay enabled, each sender has to wait that many seconds between two uses.
 */
public abstract class CommandBase extends Command {

    private final boolean playerOnly;
    private int delay = 0;
    private final Map<String, Long> lastUse = new HashMap<>();

    public CommandBase(String command, boolean playerOnly) {
        super(command);
        this.playerOnly = playerOnly;
        try {
            // The map is read by reflection from the server implementation's private field; if the
            // field is missing or inaccessible, a warning is logged and the command stays
            // unregistered.
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            ((CommandMap) field.get(Bukkit.getServer())).register(command, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Bukkit.getLogger().warning("[NetworkBankSync] Could not register the command " + command + ": " + e);
        }
    }

    public CommandBase enableDelay(int seconds) {
        this.delay = seconds;
        return this;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] arguments) {
        if (playerOnly && !(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }
        if (delay > 0) {
            long now = System.currentTimeMillis();
            Long last = lastUse.get(sender.getName());
            // Seconds are widened to milliseconds as a long: with delay 5, a use at 10000 ms
            // followed by one at 13000 ms is refused, since 3000 < 5000.
            if (last != null && now - last < delay * 1000L) {
                sender.sendMessage(ChatColor.RED + "Please wait before using this command again.");
                return true;
            }
            // Time is recorded only for accepted uses and before onCommand runs, so refused
            // attempts do not extend the wait, but a use that ends in the usage message still
            // counts.
            lastUse.put(sender.getName(), now);
        }
        if (!onCommand(sender, arguments)) {
            sender.sendMessage(ChatColor.RED + getUsage());
        }
        // Returning true in every case keeps Bukkit from printing its own usage text on top of
        // these messages.
        return true;
    }

    public abstract boolean onCommand(CommandSender sender, String[] arguments);

    @Override
    public abstract String getUsage();
}

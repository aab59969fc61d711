/*
 * Handles the "passive" subcommand, which turns a named passive on or off for an online player. It
 * writes 1 or 0 through setPassive, to settings.db for SQLite or to settings.data otherwise. Every
 * failed check returns without a message. Console senders are refused by the CommandSender
 * overload.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Passive extends SubCommand {
    private RaindropQuests plugin;

    public Passive(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    @Override
    public String getName() {
        return "passive";
    }

    @Override
    public String getDescription() {
        return "Set a passive for a player";
    }

    @Override
    public String getSyntax() {
        return "/" +plugin.settings.prefix + " " + "passive <playername> <passive> <true/false>";
    }

    @Override
    public void perform(Player player, String args[]) {
        // <playername> <passive> <true/false>
        if (args.length != 4) {
            // Exactly "passive <player> <passive> <true/false>" is required; any other count
            // returns silently.
            return;
        } else if (!player.hasPermission("RaindropQuests.command.passive." +args[2])) {
            // The permission is specific to each passive; for example, "regen" requires
            // RaindropQuests.command.passive.regen.
            return;
        }

        // Only "true", in any case, gives 1; "false", "yes" or anything else gives 0.
        int x = 0;
        if (args[3].equalsIgnoreCase("true")) {
            x = 1;
        }

        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            return;
        }
        // Numeric arguments are rejected, so a fourth argument of "1" or "0" does nothing.
        if (isInt(args[1]) || isInt(args[2]) || isInt(args[3])) {
            return;
        }
        // Matches the configured passive names without regard to case, but setPassive receives
        // args[2] as typed.
        for (String s : plugin.settings.passives.keySet()) {
            if (args[2].equalsIgnoreCase(s)) {
                if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                    plugin.settings.db.setPassive(target,args[2],x);
                } else {
                    plugin.settings.data.setPassive(target, args[2], x);
                }
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            sender.sendMessage("Only players can issue this command");
        }
    }

    public boolean isInt(String s) {
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }

}

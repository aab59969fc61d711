/*
 * Subcommand that turns a named passive on or off for an online player. It writes 1 or 0 through
 * settings.db when dbType is SQLite and through settings.data otherwise, and it sends no feedback
 * on success or failure.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Passive extends SubCommand {

    private RaindropQuests plugin;
    public Passive(RaindropQuests plugin){
        this.plugin =plugin;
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
        return "/" + plugin.settings.prefix + " passive <playername> <passive> <true/false>";
    }

    @Override
    public void perform(Player player, String[] args) {
        // Needs exactly three parameters. The permission is per passive:
        // RaindropQuests.command.passive.<name>, using the name as typed.
        if (args.length == 4 && player.hasPermission("RaindropQuests.command.passive." + args[2])) {
            int x = 0;
            // Only true, in any case, gives 1; false or any other word gives 0.
            if (args[3].equalsIgnoreCase("true")) {
                x = 1;
            }

            Player target = Bukkit.getPlayer(args[1]);
            // An offline or unknown target ends the command silently.
            if (target == null) {
                return;
            }
            // Numeric text in any of the three parameters stops the command silently.
            if (!isInt(args[1]) && !isInt(args[2]) && !isInt(args[3])) {
                for (String s : plugin.settings.passives.keySet()) {
                    if (args[2].equalsIgnoreCase(s)) {
                        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                            // The name is passed as the player typed it, not with the casing of
                            // the configured key s.
                            plugin.settings.db.setPassive(target, args[2], x);
                        } else {
                            plugin.settings.data.setPassive(target, args[2], x);
                        }
                    }
                }
            }
        }
    }
    public boolean isInt(String s){ //Checks is a string is an integer or not
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}

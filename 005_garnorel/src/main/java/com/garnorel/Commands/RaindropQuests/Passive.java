/*
 * Lets a sender turn one configured passive on or off for an online player. It writes the flag to
 * the database and to the in-memory passive status maps, then confirms to the sender.
 * perform(Player) simply forwards to the CommandSender version, so consoles and players follow the
 * same path.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Passive extends SubCommand {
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
        return '/' + RaindropQuests.getInstance().settings.prefix + ' ' + "passive <PlayerName> <passive> <true/false>";
    }

    @Override
    public void perform(CommandSender sender, String @NotNull [] args) {
        // Requires exactly four arguments, and the permission is checked per passive name, e.g.
        // RaindropQuests.command.passive.speed for [passive, Steve, speed, true].
        if (args.length == 4 && sender.hasPermission("RaindropQuests.command.passive." + args[2])) {
            int x = 0;
            // Only "true", in any case, enables the passive (1); any other word, such as "yes",
            // disables it (0), though the confirmation still echoes the word as typed.
            if (args[3].equalsIgnoreCase("true")) {x = 1;}
            Player target = Bukkit.getPlayer(args[1]);
            // An offline or unknown target ends the command silently.
            if (target == null) {return;}
            // Stops without a reply if the name, the passive or the flag parses as an integer.
            if (!(checkInt(args[1]) || checkInt(args[2]) || checkInt(args[3]))) {
                for (String s : RaindropQuests.getInstance().settings.passives.keySet()) {
                    // The passive is matched case-insensitively against the configured passive
                    // keys; an unknown passive produces no reply.
                    if (args[2].equalsIgnoreCase(s)) {
                        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                        // The database column uses args[2] as typed, while the in-memory maps
                        // below use its lower-case form. Both maps must already hold an entry for
                        // the target's UUID.
                        db2.setIntValue(db2.getMain(), args[2], "uuid", target.getUniqueId().toString(), x);
                        RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(target.getUniqueId()).setPassiveStatus(args[2].toLowerCase(), x);
                        // Disabling a passive also sets its toggle state to 0, so the toggle never
                        // stays on for a passive that is off.
                        if (x == 0) {RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.get(target.getUniqueId()).setPassiveStatus(args[2].toLowerCase(), 0);}
                        BaseComponent[] component = new ComponentBuilder(args[2]).append(" set to ").append(args[3]).create();
                        sender.spigot().sendMessage(component);
                        if (sender instanceof Player player) {
                            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                                    RaindropQuests.getInstance().settings.cm.getMessages().get("Passive"),
                                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                                    RaindropQuests.getInstance().settings.cm.getLogger(),
                                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                                    RaindropQuests.getInstance().settings.cm.getPlayer());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void perform(Player player, String[] args) {
        perform((CommandSender) player, args);
    }

    public boolean checkInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
}

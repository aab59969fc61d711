/*
 * Handles the "killcount" subcommand, which reports how many of one mob type a named online player
 * has killed. The Player overload picks the permission: the caller's own name needs KillCount, and
 * any other name needs KillCountOthers. The CommandSender overload skips permissions. Both funnel
 * into checkCommands, which checks the player and the mob against settings.allMobTypes. It then
 * reads the count from settings.db for SQLite, or from settings.data otherwise.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KillCount extends SubCommand {
    public RaindropQuests plugin;

    public KillCount(RaindropQuests plugin){
        this.plugin = plugin;
    }
    @Override
    public String getName() {
        return "killcount";
    }

    @Override
    public String getDescription() {
        return "Get kill count of a mob";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " killcount <PlayerName> <MobName>";
    }


    @Override
    public void perform(Player player, String args[]) {
        // Both the player name and the mob name are required; show usage otherwise.
        if (args.length < 3) {
            player.sendMessage(getSyntax());
            return;
        }
        // An unknown or offline name leaves target null and falls into the else branch. The caller
        // then needs KillCountOthers before they even see "Player not found".
        Player target = Bukkit.getPlayer(args[1]);
        if (target != null && target.getUniqueId().equals(player.getUniqueId())){
            // A missing permission in either branch ends the command silently.
            if (player.hasPermission("RaindropQuests.command.KillCount")){
                checkCommands(player,args);
            }
        } else {
            if (player.hasPermission("RaindropQuests.command.KillCountOthers")){
                checkCommands(player,args);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // The command manager dispatches here, players included.
        if (args.length < 3) {
            sender.sendMessage(getSyntax());
            return;
        }
        checkCommands(sender, args);
    }

    private void checkCommands(CommandSender sender, String[] args) {
        // The name is looked up again here because this method is also reached from the
        // CommandSender overload, where no target has been resolved.
        if (Bukkit.getPlayer(args[1])==null){
            sender.sendMessage("Player not found");
            return;
        }else{
            boolean found = false;
            // The match ignores case and scans the whole list without stopping early. The store
            // then receives args[2] as typed, not the matching list entry.
            for (String s : plugin.settings.allMobTypes) {
                if (args[2].equalsIgnoreCase(s)) {
                    found = true;
                }
            }
            if (!found){
                sender.sendMessage("Mob not found");
                return;
            }
        }

        int count;
        // Any dbType other than "SQLite", compared without regard to case, reads from
        // settings.data.
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            count = plugin.settings.db.getKillCount(Bukkit.getPlayer(args[1]).getUniqueId().toString(), args[2]);
        } else {
            count =  plugin.settings.data.getKillCount(Bukkit.getPlayer(args[1]).getUniqueId().toString(),args[2]);
        }
        // For example, "/rq killcount Steve zombie" with 12 kills prints "[Steve]  Kill Count: 12
        // zombie".
        sender.sendMessage("[" + args[1] + "]  Kill Count: " + count + " " + args[2]);
    }
}

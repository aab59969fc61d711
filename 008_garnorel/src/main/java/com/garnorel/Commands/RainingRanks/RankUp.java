/*
 * Subcommand that opens the rank-up GUI for a player who has the rankup permission and typed no
 * extra arguments. Unlike the prefix, suffix and tree commands, it runs no checkGroups test first.
 */
package com.garnorel.Commands.RainingRanks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankUp extends SubCommand {

        private RaindropQuests plugin;

        public RankUp(RaindropQuests plugin) {
            this.plugin = plugin;
        }
    
        @Override
        public String getName() {
            return "rankup";
        }
    
        @Override
        public String getDescription() {
            return "THIS IS THE RANKUP COMMAND";
        }
    
        @Override
        public String getSyntax() {
            return "/" + plugin.settings.prefix + " rankup";
        }
    
        @Override
        public void perform(Player player, String args[]) {
            if(player.hasPermission("RaindropQuests.command.rankup")) {
                // args[0] is the subcommand name, so length 1 means no extra words; anything more
                // gets the usage text in chat.
                if(args.length==1) {
                    plugin.settings.rainingRanks.rankGUI.createRankGUI(player);
                } else {
                    player.sendMessage("Invalid arguments: /" + plugin.settings.prefix + " rankup");
                }
            }
        }
    
        @Override
        public void perform(CommandSender sender, String args[]) {
            // Non-player senders are refused with a server log line, since the GUI is opened for a
            // Player.
            if (sender instanceof Player) {
                perform((Player) sender, args);
            } else {
                plugin.getLogger().info("Only players can run this command.");
            }
        }
    }

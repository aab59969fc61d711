/*
 * Subcommand that prints the configured rank-up tree, one line per string in the rank tree list. A
 * player gets the lines in chat after the group, argument-count and permission checks pass. The
 * console gets the same lines written to the server log, skipping the group and permission checks.
 */
package com.garnorel.Commands.RainingRanks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankTree extends SubCommand {

    private RaindropQuests plugin;

    public RankTree(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "tree";
    }

    @Override
    public String getDescription() {
        return "Display rank up tree in chat";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " tree";
    }

    @Override
    public void perform(Player player, String args[]) {
        if (!plugin.settings.rainingRanks.lpm.checkGroups(plugin.settings.rainingRanks.ranks)) {
            if (plugin.settings.pm.getDebug())
                plugin.getLogger().warning("LuckPerm group ranks not loaded");
            return;
        }
        // Only the subcommand name itself is accepted; anything more writes the usage text to the
        // server log.
        if(args.length==1) {
            if(player.hasPermission("RaindropQuests.command.tree")) {
                // The list is read from the shared rank settings on every call rather than cached
                // in this command.
                List<String> message = plugin.settings.rainingRanks.tree;
                for(String s: message) {
                    player.sendMessage(s);
                }
            }
        } else {
            plugin.getLogger().info("Invalid arguments: /" + plugin.settings.prefix + " tree");
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        // The argument count is checked here as well, so extra words are rejected before a player
        // reaches the Player overload.
        if(args.length==1) {
            if (sender instanceof Player) {
                perform((Player) sender, args);
            } else {
                List<String> message = plugin.settings.rainingRanks.tree;
                for(String s: message) {
                    plugin.getLogger().info(s);
                }
            }
        } else {
            plugin.getLogger().info("Invalid arguments: /" + plugin.settings.prefix + " tree");
        }
    }
}

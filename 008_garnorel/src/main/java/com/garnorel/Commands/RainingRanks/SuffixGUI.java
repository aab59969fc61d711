/*
 * Subcommand that opens the suffix selection GUI for a player. It returns early unless checkGroups
 * accepts the configured ranks, logging a warning only in debug mode. Then it needs the SuffixGUI
 * permission and exactly one argument, the subcommand name.
 */
package com.garnorel.Commands.RainingRanks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuffixGUI extends SubCommand {
        
    private RaindropQuests plugin;

    public SuffixGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "suffixgui";
    }

    @Override
    public String getDescription() {
        return "Open the suffix GUI";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " suffixgui";
    }

    @Override
    public void perform(Player player, String args[]) {
        if (!plugin.settings.rainingRanks.lpm.checkGroups(plugin.settings.rainingRanks.ranks)) {
            if (plugin.settings.pm.getDebug())
                plugin.getLogger().warning("LuckPerm group ranks not loaded");
            return;
        }
        // A player without the permission gets no reply, and the GUI is not opened.
        if(player.hasPermission("RaindropQuests.command.SuffixGUI")) {
            if(args.length==1) {
                plugin.settings.rainingRanks.suffixManager.createSuffixGUI(player);
            } else {
                player.sendMessage("Invalid arguments: /" + plugin.settings.prefix + " suffixgui");
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        // Players go through the Player overload so the group check still applies. Any other
        // sender gets only a server log line.
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            plugin.getLogger().info("Only players can run this command.");
        }
    }
}

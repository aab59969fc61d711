/*
 * Subcommand that opens the prefix selection GUI for a player. It first asks the rank manager's
 * checkGroups about the configured ranks and returns early if that fails. Then it needs the
 * PrefixGUI permission and exactly one argument.
 */
package com.garnorel.Commands.RainingRanks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrefixGUI extends SubCommand {
        
    private RaindropQuests plugin;

    public PrefixGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "prefixgui";
    }

    @Override
    public String getDescription() {
        return "Open the prefix GUI";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " prefixgui";
    }

    @Override
    public void perform(Player player, String args[]) {
        if (!plugin.settings.rainingRanks.lpm.checkGroups(plugin.settings.rainingRanks.ranks)) {
            if (plugin.settings.pm.getDebug())
                plugin.getLogger().warning("LuckPerm group ranks not loaded");
            return;
        }
        if(player.hasPermission("RaindropQuests.command.PrefixGUI")) {
            // args includes the subcommand name itself, so length 1 means nothing was typed after
            // prefixgui; any extra word gets the usage message.
            if(args.length==1) {
                plugin.settings.rainingRanks.prefixManager.createPrefixGUI(player);
            } else {
                player.sendMessage("Invalid arguments: /" + plugin.settings.prefix + " prefixgui");
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        // Players are routed to the Player overload, so the group check still runs there. Any
        // other sender only gets a line in the server log.
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            plugin.getLogger().info("Only players can run this command.");
        }
    }

}

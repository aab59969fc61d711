/*
 * Subcommand that creates permission groups for the configured rank list. A player needs the
 * creategroups permission, while the console or any other sender can run it directly. Both paths
 * return early when the luckPerms setting is off, logging a warning only in debug mode.
 */
package com.garnorel.Commands.RainingRanks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateGroups extends SubCommand {

    private RaindropQuests plugin;

    public CreateGroups(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "creategroups";
    }
    
    @Override
    public String getDescription() {
        return "Create LP Groups";
    }
    
    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " creategroups";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (!plugin.settings.luckPerms) {
            if (plugin.settings.pm.getDebug())
                plugin.getLogger().warning("LuckPerm not loaded");
            return;
        }
        // A player without the permission gets no reply, and no groups are created.
        if (player.hasPermission("RaindropQuests.command.creategroups")) {
            plugin.settings.rainingRanks.lpm.createGroups(plugin.settings.rainingRanks.ranks);
            player.sendMessage("Groups created in LuckPerms");
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        if (!plugin.settings.luckPerms) {
            if (plugin.settings.pm.getDebug())
                plugin.getLogger().warning("LuckPerm not loaded");
            return;
        }
        plugin.settings.rainingRanks.lpm.createGroups(plugin.settings.rainingRanks.ranks);
        plugin.getLogger().info("Groups created in LuckPerms");
    }
    
}

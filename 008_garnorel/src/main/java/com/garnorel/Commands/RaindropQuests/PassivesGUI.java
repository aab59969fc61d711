/*
 * Handles the "PassivesGUI" subcommand, which opens the passives GUI for a permitted player once
 * the LuckPerms rank groups pass checkGroups. If the groups check fails, the command returns and
 * logs a warning only in debug mode. After a passed check, the configured "PassivesGUI" message is
 * sent through the shared sender, whether or not the arguments were valid.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PassivesGUI extends SubCommand {
    public RaindropQuests plugin;

    public PassivesGUI(RaindropQuests plugin){this.plugin = plugin; }
    @Override
    public String getName() {
        return "PassivesGUI";
    }
    @Override
    public String getDescription() {
        return "Opens the Passive GUI";
    }

    @Override
    public String getSyntax() {
        return "/" +plugin.settings.prefix + " " + "PassivesGUI";
    }
    @Override
    public void perform(Player player, String args[]) {
        if (player.hasPermission("RaindropQuests.command.PassivesGUI")){
            // The rank groups are checked before the arguments, so a groups failure takes priority
            // over a usage error.
            if (!plugin.settings.rainingRanks.lpm.checkGroups(plugin.settings.rainingRanks.ranks)) {
                if (plugin.settings.pm.getDebug()){
                    plugin.getLogger().warning("LuckPerm group ranks not loaded");
                } //Logs a warning that the ranks are not loaded
                return;
            } else if (args.length == 1) {
                plugin.settings.passivesGUI.createPassivesGUI(player);
            } else {
                player.sendMessage("Invalid arguments: /" + plugin.settings.prefix + " PassivesGUI");
            }
            // This sits outside the if/else chain, so it runs after both the GUI branch and the
            // invalid-arguments branch, but not after the early return.
            plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("PassivesGUI"),plugin.settings.cm.getDiscord(),plugin.settings.cm.getLogger(),plugin.settings.cm.getBroadcast(),plugin.settings.cm.getPlayer(),plugin.settings.discords.get("Commands"));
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
}

/*
 * Opens the quest inventory GUI for a player who holds the QuestGUI permission, then reports the
 * command through the shared message sender using the configured QuestGUI text and its output
 * switches. Non-player senders are refused before any of this runs.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class QuestGUI extends SubCommand {
    public RaindropQuests plugin;

    public QuestGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    @Override
    public String getName() {
        return "questgui";
    }

    @Override
    public String getDescription() {
        return "Opens the quest gui";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " questgui";
    }

    @Override
    public void perform(Player player, String args[]) {
        if (player.hasPermission("RaindropQuests.command.QuestGUI")) {
            // Only the bare subcommand with no extra words opens the GUI; any other argument count
            // gets a usage message instead.
            if (args.length == 1) {
                plugin.settings.questGUI.createQuestGUI(player);
            } else {
                player.sendMessage("Invalid arguments: /" + plugin.settings.prefix + " QuestGUI");
            }
            // This notification is sent whenever the permission check passes, whether or not the
            // GUI opened; its text is the QuestGUI entry of the messages map, routed with the
            // Commands discord setting.
            plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("QuestGUI"),
                    plugin.settings.cm.getDiscord(), plugin.settings.cm.getLogger(),
                    plugin.settings.cm.getBroadcast(), plugin.settings.cm.getPlayer(),
                    plugin.settings.discords.get("Commands"));
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        if (sender instanceof Player)
            perform((Player)sender, args);
        else
            sender.sendMessage("Only players can issue this command");
    }
}

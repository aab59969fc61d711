/*
 * Opens the quest GUI for a permitted player when the command has no extra arguments, and
 * otherwise replies with the syntax. perform(CommandSender) turns away non-players with a message,
 * since the GUI is opened for a player.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class QuestGUI extends SubCommand {
    @Override
    public String getName() {
        return "QuestGUI";
    }

    @Override
    public String getDescription() {
        return "Opens the quest gui";
    }

    @Override
    public String getSyntax() {
        return '/' + RaindropQuests.getInstance().settings.prefix + ' ' + "QuestGUI";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // Without the permission there is no reply.
        if (player.hasPermission("RaindropQuests.command.QuestGUI")) {
            // Only the subcommand name on its own, e.g. [QuestGUI], opens the GUI.
            if (args.length == 1) {
                RaindropQuests.getInstance().settings.questGUI.createQuestGUI(player);
            } else {
                BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
            }
            // Sent on every permitted call, including calls that failed the argument check.
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("QuestGUI"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

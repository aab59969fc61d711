/*
 * Opens the quest GUI for a player who holds the QuestGUI permission and typed only the
 * subcommand, then sends the configured QuestGUI message. Console senders get a refusal from the
 * CommandSender overload.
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

    private final RaindropQuests plugin;

    public QuestGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }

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
        return "/" + plugin.settings.prefix + " QuestGUI";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.QuestGUI")) {
            // args[0] is the subcommand itself, so a length of 1 means no extra parameters.
            // Anything more is answered with the syntax string instead of the GUI.
            if(args.length == 1)
                plugin.settings.questGUI.createQuestGUI(player);
            else {
                BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
            }
            // This call sits outside the if/else, so the configured message goes out on both
            // branches, including after an incorrect-parameters reply.
            plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("QuestGUI"),plugin.settings.cm.getDiscord(), plugin.settings.cm.getLogger(), plugin.settings.cm.getBroadcast(),plugin.settings.cm.getPlayer(),plugin.settings.discords.get("Commands"));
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

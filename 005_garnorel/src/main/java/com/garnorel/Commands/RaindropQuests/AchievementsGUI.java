/*
 * Opens the achievements GUI for a player who holds the AchievementsGUI permission, provided
 * nothing follows the subcommand, and refuses console senders.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class AchievementsGUI extends SubCommand {

    @Override
    public String getName() {
        return "AchievementsGUI";
    }

    @Override
    public String getDescription() {
        return "Opens the Achievements GUI";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " AchievementsGUI";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.AchievementsGUI")) {
            // Exactly one argument means only the subcommand word was given; anything more shows
            // the syntax instead of opening the GUI.
            if (args.length == 1) {
                RaindropQuests.getInstance().settings.achievementsGUI.createAchievementsGUI(player);
            } else {
                BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
                player.spigot().sendMessage(component);

            }
            // For a permitted player, the relay message is sent both when the GUI opens and when
            // the arguments were wrong; without the permission nothing happens.
            RaindropQuests.getInstance().settings.send.sendMessage(player,
                    RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("AchievementsGUI"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if(sender instanceof Player) {
            // Console senders get the refusal below and never reach the permission check.
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

/*
 * Opens the rank-up GUI through rankGUI for a player who holds the RankUp permission and passes an
 * args array of exactly one element. No lpm.checkGroups gate runs before the GUI opens. Senders
 * that are not players get a log line instead.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class RankUp extends SubCommand {
    @Override
    public String getName() {
        return "RankUp";
    }

    @Override
    public String getDescription() {
        // Returns the same text as getSyntax, built from the configured command prefix.
        return "/" + RaindropQuests.getInstance().settings.prefix + " RankUp";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " RankUp";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // A missing permission ends the command without any reply.
        if (player.hasPermission("RaindropQuests.command.RankUp")) {
            if (args.length == 1) {
                RaindropQuests.getInstance().settings.ranks.rankGUI.createRankGUI(player);
            } else {
                BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
                RaindropQuests.getInstance().settings.send.sendMessage(player, (String) RaindropQuests.getInstance().settings.cm.getMessages().get("RankGUI"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer(), RaindropQuests.getInstance().settings.discords.get("Commands"));
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if(sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            RaindropQuests.getInstance().getLogger().info("Only players can run this command.");
        }
    }
}

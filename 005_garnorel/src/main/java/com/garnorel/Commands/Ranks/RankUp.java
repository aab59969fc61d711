/*
 * Opens the rank GUI through the rank settings' rankGUI for a player who holds the RankUp
 * permission and gives exactly one argument. Unlike the prefix and suffix GUIs, there is no
 * LuckPerms group check before the permission test. Non-player senders are logged and ignored.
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
    public String getName() {return "RankUp";}

    /**
     * The description returns the same string as getSyntax, so help output shows the command usage
     * in place of a sentence.
     */
    @Override
    public String getDescription() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " RankUp";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " RankUp";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // Without the permission nothing happens. There is no message and no relay.
        if (player.hasPermission("RaindropQuests.command.RankUp")) {
            if (args.length == 1) {
                RaindropQuests.getInstance().settings.ranks.rankGUI.createRankGUI(player);
            } else {
                // Unlike the prefix and suffix commands, no " | " separator is added here. The
                // text is "Invalid arguments: " followed directly by the syntax.
                BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
                // The "RanksGUI" message is relayed only when the argument count is wrong.
                RaindropQuests.getInstance().settings.send.sendMessage(player,
                        RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                        RaindropQuests.getInstance().settings.cm.getMessages().get("RanksGUI"),
                        RaindropQuests.getInstance().settings.cm.getDiscord(),
                        RaindropQuests.getInstance().settings.cm.getLogger(),
                        RaindropQuests.getInstance().settings.cm.getBroadcast(),
                        RaindropQuests.getInstance().settings.cm.getPlayer());
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // The console fallback mirrors the other GUI commands: only a Player instance reaches the
        // permission and argument checks.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            perform(player, args);
        } else {
            RaindropQuests.getInstance().sendLoggerInfo("Only players can run this command.");
        }
    }
}

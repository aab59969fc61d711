/*
 * Deprecated player-only subcommand that, for players with the QuestNPC permission, sends the
 * QuestNPC entry of settings.cm.getMessages() through settings.send, using the Discord channel
 * mapped to Commands. Unlike the passives command, it checks no config flag or rank groups first.
 * Players without the permission get no reply, and non-player senders are told that only players
 * can run it.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

@Deprecated
public class QuestNPC extends SubCommand{

    @Override
    public String getName() {
        return "QuestNPC";
    }

    @Override
    public String getDescription() {
        return "Spawn the Quest NPC - Requires Citizens";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " QuestNPC";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if(player.hasPermission("RaindropQuests.command.QuestNPC")){
        // Arguments are ignored, and the last four values come from settings.cm and are passed
        // through as they are.
        RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("QuestNPC"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if(sender instanceof Player){
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

/*
 * Spawns a Quest NPC at the invoking player's exact position and facing, then sends the configured
 * QuestNPC message. Unlike the Passives and Ranks NPC commands, the only gate is the QuestNPC
 * permission, with no enabled flag or rank-group check. Console senders are refused.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class QuestNPC extends SubCommand {

    private final RaindropQuests plugin;

    public QuestNPC(RaindropQuests plugin) {
        this.plugin = plugin;
    }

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
        return "/" + plugin.settings.prefix + " QuestNPC";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.QuestNPC")) {
            // Coordinates, yaw and pitch are read from the player's current location, so the NPC
            // appears where the player stands, facing the same way.
            plugin.settings.npcManager.createQuestNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(),
                    player.getLocation().getYaw(), player.getLocation().getPitch());

            // The message is sent only after the NPC creation call returns, and only for permitted
            // players.
            plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("QuestNPC"),plugin.settings.cm.getDiscord(), plugin.settings.cm.getLogger(), plugin.settings.cm.getBroadcast(),plugin.settings.cm.getPlayer(),plugin.settings.discords.get("Commands"));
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

/*
 * Subcommand "questnpc", registered only when citizens support is on. It spawns the quest NPC at
 * the caller's exact position and facing, then sends the configured QuestNPC message.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;

public class QuestNPC extends SubCommand {
    public RaindropQuests plugin;
    public QuestNPC(RaindropQuests plugin){
        this.plugin =plugin;
    }

    @Override
    public String getName() {
        return "questnpc";
    }
    @Override
    public String getDescription() {
        return "Spawn the Quest NPC - Requires Citizens";
    }
    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " questnpc";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.QuestNPC")) {
            // World, coordinates, yaw and pitch are passed separately, all read from the player's
            // location when the command runs.
            plugin.settings.npcManager.createQuestNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
            plugin.settings.send.sendMessage(player, plugin.settings.cm.getMessages().get("QuestNPC"), plugin.settings.cm.getDiscord(), plugin.settings.cm.getLogger(), plugin.settings.cm.getBroadcast(), plugin.settings.cm.getPlayer());
        }
    }
}

/*
 * Subcommand "questgui" that, for a permitted caller, has the shared npcManager build the quest
 * inventory for that player. It then opens that inventory and sends the configured QuestGUI
 * message.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;

public class QuestGUI extends SubCommand {

    public RaindropQuests plugin;

    public QuestGUI(RaindropQuests plugin){
        this.plugin =plugin;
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
    public void perform(Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.QuestGUI")){
            // Creation runs before openInventory in the same call. Without the permission the
            // command does nothing and sends no reply.
            plugin.settings.npcManager.createQuestInventory(player);
            plugin.settings.npcManager.openInventory(player);
            plugin.settings.send.sendMessage(player,plugin.settings.cm.getMessages().get("QuestGUI"),plugin.settings.cm.getDiscord(),plugin.settings.cm.getLogger(),plugin.settings.cm.getBroadcast() , plugin.settings.cm.getPlayer());
        }
    }
}

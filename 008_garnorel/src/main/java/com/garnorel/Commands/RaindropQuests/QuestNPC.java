/*
 * Spawns the quest NPC at the issuing player's exact position and facing, then announces it
 * through the shared message sender. Only players with the QuestNPC permission trigger anything;
 * others get no reply, and non-player senders are refused.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class QuestNPC extends SubCommand {
    public RaindropQuests plugin;

    public QuestNPC(RaindropQuests plugin) {
        this.plugin = plugin;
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
    public void perform(Player player, String args[]) {
        if (player.hasPermission("RaindropQuests.command.QuestNPC")) {
            // World, x, y, z, yaw and pitch are all read from the player's current location, so
            // the NPC stands where the player stands and faces the same way; arguments are
            // ignored.
            plugin.settings.npcManager.createQuestNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
            // The text is the QuestNPC entry of the messages map cast to String, and the discord,
            // logger, broadcast and player switches plus the Commands discord entry decide where
            // it goes.
            plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("QuestNPC"),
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

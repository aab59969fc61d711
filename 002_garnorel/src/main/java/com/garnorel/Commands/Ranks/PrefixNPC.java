/*
 * Spawns a prefix NPC at the caller's position through npcManager and then sends the configured
 * PrefixNPC message. Three gates run in order: the Prefix entry of settings.NPCs must be enabled,
 * lpm.checkGroups must accept the configured ranks, and the player needs the PrefixNPC permission.
 * Each failing gate returns without telling the player.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrefixNPC extends SubCommand {
    @Override
    public String getName() {
        return "PrefixNPC";
    }

    @Override
    public String getDescription() {
        return "Spawns a Prefix NPC - Requires Citizens";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " PrefixNPC";
    }

    @Override
    public void perform(Player player, String[] args) {
        // A disabled Prefix NPC entry returns before the group check, so not even the debug
        // warning is logged.
        if(!RaindropQuests.getInstance().settings.NPCs.get("Prefix").enabled) {return;}
        if(!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)){
            if(RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().warning("LuckPerm group ranks not loaded");
            }
            return;
        }
        if (player.hasPermission("RaindropQuests.command.PrefixNPC")) {
            // World, x, y, z, yaw and pitch are read from the player's current location, so the
            // NPC appears where the player stands and faces the same way.
            RaindropQuests.getInstance().settings.npcManager.createPrefixNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
            RaindropQuests.getInstance().settings.send.sendMessage(player, (String) RaindropQuests.getInstance().settings.cm.getMessages().get("PrefixNPC"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer(), RaindropQuests.getInstance().settings.discords.get("Commands"));

        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Non-player senders get a chat-component reply rather than a log line.
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

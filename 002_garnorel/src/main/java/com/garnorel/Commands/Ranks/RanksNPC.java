/*
 * Spawns a ranks NPC at the caller's spot through npcManager.createRanksNPC and then sends the
 * configured RanksNPC message. The Ranks entry of settings.NPCs must be enabled, lpm.checkGroups
 * must accept the configured ranks, and the player needs the RanksNPC permission, checked in that
 * order. A failure at any of these returns with no reply to the player.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RanksNPC extends SubCommand {
    @Override
    public String getName() {
        return "RanksNPC";
    }

    @Override
    public String getDescription() {
        return "Spawns a Ranks NPC - Requires Citizens";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " RanksNPC";
    }

    @Override
    public void perform(Player player, String[] args) {
        // This check comes first, so a disabled Ranks entry skips even the debug warning from the
        // group check below.
        if(!RaindropQuests.getInstance().settings.NPCs.get("Ranks").enabled) {return;}
        if(!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)){
            if(RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().warning("LuckPerm group ranks not loaded");
            }
            return;
        }
        if (player.hasPermission("RaindropQuests.command.RanksNPC")) {
            // The location parts are passed separately, placing the NPC at the player's
            // coordinates with the player's yaw and pitch.
            RaindropQuests.getInstance().settings.npcManager.createRanksNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
            // The message is sent only after the spawn call returns, and the cm flags and the
            // Commands entry of discords decide where it goes.
            RaindropQuests.getInstance().settings.send.sendMessage(player, (String) RaindropQuests.getInstance().settings.cm.getMessages().get("RanksNPC"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer(), RaindropQuests.getInstance().settings.discords.get("Commands"));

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

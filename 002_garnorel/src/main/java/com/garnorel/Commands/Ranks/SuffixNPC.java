/*
 * Places a suffix NPC where the calling player stands through npcManager.createSuffixNPC, then
 * announces it with the configured SuffixNPC message. The player overload needs the Suffix NPC
 * entry enabled, lpm.checkGroups passing for the configured ranks, and the SuffixNPC permission,
 * in that order. The CommandSender overload forwards players and answers any other sender with a
 * chat component.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuffixNPC extends SubCommand {
    @Override
    public String getName() {
        return "SuffixNPC";
    }

    @Override
    public String getDescription() {
        return "Spawns a Suffix NPC - Requires Citizens";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " SuffixNPC";
    }

    @Override
    public void perform(Player player, String[] args) {
        // Returns without a reply when the Suffix NPC entry is disabled, before any debug logging
        // can happen.
        if(!RaindropQuests.getInstance().settings.NPCs.get("Suffix").enabled) {return;}
        if(!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)){
            if(RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().warning("LuckPerm group ranks not loaded");
            }
            return;
        }
        if (player.hasPermission("RaindropQuests.command.SuffixNPC")) {
            // The coordinates, yaw and pitch come from the player's current location, so the NPC
            // matches the player's position and facing.
            RaindropQuests.getInstance().settings.npcManager.createSuffixNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
            RaindropQuests.getInstance().settings.send.sendMessage(player, (String) RaindropQuests.getInstance().settings.cm.getMessages().get("SuffixNPC"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer(), RaindropQuests.getInstance().settings.discords.get("Commands"));

        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Only Player senders reach the spawn logic, since the spawn position is read from the
        // player's location.
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

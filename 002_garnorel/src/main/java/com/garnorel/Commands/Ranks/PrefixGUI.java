/*
 * Opens the prefix selection GUI for a player through the prefixManager held in the rank settings.
 * The CommandSender overload forwards senders that are a Player and writes a log line for any
 * other sender. The player path needs lpm.checkGroups to accept the configured ranks, then the
 * PrefixGUI permission, then an args array of exactly one element.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrefixGUI extends SubCommand{
    @Override
    public String getName() {return "PrefixGUI";}

    @Override
    public String getDescription() {return "Open the prefix GUI";}

    @Override
    public String getSyntax() {
        return "/"  + RaindropQuests.getInstance().settings.prefix  + " PrefixGUI";
    }

    @Override
    public void perform(Player player, String args[]) {
        // The group check runs before the permission check, so a failed check returns without any
        // reply, logging a warning only when debug is on.
        if(!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)){
            if(RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().warning("LuckPerm group ranks not loaded");
            }
            return;
        }
        if (player.hasPermission("RaindropQuests.command.PrefixGUI")) {
            if (args.length == 1) {
                RaindropQuests.getInstance().settings.ranks.prefixManager.createPrefixGUI(player);
            } else {
                BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(" | ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
                RaindropQuests.getInstance().settings.send.sendMessage(player, (String) RaindropQuests.getInstance().settings.cm.getMessages().get("PrefixGUI"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer(), RaindropQuests.getInstance().settings.discords.get("Commands"));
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

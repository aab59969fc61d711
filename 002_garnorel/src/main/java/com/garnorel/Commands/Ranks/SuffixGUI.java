/*
 * Opens the suffix selection GUI through the suffixManager in the rank settings. The player
 * overload checks lpm.checkGroups for the configured ranks, then the SuffixGUI permission, then an
 * args array of exactly one element. The CommandSender overload forwards players to it and logs a
 * notice for any other sender.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuffixGUI extends SubCommand{
    @Override
    public String getName() {return "SuffixGUI";}

    @Override
    public String getDescription() {return "Open the suffix GUI";}

    @Override
    public String getSyntax() {
        return "/"  + RaindropQuests.getInstance().settings.prefix  + " SuffixGUI";
    }

    @Override
    public void perform(Player player, String args[]) {
        // A failed group check returns before permissions are read, and it logs a warning only
        // when pm.getDebug() is true.
        if(!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)){
            if(RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().warning("LuckPerm group ranks not loaded");
            }
            return;
        }
        // Without this permission nothing is sent back.
        if (player.hasPermission("RaindropQuests.command.SuffixGUI")) {
            if (args.length == 1) {
                RaindropQuests.getInstance().settings.ranks.suffixManager.createSuffixGUI(player);
            } else {
                BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(" | ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
                RaindropQuests.getInstance().settings.send.sendMessage(player, (String) RaindropQuests.getInstance().settings.cm.getMessages().get("SuffixGUI"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer(), RaindropQuests.getInstance().settings.discords.get("Commands"));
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

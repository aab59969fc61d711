/*
 * Prints the configured rank tree, the lines in settings.ranks.tree, to a player's chat, or to the
 * server log for senders that are not players. Both overloads need an args array of exactly one
 * element and log an invalid-arguments notice otherwise. Players also need lpm.checkGroups to pass
 * and the tree permission, while console output skips both checks.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class RankTree extends SubCommand {
    @Override
    public String getName() { return "tree";}

    @Override
    public String getDescription() {return "Display rank up tree in chat";}

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " tree";
    }

    @Override
    public void perform(Player player, String[] args) {
        // The group check comes before the argument count, so while the groups fail even a wrong
        // argument count produces no notice.
        if(!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)){
            if(RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().warning("LuckPerm group ranks not loaded");
            }
            return;
        }
        if (args.length == 1) {
            if (player.hasPermission("RaindropQuests.command.tree")) {
                List<String> message = RaindropQuests.getInstance().settings.ranks.tree;
                // Each line is sent as its own chat message, in list order.
                for (String s : message) {
                    BaseComponent[] component = new ComponentBuilder(s).create();
                    player.spigot().sendMessage(component);
                }
            }
        } else {
            // A wrong argument count from a player is reported in the server log, not to the
            // player.
            RaindropQuests.getInstance().getLogger().info("Invalid arguments: " + "/" + RaindropQuests.getInstance().settings.prefix + " tree");
        }
    }

    @Override
    public void perform(CommandSender sender, String @NotNull [] args) {
        // Because the count is checked here first, a player with the wrong count is logged by the
        // else branch below and never reaches the player overload.
        if (args.length == 1) {
            if(sender instanceof Player) {
                perform((Player) sender, args);
            } else {
                List<String> message = RaindropQuests.getInstance().settings.ranks.tree;
                for (String s : message) {
                    RaindropQuests.getInstance().getLogger().info(s);
                }
            }
        } else {
            RaindropQuests.getInstance().getLogger().info("Invalid arguments: " + "/" + RaindropQuests.getInstance().settings.prefix + " tree");
        }
    }
}

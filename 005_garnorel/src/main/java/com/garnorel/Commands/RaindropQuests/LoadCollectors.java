/*
 * Reloads collector inventories from the database through misc.loadCollectors, gated for players
 * by a permission and a two-step confirmation. A player's first call records their UUID and shows
 * a warning. The same player's next call loads the data, reports the count, forgets the UUID and
 * sends the Commands record. Console senders trigger the load directly, with no confirmation or
 * reply.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LoadCollectors extends SubCommand {
    /**
     * Warned players awaiting confirmation, held in memory per instance. An entry is removed only
     * by that player's confirming call.
     */
    private final ArrayList<UUID> confirmation = new ArrayList<>();
    @Override
    public String getName() {
        return "LoadCollectors";
    }

    @Override
    public String getDescription() {
        return "Load collectors from the database";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " LoadCollectors";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // A player lacking the permission gets no reply, and the confirmation list is left
        // untouched.
        if (player.hasPermission("RaindropQuests.command.LoadCollectors")) {
            if (confirmation.contains(player.getUniqueId())) {
                //Load Collectors
                BaseComponent[] component = new ComponentBuilder("Retrieving information from database...").create();
                player.spigot().sendMessage(component);
                RaindropQuests.getInstance().misc.loadCollectors();
                // The count shown is the size of collectorInventories after loadCollectors returns.
                component = new ComponentBuilder("Finished loading ").color(ChatColor.GREEN).append(RaindropQuests.getInstance().settings.collectorInventories.size() + " ").color(ChatColor.BLUE).append(" Collectors from the database!").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
                // Clearing the UUID makes the following call warn again instead of loading twice
                // in a row.
                confirmation.remove(player.getUniqueId());
                RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("LoadCollectors"),
                        RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
            } else {
                // Only reached when the UUID is absent, so the list holds each player at most
                // once.
                confirmation.add(player.getUniqueId());
                BaseComponent[] component = new ComponentBuilder("WARNING THIS RESETS LOADED DATA WITH").append(" DATABASE DATA. TO SAVE DATA TO THE DATABASE USE /rq SaveCollectors").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                component = new ComponentBuilder("Please ").color(ChatColor.WHITE).append("confirm").color(ChatColor.RED).append(" with /rq LoadCollectors").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            // Console runs load immediately, with no permission check, warning or count message.
            RaindropQuests.getInstance().misc.loadCollectors();
        }
    }
}

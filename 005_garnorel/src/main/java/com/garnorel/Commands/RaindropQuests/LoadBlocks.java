/*
 * Reloads block data from the database through misc.loadBlocks, gated for players by a permission
 * and a two-step confirmation. A player's first call records their UUID and prints a warning.
 * Their next call loads the data, reports the count in settings.blocks, clears the UUID and sends
 * the Commands record. Console senders load at once, with no confirmation and no reply.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Items.Block.Block;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LoadBlocks extends SubCommand {
    /**
     * Per-instance list of players who have been warned and not yet confirmed, kept only in
     * memory. A UUID stays until that player's confirming call, since this class never expires it.
     * It cannot be added twice because add only runs when the UUID is absent.
     */
    private final ArrayList<UUID> confirmation = new ArrayList<>();
    @Override
    public String getName() {
        return "LoadBlocks";
    }

    @Override
    public String getDescription() {
        return "Load blocks from the database";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " LoadBlocks";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // Without the permission the call does nothing: no reply, and the confirmation list is
        // left unchanged.
        if (player.hasPermission("RaindropQuests.command.LoadBlocks")) {
            if (confirmation.contains(player.getUniqueId())) {
                //Load blocks
                BaseComponent[] component = new ComponentBuilder("Retrieving information from database...").create();
                player.spigot().sendMessage(component);
                RaindropQuests.getInstance().misc.loadBlocks();
                // The count is read after loadBlocks returns, so it reflects whatever loadBlocks
                // left in settings.blocks.
                component = new ComponentBuilder("Finished loading ").color(ChatColor.GREEN).append(RaindropQuests.getInstance().settings.blocks.size() + " ").color(ChatColor.BLUE).append(" blocks from the database!").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
                // Removing the UUID means the next call starts with the warning again.
                confirmation.remove(player.getUniqueId());
                RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("LoadBlocks"),
                        RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
            } else {
                confirmation.add(player.getUniqueId());
                BaseComponent[] component = new ComponentBuilder("WARNING THIS RESETS LOADED DATA WITH").append(" DATABASE DATA. TO SAVE DATA TO THE DATABASE USE /rq SaveBlocks").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                component = new ComponentBuilder("Please ").color(ChatColor.WHITE).append("confirm").color(ChatColor.RED).append(" with /rq LoadBlocks").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            // The console path skips both the permission check and the confirmation step.
            RaindropQuests.getInstance().misc.loadBlocks();
        }
    }

    @Deprecated
    public static void messageBlockUpdate(@NotNull ArrayList<Block> data, Player player) {
        BaseComponent[] component;
        if (data.size() < 5) {
            component = new ComponentBuilder("Loading approximately ").append(String.valueOf(data.size())).append(" blocks ").append(" into 1 row").create();
        } else {
            component = new ComponentBuilder("Loading approximately ").append(String.valueOf(data.size())).append(" blocks ").append(" into ").append(String.valueOf(data.size() / 5)).append(" rows").create();
        }
        player.spigot().sendMessage(component);
    }
}

/*
 * Two-step admin subcommand that replaces the in-memory block data with what the database holds. A
 * player's first run only records their UUID and prints a warning. The next run by the same player
 * calls misc.loadBlocks, reports how many entries settings.blocks then holds, and clears the
 * pending entry. Console senders are refused, and a static helper formats a progress message from
 * a block list.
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
     * UUIDs of players who have seen the warning but not yet confirmed, held only on this command
     * object with no expiry, so an entry lasts until the same player runs the command again.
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
        if (player.hasPermission("RaindropQuests.command.LoadBlocks")) {
            if (confirmation.contains(player.getUniqueId())) {
                BaseComponent[] component = new ComponentBuilder("Retrieving information from database...").create();
                player.spigot().sendMessage(component);
                // The count in the next message is read after this call returns, so it reflects
                // the freshly loaded settings.blocks.
                RaindropQuests.getInstance().misc.loadBlocks();
                component = new ComponentBuilder("Finished loading ").color(ChatColor.GREEN)
                        .append(RaindropQuests.getInstance().settings.blocks.size() + " ").color(ChatColor.BLUE)
                        .append(" blocks from the database!").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
                // Removing the entry makes any further run start over at the warning step.
                confirmation.remove(player.getUniqueId());
            } else {
                // The UUID is added only on the branch where it is absent, so each player appears
                // at most once.
                confirmation.add(player.getUniqueId());
                BaseComponent[] component = new ComponentBuilder("WARNING THIS RESETS LOADED DATA WITH")
                        .append(" DATABASE DATA. TO SAVE DATA TO THE DATABASE USE /rq SaveData").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                component = new ComponentBuilder("Please ").color(ChatColor.WHITE).append("confirm").color(ChatColor.RED)
                        .append(" with /rq LoadBlocks").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
            }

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

    @Deprecated
    public static void messageBlockUpdate(@NotNull ArrayList<Block> data, Player player) {
	    BaseComponent[] component;
	    // Rows are counted as size / 5 with integer division, so 12 blocks gives 2 rows, while
	    // anything under 5, including 0, is reported as 1 row.
	    if (data.size() < 5) {
		    component = new ComponentBuilder("Loading approximately ").append(String.valueOf(data.size())).append(" blocks ")
				    .append(" into 1 row").create();
	    } else {
		    component = new ComponentBuilder("Loading approximately ").append(String.valueOf(data.size())).append(" blocks ")
				    .append(" into ").append(String.valueOf(data.size() / 5)).append(" rows").create();
	    }
	    player.spigot().sendMessage(component);
    }
}

/*
 * Reloads block data from the database using a two-step confirmation. The first run by a player
 * only warns and records them, and the next run by the same player performs the load, reports the
 * block count and clears the record.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Block.Block;
import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LoadBlocks extends SubCommand {
	/**
	 * UUIDs of players who have been warned and not yet confirmed; entries stay until that player
	 * runs the command again, with no timeout.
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
		return "/" + RaindropQuests.getInstance().settings.prefix + " " + "LoadBlocks";
	}

	@Override
	public void perform(@NotNull Player player, String[] args) {
		if (player.hasPermission("RaindropQuests.command.LoadBlocks")) {
			if (confirmation.contains(player.getUniqueId())) {
				BaseComponent[] component = new ComponentBuilder("Retrieving information from database...").create();
				player.spigot().sendMessage(component);
				RaindropQuests.getInstance().misc.loadBlocks();
				// Reports the size of the settings block list after loadBlocks has refilled it.
				messageBlockUpdate(RaindropQuests.getInstance().settings.blocks, player);
				component = new ComponentBuilder("Data loaded.").create();
				player.spigot().sendMessage(component);
				confirmation.remove(player.getUniqueId());
			} else {
				// The player is recorded here, so their next invocation, with any arguments,
				// performs the load.
				confirmation.add(player.getUniqueId());
				BaseComponent[] component = new ComponentBuilder("&4WARNING THIS RESETS LOADED DATA WITH")
						.append(" DATABASE DATA. TO SAVE DATA TO THE DATABASE USE /rq SaveData").create();
				player.spigot().sendMessage(component);
				component =  new ComponentBuilder("&9Please &4confirm &9with /rq LoadBlocks").create();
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

	/**
	 * Estimates rows at five blocks each with integer division: 12 blocks give 2 rows, and fewer
	 * than 5, including zero, report 1 row.
	 */
	public static void messageBlockUpdate(@NotNull ArrayList<Block> data, Player player) {
		BaseComponent[] component;
		if (data.size() < 5) {
			component = new ComponentBuilder("Loading approximately ")
					.append(String.valueOf(data.size()))
					.append(" blocks ")
					.append(" into 1 row").create();
		} else {
			component = new ComponentBuilder("Loading approximately ")
					.append(String.valueOf(data.size()))
					.append(" blocks ")
					.append(" into ")
					.append(String.valueOf(data.size() / 5))
					.append(" rows").create();
		}
		player.spigot().sendMessage(component);
	}
}

/*
 * Exposes melon slice condensing as the MelCon subcommand for players holding its permission node;
 * console senders receive a refusal message instead.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.AutoMelons.ManageInventory;
import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class AutoCondense extends SubCommand {

	@Override
	public String getName() {
		return "MelCon";
	}

	@Override
	public String getDescription() {
		return "Auto condense melon slices";
	}

	@Override
	public String getSyntax() {
		return "/" + RaindropQuests.getInstance().settings.prefix + " " + "MelCon";
	}

	@Override
	public void perform(@NotNull Player player, String[] args) {
		// Players lacking the node get no reply.
		if (player.hasPermission("RaindropQuests.command.MelCon")) {
			// A fresh ManageInventory is built on every run, so this class keeps no instance
			// between invocations.
			ManageInventory mi = new ManageInventory();
			mi.condense(player);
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

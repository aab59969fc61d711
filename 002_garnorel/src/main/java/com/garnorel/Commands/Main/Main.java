/*
 * Registers a subcommand that opens the main GUI for a player. Console senders get a chat refusal,
 * and players are routed to the player overload, which checks the permission node before building
 * the GUI.
 */
package com.garnorel.Commands.Main;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Main extends SubCommand {

	@Override
	public String getName() {
		return "MainGUI";
	}

	@Override
	public String getDescription() {
		return "Opens the main GUI";
	}

	@Override
	public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " " + "MainGUI";
    }

	@Override
	public void perform(@NotNull Player player, String[] args) {
		// Without the permission node the command does nothing and sends no reply.
		if (player.hasPermission("RaindropQuests.command.MainGUI")) {
			RaindropQuests.getInstance().settings.mainGUI.createMainGUI(player);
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

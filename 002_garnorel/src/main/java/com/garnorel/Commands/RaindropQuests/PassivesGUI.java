/*
 * Opens the passives GUI for a player, then sends the configured PassivesGUI message through the
 * shared sender. That message goes with the message manager's discord, logger, broadcast and
 * player settings and the Commands discord entry. Console senders get a refusal instead.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PassivesGUI extends SubCommand {
	@Override
	public String getName() {
		return "PassivesGUI";
	}

	@Override
	public String getDescription() {
		return "Opens the Passive GUI";
	}

	@Override
	public String getSyntax() {
		return "/" + RaindropQuests.getInstance().settings.prefix + " " + "PassivesGUI";
	}

	@Override
	public void perform(@NotNull Player player, String[] args) {
		if (player.hasPermission("RaindropQuests.command.PassiveGUI")) {
			// Only a one-element argument array opens the GUI; any extra parameter gets the syntax
			// reply instead.
			if (args.length == 1) {
				RaindropQuests.getInstance().settings.passivesGUI.createPassivesGUI(player);
			} else {
				BaseComponent[] component =  new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
				player.spigot().sendMessage(component);
			}
			// This runs after either branch, so the configured message is sent even when the
			// arguments were rejected; only a missing permission skips it.
			RaindropQuests.getInstance().settings.send.sendMessage(
					player,
					RaindropQuests.getInstance().settings.cm.getMessages().get("PassivesGUI"),
					RaindropQuests.getInstance().settings.cm.getDiscord(),
					RaindropQuests.getInstance().settings.cm.getLogger(),
					RaindropQuests.getInstance().settings.cm.getBroadcast(),
					RaindropQuests.getInstance().settings.cm.getPlayer(),
					RaindropQuests.getInstance().settings.discords.get("Commands")
			);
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

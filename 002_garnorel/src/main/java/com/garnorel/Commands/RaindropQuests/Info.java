/*
 * Shows a player their custom currency balance, completed quest count and active passives, then
 * fires the configured Info message. Only players can use it; the player overload gates on the
 * info permission and requires a one-element argument array.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Info extends SubCommand {

	@Override
	public String getName() {
		return "info";
	}

	@Override
	public String getDescription() {
		return "Info on plugin player status";
	}

	@Override
	public String getSyntax() {
		return "/" + RaindropQuests.getInstance().settings.prefix + " " + "info";
	}

	@Override
	public void perform(@NotNull Player player, String[] args) {
		if (player.hasPermission("RaindropQuests.command.info")) {
			if (args.length == 1) {
				DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
				String pass;
				// The passive list is fetched twice, once for the empty check and once for the
				// text. An empty result prints None without colour translation.
				if (RaindropQuests.getInstance().misc.getActivePassivesSQLite(player).isEmpty()) {
					pass = "Active passives: None";
				} else {
					// Ampersand colour codes in the passive text are turned into chat colours
					// here.
					pass = ChatColor.translateAlternateColorCodes('&', "Active passives: " +
							RaindropQuests.getInstance().misc.getActivePassivesSQLite(player));
				}
				// Balance and quest count come from the database type chosen in settings, both
				// keyed by the player's UUID string.
				BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName
						+ ": " + db.getCurrency(player.getUniqueId().toString())).create();
				player.spigot().sendMessage(component);
				component = new ComponentBuilder("Quests Completed: " +
						db.getQuests(player.getUniqueId().toString())).create();
				player.spigot().sendMessage(component);
				runMessages(player, pass);

			} else {
				BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
				player.spigot().sendMessage(component);
			}
		} else {
			BaseComponent[] component = new ComponentBuilder("No permissions").append(getSyntax()).create();
			player.spigot().sendMessage(component);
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
	 * Sends the passives line first. It then hands the shared sender the Info message, the message
	 * manager's discord, logger, broadcast and player settings, and the Commands discord entry.
	 */
	private void runMessages(@NotNull Player player, String pass) {
		BaseComponent[] component = new ComponentBuilder(pass).create();
		player.spigot().sendMessage(component);
		RaindropQuests.getInstance().settings.send.sendMessage(player,
				RaindropQuests.getInstance().settings.cm.getMessages().get("Info"),
				RaindropQuests.getInstance().settings.cm.getDiscord(),
				RaindropQuests.getInstance().settings.cm.getLogger(),
				RaindropQuests.getInstance().settings.cm.getBroadcast(),
				RaindropQuests.getInstance().settings.cm.getPlayer(),
				RaindropQuests.getInstance().settings.discords.get("Commands")
		);
	}
}

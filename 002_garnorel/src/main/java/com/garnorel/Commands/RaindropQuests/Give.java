/*
 * Grants either the configured custom currency or a mapped custom item to an online player. Both
 * overloads follow the same shape: exactly four arguments, a name check, then either a database
 * currency update or repeated inventory additions. Only the player overload checks a per-item
 * permission and sends success messages.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class Give extends SubCommand {

	@Override
	public String getName() {
		return "give";
	}

	@Override
	public String getDescription() {
		return "Give an item";
	}

	@Override
	public String getSyntax() {
		return "/" + RaindropQuests.getInstance().settings.prefix + " " + "give <PlayerName> <ItemName> <amount>";
	}

	@Override
	public void perform(Player player, String @NotNull [] args) {
		// The node is built from the raw item argument, so giving a map key of gem needs
		// RaindropQuests.command.give.gem.
		if (args.length == 4 && player.hasPermission("RaindropQuests.command.give." + args[2])) {
			// Name and item must not parse as integers and the amount must. An amount beyond the
			// int range fails parsing, so the command returns without any reply.
			if (checkInt(args[1]) || checkInt(args[2]) || !checkInt(args[3])) {
				return;
			}
			RaindropQuests.getInstance().getLogger().info("Running give command!");
			Player target = Bukkit.getPlayer(args[1]);
			if (target == null) {
				BaseComponent[] component = new ComponentBuilder("Target player not found").create();
				player.spigot().sendMessage(component);
				return;
			}
			// The currency name is matched ignoring case, while the item map lookup below is
			// case-sensitive.
			if (args[2].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
				DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
				// Reads the balance, adds the amount and writes it back; a negative amount lowers
				// the balance.
				db.setCurrency(target, db.getCurrency(target.getUniqueId().toString()) + Integer.parseInt(args[3]));
				BaseComponent[] component = new ComponentBuilder("Added " + RaindropQuests.getInstance().settings.customMoneyName + "!").create();
				player.spigot().sendMessage(component);
			}
			else {
				ItemStack item = RaindropQuests.getInstance().settings.customItemMap.get(args[2]);
				if (item == null) {
					BaseComponent[] component = new ComponentBuilder("Item not found").create();
					player.spigot().sendMessage(component);
					return;
				}
				// Each addItem call adds the whole stored stack, so an amount of 3 with a one-item
				// stack gives 3 items. Zero or negative amounts add nothing.
				for (int i = 0; i < Integer.parseInt(args[3]); i++) {
					target.getInventory().addItem(item);
				}
				BaseComponent[] component = new ComponentBuilder("Added " + args[2] + "!").create();
				player.spigot().sendMessage(component);
			}
		}
	}

	@Override
	public void perform(CommandSender sender, String @NotNull [] args) {
		if (args.length == 4) {
			if (checkInt(args[1]) || checkInt(args[2]) || !checkInt(args[3])) {
				return;
			}
			Player target = Bukkit.getPlayer(args[1]);
			if (target == null) {
				BaseComponent[] component = new ComponentBuilder("Target player not found").create();
				sender.spigot().sendMessage(component);
				return;
			}
			if (args[2].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
				DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
				db.setCurrency(target, db.getCurrency(target.getUniqueId().toString()) + Integer.parseInt(args[3]));
			} else {
				ItemStack item = RaindropQuests.getInstance().settings.customItemMap.get(args[2]);
				if (item == null) {
					BaseComponent[] component = new ComponentBuilder("Item not found").create();
					sender.spigot().sendMessage(component);
					return;
				}
				for (int i = 0; i < Integer.parseInt(args[3]); i++) {
					target.getInventory().addItem(item);
				}
			}
		}
	}

	/**
	 * Returns true when s parses as an int; null also gives false, as parseInt reports it with
	 * NumberFormatException.
	 */
	public boolean checkInt (String s){
		try{
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}
}

/*
 * Turns a named passive on or off for an online player in the database. The caller needs a
 * per-passive permission, the name must match a key of the settings passives map ignoring case,
 * and only players may run it.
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
import org.jetbrains.annotations.NotNull;

public class Passive extends SubCommand{

	@Override
	public String getName() {
		return "passive";
	}

	@Override
	public String getDescription() {
		return "Set a passive for a player";
	}

	@Override
	public String getSyntax() {
		return "/" + RaindropQuests.getInstance().settings.prefix + " " + "passive <PlayerName> <passive> <true/false>";
	}

	@Override
	public void perform(Player player, String @NotNull [] args) {
		if (args.length == 4 && player.hasPermission("RaindropQuests.command.passive." + args[2])) {
			// Only true, in any case, stores 1; any other fourth argument, such as false or yes,
			// stores 0.
			int x = 0;
			if (args[3].equalsIgnoreCase("true")) {
				x = 1;
			}
			Player target = Bukkit.getPlayer(args[1]);
			if (target == null) {
				return;
			}
			// None of the three parameters may parse as an integer. A failure here, like an
			// offline target, returns with no reply.
			if (checkInt(args[1]) || checkInt(args[2]) || checkInt(args[3])) {
				return;
			}
			for (String s : RaindropQuests.getInstance().settings.passives.keySet()) {
				if (args[2].equalsIgnoreCase(s)) {
					assert target != null;
					DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
					// The passive is written with the caller's spelling of args[2], not the map
					// key's casing.
					db.setPassive(target, args[2], x);
					BaseComponent[] component = new ComponentBuilder(args[2]).append(" set to ").append(args[3]).create();
					player.spigot().sendMessage(component);
				}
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


	public boolean checkInt (String s){
		try{
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}
}

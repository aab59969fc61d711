/*
 * Hands out melon wand items whose charge count and a random identifier are stored in the item's
 * persistent data. One ItemStack per command instance is rebuilt by updateWand before each
 * handout. perform picks charges and recipient from up to two parameters in either order,
 * defaulting to the caller and 10 charges.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class MelonWand extends SubCommand {

	/**
	 * The material comes from the auto-melon config, upper-cased for getMaterial, and falls back
	 * to STICK when no material has that name.
	 */
	private final ItemStack wand = new ItemStack(Objects.requireNonNullElse(Material.getMaterial(
			RaindropQuests.getInstance().settings.autoMelonsConfig.wandMaterial().toUpperCase()), Material.STICK));

	/**
	 * Gives the stack its meta at construction so it is a labelled wand even before any handout.
	 */
	public MelonWand() {
		updateWand(10);
	}

	@Override
	public String getName() {
		return "MelonWand";
	}

	@Override
	public String getDescription() {
		return "Gives the player a melon wand";
	}

	@Override
	public String getSyntax() {
		return "/" + RaindropQuests.getInstance().settings.prefix + " " + "MelonWand <Charges> <PlayerName>";
	}

	@Override
	public void perform(@NotNull Player player, String[] args) {
		if (player.hasPermission("RaindropQuests.command.MelonWand")) {
			if (args.length > 0) {
				// With one parameter, a number means charges for the caller; otherwise it is read
				// as a player name, and that player gets 10 charges.
				if (args.length == 2) {
					if (isInt(args[1])) {
						updateWand(Integer.parseInt(args[1]));
						player.getInventory().addItem(wand);
					} else {
						Player target = Bukkit.getPlayer(args[1]);
						if (target != null) {
							updateWand(10);
							target.getInventory().addItem(wand);
						} else {
							BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
							player.spigot().sendMessage(component);
						}
					}
				} else if (args.length == 3) {
					// With two parameters either order works: 5 then a name, or a name then 5,
					// both give that player a 5-charge wand.
					if (isInt(args[1])) {
						Player target = Bukkit.getPlayer(args[2]);
						if (target != null) {
							updateWand(Integer.parseInt(args[1]));
							target.getInventory().addItem(wand);
						} else {
							BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ")
									.append(getSyntax()).create();
							player.spigot().sendMessage(component);
						}
					} else {
						Player target = Bukkit.getPlayer(args[1]);
						if (target != null && isInt(args[2])) {
							updateWand(Integer.parseInt(args[2]));
							target.getInventory().addItem(wand);
						} else {
							BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
							player.spigot().sendMessage(component);
						}
					}
				} else {
					BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
					player.spigot().sendMessage(component);
				}
			} else {
				updateWand(10);
				player.getInventory().addItem(wand);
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

	public boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	/**
	 * Rewrites name, lore and persistent data on the shared stack. A charge of -1 shows as
	 * Unlimited in the lore, while -1 itself is stored under usage.
	 */
	public void updateWand(int charge) {
		ItemMeta meta = wand.getItemMeta();
		assert meta != null;
		meta.setDisplayName("Melon Wand");
		ArrayList<String> lore = new ArrayList<>();
		if (charge == -1) {
			lore.add("Charges: Unlimited");
		} else {
			lore.add("Charges: " + charge);
		}
		meta.setLore(lore);
		PersistentDataContainer data = meta.getPersistentDataContainer();
		data.set(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER, charge);
		// A new random UUID is written on every call, so the stack carries a fresh identifier
		// before each handout.
		String uuid = UUID.randomUUID().toString();
		data.set(new NamespacedKey(RaindropQuests.getInstance(), "UUID"), PersistentDataType.STRING, uuid);
		wand.setItemMeta(meta);
	}
}

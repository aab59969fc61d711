/*
 * Reports how many of a given potion type a player has, as stored in the configured database.
 * Players pass a permission gate that differs for themselves and for others. After that gate,
 * players and console senders share checkCommands, which checks the argument count, that the
 * target is online, and that the potion name matches a constant in either the PotionID or the
 * SplashPotionID enum.
 */
package com.garnorel.Commands.Potions;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Crafting.PotionID;
import com.garnorel.Crafting.SplashPotionID;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import java.util.Objects;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PotionCount extends SubCommand {

    @Override
    public String getName() {
        return "PotionCount";
    }

    @Override
    public String getDescription() {
        return "Get players potion count";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " " + "PotionCount <PlayerName> <PotionID>";
    }

    @Override
    public void perform(Player player, String[] args) {
        // Missing or unknown targets fall through to checkCommands, which reports the error
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        // An absent or offline name, or the caller's own name, needs only the self node; any other
        // online player needs the Others node. Without the matching node nothing is sent.
        if (target == null || target.getUniqueId().equals(player.getUniqueId())) {
            if (player.hasPermission("RaindropQuests.command.PotionCount")) {
                checkCommands(player, args);
            }
        } else {
            if (player.hasPermission("RaindropQuests.command.PotionCountOthers")) {
                checkCommands(player, args);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        checkCommands(sender, args);
    }

    /**
     * Expects exactly three elements, with args[1] the online player's name and args[2] the potion
     * type. Each failure sends one short reply to the sender.
     */
    private void checkCommands(CommandSender sender, String @NotNull [] args) {
        if (args.length == 3) {
            if (Bukkit.getPlayer(args[1]) != null){
                boolean found = false;
                String friendly = "Null";
                for (PotionID n : PotionID.values()) {
                    if (args[2].equalsIgnoreCase(n.name())) {
                        found = true;
                        friendly = n.getFriendlyName();
                        break;
                    }
                }
                // This loop runs even after a regular match, so a name present in both enums takes
                // the splash friendly name.
                for (SplashPotionID s : SplashPotionID.values()) {
                    if (args[2].equalsIgnoreCase(s.name())) {
                        found = true;
                        friendly = s.getFriendlyName();
                        break;
                    }
                }
                if (found) {
                    DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                    // The database key is args[2] with the caller's casing, not the enum
                    // constant's name.
                    int count = db.getPotionCount(Objects.requireNonNull(Bukkit.getPlayer(args[1])).getUniqueId()
							.toString(), args[2]);
                    // Reads as "[name] Potion Count: 3 Friendly", with the count in blue and the
                    // trailing text in white, since each append carries the previous formatting
                    // forward.
                    BaseComponent[] component = new ComponentBuilder("[")
							.append(args[1]).append("]")
							.append(" Potion Count: ")
							.append(String.valueOf(count)).color(ChatColor.BLUE)
							.append(" ").color(ChatColor.WHITE)
							.append(friendly).create();
					sender.spigot().sendMessage(component);
                } else {
                    BaseComponent[] component = new ComponentBuilder("Type not found").create();
					sender.spigot().sendMessage(component);
                }
            } else {
                BaseComponent[] component = new ComponentBuilder("Player not found").create();
				sender.spigot().sendMessage(component);
            }

        } else {
            BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
			sender.spigot().sendMessage(component);
        }
    }
}

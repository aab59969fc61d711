/*
 * Reports how many of a given potion type an online player has on record in the plugin's database.
 * Both entry points lead to checkCommands, which expects exactly three arguments and checks that
 * the named player is online. It then matches the type name, ignoring case, against the regular
 * and splash potion enums, queries the database chosen by the configured type, and sends a
 * one-line result. A player sender needs one permission to ask about themselves and another to ask
 * about anyone else.
 */
package com.garnorel.Commands.Potions;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Items.PotionID;
import com.garnorel.Items.SplashPotionID;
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
        return "/" + RaindropQuests.getInstance().settings.prefix + " PotionCount <PlayerName> <PotionID>";
    }

    @Override
    public void perform(Player player, String[] args) {
        // The target is looked up only to choose which permission applies. With fewer than two
        // arguments it stays null, so the "others" permission is required. A sender with neither
        // permission gets no reply at all.
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        if (target != null && target.getUniqueId().equals(player.getUniqueId())) {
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
        // Non-player senders skip the permission checks entirely.
        checkCommands(sender, args);
    }

    private void checkCommands(CommandSender sender, @NotNull String[] args) {
        if (args.length == 3) {
            if (Bukkit.getPlayer(args[1]) == null) {
                BaseComponent[] component = new ComponentBuilder("Player not found").create();
                sender.spigot().sendMessage(component);
            } else {
                boolean found = false;
                String friendly = "Null";
                for (PotionID p : PotionID.values()) {
                    if (args[2].equalsIgnoreCase(p.name())) {
                        found = true;
                        friendly = p.getFriendlyName();
                        break;
                    }
                }
                // The splash scan still runs after a regular match, so a name found in both enums
                // takes the splash friendly name.
                for (SplashPotionID s : SplashPotionID.values()) {
                    if (args[2].equalsIgnoreCase(s.name())) {
                        found = true;
                        friendly = s.getFriendlyName();
                        break;
                    }
                }
                if (!found) {
                    BaseComponent[] component = new ComponentBuilder("Type not found").create();
                    sender.spigot().sendMessage(component);
                } else {
                    DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                    // The raw argument, not the enum constant name, is passed as the type key, so
                    // its case is whatever the sender typed. requireNonNull throws if the player
                    // logged off after the check above.
                    int count = db.getPotionCount(Objects.requireNonNull(Bukkit.getPlayer(args[1])).getUniqueId().toString(), args[2]);
                    BaseComponent[] component = new ComponentBuilder("[").append(args[1]).append("]")
                            .append(" Potion Count: ").append(String.valueOf(count)).color(ChatColor.BLUE).append(" ")
                            .color(ChatColor.WHITE).append(friendly).create();
                    sender.spigot().sendMessage(component);
                }
            }
        } else {
            BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
            sender.spigot().sendMessage(component);
        }
    }
}

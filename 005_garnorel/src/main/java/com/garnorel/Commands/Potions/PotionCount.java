/*
 * Reports how many potions of one type an online player has recorded in the potion table. The
 * player overload chooses the permission by target: PotionCount when the named player is the
 * sender, and PotionCountOthers otherwise, including when no target is online. Console senders
 * skip permissions entirely. checkCommands validates the arguments, the player and the type, reads
 * the count and replies, and then a player sender triggers the PotionCount relay message.
 */
package com.garnorel.Commands.Potions;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.Interfaces.DBInterface2;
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
    public void perform(@NotNull Player player, String @NotNull [] args) {
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        // Compares UUIDs, so a lookup naming the sender counts as a self lookup.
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
        checkCommands(sender, args);
    }

    private void checkCommands(@NotNull CommandSender sender, String @NotNull [] args) {
        // Layout is PotionCount <player> <type>, and any other argument count shows the syntax.
        if (args.length != 3) {
            // notification when invalid arguments are provided
            BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
            sender.spigot().sendMessage(component);
            return;
        }

        // Checks if the player is on the server
        if (Bukkit.getPlayer(args[1]) == null) {
            BaseComponent[] component = new ComponentBuilder("Player not found").create();
            sender.spigot().sendMessage(component);
            return;
        }

        boolean found = false;
        String friendly = "Null";

        // The type is matched case-insensitively against PotionID names, then against
        // SplashPotionID names. When both enums hold the name, the splash friendly name is kept
        // because its loop runs second.
        for (PotionID p : PotionID.values()) {
            if (args[2].equalsIgnoreCase(p.name())) {
                found = true;
                friendly = p.getFriendlyName();
                break;
            }
        }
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
            return;
        }

        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;

        // The column is named by args[2] exactly as typed, not by the matched enum's own spelling.
        int count = db2.getIntColumn(db2.getPotionTable(), args[2], "uuid", Objects.requireNonNull(Bukkit.getPlayer(args[1])).getUniqueId().toString());

        // Builds a line such as "[Alex] Potion Count: 4 <friendly name>", with the count in blue
        // and the text after it in white.
        BaseComponent[] component = new ComponentBuilder("[")
                .append(args[1]).append("]")
                .append(" Potion Count: ")
                .append(String.valueOf(count)).color(ChatColor.BLUE)
                .append(" ").color(ChatColor.WHITE)
                .append(friendly)
                .create();
        sender.spigot().sendMessage(component);
        if(sender instanceof Player) {
            Player player = (Player) sender;
            RaindropQuests.getInstance().settings.send.sendMessage(player,
                    RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("PotionCount"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }
}

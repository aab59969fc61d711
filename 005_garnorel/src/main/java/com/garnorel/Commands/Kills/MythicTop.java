/*
 * Shows Mythic mob kill counts: either every player's count for one mob type, or one online
 * player's count for every mob type. runCommand first treats args[1] as an online player's name
 * and otherwise matches it against the configured mythic mob types. Counts are read from the
 * counter table, where each lowercased mob type is a column keyed by uuid. They are gathered into
 * a descending TreeMap that KillTop renders. When the sender is a player, the MythicTop relay
 * message follows every call, whatever the argument count.
 */
package com.garnorel.Commands.Kills;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class MythicTop extends SubCommand {
    @Override
    public String getName() {
        return "MythicTop";
    }

    @Override
    public String getDescription() {
        return "Get top stats for player or mob";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " MythicTop {player_name | mob_name}";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // The permission is checked only here; the CommandSender overload goes straight to
        // runCommand.
        if (player.hasPermission("RaindropQuests.command.MythicTop")) {
            runCommand(player, args);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        runCommand(sender, args);
    }

    public void runCommand(@NotNull CommandSender sender, String @NotNull [] args) {
        // args[1] holds the name, so zero or one argument cannot name a player or mob.
        if (args.length <= 1) {
            BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(" | ").append(getSyntax()).create();
            sender.spigot().sendMessage(component);
        } else if (args.length == 2) {
            Player p = Bukkit.getPlayer(args[1]);
            DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
            // getPlayer finds only online players, so an offline player's name is tried as a mob
            // type instead.
            if (p == null) {
                List<String> result = RaindropQuests.getInstance().settings.mythicMobTypes.stream().map(String::toLowerCase).toList();
                if(result.contains(args[1].toLowerCase())) {
                    // Keyed by kill count in descending order; players with the same count share
                    // one entry. For example, counts 5, 5, 3 leave two entries.
                    TreeMap<Integer, String> map = new TreeMap<>(Collections.reverseOrder());
                    // Every uuid in the counter table is listed, including players now offline;
                    // their names come from the offline player record.
                    ArrayList<String> list = db2.getAllPrimaryValues(db2.getCounterTable(), "uuid");
                    for (String s : list) {
                        String name = Bukkit.getOfflinePlayer(UUID.fromString(s)).getName();
                        // compute joins names that share a count: Alex and Sam both at 5 become
                        // the single entry "Alex, Sam" under 5.
                        map.compute(db2.getIntColumn(db2.getCounterTable(), args[1].toLowerCase(), "uuid", s), (k, v) -> v == null ? name : v + ", " + name);
                    }
                    BaseComponent[] component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
                    sender.spigot().sendMessage(component);
                    prepareHeaderMob(sender, map, args);
                } else {
                    BaseComponent[] component = new ComponentBuilder("Mob or player not found: ").append(args[1]).create();
                    sender.spigot().sendMessage(component);
                }
            } else {
                // Same descending map, but keyed per mob type for this player, so mob types with
                // equal counts share one entry.
                TreeMap<Integer, String> map = new TreeMap<>(Collections.reverseOrder());
                for (String str : RaindropQuests.getInstance().settings.mythicMobTypes) {
                    // merge joins mob types that share a count, for example two types both at 0
                    // become "TypeA, TypeB" under 0, using the configured spelling.
                    map.merge(db2.getIntColumn(db2.getCounterTable(), str.toLowerCase(), "uuid", p.getUniqueId().toString()), str, (a, b) -> a + ", " + b);
                }
                BaseComponent[] component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
                sender.spigot().sendMessage(component);
                component = new ComponentBuilder("TOP MYTHIC STATS - ").color(ChatColor.RED).append(args[1]).color(ChatColor.BLUE).create();
                sender.spigot().sendMessage(component);
                KillTop.prepareListPlayer(sender, map);
            }
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            RaindropQuests.getInstance().settings.send.sendMessage(player,
                    RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("MythicTop"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    private void prepareHeaderMob(CommandSender sender, TreeMap<Integer, String> map, String @NotNull [] args) {
        // Worked example: "ancient_skeleton_king" becomes "Ancient skeleton king", then the next
        // line capitalizes the word after the first space, giving "Ancient Skeleton king". With no
        // space, indexOf returns -1 and the next line rebuilds the same string.
        String str = args[1].substring(0, 1).toUpperCase() + args[1].substring(1).toLowerCase().replace('_', ' ');
        str = str.substring(0, str.indexOf(' ') + 1) + str.substring(str.indexOf(' ') + 1, str.indexOf(' ') + 2).toUpperCase() + str.substring(str.indexOf(' ') + 2);
        BaseComponent[] component = new ComponentBuilder("TOP STATS - ").color(ChatColor.RED).append(str).color(ChatColor.BLUE).create();
        KillTop.prepareHeader(sender, map, component);
    }

}

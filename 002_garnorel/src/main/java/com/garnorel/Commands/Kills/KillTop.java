/*
 * Shows vanilla mob kill leaderboards in one of two views, chosen by the single argument. An
 * online player's name lists that player's count for each configured mob type. Otherwise a
 * configured mob type lists every stored player's count for that mob. Both views collect counts
 * into a TreeMap ordered from highest to lowest, join names that share a count with commas, and
 * print through prepareHeader or prepareListPlayer into prepareList. MythicTop reuses these static
 * printers, so both commands share one layout.
 */
package com.garnorel.Commands.Kills;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import io.lumine.mythic.bukkit.MythicBukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class KillTop extends SubCommand {

    @Override
    public String getName() {
        return "KillTop";
    }

    @Override
    public String getDescription() {
        return "Get top stats for player or mob";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix +" KillTop {player_name | mob_name}";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.KillTop")) {
            runCommand(player, args);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // The console path runs without a permission check.
        runCommand(sender, args);
    }

    public void runCommand(CommandSender sender, String @NotNull [] args) {
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        // Only exactly two arguments, the subcommand plus one name, produce output; three or more
        // are ignored without a message.
        if (args.length <= 1) {
            BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(" | ").append(getSyntax()).create();
            sender.spigot().sendMessage(component);
        } else if (args.length == 2) {
            // The online-player check comes first, so a player whose name equals a mob type gets
            // the per-player view.
            Player p = Bukkit.getPlayer(args[1]);
            if (p == null) {
                List<String> result = RaindropQuests.getInstance().settings.vanillaMobsTypes.stream().map(String::toLowerCase).toList();
                if (result.contains(args[1].toLowerCase())) {

                    ArrayList<String> list = db.getAllPlayers();
                    // Reverse ordering puts the highest count first, and since keys are counts
                    // each distinct count holds a single entry.
                    TreeMap<Integer, String> map = new TreeMap<>(Collections.reverseOrder());
                    for (String s : list) {
                        // compute appends to an existing value, so ties are kept: Alice 5, Bob 5
                        // and Carl 2 give {5: "Alice, Bob", 2: "Carl"}. Stored ids are UUID
                        // strings, turned back into names through the offline player lookup.
                        map.compute(db.getKillCount(s, args[1].toLowerCase()), (k, v) -> v == null ? (Objects.requireNonNull(Bukkit.getOfflinePlayer(UUID.fromString(s)))).getName() : v + ", " + (Objects.requireNonNull(Bukkit.getOfflinePlayer(UUID.fromString(s)))).getName());
                    }
                    BaseComponent[] component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
                    sender.spigot().sendMessage(component);
                    // Underscores become spaces and the first letter is upper-cased, then the
                    // letter after the first space is upper-cased too. So "CAVE_SPIDER" becomes
                    // "Cave spider" and then "Cave Spider". With no space, indexOf is -1 and
                    // "zombie" simply becomes "Zombie".
                    String str = args[1].substring(0, 1).toUpperCase() + args[1].substring(1).toLowerCase().replace('_', ' ');
                    str = str.substring(0, str.indexOf(' ') + 1) + str.substring(str.indexOf(' ') + 1, str.indexOf(' ') + 2).toUpperCase() + str.substring(str.indexOf(' ') + 2);
                    component = new ComponentBuilder("TOP STATS - ").color(ChatColor.RED).append(str).color(ChatColor.BLUE).create();
                    prepareHeader(sender, map, component);

                }else {
                    BaseComponent[] component = new ComponentBuilder("Mob or player not found: ").append(args[1]).create();
                    sender.spigot().sendMessage(component);
                }
            } else {
                TreeMap<Integer, String> map = new TreeMap<>(Collections.reverseOrder());
                for (String str : RaindropQuests.getInstance().settings.vanillaMobsTypes) {
                    // Here the values are mob type names as configured, not player names, each
                    // queried against this player's UUID.
                    map.compute(db.getKillCount(p.getUniqueId().toString(), str), (k, v) -> v == null ? str : v + ", " + str);
                }
                BaseComponent[] component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
                sender.spigot().sendMessage(component);
                component = new ComponentBuilder("TOP MOB STATS - ").color(ChatColor.RED).append(args[1]).color(ChatColor.BLUE).create();
                sender.spigot().sendMessage(component);
                prepareListPlayer(sender, map);
            }
        }
    }

    /**
     * Prints a rule and then the list; callers send the title first, so the result matches
     * prepareHeader's layout.
     */
    public static void prepareListPlayer(@NotNull CommandSender sender, @NotNull TreeMap<Integer, String> map) {
        BaseComponent[] components = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
        sender.spigot().sendMessage(components);
        prepareList(sender, map);
    }

    /**
     * Sends the given title, then a rule, then the list, reusing the component parameter for the
     * rule.
     */
    public static void prepareHeader(@NotNull CommandSender sender, TreeMap<Integer, String> map, BaseComponent[] component) {
        sender.spigot().sendMessage(component);
        component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
        sender.spigot().sendMessage(component);
        prepareList(sender, map);
    }

    /**
     * Prints at most 10 entries in the map's order. Zero counts are skipped and do not use up a
     * slot. Each name is shown as a MythicMobs display name if one matches, otherwise as the
     * simple class name of the EntityType with that upper-cased name, otherwise as given.
     */
    private static void prepareList(CommandSender sender, @NotNull TreeMap<Integer, String> map) {
        int count = 0;
        for (int i : map.keySet()) {
            if (count == 10) {
                break;
            }
            if (i == 0) {
                continue;
            }
            String str;
            // A joined tie such as "zombie, skeleton" is not an EntityType constant, so valueOf
            // throws and the catch prints the text unchanged.
            if (MythicBukkit.inst().getMobManager().getMythicMob(map.get(i)).isPresent()) {
                str = String.valueOf(MythicBukkit.inst().getMobManager().getMythicMob(map.get(i)).get().getDisplayName());
            } else {
                try {
                    // For a single vanilla type such as "zombie", the shown name is the simple
                    // name of its entity class rather than the configured text.
                    str = Objects.requireNonNull(EntityType.valueOf(map.get(i).toUpperCase()).getEntityClass()).getSimpleName();
                } catch (IllegalArgumentException e) {
                    str = map.get(i);
                }
            }
            BaseComponent[] component = new ComponentBuilder("| ").color(ChatColor.YELLOW).append(str).color(ChatColor.WHITE).append(": ").append(String.valueOf(i)).color(ChatColor.BLUE).create();
            sender.spigot().sendMessage(component);
            count++;
        }
        BaseComponent[] component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
        sender.spigot().sendMessage(component);
    }

}

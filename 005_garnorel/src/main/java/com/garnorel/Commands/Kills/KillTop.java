/*
 * Prints ranked kill statistics in one of two forms, chosen by the single argument. If the
 * argument names an online player, it lists that player's counts for every configured vanilla mob
 * type; otherwise, if it matches a vanilla type, it lists every player's count for that type. Both
 * forms build a descending TreeMap from count to a comma-joined label, print a yellow-ruled header
 * and pass the map to prepareList, which prints at most ten non-zero rows. Player senders need the
 * KillTop permission, and every run they make is logged through the plugin's send helper.
 */
package com.garnorel.Commands.Kills;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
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
        return "/" + RaindropQuests.getInstance().settings.prefix + " KillTop {player_name | mob_name}";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.KillTop")) {
            runCommand(player, args);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        runCommand(sender, args);
    }

    /**
     * An online player name wins over a mob type with the same spelling, because the player lookup
     * happens first. More than one argument after the subcommand name matches neither branch and
     * prints nothing, though a player sender is still logged.
     */
    public void runCommand(CommandSender sender, String @NotNull [] args){
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        BaseComponent[] component;
        if (args.length <= 1) { //Check if no arguments are passed
            component = new ComponentBuilder("Invalid arguments: ").append(" | ").append(getSyntax()).create();
            sender.spigot().sendMessage(component);
        } else if (args.length == 2) { //Check if one argument is passed
            Player p = Bukkit.getPlayer(args[1]); //Check if player name is valid
            if (p == null) {
                List<String> result = RaindropQuests.getInstance().settings.vanillaMobsTypes.stream().map(String::toLowerCase).toList();
                if (result.contains(args[1].toLowerCase())) {
                    // Every UUID in the counter table is ranked, including players who are
                    // offline.
                    ArrayList<String> list = db2.getAllPrimaryValues(db2.getCounterTable(), "uuid");
                    // Keyed by count in descending order, so the highest counts come first.
                    // Names with the same count share one entry.
                    TreeMap<Integer, String> map = new TreeMap<>(Collections.reverseOrder());
                    for (String s : list) {
                        String name = Bukkit.getOfflinePlayer(UUID.fromString(s)).getName();
                        // The column name is the argument lower-cased, so the lookup does not
                        // depend on how the type was typed.
                        map.compute(db2.getIntColumn(db2.getCounterTable(), args[1].toLowerCase(), "uuid", s), (k, v) -> v == null ? name : v + ", " + name);
                    }
                    component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
                    sender.spigot().sendMessage(component);
                    // Title-cases the type for the header: "ENDER_DRAGON" becomes "Ender dragon"
                    // here and "Ender Dragon" after the next line.
                    String str = args[1].substring(0, 1).toUpperCase() + args[1].substring(1).toLowerCase().replace('_', ' ');
                    // Only the letter after the first space is capitalised. With no space, indexOf
                    // gives -1 and the pieces rebuild the string unchanged, so "Zombie" stays
                    // "Zombie".
                    str = str.substring(0, str.indexOf(' ') + 1) + str.substring(str.indexOf(' ') + 1, str.indexOf(' ') + 2).toUpperCase() + str.substring(str.indexOf(' ') + 2);
                    component = new ComponentBuilder("TOP STATS - ").color(ChatColor.RED).append(str).color(ChatColor.BLUE).create();

                    prepareHeader(sender, map, component);
                } else {
                    component = new ComponentBuilder("Mob or player not found: ").append(args[1]).create();
                    sender.spigot().sendMessage(component);
                }
            } else {
                // Mob types with equal counts merge into one label, so all types the player has
                // never killed collapse under key 0, which prepareList skips.
                TreeMap<Integer, String> map = new TreeMap<>(Collections.reverseOrder());
                for(String str : RaindropQuests.getInstance().settings.vanillaMobsTypes){
                    map.merge(db2.getIntColumn(db2.getCounterTable(), str.toLowerCase(), "uuid", p.getUniqueId().toString()), str, (a, b) -> a + ", " + b);
                }

                component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
                sender.spigot().sendMessage(component);
                component = new ComponentBuilder("TOP MOB STATS - ").color(ChatColor.RED).append(args[1]).color(ChatColor.BLUE).create();
                sender.spigot().sendMessage(component);
                prepareListPlayer(sender, map);
            }
        }


        //Check if sender is able to discord message
        if (sender instanceof Player player) {
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("KillTop"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    /**
     * Adds the rule that the mob-type branch gets from prepareHeader, so both forms print the same
     * pattern of rules around the list.
     */
    public static void prepareListPlayer(@NotNull CommandSender sender, @NotNull TreeMap<Integer, String> map){
        BaseComponent[] component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
        sender.spigot().sendMessage(component);
        prepareList(sender, map);
    }


    /**
     * Sends the given header, then a rule, then the list; the caller builds the header because the
     * mob-type branch formats its own title.
     */
    public static void prepareHeader(@NotNull CommandSender sender, TreeMap<Integer, String> map, BaseComponent[] component){
        sender.spigot().sendMessage(component);
        component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
        sender.spigot().sendMessage(component);
        prepareList(sender, map);
    }

    /**
     * Walks counts from highest to lowest. The ten-row cap counts only printed rows, and a zero
     * count is skipped without using a slot.
     */
    private static void prepareList(CommandSender sender, @NotNull TreeMap<Integer, String> map){
        int count = 0;
        for (int i : map.keySet()) {
            if (count == 10) break; // limit to 10
            if (i == 0) continue;
            //Get display name
            String str;
            // A label that names a MythicMobs mob is shown by its display name. Otherwise it is
            // tried as a Bukkit EntityType, so "zombie" becomes the simple name of its entity
            // interface, "Zombie".
            if(MythicBukkit.inst().getMobManager().getMythicMob(map.get(i)).isPresent()){
                str = String.valueOf(MythicBukkit.inst().getMobManager().getMythicMob(map.get(i)).get().getDisplayName());
            } else {
                try {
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

/*
 * Mythic-mob counterpart of KillTop, driven by one argument. An online player's name lists that
 * player's count for each configured MythicMobs type. A type from settings.mythicMobTypes instead
 * lists every stored player's count for it. Counts go into a TreeMap ordered highest first, with
 * equal counts merged by putJoined, and printing reuses KillTop's static helpers so both commands
 * share one layout.
 */
package com.garnorel.Commands.Kills;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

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
        return "/" + RaindropQuests.getInstance().settings.prefix +" MythicTop {player_name | mob_name}";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.MythicTop")) {
            runCommand(player, args);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        runCommand(sender, args);
    }

    public void runCommand(CommandSender sender, String @NotNull [] args) {
        // Only a single name argument is handled; more than one is ignored without a reply.
        if (args.length <= 1) {
            BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(" | ").append(getSyntax()).create();
            sender.spigot().sendMessage(component);
        } else if (args.length == 2) {
            Player p = Bukkit.getPlayer(args[1]);
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
            if (p == null) {
                // Type matching lowercases both sides, and the database is then queried with the
                // lowercased argument.
                List<String> result = RaindropQuests.getInstance().settings.mythicMobTypes.stream().map(String::toLowerCase).toList();
                if (result.contains(args[1].toLowerCase())) {
                    TreeMap<Integer, String>  map = new TreeMap<>(Collections.reverseOrder());
                    ArrayList<String> list = db.getAllPlayers();
                    for (String s: list) {
                        // Each id from getAllPlayers is parsed as a UUID string and turned back
                        // into a name through the offline player lookup; UUID.fromString throws on
                        // any id not in that form.
                        putJoined(map, db.getKillCount(s, args[1].toLowerCase()), (Objects.requireNonNull(Bukkit.getOfflinePlayer(UUID.fromString(s)))).getName());
                    }
                    BaseComponent[] component= new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
                    sender.spigot().sendMessage(component);
                    prepareHeaderMob(sender, map, args);
                } else {
                    BaseComponent[] component = new ComponentBuilder("Mob or player not found: ").append(args[1]).create();
                    sender.spigot().sendMessage(component);
                }
            } else {
                TreeMap<Integer, String> map = new TreeMap<>(Collections.reverseOrder());
                // Unlike MythicCount, this loop does not skip a "player" entry, so it is queried
                // like any other type.
                for (String str : RaindropQuests.getInstance().settings.mythicMobTypes) {
                    putJoined(map, db.getKillCount(p.getUniqueId().toString(), str), str);
                }
                BaseComponent[] component = new ComponentBuilder("----------------------------------------").color(ChatColor.YELLOW).create();
                sender.spigot().sendMessage(component);
                component = new ComponentBuilder("TOP MYTHIC STATS - ").color(ChatColor.RED).append(args[1]).color(ChatColor.BLUE).create();
                sender.spigot().sendMessage(component);
                KillTop.prepareListPlayer(sender, map);
            }
        }
    }

    private void prepareHeaderMob(CommandSender sender, TreeMap<Integer, String> map, String @NotNull [] args) {
        // Uses the same title casing as KillTop: "SKELETON_KING" becomes "Skeleton king" and then
        // "Skeleton King". Only the letter after the first space is upper-cased.
        String str = args[1].substring(0,1).toUpperCase() + args[1].substring(1).toLowerCase().replace('_', ' ');
        str = str.substring(0,str.indexOf(' ')+1) + str.substring(str.indexOf(' ')+1, str.indexOf(' ')+2).toUpperCase() + str.substring(str.indexOf(' ')+2);
        BaseComponent[] component = new ComponentBuilder("TOP STATS - ").color(ChatColor.RED).append(str).color(ChatColor.BLUE).create();
        // prepareHeader sends this title between the rule the caller already printed and another
        // rule, then the list.
        KillTop.prepareHeader(sender, map, component);
    }

    /**
     * Adds a name under the given count, joining it to any names already stored with that count.
     */
    private static void putJoined(TreeMap<Integer, String> map, Integer count, String name) {
        // Reading and then putting gives the same merge that KillTop gets from compute: adding Bob
        // with 5 to {5: "Alice"} stores "Alice, Bob".
        String prev = map.get(count);
        map.put(count, prev == null ? name : prev + ", " + name);
    }
}

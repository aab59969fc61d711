/*
 * Reports one online player's kill count for one MythicMobs type, following the same flow as
 * KillCount. perform picks a permission by whether the target is the sender. checkCommands then
 * checks the argument count, the target and the type before reading the database. The differences
 * are that types come from settings.mythicMobTypes, and that the shown name becomes the MythicMobs
 * display name when the mob manager knows the type.
 */
package com.garnorel.Commands.Kills;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import io.lumine.mythic.bukkit.MythicBukkit;

import java.util.Objects;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class MythicCount extends SubCommand {

    @Override
    public String getName() {
        return "MythicCount";
    }

    @Override
    public String getDescription() {
        return "Get kill count of a mythic mob";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix +" MythicCount <PlayerName> <MobName>";
    }

    @Override
    public void perform(@NotNull Player player, String @NotNull [] args) {
        // Self lookups need MythicCount. Anything else, including a missing or offline target,
        // needs MythicCountOthers, and without it the command is silent.
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        if (target != null && target.getUniqueId().equals(player.getUniqueId())){
            if (player.hasPermission("RaindropQuests.command.MythicCount")) {
                checkCommands(player, args);
            }
        } else {
            if (player.hasPermission("RaindropQuests.command.MythicCountOthers")) {
                checkCommands(player, args);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        checkCommands(sender, args);
    }

    private void checkCommands(CommandSender sender, String @NotNull [] args) {
        if (args.length != 3) {
            BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
            sender.spigot().sendMessage(component);
            return;
        }

        if (Bukkit.getPlayer(args[1]) == null) {
            BaseComponent[] component = new ComponentBuilder("Player not found").create();
            sender.spigot().sendMessage(component);
            return;
        }

        boolean found = false;
        for (String s : RaindropQuests.getInstance().settings.mythicMobTypes) {
            // Entries equal to "player" are skipped, so asking for the player type through this
            // command always ends in "Type not found".
            if (!s.equalsIgnoreCase("player")) {
                if (args[2].equalsIgnoreCase(s)) {
                    found = true;
                    break;
                }
            }
        }

        if (!found) {
            BaseComponent[] component = new ComponentBuilder("Type not found").create();
            sender.spigot().sendMessage(component);
            return;
        }

        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        // The count is read with the type as typed, and only the label below is swapped for the
        // display name. For example, a count of 3 prints "[Steve]  Mythic Kill Count: 3 " followed
        // by that name.
        int count = db.getKillCount(Objects.requireNonNull(Bukkit.getPlayer(args[1])).getUniqueId().toString(), args[2]);
        String str = args[2];
        if (MythicBukkit.inst().getMobManager().getMythicMob(args[2]).isPresent()) {
            str = String.valueOf(MythicBukkit.inst().getMobManager().getMythicMob(args[2]).get().getDisplayName());
        }
        BaseComponent[] component = new ComponentBuilder("[").append(args[1]).append("] ").append(" Mythic Kill Count: ").append(String.valueOf(count)).append(" ").append(str).create();
        sender.spigot().sendMessage(component);

    }
}

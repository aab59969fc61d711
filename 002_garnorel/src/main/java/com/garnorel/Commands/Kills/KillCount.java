/*
 * Reports how many times one online player has killed one vanilla mob type, read from the
 * configured database. Player senders pass a permission gate in perform, and then player and
 * console senders share checkCommands. That method validates the argument count, the target's
 * presence and the mob type before it queries. Arguments arrive as subcommand name, player name
 * and mob name, so args[1] and args[2] carry the data.
 */
package com.garnorel.Commands.Kills;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import java.util.Objects;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class KillCount extends SubCommand {
    @Override
    public String getName() {
        return "KillCount";
    }

    @Override
    public String getDescription() {
        return "Get kill count of a vanilla mob";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix +" KillCount <PlayerName> <MobName>";
    }

    @Override
    public void perform(@NotNull Player player, String @NotNull [] args) {
        // A sender looking up themselves needs KillCount. Any other case, including a missing name
        // or an offline target, needs KillCountOthers, and without the needed permission nothing
        // is sent.
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        if (target != null && target.getUniqueId().equals(player.getUniqueId())){
            if (player.hasPermission("RaindropQuests.command.KillCount")) {
                checkCommands(player, args);
            }
        } else {
            if (player.hasPermission("RaindropQuests.command.KillCountOthers")) {
                checkCommands(player, args);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Console senders reach checkCommands with no permission check.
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
        // The mob type is matched case-insensitively against settings.vanillaMobsTypes, but the
        // database query below uses args[2] exactly as typed.
        for (String s : RaindropQuests.getInstance().settings.vanillaMobsTypes) {
            if (args[2].equalsIgnoreCase(s)) {
                found = true;
                break;
            }
        }

        if (!found) {
            BaseComponent[] component = new ComponentBuilder("Type not found").create();
            sender.spigot().sendMessage(component);
            return;
        }

        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        int count = db.getKillCount(Objects.requireNonNull(Bukkit.getPlayer(args[1])).getUniqueId().toString(), args[2]);
        BaseComponent[] component;
        // A type of "player" is labelled as a PVP count. For example, "KillCount Steve zombie"
        // with 5 kills prints "[Steve] Mob Count: 5 zombie".
        if (args[2].equalsIgnoreCase("player")) {
            component = new ComponentBuilder("[").append(args[1]).append("]").append(" PVP Count: ").append(String.valueOf(count)).append(" ").append(args[2]).create();
        } else {
            component = new ComponentBuilder("[").append(args[1]).append("]").append(" Mob Count: ").append(String.valueOf(count)).append(" ").append(args[2]).create();
        }
        sender.spigot().sendMessage(component);

    }
}

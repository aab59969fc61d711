/*
 * Reports how many times a named online player has killed a given vanilla mob type, or how many
 * players they have killed when the type is "player". A player sender must pass a permission check
 * that differs for querying themselves and querying someone else. checkCommands then validates the
 * argument count, the target and the type, and reads the count from the counter table keyed by the
 * player's UUID. For player senders it also logs the use through the plugin's send helper.
 */
package com.garnorel.Commands.Kills;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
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
        return "/" + RaindropQuests.getInstance().settings.prefix + " KillCount <PlayerName> <MobName>";
    }

    /**
     * args[1] holds the target name and args[2] the mob type; a missing or offline target returns
     * the syntax line before any permission check.
     */
    @Override
    public void perform(@NotNull Player player, String @NotNull [] args) {
        //Check if player name is valid
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        if (target == null) {
            player.spigot().sendMessage(new ComponentBuilder(getSyntax()).create());
            return;
        }
        // Comparing UUIDs picks the permission: KillCount for one's own stats, KillCountOthers for
        // another player's. A sender lacking it gets no reply.
        if (target.getUniqueId().equals(player.getUniqueId())) {
            //Check if sender has permission
            if (player.hasPermission("RaindropQuests.command.KillCount")) {
                checkCommands(player, args);
            }
        } else {
            if (player.hasPermission("RaindropQuests.command.KillCountOthers") ) {
                checkCommands(player, args);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Non-player senders skip the permission check and go straight to validation.
        checkCommands(sender, args);
    }


    private void checkCommands(CommandSender sender, String @NotNull [] args) {
        //Check if syntax is valid
        if (args.length != 3) {
            BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
            sender.spigot().sendMessage(component);
            return;
        }
        //Check if player name is valid
        if (Bukkit.getPlayer(args[1]) == null) {
            BaseComponent[] component = new ComponentBuilder("Player not found").create();
            sender.spigot().sendMessage(component);
            return;
        }
        //Check if mob type is known
        boolean found = false;
        // The type is matched case-insensitively against the configured vanilla list, but the
        // database column is queried with args[2] exactly as typed.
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
        //Look up the kill count in the database
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        int count = db2.getIntColumn(db2.getCounterTable(), args[2], "uuid", Objects.requireNonNull(Bukkit.getPlayer(args[1])).getUniqueId().toString());
        BaseComponent[] component;
        // The "player" column holds player kills, so it is labelled PVP Count; any other type
        // prints, for example, "[name] Mob Count: 12 zombie".
        if (args[2].equalsIgnoreCase("player")) {
            component = new ComponentBuilder("[").append(args[1]).append("]").append(" PVP Count: ").append(String.valueOf(count)).append(" ").append(args[2]).create();
        } else {
            component = new ComponentBuilder("[").append(args[1]).append("]").append(" Mob Count: ").append(String.valueOf(count)).append(" ").append(args[2]).create();
        }
        sender.spigot().sendMessage(component);
        //Check if sender is able to discord message
        if (sender instanceof Player player) {
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("KillCount"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }
}

/*
 * Reports how many times a named online player has killed a given MythicMobs type. It mirrors the
 * vanilla kill-count command: a player sender needs MythicCount for their own stats or
 * MythicCountOthers for someone else's. checkCommands then checks for three arguments, an online
 * target and a type from the configured mythic list, and reads the count from the counter table by
 * UUID. It prints the count under the mob's display name when MythicMobs knows the mob.
 */
package com.garnorel.Commands.Kills;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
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
        return "/" + RaindropQuests.getInstance().settings.prefix + " MythicCount <PlayerName> <MobName>";
    }

    /**
     * A missing or offline target returns the syntax line before permissions are checked; after
     * that, a sender without the matching permission gets no reply.
     */
    @Override
    public void perform(@NotNull Player player, String @NotNull [] args) {
        //Check if player name is valid
        Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
        if (target == null) {
            player.spigot().sendMessage(new ComponentBuilder(getSyntax()).create());
            return;
        }
        if (target.getUniqueId().equals(player.getUniqueId())) {
            //Check if sender has permission
            if (player.hasPermission("RaindropQuests.command.MythicCount")) {
                checkCommands(player, args);
            }
        } else {
            if (player.hasPermission("RaindropQuests.command.MythicCountOthers") ) {
                checkCommands(player, args);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Non-player senders reach validation directly, with no permission check.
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
        for (String s : RaindropQuests.getInstance().settings.mythicMobTypes) {
            // Any "player" entry in the mythic list is skipped, so player-kill counts cannot be
            // read through this command even if that name is configured.
            if (s.equalsIgnoreCase("player")) continue;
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
        //If mythic mob use display name
        String str = args[2];
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // The column is the type as the sender typed it; the case-insensitive match above does not
        // normalise it.
        int count = db2.getIntColumn(db2.getCounterTable(), str, "uuid", Objects.requireNonNull(Bukkit.getPlayer(args[1])).getUniqueId().toString());

        // The display name replaces the raw type only in the printed line, after the count has
        // already been read.
        if(MythicBukkit.inst().getMobManager().getMythicMob(args[2]).isPresent()){
            str = String.valueOf(MythicBukkit.inst().getMobManager().getMythicMob(args[2]).get().getDisplayName());
        }

        // String.valueOf turns a null display name into the text "null", and in that case neither
        // the reply nor the send helper call happens.
        if (str != null && !str.equalsIgnoreCase("null")) {
            BaseComponent[] component = new ComponentBuilder("[").append(args[1]).append("] ").append(" Mythic Kill Count: ").append(String.valueOf(count)).append(" ").append(str).create();
            sender.spigot().sendMessage(component);
            //Check if sender is able to discord message
            if (sender instanceof Player player) {
                RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("MythicCount"),
                        RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
            }
        }

    }
}

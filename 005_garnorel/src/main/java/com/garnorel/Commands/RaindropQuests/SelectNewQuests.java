/*
 * Triggers a new random quest selection by calling misc.runQuestSelection with dbInterface2 and a
 * boolean taken from the command's second argument. Exactly two arguments are required, and any
 * other count echoes the syntax string back. Players also need the SelectNewQuests permission
 * node. Other senders skip that check and get logger output instead of chat.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SelectNewQuests extends SubCommand {

    @Override
    public String getName() {
        return "SelectNewQuests";
    }

    @Override
    public String getDescription() {
        return "Select new random quests. True to start timer.";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " SelectNewQuests true|false";
    }

    @Override
    public void perform(Player player, String args[])
    {
        // args[0] is the subcommand word itself, so "/rdq SelectNewQuests true" gives length 2 and
        // args[1] "true".
        if(args.length == 2)
        {
            // With the right argument count but no permission, nothing runs and no message is
            // sent.
            if(player.hasPermission("RaindropQuests.command.SelectNewQuests"))
            {
                // Only a case-insensitive "true" passes true; anything else, such as "yes" or "1",
                // passes false.
                if(args[1].equalsIgnoreCase("true"))
                    RaindropQuests.getInstance().misc.runQuestSelection(RaindropQuests.getInstance().dbInterface2, true);
                else
                    RaindropQuests.getInstance().misc.runQuestSelection(RaindropQuests.getInstance().dbInterface2, false);

                player.spigot().sendMessage(new ComponentBuilder("New RDQ Quests Selected!").color(ChatColor.BLUE).create());
            }
        }
        else
            player.spigot().sendMessage(new ComponentBuilder(getSyntax()).color(ChatColor.BLUE).create());
    }

    @Override
    public void perform(CommandSender sender, String args[])
    {
        // The console path has the same argument-count rule and the same true/false parsing but no
        // permission check.
        if(args.length == 2)
        {
            if(args[1].equalsIgnoreCase("true"))
                RaindropQuests.getInstance().misc.runQuestSelection(RaindropQuests.getInstance().dbInterface2, true);
            else
                RaindropQuests.getInstance().misc.runQuestSelection(RaindropQuests.getInstance().dbInterface2, false);

            RaindropQuests.getInstance().sendLoggerInfo("New RDQ Quests Selected!");
        }
        else
            RaindropQuests.getInstance().sendLoggerInfo(getSyntax());
    }

}

package com.garnorel.Commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Base of every subcommand of the base command. CommandManager lists getSyntax() in its help pages
 * for senders with the permission "RaindropQuests.command." + getName(), and dispatches to
 * perform(Player, ...) for players and perform(CommandSender, ...) for the console; each subcommand
 * checks its own permissions. args[0] is the subcommand name.
 */
public abstract class SubCommand {

    /**
     * The name forms the permission "RaindropQuests.command." + name used for the help listing, so
     * renaming changes which senders see the entry.
     */
    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSyntax();

    /**
     * args[0] is still the subcommand name here, so a length of 1 means no further arguments.
     */
    public abstract void perform(Player player, String[] args);

    public abstract void perform(CommandSender sender, String[] args);
}

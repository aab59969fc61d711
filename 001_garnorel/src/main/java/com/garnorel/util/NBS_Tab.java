/*
 * Tab completion for /nbs: only the first argument is completed, from four fixed subcommand names.
 */
package com.garnorel.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the first argument of /nbs with the subcommands that start with what was typed.
 */
public class NBS_Tab implements TabCompleter {

    private static final String[] SUBCOMMANDS = {"help", "load", "sync", "reload"};

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            for (String sub : SUBCOMMANDS) {
                // The typed text is lowercased before matching, so "Re" offers reload, and an
                // empty argument offers all four names.
                if (sub.startsWith(args[0].toLowerCase())) {
                    completions.add(sub);
                }
            }
        }
        return completions;
    }
}

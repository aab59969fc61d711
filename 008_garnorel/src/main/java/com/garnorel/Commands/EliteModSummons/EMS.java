/*
 * Implements the "ems" subcommand for urgent mod calls. It has the same structure as CallMod: the
 * CommandSender overload rejects senders that are not players. The Player overload checks the ems
 * permission, builds a new PlayerHandler from the shared mod list, support list and message map,
 * and calls its EMS method.
 */
package com.garnorel.Commands.EliteModSummons;

import com.garnorel.Commands.SubCommand;
import com.garnorel.EliteModSummons.PlayerHandler;
import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EMS extends SubCommand {
    private List<String> support, mods;
    private HashMap<String, String> messages;
    private RaindropQuests plugin;

    public EMS(List<String> mods, List<String> support, HashMap<String, String> messages, RaindropQuests plugin) {
        this.support = support;
        this.mods = mods;
        this.messages = messages;
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "ems";
    }

    @Override
    public String getDescription() {
        return "Call a mod urgently. For use when stuck or crashed.";
    }

    @Override
    public String getSyntax() {
        // The syntax string is built from settings.prefix each time it is requested.
        return '/' + plugin.settings.prefix + " ems";
    }

    @Override
    public void perform(Player player, String[] args) {
        // Players lacking this permission are ignored silently, with no message.
        if (player.hasPermission("RaindropQuests.command.ems")) {
            // A fresh handler is created for each use; any lasting state must live in the lists or
            // map passed in, or inside PlayerHandler.
            PlayerHandler ph = new PlayerHandler(mods, support, messages, plugin);
            ph.EMS(player);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // CommandManager calls this overload, so this cast is the only path into the Player
        // version from dispatch.
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            sender.sendMessage("Only players can issue this command");
        }
    }
}

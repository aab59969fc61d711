/*
 * Implements the "callmod" subcommand. A player holding the callmod permission triggers a mod
 * call, which is handled by a new PlayerHandler built from the mod list, support list and message
 * map. The CommandSender overload, which CommandManager invokes, refuses senders that are not
 * players and forwards players to the Player overload.
 */
package com.garnorel.Commands.EliteModSummons;

import com.garnorel.Commands.SubCommand;
import com.garnorel.EliteModSummons.PlayerHandler;
import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CallMod extends SubCommand {
    private RaindropQuests plugin;
    /**
     * These lists are the references passed to the constructor, stored without copying in this
     * class.
     */
    public List<String> support, mods;
    public HashMap<String, String> messages;

    public CallMod(List<String> mods, List<String> support, HashMap<String, String> messages, RaindropQuests plugin) {
        this.plugin = plugin;
        this.support = support;
        this.mods = mods;
        this.messages = messages;
    }

    @Override
    public String getName() {
        return "callmod";
    }

    @Override
    public String getDescription() {
        return "Calls a mod or notifys discord";
    }

    @Override
    public String getSyntax() {
        // The syntax is rebuilt from the configured prefix on each call, so it follows the current
        // settings.prefix.
        return '/' + plugin.settings.prefix + " callmod";
    }

    @Override
    public void perform(Player player, String[] args) {
        // A player without the permission gets no feedback at all.
        if (player.hasPermission("RaindropQuests.command.callmod")) {
            // A new handler is created on every invocation, so this class keeps no handler state
            // between calls.
            PlayerHandler ph = new PlayerHandler(mods, support, messages, plugin);
            ph.callMod(player);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            sender.sendMessage("Only players can issue this command");
        }
    }
}

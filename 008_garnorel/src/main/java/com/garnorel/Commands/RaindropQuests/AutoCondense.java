/*
 * Handles the "melcon" subcommand, which hands the calling player to ManageInventory.condense so
 * that melon slices in their inventory get condensed. The CommandSender overload sends players on
 * to the Player overload and refuses console senders. The Player overload checks the permission
 * before doing anything.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.AutoMelons.ManageInventory;
import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AutoCondense extends SubCommand {
    private RaindropQuests plugin;

    public AutoCondense(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    @Override
    public String getName() {
        return "melcon";
    }

    @Override
    public String getDescription() {
        return "Auto condense melon slices";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " melcon";
    }

    @Override
    public void perform(Player player, String args[]) {
        // Without this permission the command does nothing and says nothing.
        if (player.hasPermission("RaindropQuests.command.MelCon")) {
            // A new ManageInventory is built on each call instead of being kept in a field.
            ManageInventory mi = new ManageInventory(plugin);
            mi.condense(player);
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            sender.sendMessage("Only players can issue this command");
        }
    }
}

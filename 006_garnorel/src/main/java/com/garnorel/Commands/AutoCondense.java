/*
 * Subcommand "melcon" that, for a caller holding the MelCon permission, builds a fresh
 * ManageInventory and has it condense that player's melon slices. Callers without the permission
 * get no reply.
 */
package com.garnorel.Commands;

import com.garnorel.AutoMelons.ManageInventory;
import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;

public class AutoCondense extends SubCommand {
    private RaindropQuests plugin;
    public AutoCondense(RaindropQuests plugin){
        this.plugin =plugin;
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
    public void perform(Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.MelCon")) {
            // A new ManageInventory is created on every call, and no instance is kept between
            // calls.
            ManageInventory mi = new ManageInventory(plugin);
            mi.condense(player);
        }
    }
}

/*
 * Subcommand "saveblocks" that, for a permitted caller, writes the in-memory block data to the
 * database through misc.saveBlocks. There is no confirmation step, and progress messages are sent
 * before and after the call.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;

public class SaveBlocks extends SubCommand{
    private RaindropQuests plugin;
    public SaveBlocks(RaindropQuests plugin){
        this.plugin = plugin;
    }
    @Override
    public String getName() {
        return "saveblocks";
    }

    @Override
    public String getDescription() {
        return "Save blocks data into database";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " saveblocks";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.SaveBlocks")) {
            player.sendMessage("Database updating...");
            plugin.misc.saveBlocks();
            // This message is sent only after saveBlocks has returned.
            player.sendMessage("Database updated.");
        }
    }
}

/*
 * Handles the "loadblocks" subcommand, which replaces the loaded block data with data from the
 * database and asks for confirmation first. The first call records the player's UUID and warns
 * them. A second call by the same player runs plugin.misc.loadBlocks, reports the approximate row
 * count through messageBlockUpdate, and clears the pending confirmation. Console senders are
 * refused.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Block.Block;
import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LoadBlocks extends SubCommand {
    private RaindropQuests plugin;
    /**
     * Holds the UUIDs of players who have been warned but haven't confirmed yet. An entry is
     * removed only after a load, so a warning stays pending with no timeout.
     */
    private ArrayList<UUID> confirmation = new ArrayList<>();

    public LoadBlocks(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "loadblocks";
    }

    @Override
    public String getDescription() {
        return "Load blocks from the database";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " loadblocks";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.LoadBlocks")) {
            if (confirmation.contains(player.getUniqueId())) {
                player.sendMessage("Retrieving information from database...");
                // Runs before messageBlockUpdate, which reads settings.blocks after this call
                // returns.
                plugin.misc.loadBlocks();
                messageBlockUpdate(plugin.settings.blocks,player);
                player.sendMessage("Data loaded.");
                // Removing the UUID means the next use starts with a warning again.
                confirmation.remove(player.getUniqueId());
            } else {
                confirmation.add(player.getUniqueId());
                player.sendMessage(plugin.misc.translateText("&4WARNING THIS RESETS LOADED DATA WITH DATABASE DATA. TO SAVE DATA TO THE DATABASE USE /rq savedata"));
                player.sendMessage(plugin.misc.translateText("&9Please &4confirm &9with /rq loadblocks"));
            }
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

    /**
     * Assumes five blocks per row and uses integer division. For example, 12 blocks reports 2
     * rows, while 0 to 4 blocks report "1 row".
     */
    public static void messageBlockUpdate(ArrayList<Block> data, Player player) {
        if (data.size() < 5) {
            player.sendMessage("Loading approximately " + data.size() + " blocks " + " into 1 row");
        } else {
            player.sendMessage("Loading approximately " + data.size() + " blocks " + " into " + data.size()/5 + " rows");
        }
    }

}

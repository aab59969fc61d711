/*
 * Two-step subcommand that replaces the in-memory block data with what the database holds. On the
 * first call, a permitted player's UUID is recorded and a warning asks for confirmation. The same
 * player's next call runs misc.loadBlocks, reports the size of settings.blocks and clears the
 * mark.
 */
package com.garnorel.Commands;

import com.garnorel.Block.Block;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.entity.Player;

public class LoadBlocks extends SubCommand {
    private RaindropQuests plugin;

    /**
     * Holds the UUIDs of players who have been warned once. A mark stays until that player repeats
     * the command, and it lives only in this instance.
     */
    private ArrayList<UUID> confirmation = new ArrayList<>();
    public LoadBlocks(RaindropQuests plugin){
        this.plugin =plugin;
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
                plugin.misc.loadBlocks();
                messageBlockUpdate(plugin.settings.blocks, player);
                player.sendMessage("Data loaded.");
                confirmation.remove(player.getUniqueId());
            } else {
                confirmation.add(player.getUniqueId());
                // The warning names saveblocks as the way to keep current data, because loading
                // overwrites it.
                player.sendMessage(plugin.misc.translateText("&4WARNING THIS RESETS LOADED DATA WITH DATABASE DATA. TO SAVE DATA TO THE DATABASE USE /rq saveblocks"));
                player.sendMessage(plugin.misc.translateText("&9Please &4confirm &9with /rq loadblocks"));
            }
        }
    }

    /**
     * Estimates rows at five blocks per row with integer division: 3 blocks reports 1 row, 12
     * reports 2 rows, and 14 also reports 2.
     */
    public static void messageBlockUpdate(ArrayList<Block> data, Player player){
        if (data.size() < 5 ){
            player.sendMessage("Loading approximately " + data.size() + " blocks  into 1 row");
        }
        else{
            player.sendMessage("Loading approximately " + data.size() + " blocks  into " +  data.size() / 5 + " rows");
        }
    }
}

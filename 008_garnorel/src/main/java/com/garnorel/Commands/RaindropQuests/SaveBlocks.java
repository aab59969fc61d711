/*
 * Lets a permitted player force block data to be written through misc.saveBlocks, bracketing the
 * call with progress messages. Without the SaveBlocks permission nothing happens and nothing is
 * sent; non-player senders are refused.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SaveBlocks extends SubCommand {
    private RaindropQuests plugin;

    public SaveBlocks(RaindropQuests plugin) {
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
    public void perform(Player player, String args[]) {
        if (player.hasPermission("RaindropQuests.command.SaveBlocks")) {
            // The second message is sent only once saveBlocks returns; if that call throws, the
            // player sees only the first.
            player.sendMessage("Database updating...");
            plugin.misc.saveBlocks();
            player.sendMessage("Database updated.");
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        if (sender instanceof Player)
            perform((Player)sender, args);
        else
            sender.sendMessage("Only players can issue this command");
    }
}

/*
 * Writes the in-memory block data to the database through misc.saveBlocks, with no confirmation
 * step. Players need the SaveBlocks permission and get a red message and then a green one, both
 * naming the table from getBlockDataTable. Other senders, such as the console, run the same save
 * with progress written to the plugin logger instead.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SaveBlocks extends SubCommand {

    @Override
    public String getName() {
        return "SaveBlocks";
    }

    @Override
    public String getDescription() {
        return "Save blocks data into database";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " SaveBlocks";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.SaveBlocks")) {
            // The handle is used here only to name the table in the messages; the save itself goes
            // through misc.saveBlocks.
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
            BaseComponent[] component = new ComponentBuilder(db.getBlockDataTable() + " database updating...").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            RaindropQuests.getInstance().misc.saveBlocks();
            component = new ComponentBuilder(db.getBlockDataTable() + " database updated.").color(ChatColor.GREEN).create();
            player.spigot().sendMessage(component);
        }
    }

    /**
     * Unlike the load commands, non-player senders are not refused: they go straight to the save
     * below, with log lines in place of chat.
     */
    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
            RaindropQuests.getInstance().getLogger().info(db.getBlockDataTable() + " database updating...");
            RaindropQuests.getInstance().misc.saveBlocks();
            RaindropQuests.getInstance().getLogger().info(db.getBlockDataTable() + " database updated");
        }
    }
}

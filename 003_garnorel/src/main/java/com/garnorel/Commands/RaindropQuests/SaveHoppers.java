/*
 * Writes every auto-craft hopper held in settings.hopperInventories to the database, with one
 * setHopperCraftingData call per entry. The database handle is chosen by settings.dbType, and its
 * getCraftingTable name appears in the messages sent before and after the save. Players need the
 * SaveHoppers permission and see chat messages. Other senders run the same loop, with progress
 * sent to the plugin logger.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SaveHoppers extends SubCommand {
    @Override
    public String getName() {
        return "SaveHoppers";
    }

    @Override
    public String getDescription() {
        return "Open hopper GUI - testing only";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " SaveHoppers";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.SaveHoppers")) {
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
            BaseComponent[] component = new ComponentBuilder(db.getCraftingTable() + " database updating...").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            // Only the map values are iterated, so keys play no part. With an empty map
            // setHopperCraftingData is never called, but both messages are still sent.
            for (HopperInventory hi : RaindropQuests.getInstance().settings.hopperInventories.values()) {
                db.setHopperCraftingData(hi);
            }
            // The done message follows the loop directly, so an exception thrown by
            // setHopperCraftingData propagates before this message is sent.
            component = new ComponentBuilder(db.getCraftingTable() + " database updated.").color(ChatColor.GREEN).create();
            player.spigot().sendMessage(component);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            // The console path repeats the player branch's loop, reporting to the plugin logger
            // instead of chat.
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
            RaindropQuests.getInstance().getLogger().info(db.getCraftingTable() + " database updating...");
            for (HopperInventory hi : RaindropQuests.getInstance().settings.hopperInventories.values()) {
                db.setHopperCraftingData(hi);
            }
            RaindropQuests.getInstance().getLogger().info(db.getCraftingTable() + " database updated");
        }
    }
}

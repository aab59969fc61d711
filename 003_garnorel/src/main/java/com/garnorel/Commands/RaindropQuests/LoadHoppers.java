/*
 * Two-step admin subcommand that reloads auto-craft hopper data from the database into memory. The
 * database handle comes from misc.getDatabase using the configured settings.dbType. A player's
 * first run queues their UUID and shows a warning. The second run calls loadHopperCraftingData and
 * reports the size of settings.hopperInventories. Non-player senders get a refusal message.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LoadHoppers extends SubCommand {

    /**
     * Players awaiting confirmation, kept on this command object; an entry is removed only when
     * that player confirms.
     */
    private final ArrayList<UUID> confirmation = new ArrayList<>();
    @Override
    public String getName() {
        return "LoadHoppers";
    }

    @Override
    public String getDescription() {
        return "Load blocks from the database";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " LoadHoppers";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.LoadHoppers")) {
            // This lookup happens before the confirmation check, so it runs on the warning step
            // too, though only the confirm step uses it.
            DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);

            if (confirmation.contains(player.getUniqueId())) {
                BaseComponent[] component = new ComponentBuilder("Retrieving information from database...").create();
                player.spigot().sendMessage(component);
                db.loadHopperCraftingData();
                // The size is read after loadHopperCraftingData returns, so it counts the hoppers
                // now held in settings.hopperInventories.
                component = new ComponentBuilder("Finished loading ").color(ChatColor.GREEN)
                        .append(RaindropQuests.getInstance().settings.hopperInventories.size() + " ").color(ChatColor.BLUE)
                        .append(" Auto Craft Hoppers from the database!").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
                confirmation.remove(player.getUniqueId());
            } else {
                confirmation.add(player.getUniqueId());
                BaseComponent[] component = new ComponentBuilder("WARNING THIS RESETS LOADED DATA WITH")
                        .append(" DATABASE DATA. TO SAVE DATA TO THE DATABASE USE /rq SaveHoppers").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                // Running the same command again is the confirmation, because the UUID added above
                // sends the next call into the loading branch.
                component = new ComponentBuilder("Please ").color(ChatColor.WHITE).append("confirm").color(ChatColor.RED)
                        .append(" with /rq LoadHoppers").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
            }

        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

/*
 * Runs the melon-slice condensing routine of ManageInventory on the issuing player's inventory,
 * provided they hold the MelCon permission. Console and other non-player senders only get a
 * refusal message.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.AutoMelons.ManageInventory;
import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class MelCon extends SubCommand {
    @Override
    public String getName() {
        return "MelCon";
    }

    @Override
    public String getDescription() {
        return "Auto condense melon slices";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " MelCon";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // Without the permission this method returns silently and nothing is condensed.
        if (player.hasPermission("RaindropQuests.command.MelCon")) {
            // A new ManageInventory is made for each call; condense receives the player whose
            // inventory it works on.
            ManageInventory mi = new ManageInventory();
            mi.condense(player);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player player) {
            perform(player, args);
            // The Commands record is sent whenever a player issues the command, whether or not
            // perform passed its permission check.
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("MelCon"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
        } else {
            // Non-player senders are told the command is for players only, and nothing is
            // condensed or recorded.
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

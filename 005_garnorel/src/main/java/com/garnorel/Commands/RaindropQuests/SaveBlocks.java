/*
 * Writes block data to the block-data table through misc.saveBlocks, reporting progress before and
 * after. Players need the SaveBlocks permission and see a red message and then a green one naming
 * the table. Any other sender runs the save without a permission check, and its messages go to the
 * server logger.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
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
        return '/' + RaindropQuests.getInstance().settings.prefix + ' ' + "SaveBlocks";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // Without the permission, nothing is saved and no reply is sent.
        if (player.hasPermission("RaindropQuests.command.SaveBlocks")) {
            // Both status messages name the table returned by getBlockDataTable.
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().dbInterface2.getBlockDataTable() + " database updating...").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            RaindropQuests.getInstance().misc.saveBlocks();
            // This green line is sent only after saveBlocks has returned.
            component = new ComponentBuilder(RaindropQuests.getInstance().dbInterface2.getBlockDataTable() + " database updated.").color(ChatColor.GREEN).create();
            player.spigot().sendMessage(component);
            // The configured notification is sent after the save.
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("SaveBlocks"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            // Neither overload checks the argument count, so extra arguments are ignored.
            RaindropQuests.getInstance().sendLoggerInfo(RaindropQuests.getInstance().dbInterface2.getBlockDataTable() + " database updating...");
            RaindropQuests.getInstance().misc.saveBlocks();
            RaindropQuests.getInstance().sendLoggerInfo(RaindropQuests.getInstance().dbInterface2.getBlockDataTable() + " database updated");
        }
    }
}

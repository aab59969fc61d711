/*
 * Saves hoppers to the database on demand, with the same shape as the collectors command but
 * calling misc.saveHoppers. A player needs the SaveHoppers permission node and receives a red
 * "updating" and then a green "updated" chat line. Both lines are prefixed with the name returned
 * by dbInterface2.getCraftingTable. The player path then relays a notice through settings.send.
 * Other senders get logger lines instead and have no permission check.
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

public class SaveHoppers extends SubCommand {

    @Override
    public String getName() {
        return "SaveHoppers";
    }

    @Override
    public String getDescription() {
        return "Save hoppers to the database";
    }

    @Override
    public String getSyntax() {
        // Built from the prefix in settings at call time.
        return "/" + RaindropQuests.getInstance().settings.prefix + " SaveHoppers";
    }

    @Override
    public void perform(@NotNull Player player, String args[])
    {
        // A player lacking the node gets no reply and no save happens.
        if(player.hasPermission("RaindropQuests.command.SaveHoppers"))
        {
            // The table name is fetched separately for each message, so both lines show whatever
            // getCraftingTable returns at that moment.
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().dbInterface2.getCraftingTable() + " database updating...").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            RaindropQuests.getInstance().misc.saveHoppers();
            component = new ComponentBuilder(RaindropQuests.getInstance().dbInterface2.getCraftingTable() + " database updated.").color(ChatColor.GREEN).create();
            player.spigot().sendMessage(component);
            // The relay uses the "Commands" channel, the "SaveHoppers" message text and the four
            // cm getter values, and runs only after saveHoppers returns.
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("SaveHoppers"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer()
                    );
        }
    }

    @Override
    public void perform(CommandSender sender, String args[])
    {
        // Player senders go through the permission-checked overload; everything else takes the
        // logger path.
        if(sender instanceof Player player)
            perform(player, args);
        else
        {
            RaindropQuests.getInstance().sendLoggerInfo(RaindropQuests.getInstance().dbInterface2.getCraftingTable() + " database updating...");
            RaindropQuests.getInstance().misc.saveHoppers();
            RaindropQuests.getInstance().sendLoggerInfo(RaindropQuests.getInstance().dbInterface2.getCraftingTable() + " database updated");
        }
    }
}

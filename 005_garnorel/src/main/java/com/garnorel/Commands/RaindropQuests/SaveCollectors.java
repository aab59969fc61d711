/*
 * Saves collectors to the database on demand, reporting before and after the call to
 * misc.saveCollectors. A player sender needs the SaveCollectors permission node and gets a red
 * "updating" line and then a green "updated" line, both naming the table from
 * dbInterface2.getCollectorTable. After that, a notice goes through settings.send. Any non-player
 * sender takes a logger-only path with the same save and no permission check.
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

public class SaveCollectors extends SubCommand {
    @Override
    public String getName() {
        return "SaveCollectors";
    }

    @Override
    public String getDescription() {
        return "Save collectors to the database";
    }

    @Override
    public String getSyntax() {
        // The prefix is read from settings on every call, so a prefix of "rdq" yields "/rdq
        // SaveCollectors".
        return "/" + RaindropQuests.getInstance().settings.prefix + " SaveCollectors";
    }

    @Override
    public void perform(@NotNull Player player, String args[])
    {
        // Without the node nothing is sent or saved and the player gets no reply.
        if(player.hasPermission("RaindropQuests.command.SaveCollectors"))
        {
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().dbInterface2.getCollectorTable() + " database updating...").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            // The green line is built only after saveCollectors returns, so if it throws, the
            // player sees only the red line.
            RaindropQuests.getInstance().misc.saveCollectors();
            component = new ComponentBuilder(RaindropQuests.getInstance().dbInterface2.getCollectorTable() + " database updated.").color(ChatColor.GREEN).create();
            player.spigot().sendMessage(component);
            // The relay passes the "Commands" entry of discordChannels, the "SaveCollectors" text
            // from cm's messages, and the values of cm's getDiscord, getLogger, getBroadcast and
            // getPlayer getters.
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("SaveCollectors"),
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
        // A Player sender is redirected to the player overload so the permission check and chat
        // replies apply.
        if (sender instanceof Player player)
        {
            perform(player, args);
        }
        else
        {
            // The console path writes both progress lines to the logger and skips the
            // settings.send relay.
            RaindropQuests.getInstance().sendLoggerInfo(RaindropQuests.getInstance().dbInterface2.getCollectorTable() + " database updating...");
            RaindropQuests.getInstance().misc.saveCollectors();
            RaindropQuests.getInstance().sendLoggerInfo(RaindropQuests.getInstance().dbInterface2.getCollectorTable() + " database updated");
        }
    }
}

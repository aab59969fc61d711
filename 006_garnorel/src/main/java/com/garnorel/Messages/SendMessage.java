/*
 * Sends one text to any mix of four outputs chosen by flags: a Discord webhook, the plugin logger,
 * a server broadcast and the given player. Each output runs the text through getPlayerForMessage
 * with p and then translateText, and each flag is checked on its own.
 */
package com.garnorel.Messages;

import com.garnorel.RaindropQuests;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SendMessage {
    private RaindropQuests plugin;

    public SendMessage(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void sendMessage(Player p, String message, boolean discord, boolean logger, boolean broadcast, boolean player) {
        // An empty message sends nothing, and a null one throws here.
        if (!message.isEmpty()) {
            // Discord also needs webhookEnabled, and color codes are stripped first.
            if (discord && plugin.settings.webhookEnabled)
                plugin.settings.notifyDiscord(plugin.settings.hook, ChatColor.stripColor(plugin.misc.translateText(plugin.misc.getPlayerForMessage(message, p))));

            if (logger)
                plugin.getLogger().info(plugin.misc.translateText(plugin.misc.translateText(plugin.misc.getPlayerForMessage(message, p))));

            if (broadcast)
                plugin.getServer().broadcastMessage(plugin.misc.translateText(plugin.misc.getPlayerForMessage(message, p)));

            // p must be non-null when player is true.
            if (player)
                p.sendMessage(plugin.misc.translateText(plugin.misc.getPlayerForMessage(message, p)));
        }
    }
}

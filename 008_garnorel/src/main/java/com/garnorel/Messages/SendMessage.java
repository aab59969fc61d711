/*
 * Sends one message to up to four outputs: a Discord webhook, the plugin log, a server-wide
 * broadcast and the given player. Each output is chosen by its own flag.
 */
package com.garnorel.Messages;

import com.garnorel.RaindropQuests;
import com.garnorel.Utils.Discord;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SendMessage {
    private RaindropQuests plugin;

    public SendMessage(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    public void sendMessage(Player p, String message, boolean discordEnabled, boolean logger, boolean broadcast, boolean player, Discord discord) {
        // A null or empty message sends nothing at all, whatever the flags say.
        if (message != null && !message.isEmpty()) {
            // Discord needs both the caller's flag and the webhook's own enabled flag; color codes
            // are stripped after translation, so only plain text reaches the webhook.
            if (discordEnabled && discord.webhookEnabled) {
                plugin.settings.notifyDiscord(discord.hook, discord.webhookEnabled, discord.webhookUser, discord.webhookImage, ChatColor.stripColor(plugin.misc.translateText(plugin.misc.getPlayerForMessage(message, p))), discord.webhookColor);
            }
            // Each output rebuilds its text from message and p through getPlayerForMessage and
            // translateText.
            if (logger) {
                plugin.getLogger().info(plugin.misc.translateText(plugin.misc.translateText(plugin.misc.getPlayerForMessage(message, p))));
            }
            if (broadcast) {
                plugin.getServer().broadcastMessage(plugin.misc.translateText(plugin.misc.getPlayerForMessage(message, p)));
            }
            if (player) {
                p.sendMessage(plugin.misc.translateText(plugin.misc.getPlayerForMessage(message, p)));
            }
        }
    }
}

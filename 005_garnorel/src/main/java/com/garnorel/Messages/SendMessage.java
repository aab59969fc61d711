package com.garnorel.Messages;

import com.garnorel.RaindropQuests;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Sends one message to any mix of discord, logger, server broadcast and a single player, each
 * gated by its own flag.
 */
public class SendMessage {

    /**
     * Sends a message to a player. Uses the discord channel 'global' as default.
     * @param recipient Player that will receive the message
     * @param message Message
     * @param discordEnabled Whether or not to send the message to discord
     * @param logger Whether or not to send the message to the logger
     * @param broadcast Whether or not to send the message to the server
     * @param player Whether or not to send the message to the player
     */
    @Deprecated
    public void sendMessage(Player recipient, String message, boolean discordEnabled, boolean logger, boolean broadcast, boolean player){
        // Always routes to the discord channel named "global".
        sendMessage(recipient, "global", message, discordEnabled, logger, broadcast, player);
    }
    public void sendMessage(Player recipient, String channel, String message, boolean discordEnabled, boolean logger, boolean broadcast, boolean player) {
        // A null or empty message is dropped before any destination is tried.
        if (message == null || message.isEmpty()) return;

        if (RaindropQuests.getInstance().settings.discordSRV) {
            // The map lookup unboxes a Boolean, so a channel missing from discordChannelsEnabled
            // throws here instead of being skipped.
            if (discordEnabled && RaindropQuests.getInstance().settings.discordChannelsEnabled.get(channel)) { //Send to specified discord channel
                TextChannel text = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName(channel);
                // Colors are stripped because discord shows no color codes.
                text.sendMessage(RaindropQuests.getInstance().misc.stripColors(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.getPlayerForMessage(message, recipient)))).queue();
            }
        }

        if (logger) { // Send to raindropquests logger
            RaindropQuests.getInstance().sendLoggerInfo(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.getPlayerForMessage(message, recipient)));
        }

        if (broadcast) { // Send to server
            // Like the player message, broadcast text is translated and parsed from legacy colour codes.
            BaseComponent[] component = TextComponent.fromLegacyText(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.getPlayerForMessage(message, recipient)));
            Bukkit.spigot().broadcast(component);
        }

        // A null recipient still allows discord, logger and broadcast output; only the player
        // message is skipped.
        if (recipient != null && player) { // Sends message to player
            BaseComponent component[] = TextComponent.fromLegacyText(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.getPlayerForMessage(message, recipient)));
            recipient.spigot().sendMessage(component);
        }
    }

}

/*
 * Delivers one message template to up to four outputs, each switched on by its own flag: a Discord
 * channel or webhook, the server log, a server-wide broadcast and the given player. Each output
 * rebuilds its text from scratch by filling the player into the template and then translating it,
 * so no output sees another's changes.
 */
package com.garnorel.Messages;

import com.garnorel.RaindropQuests;
import com.garnorel.Utilities.Discord;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SendMessage {

    /**
     * Returns at once on null or empty text. The discord argument is read only when discordEnabled
     * is true and the DiscordSRV setting is off, so it may be null otherwise; p must be non-null
     * whenever player is true.
     */
    public void sendMessage(Player p, String message, boolean discordEnabled, boolean logger, boolean broadcast, boolean player, Discord discord) {
        if (message == null || message.isEmpty()) {
            return;
        }

        //Discord alerts
        if (RaindropQuests.getInstance().settings.discordSRV && discordEnabled) {
            // DiscordSRV takes precedence: when its setting is on, the webhook is skipped even if
            // it is also enabled. The channel name is read from the "Channel" key of discordInfo.
            TextChannel text = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName(RaindropQuests.getInstance().settings.discordInfo.get("Channel"));
            text.sendMessage(RaindropQuests.getInstance().misc.stripColors(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.getPlayerForMessage(message, p)))).queue();
        } else if (discordEnabled && discord.webhookEnabled){
            // Webhook text gets the plugin's colour stripping and then bungee's stripColor as a
            // second pass, so no colour codes reach Discord.
            RaindropQuests.getInstance().settings.notifyDiscord(discord.hook, discord.webhookEnabled, discord.webhookUser, discord.webhookImage, ChatColor.stripColor(RaindropQuests.getInstance().misc.stripColors(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.getPlayerForMessage(message, p)))), discord.webhookColor);
        }

        //Logger
        if (logger) RaindropQuests.getInstance().getLogger().info(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.getPlayerForMessage(message, p)));

        //Broadcast
        if (broadcast) {
            // Like the player message, the broadcast text is translated and parsed from legacy
            // colour codes, so colours render for everyone.
            BaseComponent[] component = TextComponent.fromLegacyText(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.getPlayerForMessage(message, p)));
            Bukkit.spigot().broadcast(component);
        }

        //Player message
        if (player) {
            BaseComponent[] component = TextComponent.fromLegacyText(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.getPlayerForMessage(message, p)));
            p.spigot().sendMessage(component);
        }
    }
}

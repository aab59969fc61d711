/*
 * Announces Towny town and nation creation and deletion. Each handler picks a message template
 * from settings.em by key and fills its PlaceholderAPI placeholders against the mayor, king or
 * leader, looked up as an OfflinePlayer. It then passes the text to send.sendMessage on the Events
 * channel with em's Discord, logger, broadcast and player settings. The first argument to
 * sendMessage is null in all four handlers.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;
import com.palmergames.bukkit.towny.event.DeleteNationEvent;
import com.palmergames.bukkit.towny.event.DeleteTownEvent;
import com.palmergames.bukkit.towny.event.NewNationEvent;
import com.palmergames.bukkit.towny.event.NewTownEvent;

import java.util.Objects;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

/**
 * All four handlers share the em message settings and the Events channel; only the template key
 * and the player used for placeholders differ.
 */
public class TownEvents implements Listener {

    /**
     * The mayor is fetched by UUID through getOfflinePlayer, so the placeholders resolve whether
     * or not that player is online.
     */
    @EventHandler
    public void onTownCreate(@NotNull NewTownEvent event){
        RaindropQuests.getInstance().settings.send.sendMessage(
                null,
                RaindropQuests.getInstance().settings.discordChannels.get("Events"),
                setPlaceholders(Bukkit.getOfflinePlayer(event.getTown().getMayor().getUUID()), RaindropQuests.getInstance().settings.em.getMessages().get("TownCreated")),
                RaindropQuests.getInstance().settings.em.getDiscord(),
                RaindropQuests.getInstance().settings.em.getLogger(),
                RaindropQuests.getInstance().settings.em.getBroadcast(),
                RaindropQuests.getInstance().settings.em.getPlayer()
        );
    }

    /**
     * requireNonNull throws NullPointerException if the deleted town reports no mayor, and then no
     * message is sent.
     */
    @EventHandler
    public void onTownFall(@NotNull DeleteTownEvent event){
        RaindropQuests.getInstance().settings.send.sendMessage(
                null,
                RaindropQuests.getInstance().settings.discordChannels.get("Events"),
                setPlaceholders(Bukkit.getOfflinePlayer(Objects.requireNonNull(event.getMayor()).getUUID()), RaindropQuests.getInstance().settings.em.getMessages().get("TownFallen")),
                RaindropQuests.getInstance().settings.em.getDiscord(),
                RaindropQuests.getInstance().settings.em.getLogger(),
                RaindropQuests.getInstance().settings.em.getBroadcast(),
                RaindropQuests.getInstance().settings.em.getPlayer()
        );
    }

    /**
     * The nation's king fills the placeholders for the NationCreated template.
     */
    @EventHandler
    public void onNationCreate(@NotNull NewNationEvent event){
        RaindropQuests.getInstance().settings.send.sendMessage(
                null,
                RaindropQuests.getInstance().settings.discordChannels.get("Events"),
                setPlaceholders(Bukkit.getOfflinePlayer(event.getNation().getKing().getUUID()), RaindropQuests.getInstance().settings.em.getMessages().get("NationCreated")),
                RaindropQuests.getInstance().settings.em.getDiscord(),
                RaindropQuests.getInstance().settings.em.getLogger(),
                RaindropQuests.getInstance().settings.em.getBroadcast(),
                RaindropQuests.getInstance().settings.em.getPlayer()
        );
    }

    /**
     * As with towns, a deleted nation with no leader makes requireNonNull throw before anything is
     * sent.
     */
    @EventHandler
    public void onNationFall(@NotNull DeleteNationEvent event){
        RaindropQuests.getInstance().settings.send.sendMessage(
                null,
                RaindropQuests.getInstance().settings.discordChannels.get("Events"),
                setPlaceholders(Bukkit.getOfflinePlayer(Objects.requireNonNull(event.getLeader()).getUUID()), RaindropQuests.getInstance().settings.em.getMessages().get("NationFallen")),
                RaindropQuests.getInstance().settings.em.getDiscord(),
                RaindropQuests.getInstance().settings.em.getLogger(),
                RaindropQuests.getInstance().settings.em.getBroadcast(),
                RaindropQuests.getInstance().settings.em.getPlayer()
        );
    }


    /**
     * Delegates to PlaceholderAPI.setPlaceholders, which replaces the %placeholder% tokens in
     * message using the given player's data.
     */
    @NotNull
    private String setPlaceholders(OfflinePlayer player, String message){
        return PlaceholderAPI.setPlaceholders(player, message);
    }
}

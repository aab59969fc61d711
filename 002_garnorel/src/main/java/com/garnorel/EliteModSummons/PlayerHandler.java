/*
 * Sends a player's call for staff help to one online staff member, falling back to a Discord
 * webhook. callMod and EMS follow the same path and differ only in their message keys. The support
 * list is searched in order, then the mods list, and the first online name gets a clickable
 * message from Travel. Only when nobody is online is the "EMS" Discord entry used. The lists and
 * message map come from the constructor, so they are whatever EMSSettings held when this handler
 * was built.
 */
package com.garnorel.EliteModSummons;

import com.garnorel.RaindropQuests;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlayerHandler {

    private final List<String> support;
    private final List<String> mods;
    private final HashMap<String, String> messages;
    /**
     * Keeps the given references rather than copies, so the caller's collections are read at each
     * call.
     */
    public PlayerHandler(List<String> mods, List<String> support, HashMap<String, String> messages) {
        // Initialize variables
        this.support = support;
        this.mods = mods;
        this.messages = messages;
    }

    public void callMod(Player player) {
        // For Support
        boolean success = false;
        // Only the first online support member is told, even if later names are online too: with
        // support ["A","B"] and both online, only A gets the message.
        for (String s : support) {
            Player m = Bukkit.getPlayerExact(s);
            if (m != null) {
                String msg = messages.get("CallMod.Support");
                Travel(player, m, msg);
                success = true;
                break; // If support is online, send a message and break
            }
        }
        // For Mods
        if (!success) {
            for (String t : mods) {
                Player n = Bukkit.getPlayerExact(t);
                if (n != null) {
                    String msg = messages.get("CallMod.Mod");
                    Travel(player, n, msg);
                    success = true;
                    break; // If a mod is online, send a message and break
                }
            }
        }
        // If all else fails, notify discord
        if (!success) {
            // Both fallbacks read the "EMS" Discord entry, so callMod and EMS post through the
            // same webhook.
            if (RaindropQuests.getInstance().settings.discords.get("EMS").webhookEnabled) {
                // The role ID text is joined to the front of the Discord message with no
                // separator, and %player% is replaced only in the Discord message.
                RaindropQuests.getInstance().settings.notifyDiscord(RaindropQuests.getInstance().settings.discords.get("EMS").hook,
                        RaindropQuests.getInstance().settings.discords.get("EMS").webhookEnabled,
                        RaindropQuests.getInstance().settings.discords.get("EMS").webhookUser,
                        RaindropQuests.getInstance().settings.discords.get("EMS").webhookImage,
                        messages.get("CallMod.NotifyRoleID") + messages.get("CallMod.Discord").replace("%player%", player.getName()),
                        RaindropQuests.getInstance().settings.discords.get("EMS").webhookColor);
            }
            else {
                // No staff member receives anything in this branch; the call is only logged.
                Bukkit.getLogger().warning("EMS cannot notify admins when offline! Please setup discord!");
            }
        }

    }

    /**
     * Same search order as callMod, but using the EMS.* message keys for support, mods and
     * Discord.
     */
    public void EMS(Player player) {
        // For Support
        boolean success = false;
        for (String s : support) {
            Player m = Bukkit.getPlayerExact(s);
            if (m != null) {
                String msg = messages.get("EMS.Support");
                Travel(player, m, msg);
                success = true;
                break; // If support is online, send a message and break
            }
        }
        // For Mods
        if (!success) {
            for (String t : mods) {
                Player n = Bukkit.getPlayerExact(t);
                if (n != null) {
                    String msg = messages.get("EMS.Mod");
                    Travel(player, n, msg);
                    success = true;
                    break; // If a mod is online, send a message and break
                }
            }
        }
        // If all else fails, notify discord
        if (!success) {
            if (RaindropQuests.getInstance().settings.discords.get("EMS").webhookEnabled) {
                RaindropQuests.getInstance().settings.notifyDiscord(RaindropQuests.getInstance().settings.discords.get("EMS").hook,
                        RaindropQuests.getInstance().settings.discords.get("EMS").webhookEnabled,
                        RaindropQuests.getInstance().settings.discords.get("EMS").webhookUser,
                        RaindropQuests.getInstance().settings.discords.get("EMS").webhookImage,
                        messages.get("EMS.NotifyRoleID") + messages.get("EMS.Discord").replace("%player%", player.getName()),
                        RaindropQuests.getInstance().settings.discords.get("EMS").webhookColor);
            }
            else {
                Bukkit.getLogger().warning("EMS cannot notify admins when offline! Please setup discord!");
            }
        }
    }



    /**
     * Sends the moderator the message in white, then " | ", then a red "Travel" word. Clicking
     * that word runs the configured tp command followed by the caller's name: with tp "/tp" and
     * player Steve it runs "/tp Steve". msg must be non-null, since replace is called on it
     * directly.
     */
    private void Travel(@NotNull Player player, @NotNull Player moderator, @NotNull String msg) {
        // Player contacted moderator and moderator can travel to player to assist if needed.
        TextComponent travel = new TextComponent("Travel");
        travel.setColor(ChatColor.of(Color.red));
        TextComponent text = new TextComponent(msg.replace("%player%", player.getName()));
        text.setColor(ChatColor.of(Color.white));
        // The tp command is read from the plugin's current settings at send time, not from this
        // handler's fields.
        travel.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, RaindropQuests.getInstance().settings.ems.tp + " " + player.getName()));
        moderator.spigot().sendMessage(text, new TextComponent(" | "), travel);
    }
}

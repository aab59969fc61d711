/*
 * Routes a player's help request to staff who are online. It tries the support names first, then
 * the mod names, and sends the first match found a clickable "Travel" line. When neither list has
 * anyone online, it relays a notice through settings.send instead. callMod and EMS follow the same
 * search and differ only in which message keys they use and how the player's name is filled in.
 */
package com.garnorel.EliteModSummons;

import com.garnorel.RaindropQuests;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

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
     * The constructor keeps the given list and map references directly, so later changes to those
     * same objects are visible here.
     */
    public PlayerHandler(List<String> mods, List<String> support, HashMap<String, String> messages) {
        this.support = support;
        this.mods = mods;
        this.messages = messages;
    }
    public void callMod(Player player) {
        boolean success = false;
        // getPlayerExact needs an exact online name and returns null otherwise. List order decides
        // priority, and only the first online match is notified.
        for (String s : support) {
            Player m = Bukkit.getPlayerExact(s);
            if (m != null) {
                String msg = messages.get("CallMod.Support");
                Travel(player, m, msg);
                success =  true;
                break;
            }
        }
        // Mods are searched only when no support member was online.
        if (!success) {
            for (String t : mods) {
                Player n = Bukkit.getPlayerExact(t);
                if (n != null) {
                    String msg = messages.get("CallMod.Mod");
                    Travel(player, n, msg);
                    success =  true;
                    break;
                }
            }
        }
        if (!success) {
            // The replace call applies only to the CallMod.Discord string, because the method call
            // binds before "+". A %player% inside NotifyRoleID is left unchanged.
            RaindropQuests.getInstance().settings.send.sendMessage(player,
                    RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    messages.get("CallMod.NotifyRoleID") + messages.get("CallMod.Discord")
                            .replace("%player%", player.getName()),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }
    /**
     * The search order matches callMod. When no staff member is online, the combined
     * EMS.NotifyRoleID and EMS.Discord text goes through PlaceholderAPI instead of a %player%
     * replace.
     */
    public void EMS(Player player) {
        boolean success = false;
        for (String s : support) {
            Player m = Bukkit.getPlayerExact(s);
            if (m != null) {
                String msg = messages.get("EMS.Support");
                Travel(player, m, msg);
                success =  true;
                break;
            }
        }
        if (!success) {
            for (String t : mods) {
                Player n = Bukkit.getPlayerExact(t);
                if (n != null) {
                    String msg = messages.get("EMS.Mod");
                    Travel(player, n, msg);
                    success =  true;
                    break;
                }
            }
        }
        if (!success) {
            RaindropQuests.getInstance().settings.send.sendMessage(player,
                    RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    PlaceholderAPI.setPlaceholders(player, messages.get("EMS.NotifyRoleID") + messages.get("EMS.Discord")),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    /**
     * The moderator sees the filled-in message, then " | ", then a red "Travel" button. For a tp
     * value "/tp" and player P, a click runs "/tp P".
     */
    private  void Travel(@NotNull Player player, @NotNull Player moderator, @NotNull String msg) {
        TextComponent c = new TextComponent("Travel");
        c.setColor(ChatColor.of(Color.red));

        TextComponent d = new TextComponent(PlaceholderAPI.setPlaceholders(player, msg));
        d.setColor(ChatColor.of(Color.white));

        c.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, RaindropQuests.getInstance().settings.ems.tp + " " + player.getName()));
        moderator.spigot().sendMessage(d, new TextComponent(" | "), c);
    }
}

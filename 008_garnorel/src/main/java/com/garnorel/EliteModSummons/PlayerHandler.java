/*
 * Routes a player's call for help to staff, with callMod and EMS following the same steps. Each
 * first tries the support list, then the mods list, and alerts only the first listed name found
 * online. If nobody is online, the EMS Discord webhook is notified when enabled; otherwise a
 * warning is logged. The two methods differ only in which message keys they read. Travel builds
 * the in-game alert, whose clickable part runs the configured teleport command toward the caller.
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

public class PlayerHandler {
    
    /**
     * Staff names are checked in list order, and only the first online name is alerted, not all of
     * them.
     */
    public List<String> support;
    public List<String> mods;
    public HashMap<String, String> messages;
    public RaindropQuests plugin;

    public PlayerHandler(List<String> mods, List<String> support, HashMap<String, String> messages, RaindropQuests plugin) {
        this.support = support;
        this.mods = mods;
        this.messages = messages;
        this.plugin = plugin;
    }

    public void callMod(Player p) {
        
        // Set once a staff member has been messaged, so that the mods list and the webhook are
        // skipped.
        boolean success = false;

        for(String s: support) {
            // getPlayerExact matches the full name, so a listed name spelled differently is
            // treated as offline.
            Player m = Bukkit.getPlayerExact(s);
            if(m!=null) {
                String msg = messages.get("CallMod.Support");
                Travel(p, m, msg);
                success = true;
                break;
            }
        }
        if(!success) {
            for(String t: mods) {
                Player n = Bukkit.getPlayerExact(t);
                if (n!=null) {
                    String msg = messages.get("CallMod.Mod");
                    Travel(p, n, msg);
                    success = true;
                    break;
                }
            }
        }
        if(!success) {
            // The Discord text is the NotifyRoleID value directly followed by the CallMod.Discord
            // text, with %player% replaced by the caller's name.
            if(plugin.settings.discords.get("EMS").webhookEnabled) {
                plugin.settings.notifyDiscord(plugin.settings.discords.get("EMS").hook, 
                    plugin.settings.discords.get("EMS").webhookEnabled, 
                    plugin.settings.discords.get("EMS").webhookUser, 
                    plugin.settings.discords.get("EMS").webhookImage, 
                    messages.get("CallMod.NotifyRoleID") + messages.get("CallMod.Discord").replace("%player%", p.getName()), 
                    plugin.settings.discords.get("EMS").webhookColor);
            } else {
                Bukkit.getLogger().warning("EMS cannot notify admins when offline! Please setup discord!");
            }
        }
    }

    public void EMS(Player p) {

        // Same fallback chain as callMod, reading the EMS.* message keys instead of CallMod.*.
        boolean success = false;

        for(String s: support) {
            Player m = Bukkit.getPlayerExact(s);
            if(m!=null) {
                String msg = messages.get("EMS.Support");
                Travel(p, m, msg);
                success = true;
                break;
            }
        }

        if(!success) {
            for(String t: mods) {
                Player n = Bukkit.getPlayerExact(t);
                if (n!=null) {
                    String msg = messages.get("EMS.Mod");
                    Travel(p, n, msg);
                    success = true;
                    break;
                }
            }
        }

        if(!success) {
            if(plugin.settings.discords.get("EMS").webhookEnabled) {
                plugin.settings.notifyDiscord(plugin.settings.discords.get("EMS").hook, 
                    plugin.settings.discords.get("EMS").webhookEnabled, 
                    plugin.settings.discords.get("EMS").webhookUser, 
                    plugin.settings.discords.get("EMS").webhookImage, 
                    messages.get("EMS.NotifyRoleID") + messages.get("EMS.Discord").replace("%player%", p.getName()), 
                    plugin.settings.discords.get("EMS").webhookColor);
            } else {
                Bukkit.getLogger().warning("EMS cannot notify admins when offline! Please setup discord!");
            }
        }
    }

    /**
     * Sends n one line in three parts: the white message with %player% filled in, a plain " | "
     * separator, and a red "Travel" word. Clicking Travel makes n run the tp setting with the
     * caller's name appended; for example, a tp value of "/tp" and a caller named Steve give "/tp
     * Steve".
     */
    private void Travel(Player p, Player n, String msg) {
        TextComponent c = new TextComponent("Travel");
        c.setColor(ChatColor.of(Color.red));
        TextComponent d = new TextComponent(msg.replace("%player%", p.getName()));
        d.setColor(ChatColor.of(Color.white));
        c.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, plugin.settings.ems.tp + " " + p.getName()));
        n.spigot().sendMessage(d, new TextComponent(" | "), c);
    }
}

/*
 * Sends chat messages with '&' color codes to a command sender and records each raw message
 * through addMessage on the NetworkBankSync instance. The overloads funnel into two workers:
 * single-message calls use the four-argument version with default prefix "&a". Array calls build
 * one prefix per line and end in the version taking a prefix array.
 */
package com.garnorel.util;

import com.garnorel.NetworkBankSync;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Msg {

    public static void send(CommandSender sender, String message, NetworkBankSync nbs) {
        send(sender, message, "&a",nbs);
    }

    public static void send(CommandSender sender, String message, String prefix, NetworkBankSync nbs) {
        // The prefix is only used for display; addMessage receives the message without it.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + message));
        nbs.addMessage(message);
    }

    public static void send(CommandSender sender, String[] message, NetworkBankSync nbs) {
        String[] prefix = new String[message.length];
        for (int i = 0; i < message.length; i++) {
            prefix[i] = "&a";
        }
        send(sender, message, prefix,nbs);
    }

    public static void send(CommandSender sender, String[] message, String prefix, NetworkBankSync nbs) {
        String[] prefixes = new String[message.length];
        for (int i = 0; i < message.length; i++) {
            prefixes[i] = prefix;
        }
        send(sender, message, prefixes, nbs);
    }

    public static void send(CommandSender sender, String[] message, String[] prefix, NetworkBankSync nbs) {
        // The loop runs over the message array and reads prefix[i], so a shorter prefix array
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < message.length; i++) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix[i] + message[i]));
            nbs.addMessage(message[i]);
        }
    }
}

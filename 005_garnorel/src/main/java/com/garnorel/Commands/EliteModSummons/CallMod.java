/*
 * Subcommand that lets a player with the CallMod permission summon a moderator. It builds a
 * PlayerHandler from the mod list, support list and message map it was constructed with and calls
 * callMod on it. It then sends the configured "CallMod" command message to the Commands Discord
 * channel using the shared command-message flags.
 */
package com.garnorel.Commands.EliteModSummons;

import com.garnorel.Commands.SubCommand;
import com.garnorel.EliteModSummons.PlayerHandler;
import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CallMod extends SubCommand {

    public List<String> support;
    public List<String> mods;
    public HashMap<String, String> messages;


    /**
     * The lists and map are stored as given, and every PlayerHandler this command creates reuses
     * them.
     */
    public CallMod(List<String> mods, List<String> support, HashMap<String, String> messages) {
        this.support = support;
        this.mods = mods;
        this.messages = messages;
    }

    @Override
    public String getName() {
        return "CallMod";
    }

    @Override
    public String getDescription() {
        return "Call a mod or notify discord";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " CallMod";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // Without the permission the command does nothing, and the player gets no feedback.
        if (player.hasPermission("RaindropQuests.command.CallMod")) {
            PlayerHandler ph = new PlayerHandler(mods, support, messages);
            ph.callMod(player);
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("CallMod"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Player senders are routed to the overload above so the permission check applies; any
        // other sender gets a refusal message.
        if (sender instanceof Player) perform((Player) sender, args);
        else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

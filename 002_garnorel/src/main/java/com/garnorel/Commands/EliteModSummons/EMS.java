/*
 * Implements the ems subcommand, the urgent variant that routes a player to PlayerHandler.EMS
 * rather than callMod. A sender that is not a Player is refused with a chat message, and a player
 * lacking RaindropQuests.command.ems is silently ignored.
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

public class EMS extends SubCommand {

    public List<String> support;
    public List<String> mods;
    public HashMap<String, String> messages;

    /**
     * Stores the references as given; the parameter order is mods then support, which matches the
     * order used in the PlayerHandler constructor call below.
     */
    public EMS(List<String> mods, List<String> support, HashMap<String, String> messages) {
        this.support = support;
        this.mods = mods;
        this.messages = messages;
    }

    @Override
    public String getName() {
        return "ems";
    }

    @Override
    public String getDescription() {
        return "Call a mod urgently. For use when stuck or crashed.";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix +" ems";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.ems")) {
            PlayerHandler ph = new PlayerHandler(mods, support, messages);
            ph.EMS(player);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // The cast is reached only after the instanceof check, so every player sender goes through
        // the permission test in the Player overload.
        if (sender instanceof Player) {
            this.perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

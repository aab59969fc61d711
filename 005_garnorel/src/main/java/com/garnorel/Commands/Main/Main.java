/*
 * Opens the main GUI for a player who holds the MainGUI permission and refuses console senders.
 * The CommandSender overload passes player senders to the Player overload and then sends the
 * MainGUI relay message, even when the permission check there failed.
 */
package com.garnorel.Commands.Main;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Main extends SubCommand {
    @Override
    public String getName() {
        return "MainGUI";
    }

    @Override
    public String getDescription() {
        return "Opens the main GUI";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " MainGUI";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // A player without the permission gets no GUI and no reply.
        if (player.hasPermission("RaindropQuests.command.MainGUI")) {
            RaindropQuests.getInstance().settings.mainGUI.createMainGUI(player);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            // The relay message below is sent after this call returns, whether or not the GUI
            // opened.
            perform((Player) sender, args);
            Player player = (Player) sender;
            RaindropQuests.getInstance().settings.send.sendMessage(player,
                    RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("MainGUI"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }

    }
}

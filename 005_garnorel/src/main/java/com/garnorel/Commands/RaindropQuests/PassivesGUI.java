/*
 * Opens the passives GUI for a player who has the PassivesGUI permission, or sends the syntax when
 * extra arguments are given. Console senders are turned away with a message, since the GUI is
 * opened for a player.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PassivesGUI extends SubCommand {
    @Override
    public String getName() {
        return "PassivesGUI";
    }

    @Override
    public String getDescription() {
        return "Opens the Passive GUI";
    }

    @Override
    public String getSyntax() {
        return '/' + RaindropQuests.getInstance().settings.prefix + ' ' + "PassivesGUI";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // Players who lack the permission get no reply at all.
        if (player.hasPermission("RaindropQuests.command.PassivesGUI")) {
            // Only the subcommand name itself is allowed, e.g. [PassivesGUI]; any further argument
            // gets the syntax message instead of the GUI.
            if (args.length == 1) {
                RaindropQuests.getInstance().settings.passivesGUI.createPassivesGUI(player);
            } else {
                BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
            }
            // The configured notification is sent whenever the permission holds, whether the GUI
            // opened or the arguments were rejected.
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("PassivesGUI"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

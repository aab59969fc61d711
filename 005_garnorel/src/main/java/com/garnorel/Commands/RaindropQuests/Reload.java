/*
 * Reloads the plugin's config files on request. perform(CommandSender) first requires exactly one
 * argument. It then sends players through the permission-checked perform(Player), while any other
 * sender reloads directly and the result is written to the server logger.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Reload extends SubCommand {
    @Override
    public String getName() {
        return "reload";
    }

    @Override
    public String getDescription() {
        return "Reload config files";
    }

    @Override
    public String getSyntax() {
        return '/' + RaindropQuests.getInstance().settings.prefix + " reload";
    }

    /**
     * This overload does not check the argument count itself; only perform(CommandSender) does.
     */
    @Override
    public void perform(@NotNull Player player, String[] args) {
        // No reply is sent when the permission is missing.
        if (player.hasPermission("RaindropQuests.command.reload")) {
            RaindropQuests.getInstance().settings.reloadConfigs();
            BaseComponent[] component = new ComponentBuilder("Config files reloaded.").create();
            player.spigot().sendMessage(component);
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("Reload"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    @Override
    public void perform(CommandSender sender, String @NotNull [] args) {
        // Any argument beyond the subcommand name is rejected, and the syntax goes to the server
        // logger rather than to the sender, even when the sender is a player.
        if (args.length == 1) {
            if (sender instanceof Player) {
                perform((Player) sender, args);
            } else {
                // Non-player senders reload without a permission check.
                RaindropQuests.getInstance().settings.reloadConfigs();
                RaindropQuests.getInstance().sendLoggerInfo("Config files reloaded.");
            }
        } else {
            RaindropQuests.getInstance().sendLoggerInfo("Invalid arguments: " + getSyntax());
        }
    }
}

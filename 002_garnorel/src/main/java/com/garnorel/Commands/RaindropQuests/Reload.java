/*
 * Reloads configuration on request. A player with the reload permission triggers
 * settings.reloadConfigs and gets a chat confirmation. From the console, only ranks.reloadConfigs
 * is called and the confirmation goes to the plugin log.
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
    private final RaindropQuests plugin;

    public Reload(RaindropQuests plugin) {
        this.plugin = plugin;
    }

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
        return "/" + plugin.settings.prefix + " reload";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // A player without the permission gets no reply.
        if (player.hasPermission("RaindropQuests.command.reload")) {
            plugin.settings.reloadConfigs();
            BaseComponent[] component = new ComponentBuilder("Config files reloaded.").create();
            player.spigot().sendMessage(component);
        }
    }

    @Override
    public void perform(CommandSender sender, String @NotNull [] args) {
        // The argument count is checked only in this overload. Exactly one argument, the
        // subcommand name, is accepted, and anything else writes the usage line to the console
        // log, even when a player sent it.
        if (args.length == 1) {
            if (sender instanceof Player) {
                perform((Player) sender, args);
            } else {
                plugin.settings.ranks.reloadConfigs();
                plugin.getLogger().info("Config files reloaded.");

            }
        } else {
            plugin.getLogger().info("Invalid arguments: /" + plugin.settings.prefix + " reload");
        }
    }
}

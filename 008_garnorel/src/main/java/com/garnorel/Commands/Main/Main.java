/*
 * Handles the "maingui" subcommand, which opens the main GUI for a player who holds its
 * permission. The CommandSender overload is the entry point: it casts players onto the Player
 * overload and refuses console senders. The Player overload checks the permission and hands the
 * player to the mainGUI object kept in the plugin settings.
 */
package com.garnorel.Commands.Main;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Main extends SubCommand {
    private RaindropQuests plugin;

    public Main(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    @Override
    public String getName() {
        return "maingui";
    }

    @Override
    public String getDescription() {
        return "Opens the main GUI";
    }

    @Override
    public String getSyntax() {
        // Built from the configured prefix; for example, prefix "rq" gives "/rq maingui".
        return "/" + plugin.settings.prefix + " maingui";
    }

    @Override
    public void perform(Player player, String args[]) {
        // A player without the permission gets no message at all.
        if (player.hasPermission("RaindropQuests.command.maingui")) {
            plugin.settings.mainGUI.createMainGUI(player);
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            sender.sendMessage("Only players can issue this command");
        }
    }
}

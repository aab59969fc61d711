/*
 * Lets a permitted player write block data to the database through misc.saveBlocks, with an
 * "updating" chat message before the call and an "updated" one after it. Console senders are
 * refused by the CommandSender overload.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SaveBlocks extends SubCommand {

    private final RaindropQuests plugin;

    public SaveBlocks(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "SaveBlocks";
    }

    @Override
    public String getDescription() {
        return "Save blocks data into database";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " SaveBlocks";
    }


    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.SaveBlocks")) {

            // The first message is sent before saveBlocks runs, so the player sees it even if the
            // save takes a while or throws.
            BaseComponent[] component = new ComponentBuilder("Database updating...").create();
            player.spigot().sendMessage(component);

            plugin.misc.saveBlocks();

            // This message goes out only once saveBlocks has returned normally, so an exception
            // from the save would skip it.
            component = new ComponentBuilder("Database updated.").create();
            player.spigot().sendMessage(component);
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

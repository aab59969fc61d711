/*
 * Reloads block data from the database behind a two-step confirmation. A player's first call
 * stores their UUID and warns that loaded data will be replaced. The next call from that same
 * player runs the load, reports the new block count and clears the UUID, so a later call warns
 * again. Non-player senders are refused, and a static helper builds a progress message about rows.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Block.Block;
import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LoadBlocks extends SubCommand {

    /**
     * UUIDs of players who have seen the warning and whose next call will run the load. Entries
     * stay until that call, with no timeout, and the list is kept per command instance.
     */
    private final ArrayList<UUID> confirmation = new ArrayList<>();

    @Override
    public String getName() {
        return "LoadBlocks";
    }

    @Override
    public String getDescription() {
        return "Load blocks from the database";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " LoadBlocks";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // Without the permission nothing is sent and the confirmation state is left unchanged.
        if (player.hasPermission("RaindropQuests.command.LoadBlocks")) {
            if(confirmation.contains(player.getUniqueId())){
                BaseComponent[] component = new ComponentBuilder("Retrieving information from database...").create();
                player.spigot().sendMessage(component);
                RaindropQuests.getInstance().misc.loadBlocks();
                // The count is read from the loaded block list after loadBlocks returns, so it
                // shows the size that call left.
                component = new ComponentBuilder("Finished loading ").color(ChatColor.GREEN).append(RaindropQuests.getInstance().settings.blocks.size()+" ").color(ChatColor.BLUE).append(" blocks from the database!").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
                // Removing after the load means each reload needs a fresh warning and confirmation
                // pair.
                confirmation.remove(player.getUniqueId());
            } else {
                // Reached only when the UUID is absent, so a player is never listed twice.
                confirmation.add(player.getUniqueId());
                BaseComponent[] component = new ComponentBuilder("WARNING THIS RESETS LOADED DATA WITH").append(" DATABASE DATA. TO SAVE DATA TO THE DATABASE USE /rq SaveData").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                component = new ComponentBuilder("Please ").color(ChatColor.WHITE).append("confirm").color(ChatColor.RED).append(" with /rq LoadBlocks").color(ChatColor.WHITE).create();
                player.spigot().sendMessage(component);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            // Casting is safe after the instanceof check, and players then go through the
            // permission and confirmation steps.
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }

    @Deprecated
    public static void messageBlockUpdate(@NotNull ArrayList<Block> data, Player player) {
        BaseComponent[] component;
        // Fewer than 5 blocks, including zero, always reports one row. Otherwise rows come from
        // integer division by 5, so 12 blocks shows 2 rows.
        if (data.size() < 5) {
            component = new ComponentBuilder("Loading approximately ").append(String.valueOf(data.size())).append(" blocks ").append(" into 1 row").create();
        } else {
            component = new ComponentBuilder("Loading approximately ").append(String.valueOf(data.size())).append(" blocks ").append(" into ").append(String.valueOf(data.size() / 5)).append(" rows").create();
        }
        player.spigot().sendMessage(component);
    }
}

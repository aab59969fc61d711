/*
 * Creates permission groups from the configured rank list when a player or the console runs the
 * CreateGroups subcommand. Both perform overloads first stop when the luckPerms setting is false,
 * logging a warning only if pm.getDebug() is true. Otherwise they hand settings.ranks.ranks to
 * lpm.createGroups and report the result.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateGroups extends SubCommand {
    @Override
    public String getName() {
        return "CreateGroups";
    }

    @Override
    public String getDescription() {
        return "Create LP Groups";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " CreateGroups";
    }

    @Override
    public void perform(Player player, String args[]) {
        // A false luckPerms setting stops the command before the permission check, so without
        // debug the sender sees nothing at all.
        if(!RaindropQuests.getInstance().settings.luckPerms) {
            if(RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().warning("LuckPerm not loaded");
            }
            return;
        }
        // Players lacking this permission get no reply, and the groups are left untouched.
        if(player.hasPermission("RaindropQuests.command.CreateGroups")) {
            RaindropQuests.getInstance().settings.ranks.lpm.createGroups(RaindropQuests.getInstance().settings.ranks.ranks);
            BaseComponent[] component = new ComponentBuilder("Groups created in LuckPerms").create();
            player.spigot().sendMessage(component);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if(!RaindropQuests.getInstance().settings.luckPerms) {
            if(RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().getLogger().warning("LuckPerm not loaded");
            }
            return;
        }
        // Unlike the player overload, this one has no permission check, and its confirmation goes
        // to the server log instead of chat.
        RaindropQuests.getInstance().settings.ranks.lpm.createGroups(RaindropQuests.getInstance().settings.ranks.ranks);
        RaindropQuests.getInstance().getLogger().info("Groups created in LuckPerms");
    }
}

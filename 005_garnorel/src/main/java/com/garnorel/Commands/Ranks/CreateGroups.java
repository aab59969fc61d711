/*
 * Runs the CreateGroups subcommand, which asks the rank settings' lpm object to create groups from
 * the configured rank list. A player must hold the matching permission, and the relay message goes
 * out afterwards. The console path does the same work with no permission check and only logs the
 * result. Both paths stop early, with a warning only in debug mode, when the settings' luckPerms
 * flag is false.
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
    public String getSyntax() {return("/" + RaindropQuests.getInstance().settings.prefix + " CreateGroups");}

    @Override
    public void perform(Player player, String[] args) {
        // The LuckPerms flag is checked before the permission, so a player without permission
        // still triggers the debug warning when the flag is off.
        if (!RaindropQuests.getInstance().settings.luckPerms) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().sendLoggerWarning("LuckPerm not loaded");
            }
            return;
        }
        // A player without the permission gets no feedback at all; the method simply returns.
        if (player.hasPermission("RaindropQuests.command.CreateGroups")) {
            RaindropQuests.getInstance().settings.ranks.lpm.createGroups(RaindropQuests.getInstance().settings.ranks.ranks);
            BaseComponent[] component = new ComponentBuilder("Groups created in LuckPerms").create();
            player.spigot().sendMessage(component);
            // The "CreateGroups" message is relayed after the groups are created and the player
            // has been told. The four cm flags decide which outputs receive it.
            RaindropQuests.getInstance().settings.send.sendMessage(player,
                    RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("CreateGroups"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }
    @Override
    public void perform(CommandSender sender, String[] args) {
        if (!RaindropQuests.getInstance().settings.luckPerms) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().sendLoggerWarning("LuckPerm not loaded");
            }
            return;
        }
        // Console runs skip the permission check and the relay, and only log a confirmation line.
        RaindropQuests.getInstance().settings.ranks.lpm.createGroups(RaindropQuests.getInstance().settings.ranks.ranks);
        RaindropQuests.getInstance().sendLoggerInfo("Groups created in LuckPerms");
    }
}

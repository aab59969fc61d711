/*
 * Implements the RanksNPC subcommand, which sends the configured "RanksNPC" message through the
 * send helper to the channel stored under "Commands". Console and other non-player senders are
 * refused by the CommandSender overload. For players, the Citizens.Ranks switch is checked first,
 * then whether the rank groups are loaded, then the permission. Any check that fails returns
 * silently.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Deprecated
public class RanksNPC extends SubCommand {

    @Override
    public String getName() {
        return "RanksNPC";
    }

    @Override
    public String getDescription() {
        return "Spawns a Ranks NPC - Requires Citizens";
    }

    @Override
    public String getSyntax() {
        // Produces "/<prefix> RanksNPC" using the configured command prefix.
        return "/" + RaindropQuests.getInstance().settings.prefix + " RanksNPC";
    }

    @Override
    public void perform(Player player, String[] args) {
        // Stops silently when the Ranks NPC is disabled (Citizens.Ranks.Enabled in config.yml,
        // false when absent).
        if (!RaindropQuests.getInstance().settings.config.getBoolean("Citizens.Ranks.Enabled")) return;
        // The command ends if checkGroups rejects the configured ranks. The warning appears in the
        // log only when getDebug is true; otherwise nothing is reported.
        if (!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)) {
            if (RaindropQuests.getInstance().settings.pm.getDebug())
                RaindropQuests.getInstance().getLogger().warning("LuckPerm group ranks not loaded");
            return;
        }
        // Lacking this permission yields no message. It is tested last, after the config switch
        // and the group check.
        if (player.hasPermission("RaindropQuests.command.RanksNPC"))
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("RanksNPC"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Anything other than a player gets a plain-text refusal component rather than reaching
        // the player overload.
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

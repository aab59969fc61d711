/*
 * Opens the suffix GUI through the rank settings' suffixManager, behind the same checkGroups gate,
 * permission test and one-argument rule as the prefix command. A wrong argument count sends the
 * syntax and relays the "SuffixGUI" message. Console senders are forwarded only when they are
 * players.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuffixGUI extends SubCommand {
    @Override
    public String getName() {
        return "SuffixGUI";
    }

    @Override
    public String getDescription() {
        return "Open the suffix GUI";
    }

    @Override
    public String getSyntax() {
        return("/" + RaindropQuests.getInstance().settings.prefix + " SuffixGUI");
    }

    @Override
    public void perform(Player player, String[] args) {
        // If checkGroups rejects the configured ranks, the command returns before the permission
        // check. A warning is logged only in debug mode.
        if (!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().sendLoggerWarning("LuckPerm group ranks not loaded");
            }
            return;
        }
        if (player.hasPermission("RaindropQuests.command.SuffixGUI")) {
            // One argument is the only accepted count; everything else leads to the usage message
            // below.
            if (args.length == 1) {
                RaindropQuests.getInstance().settings.ranks.suffixManager.createSuffixGUI(player);
            } else {
                BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(" | ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
                // The "SuffixGUI" message is relayed only on the invalid-argument path, not when
                // the GUI opens.
                RaindropQuests.getInstance().settings.send.sendMessage(player,
                        RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                        RaindropQuests.getInstance().settings.cm.getMessages().get("SuffixGUI"),
                        RaindropQuests.getInstance().settings.cm.getDiscord(),
                        RaindropQuests.getInstance().settings.cm.getLogger(),
                        RaindropQuests.getInstance().settings.cm.getBroadcast(),
                        RaindropQuests.getInstance().settings.cm.getPlayer());
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // A non-player sender never reaches the checks above; it only produces the info log line.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            perform(player, args);
        } else {
            RaindropQuests.getInstance().sendLoggerInfo("Only players can run this command.");
        }
    }
}

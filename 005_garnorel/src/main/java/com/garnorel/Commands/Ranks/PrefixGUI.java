/*
 * Opens the prefix GUI through the rank settings' prefixManager, once checkGroups has accepted the
 * configured rank list and the player holds the permission. A wrong argument count instead sends
 * the syntax and relays the "PrefixGUI" message. Console senders are rejected unless they are a
 * Player, in which case they are routed to the player overload.
 */
package com.garnorel.Commands.Ranks;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrefixGUI extends SubCommand {
    @Override
    public String getName() {
        return "PrefixGUI";
    }

    @Override
    public String getDescription() {
        return "Open the prefix GUI";
    }

    @Override
    public String getSyntax() {
        return("/" + RaindropQuests.getInstance().settings.prefix + " PrefixGUI");
    }

    @Override
    public void perform(Player player, String[] args) {
        // The gate here is checkGroups on the rank list, not the luckPerms flag that CreateGroups
        // tests. It runs before the permission check, and it fails silently unless debug is on.
        if (!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                RaindropQuests.getInstance().sendLoggerWarning("LuckPerm group ranks not loaded");
            }
            return;
        }
        if (player.hasPermission("RaindropQuests.command.PrefixGUI")) {
            // Exactly one argument opens the GUI; any other count, including zero, falls into the
            // error branch.
            if (args.length == 1) {
                RaindropQuests.getInstance().settings.ranks.prefixManager.createPrefixGUI(player);
            } else {
                // The built text reads "Invalid arguments:  | " followed by the syntax. The double
                // space comes from the trailing space plus the separator.
                BaseComponent[] component = new ComponentBuilder("Invalid arguments: ").append(" | ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
                // The relay sits inside the error branch, so a successful GUI open sends no
                // "PrefixGUI" message.
                RaindropQuests.getInstance().settings.send.sendMessage(player,
                        RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                        RaindropQuests.getInstance().settings.cm.getMessages().get("PrefixGUI"),
                        RaindropQuests.getInstance().settings.cm.getDiscord(),
                        RaindropQuests.getInstance().settings.cm.getLogger(),
                        RaindropQuests.getInstance().settings.cm.getBroadcast(),
                        RaindropQuests.getInstance().settings.cm.getPlayer());
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // A sender that is a Player goes through the full checks above. Other senders only get a
        // log line.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            perform(player, args);
        } else {
            RaindropQuests.getInstance().sendLoggerInfo("Only players can run this command.");
        }
    }
}

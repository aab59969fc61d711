/*
 * Spawns a Ranks NPC at the invoking player's position and facing. The Player overload checks, in
 * order, that the Ranks NPC entry is enabled, that the configured rank groups pass checkGroups,
 * and that the player holds the RanksNPC permission. Failing any check ends the command without a
 * reply to the player, and the CommandSender overload forwards players while refusing other
 * senders.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RanksNPC extends SubCommand {

    private final RaindropQuests plugin;

    public RanksNPC(RaindropQuests plugin) {
        this.plugin = plugin;
    }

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
        return "/" + plugin.settings.prefix + " RanksNPC";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (!plugin.settings.NPCs.get("Ranks").enabled) {
            return;
        }
        // When the rank groups fail the check, the warning is written only in debug mode, so on a
        // normal setup the failure leaves no trace.
        if (!plugin.settings.ranks.lpm.checkGroups(plugin.settings.ranks.ranks)) {
            if (plugin.settings.pm.getDebug())
                plugin.getLogger().warning("LuckPerm group ranks not loaded");
            return;
        }
        if (player.hasPermission("RaindropQuests.command.RanksNPC")) {
            plugin.settings.npcManager.createRanksNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(),
                    player.getLocation().getYaw(), player.getLocation().getPitch());
            // The configured RanksNPC message is routed using the getDiscord, getLogger,
            // getBroadcast and getPlayer values from cm, plus the Commands entry of discords.
            plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("RanksNPC"),plugin.settings.cm.getDiscord(), plugin.settings.cm.getLogger(), plugin.settings.cm.getBroadcast(),plugin.settings.cm.getPlayer(),plugin.settings.discords.get("Commands"));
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

/*
 * Handles the "PrefixNPC" subcommand, which spawns a prefix NPC at the player's position and
 * facing. It checks three gates in order: the "Prefix" entry of settings.NPCs must be enabled, the
 * LuckPerms rank groups must pass checkGroups, and the player must hold the permission. Only then
 * does it call npcManager.createPrefixNPC and send the configured "PrefixNPC" message through the
 * shared sender. Console senders are refused.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrefixNPC extends SubCommand {
    public RaindropQuests plugin;
    public PrefixNPC(RaindropQuests plugin){ this.plugin = plugin; }
    @Override
    public String getName() {
        return "PrefixNPC";
    }
    @Override
    public String getDescription() {
        return "Spawns a Prefix NPC - Requires Citizens";
    }

    @Override
    public String getSyntax() {
        return "/"+plugin.settings.prefix + " " + "PrefixNPC";
    }

    @Override
    public void perform(Player player, String args[]) {
        // The enabled flag and the rank groups are checked before the permission, and failures
        // return silently, apart from the debug-mode warning.
        if (!plugin.settings.NPCs.get("Prefix").enabled){
            return;
        } else if (!plugin.settings.rainingRanks.lpm.checkGroups(plugin.settings.rainingRanks.ranks)) {
            if (plugin.settings.pm.getDebug()){
                plugin.getLogger().warning("LuckPerm group ranks not loaded");
            } //Logs a warning that the ranks are not loaded
            return;
        }

        if (player.hasPermission("RaindropQuests.command.PrefixNPC")){
            // Passes yaw and pitch as well as the coordinates, so the NPC faces the way the player
            // does.
            plugin.settings.npcManager.createPrefixNPC(player.getWorld(),player.getLocation().getX(),player.getLocation().getY(),player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
            plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("PrefixNPC"),plugin.settings.cm.getDiscord(),plugin.settings.cm.getLogger(),plugin.settings.cm.getBroadcast(),plugin.settings.cm.getPlayer(),plugin.settings.discords.get("Commands"));
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            sender.sendMessage("Only players can issue this command");
        }
    }
}

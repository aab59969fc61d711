/*
 * Spawns a suffix NPC at the player's position when the Suffix NPC is enabled in settings and the
 * rank groups pass the LuckPerms helper's check. The checks run in order: NPC enabled, groups
 * present, then player permission; any failure ends the command without telling the player. A
 * successful spawn is announced through the shared message sender.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuffixNPC extends SubCommand {
    public RaindropQuests plugin;

    public SuffixNPC(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    @Override
    public String getName() {
        return "SuffixNPC";
    }

    @Override
    public String getDescription() {
        return "Spawns a Suffix NPC - Requires Citizens";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " SuffixNPC";
    }

    @Override
    public void perform(Player player, String args[]) {
        // NPCs must hold a Suffix entry; its enabled flag gates the whole command.
        if (plugin.settings.NPCs.get("Suffix").enabled) {
            // The same rank-group check as for the ranks NPC is required here, so a suffix NPC
            // cannot be spawned while those groups are missing; the warning is logged only when
            // debug is on.
            if (!plugin.settings.rainingRanks.lpm.checkGroups(plugin.settings.rainingRanks.ranks)) {
                if (plugin.settings.pm.getDebug()) {
                    plugin.getLogger().warning("LuckPerm group ranks not loaded");
                }
                return;
            }
            if (player.hasPermission("RaindropQuests.command.SuffixNPC")) {
                // Position and facing are copied from the player's location, so the NPC appears
                // where the player stands.
                plugin.settings.npcManager.createSuffixNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                // The text is the SuffixNPC entry of the messages map, routed by the same switches
                // as the other commands.
                plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("SuffixNPC"),
                        plugin.settings.cm.getDiscord(), plugin.settings.cm.getLogger(),
                        plugin.settings.cm.getBroadcast(), plugin.settings.cm.getPlayer(),
                        plugin.settings.discords.get("Commands"));
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        if (sender instanceof Player)
            perform((Player)sender, args);
        else
            sender.sendMessage("Only players can issue this command");
    }
}

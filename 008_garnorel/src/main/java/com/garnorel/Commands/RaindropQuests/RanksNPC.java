/*
 * Spawns a ranks NPC at the player's position when the Ranks NPC is enabled in settings and the
 * rank groups pass the LuckPerms helper's check. The checks run in order: NPC enabled, groups
 * present, then player permission; any failure ends the command without telling the player. A
 * successful spawn is announced through the shared message sender.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RanksNPC extends SubCommand {
    public RaindropQuests plugin;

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
    public void perform(Player player, String args[]) {
        // NPCs must hold a Ranks entry; its enabled flag gates the whole command.
        if (plugin.settings.NPCs.get("Ranks").enabled) {
            // checkGroups is given the rank list held by rainingRanks; a false result stops the
            // spawn, and the warning is logged only when debug is on.
            if (!plugin.settings.rainingRanks.lpm.checkGroups(plugin.settings.rainingRanks.ranks)) {
                if (plugin.settings.pm.getDebug()) {
                    plugin.getLogger().warning("LuckPerm group ranks not loaded");
                }
                return;
            }
            if (player.hasPermission("RaindropQuests.command.RanksNPC")) {
                // Position and facing are copied from the player's location, so the NPC appears
                // where the player stands.
                plugin.settings.npcManager.createRanksNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                // The text is the RanksNPC entry of the messages map, routed by the same switches
                // as the other commands.
                plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("RanksNPC"),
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

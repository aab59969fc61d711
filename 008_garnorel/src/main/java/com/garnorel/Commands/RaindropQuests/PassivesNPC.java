/*
 * Handles the "PassivesNPC" subcommand, which spawns a passives NPC where the player stands,
 * facing the way they face. It passes three gates in order: the "Passives" entry of settings.NPCs
 * must be enabled, the LuckPerms rank groups must pass checkGroups, and the player must hold the
 * permission. Only after all three does it call npcManager and send the configured "PassivesNPC"
 * message. Console senders are refused.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PassivesNPC extends SubCommand {
    public RaindropQuests plugin;
    public PassivesNPC(RaindropQuests plugin){this.plugin = plugin; }
    @Override
    public String getName() {
        return "PassivesNPC";
    }
    @Override
    public String getDescription() {
        return "Spawns a Passives NPC - Requires Citizens";
    }

    @Override
    public String getSyntax() {
        return "/"+plugin.settings.prefix + " " + "PassivesNPC";
    }
    @Override
    public void perform(Player player, String args[]) {
        // Both gates run before the permission check and return silently, apart from the
        // debug-mode warning.
        if (!plugin.settings.NPCs.get("Passives").enabled){
            return;
        } else if (!plugin.settings.rainingRanks.lpm.checkGroups(plugin.settings.rainingRanks.ranks)) {
            if (plugin.settings.pm.getDebug()){
                plugin.getLogger().warning("LuckPerm group ranks not loaded");
            } //Logs a warning that the ranks are not loaded
            return;
        }
        if (player.hasPermission("RaindropQuests.command.PassivesNPC")){
            // Passes x, y and z along with yaw and pitch, so the NPC copies the player's facing as
            // well as their position.
            plugin.settings.npcManager.createPassivesNPC(player.getWorld(),player.getLocation().getX(),player.getLocation().getY(),player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
            plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("PassivesNPC"),plugin.settings.cm.getDiscord(),plugin.settings.cm.getLogger(),plugin.settings.cm.getBroadcast(),plugin.settings.cm.getPlayer(),plugin.settings.discords.get("Commands"));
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

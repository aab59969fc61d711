/*
 * Handles the PassivesNPC subcommand. A player who passes three gates in turn spawns a Passives
 * NPC at their own position and facing, and a configured confirmation is then sent. The
 * CommandSender overload turns away non-player senders and forwards players to the Player
 * overload, which holds all the logic.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PassivesNPC extends SubCommand {

    private final RaindropQuests plugin;

    public PassivesNPC(RaindropQuests plugin) {
        this.plugin = plugin;
    }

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
        return "/" + plugin.settings.prefix + " PassivesNPC";
    }

    @Override
    public void perform(Player player, String[] args) {
        // First gate: the Passives entry of the NPCs settings must be enabled. Otherwise the
        // command does nothing and gives no feedback.
        if (!plugin.settings.NPCs.get("Passives").enabled) {
            return;
        }
        // Second gate: checkGroups must accept the configured rank list. When it fails, a warning
        // is logged only if debug is on, so the player sees nothing.
        if (!plugin.settings.ranks.lpm.checkGroups(plugin.settings.ranks.ranks)) {
            if (plugin.settings.pm.getDebug())
                plugin.getLogger().warning("LuckPerm group ranks not loaded");
            return;
        }
        if (player.hasPermission("RaindropQuests.command.PassiveNPC")) {
            // X, Y, Z, yaw and pitch are all copied from the player's location, so the NPC stands
            // where the player stands and faces the same way.
            plugin.settings.npcManager.createPassivesNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(),
                    player.getLocation().getYaw(), player.getLocation().getPitch());

            plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("PassivesNPC"),plugin.settings.cm.getDiscord(), plugin.settings.cm.getLogger(), plugin.settings.cm.getBroadcast(),plugin.settings.cm.getPlayer(),plugin.settings.discords.get("Commands"));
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

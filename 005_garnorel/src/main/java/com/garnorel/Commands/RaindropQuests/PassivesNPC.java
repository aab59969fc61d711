/*
 * Deprecated player-only subcommand that sends the configured PassivesNPC message through
 * settings.send. It returns silently unless the Citizens.Passives.Enabled config flag is true and
 * ranks.lpm.checkGroups accepts the configured rank list. It then requires the PassiveNPC
 * permission. Console senders get a refusal.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Deprecated
public class PassivesNPC extends SubCommand{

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
        return "/" + RaindropQuests.getInstance().settings.prefix + " PassivesNPC";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (!RaindropQuests.getInstance().settings.config.getBoolean("Citizens.Passives.Enabled")) {return;}
        // When the rank check fails, a warning is logged only if debug is on, and either way the
        // command stops here.
        if (!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)) {if (RaindropQuests.getInstance().settings.pm.getDebug()) RaindropQuests.getInstance().getLogger().warning("LuckPerm group ranks not loaded"); return;}
        // This permission test runs after both gates above, so a player without it passes those
        // checks and then gets no reply.
        if(player.hasPermission("RaindropQuests.command.PassiveNPC")) {
            // The text is the PassivesNPC entry of settings.cm.getMessages(), and it goes to the
            // Discord channel mapped to Commands. The four trailing values from settings.cm are
            // passed through unchanged.
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("PassivesNPC"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if(sender instanceof Player){
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
}

/*
 * Lets a player switch passives on or off for themselves. Two per-player records are looked up by
 * UUID in settings: playerPassiveStatusMap, which holds each passive's owned state, and
 * playerPassiveToggleStatusMap, which holds its enabled state. Both use 1 for set. Enabling a
 * passive only sets it in the toggle record when the status record has it at 1. Disabling zeros
 * the toggle entry without consulting the status record. After the command is handled, both
 * records are put back into their maps. Console senders are refused with a log line.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Passives.PlayerPassiveStatus;
import com.garnorel.Passives.PlayerPassiveToggleStatus;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Toggle extends SubCommand {

    @Override
    public String getName() {
        return "toggle";
    }

    @Override
    public String getDescription() {
        return "toggle passives";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " toggle <PassiveName>/all true/false";
    }

    @Override
    public void perform(Player player, String @NotNull [] args)
    {
        // Any count other than three arguments is ignored silently, with no syntax message.
        if(args.length == 3)
        {
            // Both records are read before the branch because each path below uses at least one of
            // them.
            PlayerPassiveStatus status = RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(player.getUniqueId());
            PlayerPassiveToggleStatus toggle = RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.get(player.getUniqueId());

            if(args[1].equalsIgnoreCase("all"))
            {
                // The "all" path needs its own node and does not check any per-passive nodes.
                if(player.hasPermission("RaindropQuests.command.toggle.all"))
                {
                    if(args[2].equalsIgnoreCase("true"))
                    {
                        //toggle on
                        turnPassivesOn(status, toggle);
                        player.spigot().sendMessage(new ComponentBuilder("All passives enabled!").color(ChatColor.BLUE).create());
                    }
                    else
                    {
                        //toggle off
                        turnPassivesOff(toggle);
                        player.spigot().sendMessage(new ComponentBuilder("All passives disabled!").color(ChatColor.RED).create());
                    }
                }
                else
                    player.spigot().sendMessage(new ComponentBuilder("You do not have RDQ toggle all permission!").color(ChatColor.RED).create());
            }
            else
            {
                // The node is built from args[1] as typed, but the passive lookups below lowercase
                // it. For example, "Superheat" checks "RaindropQuests.command.toggle.Superheat"
                // and then the key "superheat".
                if(player.hasPermission("RaindropQuests.command.toggle." + args[1]))
                {
                    if(args[2].equalsIgnoreCase("true"))
                    {
                        // Ownership gate: the toggle is only raised when the status record reports
                        // 1 for that lowercased name.
                        if(status.getPassiveStatus(args[1].toLowerCase()) == 1)
                        {
                            toggle.setPassiveStatus(args[1].toLowerCase(), 1);
                            player.spigot().sendMessage(new ComponentBuilder("Passive enabled!").color(ChatColor.BLUE).create());
                        }
                        else
                            player.spigot().sendMessage(new ComponentBuilder("You do not have that passive!").color(ChatColor.RED).create());
                    }
                    else
                    {
                        // Any third argument other than a case-insensitive "true" disables. No
                        // ownership check is needed to turn something off.
                        toggle.setPassiveStatus(args[1].toLowerCase(), 0);
                        player.spigot().sendMessage(new ComponentBuilder("Passives disabled!").color(ChatColor.RED).create());
                    }
                }
                else
                    player.spigot().sendMessage(new ComponentBuilder("You do not have RDQ " + args[1] + " toggle permission!").color(ChatColor.RED).create());
            }

            // Both records are written back under the player's UUID on every three-argument call,
            // including the denied-permission paths.
            RaindropQuests.getInstance().settings.playerPassiveStatusMap.put(player.getUniqueId(), status);
            RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.put(player.getUniqueId(), toggle);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args)
    {
        // No toggle records exist for a non-player sender, so the command only logs a refusal.
        RaindropQuests.getInstance().sendLoggerInfo("Only players can toggle passives!");
    }

    /**
     * Sets every passive field of the toggle record to 0 and leaves the status record untouched,
     * so a later "all true" can restore the owned ones.
     */
    private void turnPassivesOff(@NotNull PlayerPassiveToggleStatus toggle)
    {
        //Turn off all player passives on this toggle
        toggle.setWood_passive(0);
        toggle.setIron_passive(0);
        toggle.setGold_passive(0);
        toggle.setDiamond_passive(0);
        toggle.setNether_passive(0);
        toggle.setBonus_passive(0);
        toggle.setPotion_return(0);
        toggle.setPotion_extend(0);
        toggle.setPotion_strength(0);
        toggle.setSuperheat(0);
        toggle.setTransmogrification(0);
        toggle.setCraftnethertools(0);
        toggle.setCraftnetherweapons(0);
        toggle.setCraftnetherarmor(0);
        toggle.setCondense(0);
        toggle.setExpedire(0);
        toggle.setMixologist(0);
        toggle.setTransmutation(0);
        toggle.setCrystallize(0);
        toggle.setMechanization(0);
        toggle.setCollector(0);
        toggle.setSlipstream(0);
    }

    /**
     * Each passive is raised to 1 only if the status record has it at 1. Nothing is ever lowered
     * here, so a passive that is already enabled stays on even if its status is not 1. The fields
     * are the same ones turnPassivesOff clears, in the same order.
     */
    private void turnPassivesOn(@NotNull PlayerPassiveStatus status, PlayerPassiveToggleStatus toggle)
    {
        if(status.getWood_passive() == 1)
            toggle.setWood_passive(1);
        if(status.getIron_passive() == 1)
            toggle.setIron_passive(1);
        if(status.getGold_passive() == 1)
            toggle.setGold_passive(1);
        if(status.getDiamond_passive() == 1)
            toggle.setDiamond_passive(1);
        if(status.getNether_passive() == 1)
            toggle.setNether_passive(1);
        if(status.getBonus_passive() == 1)
            toggle.setBonus_passive(1);
        if(status.getPotion_return() == 1)
            toggle.setPotion_return(1);
        if(status.getPotion_extend() == 1)
            toggle.setPotion_extend(1);
        if(status.getPotion_strength() == 1)
            toggle.setPotion_strength(1);
        if(status.getSuperheat() == 1)
            toggle.setSuperheat(1);
        if(status.getTransmogrification() == 1)
            toggle.setTransmogrification(1);
        if(status.getCraftnethertools() == 1)
            toggle.setCraftnethertools(1);
        if(status.getCraftnetherweapons() == 1)
            toggle.setCraftnetherweapons(1);
        if(status.getCraftnetherarmor() == 1)
            toggle.setCraftnetherarmor(1);
        if(status.getCondense() == 1)
            toggle.setCondense(1);
        if(status.getExpedire() == 1)
            toggle.setExpedire(1);
        if(status.getMixologist() == 1)
            toggle.setMixologist(1);
        if(status.getTransmutation() == 1)
            toggle.setTransmutation(1);
        if(status.getCrystallize() == 1)
            toggle.setCrystallize(1);
        if(status.getMechanization() == 1)
            toggle.setMechanization(1);
        if(status.getCollector() == 1)
            toggle.setCollector(1);
        if(status.getSlipstream() == 1)
            toggle.setSlipstream(1);
    }
}

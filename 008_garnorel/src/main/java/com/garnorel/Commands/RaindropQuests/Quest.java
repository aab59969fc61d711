/*
 * Shows a player the full details of one configured quest, named by the second argument: a title
 * banner, lore, completion limit, cooldown, item requirements, rewards and the player's own
 * completion tally. The name is matched case-insensitively against settings.questNames, and the
 * position of the match picks the quest object from settings.quests, so those two lists must stay
 * index-aligned. Console and other non-player senders are refused by the CommandSender overload
 * before any lookup happens.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Quest extends SubCommand {
    /**
     * Plugin instance whose settings, misc text helper and storage objects back every lookup this
     * command makes.
     */
    public RaindropQuests plugin;

    public Quest(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    @Override
    public String getName() {
        return "quest";
    }

    @Override
    public String getDescription() {
        return "Quest command";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " quest <QuestName>";
    }

    @Override
    public void perform(Player player, String args[]) {
        // Runs only with exactly two arguments, the second being the quest name, and only if the
        // player holds the node built from that name as typed, so quest Mining needs
        // RaindropQuests.command.quests.Mining; otherwise the command ends with no reply.
        if (args.length == 2 && player.hasPermission("RaindropQuests.command.quests." + args[1])) {
            // A name that parses as an int, such as 5, prints nothing.
            if (!isInt(args[1])) {
                // i tracks the position in questNames so the same index selects the quest from
                // settings.quests; it advances for every name, matched or not.
                int i = 0;
                for (String s : plugin.settings.questNames) {
                    // The loop does not stop at a match, so each configured name equal to the
                    // argument, ignoring case, prints its own block.
                    if (args[1].equalsIgnoreCase(s)) {
                        player.sendMessage(plugin.misc.translateText("//////////////////" +
                                plugin.settings.quests.get(i).getTitle() + "&f\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"));

                        List<String> str = plugin.settings.quests.get(i).getLore();
                        for (String st : str) {
                            player.sendMessage(plugin.misc.translateText(plugin.misc.translateText(st)));
                        }

                        // A limit of -1 suppresses the completion-limit line.
                        if (plugin.settings.quests.get(i).getLimit() != -1) {
                            player.sendMessage(plugin.misc.translateText("&fQuest Completion Limit: ") +
                                    plugin.misc.translateText(String.valueOf(plugin.settings.quests.get(i).getLimit())));
                        }
                        if (plugin.settings.quests.get(i).getCooldown() > 0) {
                            player.sendMessage(plugin.misc.translateText("&fCooldown: ") +
                                    plugin.misc.translateText(String.valueOf(plugin.settings.quests.get(i).getCooldown()))
                                            + plugin.misc.translateText(" &fseconds."));
                        }

                        // Requirement keys and their values are sent as they are, without colour
                        // translation.
                        if (plugin.settings.quests.get(i).getReq().size() > 0) {
                            player.sendMessage(plugin.misc.translateText("&6Item Requirements:"));
                            for (String q : plugin.settings.quests.get(i).getReq().keySet()) {
                                player.sendMessage(q + ": " + plugin.settings.quests.get(i).getReq().get(q));
                            }
                        }

                        player.sendMessage(plugin.misc.translateText("&4Rewards: "));

                        if (plugin.settings.quests.get(i).getCurrency() > 0) {
                            player.sendMessage(plugin.misc.translateText(String.valueOf(plugin.settings.quests.get(i).getCurrency())) + " " + plugin.settings.customMoneyName);
                        }

                        // The tally comes from settings.db when the storage type is SQLite,
                        // ignoring case, and from settings.data otherwise; both lookups are keyed
                        // by the player's UUID string and the configured name s rather than the
                        // typed argument.
                        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                            if (plugin.settings.economyVault) {
                                player.sendMessage(plugin.settings.economyVaultSymbol + plugin.settings.quests.get(i).getVault());
                            }
                            player.sendMessage(plugin.misc.translateText("&fTotal ") + plugin.settings.quests.get(i).getTitle() + " " + plugin.misc.translateText("&fCompletions: ") + plugin.settings.db.getQuestTally(player.getUniqueId().toString(), s ));
                        } else {
                            if (plugin.settings.economyVault) {
                                player.sendMessage(plugin.settings.economyVaultSymbol + plugin.settings.quests.get(i).getVault());
                            }
                            player.sendMessage(plugin.misc.translateText("&fTotal ") + plugin.settings.quests.get(i).getTitle() + " " + plugin.misc.translateText("&fCompletions: ") + plugin.settings.data.getQuestTally(player.getUniqueId().toString(), s));
                        }
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        // Players are routed to the Player overload; every other sender gets a plain refusal.
        if (sender instanceof Player)
            perform((Player)sender, args);
        else
            sender.sendMessage("Only players can issue this command");
    }

    /**
     * Returns whether s parses as a base-ten int; text with non-digit characters, or a number
     * outside int range such as 3000000000, gives false.
     */
    public boolean isInt(String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}

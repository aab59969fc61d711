/*
 * Prints a quest's details to the caller: a title banner, lore, completion limit, cooldown, item
 * requirements, rewards and how often this player has completed it. The quest is found by matching
 * the name in settings.questNames and reading settings.quests at the same index, so the two lists
 * must stay in the same order. Completion tallies come from settings.db for SQLite and from
 * settings.data otherwise.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import java.util.List;

import org.bukkit.entity.Player;

public class Quest extends SubCommand {
    public RaindropQuests plugin;
    public Quest(RaindropQuests plugin){
        this.plugin =plugin;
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
    public void perform(Player player, String[] args) {
        // Requires exactly one parameter, the per-quest permission
        // RaindropQuests.command.quest.<name> as typed, and a name that does not parse as an int.
        // Otherwise nothing is sent.
        if (args.length == 2 && player.hasPermission("RaindropQuests.command.quest." + args[1])&& !isInt(args[1])){
            // i tracks the position in questNames and is used as the index into quests. It
            // advances on every pass, match or not.
            int i = 0;
            // Every entry is compared ignoring case, so a name listed twice in questNames prints
            // twice.
            for (String s : plugin.settings.questNames) {
                if (args[1].equalsIgnoreCase(s)) {
                    // The title sits between runs of slashes, and &f resets the colour before the
                    // backslash run.
                    player.sendMessage(plugin.misc.translateText("//////////////////" + plugin.settings.quests.get(i).getTitle() + "&f\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"));
                    List<String> str = plugin.settings.quests.get(i).getLore();
                    for (String st : str) {
                        player.sendMessage(plugin.misc.translateText(plugin.misc.translateText(st)));
                    }
                    // A limit of -1 means no limit, so that line is skipped.
                    if (plugin.settings.quests.get(i).getLimit() != -1) {
                       // general quest limit
                        player.sendMessage(plugin.misc.translateText("&fQuest Completion Limit: ") +  plugin.misc.translateText(String.valueOf(plugin.settings.quests.get(i).getLimit())));
                    }
                    // The cooldown is shown in seconds, and only when it is above zero.
                    if (plugin.settings.quests.get(i).getCooldown() > 0) {
                        // cooldown
                        player.sendMessage(plugin.misc.translateText("&fCooldown: ") +  plugin.misc.translateText(String.valueOf(plugin.settings.quests.get(i).getCooldown())) + plugin.misc.translateText(" &fseconds."));
                    }
                    if(plugin.settings.quests.get(i).getReq().size() > 0) {
                        player.sendMessage(plugin.misc.translateText("&6Item Requirements:"));
                        // Each requirement prints as key: value, e.g. an entry X mapped to 64
                        // prints X: 64.
                        for (String q : plugin.settings.quests.get(i).getReq().keySet()) {
                            player.sendMessage(q + ": " + plugin.settings.quests.get(i).getReq().get(q));
                        }
                    }
                    player.sendMessage(plugin.misc.translateText("&4Rewards: "));
                    // The currency reward shows only if positive, followed by the configured money
                    // name.
                    if (plugin.settings.quests.get(i).getCurrency() > 0) {
                        player.sendMessage(plugin.misc.translateText(String.valueOf(plugin.settings.quests.get(i).getCurrency()))
                                + " " + plugin.settings.customMoneyName);
                    }

                    // Both branches print the same lines. They differ only in which store supplies
                    // the tally, which is keyed by the player's UUID and the quest name from
                    // questNames.
                    if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {

                        //vault
                        if (plugin.settings.economyVault) {
                            // The Vault reward prints whenever Vault economy is on, even if its
                            // value is zero.
                            player.sendMessage(plugin.settings.economyVaultSymbol + plugin.settings.quests.get(i).getVault());
                        }
                        player.sendMessage(plugin.misc.translateText("&fTotal ")
                                + plugin.settings.quests.get(i).getTitle() + " " + plugin.misc.translateText("&fCompletions: ")
                                + plugin.settings.db.getQuestTally(player.getUniqueId().toString(), s));
                    } else {
                        //vault
                        if (plugin.settings.economyVault) {
                            player.sendMessage(plugin.settings.economyVaultSymbol + plugin.settings.quests.get(i).getVault());
                        }
                        player.sendMessage(plugin.misc.translateText("&fTotal ") + plugin.settings.quests.get(i).getTitle() + " " + plugin.misc.translateText("&fCompletions: ")
                                + plugin.settings.data.getQuestTally(player.getUniqueId().toString(), s));
                    }
                }
                i++;
            }

        }
    }
    /**
     * Returns true for anything Integer.parseInt accepts.
     */
    public boolean isInt(String s){ //Checks is a string is an integer or not
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}

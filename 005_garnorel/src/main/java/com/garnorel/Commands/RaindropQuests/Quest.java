/*
 * Prints a chat summary of one named quest to the requesting player: title, lore, completion
 * limit, cooldown, item requirements, rewards, and the player's own completion count read from the
 * quest tally table. The name is matched against the configured quest names. The matching position
 * is then used as an index into the parallel quests list, so both lists must keep the same order
 * and length. perform(CommandSender) refuses console senders.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;

import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Quest extends SubCommand {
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
        return '/' + RaindropQuests.getInstance().settings.prefix + ' ' + "quest <QuestName>";
    }

    @Override
    public void perform(Player player, String @NotNull [] args) {
        // Needs exactly two arguments and a per-quest permission built from the name as typed,
        // e.g. RaindropQuests.command.quests.mining for [quest, mining]; otherwise nothing is
        // sent.
        if (args.length == 2 && player.hasPermission("RaindropQuests.command.quests." + args[1])) {
            // Numeric quest names are rejected silently.
            if (!isInt(args[1])) {
                // Position in questNames, kept in step with the quests list.
                int i = 0;
                for (String s : RaindropQuests.getInstance().settings.questNames) {
                    // The match ignores case, so if two configured names differ only by case, both
                    // summaries are printed.
                    if (args[1].equalsIgnoreCase(s)) {
                        BaseComponent[] component = new ComponentBuilder("//////////////////").append(RaindropQuests.getInstance().settings.quests.get(i).getTitle()).append("&f\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\").create();
                        player.spigot().sendMessage(component);
                        List<String> lore = RaindropQuests.getInstance().settings.quests.get(i).getLore();
                        for (String loreLine : lore) {
                            component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().misc.translateText(loreLine))).create();
                            player.spigot().sendMessage(component);
                        }
                        // -1 means no completion limit, so the line is left out.
                        if (RaindropQuests.getInstance().settings.quests.get(i).getLimit() != -1) {
                            component = new ComponentBuilder("&fQuest Completion Limit: ").append(RaindropQuests.getInstance().misc.translateText(String.valueOf(RaindropQuests.getInstance().settings.quests.get(i).getLimit()))).create();
                            player.spigot().sendMessage(component);
                        }
                        // The cooldown is shown only when positive, and it is labelled in seconds.
                        if (RaindropQuests.getInstance().settings.quests.get(i).getCoolDown() > 0) {
                            component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText("&fCoolDown: ")).append(RaindropQuests.getInstance().misc.translateText(String.valueOf(RaindropQuests.getInstance().settings.quests.get(i).getCoolDown())) + " seconds.").create();
                            player.spigot().sendMessage(component);
                        }
                        // An empty requirement map skips the heading; otherwise each entry prints
                        // as "key: amount".
                        if (RaindropQuests.getInstance().settings.quests.get(i).getRequirements().size() > 0) {
                            component = new ComponentBuilder("&6Item Requirements:").create();
                            player.spigot().sendMessage(component);
                            for (String q : RaindropQuests.getInstance().settings.quests.get(i).getRequirements().keySet()) {
                                component = new ComponentBuilder(q + ": ").append(String.valueOf(RaindropQuests.getInstance().settings.quests.get(i).getRequirements().get(q))).create();
                                player.spigot().sendMessage(component);
                            }
                        }
                        component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText("&4Rewards: ")).create();
                        player.spigot().sendMessage(component);
                        // The custom currency reward is shown only when above zero, followed by
                        // the configured currency name.
                        if (RaindropQuests.getInstance().settings.quests.get(i).getCurrency() > 0) {
                            component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(String.valueOf(RaindropQuests.getInstance().settings.quests.get(i).getCurrency()))).append(" ").append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName)).create();
                            player.spigot().sendMessage(component);
                        }
                        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                        // The Vault reward is printed whenever Vault economy is enabled, even when
                        // the amount is zero.
                        if (RaindropQuests.getInstance().settings.economyVault) {
                            component = new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol).append(String.valueOf(RaindropQuests.getInstance().settings.quests.get(i).getVault())).create();
                            player.spigot().sendMessage(component);
                        }
                        // The completion count is read from the tally table column named by the
                        // configured quest name s, not the typed argument, in the row keyed by the
                        // player's UUID.
                        component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText("&fTotal ")).append(RaindropQuests.getInstance().settings.quests.get(i).getTitle()).append(RaindropQuests.getInstance().misc.translateText("&fCompletions: ")).append(String.valueOf(db2.getIntColumn(db2.getQuestTallyTable(), s, "uuid", player.getUniqueId().toString()))).create();
                        player.spigot().sendMessage(component);
                        RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                                RaindropQuests.getInstance().settings.cm.getMessages().get("Quest"),
                                RaindropQuests.getInstance().settings.cm.getDiscord(),
                                RaindropQuests.getInstance().settings.cm.getLogger(),
                                RaindropQuests.getInstance().settings.cm.getBroadcast(),
                                RaindropQuests.getInstance().settings.cm.getPlayer());
                    }
                    // Incremented for every name, matched or not, so i always points at the quest
                    // for the current name.
                    i++;
                }
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player player) {
            perform(player, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }

    /**
     * True for anything Integer.parseInt accepts, such as "7" or "-3".
     */
    public boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
}

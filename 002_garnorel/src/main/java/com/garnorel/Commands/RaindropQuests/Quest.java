/*
 * Prints one quest's details to a player in chat: a title banner, the lore lines, an optional
 * completion limit and cooldown, item requirements, rewards and the player's stored completion
 * count. The quest is found by matching the second argument, case-insensitively, against the
 * configured quest names. The matching index is then used to read the quest object from a parallel
 * list, so both lists must stay in the same order. Non-player senders are refused by the
 * CommandSender overload.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Quest extends SubCommand {
    private final RaindropQuests plugin;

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
    public void perform(Player player, String @NotNull [] args) {
        // Only the exact form "quest <QuestName>" does anything. Any other argument count returns
        // silently, as does a missing per-quest permission, whose node ends with the name as
        // typed.
        if (args.length == 2) {
            if (!player.hasPermission("RaindropQuests.command.quests." + args[1])) {
                return;
            } else {
                // A purely numeric argument such as "3" is not treated as an index. It skips the
                // lookup and nothing is shown.
                if (!isInt(args[1])) {
                    // i counts positions in questNames so that quests.get(i) returns the quest
                    // with the matching name. It advances on every iteration, matched or not, and
                    // if two names match the argument, each one is printed.
                    int i = 0;
                    for (String s : plugin.settings.questNames) {
                        if (args[1].equalsIgnoreCase(s)) {
                            BaseComponent[] component = new ComponentBuilder("//////////////////")
                                    .append(plugin.settings.quests.get(i).getTitle()).append("&f\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\").create();
                            player.spigot().sendMessage(component);
                            List<String> lore = (plugin.settings.quests.get(i).getLore());
                            for (String line : lore) {
                                component = new ComponentBuilder(plugin.misc.translateText(plugin.misc.translateText(line))).create();
                                player.spigot().sendMessage(component);
                            }
                            // A limit of -1 is left out of the output, while any other value,
                            // including 0, is printed.
                            if (plugin.settings.quests.get(i).getLimit() != -1) {

                                component = new ComponentBuilder("&fQuest Completion Limit: ").append(plugin.misc.translateText(String.valueOf(plugin.settings.quests.get(i).getLimit()))).create();
                                player.spigot().sendMessage(component);
                            }
                            // The cooldown is shown only when positive and is labelled in seconds.
                            if (plugin.settings.quests.get(i).getCoolDown() > 0) {
                                component = new ComponentBuilder(plugin.misc.translateText("&fCoolDown: ")).append(plugin.misc.translateText(String.valueOf(plugin.settings.quests.get(i).getCoolDown())) + " seconds.").create();
                                player.spigot().sendMessage(component);
                            }
                            if (plugin.settings.quests.get(i).getRequirements().size() > 0) {
                                component = new ComponentBuilder("&6Item Requirements:").create();
                                player.spigot().sendMessage(component);
                                for (String requirement : plugin.settings.quests.get(i).getRequirements().keySet()) {
                                    component = new ComponentBuilder(requirement + ": ").append(String.valueOf(plugin.settings.quests.get(i).getRequirements().get(requirement))).create();
                                    player.spigot().sendMessage(component);
                                }
                            }
                            component = new ComponentBuilder(plugin.misc.translateText("&4Rewards: ")).create();
                            player.spigot().sendMessage(component);
                            if (plugin.settings.quests.get(i).getCurrency() > 0) {
                                component = new ComponentBuilder(plugin.misc.translateText(String.valueOf(plugin.settings.quests.get(i).getCurrency()))).append(" ").append(plugin.settings.customMoneyName).create();
                                player.spigot().sendMessage(component);
                            }
                            // The database is resolved from the configured dbType each time a
                            // quest matches. It is used only for the completion tally below.
                            DBInterface db = plugin.misc.getDatabase(plugin.settings.dbType);
                            // The Vault reward line is printed whenever Vault economy is enabled,
                            // even when the quest's Vault amount is zero.
                            if (plugin.settings.economyVault) {
                                component = new ComponentBuilder(plugin.settings.economyVaultSymbol).append(String.valueOf(plugin.settings.quests.get(i).getVault())).create();
                                player.spigot().sendMessage(component);
                            }

                            // The tally is looked up by the player's UUID string and the
                            // configured quest name s, not the typed argument, so the casing the
                            // player typed does not matter.
                            component = new ComponentBuilder( plugin.misc.translateText("&fTotal ")).append(plugin.settings.quests.get(i).getTitle()).append(plugin.misc.translateText("&fCompletions: ")).append(db.getQuestTally(player.getUniqueId().toString(), s)).create();
                            player.spigot().sendMessage(component);
                        }
                        i++;
                    }

                }
            }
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

    /**
     * Returns true only when Integer.parseInt accepts the whole string, e.g. "12" or "-5". Strings
     * such as "12a", or values beyond the int range, return false.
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

/*
 * Routes the plugin's root command to subcommand objects and supplies its tab completions. The
 * constructor builds an ordered list of SubCommand instances, adding the NPC, rank and mod-summon
 * groups only when the matching settings flags are on. onCommand walks that list, either to print
 * a help listing or to hand off to the first subcommand whose name matches the first argument. Tab
 * completion never reads the list: it builds suggestions from fixed names gated by permission
 * nodes, plus online player names and collections from the plugin's settings for later argument
 * positions.
 */
package com.garnorel.Commands;

import com.garnorel.Commands.EliteModSummons.CallMod;
import com.garnorel.Commands.EliteModSummons.EMS;
import com.garnorel.Commands.Main.Main;
import com.garnorel.Commands.RaindropQuests.AutoCondense;
import com.garnorel.Commands.RaindropQuests.Give;
import com.garnorel.Commands.RaindropQuests.Info;
import com.garnorel.Commands.RaindropQuests.KillCount;
import com.garnorel.Commands.RaindropQuests.LoadBlocks;
import com.garnorel.Commands.RaindropQuests.MelonWand;
import com.garnorel.Commands.RaindropQuests.Passive;
import com.garnorel.Commands.RaindropQuests.PassivesGUI;
import com.garnorel.Commands.RaindropQuests.PassivesNPC;
import com.garnorel.Commands.RaindropQuests.Quest;
import com.garnorel.Commands.RaindropQuests.QuestGUI;
import com.garnorel.Commands.RaindropQuests.QuestNPC;
import com.garnorel.Commands.RaindropQuests.RanksNPC;
import com.garnorel.Commands.RaindropQuests.Reload;
import com.garnorel.Commands.RaindropQuests.SaveBlocks;
import com.garnorel.Commands.Ranks.CreateGroups;
import com.garnorel.Commands.Ranks.PrefixGUI;
import com.garnorel.Commands.Ranks.PrefixNPC;
import com.garnorel.Commands.Ranks.RankTree;
import com.garnorel.Commands.Ranks.RankUp;
import com.garnorel.Commands.Ranks.SuffixGUI;
import com.garnorel.Commands.Ranks.SuffixNPC;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CommandManager implements CommandExecutor, TabCompleter {
    private final RaindropQuests plugin;
    /**
     * Order matters: it sets the help listing order and decides which entry wins when names
     * collide. The list is filled once here, and getSubcommands hands out this same list rather
     * than a copy.
     */
    private final ArrayList<SubCommand> subcommands = new ArrayList<>();

    public CommandManager(RaindropQuests plugin) {
        this.plugin = plugin;

        subcommands.add(new Info(plugin));
        subcommands.add(new QuestGUI(plugin));
        subcommands.add(new PassivesGUI(plugin));
        // The flags are read only while constructing, so later changes to settings neither add nor
        // remove entries from this manager.
        if (plugin.settings.citizens) {
            subcommands.add(new QuestNPC(plugin));
            subcommands.add(new PassivesNPC(plugin));
            subcommands.add(new RanksNPC(plugin));
            subcommands.add(new PrefixNPC(plugin));
            subcommands.add(new SuffixNPC(plugin));
        }
        subcommands.add(new AutoCondense(plugin));
        subcommands.add(new MelonWand(plugin));
        subcommands.add(new SaveBlocks(plugin));
        subcommands.add(new Give(plugin));
        subcommands.add(new Passive(plugin));
        subcommands.add(new Quest(plugin));
        subcommands.add(new LoadBlocks(plugin));
        // Reload is registered only inside this block, so with ranks disabled a "reload" argument
        // matches no subcommand and nothing happens.
        if (plugin.settings.ranksEnabled) {
            subcommands.add(new RankUp(plugin));
            subcommands.add(new RankTree(plugin));
            subcommands.add(new Reload(plugin));
            subcommands.add(new CreateGroups(plugin));
            subcommands.add(new PrefixGUI(plugin));
            subcommands.add(new SuffixGUI(plugin));
        }
        if (plugin.settings.ems.enabled) {
            // CallMod and EMS both receive the same mods, support and messages objects from the
            // EMS settings, along with the plugin.
            subcommands.add(new CallMod(plugin.settings.ems.mods, plugin.settings.ems.support, plugin.settings.ems.messages, plugin));
            subcommands.add(new EMS(plugin.settings.ems.mods, plugin.settings.ems.support, plugin.settings.ems.messages, plugin));
        }
        // Main and KillCount are registered whatever the settings.
        subcommands.add(new Main(plugin));
        subcommands.add(new KillCount(plugin));


    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        // Senders that are not players get no output and nothing runs. The method still returns
        // true, so Bukkit shows no usage message.
        if (sender instanceof Player) {
            // A bare command prints one "syntax - description" line per registered subcommand
            // between two separator lines. With citizens, ranks and EMS all off, that is 12 lines.
            if (args.length == 0) {
                sender.sendMessage("--------------------------------");
                for (int i = 0; i < getSubcommands().size(); i++) {
                    sender.sendMessage(getSubcommands().get(i).getSyntax() + " - " + getSubcommands().get(i).getDescription());
                }
                sender.sendMessage("--------------------------------");

            } else {
                for (int i = 0; i < getSubcommands().size(); i++) {
                    // The match ignores case and the first hit returns at once. The full args
                    // array, including the subcommand name at index 0, goes to perform. If no name
                    // matches, the sender gets no reply.
                    if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                        getSubcommands().get(i).perform(sender, args);
                        return true;
                    }
                }
            }
        }
        // True on every path, including unknown subcommands, so Bukkit's usage text is never
        // shown.
        return true;
    }

    public ArrayList<SubCommand> getSubcommands() {
        return subcommands;
    }


    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String @NotNull [] args) {
        List<String> subs = new ArrayList<>();


        if (args.length == 0) {
            subs.add("rq");
        }
        else if (args.length == 1) {
            if (sender.hasPermission("RaindropQuests.command.info")) subs.add("info");
            if (sender.hasPermission("RaindropQuests.command.MainGUI")) subs.add("MainGUI");
            if (sender.hasPermission("RaindropQuests.command.QuestGUI")) subs.add("QuestGUI");
            if (sender.hasPermission("RaindropQuests.command.PassivesGUI")) subs.add("PassivesGUI");

            if (plugin.settings.citizens) {
                if (sender.hasPermission("RaindropQuests.command.QuestNPC")) subs.add("QuestNPC");
                if (sender.hasPermission("RaindropQuests.command.PassivesNPC")) subs.add("PassivesNPC");
                if (sender.hasPermission("RaindropQuests.command.RanksNPC")) subs.add("RanksNPC");
                if (sender.hasPermission("RaindropQuests.command.PrefixNPC")) subs.add("PrefixNPC");
                if (sender.hasPermission("RaindropQuests.command.SuffixNPC")) subs.add("SuffixNPC");
            }

            if (sender.hasPermission("RaindropQuests.command.MelCon")) subs.add("MelCon");
            if (sender.hasPermission("RaindropQuests.command.MelonWand")) subs.add("MelonWand");
            if (sender.hasPermission("RaindropQuests.command.SaveBlocks")) subs.add("SaveBlocks");
            if (sender.hasPermission("RaindropQuests.command.LoadBlocks")) subs.add("LoadBlocks");
            if (sender.hasPermission("RaindropQuests.command.give")) subs.add("give");
            if (sender.hasPermission("RaindropQuests.command.passive")) subs.add("passive");
            if (sender.hasPermission("RaindropQuests.command.quest")) subs.add("quest");

            if (sender.hasPermission("RaindropQuests.command.CreateGroups")) subs.add("CreateGroups");
            if (sender.hasPermission("RaindropQuests.command.PrefixGUI")) subs.add("PrefixGUI");
            // The suggested name RankTree is gated by the node "command.tree", not by a node
            // matching its name.
            if (sender.hasPermission("RaindropQuests.command.tree")) subs.add("RankTree");
            if (sender.hasPermission("RaindropQuests.command.RankUp")) subs.add("RankUp");
            if (sender.hasPermission("RaindropQuests.command.reload")) subs.add("reload");
            if (sender.hasPermission("RaindropQuests.command.SuffixGUI")) subs.add("SuffixGUI");

            if (sender.hasPermission("RaindropQuests.command.KillCount")) subs.add("KillCount");
        }

        // Each block below is an independent check on argument count and on args[0], ignoring
        // case. For example, "KillCount Steve <typing>" gives three args, so the mob type names
        // from settings are offered.
        if (sender.hasPermission("RaindropQuests.command.KillCount")) {
            if (args.length == 2 && args[0].equalsIgnoreCase("KillCount")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    subs.add(p.getName());
                }
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("KillCount")) {
                subs.addAll(plugin.settings.allMobTypes);
            }
        }
        // Both the player name and "<Charges>" are offered at positions two and three, with their
        // order swapped between the two positions.
        if (sender.hasPermission("RaindropQuests.command.MelonWand")) {
            if (args.length == 2 && args[0].equalsIgnoreCase("MelonWand")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    subs.add(p.getName());
                }
                subs.add("<Charges>");
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("MelonWand")) {
                subs.add("<Charges>");
                for (Player p : Bukkit.getOnlinePlayers()) {
                    subs.add(p.getName());
                }
            }
        }
        // give and passive share the online player list at position two, and no permission is
        // checked here.
        if (args.length == 2 && (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("passive"))) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                subs.add(p.getName());
            }
        }
        // Each custom item key is offered only if the sender holds "RaindropQuests.command."
        // followed by that exact key.
        if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            for (String s : plugin.settings.customItemMap.keySet()) {
                if (sender.hasPermission("RaindropQuests.command." + s)) {
                    subs.add(s);
                }
            }
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("give")) {
            subs.add("<Amount>");
        }
        // Passive names use the same per-name permission pattern as the item keys above.
        if (args.length == 3 && args[0].equalsIgnoreCase("passive")) {
            for (String s : plugin.settings.passiveNames) {
                if (sender.hasPermission("RaindropQuests.command." + s)) {
                    subs.add(s);
                }
            }
        }
        // The fourth passive argument is offered only as the literal strings true and false.
        if (args.length == 4 && args[0].equalsIgnoreCase("passive")) {
            subs.add("true");
            subs.add("false");
        }
        // Quest names are offered without any permission check.
        if (args.length == 2 && args[0].equalsIgnoreCase("quest")) {
            subs.addAll(plugin.settings.questNames);
        }


        return subs;
    }
}

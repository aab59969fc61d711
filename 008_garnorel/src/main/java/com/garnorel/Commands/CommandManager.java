/*
 * Routes the plugin's root command to subcommand objects and builds tab-completion suggestions for
 * it. The constructor fills an ordered list of SubCommand instances, adding some groups only when
 * the matching settings flags are on. onCommand either prints each entry's syntax and description,
 * or hands the arguments to the first entry whose name matches args[0]. Tab completion never reads
 * that list: it builds suggestions from hard-coded names, permission checks and settings
 * collections, so a subcommand is only suggested if its name also appears there.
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
import com.garnorel.Commands.RaindropQuests.PrefixNPC;
import com.garnorel.Commands.RaindropQuests.Quest;
import com.garnorel.Commands.RaindropQuests.QuestGUI;
import com.garnorel.Commands.RaindropQuests.QuestNPC;
import com.garnorel.Commands.RaindropQuests.RanksNPC;
import com.garnorel.Commands.RaindropQuests.Reload;
import com.garnorel.Commands.RaindropQuests.SaveBlocks;
import com.garnorel.Commands.RaindropQuests.SuffixNPC;
import com.garnorel.Commands.RainingRanks.CreateGroups;
import com.garnorel.Commands.RainingRanks.PrefixGUI;
import com.garnorel.Commands.RainingRanks.RankTree;
import com.garnorel.Commands.RainingRanks.RankUp;
import com.garnorel.Commands.RainingRanks.SuffixGUI;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor, TabCompleter {
    private RaindropQuests plugin;
    /**
     * The order of registration is the order of the help listing and of matching in onCommand, so
     * if two entries share a name, the earlier one wins.
     */
    private ArrayList<SubCommand> subcommands = new ArrayList<>();

    public CommandManager(RaindropQuests plugin) {
        this.plugin = plugin;
        subcommands.add(new Info(plugin));
        subcommands.add(new QuestGUI(plugin));
        subcommands.add(new PassivesGUI(plugin));
        // The settings flags are read only while this constructor runs, so this instance's list
        // reflects the values they had at that moment.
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
        if (plugin.settings.ranksEnabled) {
            subcommands.add(new RankUp(plugin));
            subcommands.add(new RankTree(plugin));
            subcommands.add(new Reload(plugin));
            subcommands.add(new CreateGroups(plugin));
            subcommands.add(new PrefixGUI(plugin));
            subcommands.add(new SuffixGUI(plugin));
        }
        if (plugin.settings.ems.enabled) {
            // CallMod and EMS receive the same mods, support and messages references taken from
            // the ems settings.
            subcommands.add(new CallMod(plugin.settings.ems.mods, plugin.settings.ems.support, plugin.settings.ems.messages, plugin));
            subcommands.add(new EMS(plugin.settings.ems.mods, plugin.settings.ems.support, plugin.settings.ems.messages, plugin));
        }
        subcommands.add(new Main(plugin));
        subcommands.add(new KillCount(plugin));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders get no output at all, and the method still returns true, so Bukkit
        // never shows its usage text for this command.
        if (sender instanceof Player) {
            // With no arguments, the method lists every registered subcommand between two
            // separator lines, so feature groups whose flag was off are absent.
            if (args.length == 0) {
                sender.sendMessage("--------------------------------");
                for (int i = 0; i < getSubcommands().size(); i++) {
                    sender.sendMessage(getSubcommands().get(i).getSyntax() + " - " + getSubcommands().get(i).getDescription());
                }
                sender.sendMessage("--------------------------------");
            } else {
                // Matching ignores case, so an argument "CALLMOD" selects the entry whose
                // getName() is "callmod". The whole args array is passed on, so a subcommand sees
                // its own name at index 0. An unknown name matches nothing and the method falls
                // through to return true without any message.
                for (int i = 0; i < getSubcommands().size(); i++) {
                    if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                        getSubcommands().get(i).perform(sender, args);
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * This returns the field itself, not a copy, so a caller that changes the list also changes
     * dispatch and the help output.
     */
    public ArrayList<SubCommand> getSubcommands() {
        return subcommands;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> subs = new ArrayList<>();
        if (args.length == 0) {
            subs.add("rq");
        } else if (args.length == 1) {
            if (sender.hasPermission("RaindropQuests.command.info")) {
                subs.add("info");
            }
            if (sender.hasPermission("RaindropQuests.command.MainGUI")) {
                subs.add("maingui");
            }
            if (sender.hasPermission("RaindropQuests.command.QuestGUI")) {
                subs.add("questgui");
            }
            if (sender.hasPermission("RaindropQuests.command.PassivesGUI")) {
                subs.add("passivesgui");
            }
            if (plugin.settings.citizens) {
                if (sender.hasPermission("RaindropQuests.command.QuestNPC")) {
                    subs.add("questnpc");
                }
                if (sender.hasPermission("RaindropQuests.command.PassivesNPC")) {
                    subs.add("passivesnpc");
                }
                if (sender.hasPermission("RaindropQuests.command.RanksNPC")) {
                    subs.add("ranksnpc");
                }
                if (sender.hasPermission("RaindropQuests.command.PrefixNPC")) {
                    subs.add("prefixnpc");
                }
                if (sender.hasPermission("RaindropQuests.command.SuffixNPC")) {
                    subs.add("suffixnpc");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.MelCon")) {
                subs.add("melcon");
            }
            if (sender.hasPermission("RaindropQuests.command.MelonWand")) {
                subs.add("melonwand");
            }
            if (sender.hasPermission("RaindropQuests.command.SaveBlocks")) {
                subs.add("saveblocks");
            }
            if (sender.hasPermission("RaindropQuests.command.LoadBlocks")) {
                subs.add("loadblocks");
            }
            if (sender.hasPermission("RaindropQuests.command.give")) {
                subs.add("give");
            }
            if (sender.hasPermission("RaindropQuests.command.passive")) {
                subs.add("passive");
            }
            if (sender.hasPermission("RaindropQuests.command.quest")) {
                subs.add("quest");
            }
            if (sender.hasPermission("RaindropQuests.command.creategroups")) {
                subs.add("creategroups");
            }
            if (sender.hasPermission("RaindropQuests.command.PrefixGUI")) {
                subs.add("prefixgui");
            }
            if (sender.hasPermission("RaindropQuests.command.tree")) {
                subs.add("ranktree");
            }
            if (sender.hasPermission("RaindropQuests.command.rankup")) {
                subs.add("rankup");
            }
            if (sender.hasPermission("RaindropQuests.command.reload")) {
                subs.add("reload");
            }
            if (sender.hasPermission("RaindropQuests.command.SuffixGUI")) {
                subs.add("suffixgui");
            }
            if (sender.hasPermission("RaindropQuests.command.killcount")) {
                subs.add("killcount");
            }
        }
        // Each block below tests args.length and args[0] on its own. A length of 2 means the
        // second word is being completed. For killcount, the second word offers online player
        // names and the third offers the mob types from settings.
        if (sender.hasPermission("RaindropQuests.command.killcount")) {
            if (args.length == 2 && args[0].equalsIgnoreCase("killcount")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    subs.add(p.getName());
                }
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("killcount")) {
                subs.addAll(plugin.settings.allMobTypes);
            }
        }
        // For melonwand, online player names and the "<Charges>" placeholder are offered at both
        // the second and third positions, so either order is suggested.
        if (sender.hasPermission("RaindropQuests.command.MelonWand")) {
            if (args.length == 2 && args[0].equalsIgnoreCase("melonwand")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    subs.add(p.getName());
                }
                subs.add("<Charges>");
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("melonwand")) {
                subs.add("<Charges>");
                for (Player p : Bukkit.getOnlinePlayers()) {
                    subs.add(p.getName());
                }
            }
        }
        // give and passive offer online player names as the second word, with no permission check
        // made here.
        if (args.length == 2 && (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("passive"))) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                subs.add(p.getName());
            }
        }
        // A custom item key is offered only if the sender holds the node "RaindropQuests.command."
        // plus that key. For example, the key "wand" needs "RaindropQuests.command.wand".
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
        // Passive names use the same per-name permission scheme as the give items. The fourth word
        // then offers "true" or "false".
        if (args.length == 3 && args[0].equalsIgnoreCase("passive")) {
            for (String s : plugin.settings.passiveNames) {
                if (sender.hasPermission("RaindropQuests.command." + s)) {
                    subs.add(s);
                }
            }
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("passive")) {
            subs.add("true");
            subs.add("false");
        }
        // Quest names are offered without any permission filter.
        if (args.length == 2 && args[0].equalsIgnoreCase("quest")) {
            for (String s : plugin.settings.questNames) {
                subs.add(s);
            }
        }
        // The returned list is never null; it is empty when no case above applied.
        return subs;
    }
}

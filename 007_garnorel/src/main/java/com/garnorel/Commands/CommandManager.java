/*
 * Routes the plugin's command to subcommand objects and supplies tab completion for it. The
 * constructor fills one list with SubCommand instances, adding some groups only when the matching
 * settings flag is on. onCommand matches the first argument against each entry's name, ignoring
 * case, and hands the untouched argument array to the first match; with no argument it prints
 * every entry's syntax and description instead. onTabComplete does not read that list: it builds
 * suggestions position by position from fixed names, permission checks and settings collections.
 */
package com.garnorel.Commands;

import com.garnorel.Commands.EliteModSummons.CallMod;
import com.garnorel.Commands.EliteModSummons.EMS;
import com.garnorel.Commands.Kills.KillCount;
import com.garnorel.Commands.Kills.KillTop;
import com.garnorel.Commands.Kills.MythicCount;
import com.garnorel.Commands.Kills.MythicTop;
import com.garnorel.Commands.Main.Main;
import com.garnorel.Commands.Potions.PotionCount;
import com.garnorel.Commands.RaindropQuests.AutoCondense;
import com.garnorel.Commands.RaindropQuests.Give;
import com.garnorel.Commands.RaindropQuests.Info;
import com.garnorel.Commands.RaindropQuests.LoadBlocks;
import com.garnorel.Commands.RaindropQuests.LoadHoppers;
import com.garnorel.Commands.RaindropQuests.MelonWand;
import com.garnorel.Commands.RaindropQuests.Passive;
import com.garnorel.Commands.RaindropQuests.PassivesGUI;
import com.garnorel.Commands.RaindropQuests.PassivesNPC;
import com.garnorel.Commands.RaindropQuests.Quest;
import com.garnorel.Commands.RaindropQuests.QuestGUI;
import com.garnorel.Commands.RaindropQuests.QuestNPC;
import com.garnorel.Commands.RaindropQuests.Reload;
import com.garnorel.Commands.RaindropQuests.SaveBlocks;
import com.garnorel.Commands.RaindropQuests.SaveHoppers;
import com.garnorel.Commands.Ranks.CreateGroups;
import com.garnorel.Commands.Ranks.PrefixGUI;
import com.garnorel.Commands.Ranks.PrefixNPC;
import com.garnorel.Commands.Ranks.RankTree;
import com.garnorel.Commands.Ranks.RankUp;
import com.garnorel.Commands.Ranks.RanksNPC;
import com.garnorel.Commands.Ranks.SuffixGUI;
import com.garnorel.Commands.Ranks.SuffixNPC;
import com.garnorel.Commands.Web.Web;
import com.garnorel.Items.PotionID;
import com.garnorel.Items.SplashPotionID;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Implements both CommandExecutor and TabCompleter, so a single instance serves the command in
 * both roles.
 */
public class CommandManager implements CommandExecutor, TabCompleter {
    /**
     * Insertion order matters twice: it is the order of the help listing, and because onCommand
     * stops at the first name match, it decides which entry wins if two report the same name.
     */
    private final ArrayList<SubCommand> subcommands = new ArrayList<>();

    /**
     * Reads the settings once at construction, so flags changed afterwards do not add or remove
     * subcommands until a new CommandManager is built. Each settings flag guards a whole group,
     * and with every flag off the list still holds the unconditional entries.
     */
    public CommandManager() {
        //Adds all the subcommands to the arraylist
        subcommands.add(new Info());
        // Add the QuestGUI command to the subcommands list
        subcommands.add(new QuestGUI());
        // Entries outside the if blocks are registered on every start, whatever the integration
        // settings say.
        subcommands.add(new PassivesGUI());
        if (RaindropQuests.getInstance().settings.citizens) {
            subcommands.add(new QuestNPC());
            subcommands.add(new PassivesNPC());
            subcommands.add(new RanksNPC());
            subcommands.add(new PrefixNPC());
            subcommands.add(new SuffixNPC());
        }
        subcommands.add(new AutoCondense());
        subcommands.add(new MelonWand());
        subcommands.add(new SaveBlocks());
        subcommands.add(new Give());
        subcommands.add(new Passive());
        subcommands.add(new Quest());
        subcommands.add(new LoadBlocks());
        // Reload and CreateGroups sit inside the ranks group, so with ranksEnabled off neither of
        // them can be reached through this command.
        if (RaindropQuests.getInstance().settings.ranksEnabled) {
            subcommands.add(new RankUp());
            subcommands.add(new RankTree());
            subcommands.add(new Reload());
            subcommands.add(new CreateGroups());
            subcommands.add(new PrefixGUI());
            subcommands.add(new SuffixGUI());
        }
        // Both entries receive the same mods, support and messages values from the ems settings,
        // read at this moment.
        if (RaindropQuests.getInstance().settings.ems.enabled) {
            subcommands.add(new CallMod(
                    RaindropQuests.getInstance().settings.ems.mods,
                    RaindropQuests.getInstance().settings.ems.support,
                    RaindropQuests.getInstance().settings.ems.messages
            ));
            subcommands.add(new EMS(
                    RaindropQuests.getInstance().settings.ems.mods,
                    RaindropQuests.getInstance().settings.ems.support,
                    RaindropQuests.getInstance().settings.ems.messages));
        }
        subcommands.add(new Main());
        subcommands.add(new KillCount());
        subcommands.add(new KillTop());
        // Each integration flag adds only its own entries: mythicMobs the two mythic counters,
        // mcMMO the potion counter and discordSRV the web command.
        if (RaindropQuests.getInstance().settings.mythicMobs) {
            subcommands.add(new MythicCount());
            subcommands.add(new MythicTop());
        }
        if (RaindropQuests.getInstance().settings.mcMMO) {
            subcommands.add(new PotionCount());
        }
        if (RaindropQuests.getInstance().settings.discordSRV) {
            subcommands.add(new Web());
        }
        // SaveHoppers and LoadHoppers are always registered and come last, so they close the help
        // listing.
        subcommands.add(new SaveHoppers());
        subcommands.add(new LoadHoppers());
    }

    /**
     * Always returns true, so Bukkit never shows the command's usage text, even when the first
     * argument matches no subcommand and nothing is sent back. Players and other senders, such as
     * the console, follow the same two steps; only the output channel differs.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        // Players get chat components through their spigot view; every other sender falls to the
        // logger branch below.
        if (sender instanceof Player p) {
            // With no arguments the command acts as help: a separator line, one "syntax -
            // description" line per registered entry in list order, then a closing separator.
            if (args.length == 0) {
                //display all the commands and descriptions if no args are given
                BaseComponent[] component = new ComponentBuilder("--------------------------------").create();
                p.spigot().sendMessage(component);
                for (int i = 0; i < getSubcommands().size(); i++) {
                    // Syntax and description come straight from each SubCommand, so entries the
                    // constructor skipped never appear here.
                    component = new ComponentBuilder(getSubcommands().get(i).getSyntax()).append(" - ").append(getSubcommands().get(i).getDescription()).create();
                    p.spigot().sendMessage(component);
                }
                component = new ComponentBuilder("--------------------------------").create();
                p.spigot().sendMessage(component);
                //If there are arguments, search for the subcommand that matches the first argument
            } else if (args.length > 0) {
                for (int i = 0; i < getSubcommands().size(); i++) {
                    // Matching ignores case and looks at args[0] only; for example, a typed
                    // KILLTOP matches an entry whose getName returns KillTop.
                    if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                        // The whole args array is passed on, including the subcommand name at
                        // index 0, so a subcommand reads its own parameters from index 1 onward.
                        // Returning at once means later entries with the same name are never
                        // reached.
                        getSubcommands().get(i).perform(p, args);
                        return true;
                    }
                }
            }
            //If the sender is not a player do this
        } else {
            // Console output mirrors the player help, but as separate logger info lines rather
            // than chat components.
            if (args.length == 0) {
                //display all the commands and descriptions if no args are given
                RaindropQuests.getInstance().getLogger().info("--------------------------------");
                for (int i = 0; i < getSubcommands().size(); i++) {
                    RaindropQuests.getInstance().getLogger().info(getSubcommands().get(i).getSyntax() + " - " + getSubcommands().get(i).getDescription());
                }
                RaindropQuests.getInstance().getLogger().info("--------------------------------");
            } else if (args.length > 0) {
                for (int i = 0; i < getSubcommands().size(); i++) {
                    if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                        // Here perform receives the raw CommandSender, so a subcommand reached
                        // from this branch has to handle a sender that is not a Player.
                        getSubcommands().get(i).perform(sender, args);
                        return true;
                    }
                }
            }
        }
        // Reached when no subcommand name matched, and then the sender gets no feedback at all.
        return true;
    }

    /**
     * Returns the live list itself, not a copy, so changes made through it alter what onCommand
     * lists and matches.
     */
    public ArrayList<SubCommand> getSubcommands() {
        return subcommands;
    }

    /**
     * Filters suggestions only by the first letter of each candidate, never by the full typed
     * prefix. It lower-cases the input and checks whether it starts with the candidate's
     * lower-cased first character, or whether the input is blank. For example, typing "qx" still
     * yields every permitted name tested against "q", such as QuestGUI and Quest, while typing "x"
     * yields none of them.
     */
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String @NotNull [] args) {
        // One shared list collects every block's additions; no block clears or filters what
        // earlier blocks appended.
        List<String> subs = new ArrayList<>();
        //Display current commands
        if (args.length == 0) {
            subs.add("rq");
            //If typing the command
        } else if (args.length == 1) {
            //get info
            if (sender.hasPermission("RaindropQuests.command.info")) {
                // First-argument suggestions come from fixed names, each behind its own permission
                // node, and the letter tested is written out per entry rather than taken from the
                // name.
                if (args[0].toLowerCase().startsWith("i")) {
                    subs.add("info");
                } else if (args[0].isBlank()) {
                    // A blank first argument, such as the empty word right after "rq ", passes
                    // none of the letter tests, so this branch offers every permitted name.
                    subs.add("info");
                }
            }

            //get main gui
            if (sender.hasPermission("RaindropQuests.command.MainGUI")) {
                if (args[0].toLowerCase().startsWith("m")) {
                    subs.add("MainGUI");
                } else if (args[0].isBlank()) {
                    subs.add("MainGUI");
                }
            }

            // Check if the sender has permission to open the QuestGUI
            if (sender.hasPermission("RaindropQuests.command.QuestGUI")) {
                // QuestGUI, QuestNPC and Quest all test "q", so typing "q" offers each one the
                // sender may use, in block order.
                if (args[0].toLowerCase().startsWith("q")) {
                    subs.add("QuestGUI");
                } else if (args[0].isBlank()) {
                    subs.add("QuestGUI");
                }
            }
            // Check if the sender has permission to open the PassiveGUI
            if (sender.hasPermission("RaindropQuests.command.PassiveGUI")) {
                if (args[0].toLowerCase().startsWith("p")) {
                    subs.add("PassivesGUI");
                } else if (args[0].isBlank()) {
                    subs.add("PassivesGUI");
                }
            }
            // Check if the sender has permission to open the QuestNPC
            if (RaindropQuests.getInstance().settings.citizens) {
                // The NPC names are offered only while the citizens setting is on, as in the
                // constructor; the other settings-gated groups below are offered on permission
                // alone.
                if (sender.hasPermission("RaindropQuests.command.QuestNPC")) {
                    if (args[0].toLowerCase().startsWith("q")) {
                        subs.add("QuestNPC");
                    } else if (args[0].isBlank()) {
                        subs.add("QuestNPC");
                    }
                }
                //check if they can deploy NPC
                if (sender.hasPermission("RaindropQuests.command.PassiveNPC")) {
                    if (args[0].toLowerCase().startsWith("p")) {
                        subs.add("PassivesNPC");
                    } else if (args[0].isBlank()) {
                        subs.add("PassivesNPC");
                    }
                }
                if (sender.hasPermission("RaindropQuests.command.RanksNPC")) {
                    if (args[0].toLowerCase().startsWith("p")) {
                        subs.add("RanksNPC");
                    } else if (args[0].isBlank()) {
                        subs.add("RanksNPC");
                    }
                }

                if (sender.hasPermission("RaindropQuests.command.PrefixNPC")) {
                    if (args[0].toLowerCase().startsWith("p")) {
                        subs.add("PrefixNPC");
                    } else if (args[0].isBlank()) {
                        subs.add("PrefixNPC");
                    }
                }

                if (sender.hasPermission("RaindropQuests.command.SuffixNPC")) {
                    if (args[0].toLowerCase().startsWith("s")) {
                        subs.add("SuffixNPC");
                    } else if (args[0].isBlank()) {
                        subs.add("SuffixNPC");
                    }
                }

            }
            //melon condense
            if (sender.hasPermission("RaindropQuests.command.MelCon")) {
                if (args[0].toLowerCase().startsWith("m")) {
                    subs.add("MelCon");
                } else if (args[0].isBlank()) {
                    subs.add("MelCon");
                }
            }
            //get wand
            if (sender.hasPermission("RaindropQuests.command.MelonWand")) {
                if (args[0].toLowerCase().startsWith("m")) {
                    subs.add("MelonWand");
                } else if (args[0].isBlank()) {
                    subs.add("MelonWand");
                }
            }
            //save blocks
            if (sender.hasPermission("RaindropQuests.command.SaveBlocks")) {
                if (args[0].toLowerCase().startsWith("s")) {
                    subs.add("SaveBlocks");
                } else if (args[0].isBlank()) {
                    subs.add("SaveBlocks");
                }
            }
            //load blocks
            if (sender.hasPermission("RaindropQuests.command.LoadBlocks")) {
                if (args[0].toLowerCase().startsWith("l")) {
                    subs.add("LoadBlocks");
                } else if (args[0].isBlank()) {
                    subs.add("LoadBlocks");
                }
            }
            //give money or items
            if (sender.hasPermission("RaindropQuests.command.give")) {
                if (args[0].toLowerCase().startsWith("g")) {
                    subs.add("Give");
                } else if (args[0].isBlank()) {
                    subs.add("Give");
                }
            }
            //passive
            if (sender.hasPermission("RaindropQuests.command.passive")) {
                if (args[0].toLowerCase().startsWith("p")) {
                    subs.add("Passive");
                } else if (args[0].isBlank()) {
                    subs.add("Passive");
                }
            }
            //quest
            if (sender.hasPermission("RaindropQuests.command.quest")) {
                if (args[0].toLowerCase().startsWith("q")) {
                    subs.add("Quest");
                } else if (args[0].isBlank()) {
                    subs.add("Quest");
                }
            }
            //create the groups
            if (sender.hasPermission("RaindropQuests.command.CreateGroups")) {
                if (args[0].toLowerCase().startsWith("c")) {
                    subs.add("CreateGroups");
                } else if (args[0].isBlank()) {
                    subs.add("CreateGroups");
                }
            }
            //prefixes gui
            if (sender.hasPermission("RaindropQuests.command.PrefixGUI")) {
                if (args[0].toLowerCase().startsWith("r")) {
                    subs.add("PrefixGUI");
                } else if (args[0].isBlank()) {
                    subs.add("PrefixGUI");
                }
            }
            //rank tree
            if (sender.hasPermission("RaindropQuests.command.tree")) {
                if (args[0].toLowerCase().startsWith("r")) {
                    subs.add("RankTree");
                } else if (args[0].isBlank()) {
                    subs.add("RankTree");
                }
            }
            //rank up
            if (sender.hasPermission("RaindropQuests.command.RankUp")) {
                if (args[0].toLowerCase().startsWith("r")) {
                    subs.add("RankUp");
                } else if (args[0].isBlank()) {
                    subs.add("RankUp");
                }
            }
            //reload
            if (sender.hasPermission("RaindropQuests.command.reload")) {
                if (args[0].toLowerCase().startsWith("r")) {
                    subs.add("Reload");
                } else if (args[0].isBlank()) {
                    subs.add("Reload");
                }
            }
            //suffix gui
            if (sender.hasPermission("RaindropQuests.command.SuffixGUI")) {
                if (args[0].toLowerCase().startsWith("s")) {
                    subs.add("SuffixGUI");
                } else if (args[0].isBlank()) {
                    subs.add("SuffixGUI");
                }
            }
            //killcount
            if (sender.hasPermission("RaindropQuests.command.KillCount")) {
                // KillCount and KillTop share the letter k, so typing "k" offers both, KillCount
                // first.
                if (args[0].toLowerCase().startsWith("k")) {
                    subs.add("KillCount");
                } else if (args[0].isBlank()) {
                    subs.add("KillCount");
                }
            }
            //killtop
            if (sender.hasPermission("RaindropQuests.command.KillTop")) {
                if (args[0].toLowerCase().startsWith("k")) {
                    subs.add("KillTop");
                } else if (args[0].isBlank()) {
                    subs.add("KillTop");
                }
            }
            //mythiccount
            if (sender.hasPermission("RaindropQuests.command.MythicCount")) {
                if (args[0].toLowerCase().startsWith("m")) {
                    subs.add("MythicCount");
                } else if (args[0].isBlank()) {
                    subs.add("MythicCount");
                }
            }
            //mythictop
            if (sender.hasPermission("RaindropQuests.command.MythicTop")) {
                if (args[0].toLowerCase().startsWith("m")) {
                    subs.add("MythicTop");
                } else if (args[0].isBlank()) {
                    subs.add("MythicTop");
                }
            }
            //potioncount
            if (sender.hasPermission("RaindropQuests.command.PotionCount")) {
                if (args[0].toLowerCase().startsWith("p")) {
                    subs.add("PotionCount");
                } else if (args[0].isBlank()) {
                    subs.add("PotionCount");
                }
            }
            //web
            if (sender.hasPermission("RaindropQuests.command.web")) {
                if (args[0].toLowerCase().startsWith("w")) {
                    subs.add("Web");
                } else if (args[0].isBlank()) {
                    subs.add("Web");
                }
            }
            //SaveHoppers
            if (sender.hasPermission("RaindropQuests.command.SaveHoppers")) {
                if (args[0].toLowerCase().startsWith("s")) {
                    subs.add("SaveHoppers");
                } else if (args[0].isBlank()) {
                    subs.add("SaveHoppers");
                }
            }
            //LoadHoppers
            if (sender.hasPermission("RaindropQuests.command.LoadHoppers")) {
                if (args[0].toLowerCase().startsWith("l")) {
                    subs.add("LoadHoppers");
                } else if (args[0].isBlank()) {
                    subs.add("LoadHoppers");
                }
            }
        }
        //further arguments of the rq command
        if (sender.hasPermission("RaindropQuests.command.KillTop")) {
            // From here on, blocks look at later positions and at which subcommand was typed
            // first. They run after the first-argument block on every call, but each one tests
            // args.length, so only blocks for the current position add anything.
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("KillTop")) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // Player names are matched the same way as subcommand names: for a typed
                        // "al", a player named Alice is offered because "al" starts with "a", and
                        // so is one named Andy. Every online player is checked on each call.
                        if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) {
                            subs.add(p.getName());
                        } else if (args[1].isBlank()) {
                            subs.add(p.getName());
                        }
                    }
                }
            }
        }

        if (sender.hasPermission("RaindropQuests.command.MythicTop")) {
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("MythicTop")) {
                    // MythicTop mirrors the KillTop block, with the same player list and
                    // first-letter test but its own permission.
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) {
                            subs.add(p.getName());
                        } else if (args[1].isBlank()) {
                            subs.add(p.getName());
                        }
                    }
                }
            }
        }
        // KillCount takes a player at position two and a vanilla mob type at position three, and
        // both are gated by the KillCount permission.
        if (sender.hasPermission("RaindropQuests.command.KillCount")) {
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("KillCount")) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) {
                            subs.add(p.getName());
                        } else if (args[1].isBlank()) {
                            subs.add(p.getName());
                        }
                    }
                }
            }
            // The third position offers the vanilla mob type names from settings; each must be
            // non-empty, because substring(0, 1) throws on an empty string.
            if (args.length == 3) {
                if (args[0].equalsIgnoreCase("KillCount")) {
                    for (String s : RaindropQuests.getInstance().settings.vanillaMobsTypes) {
                        if (args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) {
                            subs.add(s);
                        } else if (args[2].isBlank()) {
                            subs.add(s);
                        }
                    }
                }
            }
        }
        // PotionCount follows the same two-step shape as KillCount, with potion enum names at
        // position three.
        if (sender.hasPermission("RaindropQuests.command.PotionCount")) {
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("PotionCount")) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) {
                            subs.add(p.getName());
                        } else if (args[1].isBlank()) {
                            subs.add(p.getName());
                        }
                    }
                }
            }
            if (args.length == 3) {
                if (args[0].equalsIgnoreCase("PotionCount")) {
                    // Both enums are scanned, plain potions first, and their constant names are
                    // appended without removing duplicates.
                    for (PotionID p : PotionID.values()) {
                        if (args[2].toLowerCase().startsWith(p.name().substring(0, 1).toLowerCase())) {
                            subs.add(p.name());
                        } else if (args[2].isBlank()) {
                            subs.add(p.name());
                        }
                    }
                    for (SplashPotionID s : SplashPotionID.values()) {
                        if (args[2].toLowerCase().startsWith(s.name().substring(0, 1).toLowerCase())) {
                            subs.add(s.name());
                        } else if (args[2].isBlank()) {
                            subs.add(s.name());
                        }
                    }
                }
            }
        }
        // Gated only by the MythicCount permission; the mythicMobs flag that decides registration
        // in the constructor is not consulted here.
        if (sender.hasPermission("RaindropQuests.command.MythicCount")) {
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("MythicCount")) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) {
                            subs.add(p.getName());
                        } else if (args[1].isBlank()) {
                            subs.add(p.getName());
                        }
                    }
                }
            }
            if (args.length == 3) {
                if (args[0].equalsIgnoreCase("MythicCount")) {
                    for (String s : RaindropQuests.getInstance().settings.mythicMobTypes) {
                        if (args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) {
                            subs.add(s);
                        } else if (args[2].isBlank()) {
                            subs.add(s);
                        }
                    }
                }
            }
        }
        if (sender.hasPermission("RaindropQuests.command.MelonWand")) {
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("MelonWand")) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) {
                            subs.add(p.getName());
                        } else if (args[1].isBlank()) {
                            subs.add(p.getName());
                        }
                    }
                    // At position two the literal placeholder <Charges> follows the player names,
                    // and at position three it precedes them, so the hint shows at either
                    // position. It is added whatever the typed text starts with.
                    subs.add("<Charges>");
                }
            }
            if (args.length == 3) {
                if (args[0].equalsIgnoreCase("MelonWand")) {
                    subs.add("<Charges>");
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (args[2].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) {
                            subs.add(p.getName());
                        } else if (args[2].isBlank()) {
                            subs.add(p.getName());
                        }
                    }
                }
            }
        }
        // Give and Passive share the player suggestions at position two, and unlike most blocks
        // this one has no permission check.
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("Give") || args[0].equalsIgnoreCase("Passive")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) {
                        subs.add(p.getName());
                    } else if (args[1].isBlank()) {
                        subs.add(p.getName());
                    }
                }
            }
        }
        if (args.length == 3) {
            if (args[0].equalsIgnoreCase("Give")) {
                // Each custom item key is offered only to senders holding
                // RaindropQuests.command.give followed by "." and the key, for example
                // RaindropQuests.command.give.Sword for a key named Sword.
                for (String s : RaindropQuests.getInstance().settings.customItemMap.keySet()) {
                    if (sender.hasPermission("RaindropQuests.command.give." + s)) {
                        if (args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) {
                            subs.add(s);
                        } else if (args[2].isBlank()) {
                            subs.add(s);
                        }
                    }
                }
                if (sender.hasPermission("RaindropQuests.command.give")) {
                    // The money name needs only the plain give permission and goes through the
                    // same first-letter test as the item keys.
                    if (args[2].toLowerCase().startsWith(RaindropQuests.getInstance().settings.customMoneyName.substring(0, 1).toLowerCase())) {
                        subs.add(RaindropQuests.getInstance().settings.customMoneyName);
                    } else if (args[2].isBlank()) {
                        subs.add(RaindropQuests.getInstance().settings.customMoneyName);
                    }
                }
            }
        }
        if (args.length == 4) {
            if (args[0].equalsIgnoreCase("Give")) {
                // Position four of Give only gets the <Amount> placeholder, whatever the earlier
                // arguments are.
                subs.add("<Amount>");
            }
        }
        if (args.length == 3) {
            if (args[0].equalsIgnoreCase("Passive")) {
                // Passive names are checked against the same RaindropQuests.command.give.<name>
                // nodes as Give items, so one node covers a name appearing in both lists.
                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                    if (sender.hasPermission("RaindropQuests.command.give." + s)) {
                        if (args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) {
                            subs.add(s);
                        } else if (args[2].isBlank()) {
                            subs.add(s);
                        }
                    }
                }
            }
        }
        if (args.length == 4) {
            if (args[0].equalsIgnoreCase("Passive")) {
                // The fourth Passive argument is offered only as the literals true and false.
                subs.add("true");
                subs.add("false");
            }
        }
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("Quest")) {
                // Quest names are offered at position two with no permission check, straight from
                // settings.questNames.
                for (String s : RaindropQuests.getInstance().settings.questNames) {
                    if (args[1].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) {
                        subs.add(s);
                    } else if (args[1].isBlank()) {
                        subs.add(s);
                    }
                }
            }
        }
        // The list comes back unsorted, in the order the blocks appended to it, and an empty list
        // leaves the client with no suggestions.
        return subs;
    }


}

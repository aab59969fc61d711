/*
 * Routes the plugin's main command and its tab completion. The constructor fills an ordered list
 * of subcommand objects, adding some groups only when matching settings flags are on. onCommand
 * uses that list in two ways: it builds a paged, clickable help listing filtered by the sender's
 * permissions, and it dispatches a named first argument to the matching subcommand's perform. The
 * page map is an instance field that is rebuilt on each player call; the console's no-argument
 * branch reads it without rebuilding. onTabComplete works apart from the list, using fixed names,
 * permission nodes and settings collections.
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
import com.garnorel.Commands.RaindropQuests.AchievementsGUI;
import com.garnorel.Commands.RaindropQuests.Give;
import com.garnorel.Commands.RaindropQuests.Info;
import com.garnorel.Commands.RaindropQuests.Link;
import com.garnorel.Commands.RaindropQuests.LoadBlocks;
import com.garnorel.Commands.RaindropQuests.LoadCollectors;
import com.garnorel.Commands.RaindropQuests.LoadHoppers;
import com.garnorel.Commands.RaindropQuests.MelCon;
import com.garnorel.Commands.RaindropQuests.MelonWand;
import com.garnorel.Commands.RaindropQuests.Passive;
import com.garnorel.Commands.RaindropQuests.PassivesGUI;
import com.garnorel.Commands.RaindropQuests.Quest;
import com.garnorel.Commands.RaindropQuests.QuestGUI;
import com.garnorel.Commands.RaindropQuests.Reload;
import com.garnorel.Commands.RaindropQuests.SaveBlocks;
import com.garnorel.Commands.RaindropQuests.SaveCollectors;
import com.garnorel.Commands.RaindropQuests.SaveHoppers;
import com.garnorel.Commands.RaindropQuests.SelectNewQuests;
import com.garnorel.Commands.RaindropQuests.Toggle;
import com.garnorel.Commands.Ranks.CreateGroups;
import com.garnorel.Commands.Ranks.PrefixGUI;
import com.garnorel.Commands.Ranks.RankUp;
import com.garnorel.Commands.Ranks.SuffixGUI;
import com.garnorel.Commands.Web.Web;
import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as both executor and tab completer for one command. Help output and dispatch come from the
 * subcommands list, while completion suggestions are hard-coded per name, so a new subcommand
 * needs an entry in both the constructor and onTabComplete to appear in both places.
 */
public class CommandManager implements CommandExecutor, TabCompleter {

    /**
     * Registration order sets the order of lines in the help pages. Dispatch stops at the first
     * case-insensitive name match, so order also decides which entry wins if two share a name.
     */
    private final ArrayList<SubCommand> subcommands = new ArrayList<>();

    /**
     * Maps a page number, starting at 1 with no gaps, to up to five syntax lines. The map is kept
     * between calls, so it holds whatever the most recent player invocation built.
     */
    private final HashMap<Integer, ArrayList<String>> pagedSyntax = new HashMap<>();

    /**
     * Reads the plugin singleton's settings only here, so flag changes made after construction do
     * not add or remove subcommands. Ranks-enabled adds six entries, including Reload and
     * AchievementsGUI; EMS-enabled adds two entries that receive the same mods, support and
     * messages values.
     */
    public CommandManager(){
        subcommands.add(new Info());
        subcommands.add(new QuestGUI());
        subcommands.add(new PassivesGUI());
        subcommands.add(new MelCon());
        subcommands.add(new MelonWand());
        subcommands.add(new SaveBlocks());
        subcommands.add(new Give());
        subcommands.add(new Passive());
        subcommands.add(new Quest());
        subcommands.add(new LoadBlocks());
        if(RaindropQuests.getInstance().settings.ranksEnabled){
            subcommands.add(new RankUp());
            subcommands.add(new Reload());
            subcommands.add(new CreateGroups());
            subcommands.add(new PrefixGUI());
            subcommands.add(new SuffixGUI());
            subcommands.add(new AchievementsGUI());
        }
        if(RaindropQuests.getInstance().settings.ems.enabled){
            subcommands.add(new CallMod(RaindropQuests.getInstance().settings.ems.mods, RaindropQuests.getInstance().settings.ems.support, RaindropQuests.getInstance().settings.ems.messages));
            subcommands.add(new EMS(RaindropQuests.getInstance().settings.ems.mods, RaindropQuests.getInstance().settings.ems.support, RaindropQuests.getInstance().settings.ems.messages));
        }
        // Unconditional entries sit between the flagged groups. Turning a flag off therefore
        // removes its entries from the middle of the help listing and shifts later commands onto
        // earlier pages.
        subcommands.add(new Main());
        subcommands.add(new KillCount());
        subcommands.add(new KillTop());
        if(RaindropQuests.getInstance().settings.mythicMobs){
            subcommands.add(new MythicCount());
            subcommands.add(new MythicTop());
        }
        if(RaindropQuests.getInstance().settings.mcMMO){
            subcommands.add(new PotionCount());
        }
        if(RaindropQuests.getInstance().settings.discordSRV){
            subcommands.add(new Web());
        }
        subcommands.add(new SaveHoppers());
        subcommands.add(new LoadHoppers());
        if(RaindropQuests.getInstance().settings.linksEnabled){
            subcommands.add(new Link());
        }
        if(RaindropQuests.getInstance().settings.random){
            subcommands.add(new SelectNewQuests());
        }
        subcommands.add(new SaveCollectors());
        subcommands.add(new LoadCollectors());
        subcommands.add(new Toggle());
    }

    /**
     * A player first gets the help pages rebuilt for their permissions. Then a numeric first
     * argument shows that page, any other first argument runs a subcommand, and no argument shows
     * page 1. Console senders skip the page build and get either a flat log of the stored pages or
     * a subcommand run. Returns false only when a player lacks the base permission node.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        if(sender instanceof Player p){
            // Cleared first so that pages built for an earlier sender with other permissions do
            // not remain for this one.
            pagedSyntax.clear();
            // Split the syntax lines the sender may use into pages of five
            int j = 0;
            // j counts the permitted subcommands seen so far, and i is the current page number. A
            // new page starts when j reaches 5, 10, 15 and so on. With seven permitted
            // subcommands, lines one to five go on page 1; page 2 is then opened and gets lines
            // six and seven.
            int i = 1;
            ArrayList<String> pageText = new ArrayList<>();
            for (SubCommand subCommand : subcommands) {
                // The permission node is the fixed prefix plus the subcommand's getName, so the
                // help shows only commands whose name-based node the sender holds.
                if (sender.hasPermission("RaindropQuests.command." + subCommand.getName())) {
                    // The j != 0 test keeps the very first line on page 1 instead of advancing to
                    // page 2 before anything is added.
                    if (j % 5 == 0 && j != 0) {
                        pagedSyntax.put(i, pageText);
                        i++;
                        pageText = new ArrayList<>();
                    }
                    pageText.add(subCommand.getSyntax());
                    j++;
                }
                // Runs after every subcommand, not only after the loop, so the current page is
                // already in the map when iteration ends, even with fewer than five lines. Putting
                // the same list under the same key again changes nothing. If no subcommand is
                // permitted, nothing is stored.
                if(!pageText.isEmpty()){
                    pagedSyntax.put(i, pageText);
                }
            }
            if(args.length != 0){
                try{
                    // A parseable integer means a page request. Any other text throws, and the
                    // catch treats it as a subcommand name.
                    int page = Integer.parseInt(args[0]);
                    // The configured prefix serves as the base permission suffix here and as the
                    // command label in the page-turn click commands below.
                    if(sender.hasPermission("RaindropQuests.command." + RaindropQuests.getInstance().settings.prefix)){
                        // Zero, negative and too-large numbers all land here, since the keys run
                        // only from 1 to the page count.
                        if(!pagedSyntax.containsKey(page)){
                            sender.spigot().sendMessage(new ComponentBuilder("That page does not exist!").color(ChatColor.RED).create());
                            return true;
                        }
                        BaseComponent[] component = new ComponentBuilder("|---------RDQ Commands-----------------").color(ChatColor.GOLD).create();
                        sender.spigot().sendMessage(component);
                        // Each syntax line is clickable and pastes itself into the chat box for
                        // editing rather than running it.
                        for (String s : pagedSyntax.get(page)) {
                            TextComponent click = new TextComponent(s);
                            click.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, s));
                            sender.spigot().sendMessage(click);
                        }
                        component = new ComponentBuilder("|-------------------------------------").color(ChatColor.GOLD).create();
                        sender.spigot().sendMessage(component);
                        ComponentBuilder builder = new ComponentBuilder();
                        TextComponent back = new TextComponent("Back Page");
                        TextComponent next = new TextComponent("Next Page");
                        // On page 1, Back is grey and not clickable and only shows a hover hint.
                        // On other pages it runs the prefix command with the page minus one; for
                        // example, page 3 links to "/<prefix> 2".
                        if(page == 1){
                            back.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("First page!")));
                            builder.append(back).color(ChatColor.DARK_GRAY).create();
                        } else {
                            back.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + RaindropQuests.getInstance().settings.prefix + " " + (page - 1)));
                            back.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Previous Page")));
                            builder.append(back).color(ChatColor.GOLD);
                        }
                        // The last-page test relies on keys being contiguous from 1, so the map
                        // size equals the highest page number. With 12 permitted subcommands the
                        // pages hold 5, 5 and 2 lines, and page 3 greys out Next.
                        if(page == pagedSyntax.size()){
                            // On the last page, Next gets an empty run-command action and grey
                            // colour instead of a link to a further page.
                            next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, ""));
                            next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Last page")));
                            builder.append(" | ").color(ChatColor.WHITE).append(next).color(ChatColor.DARK_GRAY);
                        } else {
                            // Middle pages link Next to the page plus one; for example, page 2 of
                            // 3 runs "/<prefix> 3".
                            next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + RaindropQuests.getInstance().settings.prefix + " " + (page + 1)));
                            next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Next Page")));
                            builder.append(" | ").color(ChatColor.WHITE).append(next).color(ChatColor.GOLD);
                        }
                        sender.spigot().sendMessage(builder.create());
                        return true;
                    } else {
                        // The base node is checked only for page requests; the subcommand path in
                        // the catch below does not check it.
                        sender.spigot().sendMessage(new ComponentBuilder("You do not have the base command permission!").color(ChatColor.RED).create());
                        return false;
                    }

                } catch (NumberFormatException e){
                    for(i = 0; i < getSubcommands().size(); i++){
                        if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                            getSubcommands().get(i).perform(p, args);
                            return true;
                        }
                    }
                    return true;
                }
            } else {
                // The no-argument form always shows page 1 and links Next to page 2 without
                // checking the page count. If only one page exists, clicking Next gets the "page
                // does not exist" reply.
                if(sender.hasPermission("RaindropQuests.command." + RaindropQuests.getInstance().settings.prefix)){
                    BaseComponent[] component = new ComponentBuilder("|---------RDQ Commands-----------------").color(ChatColor.GOLD).create();
                    sender.spigot().sendMessage(component);
                    for (String s : pagedSyntax.get(1)) {
                        TextComponent click = new TextComponent(s);
                        click.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, s));
                        sender.spigot().sendMessage(click);
                    }
                    component = new ComponentBuilder("|-------------------------------------").color(ChatColor.GOLD).create();
                    sender.spigot().sendMessage(component);

                    TextComponent next = new TextComponent("Next Page");
                    next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + RaindropQuests.getInstance().settings.prefix + " 2"));

                    // Back is plain grey text with no click action, since this is always the first
                    // page.
                    component = new ComponentBuilder("Back Page").color(ChatColor.DARK_GRAY).append(" | ").color(ChatColor.WHITE).append(next).color(ChatColor.GOLD).create();
                    sender.spigot().sendMessage(component);

                } else {
                    sender.spigot().sendMessage(new ComponentBuilder("You do not have the base command permission!").color(ChatColor.RED).create());
                    return false;
                }
            }
        } else {
            // Console path: pagedSyntax is not rebuilt here, so this logs the lines from the last
            // player call, with all pages in one run between divider lines. Before any player has
            // used the command, only the two dividers appear.
            if(args.length == 0){
                RaindropQuests.getInstance().sendLoggerInfo("--------------------------------");
                for (ArrayList<String> list : pagedSyntax.values()) {
                    for (String s : list) {
                        RaindropQuests.getInstance().sendLoggerInfo(s);
                    }
                }
                RaindropQuests.getInstance().sendLoggerInfo("--------------------------------");
                return true;
            } else {
                // Console dispatch matches names the same way as the player path. A numeric
                // argument is not treated as a page number; it is looked up as a name like any
                // other text.
                for (int i = 0; i < getSubcommands().size(); i ++){
                    if (args[0].equalsIgnoreCase(this.getSubcommands().get(i).getName())) {
                        this.getSubcommands().get(i).perform(sender, args);
                        return true;
                    }
                }
            }
        }
        // Reached after a player's page-1 listing, or when a console argument matches no
        // subcommand.
        return true;
    }

    /**
     * Returns the field itself, so anything added to or removed from the returned list changes
     * both the help pages and dispatch.
     */
    public ArrayList<SubCommand> getSubcommands(){
        return subcommands;
    }

    /**
     * Builds suggestions from the argument count and the first argument. Every block whose
     * conditions hold appends to the list, so one call can mix several sources. Matching looks
     * only at one character: a suggestion is added when the typed text begins with that
     * suggestion's first letter, or when the text is blank. Typing "mel" therefore offers MainGUI,
     * MelCon, MelonWand, MythicCount and MythicTop to a sender who holds all their nodes.
     */
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String @NotNull [] args) {
        List<String> subs = new ArrayList<>();
        if(args.length == 0){
            subs.add("rq");
        } else if(args.length == 1){
            if(sender.hasPermission("RaindropQuests.command.info")){
                if(args[0].toLowerCase().startsWith("i")) subs.add("info");
                else if(args[0].isBlank()) subs.add("info");
            }
            // Several names share a first letter (m, p, s, l, r, k, q), so one typed letter can
            // produce several entries.
            if(sender.hasPermission("RaindropQuests.command.MainGUI")){
                if(args[0].toLowerCase().startsWith("m")) subs.add("MainGUI");
                else if(args[0].isBlank()) subs.add("MainGUI");
            }
            if(sender.hasPermission("RaindropQuests.command.QuestGUI")){
                if(args[0].toLowerCase().startsWith("q")) subs.add("QuestGUI");
                else if(args[0].isBlank()) subs.add("QuestGUI");
            }
            if(sender.hasPermission("RaindropQuests.command.PassivesGUI")){
                if(args[0].toLowerCase().startsWith("p")) subs.add("PassivesGUI");
                else if(args[0].isBlank()) subs.add("PassivesGUI");
            }
            if(sender.hasPermission("RaindropQuests.command.AchievementsGUI")){
                if(args[0].toLowerCase().startsWith("a")) subs.add("AchievementsGUI");
                else if(args[0].isBlank()) subs.add("AchievementsGUI");
            }
            if(sender.hasPermission("RaindropQuests.command.toggle")){
                if(args[0].toLowerCase().startsWith("t")) subs.add("Toggle");
                else if(args[0].isBlank()) subs.add("Toggle");
            }
            if(sender.hasPermission("RaindropQuests.command.MelCon")) {
                if (args[0].toLowerCase().startsWith("m")) subs.add("MelCon");
                else if (args[0].isBlank()) subs.add("MelCon");
            }
            if(sender.hasPermission("RaindropQuests.command.MelonWand")) {
                if (args[0].toLowerCase().startsWith("m")) subs.add("MelonWand");
                else if (args[0].isBlank()) subs.add("MelonWand");
            }
            if(sender.hasPermission("RaindropQuests.command.SaveBlocks")) {
                if (args[0].toLowerCase().startsWith("s")) subs.add("SaveBlocks");
                else if (args[0].isBlank()) subs.add("SaveBlocks");
            }
            if(sender.hasPermission("RaindropQuests.command.LoadBlocks")) {
                if (args[0].toLowerCase().startsWith("l")) subs.add("LoadBlocks");
                else if (args[0].isBlank()) subs.add("LoadBlocks");
            }
            if(sender.hasPermission("RaindropQuests.command.give")) {
                if (args[0].toLowerCase().startsWith("g")) subs.add("Give");
                else if (args[0].isBlank()) subs.add("Give");
            }
               if(sender.hasPermission("RaindropQuests.command.passive")) {
                if (args[0].toLowerCase().startsWith("p")) subs.add("Passive");
                else if (args[0].isBlank()) subs.add("Passive");
            }
            if(sender.hasPermission("RaindropQuests.command.quest")) {
                if (args[0].toLowerCase().startsWith("q")) subs.add("Quest");
                else if (args[0].isBlank()) subs.add("Quest");
            }
            if(sender.hasPermission("RaindropQuests.command.CreateGroups")) {
                if (args[0].toLowerCase().startsWith("c")) subs.add("CreateGroups");
                else if (args[0].isBlank()) subs.add("CreateGroups");
            }
            if(sender.hasPermission("RaindropQuests.command.PrefixGUI")) {
                if (args[0].toLowerCase().startsWith("p")) subs.add("PrefixGUI");
                else if (args[0].isBlank()) subs.add("PrefixGUI");
            }
            if(sender.hasPermission("RaindropQuests.command.RankUp")) {
                if (args[0].toLowerCase().startsWith("r")) subs.add("RankUp");
                else if (args[0].isBlank()) subs.add("RankUp");
            }
            if(sender.hasPermission("RaindropQuests.command.reload")) {
                if (args[0].toLowerCase().startsWith("r")) subs.add("Reload");
                else if (args[0].isBlank()) subs.add("Reload");
            }
            if(sender.hasPermission("RaindropQuests.command.SuffixGUI")) {
                if (args[0].toLowerCase().startsWith("s")) subs.add("SuffixGUI");
                else if (args[0].isBlank()) subs.add("SuffixGUI");
            }
            if(sender.hasPermission("RaindropQuests.command.KillCount")) {
                if (args[0].toLowerCase().startsWith("k")) subs.add("KillCount");
                else if (args[0].isBlank()) subs.add("KillCount");
            }
            if(sender.hasPermission("RaindropQuests.command.KillTop")) {
                if (args[0].toLowerCase().startsWith("k")) subs.add("KillTop");
                else if (args[0].isBlank()) subs.add("KillTop");
            }
            if(sender.hasPermission("RaindropQuests.command.MythicCount")) {
                if (args[0].toLowerCase().startsWith("m")) subs.add("MythicCount");
                else if (args[0].isBlank()) subs.add("MythicCount");
            }
             if(sender.hasPermission("RaindropQuests.command.MythicTop")) {
                 if (args[0].toLowerCase().startsWith("m")) subs.add("MythicTop");
                 else if (args[0].isBlank()) subs.add("MythicTop");
             }
            if(sender.hasPermission("RaindropQuests.command.PotionCount")) {
                    if (args[0].toLowerCase().startsWith("p")) subs.add("PotionCount");
                    else if (args[0].isBlank()) subs.add("PotionCount");
            }
            if(sender.hasPermission("RaindropQuests.command.web")) {
                if (args[0].toLowerCase().startsWith("w")) subs.add("Web");
                else if (args[0].isBlank()) subs.add("Web");
            }
            if(sender.hasPermission("RaindropQuests.command.SaveHoppers")) {
                if (args[0].toLowerCase().startsWith("s")) subs.add("SaveHoppers");
                else if (args[0].isBlank()) subs.add("SaveHoppers");
            }
            if(sender.hasPermission("RaindropQuests.command.LoadHoppers")) {
                if (args[0].toLowerCase().startsWith("l")) subs.add("LoadHoppers");
                else if (args[0].isBlank()) subs.add("LoadHoppers");
            }
            if(sender.hasPermission("RaindropQuests.command.SelectNewQuests")) {
                if (args[0].toLowerCase().startsWith("s")) subs.add("SelectNewQuests");
                else if (args[0].isBlank()) subs.add("SelectNewQuests");
            }
            if(sender.hasPermission("RaindropQuests.command.Link")) {
                if (args[0].toLowerCase().startsWith("l")) subs.add("Link");
                else if (args[0].isBlank()) subs.add("Link");
            }
            if(sender.hasPermission("RaindropQuests.command.SaveCollectors")) {
                if (args[0].toLowerCase().startsWith("s")) subs.add("SaveCollectors");
                else if (args[0].isBlank()) subs.add("SaveCollectors");
            }
            if(sender.hasPermission("RaindropQuests.command.LoadCollectors")) {
                if (args[0].toLowerCase().startsWith("l")) subs.add("LoadCollectors");
                else if (args[0].isBlank()) subs.add("LoadCollectors");
            }
        }

           // Second Toggle argument: "all" needs its own node. Passive names are listed only for a
           // player whose stored status for that passive, looked up in lowercase, equals 1.
           // Console senders get no passive names.
           if(args.length == 2 && args[0].equalsIgnoreCase("toggle")){
               if(sender.hasPermission("RaindropQuests.command.toggle.all")) subs.add("all");
                for (String s : RaindropQuests.getInstance().settings.passiveNames) {
                    if(!(sender instanceof Player player) || RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(player.getUniqueId()).getPassiveStatus(s.toLowerCase()) != 1) continue;
                    if(args[1].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) subs.add(s);
                    else if(args[1].isBlank()) subs.add(s);
                }
           }
           // The third Toggle argument always offers true and false, whatever the sender's
           // permissions.
           if(args.length == 3 && args[0].equalsIgnoreCase("toggle")){
               subs.add("true");
               subs.add("false");
           }

        // Link completions: the second argument offers a "<PageNumber>" placeholder alongside
        // online player names. The third argument offers the "Name" entry of each configured link,
        // matched on its first letter.
        if(sender.hasPermission("RaindropQuests.command.Link")) {
            if (args.length == 2 && args[0].equalsIgnoreCase("Link")) {
                subs.add("<PageNumber>");
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) subs.add(p.getName());
                    else if (args[1].isBlank()) subs.add(p.getName());
                }
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("Link")) {
                RaindropQuests.getInstance().settings.links.forEach((k, v) -> {
                    if (args[2].toLowerCase().startsWith(v.get("Name").substring(0, 1).toLowerCase())) subs.add(v.get("Name"));
                    else if (args[2].isBlank()) subs.add(v.get("Name"));
                });
            }
        }
        // KillTop's second argument combines online player names and vanilla mob type names in one
        // list.
        if(sender.hasPermission("RaindropQuests.command.KillTop")) {
            if(args.length == 2 && args[0].equalsIgnoreCase("KillTop")){
                for(Player p : Bukkit.getOnlinePlayers()){
                    if(args[1].toLowerCase().startsWith(p.getName().substring(0,1).toLowerCase())) subs.add(p.getName());
                    else if(args[1].isBlank()) subs.add(p.getName());
                }
                for(String s : RaindropQuests.getInstance().settings.vanillaMobsTypes){
                    if(args[1].toLowerCase().startsWith(s.substring(0,1).toLowerCase())) subs.add(s);
                    else if(args[1].isBlank()) subs.add(s);
                }
            }
        }
        // SelectNewQuests takes a boolean as its second argument.
        if(sender.hasPermission("RaindropQuests.command.SelectNewQuests")) {
            if(args.length == 2 && args[0].equalsIgnoreCase("SelectNewQuests")){
                subs.add("true");
                subs.add("false");
            }
        }
        // Uses the same two kinds of source as KillTop: online players, then the mythic mob type
        // list.
        if(sender.hasPermission("RaindropQuests.command.MythicTop")) {
            if(args.length == 2 && args[0].equalsIgnoreCase("MythicTop")){
                for(Player p : Bukkit.getOnlinePlayers()){
                    if(args[1].toLowerCase().startsWith(p.getName().substring(0,1).toLowerCase())) subs.add(p.getName());
                    else if(args[1].isBlank()) subs.add(p.getName());
                }
                for(String s : RaindropQuests.getInstance().settings.mythicMobTypes){
                    if(args[1].toLowerCase().startsWith(s.substring(0,1))) subs.add(s);
                    else if(args[1].isBlank()) subs.add(s);
                }
            }
        }
        // KillCount takes a player in the second position and a vanilla mob type in the third.
        if(sender.hasPermission("RaindropQuests.command.KillCount")){
            if(args.length == 2 && args[0].equalsIgnoreCase("KillCount")){
               for(Player p : Bukkit.getOnlinePlayers()){
                     if(args[1].toLowerCase().startsWith(p.getName().substring(0,1).toLowerCase())) subs.add(p.getName());
                     else if(args[1].isBlank()) subs.add(p.getName());
               }
            }
            if(args.length == 3 && args[0].equalsIgnoreCase("KillCount")){
                for(String s : RaindropQuests.getInstance().settings.vanillaMobsTypes){
                    if(args[2].toLowerCase().startsWith(s.substring(0,1).toLowerCase())) subs.add(s);
                    else if(args[2].isBlank()) subs.add(s);
                }
            }
        }
        // PotionCount's third argument offers every PotionID constant name except Awkward,
        // compared case-insensitively, followed by every SplashPotionID constant name.
        if(sender.hasPermission("RaindropQuests.command.PotionCount")){
            if(args.length == 2 && args[0].equalsIgnoreCase("PotionCount")){
                for(Player p : Bukkit.getOnlinePlayers()){
                    if(args[1].toLowerCase().startsWith(p.getName().substring(0,1).toLowerCase())) subs.add(p.getName());
                    else if(args[1].isBlank()) subs.add(p.getName());
                }
            }
            if(args.length == 3 && args[0].equalsIgnoreCase("PotionCount")){
                for(PotionID p : PotionID.values()){
                    if(p.name().equalsIgnoreCase("Awkward")) continue;
                    if(args[2].toLowerCase().startsWith(p.name().substring(0,1).toLowerCase())) subs.add(p.name());
                    else if(args[2].isBlank()) subs.add(p.name());
                }
                for(SplashPotionID s : SplashPotionID.values()){
                    if(args[2].toLowerCase().startsWith(s.name().substring(0,1).toLowerCase())) subs.add(s.name());
                    else if(args[2].isBlank()) subs.add(s.name());
                }
            }
        }
        // MythicCount takes a player in the second position and a mythic mob type in the third.
        if(sender.hasPermission("RaindropQuests.command.MythicCount")){
            if(args.length == 2 && args[0].equalsIgnoreCase("MythicCount")){
                for(Player p : Bukkit.getOnlinePlayers()){
                    if(args[1].toLowerCase().startsWith(p.getName().substring(0,1).toLowerCase())) subs.add(p.getName());
                    else if(args[1].isBlank()) subs.add(p.getName());
                }
            }
            if(args.length == 3 && args[0].equalsIgnoreCase("MythicCount")){
                for(String s : RaindropQuests.getInstance().settings.mythicMobTypes){
                    if(args[2].toLowerCase().startsWith(s.substring(0,1))) subs.add(s);
                    else if(args[2].isBlank()) subs.add(s);
                }
            }
        }
        // MelonWand offers both player names and a "<Charges>" placeholder in the second and third
        // positions, so the two values are suggested in either order.
        if(sender.hasPermission("RaindropQuests.command.MelonWand")) {
            if (args.length == 2 && args[0].equalsIgnoreCase("MelonWand")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) subs.add(p.getName());
                    else if (args[1].isBlank()) subs.add(p.getName());
                }
                subs.add("<Charges>");
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("MelonWand")) {
                subs.add("<Charges>");
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (args[2].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase())) subs.add(p.getName());
                    else if (args[2].isBlank()) subs.add(p.getName());
                }
            }
        }
        // Give and Passive share the player suggestion for their second argument; unlike most
        // blocks here, this one has no permission condition.
        if((args.length == 2) && (args[0].equalsIgnoreCase("Give") || args[0].equalsIgnoreCase("Passive"))){
            for(Player p : Bukkit.getOnlinePlayers()){
                if(args[1].toLowerCase().startsWith(p.getName().substring(0,1).toLowerCase())) subs.add(p.getName());
                else if(args[1].isBlank()) subs.add(p.getName());
            }
        }
        // Give's third argument offers each custom item key in lowercase, but only when the sender
        // holds the per-item give node built from the key as stored. The custom money name is
        // offered under the plain give node.
        if(args.length == 3 && args[0].equalsIgnoreCase("Give")){
            for(String s : RaindropQuests.getInstance().settings.customItemMap.keySet()){
                if(sender.hasPermission("RaindropQuests.command.give." + s)){
                    if(args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) subs.add(s.toLowerCase());
                    else if(args[2].isBlank()) subs.add(s.toLowerCase());
                }
            }
            if(sender.hasPermission("RaindropQuests.command.give")){
                if(args[2].toLowerCase().startsWith(RaindropQuests.getInstance().settings.customMoneyName.substring(0, 1).toLowerCase())) subs.add(RaindropQuests.getInstance().settings.customMoneyName);
                else if(args[2].isBlank()) subs.add(RaindropQuests.getInstance().settings.customMoneyName);
            }
        }
        // A fourth Give argument after "mcMMOToken" lists the mcMMO token item keys, each behind
        // its own give node. The JobsToken block below does the same from the jobs token map. Both
        // appear together with the "<Amount>" placeholder that a later block adds.
        if(args.length == 4 && args[0].equalsIgnoreCase("Give") && args[2].equalsIgnoreCase("mcMMOToken")){
            for(String s : RaindropQuests.getInstance().settings.customMcMMOTokenItemMap.keySet()){
                if(sender.hasPermission("RaindropQuests.command.give." + s)){
                    if(args[3].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) subs.add(s.toLowerCase());
                    else if(args[3].isBlank()) subs.add(s.toLowerCase());
                }
            }
        }
        if(args.length == 4 && args[0].equalsIgnoreCase("Give") && args[2].equalsIgnoreCase("JobsToken")){
            for(String s : RaindropQuests.getInstance().settings.customJobsTokenItemMap.keySet()){
                if(sender.hasPermission("RaindropQuests.command.give." + s)){
                    if(args[3].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) subs.add(s.toLowerCase());
                    else if(args[3].isBlank()) subs.add(s.toLowerCase());
                }
            }
        }
        // The amount placeholder is offered at positions four and five for any Give, whatever the
        // third argument was.
        if(args.length == 4 && args[0].equalsIgnoreCase("Give")){
            subs.add("<Amount>");
        }
        if(args.length == 5 && args[0].equalsIgnoreCase("Give")){
            subs.add("<Amount>");
        }
        // Passive names for the third argument are gated by the give node for that name rather
        // than by a passive node.
        if(args.length == 3 && args[0].equalsIgnoreCase("Passive")){
            for(String s : RaindropQuests.getInstance().settings.passiveNames){
                if(sender.hasPermission("RaindropQuests.command.give."+s)){
                    if(args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) subs.add(s);
                    else if(args[2].isBlank()) subs.add(s);
                }
            }
        }
        // The fourth Passive argument is a boolean.
        if(args.length == 4 && args[0].equalsIgnoreCase("Passive")){
            subs.add("true");
            subs.add("false");
        }
        // Quest names are offered for the second argument with no permission condition.
        if(args.length == 2 && args[0].equalsIgnoreCase("Quest")){
            for(String s : RaindropQuests.getInstance().settings.questNames){
                if(args[1].toLowerCase().startsWith(s.substring(0, 1).toLowerCase())) subs.add(s);
                else if(args[1].isBlank()) subs.add(s);
            }
        }
        // No sorting or deduplication is done, so the list keeps block order and can repeat an
        // entry, for example a player whose name equals a mob type.
        return subs;
    }
}

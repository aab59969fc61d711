/*
 * Routes one plugin command to a list of subcommand objects and supplies its tab completions. The
 * constructor builds that list once, in a fixed order, and switches groups of subcommands on or
 * off using flags in the plugin settings. Each time a player runs the command, onCommand rebuilds
 * a numbered help book in pagedSyntax from the syntax of the subcommands that player has
 * permission for. It then either shows one page as clickable chat lines or, when the first
 * argument is not a number, hands the arguments to the first subcommand whose name matches.
 * Console senders skip the paging, and with no arguments get the stored syntax lines written to
 * the plugin log, while onTabComplete works on its own from fixed names, online players and
 * setting lists and never reads the subcommand list.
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
import com.garnorel.Commands.RaindropQuests.Link;
import com.garnorel.Commands.RaindropQuests.LoadBlocks;
import com.garnorel.Commands.RaindropQuests.LoadHoppers;
import com.garnorel.Commands.RaindropQuests.MelonWand;
import com.garnorel.Commands.RaindropQuests.Passive;
import com.garnorel.Commands.RaindropQuests.PassivesGUI;
import com.garnorel.Commands.RaindropQuests.Quest;
import com.garnorel.Commands.RaindropQuests.QuestGUI;
import com.garnorel.Commands.RaindropQuests.Reload;
import com.garnorel.Commands.RaindropQuests.SaveBlocks;
import com.garnorel.Commands.RaindropQuests.SaveHoppers;
import com.garnorel.Commands.Ranks.CreateGroups;
import com.garnorel.Commands.Ranks.PrefixGUI;
import com.garnorel.Commands.Ranks.RankTree;
import com.garnorel.Commands.Ranks.RankUp;
import com.garnorel.Commands.Ranks.SuffixGUI;
import com.garnorel.Commands.Web.Web;
import com.garnorel.Items.PotionID;
import com.garnorel.Items.SplashPotionID;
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
 * Implements both Bukkit interfaces, so one object can serve as the command's executor and its tab
 * completer. The two fields then hold state that is shared by every sender of the command.
 */
public class CommandManager implements CommandExecutor, TabCompleter
{
    /**
     * Registration order matters twice. It is the order in which syntax lines fill the help pages,
     * and dispatch stops at the first subcommand whose name matches, so an earlier entry hides any
     * later one with the same name.
     */
    private final ArrayList<SubCommand> subcommands = new ArrayList<>();
    /**
     * Maps a 1-based page number to the syntax lines on that page, at most five per page. Because
     * it is a field and not a local, it outlives a single call: the player branch of onCommand
     * writes pages for the current player on every run, and the console branch reads whatever the
     * map holds at that moment.
     */
    private final HashMap<Integer, ArrayList<String>> pagedSyntax = new HashMap<>();

    /**
     * Reads the plugin singleton's settings, so the plugin instance and its settings must be
     * loaded before this runs. The flags are read only here, so changing them later adds or
     * removes nothing until a new manager is built.
     */
    public CommandManager()
    {
        // With every optional flag off the list holds 15 subcommands. With all of them on it holds
        // 28, which at five per page makes six help pages for a player who holds every permission.
        subcommands.add(new Info());
        subcommands.add(new QuestGUI());
        subcommands.add(new PassivesGUI());
        subcommands.add(new AutoCondense());
        subcommands.add(new MelonWand());
        subcommands.add(new SaveBlocks());
        subcommands.add(new Give());
        subcommands.add(new Passive());
        subcommands.add(new Quest());
        subcommands.add(new LoadBlocks());

        // The rank group is added only when ranks are enabled. With it off, these six names find
        // no match in dispatch, and the command then does nothing for them.
        if (RaindropQuests.getInstance().settings.ranksEnabled)
        {
            subcommands.add(new RankUp());
            subcommands.add(new RankTree());
            subcommands.add(new Reload());
            subcommands.add(new CreateGroups());
            subcommands.add(new PrefixGUI());
            subcommands.add(new SuffixGUI());
        }

        if (RaindropQuests.getInstance().settings.ems.enabled)
        {
            // Both moderator-summon commands receive the same three objects from the ems section
            // of the settings: mods, support and messages.
            subcommands.add(new CallMod(RaindropQuests.getInstance().settings.ems.mods, RaindropQuests.getInstance().settings.ems.support, RaindropQuests.getInstance().settings.ems.messages));
            subcommands.add(new EMS(RaindropQuests.getInstance().settings.ems.mods, RaindropQuests.getInstance().settings.ems.support, RaindropQuests.getInstance().settings.ems.messages));
        }

        subcommands.add(new Main());
        subcommands.add(new KillCount());
        subcommands.add(new KillTop());
        // Each flag below adds its commands only when it is true. The hopper pair is added in
        // every case, and Link always ends up last when it is present.
        if (RaindropQuests.getInstance().settings.mythicMobs)
        {
            subcommands.add(new MythicCount());
            subcommands.add(new MythicTop());
        }
        if (RaindropQuests.getInstance().settings.mcMMO)
        {
            subcommands.add(new PotionCount());
        }
        if(RaindropQuests.getInstance().settings.discordSRV)
        {
            subcommands.add(new Web());
        }

        subcommands.add(new SaveHoppers());
        subcommands.add(new LoadHoppers());

        if(RaindropQuests.getInstance().settings.linksEnabled)
        {
            subcommands.add(new Link());
        }

    }

    /**
     * Returns true on every path except the two base-permission denials. There, false makes Bukkit
     * send the command's usage text after the red message.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args)
    {
        // Only players get paged help, because each page is built from that player's own
        // permissions.
        if (sender instanceof Player p)
        {
            // j counts the subcommands the player may use so far, and i is the number of the page
            // now being filled. They start so that the first page is number 1 and a page break
            // never happens before the first entry.
            int j = 0;
            int i = 1;
            ArrayList<String> pageText = new ArrayList<>();
            for (SubCommand subCommand : subcommands)
            {
                // Each permission node is the fixed prefix plus the subcommand's getName(), so a
                // node follows whatever case getName returns.
                if (sender.hasPermission("RaindropQuests.command." + subCommand.getName()))
                {
                    // A new page starts just before the sixth, eleventh and so on permitted entry.
                    // For 12 permitted subcommands, entries 0 to 4 go on page 1, page 2 begins at
                    // j = 5, and page 3 begins at j = 10, which gives pages of 5, 5 and 2 lines.
                    if ((j % 5) == 0 && j != 0)
                    {
                        pagedSyntax.put(i, pageText);
                        i++;
                        pageText = new ArrayList<>();
                    }
                    pageText.add(subCommand.getSyntax());
                    j++;
                }
                // The map stores the list object itself. Putting the current page under i after
                // each subcommand keeps the newest page present even while it is still short, and
                // later additions to pageText show up in the stored entry.
                if (!pageText.isEmpty())
                {
                    pagedSyntax.put(i, pageText);
                }
            }


            // With no arguments the player sees page 1. The base permission is the fixed node plus
            // the configured command prefix, not the name of any subcommand.
            if (args.length == 0)
            {
                if (sender.hasPermission("RaindropQuests.command." + RaindropQuests.getInstance().settings.prefix))
                {
                    BaseComponent[] component = new ComponentBuilder("|---------RDQ Commands-----------------").color(ChatColor.GOLD).create();
                    sender.spigot().sendMessage(component);
                    // Each syntax line is sent as a separate message. Clicking a line places its
                    // text in the chat box without running it.
                    for (String s : pagedSyntax.get(1))
                    {
                        TextComponent click = new TextComponent(s);
                        click.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, s));
                        sender.spigot().sendMessage(click);
                    }
                    component = new ComponentBuilder("|-------------------------------------").color(ChatColor.GOLD).create();
                    sender.spigot().sendMessage(component);

                    // Next Page is always offered here and runs the command with page 2. The
                    // numeric branch below then decides whether that page exists.
                    TextComponent next = new TextComponent("Next Page");
                    next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + RaindropQuests.getInstance().settings.prefix + " 2"));
                    component = new ComponentBuilder("Back Page").color(ChatColor.DARK_GRAY)
                            .append(" | ").color(ChatColor.WHITE)
                            .append(next).color(ChatColor.GOLD).create();
                    sender.spigot().sendMessage(component);
                    return true;
                }
                else
                {
                    sender.spigot().sendMessage(new ComponentBuilder("You do not have the base command permission!").color(ChatColor.RED).create());
                    // Returning false here, instead of true, lets Bukkit add its usage message to
                    // the denial.
                    return false;
                }
            }

            // A numeric first argument is read as a page number. Any other text throws
            // NumberFormatException, which is swallowed, so the same argument is tried as a
            // subcommand name further down.
            try
            {
                int page = Integer.parseInt(args[0]);
                // The base permission is checked again because this path is reached straight from
                // a typed number, not through the no-argument view.
                if (sender.hasPermission("RaindropQuests.command." + RaindropQuests.getInstance().settings.prefix))
                {
                    // One key lookup handles zero, negative and too-large numbers alike. Returning
                    // true means no usage text is sent after the red message.
                    if (!pagedSyntax.containsKey(page))
                    {
                        sender.spigot().sendMessage(new ComponentBuilder("That page does not exist!").color(ChatColor.RED).create());
                        return true;
                    }
                    BaseComponent[] component = new ComponentBuilder("|---------RDQ Commands-----------------").color(ChatColor.GOLD).create();
                    sender.spigot().sendMessage(component);
                    // Page numbers outside the stored range, such as 0 or one above the last page,
                    // are turned away above, so get returns a page here.
                    for (String s : pagedSyntax.get(page))
                    {
                        TextComponent click = new TextComponent(s);
                        click.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, s));
                        sender.spigot().sendMessage(click);
                    }
                    component = new ComponentBuilder("|-------------------------------------").color(ChatColor.GOLD).create();
                    sender.spigot().sendMessage(component);

                    // The footer is built in one builder so that Back and Next sit on a single
                    // line. At each end of the range the label becomes grey and its link is
                    // replaced.
                    ComponentBuilder builder = new ComponentBuilder();
                    TextComponent back = new TextComponent("Back Page");
                    TextComponent next = new TextComponent("Next Page");

                    // On page 1 Back carries only a hover tip and no click action. On any other
                    // page it runs the command for page - 1, so from page 3 it runs the prefix
                    // command with 2.
                    if (page == 1)
                    {
                        back.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("First page!")));
                        builder.append(back).color(ChatColor.DARK_GRAY).create();
                    }
                    else
                    {
                        back.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + RaindropQuests.getInstance().settings.prefix + " " + (page - 1)));
                        back.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Previous Page")));
                        builder.append(back).color(ChatColor.GOLD);
                    }


                    // The last page is found by comparing with the map size. This works because
                    // pages are keyed 1, 2, 3 with no gaps: with 3 pages, page 3 gets the grey
                    // Last page label and page 2 links to 3.
                    if (page == pagedSyntax.size())
                    {
                        next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, ""));
                        next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Last page")));
                        builder.append(" | ").color(ChatColor.WHITE).append(next).color(ChatColor.DARK_GRAY);
                    }
                    else
                    {
                        next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + RaindropQuests.getInstance().settings.prefix + " " + (page + 1)));
                        next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Next Page")));
                        builder.append(" | ").color(ChatColor.WHITE).append(next).color(ChatColor.GOLD);
                    }

                    sender.spigot().sendMessage(builder.create());
                    return true;
                }
                else
                {
                    sender.spigot().sendMessage(new ComponentBuilder("You do not have the base command permission!").color(ChatColor.RED).create());
                    return false;
                }
            }
            catch (NumberFormatException ignored) {}

            // Dispatch compares the first argument with each name while ignoring case, so "INFO"
            // and "info" both reach a subcommand named info. The whole args array, including the
            // name, is passed to perform, so args[1] is the first real argument for the
            // subcommand. This loop checks no permission before calling perform.
            for (i = 0; i < getSubcommands().size(); i++)
            {
                if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName()))
                {
                    getSubcommands().get(i).perform(p, args);
                    return true;
                }
            }

        }
        else
        {
            // The console gets no pages. With no arguments it logs every line currently held in
            // pagedSyntax between two rules. Only the player branch fills that map, so if no
            // player has run the command, only the two rules are logged.
            if (args.length == 0)
            {
                RaindropQuests.getInstance().getLogger().info("--------------------------------");
                for (ArrayList<String> list : pagedSyntax.values())
                {
                    for (String s : list)
                    {
                        RaindropQuests.getInstance().getLogger().info(s);
                    }
                }
                RaindropQuests.getInstance().getLogger().info("--------------------------------");
            }
            else
            {
                // Console dispatch uses the same first-match, case-insensitive rule but passes the
                // CommandSender itself, so the subcommand receives a sender that is not a player.
                for (int i = 0; i < getSubcommands().size(); i++)
                {
                    if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName()))
                    {
                        getSubcommands().get(i).perform(sender, args);
                        return true;
                    }
                }
            }
        }
        // A name that matches no subcommand ends here, so the sender gets no reply.
        return true;
    }

    /**
     * Returns the live list, not a copy. Changes made through it alter what onCommand pages and
     * dispatches.
     */
    public ArrayList<SubCommand> getSubcommands()
    {
        return subcommands;
    }

    /**
     * Builds a fresh suggestion list on each call from separate checks on args.length and args[0].
     * Past the first argument, each block needs one specific subcommand name, so only one block
     * adds suggestions for any given input.
     */
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String @NotNull [] args)
    {
        List<String> subs = new ArrayList<>();

        // With no arguments the only suggestion is the literal rq.
        if (args.length == 0)
        {
            subs.add("rq");
        }
        else if (args.length == 1)
        {
            // Each entry checks its own fixed permission node and the first letter typed. Any
            // input that starts with that letter keeps the suggestion, and blank input lists every
            // permitted name in the order of this code. These names and nodes form a fixed list
            // that does not depend on which subcommands the constructor registered.
            if (sender.hasPermission("RaindropQuests.command.info"))
            {
                if (args[0].toLowerCase().startsWith("i"))
                {
                    subs.add("info");
                }
                else if (args[0].isBlank())
                {
                    subs.add("info");
                }
            }
            // MainGUI, MelCon, MelonWand, MythicCount and MythicTop all use the letter m. Typing m
            // therefore offers every one of them that the sender has permission for.
            if (sender.hasPermission("RaindropQuests.command.MainGUI"))
            {
                if (args[0].toLowerCase().startsWith("m"))
                {
                    subs.add("MainGUI");
                }
                else if (args[0].isBlank())
                {
                    subs.add("MainGUI");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.QuestGUI"))
            {
                if (args[0].toLowerCase().startsWith("q"))
                {
                    subs.add("QuestGUI");
                }
                else if (args[0].isBlank())
                {
                    subs.add("QuestGUI");
                }
            }
            // The node checked here is PassiveGUI, while the suggested text is PassivesGUI. The
            // node and the suggestion are separate strings.
            if (sender.hasPermission("RaindropQuests.command.PassiveGUI"))
            {
                if (args[0].toLowerCase().startsWith("p"))
                {
                    subs.add("PassivesGUI");
                }
                else if (args[0].isBlank())
                {
                    subs.add("PassivesGUI");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.MelCon"))
            {
                if (args[0].toLowerCase().startsWith("m"))
                {
                    subs.add("MelCon");
                }
                else if (args[0].isBlank())
                {
                    subs.add("MelCon");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.MelonWand"))
            {
                if (args[0].toLowerCase().startsWith("m"))
                {
                    subs.add("MelonWand");
                }
                else if (args[0].isBlank())
                {
                    subs.add("MelonWand");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.SaveBlocks"))
            {
                if (args[0].toLowerCase().startsWith("s"))
                {
                    subs.add("SaveBlocks");
                }
                else if (args[0].isBlank())
                {
                    subs.add("SaveBlocks");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.LoadBlocks"))
            {
                if (args[0].toLowerCase().startsWith("l"))
                {
                    subs.add("LoadBlocks");
                }
                else if (args[0].isBlank())
                {
                    subs.add("LoadBlocks");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.give"))
            {
                if (args[0].toLowerCase().startsWith("g"))
                {
                    subs.add("Give");
                }
                else if (args[0].isBlank())
                {
                    subs.add("Give");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.passive"))
            {
                if (args[0].toLowerCase().startsWith("p"))
                {
                    subs.add("Passive");
                }
                else if (args[0].isBlank())
                {
                    subs.add("Passive");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.quest"))
            {
                if (args[0].toLowerCase().startsWith("q"))
                {
                    subs.add("Quest");
                }
                else if (args[0].isBlank())
                {
                    subs.add("Quest");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.CreateGroups"))
            {
                if (args[0].toLowerCase().startsWith("c"))
                {
                    subs.add("CreateGroups");
                }
                else if (args[0].isBlank())
                {
                    subs.add("CreateGroups");
                }
            }
            // PrefixGUI is offered for input starting with r, not p. Typing rx therefore lists
            // PrefixGUI, RankTree, RankUp and Reload for a sender who holds all four nodes.
            if (sender.hasPermission("RaindropQuests.command.PrefixGUI"))
            {
                if (args[0].toLowerCase().startsWith("r"))
                {
                    subs.add("PrefixGUI");
                }
                else if (args[0].isBlank())
                {
                    subs.add("PrefixGUI");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.tree"))
            {
                if (args[0].toLowerCase().startsWith("r"))
                {
                    subs.add("RankTree");
                }
                else if (args[0].isBlank())
                {
                    subs.add("RankTree");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.RankUp"))
            {
                if (args[0].toLowerCase().startsWith("r"))
                {
                    subs.add("RankUp");
                }
                else if (args[0].isBlank())
                {
                    subs.add("RankUp");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.reload"))
            {
                if (args[0].toLowerCase().startsWith("r"))
                {
                    subs.add("Reload");
                }
                else if (args[0].isBlank())
                {
                    subs.add("Reload");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.SuffixGUI"))
            {
                if (args[0].toLowerCase().startsWith("s"))
                {
                    subs.add("SuffixGUI");
                }
                else if (args[0].isBlank())
                {
                    subs.add("SuffixGUI");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.KillCount"))
            {
                if (args[0].toLowerCase().startsWith("k"))
                {
                    subs.add("KillCount");
                }
                else if (args[0].isBlank())
                {
                    subs.add("KillCount");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.KillTop"))
            {
                if (args[0].toLowerCase().startsWith("k"))
                {
                    subs.add("KillTop");
                }
                else if (args[0].isBlank())
                {
                    subs.add("KillTop");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.MythicCount"))
            {
                if (args[0].toLowerCase().startsWith("m"))
                {
                    subs.add("MythicCount");
                }
                else if (args[0].isBlank())
                {
                    subs.add("MythicCount");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.MythicTop"))
            {
                if (args[0].toLowerCase().startsWith("m"))
                {
                    subs.add("MythicTop");
                }
                else if (args[0].isBlank())
                {
                    subs.add("MythicTop");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.PotionCount"))
            {
                if (args[0].toLowerCase().startsWith("p"))
                {
                    subs.add("PotionCount");
                }
                else if (args[0].isBlank())
                {
                    subs.add("PotionCount");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.web"))
            {
                if (args[0].toLowerCase().startsWith("w"))
                {
                    subs.add("Web");
                }
                else if (args[0].isBlank())
                {
                    subs.add("Web");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.SaveHoppers"))
            {
                if (args[0].toLowerCase().startsWith("s"))
                {
                    subs.add("SaveHoppers");
                }
                else if (args[0].isBlank())
                {
                    subs.add("SaveHoppers");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.LoadHoppers"))
            {
                if (args[0].toLowerCase().startsWith("l"))
                {
                    subs.add("LoadHoppers");
                }
                else if (args[0].isBlank())
                {
                    subs.add("LoadHoppers");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.Link"))
            {
                if (args[0].toLowerCase().startsWith("l"))
                {
                    subs.add("Link");
                }
                else if (args[0].isBlank())
                {
                    subs.add("Link");
                }
            }
        }
        // From the second argument on, each candidate is filtered by its first character only: the
        // typed text must start with that character. Typing "st" therefore keeps every online
        // player whose name starts with s, for example both a Steve and a Sam.
        if (sender.hasPermission("RaindropQuests.command.Link"))
        {
            if (args.length == 2 && args[0].equalsIgnoreCase("Link"))
            {
                // The <PageNumber> placeholder is listed first, ahead of the player names,
                // whatever the sender has typed.
                subs.add("<PageNumber>");
                for (Player p : Bukkit.getOnlinePlayers())
                {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase()))
                    {
                        subs.add(p.getName());
                    }
                    else if (args[1].isBlank())
                    {
                        subs.add(p.getName());
                    }
                }
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("Link"))
            {
                // Link names are read from the Name entry of each map in settings.links. The keys
                // of the outer map are never offered.
                RaindropQuests.getInstance().settings.links.forEach((k, v) ->
                {
                    if (args[2].toLowerCase().startsWith(v.get("Name").substring(0, 1).toLowerCase()))
                    {
                        subs.add(v.get("Name"));
                    }
                    else if (args[2].isBlank())
                    {
                        subs.add(v.get("Name"));
                    }
                });
            }
        }
        if (sender.hasPermission("RaindropQuests.command.KillTop"))
        {
            if (args.length == 2 && args[0].equalsIgnoreCase("KillTop"))
            {
                for (Player p : Bukkit.getOnlinePlayers())
                {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase()))
                    {
                        subs.add(p.getName());
                    }
                    else if (args[1].isBlank())
                    {
                        subs.add(p.getName());
                    }
                }
            }
        }
        if (sender.hasPermission("RaindropQuests.command.MythicTop"))
        {
            if (args.length == 2 && args[0].equalsIgnoreCase("MythicTop"))
            {
                for (Player p : Bukkit.getOnlinePlayers())
                {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase()))
                    {
                        subs.add(p.getName());
                    }
                    else if (args[1].isBlank())
                    {
                        subs.add(p.getName());
                    }
                }
            }
        }
        if (sender.hasPermission("RaindropQuests.command.KillCount"))
        {
            if (args.length == 2 && args[0].equalsIgnoreCase("KillCount"))
            {
                for (Player p : Bukkit.getOnlinePlayers())
                {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase()))
                    {
                        subs.add(p.getName());
                    }
                    else if (args[1].isBlank())
                    {
                        subs.add(p.getName());
                    }
                }
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("KillCount"))
            {
                // The third KillCount argument offers the configured vanilla mob types, using the
                // same first-letter test.
                for (String s : RaindropQuests.getInstance().settings.vanillaMobsTypes)
                {
                    if (args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase()))
                    {
                        subs.add(s);
                    }
                    else if (args[2].isBlank())
                    {
                        subs.add(s);
                    }
                }
            }
        }
        if (sender.hasPermission("RaindropQuests.command.PotionCount"))
        {
            if (args.length == 2 && args[0].equalsIgnoreCase("PotionCount"))
            {
                for (Player p : Bukkit.getOnlinePlayers())
                {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase()))
                    {
                        subs.add(p.getName());
                    }
                    else if (args[1].isBlank())
                    {
                        subs.add(p.getName());
                    }
                }
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("PotionCount"))
            {
                // Potion suggestions come from the constants of both PotionID and SplashPotionID,
                // with the plain ones first. A name that exists in both enums appears twice.
                for (PotionID p : PotionID.values())
                {
                    if (args[2].toLowerCase().startsWith(p.name().substring(0, 1).toLowerCase()))
                    {
                        subs.add(p.name());
                    }
                    else if (args[2].isBlank())
                    {
                        subs.add(p.name());
                    }
                }
                for (SplashPotionID s : SplashPotionID.values())
                {
                    if (args[2].toLowerCase().startsWith(s.name().substring(0, 1).toLowerCase()))
                    {
                        subs.add(s.name());
                    }
                    else if (args[2].isBlank())
                    {
                        subs.add(s.name());
                    }
                }
            }
        }
        if (sender.hasPermission("RaindropQuests.command.MythicCount"))
        {
            if (args.length == 2 && args[0].equalsIgnoreCase("MythicCount"))
            {
                for (Player p : Bukkit.getOnlinePlayers())
                {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase()))
                    {
                        subs.add(p.getName());
                    }
                    else if (args[1].isBlank())
                    {
                        subs.add(p.getName());
                    }
                }
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("MythicCount"))
            {
                for (String s : RaindropQuests.getInstance().settings.mythicMobTypes)
                {
                    if (args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase()))
                    {
                        subs.add(s);
                    }
                    else if (args[2].isBlank())
                    {
                        subs.add(s);
                    }
                }
            }
        }
        // MelonWand's second and third positions each accept a player name or a charge count, so
        // each offers both. Position 2 lists players and then <Charges>, while position 3 lists
        // <Charges> and then players.
        if (sender.hasPermission("RaindropQuests.command.MelonWand"))
        {
            if (args.length == 2 && args[0].equalsIgnoreCase("MelonWand"))
            {
                for (Player p : Bukkit.getOnlinePlayers())
                {
                    if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase()))
                    {
                        subs.add(p.getName());
                    }
                    else if (args[1].isBlank())
                    {
                        subs.add(p.getName());
                    }
                }
                subs.add("<Charges>");
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("MelonWand"))
            {
                subs.add("<Charges>");
                for (Player p : Bukkit.getOnlinePlayers())
                {
                    if (args[2].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase()))
                    {
                        subs.add(p.getName());
                    }
                    else if (args[2].isBlank())
                    {
                        subs.add(p.getName());
                    }
                }
            }
        }
        // Give and Passive share player completion for their second argument. Unlike the blocks
        // above, this one checks no permission.
        if (args.length == 2 && (args[0].equalsIgnoreCase("Give") || args[0].equalsIgnoreCase("Passive")))
        {
            for (Player p : Bukkit.getOnlinePlayers())
            {
                if (args[1].toLowerCase().startsWith(p.getName().substring(0, 1).toLowerCase()))
                {
                    subs.add(p.getName());
                }
                else if (args[1].isBlank())
                {
                    subs.add(p.getName());
                }
            }
        }
        // Each custom item key is offered only to senders who hold give.<key>, so the list can
        // differ from one sender to another. The configured money name is added after the items,
        // under the plain give node.
        if (args.length == 3 && args[0].equalsIgnoreCase("Give"))
        {
            for (String s : RaindropQuests.getInstance().settings.customItemMap.keySet())
            {
                if (sender.hasPermission("RaindropQuests.command.give." + s))
                {
                    if (args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase()))
                    {
                        subs.add(s);
                    }
                    else if (args[2].isBlank())
                    {
                        subs.add(s);
                    }
                }
            }
            if (sender.hasPermission("RaindropQuests.command.give"))
            {
                if (args[2].toLowerCase().startsWith(RaindropQuests.getInstance().settings.customMoneyName.substring(0, 1).toLowerCase()))
                {
                    subs.add(RaindropQuests.getInstance().settings.customMoneyName);
                }
                else if (args[2].isBlank())
                {
                    subs.add(RaindropQuests.getInstance().settings.customMoneyName);
                }
            }
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("Give"))
        {
            subs.add("<Amount>");
        }
        // Passive names are gated by the same give.<name> node pattern as items, not by a separate
        // passive node.
        if (args.length == 3 && args[0].equalsIgnoreCase("Passive"))
        {
            for (String s : RaindropQuests.getInstance().settings.passiveNames)
            {
                if (sender.hasPermission("RaindropQuests.command.give." + s))
                {
                    if (args[2].toLowerCase().startsWith(s.substring(0, 1).toLowerCase()))
                    {
                        subs.add(s);
                    }
                    else if (args[2].isBlank())
                    {
                        subs.add(s);
                    }
                }
            }
        }
        // The fourth Passive argument is offered only the two literals true and false.
        if (args.length == 4 && args[0].equalsIgnoreCase("Passive"))
        {
            subs.add("true");
            subs.add("false");
        }
        // Quest names are suggested without any permission check and with the same first-letter
        // filter.
        if (args.length == 2 && args[0].equalsIgnoreCase("Quest"))
        {
            for (String s : RaindropQuests.getInstance().settings.questNames)
            {
                if (args[1].toLowerCase().startsWith(s.substring(0, 1).toLowerCase()))
                {
                    subs.add(s);
                }
                else if (args[1].isBlank())
                {
                    subs.add(s);
                }

            }
        }
        // An empty list, rather than null, gives the client no suggestions at all. This happens,
        // for example, with five or more arguments, where no block above applies.
        return subs;
    }
}

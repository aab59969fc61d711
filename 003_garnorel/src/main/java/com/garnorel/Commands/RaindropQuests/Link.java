/*
 * Lists configured links to a player in clickable pages, and can push a single link to another
 * player. The player path filters the link map by per-key permission and splits the permitted
 * links into pages of five, kept in a TreeMap keyed from 1. It then shows page 1 when no page is
 * given, or the requested page, with back and next buttons that rerun the command with the
 * neighbouring page number. Three arguments, or any non-player sender, go to sendPageToTarget.
 * Each link entry is a map read for its Name, Description, URL and Color values.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.TreeMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Link extends SubCommand {


    @Override
    public String getName() {
        return "Link";
    }

    @Override
    public String getDescription() {
        return "Provide player custom links";
    }

    @Override
    public String getSyntax() {
        return RaindropQuests.getInstance().settings.prefix + " link";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.link")) {
            // i is the page currently being filled, and j counts the permitted links seen so far.
            int i = 1;
            int j = 0;
            TreeMap<Integer, HashMap<String, HashMap<String, String>>> paged = new TreeMap<>();
            HashMap<String, HashMap<String, String>> permLinks = new HashMap<>();
            for (String key : RaindropQuests.getInstance().settings.links.keySet()) {
                if (player.hasPermission("RaindropQuests.link." + key)) {
                    // A page is stored just before the 6th, 11th and later permitted links are
                    // added. Example with 12 permitted links: pages 1 and 2 hold five each, and
                    // page 3, holding the last two, is stored after the loop.
                    if (j % 5 == 0 && j != 0){
                        paged.put(i, permLinks);
                        i++;
                        permLinks = new HashMap<>();
                    }
                    permLinks.put(key, RaindropQuests.getInstance().settings.links.get(key));
                    j++;
                }
            }
            // Stores the last page if it has any links. With no permitted links, paged stays
            // empty.
            if (!permLinks.isEmpty()){
                paged.put(i, permLinks);
            }
            ComponentBuilder builder = new ComponentBuilder();
            TextComponent back = new TextComponent("Back Page");
            TextComponent next = new TextComponent("Next Page");
            if (args.length == 1) {
                // With no permitted links, the empty default map prints only the header and
                // footer, and the next button shows as the last page.
                HashMap<String, HashMap<String, String>> display = paged.getOrDefault(1, new HashMap<>());
                BaseComponent[] component = new ComponentBuilder("|---------RDQ Links--------------------").color(ChatColor.GOLD).create();
                player.spigot().sendMessage(component);
                // Order within a page follows HashMap iteration, not the order the keys were read.
                // The Color string is passed to ChatColor.of, so it must be a value that method
                // accepts.
                display.forEach((k, v) -> {
                    TextComponent message = new TextComponent(v.get("Name"));
                    message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text(v.get("Description"))}));
                    message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, v.get("URL")));
                    BaseComponent[] link = new ComponentBuilder("| ").color(ChatColor.GOLD).append(message).color(ChatColor.of(v.get("Color"))).create();
                    player.spigot().sendMessage(link);
                });
                component = new ComponentBuilder("|-------------------------------------").color(ChatColor.GOLD).create();
                player.spigot().sendMessage(component);
                // On page 1 the back button gets no click or hover event and is always grey.
                builder.append(back).color(ChatColor.DARK_GRAY).append(" | ").color(ChatColor.WHITE);
                if (paged.size() > 1){
                    next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" +RaindropQuests.getInstance().settings.prefix + " link 2"));
                    next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Next page")}));
                    builder.append(next).color(ChatColor.GOLD);
                } else {
                    next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Last Page!")}));
                    builder.append(next).color(ChatColor.DARK_GRAY);
                }
                player.spigot().sendMessage(builder.create());
            } else if (args.length == 2){
                try {
                    int page = Integer.parseInt(args[1]);
                    // A page number above the page count gets "Not a page!", and non-numeric input
                    // gets the syntax reply from the catch block.
                    if (page <= paged.size()){
                        HashMap<String, HashMap<String, String>> display = paged.get(page);
                        BaseComponent[] component = new ComponentBuilder("|---------RDQ Links--------------------").color(ChatColor.GOLD).create();
                        player.spigot().sendMessage(component);
                        display.forEach((k, v) -> {
                            TextComponent message = new TextComponent(v.get("Name"));
                            message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text(v.get("Description"))}));
                            message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, v.get("URL")));
                            BaseComponent[] link = new ComponentBuilder("| ").color(ChatColor.GOLD).append(message).color(ChatColor.of(v.get("Color"))).create();
                            player.spigot().sendMessage(link);
                        });
                        component = new ComponentBuilder("|-------------------------------------").color(ChatColor.GOLD).create();
                        player.spigot().sendMessage(component);

                        // The first-page check compares the raw argument text with "1".
                        if (args[1].equalsIgnoreCase("1")){
                            back.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("First Page!")}));
                            builder.append(back).color(ChatColor.DARK_GRAY).append(" | ").color(ChatColor.WHITE);
                        } else {
                            // The buttons carry the prefixed command with the page number minus or
                            // plus one, so a click runs this method again with two arguments.
                            back.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/"+RaindropQuests.getInstance().settings.prefix + " link " + (page-1)));
                            back.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Previous Page")}));
                            builder.append(back).color(ChatColor.GOLD).append(" | ").color(ChatColor.WHITE);
                        }

                        if (page < paged.size()){
                            next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/"+RaindropQuests.getInstance().settings.prefix + " link " + (page+1)));
                            next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Next Page")}));
                            builder.append(next).color(ChatColor.GOLD);
                        } else {
                            next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Last Page!")}));
                            builder.append(next).color(ChatColor.DARK_GRAY);
                        }
                        player.spigot().sendMessage(builder.create());
                    } else {
                        player.spigot().sendMessage(new ComponentBuilder("Not a page!").color(ChatColor.DARK_RED).create());
                    }
                } catch (NumberFormatException e){
                    player.spigot().sendMessage(new ComponentBuilder(getSyntax()).color(ChatColor.RED).create());
                }
            } else {
                // Any other argument count, including three, goes to the target path.
                sendPageToTarget(player, args);
            }
        } else {
            player.spigot().sendMessage(new ComponentBuilder("You do not have permission!").color(ChatColor.RED).create());
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Non-player senders always take the target path, with no permission check on the sender.
        sendPageToTarget(sender, args);
    }

    /**
     * Expects link, a player name and a link name. It returns silently if the target is offline,
     * or if the sender is a different player without the LinkTarget permission. Each link whose
     * Name matches the third argument, ignoring case, is sent to the target if the target holds
     * that link key's permission; otherwise the sender is told. If no link matches, nothing is
     * sent.
     */
    private void sendPageToTarget(CommandSender sender, String[] args) {
        if (args.length == 3) {
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                return;
            }
            if (sender instanceof Player player) {
                if (target != null && !target.getUniqueId().equals(player.getUniqueId())) {
                    if (!player.hasPermission("RaindropQuests.command.LinkTarget")) {
                        return;
                    }
                }
            }
            RaindropQuests.getInstance().settings.links.forEach((k, v) -> {
                if (v.get("Name").equalsIgnoreCase(args[2])) {
                    TextComponent url = new TextComponent(v.get("URL"));
                    url.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text(v.get("Description"))}));
                    url.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, v.get("URL")));
                    // Unlike the paged list, which shows the Name, this message shows the URL
                    // itself as the clickable text.
                    BaseComponent[] component = new ComponentBuilder(url).color(ChatColor.of(v.get("Color"))).create();
                    assert target != null;
                    if (target.hasPermission("RaindropQuests.link." + k)) {
                        target.spigot().sendMessage(component);
                    } else {
                        sender.spigot().sendMessage(new ComponentBuilder("Player must have permission!").color(ChatColor.RED).create());
                    }
                }
            });
        }
    }

}

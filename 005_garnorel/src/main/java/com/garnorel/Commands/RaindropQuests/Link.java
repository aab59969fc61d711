/*
 * Shows a player the configured links they hold permission for, five to a chat page with clickable
 * back and next controls, and can push one named link to another player. The Player perform first
 * builds a TreeMap from page number to links, taken from settings.links and filtered by the
 * per-key link permission. It then picks a branch by argument count: one argument shows page 1,
 * two show the numbered page, and anything else goes to sendPageToTarget. The console perform goes
 * straight to sendPageToTarget. Each link entry is read as a map with Name, Description, URL and
 * Color values.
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
import org.jetbrains.annotations.NotNull;

/**
 * Holds no state of its own: each call rebuilds its pages from settings, so a change to the links
 * or to a player's permissions shows on the next call.
 */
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
    public void perform(@NotNull Player player, String[] args) {
        // Without this permission the method returns before anything else, so no pages are built
        // and no Commands record is sent at the end.
        if (!player.hasPermission("RaindropQuests.command.link")) {
            player.spigot().sendMessage(new ComponentBuilder("You do not have permission!").color(ChatColor.RED).create());
            return;
        }

        /**
         * Pagination for links
         */

        //Organize pages
        int i = 1, j = 0;
        // Maps page number to that page's links. Keys start at 1 and stay consecutive because i
        // rises by one only when a full page is stored.
        TreeMap<Integer, HashMap<String, HashMap<String, String>>> paged = new TreeMap<>();
        // The page being filled, keyed by the link's key in settings.links.
        HashMap<String, HashMap<String, String>> permLinks = new HashMap<>();
        for (String key : RaindropQuests.getInstance().settings.links.keySet()) {
            // A link the player may not see is skipped before j is counted, so pages hold only
            // visible links and no page has gaps.
            if (!player.hasPermission("RaindropQuests.link." + key)) continue;
            // j counts the links already placed. When it reaches 5, 10 and so on, the full page is
            // stored and a new one is started before the next link is placed. With 12 visible
            // links, pages 1 and 2 hold five each and page 3 holds two.
            if (j % 5 == 0 && j != 0) {
                paged.put(i, permLinks);
                i++;
                permLinks = new HashMap<>();
            }
            // Add to the current page
            permLinks.put(key, RaindropQuests.getInstance().settings.links.get(key));
            j++;
        }
        // Stores the final page. With exactly 10 links the loop never meets j == 10 with an
        // eleventh link, so page 2 is stored here. With no visible links paged stays empty.
        if (!permLinks.isEmpty())  paged.put(i, permLinks);

        ComponentBuilder builder = new ComponentBuilder();
        // Both controls are created once and then given events by whichever branch runs.
        TextComponent back = new TextComponent("Back Page"),
            next = new TextComponent("Next Page");

        if (args.length == 1) {
            // getOrDefault lets an empty paged still print the header and footer, with no link
            // lines between them.
            HashMap<String, HashMap<String, String>> display = paged.getOrDefault(1, new HashMap<>());
            BaseComponent[] component = new ComponentBuilder("|---------RDQ Links--------------------").color(ChatColor.GOLD).create();
            player.spigot().sendMessage(component);
            // Lines within a page come in HashMap iteration order, which need not match the order
            // of the settings.
            display.forEach((k, v) -> {
                TextComponent message = new TextComponent(v.get("Name"));
                message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text(v.get("Description"))}));
                message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, v.get("URL")));
                // The Name is shown, the Description appears on hover and the URL opens on click.
                // The Color value must be one that ChatColor.of accepts.
                BaseComponent[] link = new ComponentBuilder("| ").color(ChatColor.GOLD).append(message).color(ChatColor.of(v.get("Color"))).create();
                player.spigot().sendMessage(link);
            });
            component = new ComponentBuilder("|-------------------------------------").color(ChatColor.GOLD).create();
            player.spigot().sendMessage(component);
            // On page 1 the back control gets no click or hover event and is only greyed out.
            builder.append(back).color(ChatColor.DARK_GRAY).append(" | ").color(ChatColor.WHITE);
            // Next points to page 2 only when one exists. With 0 or 1 pages it is greyed out and
            // hovers "Last Page!".
            if (paged.size() > 1) {
                next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + RaindropQuests.getInstance().settings.prefix + " link 2"));
                next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Next page")}));
                builder.append(next).color(ChatColor.GOLD);
            } else {
                next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Last Page!")}));
                builder.append(next).color(ChatColor.DARK_GRAY);
            }
            player.spigot().sendMessage(builder.create());

        } else if (args.length == 2) {
            try {
                // "/rq link page"
                int page = Integer.parseInt(args[1]);
                // Only existing pages can be shown
                if (page >= 1 && page <= paged.size()){
                    // The range check above ensures get returns a page here. With 3 pages, "0" or
                    // "4" gets "Not a page!" instead.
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
                    // This first-page test compares the raw argument text with "1" rather than the
                    // parsed number.
                    if (args[1].equalsIgnoreCase("1")) {
                        back.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("First Page!")}));
                        builder.append(back).color(ChatColor.DARK_GRAY).append(" | ").color(ChatColor.WHITE);
                    } else {
                        // The back control reruns the command for the previous page; on page 3 it
                        // runs "link 2".
                        back.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + RaindropQuests.getInstance().settings.prefix + " link " + (page - 1)));
                        back.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Previous Page")}));
                        builder.append(back).color(ChatColor.GOLD).append(" | ").color(ChatColor.WHITE);
                    }
                    // On page 2 of 3, next runs "link 3". On the last page it is greyed out with
                    // no click event.
                    if (page < paged.size()) {
                        next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + RaindropQuests.getInstance().settings.prefix + " link " + (page + 1)));
                        next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Next Page")}));
                        builder.append(next).color(ChatColor.GOLD);
                    } else {
                        next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Last Page!")}));
                        builder.append(next).color(ChatColor.DARK_GRAY);
                    }
                    player.spigot().sendMessage(builder.create());
                } else player.spigot().sendMessage(new ComponentBuilder("Not a page!").color(ChatColor.DARK_RED).create());
            } catch (NumberFormatException e) {
                // A page argument that is not an integer is answered with the syntax line in red.
                player.spigot().sendMessage(new ComponentBuilder(getSyntax()).color(ChatColor.RED).create());
            }
        } else {
            // Zero arguments or three or more arrive here, but only exactly three does anything in
            // sendPageToTarget.
            sendPageToTarget(player, args);
        }

        // Runs after whichever branch ran, including the "Not a page!" and syntax replies. Only a
        // missing command permission skips it.
        RaindropQuests.getInstance().settings.send
                .sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("Link"),
                        RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Console senders get no paging and no command-permission check. Only the three-argument
        // form has any effect.
        sendPageToTarget(sender, args);
    }

    /**
     * Expects args[1] to be a player name and args[2] a link Name.
     */
    private void sendPageToTarget(CommandSender sender, String @NotNull [] args) {
        if (args.length == 3) {
            // Bukkit.getPlayer returns null when no online player matches the name.
            Player target = Bukkit.getPlayer(args[1]);
            if (sender instanceof Player player) {
                // A player sender may target only themselves unless they hold the LinkTarget
                // permission; otherwise the call ends with no reply. Console senders skip this
                // check, and a null target passes it.
                if (target != null && !target.getUniqueId().equals(player.getUniqueId()) && !player.hasPermission("RaindropQuests.command.LinkTarget")) return;
            }

            RaindropQuests.getInstance().settings.links.forEach((k, v) -> {
                // Matches against each entry's Name value, ignoring case, not against the map key.
                // Every matching entry is sent, and if none match nothing is sent.
                if (v.get("Name").equalsIgnoreCase(args[2])) {
                    TextComponent url = new TextComponent(v.get("URL"));
                    url.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text(v.get("Description"))}));
                    url.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, v.get("URL")));
                    BaseComponent[] component = new ComponentBuilder(url).color(ChatColor.of(v.get("Color"))).create();
                    // This return only leaves the current lambda call. With no online target,
                    // nothing is sent and no error is shown.
                    if (target == null) return;
                    // The permission is checked on the target, using the map key k rather than the
                    // Name.
                    if (target.hasPermission("RaindropQuests.link." + k)) target.spigot().sendMessage(component);
                    else sender.spigot().sendMessage(new ComponentBuilder("Player must have permission!").color(ChatColor.RED).create());
                }
            });
        }
    }

}

/*
 * Handles the "web" subcommand, which points users to a web page whose address is the settings
 * `discordInfo` "Proxy" value followed by "/index.html". A player with the permission gets a
 * clickable chat line that opens that address. The `CommandSender` overload does not reply to the
 * sender and only writes the same address to the plugin log.
 */
package com.garnorel.Commands.Web;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Web extends SubCommand {
    @Override
    public String getName() {
        return "web";
    }

    @Override
    public String getDescription() {
        return "Open the web GUI";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " web";
    }
    @Override
    public void perform(@NotNull Player player, String[] args) {
        // A player without the permission gets no message and no error.
        if(player.hasPermission("RaindropQuests.command.web")) {
            TextComponent t = new TextComponent("Open the Web GUI");

            // The value is cast to String before it is joined, so if the "Proxy" entry is null the
            // link becomes "null/index.html".
            t.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, (String) RaindropQuests.getInstance().settings.discordInfo.get("Proxy") + "/index.html"));

            t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Open the External Web GUI")}));
            player.spigot().sendMessage(t);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        RaindropQuests.getInstance().getLogger().info((String) RaindropQuests.getInstance().settings.discordInfo.get("Proxy") + "/index.html");
    }

}

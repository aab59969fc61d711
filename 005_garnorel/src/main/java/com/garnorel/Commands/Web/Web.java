/*
 * Sends a permitted player a clickable chat line whose click opens a web address. The address is
 * formed from the "Proxy" entry in discordInfo plus "/index.html". The "Web" message is then
 * relayed through settings.send. Console use just logs the same address.
 */
package com.garnorel.Commands.Web;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Web extends SubCommand {

    @Override
    public String getName() {return "web";}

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
        if (player.hasPermission("RaindropQuests.command.web")) {
            TextComponent t = new TextComponent("Open the Web GUI");
            // The URL is plain concatenation: a Proxy value P becomes "P/index.html". A missing
            // key would give "null/index.html".
            t.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, RaindropQuests.getInstance().settings.discordInfo.get("Proxy") + "/index.html"));
            // The hover text tells the player what the click does before they follow it.
            t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Open the External Web GUI")));
            player.spigot().sendMessage(t);
            // The relay happens after the link is sent, and only for players who passed the
            // permission check.
            RaindropQuests.getInstance().settings.send.sendMessage(player,
                    RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                    RaindropQuests.getInstance().settings.cm.getMessages().get("Web"),
                    RaindropQuests.getInstance().settings.cm.getDiscord(),
                    RaindropQuests.getInstance().settings.cm.getLogger(),
                    RaindropQuests.getInstance().settings.cm.getBroadcast(),
                    RaindropQuests.getInstance().settings.cm.getPlayer());
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // The console path has no permission check and no relay; it only prints the address.
        RaindropQuests.getInstance().sendLoggerInfo(RaindropQuests.getInstance().settings.discordInfo.get("Proxy") + "/index.html");
    }
}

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

/**
 * Subcommand that sends the player a clickable chat link to the web GUI.
 */
public class Open extends SubCommand {

    private final RaindropQuests plugin;

    public Open(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "open";
    }

    @Override
    public String getDescription() {
        return "Start the web GUI";
    }

    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " Open";
    }

    @Override
    public void perform(CommandSender sender, String args[]) {

    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // send a clickable link to the web GUI

        TextComponent t = new TextComponent("Open the Web GUI");
        // Clicking the text asks the client to open this URL, so the address must be reachable
        // from the player's machine, not just from the server. It is the configured "Proxy" entry
        // with "/index.html" appended, as the web command sends.
        t.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, (String) plugin.settings.discordInfo.get("Proxy") + "/index.html"));
        // Hover tooltip is display only and does not change what the click does.
        t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Open the External Web GUI")}));
        // Uses the Spigot chat API because plain string messages cannot carry click or hover
        // events.
        player.spigot().sendMessage(t);
    }


}

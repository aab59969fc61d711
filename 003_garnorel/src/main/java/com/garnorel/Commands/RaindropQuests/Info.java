/*
 * Shows a player their own status: currency balance, completed quest count and active passives,
 * followed by a configured Info message. Non-player senders are refused, and players need the info
 * permission and must pass no extra arguments.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Info extends SubCommand {
    @Override
    public String getName() {
        return "info";
    }

    @Override
    public String getDescription() {
        return "Info on plugin player status";
    }

    @Override
    public String getSyntax() {
        return "/" + RaindropQuests.getInstance().settings.prefix + " info";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.info")) {
            if (args.length == 1) {
                DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                String pass;
                // getActivePassives is called twice: once to test for emptiness and once to build
                // the text. The string form of its result goes through ampersand colour-code
                // translation.
                if (RaindropQuests.getInstance().misc.getActivePassives(player).isEmpty()) {
                    pass = "Active passives: None";
                } else {
                    pass = ChatColor.translateAlternateColorCodes('&', "Active passives: " + RaindropQuests.getInstance().misc.getActivePassives(player));
                }
                // Both the balance and the quest count come from the configured database, keyed by
                // the player's UUID string.
                BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db.getCurrency(player.getUniqueId().toString())).create();
                player.spigot().sendMessage(component);
                component = new ComponentBuilder("Quests Completed: " + db.getQuests(player.getUniqueId().toString())).create();
                player.spigot().sendMessage(component);
                runMessages(player, pass);
            } else {
                BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
            }
        } else {
            // The syntax text is appended straight after "No permissions", with no separator.
            BaseComponent[] component = new ComponentBuilder("No permissions").append(getSyntax()).create();
            player.spigot().sendMessage(component);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Players are passed on to the player overload, so they get the same permission and
        // argument checks.
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }

    private void runMessages(@NotNull Player player, String pass) {
        BaseComponent[] component = new ComponentBuilder(pass).create();
        player.spigot().sendMessage(component);
        // Hands the configured "Info" message, the discord, logger, broadcast and player settings
        // from the message config, and the "Commands" discord entry to the shared sender. That
        // sender decides what each setting does.
        RaindropQuests.getInstance().settings.send.sendMessage(player, (String) RaindropQuests.getInstance().settings.cm.getMessages().get("Info"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer(), RaindropQuests.getInstance().settings.discords.get("Commands"));
    }
}

/*
 * Handles the "info" subcommand, which shows a player their currency, completed quests and active
 * passives. The settings.dbType value selects the store: "SQLite" reads from settings.db, and any
 * other value reads from settings.data. Both branches end in runMessages, which sends the passives
 * line and then the configured "Info" message through the shared sender.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Info extends SubCommand {
    public RaindropQuests plugin;

    public Info(RaindropQuests plugin){ this.plugin = plugin; }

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
        return "/" + plugin.settings.prefix + " info";
    }

    @Override
    public void perform(Player player, String args[]) {
        if (player.hasPermission("raindropquests.command.info")){
            // Only a bare "info" with no extra arguments is accepted; anything longer gets the
            // usage line.
            if(args.length==1) {
                // The comparison ignores case, so "sqlite" also selects the SQLite branch.
                if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                    String pass;
                    // The passives are fetched twice: once to test for emptiness and again to
                    // build the line, which has its '&' colour codes translated.
                    if (plugin.misc.getActivePassivesSQLite(player).isEmpty()) {
                        pass = "Active passives: None";
                    } else {
                        pass = ChatColor.translateAlternateColorCodes('&', "Active passives: " + plugin.misc.getActivePassivesSQLite(player));
                    }
                    // Both stores are keyed by the player's UUID string, not by name.
                    player.sendMessage(plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(player.getUniqueId().toString()));
                    player.sendMessage("Quests Completed: " + plugin.settings.db.getQuests(player.getUniqueId().toString()));
                    runMessages(player, pass);
                } else {
                    // Mirrors the SQLite branch, but takes passives from getActivePassivesMySQL
                    // and totals from settings.data.
                    String pass;
                    if (plugin.misc.getActivePassivesMySQL(player).isEmpty()) {
                        pass = "Active passives: None";
                    } else {
                        pass = ChatColor.translateAlternateColorCodes('&', "Active passives: " + plugin.misc.getActivePassivesMySQL(player));
                    }
                    player.sendMessage(plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(player.getUniqueId().toString()));
                    player.sendMessage("Quests Completed: " + plugin.settings.data.getQuests(player.getUniqueId().toString()));
                    runMessages(player, pass);
                }
            } else {
                player.sendMessage("Incorrect parameters: /rq info");
            }
        } else {
            player.sendMessage("No permissions");
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {

    }

    /**
     * The passives line is sent to the player first. The "Info" entry of the message config
     * follows, sent with the cm routing flags and the "Commands" entry of settings.discords.
     */
    private void runMessages(Player player, String pass) {
        player.sendMessage(pass);
        plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("Info"),plugin.settings.cm.getDiscord(),plugin.settings.cm.getLogger(),plugin.settings.cm.getBroadcast(),plugin.settings.cm.getPlayer(),plugin.settings.discords.get("Commands"));
    }
}

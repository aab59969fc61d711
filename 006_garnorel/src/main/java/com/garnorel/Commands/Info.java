/*
 * Shows the calling player their currency balance, completed quest count and active passives, then
 * sends the configured "Info" message. perform picks one of two storage paths from the dbType
 * setting. SQLite reads through settings.db and the SQLite passive lookup; any other value reads
 * through settings.data and the MySQL lookup. Both branches end in runMessages, which prints the
 * passives line before the configured message.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Info extends SubCommand {

    public RaindropQuests plugin;

    public Info(RaindropQuests plugin){
        this.plugin =plugin;
    }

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
    public void perform(Player player, String[] args) {
        // Only the bare form /<prefix> info is accepted; any extra argument gets the usage reply.
        if (player.hasPermission("raindropquests.command.info")){
            if (args.length == 1) {
                // The match ignores case, and every other dbType value, not only MySQL, takes the
                // second branch.
                if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                    String pass;


                    // An empty result prints None; otherwise the returned value is appended and
                    // its & colour codes are converted.
                    if (plugin.misc.getActivePassivesSQLite(player).isEmpty()) {
                        pass = "Active passives: None";
                    } else {
                        pass = ChatColor.translateAlternateColorCodes('&', "Active passives: " + plugin.misc.getActivePassivesSQLite(player));
                    }
                    // Balance and quest count are both keyed by the player's UUID string.
                    player.sendMessage(plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(player.getUniqueId().toString()));
                    player.sendMessage("Quests Completed: " + plugin.settings.db.getQuests(player.getUniqueId().toString()));
                    runMessages(player, pass);
                } else {
                    String pass;
                    if (plugin.misc.getActivePassivesMySQL(player).isEmpty()) {
                        pass = "Active passives: None";
                    } else {
                        pass = ChatColor.translateAlternateColorCodes('&', "Active passives: " + plugin.misc.getActivePassivesMySQL(player));
                    }
                    player.sendMessage(plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(player.getUniqueId().toString()));
                    player.sendMessage("Quests Completed: " + plugin.settings.data.getQuests(player.getUniqueId().toString()));
                    runMessages(player,pass);
                }
            }
            else {
                player.sendMessage("Incorrect parameters: /rq info");
            }

        }
        else{
            player.sendMessage("No permissions");
        }
    }
    private void runMessages(Player player, String pass){
        player.sendMessage(pass);
        // The message is looked up under the key Info, and the four cm flags are passed so that
        // send can route it.
        plugin.settings.send.sendMessage(player,plugin.settings.cm.getMessages().get("Info"),plugin.settings.cm.getDiscord(),plugin.settings.cm.getLogger(),plugin.settings.cm.getBroadcast() , plugin.settings.cm.getPlayer());
    }

}

/*
 * Prints a player's plugin status: custom currency balance, quests completed, acquired passives
 * and active passives, framed by RDQ divider lines. Balance and quests come from the main table's
 * currency and quests columns. Acquired passives come from misc, and active ones from the
 * per-player toggle status map. Only players can run it. runMessages sends one line plus the Info
 * relay message, and it is called twice, so each successful info sends that relay twice.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Passives.PlayerPassiveToggleStatus;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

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
                DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;

                String pass;
                // getAcquiredPassives is called twice, once to test for empty and again to build
                // the text.
                if(RaindropQuests.getInstance().misc.getAcquiredPassives(player).isEmpty()) {
                    pass = "Acquired passives: None";
                } else {
                    String s = String.valueOf(RaindropQuests.getInstance().misc.translateTextList(RaindropQuests.getInstance().misc.getAcquiredPassives(player)));
                    // Drops the first and last characters of the string form; for a standard List
                    // this turns "[Speed, Haste]" into "Speed, Haste".
                    pass = "Acquired passives: " + s.substring(1, s.length() - 1);
                }

                String toggle;
                PlayerPassiveToggleStatus status = RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.get(player.getUniqueId());
                // No map entry or a disabled toggle reads as None. An enabled status with no
                // actives trims "[]" to an empty string, leaving "Active passives: ".
                if (status == null || !status.isEnabled()) {
                    toggle = "Active passives: None";
                } else {
                    String s = String.valueOf(RaindropQuests.getInstance().misc.translateTextList(status.getActives()));
                    toggle = "Active passives: " + s.substring(1, s.length() - 1);
                }

                BaseComponent[] component = new ComponentBuilder("-----------RDQ---------------").create();
                player.spigot().sendMessage(component);
                // The balance is labelled with the translated custom money name and read from the
                // currency column for the player's uuid.
                component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + ": " + RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create();
                player.spigot().sendMessage(component);
                component = new ComponentBuilder("Quests Completed: " + db2.getIntColumn(db2.getMain(), "quests", "uuid", player.getUniqueId().toString())).create();
                player.spigot().sendMessage(component);
                runMessages(player, pass);
                runMessages(player, toggle);
                component = new ComponentBuilder("-----------RDQ---------------").create();
                player.spigot().sendMessage(component);
            } else {
                // Any extra argument after the subcommand word lands here.
                BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
                player.spigot().sendMessage(component);
            }
        } else {
            BaseComponent[] component = new ComponentBuilder("You do not have the RDQ Info permission").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if(sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }

    /**
     * Sends one status line, then the Info relay message, so each call adds a relay send.
     */
    private void runMessages(@NotNull Player player, String pass) {
        BaseComponent[] component;
        component = new ComponentBuilder(pass).create();
        player.spigot().sendMessage(component);
        RaindropQuests.getInstance().settings.send.sendMessage(player,
                RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                RaindropQuests.getInstance().settings.cm.getMessages().get("Info"),
                RaindropQuests.getInstance().settings.cm.getDiscord(),
                RaindropQuests.getInstance().settings.cm.getLogger(),
                RaindropQuests.getInstance().settings.cm.getBroadcast(),
                RaindropQuests.getInstance().settings.cm.getPlayer());
    }
}

/*
 * Handles the give subcommand, which hands items or currency to an online player. Both perform
 * overloads go to runCommand, which branches on the argument count. Five arguments give a keyed
 * mcMMO or Jobs token tagged with the target's UUID. Four arguments give a custom item, one of the
 * built-in items, or add to the target's row in the database currency table. Access is checked per
 * item name through the permission RaindropQuests.command.give.<name>, and when a player runs the
 * four-argument form a "Give" message is also passed to the configured message sender.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Items.CollectorChestItem;
import com.garnorel.Items.Jobs.AllJobsTokenPlayer;
import com.garnorel.Items.WirelessWand;
import com.garnorel.Items.mcMMO.AllmcMMOTokenPlayer;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class Give extends SubCommand {

    @Override
    public String getName() {
        return "give";
    }

    @Override
    public String getDescription() {
        return "Give an item";
    }

    @Override
    public String getSyntax() {
        // Built on each call from settings.prefix, so a changed prefix shows in later replies;
        // this line is also the reply to a non-integer amount.
        return "/" + RaindropQuests.getInstance().settings.prefix + " give <PlayerName> <ItemName> <amount>";
    }

    @Override
    public void perform(Player player, String @NotNull [] args) {
        runCommand(player, args);
    }

    @Override
    public void perform(CommandSender sender, String @NotNull [] args) {
        runCommand(sender, args);
    }

    /**
     * args[0] is the subcommand word itself, so real arguments start at index 1; any length other
     * than four or five does nothing and sends no reply.
     */
    public void runCommand(CommandSender sender, String @NotNull [] args) {
        // Five-argument form: give <player> <tokenType> <tokenKey> <amount>. A tokenType other
        // than mcMMOToken or JobsToken passes every check and then gives nothing.
        if (args.length == 5) {
            // The permission is per type, for example RaindropQuests.command.give.JobsToken when
            // args[2] is "JobsToken".
            if (sender.hasPermission("RaindropQuests.command.give." + args[2])) {
                // Bukkit.getPlayer matches only online players, so an offline name ends the
                // command here with a reply.
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    BaseComponent[] component = new ComponentBuilder("Target sender not found").create();
                    sender.spigot().sendMessage(component);
                    return;
                }
                // checkInt rejects text that is not a number and values past int range, such as
                // "3000000000".
                if (!checkInt(args[4])) {
                    sender.spigot().sendMessage(new ComponentBuilder(getSyntax()).create());
                    return;
                }
                if (args[2].equalsIgnoreCase("mcMMOToken")) {
                    // The amount is parsed again on each pass; zero or a negative amount skips the
                    // loop, so nothing is given and no unknown-key reply is sent.
                    for (int i = 0; i < Integer.parseInt(args[4]); i++) {
                        // Keys are looked up lowercased, so the token map must be keyed in
                        // lowercase.
                        ItemStack item = RaindropQuests.getInstance().settings.mcMMOToken.mcMMOTokens.get(args[3].toLowerCase());
                        // Checked inside the loop, so an unknown key is reported on the first pass
                        // and the method returns before anything is given.
                        if (item == null) {
                            sender.spigot().sendMessage(new ComponentBuilder("Not an RDQ Item").color(ChatColor.RED).create());
                            return;
                        }
                        ItemMeta meta = item.getItemMeta();
                        if (meta != null) {
                            // Tags the item with the target's UUID under the plugin's "player" key
                            // before it goes into the inventory.
                            meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(),
                                    "player"), PersistentDataType.STRING, target.getUniqueId().toString()
                            );
                        }
                        // getItemMeta returns a copy, so the tag reaches the item only once the
                        // meta is written back here.
                        item.setItemMeta(meta);
                        // The leftover map from addItem is not used, so items that do not fit a
                        // full inventory are neither dropped nor reported.
                        target.getInventory().addItem(item);
                    }

                }

                else if (args[2].equalsIgnoreCase("JobsToken")) {
                    // Same flow as the mcMMO branch, using the jobTokens map instead.
                    for (int i = 0; i < Integer.parseInt(args[4]); i++) {
                        ItemStack item = RaindropQuests.getInstance().settings.jobsToken.jobTokens.get(args[3].toLowerCase());
                        if (item == null) {
                            sender.spigot().sendMessage(new ComponentBuilder("Not an RDQ Item").color(ChatColor.RED).create());
                            return;
                        }
                        ItemMeta meta = item.getItemMeta();
                        if (meta != null) {
                            meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(),
                                    "player"), PersistentDataType.STRING, target.getUniqueId().toString()
                            );
                        }
                        item.setItemMeta(meta);
                        target.getInventory().addItem(item);
                    }
                }
            }
        }
        // Four-argument form: give <player> <itemName> <amount>.
        if (args.length == 4) {
            if (sender.hasPermission("RaindropQuests.command.give." + args[2])) {
                // Every accepted name must be a key of customItemMap, looked up lowercased, or the
                // currency name handled below.
                if (!RaindropQuests.getInstance().settings.customItemMap.containsKey(args[2].toLowerCase()) && !args[2].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                    BaseComponent[] component = new ComponentBuilder("Not an RDQ Item").color(ChatColor.RED).create();
                    sender.spigot().sendMessage(component);
                    return;
                }
                // Goes on only when neither the player name nor the item name parses as an int;
                // otherwise the command ends with no reply.
                if (!checkInt(args[1]) && !checkInt(args[2])) {

                    Player target = Bukkit.getPlayer(args[1]);
                    if (target == null) {
                        BaseComponent[] component = new ComponentBuilder("Target sender not found").create();
                        sender.spigot().sendMessage(component);
                        return;
                    }
                    // The try covers every Integer.parseInt(args[3]) below, so a bad amount is
                    // caught here rather than by checkInt as in the five-argument form.
                    try {
                        // These four names reach the switch only if they are also keys of
                        // customItemMap or equal the currency name, because of the check above.
                        switch (args[2].toLowerCase()) {
                            case "wirelesswand" -> {
                                for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                                    target.getInventory().addItem(new WirelessWand().create());
                                }
                            }
                            case "mcmmotoken" -> {
                                for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                                    // A new token object is built for the target on each pass.
                                    target.getInventory().addItem(new AllmcMMOTokenPlayer(target).mcMMOToken);
                                }
                            }
                            case "jobstoken" -> {
                                for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                                    target.getInventory().addItem(new AllJobsTokenPlayer(target).jobsToken);
                                }
                            }
                            case "collectorchest" -> {
                                for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                                    target.getInventory().addItem(new CollectorChestItem(target).chest);
                                }
                            }
                            default -> {
                                // Currency case: the amount is added to the stored value; for
                                // example, a stored 10 and an amount of 5 write 15, and a negative
                                // amount lowers it.
                                if (args[2].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                                    DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                                    db2.setIntValue(db2.getMain(), "currency", "uuid", target.getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", target.getUniqueId().toString()) + Integer.parseInt(args[3]));
                                    // translateText turns the configured currency name into the
                                    // text shown in the reply.
                                    BaseComponent[] component = new ComponentBuilder("Added " + Integer.parseInt(args[3]) + " " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + "!").create();
                                    sender.spigot().sendMessage(component);

                                } else {
                                    // A key mapped to null only writes a server log warning and
                                    // sends the sender no reply; break leaves the switch.
                                    if (RaindropQuests.getInstance().settings.customItemMap.get(args[2].toLowerCase()) == null) {
                                        RaindropQuests.getInstance().sendLoggerWarning("Item not found!");
                                        break;
                                    }
                                    for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                                        target.getInventory().addItem(RaindropQuests.getInstance().settings.customItemMap.get(args[2].toLowerCase()));

                                        // Sent inside the loop, so the sender gets one "Added"
                                        // line per item given.
                                        BaseComponent[] component = new ComponentBuilder("Added " + args[2] + "!").create();
                                        sender.spigot().sendMessage(component);
                                    }
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        // A non-integer amount stops the switch at its first parse and sends the
                        // syntax line.
                        sender.spigot().sendMessage(new ComponentBuilder(getSyntax()).create());
                    }
                    // Runs after the try whether it succeeded or not; a console sender skips it.
                    // The "Give" message goes to the "Commands" channel with the cm flags for
                    // Discord, logger, broadcast and player.
                    if (sender instanceof Player player) {
                        RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"), RaindropQuests.getInstance().settings.cm.getMessages().get("Give"), RaindropQuests.getInstance().settings.cm.getDiscord(), RaindropQuests.getInstance().settings.cm.getLogger(), RaindropQuests.getInstance().settings.cm.getBroadcast(), RaindropQuests.getInstance().settings.cm.getPlayer());
                    }
                }
            }
        }
    }

    /**
     * Returns true only when Integer.parseInt accepts the text: "12" and "-3" pass, while "1.5",
     * "" and "2147483648" fail.
     */
    public boolean checkInt(String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }


}

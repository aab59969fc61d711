/*
 * Handles the give subcommand, which puts plugin items into an online player's inventory or adds
 * to their stored currency. runCommand chooses between two argument layouts by length. Five
 * arguments give a named mcMMO or Jobs token marked with the target's UUID. Four arguments give a
 * built-in item, a configured custom item or the custom money. Both perform overloads forward to
 * runCommand, and each layout requires the permission RaindropQuests.command.give.<ItemName>;
 * checkInt guards every amount before the loops parse it again.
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
        // Shows only the four-argument form; the five-argument token form also takes a token name
        // between the item type and the amount.
        return "/" + RaindropQuests.getInstance().settings.prefix + " give <PlayerName> <ItemName> <amount>";
    }

    @Override
    public void perform(Player player, String @NotNull [] args) {
        // Players and console take the same path, so the only permission check is the one inside
        // runCommand.
        runCommand(player, args);
    }

    @Override
    public void perform(CommandSender sender, String @NotNull [] args) {
        runCommand(sender, args);
    }

    public void runCommand(@NotNull CommandSender sender, String @NotNull [] args) {
        // Runs through logic based on unique itemstacks i.e. Tokens
        if (args.length == 5) {
            // Layout here is give <player> <type> <tokenName> <amount>. The permission is keyed by
            // the type in args[2], so mcMMOToken and JobsToken need separate grants, and a sender
            // without the grant gets no reply.
            if(sender.hasPermission("RaindropQuests.command.give." + args[2])) {
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    BaseComponent[] component = new ComponentBuilder("Target sender not found").create();
                    sender.spigot().sendMessage(component);
                    return;
                }
                // Zero and negative amounts pass this check, while values outside the int range
                // fail it and show the syntax.
                if (!checkInt(args[4])) {
                    sender.spigot().sendMessage(new ComponentBuilder(getSyntax()).create());
                    return;
                }
                // In the five-argument layout, any type other than these two does nothing.
                if (args[2].equalsIgnoreCase("mcMMOToken")) {
                    // args[4] is parsed on every iteration. Zero or a negative number gives
                    // nothing.
                    for (int i = 0; i < Integer.parseInt(args[4]); i++) {
                        // Lookup is by the lowercased token name.
                        ItemStack item = RaindropQuests.getInstance().settings.mcMMOToken.mcMMOTokens.get(args[3].toLowerCase());
                        // An unknown token name stops the command on the first pass, so nothing at
                        // all is given.
                        if (item == null) {
                            BaseComponent[] component = new ComponentBuilder("Token not found").create();
                            sender.spigot().sendMessage(component);
                            return;
                        }
                        ItemMeta meta = item.getItemMeta();
                        if (meta != null) {
                            // Stores the target's UUID as a string under the plugin's "player"
                            // key, which ties the token to that player.
                            meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING, target.getUniqueId().toString());
                        }
                        item.setItemMeta(meta);
                        target.getInventory().addItem(item);
                    }
                } else if (args[2].equalsIgnoreCase("JobsToken")) {
                    for (int i = 0; i < Integer.parseInt(args[4]); i++) {
                        // Same flow as the mcMMO branch, but the lookup goes against the Jobs
                        // token map.
                        ItemStack item = RaindropQuests.getInstance().settings.jobsToken.jobTokens.get(args[3].toLowerCase());
                        if (item == null) {
                            BaseComponent[] component = new ComponentBuilder("Token not found").create();
                            sender.spigot().sendMessage(component);
                            return;
                        }
                        ItemMeta meta = item.getItemMeta();
                        if (meta != null) {
                            meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING, target.getUniqueId().toString());
                        }
                        item.setItemMeta(meta);
                        target.getInventory().addItem(item);
                    }
                }
            }
        }

        // Runs through more general logic with any items with permission to be given
        if (args.length == 4) {
            // Layout here is give <player> <item> <amount>, with the permission again keyed by the
            // item name.
            if(sender.hasPermission("RaindropQuests.command.give." + args[2])) {
                // The lowercased item name must be a key in customItemMap, even for the built-in
                // names and the money name handled below; otherwise the command stops here.
                if (!RaindropQuests.getInstance().settings.customItemMap.containsKey(args[2].toLowerCase())) {
                    BaseComponent[] component = new ComponentBuilder("Not an RDQ Item").color(ChatColor.RED).create();
                    sender.spigot().sendMessage(component);
                    return;
                }
                // If the player name or the item name parses as an integer, the command ends
                // without any reply.
                if (!checkInt(args[1]) && !checkInt(args[2])) {
                    RaindropQuests.getInstance().sendLoggerInfo("Running give command!");

                    Player target = Bukkit.getPlayer(args[1]);
                    if (target == null) {
                        BaseComponent[] component = new ComponentBuilder("Target sender not found").create();
                        sender.spigot().sendMessage(component);
                        return;
                    }

                    // An amount that isn't an int shows the syntax and skips every item branch
                    // below.
                    if (!checkInt(args[3])) {
                        sender.spigot().sendMessage(new ComponentBuilder(getSyntax()).create());
                    } else if (args[2].equalsIgnoreCase("WirelessWand")) {
                        for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                            // A new wand stack is created on each pass, so an amount of 3 adds
                            // three separate create() results.
                            target.getInventory().addItem(new WirelessWand().create());
                        }
                    } else if (args[2].equalsIgnoreCase("mcMMOToken")) {
                        try {
                            for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                                target.getInventory().addItem(new AllmcMMOTokenPlayer(target).mcMMOToken);
                            }
                        } catch (NumberFormatException e) {
                            sender.spigot().sendMessage(new ComponentBuilder(getSyntax()).create());
                        }
                    } else if (args[2].equalsIgnoreCase("JobsToken")) {
                        try {
                            for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                                target.getInventory().addItem(new AllJobsTokenPlayer(target).jobsToken);
                            }
                        } catch (NumberFormatException e) {
                            sender.spigot().sendMessage(new ComponentBuilder(getSyntax()).create());
                        }
                    } else if (args[2].equalsIgnoreCase("CollectorChest")) {
                        for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                            target.getInventory().addItem(new CollectorChestItem(target).chest);
                        }
                    } else {
                        // The configured money name is matched case-insensitively and is handled
                        // as currency rather than as an item.
                        if (args[2].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                            DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                            // Reads the balance and writes it back increased: a balance of 10 with
                            // amount 5 becomes 15, and an amount of -3 lowers 10 to 7.
                            db2.setIntValue(db2.getMain(), "currency", "uuid", target.getUniqueId().toString(),
                                    db2.getIntColumn(db2.getMain(), "currency", "uuid", target.getUniqueId().toString()) + Integer.parseInt(args[3]));
                            BaseComponent[] component = new ComponentBuilder("Added " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + "!").create();
                            sender.spigot().sendMessage(component);
                        } else {
                            // A key mapped to null only logs a warning to the console, yet the
                            // sender still receives the Added message below.
                            if (RaindropQuests.getInstance().settings.customItemMap.get(args[2].toLowerCase()) == null) {
                                RaindropQuests.getInstance().sendLoggerWarning("Item not found!");
                            } else {
                                for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                                    target.getInventory().addItem(RaindropQuests.getInstance().settings.customItemMap.get(args[2].toLowerCase()));
                                }
                            }
                            BaseComponent[] component = new ComponentBuilder("Added " + args[2] + "!").create();
                            sender.spigot().sendMessage(component);
                        }
                    }
                    // Only player senders trigger the Give relay message, and only in the
                    // four-argument layout after the name checks pass.
                    if(sender instanceof Player) {
                        Player player = (Player) sender;
                        RaindropQuests.getInstance().settings.send.sendMessage(player,
                                RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                                RaindropQuests.getInstance().settings.cm.getMessages().get("Give"),
                                RaindropQuests.getInstance().settings.cm.getDiscord(),
                                RaindropQuests.getInstance().settings.cm.getLogger(),
                                RaindropQuests.getInstance().settings.cm.getBroadcast(),
                                RaindropQuests.getInstance().settings.cm.getPlayer());
                    }
                }
            }
        }
    }

    /**
     * Returns true when s parses as a signed 32-bit integer: "12" and "-3" pass, while "1.5" and
     * "99999999999" fail.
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

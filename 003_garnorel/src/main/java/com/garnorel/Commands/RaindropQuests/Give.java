/*
 * Adds items or custom currency to an online player's inventory or balance. The arguments are
 * give, a player name, an item name and an amount. Neither name may parse as an integer, and the
 * amount must. Player senders need a permission ending in the item name, and can give the wireless
 * wand, the two token items, the configured currency or any entry of the custom item map. Other
 * senders reach only the currency and the custom item map. Item loops add one item per pass and
 * stop once the inventory hands back leftovers.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Items.JobsTokenPlayer;
import com.garnorel.Items.WirelessWand;
import com.garnorel.Items.mcMMOTokenPlayer;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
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
        return "/" + RaindropQuests.getInstance().settings.prefix + " give <PlayerName> <ItemName> <amount>";
    }

    @Override
    public void perform(Player player, @NotNull String[] args) {
        //Giver perspective
        if (args.length == 4) {
            // The item name is appended exactly as typed, so permissions are per item. A missing
            // permission, a wrong argument count or a failed numeric check all produce no message.
            if (player.hasPermission("RaindropQuests.command.give." + args[2])) {
                // Example: "give Steve WirelessWand 3" passes, but "give 42 WirelessWand 3" fails
                // because the player name parses as an int.
                if (!checkInt(args[1]) && !checkInt(args[2]) && checkInt(args[3])) {
                    RaindropQuests.getInstance().getLogger().info("Running give command!");
                    Player target = Bukkit.getPlayer(args[1]);
                    if (target == null) {
                        BaseComponent[] component = new ComponentBuilder("Target player not found").create();
                        player.spigot().sendMessage(component);
                    } else if (args[2].equalsIgnoreCase("WirelessWand")) {
                        for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                            // addItem returns a map of what did not fit. A non-empty map means the
                            // inventory is full, so the rest of the requested amount is dropped,
                            // not retried. A new wand item is built on each pass.
                            if (!target.getInventory().addItem(new WirelessWand().create()).isEmpty()) {
                                break;
                            }
                        }
                    } else if (args[2].equalsIgnoreCase("mcMMOToken")) {
                        for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                            // The token object is built for the target, not for the giver.
                            if (!target.getInventory().addItem(new mcMMOTokenPlayer(target).mcMMOToken).isEmpty()) {
                                break;
                            }
                        }
                    } else if (args[2].equalsIgnoreCase("JobsToken")) {
                        for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                            if (!target.getInventory().addItem(new JobsTokenPlayer(target).jobsToken).isEmpty()) {
                                break;
                            }
                        }
                    } else if (args[2].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                        // The balance is read and written in separate calls, with the amount added
                        // to the current value. Example: a balance of 10 and an amount of 5 gives
                        // 15, and a negative amount lowers it.
                        db.setCurrency(target, db.getCurrency(target.getUniqueId().toString()) + Integer.parseInt(args[3]));
                        BaseComponent[] component = new ComponentBuilder("Added " + RaindropQuests.getInstance().settings.customMoneyName + "!").create();
                        player.spigot().sendMessage(component);
                    } else if (RaindropQuests.getInstance().settings.customItemMap.get(args[2]) == null) {
                        BaseComponent[] component = new ComponentBuilder("Item not found").create();
                        player.spigot().sendMessage(component);
                    } else { //Quest items
                        for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                            if (!target.getInventory().addItem(RaindropQuests.getInstance().settings.customItemMap.get(args[2])).isEmpty()) {
                                break;
                            }
                        }
                        BaseComponent[] component = new ComponentBuilder("Added " + args[2] + "!").create();
                        player.spigot().sendMessage(component);
                    }
                }
            }
        }
    }

    /**
     * Same argument rules, but with no permission check and no success messages. The wand and
     * token names have no special branch here, so they are looked up in the custom item map.
     */
    @Override
    public void perform(CommandSender sender, @NotNull String[] args) {
        if (args.length == 4) {
            if (!checkInt(args[1]) && !checkInt(args[2]) && checkInt(args[3])) {
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    BaseComponent[] component = new ComponentBuilder("Target player not found").create();
                    sender.spigot().sendMessage(component);
                } else if (args[2].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                    DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                    db.setCurrency(target, db.getCurrency(target.getUniqueId().toString()) + Integer.parseInt(args[3]));
                } else if (RaindropQuests.getInstance().settings.customItemMap.get(args[2]) == null) {
                    BaseComponent[] component = new ComponentBuilder("Item not found").create();
                    sender.spigot().sendMessage(component);
                } else { //Quest items
                    for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                        if (!target.getInventory().addItem(RaindropQuests.getInstance().settings.customItemMap.get(args[2])).isEmpty()) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true for any string Integer.parseInt accepts, including a leading sign. Values
     * outside int range return false.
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

/*
 * Handles the "give" subcommand, which puts copies of a configured custom item into a named online
 * player's inventory. Both perform overloads check the argument count and the numeric guards, then
 * resolve the target through Bukkit. They share giveItems, which looks the item up in
 * settings.customItemMap and adds it once per unit of the amount. Only the Player overload tests a
 * permission, and that permission is specific to each item.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Give extends SubCommand{
    private RaindropQuests plugin;

    public Give(RaindropQuests plugin) {
        this.plugin = plugin;
    }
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
        return "/" +plugin.settings.prefix + " " + "give <playername> <itemname> <amount>";
    }

    @Override
    public void perform(Player player, String args[]) {
        // <playername> <itemname> <amount>
        if (args.length != 4) {
            // args[0] is the subcommand name, so exactly four entries means "give <player> <item>
            // <amount>". Any other count returns with no feedback.
            return;
        } else if (!player.hasPermission("RaindropQuests.command.give." +args[2])) {
            // The permission is built from the item name; for example, giving "crate" requires
            // RaindropQuests.command.give.crate.
            return;
        } else if (isInt(args[1]) || isInt(args[2])) {
            // A player or item name that parses as an int is rejected silently; for example, "give
            // 123 crate 5" stops here.
            return;
        }

        // Returns null when no online player matches the name, which the next check reports.
        Player target = Bukkit.getPlayer(args[1]);

        if (target == null) {
            player.sendMessage("Target player not found");
            return;
        }

        giveItems(player, target, args[2], args[3]);
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        // Runs the same checks as the Player overload, apart from the permission test.
        if (args.length != 4) {
            return;
        } else if (isInt(args[1]) || isInt(args[2])) {
            return;
        }

        Player target = Bukkit.getPlayer(args[1]);

        if (target == null) {
            sender.sendMessage("Target player not found");
            return;
        }

        giveItems(sender, target, args[2], args[3]);
    }

    private void giveItems(CommandSender sender, Player target, String itemName, String amountArg) {
        // The item name must match a key of customItemMap exactly as typed.
        ItemStack item = plugin.settings.customItemMap.get(itemName);
        if (item == null) {
            sender.sendMessage("Item not found");
            return;
        } else if (!isInt(amountArg)) {
            return;
        }

        int amount = Integer.parseInt(amountArg);
        // Each pass calls addItem once. addItem returns the items that didn't fit, so a non-empty
        // result means the inventory is full and the loop stops. A zero or negative amount adds
        // nothing.
        for (int i = 0; i < amount; i++) {
            if (!target.getInventory().addItem(item).isEmpty()) {
                break;
            }
        }
    }

    /**
     * True when Integer.parseInt accepts the text, for example "42" or "-1". Text such as "4.5",
     * or a number outside int range, gives false.
     */
    public boolean isInt(String s) {
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }

}

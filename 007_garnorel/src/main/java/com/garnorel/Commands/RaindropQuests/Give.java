/*
 * Handles the give sub-command, which hands an online player a number of copies of an item or adds
 * to that player's stored currency balance. When a player issues it, the player also needs a
 * permission named after the item, and two token types, built fresh for the target, can be given.
 * Other senders go through the second perform, which checks no permission and has no token
 * branches. Currency and token names match ignoring case, while custom items are looked up by
 * exact key, and the amount is parsed again on each loop test.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Items.JobsTokenPlayer;
import com.garnorel.Items.mcMMOTokenPlayer;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * This class is the command to give a player an item.
 */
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
        // Built from the configured prefix, so the usage text follows the configured command name.
        return "/" + RaindropQuests.getInstance().settings.prefix + " give <PlayerName> <ItemName> <amount>";
    }

    @Override
    public void perform(Player player, String @NotNull [] args) {
        // Runs only with exactly four arguments (sub-command, player, item, amount), a permission
        // node named after the item argument, and neither the player nor the item argument parsing
        // as an integer (the amount must). Otherwise nothing happens and no message is sent.
        if(args.length == 4 && player.hasPermission("RaindropQuests.command.give."+args[2]) && !checkInt(args[1]) && !checkInt(args[2]) && checkInt(args[3])){
            RaindropQuests.getInstance().getLogger().info("Running give command!");
            // Only players who are online resolve here; an offline or unknown name gives null and
            // ends the command after one message.
            Player target = Bukkit.getPlayer(args[1]);
            if(target == null){
                BaseComponent[] component = new ComponentBuilder("Target player not found").create();
                player.spigot().sendMessage(component);
                return;
            }
            if(args[2].equalsIgnoreCase("mcMMOToken")){
                // The bound is parsed again on every test, and zero or a negative amount runs no
                // passes. Each pass builds a new token object for the target and adds one stack,
                // so an amount of 3 makes three addItem calls.
                for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                    target.getInventory().addItem(new ItemStack[]{new mcMMOTokenPlayer(target).mcMMOToken});
                }
            } else if(args[2].equalsIgnoreCase("JobsToken")){
                for (int i = 0; i < Integer.parseInt(args[3]); i++) {
                    target.getInventory().addItem(new ItemStack[]{new JobsTokenPlayer(target).jobsToken});
                }
            } else if (args[2].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                // Reads the current balance, adds the amount and writes the sum back, so a balance
                // of 10 with amount 5 becomes 15. Because checkInt accepts signed numbers, an
                // amount of -5 lowers it to 5.
                db.setCurrency(target, db.getCurrency(target.getUniqueId().toString()).intValue() + Integer.parseInt(args[3]));
                BaseComponent[] component = new ComponentBuilder("Added " + RaindropQuests.getInstance().settings.customMoneyName + "!").create();
                player.spigot().sendMessage(component);
            } else if (RaindropQuests.getInstance().settings.customItemMap.get(args[2]) == null) {
                BaseComponent[] component = new ComponentBuilder("Item not found").create();
                player.spigot().sendMessage(component);
            } else {
                // Adds the stack stored in the map once per pass, so an amount of 2 gives two of
                // that stack rather than one stack of two.
                for(int i =0; i < Integer.parseInt(args[3]); i++){
                    target.getInventory().addItem(new ItemStack[]{RaindropQuests.getInstance().settings.customItemMap.get(args[2])});
                }
                BaseComponent[] component = new ComponentBuilder("Added " + args[2] + "!").create();
                player.spigot().sendMessage(component);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String @NotNull [] args) {
        // Same argument checks as the player path but with no permission test. Token names fall
        // through to the custom item lookup, and a currency grant sends no confirmation message.
        if(args.length == 4 && !checkInt(args[1]) && !checkInt(args[2]) && checkInt(args[3])){
            Player target = Bukkit.getPlayer(args[1]);
            if(target == null){
                BaseComponent[] component = new ComponentBuilder("Target player not found").create();
                sender.spigot().sendMessage(component);
                return;
            }
            if(args[2].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                db.setCurrency(target, db.getCurrency(target.getUniqueId().toString()).intValue() + Integer.parseInt(args[3]));
            } else if (RaindropQuests.getInstance().settings.customItemMap.get(args[2]) == null) {
                BaseComponent[] component = new ComponentBuilder("Item not found").create();
                sender.spigot().sendMessage(component);
            } else {
                for(int i = 0; i < Integer.parseInt(args[3]); i++){
                    target.getInventory().addItem(new ItemStack[]{RaindropQuests.getInstance().settings.customItemMap.get(args[2])});
                }
            }

        }
    }

    /**
     * True whenever Integer.parseInt succeeds, so "-3" counts as a number. Text with spaces,
     * decimals or values outside the int range returns false.
     */
    public boolean checkInt(String s){
        try{
            Integer.parseInt(s);
            return true;
        } catch(NumberFormatException nfe){
            return false;
        }
    }
}

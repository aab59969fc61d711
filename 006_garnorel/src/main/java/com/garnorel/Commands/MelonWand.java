/*
 * Subcommand that hands out a melon wand item whose charge count is stored in its persistent data.
 * The constructor builds one ItemStack from the configured wand material. updateWand rewrites that
 * stack before every give, setting the display name, the charges lore line, a usage integer and a
 * fresh random UUID. perform accepts zero, one or two parameters, and with two it takes charges
 * and player name in either order.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class MelonWand extends SubCommand {
    /**
     * Shared template reused by every call; its meta always reflects the most recent updateWand.
     */
    private ItemStack wand;
    private RaindropQuests plugin;
    public MelonWand(RaindropQuests plugin){
        this.plugin =plugin;
        // The configured material name is upper-cased before lookup, so a config value of melon
        // resolves to MELON.
        wand = new ItemStack(Material.getMaterial(plugin.settings.autoMelonsConfig.getWandMaterial().toUpperCase()));
        updateWand(10);
    }
    @Override
    public String getName() {
        return "melonwand";
    }
    @Override
    public String getDescription() {
        return "Gives the player a melon wand";
    }
    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " melonwand <Charges> <PlayerName>";
    }
    /**
     * When no arguments follow the name, the wand is given to the caller with 10 charges.
     */
    @Override
    public void perform(Player player, String[] args) {
        if (player.hasPermission("RaindropQuests.command.MelonWand")) {
            // args[0] is the subcommand name, so a length of 1 means no parameters.
            if (args.length > 1) {
                if (args.length == 2) {
                    // With one parameter, a number is read as charges for the caller (e.g. /rq
                    // melonwand 25); anything else is read as a target player, who gets 10
                    // charges.
                    if (isInt(args[1])) {
                        updateWand(Integer.parseInt(args[1]));
                        player.getInventory().addItem(wand);
                    } else {
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target != null) {
                            updateWand(10);
                            target.getInventory().addItem(wand);
                        } else {
                            player.sendMessage("Incorrect parameters: /rq melonwand <charges> <player>");
                        }
                    }
                } else {
                    if (args.length == 3) {
                        // With two parameters: if the first is numeric, it is charges and the
                        // second is the player; otherwise the first is the player and the second
                        // must be numeric.
                        if (isInt(args[1])) {
                            Player target = Bukkit.getPlayer(args[2]);
                            if (target != null) {
                                updateWand(Integer.parseInt(args[1]));
                                target.getInventory().addItem(wand);
                            } else {
                                player.sendMessage("Incorrect parameters: /rq melonwand <charges> <player>");
                            }
                        } else {
                            Player target = Bukkit.getPlayer(args[1]);
                            if (target != null && isInt(args[2])) {
                                updateWand(Integer.parseInt(args[2]));
                                target.getInventory().addItem(wand);
                            } else {
                                player.sendMessage("Incorrect parameters: /rq melonwand <charges> <player>");
                            }
                        }
                    } else {
                        // More than two parameters is rejected with the usage message.
                        player.sendMessage("Incorrect parameters: /rq melonwand <charges> <player>");
                    }
                }
            } else {
                updateWand(10);
                player.getInventory().addItem(wand);
            }
        }
    }
    /**
     * Anything Integer.parseInt accepts counts, including negative values and a leading plus sign.
     * Values outside the int range return false.
     */
    public boolean isInt(String s){ //Checks is a string is an integer or not
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }
    /**
     * A charge of -1 shows as Unlimited in the lore and is still stored as -1 under the usage key.
     * Any other value is shown and stored as given.
     */
    public void updateWand(int charge){
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("Melon Wand");
        ArrayList<String> lore = new ArrayList<String>();
        if (charge == -1) {
            lore.add("Charges: Unlimited");
        }
        else{
            lore.add("Charges: " + charge);
        }
        meta.setLore(lore);
        PersistentDataContainer data = meta.getPersistentDataContainer();
        data.set(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER, charge);
        // A new UUID on every call gives each handed-out wand its own tag under the key UUID.
        String uuid = UUID.randomUUID().toString();
        data.set(new NamespacedKey(plugin, "UUID"), PersistentDataType.STRING, uuid);
        // The meta must be written back, because edits to the meta taken from getItemMeta do not
        // change the stack until setItemMeta.
        wand.setItemMeta(meta);
    }
}

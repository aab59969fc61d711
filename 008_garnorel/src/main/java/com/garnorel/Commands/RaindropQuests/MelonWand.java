/*
 * Handles the "melonwand" subcommand, which gives a wand item whose charge count is shown in its
 * lore and stored in its persistent data. One ItemStack is kept in a field and built at
 * construction from the configured wand material. updateWand rewrites it before each give with the
 * charge count and a fresh random UUID tag. perform accepts no arguments, charges only, a player
 * only, or a player and charges in either order.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class MelonWand extends SubCommand {
    /**
     * Shared across all calls. Each give rewrites its meta through updateWand before addItem;
     * without that step, the charges and UUID of the previous call would be handed out.
     */
    private ItemStack wand;
    private RaindropQuests plugin;

    public MelonWand(RaindropQuests plugin) {
        this.plugin = plugin;
        // The configured name is upper-cased before the lookup; for example, "blaze_rod" becomes
        // BLAZE_ROD.
        wand = new ItemStack(Material.getMaterial(plugin.settings.autoMelonsConfig.getWandMaterial().toUpperCase()));
        // Gives the wand a default of 10 charges until a command sets its own.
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

    @Override
    public void perform(Player player, String args[]) {
        if (player.hasPermission("RaindropQuests.command.MelonWand")) {
            // Arguments after the subcommand name select the charges and the target; with none,
            // the else gives a 10-charge wand to the caller.
            if (args.length > 1) {
                // With one argument, a number gives the caller that many charges. Any other
                // argument is treated as a player name, and that player gets a 10-charge wand.
                if (args.length == 2) {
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
                } else if (args.length == 3) {
                    // With two arguments either order works; for example, "melonwand 25 Steve" and
                    // "melonwand Steve 25" both give Steve a 25-charge wand.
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
                    // Four or more entries in args are rejected with the usage message.
                    player.sendMessage("Incorrect parameters: /rq melonwand <charges> <player>");
                }
            } else {
                // With no arguments the caller gets a 10-charge wand.
                updateWand(10);
                player.getInventory().addItem(wand);
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String args[]) {
        if (sender instanceof Player) {
            perform((Player) sender, args);
        } else {
            sender.sendMessage("Only players can issue this command");
        }
    }

    /**
     * True when Integer.parseInt accepts the text; "-1" counts as an int, which selects unlimited
     * charges in updateWand.
     */
    public boolean isInt(String s) {
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * A charge of -1 shows "Charges: Unlimited" in the lore, and any other value shows the number.
     * The raw value is stored as an INTEGER under the plugin key "usage". A new random UUID is
     * written under "UUID" on each call, so wands given one after another carry different ids.
     */
    public void updateWand(int charge){
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("Melon Wand");
        ArrayList<String> lore = new ArrayList<>();
        if (charge==-1){
            lore.add("Charges: Unlimited");
        }else {
            lore.add("Charges: " + charge);
        }
        meta.setLore(lore);
        PersistentDataContainer data = meta.getPersistentDataContainer();
        data.set(new NamespacedKey(plugin, "usage"), PersistentDataType.INTEGER, charge);
        String uuid = UUID.randomUUID().toString();
        data.set(new NamespacedKey(plugin,"UUID"), PersistentDataType.STRING,uuid);
        // getItemMeta returns a copy, so the changes reach the wand only when the meta is set back
        // here.
        wand.setItemMeta(meta);
    }

}

/*
 * Completes a quest for a player who clicked its slot. One method works against the store in
 * settings.db and a matching one against settings.data. Each method first checks the quest's
 * cooldown, then whether the player holds every required item. Only when both checks pass does it
 * take the items, add currency and the completion count, pay the Vault amount when Vault is on,
 * store the new time and per-quest tally, hand out rewards and send the "Completed" message. The
 * clicked raw slot doubles as the quest's index into settings.quests and into the per-quest time
 * and tally arrays.
 */
package com.garnorel.Handlers;

import com.garnorel.Quests.Quest;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class QuestHandler {

    public void handleQuestSQLite(RaindropQuests plugin, InventoryClickEvent e, Player p, Quest q){ //SQLITE
        // Stored quest times are epoch milliseconds kept as strings, and the cooldown is in
        // seconds. With a 60-second cooldown and a completion 20,000 ms ago, 20,000 <= 60,000, so
        // the player is told 40 seconds remain.
        if (System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getQuestTime(p.getUniqueId().toString(), q.getName())) <= q.getCooldown()*1000) {
            p.sendMessage("Still on cooldown for: " + ((q.getCooldown()*1000) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getQuestTime(p.getUniqueId().toString(), q.getName()))))/1000 + " seconds.");
        } else {

            // The raw slot must be a valid index into settings.quests, so slot i is expected to
            // show quest i.
            TreeMap<String, Integer> requirements = plugin.settings.quests.get(e.getRawSlot()).getReq(); //puts the amount of each material in the tree map
            Set<String> list = requirements.keySet();   // set of unique item requirements

            boolean hasItems = true; //default value for whether or not a player has the items

            // Every quest's time is rewritten together: the clicked slot gets the current time and
            // the others keep their stored values. The array is saved only if the item check
            // passes.
            String[] times = new String[plugin.settings.numberOfQuests];
            for (int i = 0; i< plugin.settings.numberOfQuests; i++){
                if (e.getRawSlot() == i) {
                    times[i] = String.valueOf(System.currentTimeMillis());
                } else {
                    times[i] = plugin.settings.db.getQuestTime(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                }

            }

            for (String s: list){
                // Requirement keys are material names resolved with Material.getMaterial. The loop
                // does not stop at the first missing item, but one miss is enough to block
                // completion.
                if (!p.getInventory().containsAtLeast(new ItemStack(Material.getMaterial(s)), requirements.get(s))) {
                    hasItems = false;
                }
            }

            //REMOVE ITEMS IN TREE MAP
            if(hasItems){
                // Removal starts only after every requirement has passed, so a player never loses
                // part of the items for a quest they cannot complete.
                for (String s: list){
                    p.getInventory().removeItem(new ItemStack(Material.getMaterial(s), requirements.get(s)));
                }

                ArrayList<Integer> ints = new ArrayList<>();
                // Current passive statuses are read back so that rewriting the main row keeps them
                // unchanged. Indexes 0 to 17 are read below, so passiveNames needs at least 18
                // entries.
                for (String passive : plugin.settings.passiveNames) {
                    ints.add(plugin.settings.db.getPassiveStatus(p, passive));
                }
                // The new row holds the stored currency plus this quest's currency and the
                // completion count plus one; the last two values are written as 0.
                plugin.settings.db.setMainTable(p, (plugin.settings.db.getCurrency(p.getUniqueId().toString()) + plugin.settings.quests.get(e.getRawSlot()).getCurrency()), (plugin.settings.db.getQuests(p.getUniqueId().toString()) +1), ints.get(0), ints.get(1), ints.get(2), ints.get(3), ints.get(4), ints.get(5), ints.get(6), ints.get(7), ints.get(8), ints.get(9), ints.get(10), ints.get(11), ints.get(12), ints.get(13), ints.get(14), ints.get(15), ints.get(16), ints.get(17), 0, 0);
                if (plugin.settings.vault) {
                    // The Vault payment goes to the clicking entity, cast to Player.
                    plugin.settings.economy.depositPlayer((Player) e.getWhoClicked(), plugin.settings.quests.get(e.getRawSlot()).getVault());
                }

                plugin.settings.db.setDateTable(p, times);

                String[] limits = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++){
                    // Tallies are stored as strings. The entry whose quest name matches q,
                    // ignoring case, is parsed and raised by one, so "3" becomes "4", and every
                    // other tally is written back as read.
                    if (q.getName().equalsIgnoreCase(plugin.settings.quests.get(i).getName())) {
                        String temp = plugin.settings.db.getQuestTally(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                        int newTemp = Integer.parseInt(temp) + 1;
                        limits[i] = String.valueOf(newTemp);
                    } else {
                        limits[i] = plugin.settings.db.getQuestTally(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                    }
                }

                plugin.settings.db.setQuestsTable(p, limits);

                TreeMap<String, Integer> rewards = plugin.settings.quests.get(e.getRawSlot()).getRewards(); //puts the amount of each material in the tree map
                Set<String> rewardKeys = rewards.keySet();

                for (String rewardName: rewardKeys){

                    // command rewards run as the player with temporary operator rights
                    if (rewardName.regionMatches(true, 0, "CMD:/", 0, 5)){
                        // Only keys starting with "CMD:/" in any case reach here. The
                        // five-character prefix is cut off, and the rest goes with the player
                        // through plugin.misc.getPlayerForMessage before dispatch, once per unit
                        // of the reward amount.
                        for (int i = 0; i < rewards.get(rewardName); i++) {
                            boolean wasOp = p.isOp();
                            try {
                                p.setOp(true);
                                plugin.getServer().dispatchCommand(p, plugin.misc.getPlayerForMessage(rewardName.substring(5), p));
                            } finally {
                                // Restoring in finally puts back the player's earlier operator
                                // state even if the command throws.
                                p.setOp(wasOp);
                            }
                        }
                    } else {
                        // Other keys are material names. addItem returns the stacks that did not
                        // fit, and each one is dropped at the player's location.
                        for (ItemStack leftover : p.getInventory().addItem(new ItemStack(Material.getMaterial(rewardName), rewards.get(rewardName))).values()) {
                            p.getWorld().dropItemNaturally(p.getLocation(), leftover);
                        }
                    }

                }
                // The "Completed" text goes out with the quest's own discord, logger, broadcast
                // and player settings and with the "Quests" entry of settings.discords.
                plugin.settings.send.sendMessage(p, q.getMessage().getMessages().get("Completed"), q.getMessage().getDiscord(), q.getMessage().getLogger(), q.getMessage().getBroadcast(), q.getMessage().getPlayer(), plugin.settings.discords.get("Quests"));
            } else {
                p.sendMessage("You do not have the required mats!");
            }
        }
    }


    /**
     * Runs the same steps as handleQuestSQLite, reading and writing through settings.data instead
     * of settings.db.
     */
    public void handleQuestMySQL(RaindropQuests plugin, InventoryClickEvent e, Player p, Quest q){ //MYSQL
        if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getQuestTime(p.getUniqueId().toString(), q.getName())) <= q.getCooldown()*1000) {
            p.sendMessage("Still on cooldown for: " + ((q.getCooldown()*1000) - (System.currentTimeMillis() - Long.valueOf(plugin.settings.data.getQuestTime(p.getUniqueId().toString(), q.getName()))))/1000 + " seconds.");
        } else {

            TreeMap<String, Integer> requirements = plugin.settings.quests.get(e.getRawSlot()).getReq(); //puts the amount of each material in the tree map
            Set<String> list = requirements.keySet();   // set of unique item requirements

            boolean hasItems = true; //default value for whether or not a player has the items

            String[] times = new String[plugin.settings.numberOfQuests];
            for (int i = 0; i< plugin.settings.numberOfQuests; i++){
                if (e.getRawSlot() == i) {
                    times[i] = String.valueOf(System.currentTimeMillis());
                } else {
                    times[i] = plugin.settings.data.getQuestTime(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                }

            }

            for (String s: list){
                if (!p.getInventory().containsAtLeast(new ItemStack(Material.getMaterial(s)), requirements.get(s))) {
                    hasItems = false;
                }
            }

            //REMOVE ITEMS IN TREE MAP
            if(hasItems){
                for (String s: list){
                    p.getInventory().removeItem(new ItemStack(Material.getMaterial(s), requirements.get(s)));
                }

                ArrayList<Integer> ints = new ArrayList<>();
                for (String passive : plugin.settings.passiveNames) {
                    ints.add(plugin.settings.data.getPassiveStatus(p, passive));
                }
                plugin.settings.data.setMainTable(p, (plugin.settings.data.getCurrency(p.getUniqueId().toString()) + plugin.settings.quests.get(e.getRawSlot()).getCurrency()), (plugin.settings.data.getQuests(p.getUniqueId().toString()) +1), ints.get(0), ints.get(1), ints.get(2), ints.get(3), ints.get(4), ints.get(5), ints.get(6), ints.get(7), ints.get(8), ints.get(9), ints.get(10), ints.get(11), ints.get(12), ints.get(13), ints.get(14), ints.get(15), ints.get(16), ints.get(17), 0, 0);
                if (plugin.settings.vault) {
                    plugin.settings.economy.depositPlayer((Player) e.getWhoClicked(), plugin.settings.quests.get(e.getRawSlot()).getVault());
                }

                plugin.settings.data.setDateTable(p, times);

                String[] limits = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++){
                    if (q.getName().equalsIgnoreCase(plugin.settings.quests.get(i).getName())) {
                        String temp = plugin.settings.data.getQuestTally(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                        // Integer.parseInt throws if a stored tally is not a plain integer.
                        int newTemp = Integer.parseInt(temp) + 1;
                        limits[i] = String.valueOf(newTemp);
                    } else {
                        limits[i] = plugin.settings.data.getQuestTally(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                    }
                }

                plugin.settings.data.setQuestsTable(p, limits);

                TreeMap<String, Integer> rewards = plugin.settings.quests.get(e.getRawSlot()).getRewards(); //puts the amount of each material in the tree map
                Set<String> rewardKeys = rewards.keySet();

                for (String rewardName: rewardKeys){

                    // command rewards run as the player with temporary operator rights
                    if (rewardName.regionMatches(true, 0, "CMD:", 0, 4)){
                        for (int i = 0; i < rewards.get(rewardName); i++) {
                            boolean wasOp = p.isOp();
                            try {
                                p.setOp(true);
                                // Any key starting with "CMD:" counts as a command here, and the
                                // slash after it is optional: "CMD:/spawn" and "CMD:spawn" both
                                // pass "spawn" to getPlayerForMessage.
                                plugin.getServer().dispatchCommand(p, plugin.misc.getPlayerForMessage(rewardName.substring(rewardName.startsWith("/", 4) ? 5 : 4), p));
                            } finally {
                                p.setOp(wasOp);
                            }
                        }
                    } else {
                        for (ItemStack leftover : p.getInventory().addItem(new ItemStack(Material.getMaterial(rewardName), rewards.get(rewardName))).values()) {
                            p.getWorld().dropItemNaturally(p.getLocation(), leftover);
                        }
                    }

                }
                plugin.settings.send.sendMessage(p, q.getMessage().getMessages().get("Completed"), q.getMessage().getDiscord(), q.getMessage().getLogger(), q.getMessage().getBroadcast(), q.getMessage().getPlayer(), plugin.settings.discords.get("Quests"));
            } else {
                p.sendMessage("You do not have the required items!");
            }
        }
    }
}

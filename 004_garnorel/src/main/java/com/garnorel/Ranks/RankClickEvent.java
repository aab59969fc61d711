/*
 * Handles a click on a rank item in the ranks menu. When LuckPerms support is on and a rank is
 * selected, it either tells the player they already own the rank or, once the rank manager's
 * checks pass, charges the rank's costs, grants its LuckPerms group, runs its console commands and
 * sends a purchase message. The caller must set clickedRank before calling onRankGUIClick. The
 * method reads amounts from that Rank's costMap and hands each kind of charge to the shared rank
 * manager.
 */
package com.garnorel.Ranks;

import com.garnorel.RaindropQuests;

import java.util.Objects;

import me.clip.placeholderapi.PlaceholderAPI;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.types.InheritanceNode;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class RankClickEvent {

    /**
     * The rank the next click refers to; while it is null, every click returns false.
     */
    public Rank clickedRank;

    /**
     * Returns false when LuckPerms support is off, no rank is set, the click lands in the top row
     * of a tabbed menu, or the rank-up checks fail. Returns true when the player already owns the
     * rank or the purchase completes.
     */
    public boolean onRankGUIClick(InventoryClickEvent event) {
        if(!RaindropQuests.getInstance().settings.luckPerms) {
            return false;
        } else if(clickedRank == null) {
            return false;
        }else if(RaindropQuests.getInstance().settings.mainGUIItemMap.get("Ranks").mainMenuItem.guiType()
                .equalsIgnoreCase("Tab") && event.getRawSlot() < 9) {
            // In the tabbed layout, raw slots 0 to 8 are the window's top row, so clicks there
            // never buy a rank.
            return false;
        } else {

            // Casts the clicker to Player, so the event must come from a player.
            Player player = (Player) event.getWhoClicked();
            // Ownership is checked against the lowercased luckPermGroup, the same group granted
            // below.
            if(RaindropQuests.getInstance().settings.ranks.lpm.checkPlayerHasGroup(player, clickedRank.luckPermGroup.toLowerCase())) {
                BaseComponent[] component = new ComponentBuilder("You already have ").append(clickedRank.rankID).create();
                player.spigot().sendMessage( component);
                return true;
            } else if(RaindropQuests.getInstance().settings.ranks.rankManager.run_RankUp_Checks(player, clickedRank)) {
                //vault money
                if(RaindropQuests.getInstance().settings.vault && !player.hasPermission("RaindropQuests.command.ranks.bypass.economy")) {
                    // A missing economy cost withdraws 0. The key is lowercase because Rank
                    // lowercases every plain cost key, so a config entry Economy:500 is found here
                    // as economy with 500.
                    int economy = 0;
                    if(clickedRank.costMap.get("Economy".toLowerCase()) != null) {
                        economy = clickedRank.costMap.get("Economy".toLowerCase());
                    }
                    RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, economy);
                    // Shows the balance after the withdrawal with two decimals; for example, a
                    // balance of 1234.5 prints the symbol followed by 1234.50.
                    player.spigot().sendMessage(
                            new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol +
                                    String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance(player))).create());
                }
                //jobs reborn, mcMMO, custom currency and items
                boolean mcMMOTaken = false;
                // costMap is a TreeMap, so costs are charged in alphabetical key order. Its keys
                // are already lowercase, which is why prefixes are compared ignoring case.
                // Prefixed keys look like jobsreborn:miner, split here into the prefix and the
                // name.
                for(String s : clickedRank.costMap.keySet()) {
                    String[] string = s.split(":");
                    if(string[0].equalsIgnoreCase("JobsReborn")) {
                        if(RaindropQuests.getInstance().settings.jobs && !player.hasPermission("RaindropQuests.command.ranks.bypass.jobs")) {
                            // string[1] is the job name and the map value is the amount; for
                            // example, jobsreborn:miner with 10 passes miner and 10.
                            RaindropQuests.getInstance().settings.ranks.rankManager.take_Jobs_Level(player, string[1], clickedRank.costMap.get(s));
                        }
                    }
                    else if(string[0].equalsIgnoreCase("mcMMO")) {
                        // take_mcMMO_Levels receives the whole rank, so the flag makes it run once
                        // even when several mcMMO keys are present.
                        if(!mcMMOTaken && RaindropQuests.getInstance().settings.mcMMO && !player.hasPermission("RaindropQuests.command.ranks.bypass.mcMMO")) {
                            mcMMOTaken = true;
                            RaindropQuests.getInstance().settings.ranks.rankManager.take_mcMMO_Levels(player, clickedRank);
                        }
                    }
                    else if(string[0].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                        if(!player.hasPermission("RaindropQuests.command.ranks.bypass.Custom")) {
                            // Runs for each key whose prefix equals the configured custom currency
                            // name.
                            RaindropQuests.getInstance().settings.ranks.rankManager.take_Custom_Currency(player, clickedRank);
                        }
                    }
                    else if(!s.contains("Economy".toLowerCase())) {
                        // Every remaining key that does not contain economy is treated as an item
                        // cost; the economy amount was already withdrawn above.
                        if(!player.hasPermission("RaindropQuests.command.ranks.bypass.items")) {

                            if (s.contains("potion")) {
                                // Keys containing potion are turned into an item by
                                // RankManager.getPotionItemStack, which gets both the full key and
                                // its colon-split parts.
                                ItemStack item = RankManager.getPotionItemStack(s, string);
                                RaindropQuests.getInstance().settings.ranks.rankManager.removeItem(player, item, clickedRank.costMap.get(s));
                            } else {
                                // Other keys are material names; for example, diamond becomes
                                // Material.DIAMOND. Material.valueOf throws for a name that
                                // matches no material.
                                RaindropQuests.getInstance().settings.ranks.rankManager.removeItem(player, new ItemStack(Material.valueOf(s.toUpperCase())), clickedRank.costMap.get(s));
                            }

                        }
                    }
                }
                //luckperms
                User user = RaindropQuests.getInstance().settings.ranks.lpm.getLuckPermUser(event.getWhoClicked().getUniqueId());

                // Add the permission
                InheritanceNode node = InheritanceNode.builder(clickedRank.luckPermGroup.toLowerCase()).value(true).build();
                // Grants the same lowercased group name that the ownership check used. The change
                // persists only through the saveUser call that follows.
                user.data().add(node);

                // Save the user
                Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);

                //commands
                if (!clickedRank.commands.isEmpty()) {
                    // Each non-blank command runs as the console after PlaceholderAPI fills in
                    // this player's placeholders.
                    for (String s : clickedRank.commands) {
                        if (s.isEmpty() || s.isBlank()) {
                            continue;
                        }
                         Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(player, s));
                    }
                }
                //send discord msg
                RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Ranks"), (String) RaindropQuests.getInstance().settings.rm.getMessages().get("Purchased"), RaindropQuests.getInstance().settings.rm.getDiscord(), RaindropQuests.getInstance().settings.rm.getLogger(), RaindropQuests.getInstance().settings.rm.getBroadcast(), RaindropQuests.getInstance().settings.rm.getPlayer());
                // Reached only after every cost, the group grant, the commands and the message
                // have been handled.
                return true;
            }
            return false;
        }
    }
}

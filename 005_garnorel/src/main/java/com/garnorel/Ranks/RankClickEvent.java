/*
 * Handles a click in the rank purchase menu for the rank stored in clickedRank. After gating on
 * LuckPerms support, on a selected rank and, for tab-style menus, on the top row, it refuses a
 * rank whose group the player already has, then lets the rank manager validate the purchase. On
 * success it charges each cost type not covered by a bypass permission, grants the LuckPerms
 * group, runs the rank's console commands and sends the Purchased message. The return value tells
 * whether the click was handled.
 */
package com.garnorel.Ranks;

import com.garnorel.RaindropQuests;

import java.util.Objects;

import me.clip.placeholderapi.PlaceholderAPI;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.types.InheritanceNode;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class RankClickEvent {

    /**
     * Must be set before onRankGUIClick runs; while it is null the click is ignored and false is
     * returned.
     */
    public Rank clickedRank;

    public boolean onRankGUIClick(InventoryClickEvent event) {
        if (!RaindropQuests.getInstance().settings.luckPerms) return false;
        if (clickedRank == null) return false;
        // For a Tab-style Ranks menu, raw slots 0 to 8 are the first row of the top inventory, so
        // clicks there are not treated as rank purchases.
        if (RaindropQuests.getInstance().settings.mainGUIItemMap.get("Ranks").mainMenuItem.guiType().equalsIgnoreCase("Tab") && event.getRawSlot() < 9) return false;
        // Get player
        Player player = (Player) event.getWhoClicked();

        // Check if the player already has the rank, if yes, don't permit purchase and notify them
        if (RaindropQuests.getInstance().settings.ranks.lpm.checkPlayerHasGroup(player, clickedRank.luckPermGroup.toLowerCase())) {
            // Returning true after this message treats an owned rank as handled without charging
            // anything.
            BaseComponent[] component = new ComponentBuilder("You already have ").append(clickedRank.rankID).create();
            player.spigot().sendMessage(component);
            return true;
        }

        if (RaindropQuests.getInstance().settings.ranks.rankManager.run_RankUp_Checks(player, clickedRank)) {

            if (RaindropQuests.getInstance().settings.vault && !player.hasPermission("RaindropQuests.command.ranks.bypass.economy")) {
                // Defaults to 0 when the rank has no economy cost, in which case a zero withdrawal
                // is still made and Removed with the symbol and 0 is shown.
                int economy = 0;
                if (clickedRank.costMap.get("Economy".toLowerCase()) != null) {
                    economy = clickedRank.costMap.get("Economy".toLowerCase());
                }
                RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, economy);
                player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + economy).color(ChatColor.RED).create());
                player.spigot().sendMessage(new ComponentBuilder("Balance: " + RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance(player))).create());
            }

            // take_mcMMO_Levels receives the whole rank, so this flag makes it run at most once
            // even when several mcMMO:skill keys exist.
            boolean mcMMOTaken = false;
            for (String s: clickedRank.costMap.keySet()) {
                // Cost keys have the form type:detail, so JobsReborn:Miner gives str[0] JobsReborn
                // and str[1] Miner; a key with no colon keeps the whole key in str[0].
                String[] str = s.split(":");
                if (str[0].equalsIgnoreCase("JobsReborn")) {
                    if (RaindropQuests.getInstance().settings.jobs && !player.hasPermission("RaindropQuests.command.ranks.bypass.jobs")) {
                        RaindropQuests.getInstance().settings.ranks.rankManager.take_Jobs_Level(player, str[1], clickedRank.costMap.get(s));
                    }
                } else if (str[0].equalsIgnoreCase("mcMMO")){
                    if (!mcMMOTaken && RaindropQuests.getInstance().settings.mcMMO && !player.hasPermission("RaindropQuests.command.ranks.bypass.mcMMO")) {
                        mcMMOTaken = true;
                        RaindropQuests.getInstance().settings.ranks.rankManager.take_mcMMO_Levels(player, clickedRank);
                    }
                } else if (str[0].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                    if (!player.hasPermission("RaindropQuests.command.ranks.bypass.Custom")) {
                        RaindropQuests.getInstance().settings.ranks.rankManager.take_Custom_Currency(player, clickedRank);
                    }
                } else if (!s.contains("Economy".toLowerCase()) && !player.hasPermission("RaindropQuests.command.ranks.bypass.items")) {
                    if (s.contains("potion")) {
                        ItemStack item = RankManager.getPotionItemStack(s, str);
                        RaindropQuests.getInstance().settings.ranks.rankManager.removeItem(player, item, clickedRank.costMap.get(s));
                    } else {
                        // Non-potion keys must name a Material once uppercased, so diamond becomes
                        // DIAMOND; Material.valueOf throws IllegalArgumentException otherwise.
                        RaindropQuests.getInstance().settings.ranks.rankManager.removeItem(player, new ItemStack(Material.valueOf(s.toUpperCase())), clickedRank.costMap.get(s));
                    }
                }
            }

            //Add the group to the player
            User user = RaindropQuests.getInstance().settings.ranks.lpm.getLuckPermUser(event.getWhoClicked().getUniqueId());
            // Adds the rank's lowercased group as an inherited parent and saves the user;
            // requireNonNull throws if no LuckPerms service is registered.
            InheritanceNode node = InheritanceNode.builder(clickedRank.luckPermGroup.toLowerCase()).value(true).build();
            user.data().add(node);
            Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);

            //Execute any commands in list
            if (!clickedRank.commands.isEmpty()) {
                for (String s: clickedRank.commands){
                    // Blank entries are skipped; the others get PlaceholderAPI substitution for
                    // this player and run as the console, so they are not limited by the player's
                    // permissions.
                    if (s.isBlank()) {
                        continue;
                    }
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(player, s));
                }
            }
            // Announces the purchase on the Ranks discord channel, using the configured Purchased
            // text and output settings.
            RaindropQuests.getInstance().settings.send.sendMessage(
                    player,
                    RaindropQuests.getInstance().settings.discordChannels.get("Ranks"),
                    RaindropQuests.getInstance().settings.rm.getMessages().get("Purchased"),
                    RaindropQuests.getInstance().settings.rm.getDiscord(),
                    RaindropQuests.getInstance().settings.rm.getLogger(),
                    RaindropQuests.getInstance().settings.rm.getBroadcast(),
                    RaindropQuests.getInstance().settings.rm.getPlayer());
            return true;
        }
        // Reached when the rank-up checks fail, so no cost is taken and no group is granted.
        return false;
    }
}

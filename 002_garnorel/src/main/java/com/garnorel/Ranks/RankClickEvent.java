/*
 * Handles a click in the rank GUI in a fixed order: it validates the click, runs the rank-up
 * checks, deducts every cost in the clicked rank's costMap, grants the rank's LuckPerms group,
 * dispatches its console commands and sends the purchase message. All shared state is read through
 * the plugin instance's settings, including the rank manager that performs the checks and
 * deductions. The handler returns true for a completed purchase or an already owned group, and
 * false otherwise.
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
import org.bukkit.plugin.RegisteredServiceProvider;

public class RankClickEvent {

    /**
     * Must be set before onRankGUIClick is called; the handler only reads it and returns false
     * while it is null.
     */
    public Rank clickedRank;

    /**
     * Handle a click on a rank in the rank GUI and try to rank the player up,
     * taking the rank's costs and adding its LuckPerms group.
     * @param event InventoryClickEvent
     * @return True if the click on the rank was handled
     */
    public boolean onRankGUIClick(InventoryClickEvent event) {
        // Without LuckPerms the group cannot be granted, so the click is left unhandled.
        if(!RaindropQuests.getInstance().settings.luckPerms) return false;
        if(clickedRank == null) return false;
        if(RaindropQuests.getInstance().settings.ranks.guiType.equalsIgnoreCase("Tab")){
            // In the tab layout, raw slots 0 to 8 are ignored and return false.
            if(event.getRawSlot()<9) return false;
        }
        Player p = (Player) event.getWhoClicked();
        // Ownership is checked by lowercased luckPermGroup, the same group granted below.
        if(RaindropQuests.getInstance().settings.ranks.lpm.checkPlayerHasGroup(p, clickedRank.luckPermGroup.toLowerCase())){
            BaseComponent[] component = new ComponentBuilder("You already have ").append(clickedRank.rankID).create();
            p.spigot().sendMessage(component);
            return true;
        }
        RaindropQuests.getInstance().getLogger().info("Running rank up checks");
        // Costs are taken only after run_RankUp_Checks returns true; if the checks fail, nothing
        // is deducted or granted and the method returns false.
        if (RaindropQuests.getInstance().settings.ranks.rankManager.run_RankUp_Checks(p,clickedRank)) {
            RaindropQuests.getInstance().getLogger().info("Checks passed");
            if(RaindropQuests.getInstance().settings.vault && !p.hasPermission("RaindropQuests.command.ranks.bypass.economy")) {
                // A rank with no "economy" cost withdraws 0; the key is lowercase because Rank
                // lowercases every cost key.
                int economy = 0;
                if (clickedRank.costMap.get("Economy".toLowerCase()) != null) {
                    economy = clickedRank.costMap.get("Economy".toLowerCase());
                }
                RaindropQuests.getInstance().settings.economy.withdrawPlayer(p, economy);
            }
            boolean mcMMOTaken = false;
            // Keys were built by Rank: two-part keys such as "jobsreborn:fisherman" are dispatched
            // by their first part, while single keys such as "economy" fall through to the item
            // branch.
            for (String s : clickedRank.costMap.keySet()) {
                String[] str = s.split(":");
                if (str[0].equalsIgnoreCase("JobsReborn")) {
                    if (RaindropQuests.getInstance().settings.jobs && !p.hasPermission("RaindropQuests.command.ranks.bypass.jobs")) {
                        RaindropQuests.getInstance().settings.ranks.rankManager.take_Jobs_Level(p, str[1], clickedRank.costMap.get(s));
                    }
                } else if (str[0].equalsIgnoreCase("mcMMO")) {
                    if (!mcMMOTaken && RaindropQuests.getInstance().settings.mcMMO && !p.hasPermission("RaindropQuests.command.ranks.bypass.mcMMO")) {
                        // take_mcMMO_Levels receives the whole rank, so it runs only once.
                        mcMMOTaken = true;
                        RaindropQuests.getInstance().settings.ranks.rankManager.take_mcMMO_Levels(p, clickedRank);
                    }
                } else if(str[0].equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)){
                    if (!p.hasPermission("RaindropQuests.command.ranks.bypass.Custom")) {
                        RaindropQuests.getInstance().settings.ranks.rankManager.take_Custom_Currency(p, clickedRank);
                }
                } else{
                    // The economy key is skipped here because it was withdrawn above; other keys
                    // are treated as items, and Material.valueOf throws IllegalArgumentException
                    // when the uppercased key names no Material constant.
                    if(!s.contains("Economy".toLowerCase()) && !p.hasPermission("RaindropQuests.command.ranks.bypass.items")){
                        if(s.contains("potion")){
                            ItemStack item = RankManager.getPotionItemStack(s, str);
                            RaindropQuests.getInstance().settings.ranks.rankManager.removeItem(p, item, clickedRank.costMap.get(s));
                        }else{
                            RaindropQuests.getInstance().settings.ranks.rankManager.removeItem(p, new ItemStack(Material.valueOf(s.toUpperCase())), clickedRank.costMap.get(s));
                        }
                    }
                }
            }
            // The group is granted only after every deduction; saveUser persists the added node,
            // and requireNonNull throws if no LuckPerms provider is registered.
            User user = RaindropQuests.getInstance().settings.ranks.lpm.getLuckPermUser(event.getWhoClicked().getUniqueId());
            InheritanceNode node = InheritanceNode.builder(clickedRank.luckPermGroup.toLowerCase()).value(true).build();
            user.data().add(node);
            Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);

            if (!clickedRank.commands.isEmpty()) {
                for (String s : clickedRank.commands) {
                    // Blank lines are skipped; each remaining command has its placeholders filled
                    // for this player and runs as the console.
                    if (!s.isEmpty() && !s.isBlank()) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),PlaceholderAPI.setPlaceholders(p,s));
                    }
                }
            }
           // Uses the configured "Purchased" text and the "Ranks" Discord entry, after the group
           // and commands have been applied.
           RaindropQuests.getInstance().settings.send.sendMessage(p,
                    RaindropQuests.getInstance().settings.rm.getMessages().get("Purchased"),
                    RaindropQuests.getInstance().settings.rm.getDiscord(),
                    RaindropQuests.getInstance().settings.rm.getLogger(),
                    RaindropQuests.getInstance().settings.rm.getBroadcast(),
                    RaindropQuests.getInstance().settings.rm.getPlayer(),
                    RaindropQuests.getInstance().settings.discords.get("Ranks"));
           return true;
        }
        return false;
    }
}

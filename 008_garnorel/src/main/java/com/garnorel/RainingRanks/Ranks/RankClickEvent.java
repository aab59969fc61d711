/*
 * Handles a click in the rank window for the rank held in clickedRank, which must be set before
 * the call. It acts only when LuckPerms is on, a rank is set, the click is outside the tab bar and
 * the player lacks the group. If the rank-up checks then pass, it charges each cost the player has
 * no bypass permission for, grants and saves the group, and sends the purchase message. It returns
 * true when the click was handled, whether the rank was already owned or was just bought, and
 * false otherwise.
 */
package com.garnorel.RainingRanks.Ranks;

import com.garnorel.RaindropQuests;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.types.InheritanceNode;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class RankClickEvent {


  private RaindropQuests plugin;

  /**
   * This field is public and shared across clicks. It stays set after a click is handled.
   */
  public Rank clickedRank;

  public RankClickEvent(RaindropQuests plugin) {
    this.plugin = plugin;
  }

  public boolean onRankGUIClick(InventoryClickEvent event) {
    if (!plugin.settings.luckPerms) {
      return false;
    }
    if (clickedRank == null) {
      return false;
    }
    //Ignore clicks in the top row of the tabbed GUI
    if (plugin.settings.rainingRanks.guiType.equalsIgnoreCase("Tab") && event.getRawSlot() < 9) {
      return false;
    }
    Player player = (Player) event.getWhoClicked();

    // Ownership is checked against the lowercased luckPermGroup, while the message shows the
    // rankID.
    if (plugin.settings.rainingRanks.lpm.checkPlayerHasGroup(player, clickedRank.luckPermGroup.toLowerCase())) {
      player.sendMessage("You already have " + clickedRank.rankID);
      return true;
    }

    // All charges come after the checks pass, so a failed check returns false without taking
    // anything.
    if (plugin.settings.rainingRanks.rankManager.run_RankUp_Checks(player, clickedRank)) {

      if (plugin.settings.vault) {
        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.economy")) {
          // A rank with no Economy entry withdraws 0.
          int economy = 0;
          if (clickedRank.costMap.get("Economy") != null) {
            economy = clickedRank.costMap.get("Economy");
          }
          plugin.settings.economy.withdrawPlayer(player, economy);
        }
      }

      // take_mcMMO_Levels receives the whole rank, so this flag makes it run at most once even
      // when costMap holds several mcMMO keys.
      boolean mcMMOTaken = false;
      for (String s : clickedRank.costMap.keySet()) {
        String[] str = s.split(":");
        //If the cost is a jobs cost
        //take those jobs levels
        if (str[0].equalsIgnoreCase("JobsReborn")) {
          if (plugin.settings.jobs) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.jobs")) {
              plugin.settings.rainingRanks.rankManager.take_Jobs_Level(player, str[1], clickedRank.costMap.get(s));
            }
          }
          continue;
        }
        if (str[0].equalsIgnoreCase("mcMMO")) {
          if (plugin.settings.mcMMO) {
            if (!mcMMOTaken && !player.hasPermission("RaindropQuests.command.ranks.bypass.mcMMO")) {
              mcMMOTaken = true;
              plugin.settings.rainingRanks.rankManager.take_mcMMO_Levels(player, clickedRank);
            }
          }
          continue;
        }
        // The key is matched against customMoneyName ignoring case. take_Custom_Currency also
        // receives the whole rank and runs once for each matching key.
        if (str[0].equalsIgnoreCase(plugin.settings.customMoneyName)) {
          if (!player.hasPermission("RaindropQuests.command.ranks.bypass.Custom")) {
            plugin.settings.rainingRanks.rankManager.take_Custom_Currency(player, clickedRank);
          }
          continue;
        }
        // Any remaining key without "Economy" is read as a material name. Material.valueOf throws
        // IllegalArgumentException if the key names no material.
        if (!s.contains("Economy")) {
          if (!player.hasPermission("RaindropQuests.command.ranks.bypass.items")) {
            plugin.settings.rainingRanks.rankManager.removeItem(player, Material.valueOf(s.toUpperCase()), clickedRank.costMap.get(s));
          }
        }
      }
      //Actually ranking player up
      User user = plugin.settings.rainingRanks.lpm.getLuckPermUser(event.getWhoClicked().getUniqueId());
      // Grants luckPermGroup, the group the ownership check above looks for. The change is only
      // persisted by the saveUser call.
      InheritanceNode node = InheritanceNode.builder(clickedRank.luckPermGroup.toLowerCase()).value(true).build();
      user.data().add(node);
      LuckPerms api = Bukkit.getServicesManager().getRegistration(LuckPerms.class).getProvider();
      api.getUserManager().saveUser(user);
      //Sending player confirmation
      plugin.settings.send.sendMessage(player, (String) plugin.settings.rm.getMessages().get("Purchased"),
          plugin.settings.rm.getDiscord(), plugin.settings.rm.getLogger(), plugin.settings.rm.getBroadcast(), plugin.settings.rm.getPlayer(), plugin.settings.discords.get("Ranks"));
      // Returning true here also covers the case where a bypass permission skipped every charge.
      return true;
    }
    return false;
  }
}

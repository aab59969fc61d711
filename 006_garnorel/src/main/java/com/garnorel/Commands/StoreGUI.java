/*
 * Implements the "storegui" subcommand: for a permitted player it has the NPC manager create, then
 * open, a store inventory and sends the configured "StoreGUI" message.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;

public class StoreGUI extends SubCommand{
  public RaindropQuests plugin;

  public StoreGUI(RaindropQuests plugin){
    this.plugin = plugin;
  }

  @Override
  public String getName() {
    return "storegui";
  }

  @Override
  public String getDescription() {
    return "Opens the Store GUI";
  }

  @Override
  public String getSyntax() {
    // With a configured prefix of "quests", this yields "/quests storegui".
    return "/" + plugin.settings.prefix + " storegui";
  }

  @Override
  public void perform(Player player, String args[]) {
    // A player without this permission gets nothing, not even a message.
    if (player.hasPermission("RaindropQuests.command.StoreGUI")) {
      plugin.settings.npcManager.createStoreInventory(player);
      plugin.settings.npcManager.openInventory(player);
      plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("StoreGUI"), plugin.settings.cm.getDiscord(), plugin.settings.cm.getLogger(), plugin.settings.cm.getBroadcast(), plugin.settings.cm.getPlayer());
    }
  }
}

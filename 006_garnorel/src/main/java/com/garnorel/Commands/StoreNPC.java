/*
 * Implements the "storenpc" subcommand: for a permitted player it has the NPC manager create a
 * store NPC at the player's location and sends the configured "StoreNPC" message.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;

public class StoreNPC extends SubCommand{
  public RaindropQuests plugin;

  public StoreNPC( RaindropQuests plugin ){
    this.plugin = plugin;
  }

  @Override
  public String getName() {
    return "storenpc";
  }

  @Override
  public String getDescription() {
    return "Spawns a Store NPC - Requires Citizens";
  }

  @Override
  public String getSyntax() {
    return "/" + plugin.settings.prefix + " storenpc";
  }

  @Override
  public void perform(Player player, String args[]) {
    // A player lacking this permission gets no NPC and no feedback.
    if (player.hasPermission("RaindropQuests.command.StoreNPC")){
      // Yaw and pitch go along with x, y and z, so both the player's position and facing are
      // handed over.
      plugin.settings.npcManager.createStoreNPC(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
      plugin.settings.send.sendMessage(player, (String) plugin.settings.cm.getMessages().get("StoreNPC"), plugin.settings.cm.getDiscord(), plugin.settings.cm.getLogger(), plugin.settings.cm.getBroadcast(), plugin.settings.cm.getPlayer());
    }
  }
}

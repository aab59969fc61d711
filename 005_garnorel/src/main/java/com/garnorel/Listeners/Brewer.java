/*
 * Counts brewed potions per player. When mcMMO reports a brew, a task runs 10 ticks later and
 * scans the brewing stand's slots. Each potion or splash potion with meta is mapped to an ID
 * through the potion handler, using its base type, upgraded flag and extended flag. That ID is
 * turned into a name through PotionID or SplashPotionID, and one is added to that player's
 * matching column in the potion table.
 */
package com.garnorel.Listeners;

import com.gmail.nossr50.events.skills.alchemy.McMMOPlayerBrewEvent;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.jetbrains.annotations.NotNull;

public class Brewer implements Listener {

    @EventHandler
    public void mcMMOBrew(@NotNull McMMOPlayerBrewEvent event) {
        // The scan is scheduled 10 server ticks later instead of running inside the event, so it
        // reads the stand's contents as they are at that time.
        Bukkit.getScheduler().runTaskLater(RaindropQuests.getInstance(), () -> {
            BrewerInventory inventory = event.getBrewingStand().getInventory();
            // Every potion slot counts on its own, so three identical potions add three to one
            // column. Items that are neither potions nor splash potions are skipped.
            for (ItemStack i : inventory.getContents()) {
                if (i != null) {
                    if (i.getType().equals(Material.POTION)) {
                        PotionMeta meta = (PotionMeta) i.getItemMeta();
                        if (meta != null) {
                            // The base type name is lower-cased before lookup under the "Potion"
                            // kind, and splash potions use the "Splash" kind.
                            String id = RaindropQuests.getInstance().settings.potionHandler.getPotionID("Potion", String.valueOf(meta.getBasePotionData().getType()).toLowerCase(), meta.getBasePotionData().isUpgraded(), meta.getBasePotionData().isExtended());
                            updatePotionsDatabases(event.getPlayer(),PotionID.getNameByValue(id));
                        } else {
                            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                                RaindropQuests.getInstance().getLogger().info("Potion not found");
                            }
                        }
                    } else if (i.getType().equals(Material.SPLASH_POTION)) {
                        PotionMeta meta = (PotionMeta) i.getItemMeta();
                        if (meta != null) {
                            String id = RaindropQuests.getInstance().settings.potionHandler.getPotionID("Splash", String.valueOf(meta.getBasePotionData().getType()).toLowerCase(), meta.getBasePotionData().isUpgraded(), meta.getBasePotionData().isExtended());
                            updatePotionsDatabases(event.getPlayer(),SplashPotionID.getNameByValue(id));
                        } else {
                            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                                RaindropQuests.getInstance().getLogger().info("Potion not found");
                            }
                        }
                    }
                }
            }
        }, 10);
    }

    /**
     * Reads the count in the potionID column for this player's UUID row, then writes back that
     * value plus one. For example, a stored 4 becomes 5. The read and the write are separate
     * database calls.
     */
    public void updatePotionsDatabases(Player player, String potionID) {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        db2.setIntValue(db2.getPotionTable(), potionID, "uuid", player.getUniqueId().toString(), db2.getIntColumn(db2.getPotionTable(), potionID, "uuid", player.getUniqueId().toString()) + 1);
    }
}

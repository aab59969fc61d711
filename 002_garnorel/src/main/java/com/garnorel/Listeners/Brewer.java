/*
 * Counts potions a player brews through mcMMO alchemy, per player and per potion name. After each
 * brew event it waits briefly, scans the brewing stand and maps each potion or splash potion's
 * base type, upgraded flag and extended flag to a potion ID. It then converts that ID to a name
 * and increments the player's stored count for it through updatePotionsDatabases.
 */
package com.garnorel.Listeners;

import com.gmail.nossr50.events.skills.alchemy.McMMOPlayerBrewEvent;
import com.garnorel.Crafting.PotionID;
import com.garnorel.Crafting.SplashPotionID;
import com.garnorel.Interfaces.DBInterface;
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
    public void mcMMOBrew(@NotNull McMMOPlayerBrewEvent event){
        // Delay so the brewing stand contents reflect the finished brew
        Bukkit.getScheduler().runTaskLater(RaindropQuests.getInstance(), () -> {
            BrewerInventory inventory = event.getBrewingStand().getInventory();

            // Every non-null slot is checked, so a stand holding three finished potions adds three
            // counts; slots of other materials fall through both type checks.
            for (ItemStack i : inventory.getContents()) {
                if (i != null) {
                    if (i.getType().equals(Material.POTION)) {
                        PotionMeta meta = (PotionMeta) i.getItemMeta();
                        if (meta != null) {
                            // The type's enum name is lowercased before lookup, so an upgraded,
                            // non-extended SPEED potion is looked up as ("Potion", "speed", true,
                            // false).
                            String id = RaindropQuests.getInstance().settings.potionHandler.getPotionID("Potion", String.valueOf(meta.getBasePotionData().getType()).toLowerCase(), meta.getBasePotionData().isUpgraded(), meta.getBasePotionData().isExtended());
                            updatePotionsDatabases(event.getPlayer(), PotionID.getNameByValue(id));
                        }else if (RaindropQuests.getInstance().settings.pm.getDebug()){
                            // Missing metadata is logged only when debug is on; otherwise the slot
                            // is skipped without output.
                            RaindropQuests.getInstance().getLogger().info("Potion not found");
                        }
                    } else if (i.getType().equals(Material.SPLASH_POTION)) {
                        PotionMeta meta = (PotionMeta) i.getItemMeta();
                        if (meta != null) {
                            // This takes the same path as regular potions, but with the "Splash"
                            // prefix and names from SplashPotionID.
                            String id = RaindropQuests.getInstance().settings.potionHandler.getPotionID("Splash", String.valueOf(meta.getBasePotionData().getType()).toLowerCase(), meta.getBasePotionData().isUpgraded(), meta.getBasePotionData().isExtended());
                            updatePotionsDatabases(event.getPlayer(), SplashPotionID.getNameByValue(id));                        }
                        else if (RaindropQuests.getInstance().settings.pm.getDebug()){
                            RaindropQuests.getInstance().getLogger().info("Potion not found");
                        }
                    }
                }
            }
        },10);

    }


    /**
     * The increment is two calls, a read and then a write of that value plus one, so a stored 4
     * becomes 5.
     */
    public void updatePotionsDatabases(Player player, String potionID){
        // The database is fetched on every call using the configured type rather than being held
        // in a field.
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        db.setPotionCount(player.getUniqueId().toString(), potionID,
                db.getPotionCount(player.getUniqueId().toString(), potionID)+1);
    }
}

/*
 * Spawns the quest and store NPCs through the Citizens registry and, when a player left-clicks one
 * of them, builds a 54-slot chest GUI and opens it for that player. Every builder writes into the
 * one shared plugin.settings.inv, so an inventory must be created there before any slot is filled;
 * the event-based builders rely on npcClicked to do that, while the Player overloads create it
 * themselves. The quest GUI places one item per configured quest from slot 0, and the store GUI
 * places one item per passive from slot 0. Both put an Info item in slot 49, the middle of the
 * bottom row. Player figures come from settings.db when dbType is "SQLite" and from settings.data
 * otherwise.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import java.util.List;
import java.util.Set;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCLeftClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NPCManager implements Listener {

    /**
     * Gives access to the shared settings (NPCs, names, storage, the current inventory), the misc
     * item builders and the plugin logger.
     */
    public RaindropQuests plugin;

    public NPCManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    /*
        NPC Manager
        This class will manage all the NPCs that are created by the plugin. Used to open inventories when NPCs are clicked.
     */

    public void createQuestNPC(World world, double x, double y, double z, float yaw, float pitch) {
        // Overwrites any earlier questNPC reference in settings, so only the most recently created
        // quest NPC is kept there.
        plugin.settings.questNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, "Quest NPC");
        // Spawns at the given world coordinates, facing the given yaw and pitch.
        plugin.settings.questNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        plugin.settings.questNPC.isProtected();
    }

    public void createStoreNPC(World world, double x, double y, double z, float yaw, float pitch) {
        // Same steps as createQuestNPC, but the reference is stored in settings.storeNPC.
        plugin.settings.storeNPC = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, "Store NPC");
        plugin.settings.storeNPC.spawn(new Location(world, x, y, z, yaw, pitch));
        plugin.settings.storeNPC.isProtected();
    }

    /* Opening the inventory when the NPCs are clicked. */
    @EventHandler
    public void npcClicked(NPCLeftClickEvent e) {
        // Names are compared ignoring case, and the quest name is checked first, so an NPC whose
        // name matches both opens the quest GUI; a name matching neither does nothing.
        if(e.getNPC().getName().equalsIgnoreCase(plugin.settings.questNPCName)) {
            // The inventory has to be created here because createQuestInventory(NPCLeftClickEvent)
            // only fills settings.inv and never creates it.
            plugin.settings.inv = Bukkit.createInventory(null, 54, plugin.settings.questGUIName);
            createQuestInventory(e);
            openInventory(e.getClicker());

        } else if(e.getNPC().getName().equalsIgnoreCase(plugin.settings.storeNPCName)){
            plugin.settings.inv = Bukkit.createInventory(null, 54, plugin.settings.storeGUIName);
            createStoreInventory(e);
            openInventory(e.getClicker());
        }
    }

    /* Creating quest inventory */
    public void createQuestInventory(NPCLeftClickEvent e) {
        createQuestGUI();

        // Any dbType other than "SQLite", compared ignoring case, reads from settings.data instead
        // of settings.db.
        if(plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            if(plugin.settings.vault && plugin.settings.customMoney) {
                // The Money line is added only when both vault and customMoney are set; the cast
                // drops the fraction, so a balance of 12.75 shows as 12.
                plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(e.getClicker()),  plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(e.getClicker().getUniqueId().toString()) , "Quests: " + plugin.settings.db.getQuests(e.getClicker().getUniqueId().toString())));
            } else {
                plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info",  plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(e.getClicker().getUniqueId().toString()) , "Quests: " + plugin.settings.db.getQuests(e.getClicker().getUniqueId().toString())));
            }
        } else {
            if(plugin.settings.vault && plugin.settings.customMoney) {
                plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(e.getClicker()),  plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(e.getClicker().getUniqueId().toString()) , "Quests: " + plugin.settings.data.getQuests(e.getClicker().getUniqueId().toString())));
            } else {
                plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info",  plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(e.getClicker().getUniqueId().toString()) , "Quests: " + plugin.settings.data.getQuests(e.getClicker().getUniqueId().toString())));
            }
        }
    }

    /**
     * Unlike the event overload, this creates the quest inventory itself, but it does not open it;
     * the caller must do that.
     */
    public void createQuestInventory(Player p) {
        plugin.settings.inv = Bukkit.createInventory(null, 54, plugin.settings.questGUIName);
        createQuestGUI();
        if(plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            if(plugin.settings.vault && plugin.settings.customMoney) {
                plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info",  "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(p), plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(p.getUniqueId().toString()) , "Quests: " + plugin.settings.db.getQuests(p.getUniqueId().toString())));
            } else {
                plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info",   plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(p.getUniqueId().toString()) , "Quests: " + plugin.settings.db.getQuests(p.getUniqueId().toString())));
            }
        } else {
            if(plugin.settings.vault && plugin.settings.customMoney) {
                plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info",  "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(p), plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(p.getUniqueId().toString()) , "Quests: " + plugin.settings.data.getQuests(p.getUniqueId().toString())));
            } else {
                plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info",   plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(p.getUniqueId().toString()) , "Quests: " + plugin.settings.data.getQuests(p.getUniqueId().toString())));
            }
        }
    }

    /*
        Creating the inventory. We create a list of all the quests, gather their info, and create an item for each quest.

     */
    private void createQuestGUI() {
        // Slots 0 to 44 are the first five rows, and the bottom row holds the Info item; with 45
        // or more quests no quest is placed at all and only a log line is written, though callers
        // still add the Info item.
        if(plugin.settings.quests.size() < 45) {
            for (int i = 0; i < plugin.settings.quests.size(); i++) {
                    // Quest i goes to slot i, and its button name is turned into a Material
                    // through Material.getMaterial.
                    plugin.settings.inv.setItem(i , plugin.misc.createGuiItem(Material.getMaterial(plugin.settings.quests.get(i).getButton()), plugin.settings.quests.get(i).getTitle(), plugin.settings.quests.get(i).getLore()));
            }
        } else {
            plugin.getLogger().info("Too many quests.");
        }
    }


    /* Creating the store inventory. */
    public void createStoreInventory(NPCLeftClickEvent e) {
        if(plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            // One flag per passive, read in the same order that createInventory walks the passive
            // names.
            int[] i = plugin.settings.db.getPassives(e.getClicker().getUniqueId().toString());
            createInventory(i, plugin.settings.db.getCurrency(e.getClicker().getUniqueId().toString()), plugin.settings.db.getQuests(e.getClicker().getUniqueId().toString()), e.getClicker());
        } else {
            int[] i = plugin.settings.data.getPassives(e.getClicker().getUniqueId().toString());
            createInventory(i, plugin.settings.data.getCurrency(e.getClicker().getUniqueId().toString()), plugin.settings.data.getQuests(e.getClicker().getUniqueId().toString()), e.getClicker());
        }
    }

    /**
     * Creates the store inventory before filling it, and leaves opening it to the caller.
     */
    public void createStoreInventory(Player p) {
        plugin.settings.inv = Bukkit.createInventory(null, 54, plugin.settings.storeGUIName);
        if(plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            int[] i = plugin.settings.db.getPassives(p.getUniqueId().toString());
            createInventory(i, plugin.settings.db.getCurrency(p.getUniqueId().toString()), plugin.settings.db.getQuests(p.getUniqueId().toString()), p);
        } else {
            int[] i = plugin.settings.data.getPassives(p.getUniqueId().toString());
            createInventory(i, plugin.settings.data.getCurrency(p.getUniqueId().toString()), plugin.settings.data.getQuests(p.getUniqueId().toString()), p);
        }
    }


    /* Creating the inventory */
    private void createInventory(int[] i, Integer n, Integer j, Player p) {
        // The set's iteration order decides which slot each passive gets and which flag in i it
        // reads, so that order must match the order of the stored flags.
        Set<String> pass = plugin.settings.passiveNames;
        int k = 0;
        // The flag array i must have at least as many entries as there are passive names, or the
        // index k runs past its end.
        for(String str : pass) {
            List<String> lore = plugin.settings.getPassive(str).getDesc();
            // Flag 1 gives an enchanted item, -1 leaves the slot empty, and any other value gives
            // a plain item; for example, flags {1, 0, -1} fill slot 0 enchanted, slot 1 plain and
            // leave slot 2 empty.
            if(i[k] == 1 ) {
                plugin.settings.inv.setItem(k, plugin.misc.createGuiItemEnchanted(plugin.settings.getPassive(str).getSymbol(), plugin.settings.getPassive(str).getTitle(), lore));
            } else if (i[k] != -1){
                plugin.settings.inv.setItem(k, plugin.misc.createGuiItem(plugin.settings.getPassive(str).getSymbol(), plugin.settings.getPassive(str).getTitle(), lore));
            }
            k++;
        }

        if(plugin.settings.vault && plugin.settings.customMoney) {
            // The currency n and the quest count j are shown as they are; the Vault balance is
            // truncated to an int.
            plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol, "Info", "Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(p), plugin.settings.customMoneyName + ": " + n.toString() , "Quests: " + j.toString()));
        } else {
            plugin.settings.inv.setItem(49 , plugin.misc.createGuiItem(plugin.settings.info_symbol , "Info", plugin.settings.customMoneyName + ": " + n.toString() , "Quests: " + j.toString()));
        }
    }

    public void openInventory(final HumanEntity ent) {
        // Opens whatever settings.inv holds at that moment, so it must be called straight after
        // the matching builder.
        ent.openInventory(plugin.settings.inv);
    }

}

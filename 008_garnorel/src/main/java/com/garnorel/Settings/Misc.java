/*
 * Shared helpers for the plugin. They read which passives a player has active from either the
 * SQLite store (settings.db) or the MySQL store (settings.data), save and load block data through
 * whichever store dbType selects, cancel scheduled tasks and parse config lists. They also build
 * GUI ItemStacks with '&' colour codes and hidden flags, put player placeholders into messages,
 * detect plugin-tagged items by a persistent "ID" key and tell players they lack funds. The state
 * they read and write lives on plugin.settings; Misc itself holds only the plugin reference.
 */
package com.garnorel.Settings;

import com.garnorel.RaindropQuests;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitTask;

public class Misc {
    RaindropQuests plugin;
    public Misc(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    /**
     * Queries the SQLite store once per passive and adds that passive's display title from
     * settings.passives only when the stored status is exactly 1; any other value, such as 0 or 2,
     * leaves it out. The 14 checks run in a fixed order, so titles come back in that order. The
     * status key and the title key are separate literals, and each must match its own store.
     */
    public ArrayList<String> getActivePassivesSQLite(Player p) {
        ArrayList<String> temp = new ArrayList<>();
        if (plugin.settings.db.getPassiveStatus(p, "wood_passive") == 1) {
            temp.add(plugin.settings.passives.get("Wood_Passive").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Iron_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Iron_Passive").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Gold_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Gold_Passive").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Diamond_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Diamond_Passive").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Nether_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Nether_Passive").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Bonus_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Bonus_Passive").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Potion_Return") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Return").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Potion_Extend") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Extend").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Potion_Strength") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Strength").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Superheat") == 1) {
            temp.add(plugin.settings.passives.get("Superheat").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "Transmogrification") == 1) {
            temp.add(plugin.settings.passives.get("Transmogrification").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "CraftNetherTools") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherTools").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "CraftNetherWeapons") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherWeapons").getTitle());
        }
        if (plugin.settings.db.getPassiveStatus(p, "CraftNetherArmor") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherArmor").getTitle());
        }
        return temp;
    }
    /**
     * Runs the same 14 checks in the same order as the SQLite version, but reads each status from
     * the MySQL store in settings.data.
     */
    public ArrayList<String> getActivePassivesMySQL(Player p) {
        ArrayList<String> temp = new ArrayList<>();
        if (plugin.settings.data.getPassiveStatus(p, "wood_passive") == 1) {
            temp.add(plugin.settings.passives.get("Wood_Passive").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Iron_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Iron_Passive").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Gold_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Gold_Passive").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Diamond_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Diamond_Passive").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Nether_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Nether_Passive").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Bonus_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Bonus_Passive").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Potion_Return") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Return").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Potion_Extend") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Extend").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Potion_Strength") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Strength").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Superheat") == 1) {
            temp.add(plugin.settings.passives.get("Superheat").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "Transmogrification") == 1) {
            temp.add(plugin.settings.passives.get("Transmogrification").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "CraftNetherTools") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherTools").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "CraftNetherWeapons") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherWeapons").getTitle());
        }
        if (plugin.settings.data.getPassiveStatus(p, "CraftNetherArmor") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherArmor").getTitle());
        }
        return temp;
    }

    public void saveBlocks() {
        // Any dbType other than "SQLite", compared ignoring case, routes to the MySQL store; the
        // in-memory blocks go through blockHandler.convertBlockData before writing.
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            plugin.settings.db.updateBlockData(plugin.settings.blockHandler.convertBlockData(plugin.settings.blocks));
        } else {
            plugin.settings.data.updateBlockData(plugin.settings.blockHandler.convertBlockData(plugin.settings.blocks));
        }
    }

    public void loadBlocks() {
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            // Replaces the whole in-memory blocks collection with what the store returns, and
            // anything held before is dropped.
            plugin.settings.blocks = plugin.settings.db.getBlockData();
        } else {
            plugin.settings.blocks = plugin.settings.data.getBlockData();
        }
    }

    public void stopThread(Integer id) {
        // Scans every pending scheduler task and cancels each one whose id matches; if none match,
        // nothing happens.
        for (BukkitTask t : Bukkit.getScheduler().getPendingTasks()) {
            if (t.getTaskId() == id) {
                t.cancel();
            }
        }
    }



    /**
     * Reads the 18 passive columns in a fixed order, so callers must index the array by position:
     * 0 is wood_passive, 13 is craftnetherarmor and 17 is transmutation. The row must have every
     * one of these columns, or getInt throws SQLException.
     */
    public int[] getInts(ResultSet rs) throws SQLException {
        int[] i = new int[] {
            rs.getInt("wood_passive"),
            rs.getInt("iron_passive"),
            rs.getInt("gold_passive"),
            rs.getInt("diamond_passive"),
            rs.getInt("nether_passive"),
            rs.getInt("bonus_passive"),
            rs.getInt("potion_return"),
            rs.getInt("potion_extend"),
            rs.getInt("potion_strength"),
            rs.getInt("superheat"),
            rs.getInt("transmogrification"),
            rs.getInt("craftnethertools"),
            rs.getInt("craftnetherweapons"),
            rs.getInt("craftnetherarmor"),
            rs.getInt("condense"),
            rs.getInt("expedire"),
            rs.getInt("mixologist"),
            rs.getInt("transmutation")
        };
        return i;
    }

    // Pairs names with numbers by their order in the list; returns null if the counts differ.
    public TreeMap<String, Integer> convertToMap(List<String> list) {
        List<String> temp = new ArrayList<>();
        List<Integer> ints = new ArrayList<>();
        TreeMap<String, Integer> send = new TreeMap<>();
        // Names and numbers are collected into separate lists, so their positions relative to each
        // other don't matter: ["Stone","5","Dirt","3"] and ["Stone","Dirt","5","3"] both give
        // Stone=5 and Dirt=3. A value like "5.0" fails isNumeric and counts as a name.
        for (String s: list) {
            if (isNumeric(s)) {
                ints.add(Integer.parseInt(s));
            } else {
                temp.add(s);
            }
        }
        if (temp.size() != ints.size()) {
            plugin.getLogger().warning("Config files not set correctly. See examples.");
            return null;
        } else {
            for (int i = 0; i < temp.size(); i++) {
                // TreeMap keeps keys sorted by name, so iteration yields Dirt before Stone, and a
                // name that appears twice keeps only its later number.
                send.put(temp.get(i), ints.get(i));
            }
        }
        return send;
    }

    public boolean isNumeric(String s) {
        if (s == null) return false;
        // Follows Integer.parseInt, so "+7" and "-3" count as numeric, while " 7", "" and
        // "3000000000", which is beyond int range, do not.
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Produces a single item whose name and lore have '&' codes translated and whose enchantments
     * and attributes are hidden from the tooltip.
     */
    public ItemStack createGuiItem(Material material, String name, String...lore) {
        ItemStack item = getItemGUI(material, name, lore);
        return item;
    }

    private ItemStack getItemGUI(Material material, String name, String[] lore) {
        ItemStack item = getItemStack(material, name, lore);
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
        return item;
    }


    private static ItemStack getItemStack(Material material, String name, String[] lore) {
        final ItemStack item = new ItemStack(material, 1);
        final ItemMeta meta = item.getItemMeta();
        // A null name leaves the item's default name; an empty lore array gives an empty lore.
        if (name != null) {
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        }
        List<String> newLore = new ArrayList<>();
        for (String loreLine: lore) {
            newLore.add(ChatColor.translateAlternateColorCodes('&', loreLine));
        }
        meta.setLore(newLore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack getItemGuiEnchanted(Material material, String name, String[] lore) {
        ItemStack item = getItemStack(material, name, lore);
        // addUnsafeEnchantment skips the check that the enchantment suits the material, so any
        // item can carry it; with the enchantment hidden, only the glint stays visible.
        item.addUnsafeEnchantment(Enchantment.LURE, 1);
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack createGuiItemEnchanted(Material material, String name, List<String> lore) {
        // Appends "Purchased" to the caller's own list, so the list must be modifiable, keeps the
        // extra entry after the call, and shows it as the bottom lore line.
        lore.add("Purchased");
        ItemStack item = getItemGuiEnchanted(material, name, ListToString(lore));
        return item;
    }

    public String[] ListToString(List<String> list) {
        String[] temp = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            temp[i] = list.get(i);
        }
        return temp;
    }

    public String getPlayerForMessage(String message, Player player) {
        // With PlaceholderAPI on, every placeholder it knows is expanded; without it, only
        // %player_name% is replaced, by the player's name.
        if (plugin.settings.placeHolderAPI)
            return PlaceholderAPI.setPlaceholders(player, message);
        else
            return message.replace("%player_name%", player.getName());
    }

    public String translateText(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public List<String> translateTextList(List<String> text) {
        List<String> temp = new ArrayList<>();
        for (String s : text) {
            temp.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return temp;
    }

    public boolean checkIfCustomItem(ItemStack item) {
        // Returns true only when the item's persistent data holds a STRING under this plugin's
        // "ID" key; a null item or null meta gives false.
        if (item != null)
            if (item.getItemMeta() != null)
                if (item.getItemMeta().getPersistentDataContainer() != null)
                    return item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING);
        return false;
    }

    public void sendBalanceMessage(Player entity) {
        // The wording depends on which currencies are on: Vault alone, Vault plus the custom
        // currency, or the custom currency alone; with neither on, no message is sent.
        if (plugin.settings.vault) {
            if (!plugin.settings.customMoney)
                entity.sendMessage("You do not have the required money.");
            else
                entity.sendMessage("You do not have the required money or " + plugin.settings.customMoneyName.toLowerCase() + ".");
        } else if (plugin.settings.customMoney) {
            entity.sendMessage("You do not have the required " + plugin.settings.customMoneyName.toLowerCase() + ".");
        }
    }
}

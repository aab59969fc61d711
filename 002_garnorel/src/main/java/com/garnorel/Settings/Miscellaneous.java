package com.garnorel.Settings;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Miscellaneous methods class.
 */
public class Miscellaneous {
    /**
     * Gives access to settings, the database back ends, the logger and the plugin's namespace for
     * item keys.
     */
    private final RaindropQuests plugin;

    public Miscellaneous(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns a list of the active passives for the provided player.
     * @param player The player to check.
     * @return An ArrayList<String> of the active passives for the player.
     */
    public ArrayList<String> getActivePassivesSQLite (Player player) {
        ArrayList<String> temp = new ArrayList<>();
        if (plugin.settings.db.getPassiveStatus(player, "wood_passive") == 1)
            temp.add(plugin.settings.passives.get("Wood_Passive").title());
        if (plugin.settings.db.getPassiveStatus(player, "Iron_Passive") == 1)
            temp.add(plugin.settings.passives.get("Iron_Passive").title());
        if (plugin.settings.db.getPassiveStatus(player, "Gold_Passive") == 1)
            temp.add(plugin.settings.passives.get("Gold_Passive").title());
        if (plugin.settings.db.getPassiveStatus(player, "Diamond_Passive") == 1)
            temp.add(plugin.settings.passives.get("Diamond_Passive").title());
        if (plugin.settings.db.getPassiveStatus(player, "Nether_Passive") == 1)
            temp.add(plugin.settings.passives.get("Nether_Passive").title());
        if (plugin.settings.db.getPassiveStatus(player, "Bonus_Passive") == 1)
            temp.add(plugin.settings.passives.get("Bonus_Passive").title());
        if (plugin.settings.db.getPassiveStatus(player, "Potion_Return") == 1)
            temp.add(plugin.settings.passives.get("Potion_Return").title());
        if (plugin.settings.db.getPassiveStatus(player, "Potion_Extend") == 1)
            temp.add(plugin.settings.passives.get("Potion_Extend").title());
        if (plugin.settings.db.getPassiveStatus(player, "Potion_Strength") == 1)
            temp.add(plugin.settings.passives.get("Potion_Strength").title());
        if (plugin.settings.db.getPassiveStatus(player, "Superheat") == 1)
            temp.add(plugin.settings.passives.get("Superheat").title());
        if (plugin.settings.db.getPassiveStatus(player, "Transmogrification") == 1)
            temp.add(plugin.settings.passives.get("Transmogrification").title());
        if (plugin.settings.db.getPassiveStatus(player, "CraftNetherTools") == 1)
            temp.add(plugin.settings.passives.get("CraftNetherTools").title());
        if (plugin.settings.db.getPassiveStatus(player, "CraftNetherWeapons") == 1)
            temp.add(plugin.settings.passives.get("CraftNetherWeapons").title());
        if (plugin.settings.db.getPassiveStatus(player, "CraftNetherArmor") == 1)
            temp.add(plugin.settings.passives.get("CraftNetherArmor").title());

        return temp;

    }

    /**
     * Setups a prepared statement for any database type.
     * @param player The player.
     * @param currency The amount of currency the player has.
     * @param quests The number of quests the player has completed.
     * @param wood_passive The wood passive status of the player.
     * @param iron_passive The iron passive status of the player.
     * @param gold_passive The gold passive status of the player.
     * @param diamond_passive The diamond passive status of the player.
     * @param nether_passive The nether passive status of the player.
     * @param bonus_passive The bonus passive status of the player.
     * @param potion_return The potion return passive status of the player.
     * @param potion_extend The potion extend passive status of the player.
     * @param potion_strength The potion strength passive status of the player.
     * @param superheat The superheat passive status of the player.
     * @param transmog The transmog passive status of the player.
     * @param CraftNetherTools The craft nether tools passive status of the player.
     * @param CraftNetherWeapons The craft nether weapons passive status of the player.
     * @param CraftNetherArmor The craft nether armor passive status of the player.
     * @param condense The condense passive status of the player.
     * @param expedire The expedire passive status of the player.
     * @param mixologist The mixologist passive status of the player.
     * @param transmutation The transmutation passive status of the player.
     * @param crystallize The crystallize passive status of the player.
     * @param passive19 The passive19 passive status of the player.
     * @param ps The prepared statement.
     * @throws SQLException If the prepared statement fails.
     */
    @SuppressWarnings("unused")
    public void setupPreparedStatement(Player player, Integer currency, Integer quests, Integer wood_passive,
                                        Integer iron_passive, Integer gold_passive, Integer diamond_passive,
                                        Integer nether_passive, Integer bonus_passive, Integer potion_return,
                                        Integer potion_extend, Integer potion_strength, Integer superheat,
                                        Integer transmog, Integer CraftNetherTools, Integer CraftNetherWeapons,
                                        Integer CraftNetherArmor, Integer condense, Integer expedire, Integer mixologist,
                                        Integer transmutation, Integer crystallize, Integer passive19, PreparedStatement ps) throws SQLException {
        ps.setString(1, player.getUniqueId().toString());
        // The name is stored lowercased, so name lookups against this column must lowercase too.
        ps.setString(2, player.getName().toLowerCase());
        ps.setInt(3, currency);
        ps.setInt(4, quests);
        ps.setInt(5, wood_passive);
        ps.setInt(6, iron_passive);
        ps.setInt(7, gold_passive);
        ps.setInt(8, diamond_passive);
        ps.setInt(9, nether_passive);
        ps.setInt(10, bonus_passive);
        ps.setInt(11, potion_return);
        ps.setInt(12, potion_extend);
        ps.setInt(13, potion_strength);
        ps.setInt(14, superheat);
        ps.setInt(15, transmog);
        ps.setInt(16, CraftNetherTools);
        ps.setInt(17, CraftNetherWeapons);
        ps.setInt(18, CraftNetherArmor);
        ps.setInt(19, condense);
        ps.setInt(20, expedire);
        ps.setInt(21, mixologist);
        ps.setInt(22, transmutation);
        ps.setInt(23, crystallize);
        ps.setInt(24, passive19);
    }

    /**
     * Gets the prepared statement for the quests table.
     * This method is used to make the prepared statement for the quests table.
     * @param conn The connection to the database.
     * @param statement The statement to be created.
     * @param plugin The plugin instance.
     * @return The prepared statement.
     * @throws SQLException If the prepared statement fails.
     */
    public PreparedStatement getPreparedStatementQuest(Connection conn, String statement, RaindropQuests plugin) throws SQLException {
        StringBuilder statementBuilder = new StringBuilder(statement);
        for (int i = 0; i<plugin.settings.numberOfQuests-1; i++) {
            statementBuilder.append(plugin.settings.quests.get(i).getName()).append(",");
        }
        statement = statementBuilder.toString();
        statement = statement + plugin.settings.quests.get(plugin.settings.numberOfQuests-1).getName() + ") VALUES(?,?,";
        // Adds one "?," for every quest but the last; the closing "?)" below covers the last
        // quest.
        statement = statement + "?,".repeat(Math.max(0, plugin.settings.numberOfQuests - 1));
        statement = statement + "?)";
        PreparedStatement ps = conn.prepareStatement(statement);
        return ps;
    }

    /**
     * Returns the database for the given type: SQLite, otherwise MySQL.
     * @param type The type of database to be returned.
     * @return The database.
     */
    public DBInterface getDatabase(String type) {
        if (type.equalsIgnoreCase("SQLite")) {
            return plugin.settings.db;
        } else {
            return plugin.settings.data; // MySQL
        }
    }

    /**
     * Returns a list of the current active passives for this player.
     * @param player the player's passives we are looking up.
     * @return the list of active passives for this player.
     */

    public ArrayList<String> getActivePassivesMySQL (Player player) {
        ArrayList<String> temp = new ArrayList<>();
        if (plugin.settings.data.getPassiveStatus(player, "wood_passive") == 1)
            temp.add(plugin.settings.passives.get("Wood_Passive").title());
        if (plugin.settings.data.getPassiveStatus(player, "Iron_Passive") == 1)
            temp.add(plugin.settings.passives.get("Iron_Passive").title());
        if (plugin.settings.data.getPassiveStatus(player, "Gold_Passive") == 1)
            temp.add(plugin.settings.passives.get("Gold_Passive").title());
        if (plugin.settings.data.getPassiveStatus(player, "Diamond_Passive") == 1)
            temp.add(plugin.settings.passives.get("Diamond_Passive").title());
        if (plugin.settings.data.getPassiveStatus(player, "Nether_Passive") == 1)
            temp.add(plugin.settings.passives.get("Nether_Passive").title());
        if (plugin.settings.data.getPassiveStatus(player, "Bonus_Passive") == 1)
            temp.add(plugin.settings.passives.get("Bonus_Passive").title());
        if (plugin.settings.data.getPassiveStatus(player, "Potion_Return") == 1)
            temp.add(plugin.settings.passives.get("Potion_Return").title());
        if (plugin.settings.data.getPassiveStatus(player, "Potion_Extend") == 1)
            temp.add(plugin.settings.passives.get("Potion_Extend").title());
        if (plugin.settings.data.getPassiveStatus(player, "Potion_Strength") == 1)
            temp.add(plugin.settings.passives.get("Potion_Strength").title());
        if (plugin.settings.data.getPassiveStatus(player, "Superheat") == 1)
            temp.add(plugin.settings.passives.get("Superheat").title());
        if (plugin.settings.data.getPassiveStatus(player, "Transmogrification") == 1)
            temp.add(plugin.settings.passives.get("Transmogrification").title());
        if (plugin.settings.data.getPassiveStatus(player, "CraftNetherTools") == 1)
            temp.add(plugin.settings.passives.get("CraftNetherTools").title());
        if (plugin.settings.data.getPassiveStatus(player, "CraftNetherWeapons") == 1)
            temp.add(plugin.settings.passives.get("CraftNetherWeapons").title());
        if (plugin.settings.data.getPassiveStatus(player, "CraftNetherArmor") == 1)
            temp.add(plugin.settings.passives.get("CraftNetherArmor").title());

        return temp;

    }

    /**
     * Saves block data.
     * This method is used to save block data.
     */
    public void saveBlocks() {
        // Uses the configured back end, so blocks saved under one dbType are not visible after
        // switching to the other.
        DBInterface db = plugin.misc.getDatabase(plugin.settings.dbType);
        db.updateBlockData(plugin.settings.blockHandler.convertBlockData(plugin.settings.blocks));
    }

    /**
     * Loads block data.
     * This method is used to load block data.
     */
    public void loadBlocks() {
        DBInterface db = plugin.misc.getDatabase(plugin.settings.dbType);
        // Replaces the in-memory block collection wholesale with what the database returns.
        plugin.settings.blocks = db.getBlockData();
    }

    /**
     * Converts a list of strings to a tree map.
     * @param list The list of strings to be converted.
     * @return The tree map.
     */
    public TreeMap<String, Integer> convertToMap(List<String> list) {
        if(list.isEmpty()) {
            return null;
        }
        // Linked lists keep the original order within each group, which the positional pairing
        // below depends on.
        List<String> temp = new LinkedList<>();
        List<Integer> ints = new LinkedList<>();
        TreeMap<String, Integer> send = new TreeMap<>();
        for (String s:list) {
            if (isNumeric(s)) {
                ints.add(Integer.parseInt(s));
            } else {
                temp.add(s);
            }
        }
        if (temp.size() != ints.size()) {
            plugin.getLogger().warning("Config files not set correctly. See examples.");
            return null;
        }
        for (int i = 0; i < temp.size(); i++) {
            send.put(temp.get(i), ints.get(i));
        }
        return send;
    }

    /**
     * Converts a list of strings to a tree map.
     * @param list The list of strings to be converted.
     * @return The tree map.
     */
    public TreeMap<String, String> convertToStringMap(List<String> list) {
        if(list.isEmpty()) {
            return null;
        }
        TreeMap<Integer, String> key = new TreeMap<>();
        TreeMap<Integer, String> value = new TreeMap<>();
        TreeMap<String, String> send = new TreeMap<>();
        int j = 0, keyIndex = 0, valueIndex = 0;
        for (String s:list) {
            if(j%2==0) {
                key.put(keyIndex, s);
                keyIndex++;
            } else {
                value.put(valueIndex, s);
                valueIndex++;
            }
            j++;
        }
        if (key.size() != value.size()) {
            plugin.getLogger().warning("Config files not set correctly. See examples.");
            return null;
        }
        for (int i = 0; i < key.size(); i++) {
            send.put(key.get(i), value.get(i));
        }
        return send;
    }

    /**
     * Checks if a string is a number.
     * @param string The string to be checked.
     * @return True if the string is a number, false otherwise.
     */
    public boolean isNumeric(String string){
        if(string == null){
            return false;
        }
        try{
            Integer.parseInt(string);
            return true;
        }catch(NumberFormatException e){
            return false;
        }
    }

    /**
     * Builds a one-item display stack with colour-translated name and lore, and with attributes
     * and enchantments hidden.
     */
    public ItemStack createGuiItem(Material material, String name, String... lore) {
        return getItemGUI(material, name, lore);
    }

    private ItemStack getItemGUI(Material material, String name, String[] lore) {
        ItemStack item = getItemStack(material, name, lore);
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * A null name leaves the default display name; lore must be non-null, although it may be
     * empty.
     */
    private static ItemStack getItemStack(Material material, String name, String[] lore) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();

        //Set the name of the item
        if (name != null) {
            // Applies '&' colour codes to the display name.
            assert meta != null;
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        }

        //Set the lore of the item
        List<String> newLore = new ArrayList<>();
        for (String str : lore) {
            newLore.add(ChatColor.translateAlternateColorCodes('&', str));
        }

        assert meta != null;
        meta.setLore(newLore);
        // Hides attribute tooltips so GUI items show only their name and lore.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);

        return item;
    }

    private ItemStack getItemGuiEnchanted(Material material, String name, String[] lore) {
        ItemStack item = getItemStack(material, name, lore);
        // The enchantment only adds the glint; HIDE_ENCHANTS below hides its tooltip line.
        // addUnsafeEnchantment skips the applicability check that would otherwise apply for this
        // material.
        item.addUnsafeEnchantment(Enchantment.LURE, 1);
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Appends "Purchased" to the caller's list itself, so the list must be mutable. Each call on
     * the same list adds the line again.
     */
    public ItemStack createGUIItemEnchanted(Material material, String name, List<String> lore) {
        lore.add("Purchased");
        return getItemGuiEnchanted(material, name, ListToString(lore));
    }

    /**
     * Copies the list into an array in list order, ready for the varargs lore parameter.
     */
    public String[] ListToString(List<String> list){
        String[] temp = new String[list.size()];
        for(int i = 0; i < list.size(); i++){
            temp[i] = list.get(i);
        }
        return temp;
    }

    /**
     * A function to make sure the %player_name% is replaced by the player name.
     * Also checks to see if PlaceHolderAPI is in use and replaces it if it is.
     * @param message The message to be checked.
     * @param player The player to be replaced.
     * @return The message with the player name replaced.
     */
    public String getPlayerForMessage(String message, Player player) {
        if(plugin.settings.placeHolderAPI) {
            return PlaceholderAPI.setPlaceholders(player, message);
        }
        return message.replace("%player_name%", player.getName());
    }

    /**
     * A function to translate the provided String to displayable text with &
     * @param message The message to be translated
     * @return The translated text.
     */
    public String translateText(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * A function to strip text.
     * @param message The message to be stripped.
     * @return The stripped text.
     */
    public String stripColors(String message) {
        // Strips colour codes that are already in section-sign form. Untranslated '&' codes pass
        // through unchanged.
        return ChatColor.stripColor(message);
    }

    /**
     * A function to translate the provided List to displayable text with &'s
     * @param message The message list to be translated
     * @return The translated text.
     */
    @Deprecated()
    public List<String> translateTextList(List<String> message) {
        List<String> temp = new ArrayList<>();
        for (String s:message) {
            temp.add(ChatColor.translateAlternateColorCodes('&',s));
        }
        return temp;
    }

    /**
     * A function to check if the provided item is a custom item.
     * @param item The item to be checked.
     * @return True if the item is a custom item, false otherwise.
     */
    public boolean checkIfCustomItem (ItemStack item) {
        if(item != null) {
            if(item.getItemMeta() != null) {
                if(item.getItemMeta().getPersistentDataContainer() != null) {
                    // The key is namespaced to this plugin, so an "ID" tag written by another
                    // plugin does not match.
                    return item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING);
                }
            }
        }
        return false;
    }

    /**
     * A function to send the player a message that their balance is not enough.
     * @param player The player to be messaged.
     */
    public void sendBalanceMessage(Player player) {
        if(plugin.settings.vault && !plugin.settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required money.").create();
            player.spigot().sendMessage(component);
        } else if(plugin.settings.vault && plugin.settings.customMoney) {
            // The custom currency name is lowercased to fit mid-sentence.
            BaseComponent[] component = new ComponentBuilder("You do not have the required money or ").append(plugin.settings.customMoneyName.toLowerCase()).append(".").create();
            player.spigot().sendMessage(component);
        } else if(!plugin.settings.vault && plugin.settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required ").append(plugin.settings.customMoneyName.toLowerCase()).append(".").create();
            player.spigot().sendMessage(component);
        }
    }
}

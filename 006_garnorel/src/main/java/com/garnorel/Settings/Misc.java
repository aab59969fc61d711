/*
 * Collects helper routines that all work through plugin.settings. It lists the titles of a
 * player's enabled passives from either the SQLite store (settings.db) or the other store
 * (settings.data), and copies block data between settings.blocks and whichever store
 * settings.dbType names. It starts one Furnace per solar furnace block and later cancels them by
 * task id, so loadFurnaceThreads must run before stopFurnaceThreads has anything to stop. It also
 * turns paired name/number config lists into sorted maps, builds menu ItemStacks with
 * colour-translated text, fills player placeholders into messages and tells a player which
 * currency they lack.
 */
package com.garnorel.Settings;

import com.garnorel.Block.Block;
import com.garnorel.RaindropQuests;
import com.garnorel.Thread.Furnace;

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
    public Misc(RaindropQuests plugin){
        this.plugin = plugin;
    }

    /**
     * Asks settings.db for each of fourteen passives in a fixed order and appends that passive's
     * title when the status is exactly 1; any other status leaves it out, so the list keeps this
     * order and may be empty. Each key checked here must also exist in settings.passives, or the
     * getTitle call on the missing entry throws.
     */
    public ArrayList<String> getActivePassivesSQLite(Player p) {
        ArrayList<String> temp = new ArrayList<>();
        if(plugin.settings.db.getPassiveStatus(p,"wood_passive") == 1) {
            temp.add(plugin.settings.passives.get("Wood_Passive").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Iron_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Iron_Passive").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Gold_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Gold_Passive").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Diamond_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Diamond_Passive").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Nether_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Nether_Passive").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Bonus_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Bonus_Passive").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Potion_Return") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Return").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Potion_Extend") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Extend").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Potion_Strength") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Strength").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Superheat") == 1) {
            temp.add(plugin.settings.passives.get("Superheat").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"Transmogrification") == 1) {
            temp.add(plugin.settings.passives.get("Transmogrification").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"CraftNetherTools") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherTools").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"CraftNetherWeapons") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherWeapons").getTitle());
        }
        if(plugin.settings.db.getPassiveStatus(p,"CraftNetherArmor") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherArmor").getTitle());
        }
        return temp;
    }
    /**
     * Same fourteen checks and order as getActivePassivesSQLite, but the statuses come from
     * settings.data instead of settings.db.
     */
    public ArrayList<String> getActivePassivesMySQL(Player p) {
        ArrayList<String> temp = new ArrayList<>();
        if(plugin.settings.data.getPassiveStatus(p,"wood_passive") == 1) {
            temp.add(plugin.settings.passives.get("Wood_Passive").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Iron_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Iron_Passive").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Gold_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Gold_Passive").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Diamond_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Diamond_Passive").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Nether_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Nether_Passive").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Bonus_Passive") == 1) {
            temp.add(plugin.settings.passives.get("Bonus_Passive").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Potion_Return") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Return").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Potion_Extend") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Extend").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Potion_Strength") == 1) {
            temp.add(plugin.settings.passives.get("Potion_Strength").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Superheat") == 1) {
            temp.add(plugin.settings.passives.get("Superheat").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"Transmogrification") == 1) {
            temp.add(plugin.settings.passives.get("Transmogrification").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"CraftNetherTools") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherTools").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"CraftNetherWeapons") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherWeapons").getTitle());
        }
        if(plugin.settings.data.getPassiveStatus(p,"CraftNetherArmor") == 1) {
            temp.add(plugin.settings.passives.get("CraftNetherArmor").getTitle());
        }
        return temp;
    }
    // Updates the database with the current blocks in the plugin
    public void saveBlocks() {
        // The comparison ignores case, so "sqlite" also selects settings.db; every other value,
        // including a misspelling, falls through to settings.data.
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            plugin.settings.db.updateBlockData(plugin.settings.blockHandler.convertBlockData(plugin.settings.blocks));
        } else {
            plugin.settings.data.updateBlockData(plugin.settings.blockHandler.convertBlockData(plugin.settings.blocks));
        }
    }
    // Loads the blocks from the database
    public void loadBlocks(){
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            // Replaces the whole list reference, so a list fetched from settings.blocks before
            // this call still holds the old blocks.
            plugin.settings.blocks = plugin.settings.db.getBlockData();
        } else {
            plugin.settings.blocks = plugin.settings.data.getBlockData();
        }
    }
    // Loads Solar Furnaces from current blocks
    public ArrayList<Block> loadSolarFurnaces(ArrayList<Block> blocks) {
        // Builds a new list and keeps the input's order; the input list itself is left unchanged.
        // The id match ignores case, so "SolarFurnace1" is kept too.
        ArrayList<Block> temp = new ArrayList<>();
        for(Block b : blocks){
            if(b.getId().equalsIgnoreCase("solarfurnace1")){
                temp.add(b);
            }
        }
        return temp;
    }

    /**
     * Creates one Furnace for each block in settings.solarFurnaces, hands it the block through
     * run, and records it in settings.furnaceThreads so stopFurnaceThreads can find its taskId
     * later.
     */
    public void loadFurnaceThreads(){
        for(Block b : plugin.settings.solarFurnaces){
            Furnace f = new Furnace(plugin);
            f.run(b);
            plugin.settings.furnaceThreads.add(f);
        }
    }

    public void stopFurnaceThreads(){
        for(Furnace f : plugin.settings.furnaceThreads){
            stopThread(f.taskId);
        }
    }

    /**
     * Scans the scheduler's pending tasks and cancels each one whose id matches. The Integer is
     * unboxed for the comparison, so a null id throws NullPointerException, and an id with no
     * pending task cancels nothing.
     */
    public void stopThread(Integer id){
        for(BukkitTask t : Bukkit.getScheduler().getPendingTasks()){
            if(t.getTaskId() == id){
                t.cancel();
            }
        }
    }

    // Reads every passive status column of the current row
    public int[] getInts(ResultSet rs) throws SQLException {
        // Callers read values by position, so the order here is the contract: index 0 is
        // wood_passive and index 17 is transmutation. The ResultSet must already be on a row, and
        // any missing column raises SQLException.
        int[] i = new int[]{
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
    /**
     * Numbers and names are paired by their position within each group, not by adjacency. For
     * example, ["diamond","5","iron","3"] gives names [diamond, iron] and numbers [5, 3], so the
     * result is {diamond=5, iron=3}; ["a","b","1","2"] gives {a=1, b=2} as well. A repeated name
     * keeps its last number, and the TreeMap sorts the keys alphabetically.
     */
    public TreeMap<String, Integer> convertToMap(List<String> list){
        List<String> temp = new ArrayList<>();
        List<Integer> ints = new ArrayList<>();
        TreeMap<String, Integer> send = new TreeMap<>();
        for(String s : list){
            if(isNumeric(s)){
                ints.add(Integer.parseInt(s));
            }else{
                temp.add(s);
            }
        }
        // Unequal counts, such as ["iron","3","gold"], log a warning and return null instead of a
        // map, so callers must handle null.
        if(temp.size() != ints.size()){
            plugin.getLogger().warning("Config files not set correctly. See examples.");
            return null;
        }
        for(int i = 0; i < temp.size(); i++){
            send.put(temp.get(i), ints.get(i));
        }
        return send;
    }
    /**
     * Follows Integer.parseInt, so "-4" and "+4" count as numeric, while "1.5", "" and values
     * outside the int range do not.
     */
    public boolean isNumeric(String s){
        if (s == null) {
            return false;
        }
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
    public ItemStack createGuiItem(Material material, String name, String... lore) {
        return getItemGUI(material, name, lore);
    }
    /**
     * Adds HIDE_ENCHANTS on top of the HIDE_ATTRIBUTES that getItemStack already set. getItemMeta
     * hands back a copy, so the change only sticks once setItemMeta writes it back.
     */
    private ItemStack getItemGUI(Material material, String name, String[] lore) {
        ItemStack item = getItemStack(material, name, lore);
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
        return item;
    }
    /**
     * Builds a single item. A null name leaves the material's default name, and every lore line
     * has its & colour codes translated; an empty lore array still sets an empty lore list. A null
     * lore array throws on the loop.
     */
    private static ItemStack getItemStack(Material material, String name, String[] lore) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        if (name != null) {
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        }
        List<String> newLore = new ArrayList<>();
        for (String str : lore) {
            newLore.add(ChatColor.translateAlternateColorCodes('&', str));
        }
        meta.setLore(newLore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);

        return item;
    }
    public ItemStack createGuiItem(Material material, String name, List<String> lore){
        return getItemGUI(material, name, ListToString(lore));
    }
    /**
     * The meta is read after the enchantment is added, so writing it back keeps the enchantment.
     * LURE 1 gives the item the enchanted glint, and HIDE_ENCHANTS keeps it out of the tooltip.
     */
    private ItemStack getItemGuiEnchanted(Material material, String name, String[] lore) {
        ItemStack item = getItemStack(material, name, lore);
        item.addUnsafeEnchantment(Enchantment.LURE, 1);
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
        return item;
    }
    public ItemStack createGuiItemEnchanted(Material material, String name, List<String> lore){
        // Appends directly to the caller's list, so that list gains "Purchased" too, and a second
        // call with the same list adds it again.
        lore.add("Purchased");
        return getItemGuiEnchanted(material, name, ListToString(lore));
    }
    /**
     * Copies the list into a new array of the same length and order; an empty list gives an empty
     * array.
     */
    public String[] ListToString(List<String> list){
        String[] temp = new String[list.size()];
        for(int i = 0; i < list.size(); i++){
            temp[i] = list.get(i);
        }
        return temp;
    }
    public String getPlayerForMessage(String message, Player player) {
        // With PlaceholderAPI enabled, the placeholders are resolved twice: once for the log line
        // and once for the return value. Without it, only the literal %player_name% is replaced.
        if(plugin.settings.placeHolderAPI) {
            plugin.getLogger().info(PlaceholderAPI.setPlaceholders(player, message));
            return PlaceholderAPI.setPlaceholders(player, message);
        }
        return message.replace("%player_name%", player.getName());
    }
    public String translateText(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
    public List<String> translateTextList(List<String> text) {
        List<String> temp = new ArrayList<>();
        for(String s : text) {
            temp.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return temp;
    }

    // Checks if item is a custom item
    public boolean checkIfCustomItem(ItemStack item) {
        // Any missing step (a null item, null meta or null container) returns false. Otherwise the
        // result depends only on whether the plugin-namespaced "ID" key holds a STRING value.
        if (item != null && item.getItemMeta() != null && item.getItemMeta().getPersistentDataContainer() != null) {
            if (item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void sendBalanceMessage(Player entity) {
        // Chooses the wording from the two flags; when both vault and customMoney are false, no
        // message is sent at all.
        if(plugin.settings.vault && !plugin.settings.customMoney) {
            entity.sendMessage("You do not have the required money.");
        }
        else if(plugin.settings.vault && plugin.settings.customMoney){
            entity.sendMessage("You do not have the required money or " + plugin.settings.customMoneyName.toLowerCase() + ".");
        }
        else if(!plugin.settings.vault && plugin.settings.customMoney){
            entity.sendMessage("You do not have the required " + plugin.settings.customMoneyName.toLowerCase() + ".");
        }
    }
}

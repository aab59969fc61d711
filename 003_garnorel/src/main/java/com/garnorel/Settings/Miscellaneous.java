/*
 * Shared helper methods that the rest of the plugin calls, with all shared state read from or
 * written to the settings object on the RaindropQuests singleton. Database work goes through
 * getDatabase, which picks the SQLite or the other DBInterface from settings.dbType; the passive
 * lookups and the block and hopper save and load methods rely on it. Hopper rows make a round
 * trip: setHoppers serializes a HopperInventory into one SQL row, and loadHopperData rebuilds
 * every row and replaces settings.hopperInventories as a whole. The remaining methods parse config
 * string lists into sorted maps, build GUI ItemStacks with color-translated names and lore, and
 * format chat text and messages for players.
 */
package com.garnorel.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.inventory.VirtualInventory;
import xyz.xenondevs.invui.window.Window;

/**
 * Declares no fields, so every method that needs state reads it from
 * RaindropQuests.getInstance().settings at call time and sees whatever that object holds at that
 * moment.
 */
public class Miscellaneous {
    //Miscellaneous methods that can be called from anywhere for specific or general goals

    public ArrayList<String> getActivePassives(Player player) {
        // "SQLite" in any letter case selects settings.db, and any other dbType value selects
        // settings.data.
        DBInterface db = getDatabase(RaindropQuests.getInstance().settings.dbType);
        ArrayList<String> temp = new ArrayList<>();
        // A passive counts as active only when its status is exactly 1, and titles are appended in
        // the fixed order of these checks, so the list order is the same for every player and
        // every backend.
        if(db.getPassiveStatus(player, "wood_passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Wood_Passive").title());
        }
        if(db.getPassiveStatus(player, "Iron_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Iron_Passive").title());
        }
        if(db.getPassiveStatus(player, "Gold_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Gold_Passive").title());
        }
        if(db.getPassiveStatus(player, "Diamond_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").title());
        }
        if(db.getPassiveStatus(player, "Nether_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Nether_Passive").title());
        }
        if(db.getPassiveStatus(player, "Bonus_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").title());
        }
        if(db.getPassiveStatus(player, "Potion_Return") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Potion_Return").title());
        }
        if(db.getPassiveStatus(player, "Potion_Extend") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Potion_Extend").title());
        }
        if(db.getPassiveStatus(player, "Potion_Strength") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Potion_Strength").title());
        }
        if(db.getPassiveStatus(player, "Superheat") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Superheat").title());
        }
        if(db.getPassiveStatus(player, "Transmogrification") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Transmogrification").title());
        }
        if(db.getPassiveStatus(player, "CraftNetherTools") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").title());
        }
        if(db.getPassiveStatus(player, "CraftNetherWeapons") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").title());
        }
        if(db.getPassiveStatus(player, "CraftNetherArmor") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").title());
        }
        // Returns an empty list, never null, when no passive has status 1.
        return temp;
    }
    @Deprecated
    public ArrayList<String> getActivePassivesSQLite(Player player) {
            ArrayList<String> temp = new ArrayList<>();
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "wood_passive") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Wood_Passive").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Iron_Passive") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Iron_Passive").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Gold_Passive") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Gold_Passive").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Diamond_Passive") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Nether_Passive") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Nether_Passive").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Bonus_Passive") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Potion_Return") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Potion_Return").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Potion_Extend") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Potion_Extend").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Potion_Strength") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Potion_Strength").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Superheat") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Superheat").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "Transmogrification") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("Transmogrification").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "CraftNetherTools") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "CraftNetherWeapons") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").title());
            }
            if(RaindropQuests.getInstance().settings.db.getPassiveStatus(player, "CraftNetherArmor") == 1) {
                temp.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").title());
            }
            return temp;
    }

    /**
     * Binds all 24 positional parameters of an already prepared player-row statement, so the SQL
     * must list its columns in exactly this order: uuid, name, currency, quests, then the 20
     * passive and flag values at 5 through 24. Each Integer is unboxed by setInt, so a null
     * argument throws NullPointerException before later parameters are bound.
     */
    @SuppressWarnings("squid:S00107")
    public void setupPreparedStatement(@NotNull Player player, Integer currency, Integer quests, Integer wood_passive, Integer iron_passive, Integer gold_passive, Integer diamond_passive, Integer nether_passive, Integer bonus_passive , Integer potion_return , Integer potion_extend, Integer potion_strength, Integer superheat, Integer transmog, Integer CraftNetherTools, Integer CraftNetherWeapons, Integer CraftNetherArmor, Integer condense, Integer expedire, Integer mixologist, Integer transmutation, Integer crystallize, Integer mechanization, @NotNull PreparedStatement ps) throws SQLException {
        ps.setString(1, player.getUniqueId().toString());
        // The player name is stored in lower case, so a lookup by name has to lower-case its input
        // to match.
        ps.setString(2, player.getName().toLowerCase());
        ps.setInt(3, currency);
        ps.setInt(4,quests);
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
        ps.setInt(24, mechanization);
    }
    //Returns true when the held item doesn't match the item to remove
    public boolean removeItemInMainHand(@NotNull Player player, @NotNull ItemStack remove)
    {
        // Each check in turn returns true at the first difference: material type, presence of meta
        // on either stack, display name, lore, then persistent data keys. Only when every check
        // passes is one item taken from the hand and false returned.
        ItemStack item = player.getInventory().getItemInMainHand();
        if(!item.getType().equals(remove.getType())) {
            return true;
        }
        //If item doesn't have metadata
        if(item.getItemMeta() == null) {
            return true;
        }
        //if the item to be removed doesn't have metadata
        if(remove.getItemMeta() == null) {
            return true;
        }
        if(!item.getItemMeta().getDisplayName().equals(remove.getItemMeta().getDisplayName())) {
            return true;
        }
        // Lore is compared only when both stacks have it, so a stack with lore still matches one
        // whose lore is null.
        if(item.getItemMeta().getLore() != null && remove.getItemMeta().getLore() != null) {
            if(!item.getItemMeta().getLore().equals(remove.getItemMeta().getLore())) {
                return true;
            }
        }
        // Only key sets are compared, not stored values, and the held item may carry extra keys
        // beyond those of remove.
        if(!item.getItemMeta().getPersistentDataContainer().getKeys().containsAll(remove.getItemMeta().getPersistentDataContainer().getKeys())) {
            return true;
        }
        // A stack of one is replaced by an AIR stack, which empties the main hand slot.
        if(item.getAmount() == 1) {
            player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
        } else {
            // The held amount is read again, and the caller's remove stack is changed and placed
            // in the hand. With 5 held, remove is set to 4 and becomes the held item, so the hand
            // then carries remove's meta and not the original stack's.
            int amount = player.getInventory().getItemInMainHand().getAmount();
            remove.setAmount(amount - 1);
            player.getInventory().setItemInMainHand(remove);
        }
        return false;
    }

    /**
     * Completes an INSERT by appending every quest name as a column and one placeholder per quest
     * after two fixed ones. With 3 quests named a, b, c the suffix is "a,b,c) VALUES(?,?,?,?,?)".
     * The caller's text must end where the first quest column name goes, and numberOfQuests must
     * be at least 1 because the last name is read at index numberOfQuests - 1.
     */
    public PreparedStatement getPreparedStatementQuest(Connection conn, String statement) throws SQLException {
        //create loop and build string based off quests in settings
        StringBuilder statementBuilder = new StringBuilder(statement);
        // Every quest but the last is followed by a comma, and the last is appended below together
        // with the closing parenthesis.
        for(int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests - 1; i++) {
            statementBuilder.append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append(",");
        }
        statement = statementBuilder.toString();
        statement += RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName() + ") VALUES(?,?,";
        //Gen an additional ? for each quest
        statement += "?,".repeat(Math.max(0, RaindropQuests.getInstance().settings.numberOfQuests - 1));
        statement += "?)";
        PreparedStatement ps = conn.prepareStatement(statement);
        return ps;
    }

    /**
     * Compares case-insensitively, and any value other than "SQLite", including a misspelled one,
     * falls through to settings.data.
     */
    public DBInterface getDatabase(@NotNull String type)
    {
        if(type.equalsIgnoreCase("SQLite")) {
            return RaindropQuests.getInstance().settings.db;
        }
        return RaindropQuests.getInstance().settings.data;
    }

    @Deprecated
    public ArrayList<String> getActivePassivesMySQL(Player player) {
        ArrayList<String> temp = new ArrayList<>();
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "wood_passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Wood_Passive").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Iron_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Iron_Passive").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Gold_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Gold_Passive").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Diamond_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Diamond_Passive").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Nether_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Nether_Passive").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Bonus_Passive") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Bonus_Passive").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Potion_Return") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Potion_Return").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Potion_Extend") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Potion_Extend").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Potion_Strength") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Potion_Strength").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Superheat") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Superheat").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "Transmogrification") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("Transmogrification").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "CraftNetherTools") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherTools").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "CraftNetherWeapons") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherWeapons").title());
        }
        if(RaindropQuests.getInstance().settings.data.getPassiveStatus(player, "CraftNetherArmor") == 1) {
            temp.add(RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").title());
        }
        return temp;
    }

    public void saveBlocks() {
        // Writes the whole settings.blocks collection through the selected backend in one call,
        // and its size is logged only when debug mode is on.
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        db.updateBlockData(RaindropQuests.getInstance().settings.blocks);
        if(RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().getLogger().info("Blocks: " + RaindropQuests.getInstance().settings.blocks.size());
        }
    }

    public void closeWindows() {
        // Closes only the windows that are still open. Entries stay in settings.windows, so the
        // list keeps its closed windows afterwards.
        for (Window window : RaindropQuests.getInstance().settings.windows) {
            if(window.isOpen()) {
                window.close();
            }
        }
    }

    public void saveHoppers() {
        // Block data is written before the hoppers, and then each HopperInventory is stored by its
        // own setHopperCraftingData call.
        DBInterface db = getDatabase(RaindropQuests.getInstance().settings.dbType);
        db.updateBlockData(RaindropQuests.getInstance().settings.blocks);
        for (HopperInventory hi : RaindropQuests.getInstance().settings.hopperInventories.values()) {
            db.setHopperCraftingData(hi);
        }
    }

    public void loadBlocks() {
        //This is where the data is set from the db, so no null check
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        // Replaces the settings.blocks reference with the collection the backend returns instead
        // of merging into the one already held.
        RaindropQuests.getInstance().settings.blocks = db.getBlockData();
        if(RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().getLogger().info("Blocks: " + RaindropQuests.getInstance().settings.blocks.size());
        }
    }

    public void loadHoppers() {
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        // The debug count is read from settings.hopperInventories after the load call returns.
        db.loadHopperCraftingData();
        if(RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().getLogger().info("Hoppers: " + RaindropQuests.getInstance().settings.hopperInventories.size());
        }
    }

    /**
     * Fills and runs statement s at once, so s needs ten placeholders in this order: id, owner,
     * trusted, party, bank, location, stored materials, required materials, inventory bytes and
     * result YAML.
     */
    public void setHoppers(@NotNull HopperInventory hi, @NotNull Connection conn, String s) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(s);
        Gson gson = new GsonBuilder().create();
        HashMap<String, Integer> storedMaterials = new HashMap<>();
        HashMap<String, Integer> requiredMaterials = new HashMap<>();
        HashMap <ItemStack, Integer> storedMats = hi.storedMaterials();
        HashMap <ItemStack, Integer> requiredMats = hi.requiredMaterials();

        //Plain Gson can't serialize an ItemStack, so each key is stored as a YAML string
        //null keys are skipped

        storedMats.forEach((k, v) -> {
            if (k != null) {
                YamlConfiguration config = new YamlConfiguration();
                config.set("item", k);
                // The key is the full YAML text of a config holding the stack under "item", and
                // two stacks whose YAML is identical end up as one entry holding the later value.
                storedMaterials.put(config.saveToString(), v);
            }
        });

        requiredMats.forEach((k, v) -> {
            if (k != null) {
                YamlConfiguration config = new YamlConfiguration();
                config.set("item", k);
                requiredMaterials.put(config.saveToString(), v);
            }
        });

        YamlConfiguration config = new YamlConfiguration();
        // Stored under the key "result", which loadHopperData reads back with
        // getItemStack("result").
        config.set("result", hi.result());

        ps.setString(1, hi.id().toString());
        ps.setString(2, hi.player().toString());
        ps.setString(3, gson.toJson(hi.trusted()));
        ps.setString(4, gson.toJson(hi.party()));
        ps.setString(5, gson.toJson(hi.bank()));
        // The Location is saved as JSON of its serialize() map, which Location.deserialize turns
        // back into a Location on load.
        ps.setString(6, gson.toJson(hi.location().serialize()));
        ps.setString(7, gson.toJson(storedMaterials));
        ps.setString(8, gson.toJson(requiredMaterials));
        // The inventory is written as raw bytes from VirtualInventory.serialize, and
        // loadHopperData rebuilds it with VirtualInventory.deserialize.
        ps.setBytes(9, hi.inventory().serialize());
        ps.setString(10, config.saveToString());
        // In extended debug mode the statement's string form is logged before it runs.
        if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
            RaindropQuests.getInstance().getLogger().info("Running query: " + ps);
        }
        ps.executeUpdate();
    }

    public void loadHopperData(ResultSet rs) throws SQLException {
        // Builds a fresh map keyed by Location and puts it into settings only after the whole
        // result set is read, so when two rows share a location the later row wins.
        HashMap<Location, HopperInventory> map = new HashMap<>();
        Gson gson = new GsonBuilder().create();
        ItemStack result = null;
        while (rs.next()) {
            //Doubled quotes are collapsed to single quotes before parsing
            UUID id = UUID.fromString(rs.getString("uuid").replaceAll("\"\"", "\""));
            UUID player = UUID.fromString(rs.getString("player").replaceAll("\"\"", "\""));
            // Parsed into a raw HashMap.class, Gson turns JSON numbers into Double, which is why
            // these maps hold Double values that are narrowed with intValue() further down.
            HashMap<String, Double> trusted = gson.fromJson(rs.getString("trusted").replaceAll("\"\"", "\""), HashMap.class);
            // The TypeToken makes Gson build UUID keys and a LinkedHashMap, so party entries keep
            // the order they had in the JSON.
            LinkedHashMap<UUID, String> party = gson.fromJson(rs.getString("party").replaceAll("\"\"", "\""), new TypeToken<LinkedHashMap<UUID, String>>(){}.getType());
            HashMap<String, Double> bank = gson.fromJson(rs.getString("bank").replaceAll("\"\"", "\""), HashMap.class);
            HashMap<String, Object> locationSerial = gson.fromJson(rs.getString("location").replaceAll("\"\"", "\""), HashMap.class);
            HashMap<String, Double> storedMaterialsJson = gson.fromJson(rs.getString("storedMaterials").replaceAll("\"\"", "\""), HashMap.class);
            HashMap<String, Double> requiredMaterialsJson = gson.fromJson(rs.getString("requiredMaterials").replaceAll("\"\"", "\""), HashMap.class);
            VirtualInventory inventory = VirtualInventory.deserialize(rs.getBytes("inventory"));
            YamlConfiguration yaml = new YamlConfiguration();

            // A result that fails to parse is logged and the row is still loaded.
            try {
                yaml.loadFromString(rs.getString("result").replaceAll("\"\"", "\""));
                result = yaml.getItemStack("result", null);
            } catch (InvalidConfigurationException ex) {
                RaindropQuests.getInstance().getLogger().info(ex.toString());
            }

            Location location = Location.deserialize(locationSerial);
            HashMap<ItemStack, Integer> storedMaterials = new HashMap<>();
            HashMap<ItemStack, Integer> requiredMaterials = new HashMap<>();

            // Each key is YAML text written by setHoppers and is loaded back into an ItemStack
            // under "item". A key that fails to parse is logged and left out, and v.intValue()
            // truncates the Double, so 3.0 becomes 3.
            storedMaterialsJson.forEach((k, v) -> {
                YamlConfiguration config = new YamlConfiguration();
                try {
                    config.loadFromString(k);
                    storedMaterials.put(config.getItemStack("item", null), v.intValue());
                } catch (InvalidConfigurationException ex) {
                    RaindropQuests.getInstance().getLogger().info(ex.toString());
                }
            });

            requiredMaterialsJson.forEach((k, v) -> {
                YamlConfiguration config = new YamlConfiguration();
                try {
                    config.loadFromString(k);
                    requiredMaterials.put(config.getItemStack("item", null), v.intValue());
                } catch (InvalidConfigurationException ex) {
                    RaindropQuests.getInstance().getLogger().info(ex.toString());
                }
            });
            // Logs the rebuilt required-materials map of every row at info level, whether or not
            // debug mode is on.
            RaindropQuests.getInstance().getLogger().info(String.valueOf(requiredMaterials));
            map.put(location, new HopperInventory(id, player, trusted, party, bank, location, storedMaterials, requiredMaterials, inventory, result));
            }
        // Replaces the map wholesale, so hoppers that are in memory but not in the result set are
        // dropped.
        RaindropQuests.getInstance().settings.hopperInventories = map;
    }

    /**
     * Splits the list into numeric and non-numeric entries, keeping order within each group, and
     * pairs the i-th name with the i-th number. For example, ["OAK_LOG","5","STONE","10"] gives
     * {OAK_LOG=5, STONE=10}. Pairing goes by position within each group and not by adjacency, so
     * ["a","b","1","2"] also gives {a=1, b=2}.
     */
    public TreeMap<String, Integer> convertToMap(@NotNull List<String> list){
        if (list.isEmpty()) {
            return null;
        }
        List<String> temp = new LinkedList<>();
        List<Integer> ints = new LinkedList<>();
        TreeMap<String , Integer> send = new TreeMap<>();
        for (String s : list) {
            if (isNumeric(s)) {
                ints.add(Integer.parseInt(s));
            } else {
                temp.add(s);
            }
        }
        // Unequal counts, such as a name without its number, log a warning and return null, the
        // same result as an empty list, so callers have to handle null.
        if(temp.size() != ints.size()){
            RaindropQuests.getInstance().getLogger().warning("Config files not set correctly. See examples.");
            return null;
        }
        // Keys come out in TreeMap order, and a repeated name keeps the number of its last
        // occurrence.
        for(int i =0; i< temp.size(); i++){
            send.put(temp.get(i), ints.get(i));
        }
        return send;
    }

    /**
     * Treats entries at even positions as keys and the entry right after each as its value. For
     * example, ["k1","v1","k2","v2"] gives {k1=v1, k2=v2}.
     */
    public TreeMap<String, String> convertToStringMap(@NotNull List<String> list){
        if (list.isEmpty()) {return null;}
        TreeMap<Integer, String> key = new TreeMap<>();
        TreeMap<Integer, String> value = new TreeMap<>();
        TreeMap<String , String> send = new TreeMap<>();
        int j=0;
        int keyIndex=0;
        int valueIndex=0;
        for(String s : list){
            if(j % 2 == 0){
                key.put(keyIndex, s);
                keyIndex++;
            }
            else{
                value.put(valueIndex, s);
                valueIndex++;
            }
            j++;
        }
        // The sizes can differ only when the list has an odd length, for example ["k1","v1","k2"]
        // gives 2 keys and 1 value, and then null is returned.
        if(key.size() != value.size()){
            RaindropQuests.getInstance().getLogger().warning("Config files not set correctly. See examples.");
            return null;
        }
        for(int i =0; i<key.size(); i++){
            send.put(key.get(i), value.get(i));
        }
        return send;
    }

    /**
     * Accepts exactly what Integer.parseInt accepts, so "-3" and "+3" pass, while "3.5", "" and
     * values outside the int range fail.
     */
    public boolean isNumeric(String string) {
        if (string == null) {
            return false;
        }
        try {
            Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Builds a single item with '&' color codes translated in the name and lore, with attributes
     * and enchantments hidden from its tooltip.
     */
    public ItemStack createGuiItem(Material material, String name, String... lore) {
        return getItemGUI(material, name, lore);
    }

    @NotNull
    private ItemStack getItemGUI(Material material, String name, String[] lore) {
        ItemStack item = getItemStack(material, name, lore);
        ItemMeta meta = item.getItemMeta();
        // An assert statement runs only when JVM assertions are enabled, so with them off a null
        // meta reaches the next line instead of stopping here.
        assert meta != null;
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        return item;
    }

    @NotNull
    private static ItemStack getItemStack(Material material, String name, String[] lore) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();

        if (name != null) {
            assert meta != null;
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        }

        List<String> newLore = new ArrayList<>();

        for (String str : lore) {
            newLore.add(ChatColor.translateAlternateColorCodes('&', str));
        }

        assert meta != null;
        meta.setLore(newLore);
        //REMOVE ANY ATTRIBUTES ADDED BY LORE
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        return item;
    }

    @Deprecated
    @NotNull
    private ItemStack getItemGuiEnchanted(Material material, String name, String[] lore) {
        // LURE level 1 is added through addUnsafeEnchantment and then hidden with HIDE_ENCHANTS,
        // so the item shows the enchantment glint without listing the enchantment.
        ItemStack enchantedItem = getItemStack(material, name, lore);
        enchantedItem.addUnsafeEnchantment(Enchantment.LURE, 1);
        ItemMeta itemMeta = enchantedItem.getItemMeta();
        assert itemMeta != null;
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        enchantedItem.setItemMeta(itemMeta);

        return enchantedItem;
    }

    @Deprecated
    public ItemStack createGUIItemEnchanted(Material material, String name, @NotNull List<String> lore) {
        // Appends "Purchased" to the caller's list itself, so the list must be modifiable and
        // grows by one entry on every call.
        lore.add("Purchased");
        return getItemGuiEnchanted(material, name, ListToString(lore));
    }

    /**
     * Copies the list into a new array of the same length, in the same order.
     */
    public String [] ListToString(@NotNull List<String> list) {
        String[] temp = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            temp[i] = list.get(i);
        }
        return temp;
    }

    /**
     * When settings.placeHolderAPI is on, all PlaceholderAPI placeholders are resolved. Otherwise
     * only the literal "%player_name%" is replaced, and any other placeholder stays as written.
     */
    public String getPlayerForMessage(String message, Player player) {
        if(RaindropQuests.getInstance().settings.placeHolderAPI) {
            return PlaceholderAPI.setPlaceholders(player,message);
        } else {
            return message.replace("%player_name%", player.getName());
        }
    }

    public String translateText(String message) {
        // Converts '&' color codes into the section-sign codes that the chat API uses.
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public String stripColors(String message) {
        return ChatColor.stripColor(message);
    }

    /**
     * Returns a new list with each line translated, and the input list is left unchanged.
     */
    public List<String> translateTextList(@NotNull List<String> message) {
        List<String> temp = new ArrayList<>();
        for(String s : message) {
            temp.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return temp;
    }

    // checks ID in PersistentDataContainer to see if valid custom item
    public boolean checkIfCustomItem(ItemStack item) {
        // The checks run left to right, so a null item or null meta returns false before any later
        // call is made on it.
        if(item == null || item.getItemMeta() == null || item.getItemMeta().getPersistentDataContainer() == null) {
            return false;
        }
        // Only the presence of a STRING value under this plugin's "ID" key is checked, and the
        // value itself is not read.
        return item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING);
    }
    public void sendBalanceMessage(Player player) {
        // The wording depends on the vault and customMoney flags: vault alone, both, or custom
        // money alone. When both flags are false no message is sent.
        if(RaindropQuests.getInstance().settings.vault && !RaindropQuests.getInstance().settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required money.").create();
            player.spigot().sendMessage(component);
        } else if(RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            // The custom money name is lowercased before it goes into the sentence.
            BaseComponent[] component = new ComponentBuilder("You do not have the required money or ").append(RaindropQuests.getInstance().settings.customMoneyName.toLowerCase()).append(".").create();
            player.spigot().sendMessage(component);
        } else if(!RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required ").append(RaindropQuests.getInstance().settings.customMoneyName.toLowerCase()).append(".").create();
            player.spigot().sendMessage(component);
        }
    }
}

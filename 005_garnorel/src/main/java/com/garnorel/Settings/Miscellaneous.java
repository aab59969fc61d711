/*
 * Gathers the plugin's helper routines around the shared state in
 * RaindropQuests.getInstance().settings and the database behind dbInterface2. Load methods read
 * rows and turn JSON, YAML and serialized bytes back into blocks, collector chests, crafting
 * hoppers and achievement lists, then merge them into the settings maps; save methods write those
 * maps back. Collector chests are driven by repeating scheduler tasks whose IDs are kept in
 * collectorTaskIDs by location, so loadCollectors cancels an existing task before starting
 * another. Quest rotation passes randomQuestList from one draw to the next, and the rest format
 * text, parse config lists and fill per-player passive records.
 */
package com.garnorel.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Items.Block.Block;
import com.garnorel.Passives.PlayerPassiveCoolDown;
import com.garnorel.Passives.PlayerPassiveStatus;
import com.garnorel.Passives.PlayerPassiveToggleStatus;
import com.garnorel.Quests.QuestItem;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;
import com.garnorel.SQLite.Errors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.inventory.VirtualInventory;
import xyz.xenondevs.invui.window.Window;

/**
 * Declares no fields; every method works on RaindropQuests.getInstance().settings and
 * dbInterface2, so results depend on that singleton being set up first.
 */
public class Miscellaneous {

    /**
     * Replaces settings.blocks with the result of a filter over it. The filter runs once per
     * stored block, and it is also where this method changes the collector and hopper maps, so
     * calling it has effects beyond the block list.
     */
    @Deprecated
    public void verifyBlocks() {
        List<Block> list = RaindropQuests.getInstance().settings.blocks.stream().filter(block -> {
            // A block whose world is not loaded is kept without being looked up, since getBlockAt
            // needs that world.
            if (Bukkit.getWorld(block.getWorld()) == null) return true;
            org.bukkit.block.Block b = Bukkit.getWorld(block.getWorld()).getBlockAt(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ(), 0, 0));
            // Id checks ignore case. For a matching id, the collector or hopper entry keyed by
            // this location is removed before the air test runs, so the entry goes whether or not
            // the block is kept.
            if (block.getId().equalsIgnoreCase("collectorChest")) RaindropQuests.getInstance().settings.collectorInventories.remove(b.getLocation());
            if (block.getId().equalsIgnoreCase("AutoCraftHopper")) RaindropQuests.getInstance().settings.hopperInventories.remove(b.getLocation());
            // The block is kept only when the block now at those coordinates is air; any other
            // material leaves it out of the new list.
            return b.getType().equals(Material.AIR);
        }).collect(Collectors.toList());
        // Copied into a fresh ArrayList so the field holds a mutable list rather than the
        // collector's own result.
        RaindropQuests.getInstance().settings.blocks = new ArrayList<>(list);
    }

    /**
     * For each configured passive key, reads the column of the same name from the player's
     * main-table row and collects the passive's title when that column reads 1. Any other value,
     * including 0, counts as not acquired. The list follows the passives map's iteration order,
     * with one database read per passive.
     */
    public ArrayList<String> getAcquiredPassives(Player player){
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        ArrayList<String> temp = new ArrayList<>();
        RaindropQuests.getInstance().settings.passives.forEach((k,v) -> {
            if (db2.getIntColumn(db2.getMain(),k,"uuid",player.getUniqueId().toString()) == 1){
                temp.add(v.title());
            }
        });
        return temp;
    }

    /**
     * Takes one item from the held stack when it matches remove and returns false; returns true
     * when nothing was taken. A match needs the same material and display name, the same lore when
     * both items have lore, and every persistent-data key of remove present on the held item. The
     * values behind those keys are not compared, and either item lacking meta counts as no match.
     */
    public boolean removeItemInMainHand(@NotNull Player player, @NotNull ItemStack remove) {
        ItemStack item = player.getInventory().getItemInMainHand();
        if (!item.getType().equals(remove.getType())) return true;
        if (item.getItemMeta() == null) return true;
        if (remove.getItemMeta() == null) return true;
        if (!item.getItemMeta().getDisplayName().equals(remove.getItemMeta().getDisplayName())) return true;
        // Lore is compared only when both sides have it, so a held item with lore still matches a
        // template without lore.
        if (item.getItemMeta().getLore() != null && remove.getItemMeta().getLore() != null) {
            if (!item.getItemMeta().getLore().equals(remove.getItemMeta().getLore())) return true;
        }
        //Return true if player item persistent data does not contain remove item persistent data
        if (!item.getItemMeta().getPersistentDataContainer().getKeys().containsAll(remove.getItemMeta().getPersistentDataContainer().getKeys())) return true;
        // A single item is replaced with air instead of being set to amount 0; otherwise a stack
        // of 5, for example, becomes 4 and is written back into the main hand.
        if (item.getAmount() == 1) {
            player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
        } else {
            int amount = player.getInventory().getItemInMainHand().getAmount();
            item.setAmount(amount - 1);
            player.getInventory().setItemInMainHand(item);
        }
        return false;
    }

    /** Adds the item; whatever does not fit is dropped at the player's feet. */
    public void giveOrDrop(@NotNull Player player, @NotNull ItemStack item) {
        // addItem returns the leftovers keyed by argument index; the map is empty when everything
        // fit, so nothing is dropped in that case.
        for (ItemStack left : player.getInventory().addItem(item).values()) {
            if (left.getAmount() > 0) {
                player.getWorld().dropItemNaturally(player.getLocation(), left);
            }
        }
    }

    /**
     * Starts one collection task for every stored block that is an enabled collector without a
     * running task, using the collector inventory found at that block's location.
     */
    public void startAllChests() {
        RaindropQuests.getInstance().settings.blocks.forEach(block -> {
            // Yaw and pitch are 0 because Location equality compares them as well, so the lookup
            // only finds collector entries keyed with those same values.
            Location location = new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ(), 0,0);
            CollectorInventory ci = RaindropQuests.getInstance().settings.collectorInventories.get(location);
            // Skips blocks with no collector entry, collectors whose Enabled toggle is not exactly
            // true (a missing key counts as off), and locations that already have a task ID
            // recorded, so repeated calls do not stack tasks on one chest.
            if (ci == null || !Boolean.TRUE.equals(ci.toggle().get("Enabled")) || RaindropQuests.getInstance().settings.collectorTaskIDs.containsKey(location)) return;
            runChestCollection(location, ci);
        });
    }


    /**
     * Schedules a repeating task on the main thread that pulls dropped items near the chest into
     * it, charging the collector's bank per item, and records the task ID under the location so it
     * can be cancelled later. The first run is immediate; the period is fixed at scheduling as the
     * Collector passive's cooldown times 20 ticks, e.g. a cooldown of 5 gives 100 ticks. The
     * search radius and the skip list are read again on every run.
     */
    public void runChestCollection(Location location, CollectorInventory ci) {
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(RaindropQuests.getInstance(), () -> {
            // While the chest's world is not loaded the run does nothing; the task stays scheduled
            // and checks again next period.
            if (Bukkit.getWorld(Objects.requireNonNull(location.getWorld()).getUID()) == null) return;
            BlockState blockState = Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(location.getWorld()).getUID())).getBlockAt(location).getState();
            // Anything other than a chest at that spot, such as a broken block, makes the run do
            // nothing without cancelling the task.
            if (blockState instanceof Chest) {
                Chest chest = (Chest) blockState;
                // Searches a box reaching the Collector passive's amount in each direction from
                // the location, e.g. amount 8 covers 8 blocks either way along x, y and z.
                Collection<Entity> entities = Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(location.getWorld()).getUID())).getNearbyEntities(location, RaindropQuests.getInstance().settings.passives.get("Collector").amount(), RaindropQuests.getInstance().settings.passives.get("Collector").amount(), RaindropQuests.getInstance().settings.passives.get("Collector").amount());
                Inventory inventory = chest.getInventory();
                // Stops early when the chest has no empty slot; a partly filled stack alone does
                // not count as room.
                if (inventory.firstEmpty() == -1) return;
                HashMap<Integer, ItemStack> remaining = new HashMap<>();
                entities.forEach(entity -> {
                    if (entity instanceof Item item) {
                        // Items whose material name appears in the Collector passive's itemNames
                        // are left on the ground.
                        if (RaindropQuests.getInstance().settings.passives.get("Collector").itemNames().contains(item.getItemStack().getType().toString())) return;
                        // With the Vault economy on, the item is skipped unless the Vault balance
                        // covers VaultCollection and, when custom money is also on, the Currency
                        // balance covers CurrencyCollection; only the Vault charge is taken here.
                        // E.g. a Vault balance of 3.0 with a cost of 1.0 leaves 2.0.
                        if (RaindropQuests.getInstance().settings.economyVault) {
                            if (ci.bank().get("Vault") < RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("VaultCollection") || RaindropQuests.getInstance().settings.customMoney && ci.bank().get("Currency") < RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("CurrencyCollection")) {
                                return;
                            }
                            ci.bank().put("Vault", ci.bank().get("Vault") - RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("VaultCollection"));
                        }
                        // The custom currency is checked again and charged on its own, so with
                        // both economies on each collected item costs both amounts.
                        if (RaindropQuests.getInstance().settings.customMoney) {
                            if (ci.bank().get("Currency") < RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("CurrencyCollection")) {
                                return;
                            }
                            ci.bank().put("Currency", ci.bank().get("Currency") - RaindropQuests.getInstance().settings.passives.get("Collector").cost().get("CurrencyCollection"));
                        }
                        // The bank has already been charged when the item is moved, and the entity
                        // is removed even when part of it did not fit; that overflow is kept in
                        // remaining for dropping after the loop.
                        remaining.putAll(inventory.addItem(item.getItemStack()));
                        entity.remove();
                    }
                });
                // Leftovers are dropped naturally at the chest location rather than where the
                // items originally lay.
                remaining.forEach((k,v) -> {
                    if(v != null){
                        Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(location.getWorld()).getUID())).dropItemNaturally(location, v);
                    }
                });

            }
        }, 0, 20L * RaindropQuests.getInstance().settings.passives.get("Collector").coolDown());
        // Kept by location so startAllChests can see a chest already has a task and loadCollectors
        // can cancel it before starting a new one.
        RaindropQuests.getInstance().settings.collectorTaskIDs.put(location, task.getTaskId());
    }

    /**
     * Grants achievements to online players whose conditions all hold. For every achievement and
     * every online player who lacks it, each condition's Parameter is expanded with PlaceholderAPI
     * and compared with its Result: numerically when both parse as doubles, otherwise as text
     * ignoring case. A newly met achievement is appended to the player's list in
     * playerAchievements, which is created on the first grant.
     */
    public void runAchievementsUpdate() {
        RaindropQuests.getInstance().settings.achievements.forEach((k, v) -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // AtomicBoolean because the lambda below cannot reassign a local; it starts true,
                // so an achievement with no conditions is granted at once.
                AtomicBoolean obtained = new AtomicBoolean(true);
                if (RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString()) == null
                        || !RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString()).contains(k)) {
                    v.conditions().forEach((key, value) -> {
                        // Logs the expanded parameter on every check, i.e. once per condition per
                        // player per achievement each time this runs.
                        RaindropQuests.getInstance().sendLoggerInfo(PlaceholderAPI.setPlaceholders(player, value.get("Parameter")));
                        try {
                            // Numeric path: the condition holds when the expanded value is at
                            // least Result, e.g. Result 10 with a parameter expanding to 12
                            // passes, while 9.5 fails.
                            double result = Double.parseDouble(value.get("Result"));
                            double tested = Double.parseDouble(PlaceholderAPI.setPlaceholders(player, value.get("Parameter")));
                            if (tested < result) obtained.set(false);
                        } catch (NumberFormatException e) {
                            // If either value is not a number, the check falls back to a
                            // case-insensitive text match, e.g. Result true matches TRUE.
                            if (!PlaceholderAPI.setPlaceholders(player, value.get("Parameter")).equalsIgnoreCase(value.get("Result"))) obtained.set(false);
                        }

                    });
                    if (obtained.get()) {
                        // First achievement for this player: a new list holding the id is stored,
                        // and continue moves on to the next player so the id is not appended a
                        // second time below.
                        if (RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString()) == null) {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(v.id());
                            RaindropQuests.getInstance().settings.playerAchievements.put(player.getUniqueId().toString(), list);
                            continue;
                        }
                        // Later grants append to the player's existing list.
                        RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString()).add(v.id());
                    }
                }
            }
        });
    }

    /**
     * Java-serializes the player's achievement list; a player with no list yields the encoding of
     * null rather than an empty array. The bytes are what deserializeAchievements reads back.
     */
    public byte[] serializeAchievements(@NotNull OfflinePlayer player) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString()));
        oos.flush();
        return bos.toByteArray();
    }

    /**
     * Restores a list written by serializeAchievements into playerAchievements, replacing any list
     * held for the player. Null or zero-length input leaves the map unchanged, and a read or class
     * failure prints the stack trace and also leaves it unchanged.
     */
    public void deserializeAchievements(@NotNull OfflinePlayer player, byte[] achievements) {
        if (achievements == null) return;
        if (achievements.length == 0) return;
        ByteArrayInputStream bis = new ByteArrayInputStream(achievements);
        try {
            ObjectInput in = new ObjectInputStream(bis);
            // Unchecked cast; a stored null list is put into the map as null.
            ArrayList<String> list = (ArrayList<String>) in.readObject();
            RaindropQuests.getInstance().settings.playerAchievements.put(player.getUniqueId().toString(), list);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the rows of every block in removalQueue, then writes every block in memory as Gson
     * JSON under its block id. Because deletions run first, a block present in both collections
     * ends up written.
     */
    public void saveBlocks() {
        Gson gson = new Gson();
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        for (Block block : RaindropQuests.getInstance().settings.removalQueue) {
            db2.removeRow(db2.getBlockDataTable(), "id", block.getBlockID().toString());
        }
        for (Block block : RaindropQuests.getInstance().settings.blocks) {
            db2.addRow(db2.getBlockDataTable(), "id", block.getBlockID().toString(), "blockdata", gson.toJson(block, Block.class));
        }
    }

    /**
     * Writes a single block as JSON under its id, the same format saveBlocks writes and
     * loadBlockData reads.
     */
    public void saveBlock(@NotNull Block block) {
        Gson gson = new Gson();
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        db2.addRow(db2.getBlockDataTable(), "id", block.getBlockID().toString(), "blockdata", gson.toJson(block, Block.class));
    }


    /**
     * Runs the achievement update first so conditions met since the last check are included, then
     * writes one blob per known player, online or not, through serializeAchievements. A
     * serialization failure is logged and the loop continues with the next player.
     */
    public void saveAchievements() {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        runAchievementsUpdate();
        for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
            try {
                byte[] serial = RaindropQuests.getInstance().misc.serializeAchievements(player);
                db2.setBlobValue(db2.getAchievementsTable(), "achievements", "uuid", player.getUniqueId().toString(), serial);
            } catch (IOException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            }
        }
    }


    /**
     * Reads each known player's achievements blob and hands it to deserializeAchievements, which
     * ignores null or empty data.
     */
    public void loadAchievements() {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
            deserializeAchievements(player, db2.getBytesColumn(db2.getAchievementsTable(), "achievements", "uuid", player.getUniqueId().toString()));
        }
    }

    /**
     * Closes each window in settings.windows that is still open; already closed ones are skipped
     * and the list itself is not changed.
     */
    public void closeWindows() {
        for (Window window : RaindropQuests.getInstance().settings.windows) {
            if (window.isOpen()) window.close();
        }
    }

    /**
     * Writes each hopper in hopperInventories to the crafting table with one addRow call per
     * hopper.
     */
    public void saveHoppers() {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        for (HopperInventory hi : RaindropQuests.getInstance().settings.hopperInventories.values()) {
            db2.addRow(db2.getCraftingTable(), hi);
        }
    }

    /**
     * Writes each collector in collectorInventories to the collector table with one addRow call
     * per collector.
     */
    public void saveCollectors() {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        for (CollectorInventory ci : RaindropQuests.getInstance().settings.collectorInventories.values()) {
            db2.addRow(db2.getCollectorTable(), ci);
        }
    }

    /**
     * Rebuilds settings.blocks and allRDQBlockLocations from the block table, issuing one query
     * per stored id. An SQL failure for one id is logged and the remaining ids are still loaded.
     */
    public void loadBlocks() {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // The loaded blocks replace those in memory, so a second load does not list them twice.
        RaindropQuests.getInstance().settings.blocks.clear();
        RaindropQuests.getInstance().settings.allRDQBlockLocations.clear();
        // The column argument names two columns, id and blockdata, joined by backtick separators;
        // loadBlockData reads blockdata by name.
        for (String id : db2.getAllPrimaryValues(db2.getBlockDataTable(), "id")) {
            try {
                loadBlockData(db2.getRow(db2.getBlockDataTable(), "id`, `blockdata", "id", id));
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            }
        }
        // Only the count is logged, and only in debug mode.
        if (RaindropQuests.getInstance().settings.pm.getDebug())
            RaindropQuests.getInstance().sendLoggerInfo("Blocks: " + RaindropQuests.getInstance().settings.blocks.size());
    }

    /**
     * Turns each row's blockdata JSON into a Block and records its location. Doubled quotes are
     * collapsed first, e.g. {""x"":1} becomes {"x":1}. The location uses yaw and pitch 0 like the
     * other block lookups, and holds no world when Bukkit.getWorld finds none by that name.
     */
    public void loadBlockData(@NotNull ResultSet rs) throws SQLException {
        Gson gson = new Gson();
        while (rs.next()) {
            Block block = gson.fromJson(rs.getString("blockdata").replaceAll("\"\"", "\""), Block.class);
            RaindropQuests.getInstance().settings.blocks.add(block);
            RaindropQuests.getInstance().settings.allRDQBlockLocations.add(new Location(Bukkit.getWorld(block.getWorld()), block.getX(), block.getY(), block.getZ(), 0, 0));
        }
    }

    /**
     * Loads every hopper row by its uuid through loadHopperData; an SQL failure is logged as text
     * and that row is skipped.
     */
    public void loadHoppers() {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        for (String id : db2.getAllPrimaryValues(db2.getCraftingTable(), "uuid")) {
            try {
                // These ten columns are the names loadHopperData reads, so a new hopper field
                // needs adding both here and there.
                loadHopperData(db2.getRow(db2.getCraftingTable(), "uuid`,`player`,`trusted`,`party`,`bank`,`location`,`storedMaterials`,`requiredMaterials`,`inventory`,`result", "uuid", id));
            } catch (SQLException ex) {
                RaindropQuests.getInstance().sendLoggerInfo(ex.toString());
            }
        }
        if (RaindropQuests.getInstance().settings.pm.getDebug())
            RaindropQuests.getInstance().sendLoggerInfo("Hoppers: " + RaindropQuests.getInstance().settings.hopperInventories.size());
    }

    /**
     * Loads every collector row, then restarts collection for each enabled collector. An entry
     * with a null key, toggle map, location or Enabled flag is left without a task.
     */
    public void loadCollectors() {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        for (String id : db2.getAllPrimaryValues(db2.getCollectorTable(), "uuid")) {
            try {
                // This column list must include every name loadCollector reads from the result
                // set.
                loadCollector(db2.getRow(db2.getCollectorTable(), "uuid`,`player`,`toggle`,`trusted`,`party`,`bank`,`location", "uuid", id));
            } catch (SQLException ex) {
                RaindropQuests.getInstance().sendLoggerInfo(ex.toString());
            }
        }
        RaindropQuests.getInstance().settings.collectorInventories.forEach((k, v) -> {
                    if (k == null) return;
                    if (v == null) return;
                    if (v.toggle() == null) return;
                    if (v.location() == null) return;
                    if (v.toggle().get("Enabled") == null) return;
                    // Enabled comes from JSON, so only a stored true starts a task.
                    if (v.toggle().get("Enabled")) {
                        // A task already running for this chest is cancelled first, so only one collects.
                        Integer taskID = RaindropQuests.getInstance().settings.collectorTaskIDs.remove(v.location());
                        if (taskID != null) Bukkit.getScheduler().cancelTask(taskID);
                        runChestCollection(v.location(), v);
                    }
                }
        );

        if (RaindropQuests.getInstance().settings.pm.getDebug())
            RaindropQuests.getInstance().sendLoggerInfo("Collectors: " + RaindropQuests.getInstance().settings.collectorInventories.size());
    }

    /**
     * Binds a collector to the seven placeholders of the caller's statement in the order id,
     * player, toggle, trusted, party, bank, location, then runs it. Maps go in as Gson JSON and
     * the location as the JSON of Location.serialize(), the forms loadCollector parses back.
     */
    public void setCollector(@NotNull CollectorInventory ci, @NotNull Connection conn, String s) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(s);
        Gson gson = new GsonBuilder().create();
        ps.setString(1, ci.id().toString());
        ps.setString(2, ci.player().toString());
        ps.setString(3, gson.toJson(ci.toggle()));
        ps.setString(4, gson.toJson(ci.trusted()));
        ps.setString(5, gson.toJson(ci.party()));
        ps.setString(6, gson.toJson(ci.bank()));
        ps.setString(7, gson.toJson(ci.location().serialize()));
        // The full statement is logged only with extended debug on.
        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug())
            RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
        ps.executeUpdate();

    }

    /**
     * Binds a hopper to ten placeholders in the order id, player, trusted, party, bank, location,
     * stored materials, required materials, inventory bytes, result YAML, then runs the statement.
     * ItemStack keys cannot be JSON object keys, so each is saved as a YAML document under item
     * and that text becomes the key; loadHopperData reverses this.
     */
    public void setHoppers(@NotNull HopperInventory hi, @NotNull Connection conn, String s) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(s);
        Gson gson = new GsonBuilder().create();
        HashMap<String,Integer> storedMaterials = new HashMap<>();
        HashMap<String,Integer> requiredMaterials = new HashMap<>();

        HashMap<ItemStack, Integer> storedMats = hi.storedMaterials();
        HashMap<ItemStack, Integer> requiredMats = hi.requiredMaterials();
        storedMats.forEach((k,v) -> {
           // Null item keys are dropped, so the stored map can hold fewer entries than the
           // hopper's.
           if (k != null) {
               YamlConfiguration config1 = new YamlConfiguration();
               config1.set("item", k);
               storedMaterials.put(config1.saveToString(), v);
           }
        });

        requiredMats.forEach((k,v) -> {
            if (k != null) {
                YamlConfiguration config1 = new YamlConfiguration();
                config1.set("item", k);
                requiredMaterials.put(config1.saveToString(), v);
            }
        });


        // The result item is saved as YAML under result, which loadHopperData reads back with
        // getItemStack.
        YamlConfiguration config = new YamlConfiguration();
        config.set("result", hi.result());


        ps.setString(1, hi.id().toString());
        ps.setString(2, hi.player().toString());
        ps.setString(3, gson.toJson(hi.trusted()));
        ps.setString(4, gson.toJson(hi.party()));
        ps.setString(5, gson.toJson(hi.bank()));
        ps.setString(6, gson.toJson(hi.location().serialize()));
        ps.setString(7, gson.toJson(storedMaterials));
        ps.setString(8, gson.toJson(requiredMaterials));
        // The inventory is stored as the raw bytes of VirtualInventory.serialize, matched by
        // VirtualInventory.deserialize on load.
        ps.setBytes(9, hi.inventory().serialize());
        ps.setString(10, config.saveToString());
        if (RaindropQuests.getInstance().settings.pm.getExtendedDebug())
            RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
        ps.executeUpdate();
    }

    /**
     * Rebuilds hoppers from a result set and merges them into hopperInventories by location,
     * replacing any entry at the same location. A null result set is ignored. Each text column has
     * doubled quotes collapsed before parsing.
     */
    public void loadHopperData(@NotNull ResultSet rs) throws SQLException {
        if (rs == null) return;
        HashMap<Location, HopperInventory> map = new HashMap<>();
        Gson gson = new GsonBuilder().create();

        ItemStack result = null;
        while (rs.next()) {
            UUID id = UUID.fromString(rs.getString("uuid").replaceAll("\"\"", "\""));
            UUID player = UUID.fromString(rs.getString("player").replaceAll("\"\"", "\""));

            // Parsed with raw HashMap.class, so Gson gives Double for numbers; material counts are
            // turned back into ints below with intValue, e.g. 3.0 becomes 3.
            HashMap<String, Double> trusted = gson.fromJson(rs.getString("trusted").replaceAll("\"\"", "\""), HashMap.class);
            // The TypeToken gives Gson the UUID key type, so party keys come back as UUIDs rather
            // than strings.
            LinkedHashMap<UUID, String> party = gson.fromJson(rs.getString("party").replaceAll("\"\"", "\""), new TypeToken<LinkedHashMap<UUID, String>>(){}.getType());
            HashMap<String, Double> bank = gson.fromJson(rs.getString("bank").replaceAll("\"\"", "\""), HashMap.class);
            HashMap<String, Object> locationSerial = gson.fromJson(rs.getString("location").replaceAll("\"\"", "\""), HashMap.class);

            HashMap<String,Double> storedMaterialsJson = gson.fromJson(rs.getString("storedMaterials").replaceAll("\"\"", "\""), HashMap.class);
            HashMap<String,Double> requiredMaterialsJson = gson.fromJson(rs.getString("requiredMaterials").replaceAll("\"\"", "\""), HashMap.class);
            VirtualInventory inventory = VirtualInventory.deserialize(rs.getBytes("inventory"));

            YamlConfiguration yaml = new YamlConfiguration();
            try {
                // A result that fails to parse is logged and the row is still loaded.
                yaml.loadFromString(rs.getString("result").replaceAll("\"\"", "\""));
                result = yaml.getItemStack("result", null);
            } catch (InvalidConfigurationException ex) {
                RaindropQuests.getInstance().sendLoggerInfo(ex.toString());
            }

            Location location = Location.deserialize(locationSerial);
            HashMap<ItemStack, Integer> storedMaterials = new HashMap<>();
            HashMap<ItemStack, Integer> requiredMaterials = new HashMap<>();

            // Each key is the YAML text written by setHoppers; it is loaded and the item under
            // item becomes the map key again. A key that fails to parse is logged and left out.
            storedMaterialsJson.forEach((k,v) ->{
                YamlConfiguration config = new YamlConfiguration();
                try {
                    config.loadFromString(k);
                    storedMaterials.put(config.getItemStack("item", null), v.intValue());
                } catch (InvalidConfigurationException ex) {
                    RaindropQuests.getInstance().sendLoggerInfo(ex.toString());
                }
            });

            requiredMaterialsJson.forEach((k,v) ->{
                YamlConfiguration config = new YamlConfiguration();
                try {
                    config.loadFromString(k);
                    requiredMaterials.put(config.getItemStack("item", null), v.intValue());
                } catch (InvalidConfigurationException ex) {
                    RaindropQuests.getInstance().sendLoggerInfo(ex.toString());
                }
            });
            // Logs each loaded row's required materials regardless of the debug setting.
            RaindropQuests.getInstance().sendLoggerInfo(String.valueOf(requiredMaterials));
            map.put(location, new HopperInventory(id, player, trusted, party, bank, location, storedMaterials, requiredMaterials, inventory, result));
        }
        // Merges into the existing map, with entries keyed by location, as loadCollector does.
        RaindropQuests.getInstance().settings.hopperInventories.putAll(map);
    }

    /**
     * Rebuilds collectors from a result set and merges them into collectorInventories by location,
     * replacing any entry at the same location. No task is started here; loadCollectors does that
     * after all rows are read.
     */
    public void loadCollector(@NotNull ResultSet rs) throws SQLException {
        HashMap<Location, CollectorInventory> map = new HashMap<>();
        Gson gson = new GsonBuilder().create();
        while (rs.next()) {
            UUID id = UUID.fromString(rs.getString("uuid").replaceAll("\"\"", "\""));
            UUID player = UUID.fromString(rs.getString("player").replaceAll("\"\"", "\""));
            // Raw HashMap parsing gives Boolean for true and false and Double for numbers, so bank
            // amounts come back as Double.
            HashMap<String, Boolean> toggle = gson.fromJson(rs.getString("toggle").replaceAll("\"\"", "\""), HashMap.class);
            HashMap<String, Double> trusted = gson.fromJson(rs.getString("trusted").replaceAll("\"\"", "\""), HashMap.class);
            LinkedHashMap<UUID, String> party = gson.fromJson(rs.getString("party").replaceAll("\"\"", "\""), new TypeToken<LinkedHashMap<UUID, String>>(){}.getType());
            HashMap<String, Double> bank = gson.fromJson(rs.getString("bank").replaceAll("\"\"", "\""), HashMap.class);
            HashMap<String, Object> locationSerial = gson.fromJson(rs.getString("location").replaceAll("\"\"", "\""), HashMap.class);
            Location location = Location.deserialize(locationSerial);
            CollectorInventory ci = new CollectorInventory(id, player, toggle, trusted, party, bank, location);
            map.put(location, ci);
        }
        // Merges into the existing map, with entries keyed by location.
        RaindropQuests.getInstance().settings.collectorInventories.putAll(map);
    }



    /**
     * Reads one counter column per mob type for the player, with one database read per type; the
     * TreeMap orders entries by mob type name.
     */
    public TreeMap<String, Integer> getPlayerKills(String uuid){
        TreeMap<String,Integer> map = new TreeMap<>();
        for (String s : RaindropQuests.getInstance().settings.allMobTypes){
            map.put(s,RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getCounterTable(), s,"uuid", uuid));
        }
        return map;
    }

    /**
     * Draws a new quest set, then records in the random table, for each quest allowed by questPool
     * (an empty pool allows all), whether it was drawn: 1 if so, 0 if not. The drawn QuestItems
     * and names replace randomQuests and randomQuestList, the list the next draw avoids. With
     * timer set, last_run is stored as the current epoch milliseconds.
     */
    public void runQuestSelection(DBInterface2 db2, boolean timer) {
        // selectNewQuests also assigns randomQuests; that value is replaced below by the
        // pool-filtered list.
        HashMap<String, Integer> quests = RaindropQuests.getInstance().misc.selectNewQuests();
        ArrayList<QuestItem> list = new ArrayList<>();
        ArrayList<String> random = new ArrayList<>();
        for (String s : RaindropQuests.getInstance().settings.questNames){
            if (!RaindropQuests.getInstance().settings.questPool.isEmpty()){
                if (!RaindropQuests.getInstance().settings.questPool.contains(s)) continue;
            }
            if (quests.containsKey(s)) {
                db2.setIntValue(db2.getRandomTable(), s, "enabled", "1", 1);
                list.add(RaindropQuests.getInstance().settings.questsMap.get(s));
                random.add(s);
            } else {
                db2.setIntValue(db2.getRandomTable(), s, "enabled", "1", 0);
            }
        }
        RaindropQuests.getInstance().settings.randomQuests = list;
        RaindropQuests.getInstance().settings.randomQuestList = random;
        if (timer) {
            db2.setStringValue(db2.getRandomTable(), "last_run", "enabled", "1", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Picks settings.availableQuests distinct quests at random when that is below the number of
     * quests; otherwise it warns and returns an empty map. Every pick maps to 1. E.g. 10 quests, 3
     * available and last round's 3 names yield 3 names drawn from the other 7.
     */
    @NotNull
    public HashMap<String,Integer> selectNewQuests(){

        HashMap<String,Integer> quests = new HashMap<>();
        Collection<QuestItem> questGUIItems = RaindropQuests.getInstance().settings.questsMap.values();
        List<QuestItem> questItems = new ArrayList<>(questGUIItems);
        ArrayList<QuestItem> temp = new ArrayList<>();

        if (RaindropQuests.getInstance().settings.availableQuests < RaindropQuests.getInstance().settings.questsMap.values().size()) {
            Random rand = new Random();
            for (int i = 0; i < RaindropQuests.getInstance().settings.availableQuests; i++) {
                QuestItem qi = questItems.get(rand.nextInt(questItems.size()));
                if (RaindropQuests.getInstance().settings.randomQuestList != null) {
                    // Draws again while the pick was in the previous round's list, so quests do
                    // not repeat in consecutive rounds, until no quest outside that list is left.
                    while (RaindropQuests.getInstance().settings.randomQuestList.contains(qi.quest.getName())
                            && !questItems.stream().allMatch(q -> RaindropQuests.getInstance().settings.randomQuestList.contains(q.quest.getName()))) {
                        qi = questItems.get(rand.nextInt(questItems.size()));
                    }
                }
                quests.put(qi.quest.getName(), 1);
                temp.add(qi);
                // Removing the pick keeps later draws distinct, shrinking the candidate list by
                // one per round.
                questItems.remove(qi);
            }
            RaindropQuests.getInstance().settings.randomQuests = temp;
        } else {
            RaindropQuests.getInstance().sendLoggerWarning("Number of available quests in config is lower than total quests created in quests.yml. Lower Quests.Available value or disable Quests.Random in config.yml");
        }
        // Logs how many quests were drawn.
        RaindropQuests.getInstance().sendLoggerInfo(String.valueOf(quests.size()));
        return quests;
    }

    /**
     * Formats a count of seconds as days, hours, minutes and seconds, leaving out zero parts. E.g.
     * 90061 gives 1 day (86400), 1 hour (3600), 1 minute and 1 second: "1 days 1 hours 1 minutes
     * and 1 seconds ". 0 gives an empty string, and a non-empty result ends with a space.
     */
    public String duration(long length) {
        String format = "";
        Duration duration = Duration.ofSeconds(length);
        long days = duration.toDays();
        // Each step rebuilds the Duration from the seconds left after the larger units, so toHours
        // and toMinutes return only the remainder.
        duration =  Duration.ofSeconds(length - (days*24*60*60));
        long hours = duration.toHours();
        duration = Duration.ofSeconds(length - (days*24*60*60) - (hours*60*60));
        long minutes = duration.toMinutes();
        duration = Duration.ofSeconds(length - (days*24*60*60) - (hours*60*60) - minutes*60);
        long seconds = duration.toSeconds();
        if (days > 0L) format = days + " days ";
        if (hours > 0L) format = format + hours + " hours ";
        if (minutes > 0L) format = format + minutes + " minutes and ";
        if (seconds > 0L) format = format + seconds + " seconds ";
        return format;

    }

    /**
     * Pairs non-numeric entries with integer entries by position within each group, so [ZOMBIE, 5,
     * SKELETON, 3] gives {SKELETON=3, ZOMBIE=5}; [A, B, 1, 2] gives {A=1, B=2} too. An empty list
     * gives an empty map; unequal group sizes give an empty map plus a warning naming status
     * unless status is empty. A repeated name keeps its last number.
     */
    public TreeMap<String,Integer> convertToMap(@NotNull List<String> list, String status){
        if (list.isEmpty()) return new TreeMap<>();
        List<String> temp = new LinkedList<>();
        List<Integer> ints = new LinkedList<>();
        TreeMap<String,Integer> send = new TreeMap<>();
        for (String s : list){
            if(isNumeric(s)) {
                ints.add(Integer.parseInt(s));
            } else {
                temp.add(s);
            }
        }
        if (temp.size() != ints.size()) {
            if(!status.equalsIgnoreCase("")) {
                RaindropQuests.getInstance().sendLoggerWarning("Config files not set correctly for " + status + ". See examples.");
            }
            return send;
        }
        for (int i = 0; i < temp.size(); i++){
            send.put(temp.get(i),ints.get(i));
        }
        return send;
    }

    /**
     * Treats even positions as keys and odd positions as values, so [a, x, b, y] gives {a=x, b=y}.
     * Unlike convertToMap, an empty list returns null. An odd count leaves the sizes unequal,
     * giving an empty map and, unless status is empty, a warning. A repeated key keeps its last
     * value.
     */
    public TreeMap<String,String> convertToStringMap(@NotNull List<String> list, String status){
        if (list.isEmpty()) return null;
        TreeMap<Integer,String> key = new TreeMap<>();
        TreeMap<Integer,String> value = new TreeMap<>();
        TreeMap<String,String> send = new TreeMap<>();
        int j = 0;
        int keyIndex = 0;
        int valueIndex =0;

        for (String s : list){
            if(j%2 == 0){
                key.put(keyIndex, s);
                keyIndex++;
            } else {
                value.put(valueIndex, s);
                valueIndex++;
            }
            j++;
        }
        if (key.size() != value.size()) {
            if(!status.equalsIgnoreCase("")) {
                RaindropQuests.getInstance().sendLoggerWarning("Config files not set correctly for " + status + ". See examples.");
            }
            return send;
        }

        for (int i = 0; i < key.size(); i++){
            send.put(key.get(i),value.get(i));
        }

        return send;
    }

    /**
     * True only for text Integer.parseInt accepts: an optional sign and digits within int range.
     * Null, empty text, spaces, decimals such as 1.5 and 2147483648 all give false.
     */
    public boolean isNumeric(String string) {
        if (string == null) return false;
        try {
            Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Builds an item through getItemStack and also hides its enchantments.
     */
    @Deprecated
    @NotNull
    private ItemStack getItemGUI(Material material, String name, String[] lore) {
        ItemStack item = getItemStack(material, name, lore);
        ItemMeta meta = item.getItemMeta();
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
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * With PlaceholderAPI enabled every placeholder in the message is expanded; otherwise only
     * %player_name% is replaced with the player's name.
     */
    public String getPlayerForMessage(String message, Player player) {
        if (RaindropQuests.getInstance().settings.placeHolderAPI){
            return PlaceholderAPI.setPlaceholders(player, message);
        }
        return message.replace("%player_name%", player.getName());
    }
    /**
     * Converts & colour codes into the section-sign codes the client renders, e.g. &a becomes the
     * green code.
     */
    public String translateText(String message){
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public String stripColors(String message){
        return ChatColor.stripColor(message);
    }

    public List<String> translateTextList(@NotNull List<String> message){
        List<String> temp = new ArrayList<>();
        for (String s : message){
            temp.add(ChatColor.translateAlternateColorCodes('&',s));
        }
        return temp;
    }

    /**
     * An item counts as custom when its meta carries a STRING value under this plugin's ID key; a
     * null item or meta gives false.
     */
    public boolean checkIfCustomItem(ItemStack item){
        if (item == null) return false;
        if (item.getItemMeta() == null ) return false;
        if (item.getItemMeta().getPersistentDataContainer() == null ) return false;
        return item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(),"ID"), PersistentDataType.STRING);
    }

    /**
     * Chooses the wording from the vault and customMoney flags. The custom money name has its
     * colour codes translated and is then lower-cased, so &6Gems keeps its colour and reads gems.
     * With neither flag set no message is sent.
     */
    public void sendBalanceMessage(Player player){

        if (RaindropQuests.getInstance().settings.vault && !RaindropQuests.getInstance().settings.customMoney){
            BaseComponent[] component = new ComponentBuilder("You do not have the required money.").create();
            player.spigot().sendMessage( component );
        } else if (RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required money or ")
                    .append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName).toLowerCase())
                    .append(".")
                    .create();
            player.spigot().sendMessage( component );
        } else if (!RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder("You do not have the required ")
                    .append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName).toLowerCase())
                    .append(".")
                    .create();
            player.spigot().sendMessage( component );
        }

    }

    /**
     * Copies 22 passive columns from the player's main-table row into status, one database read
     * per column; each column name must match the setter it feeds.
     */
    private void addPlayerToPassiveMap(@NotNull PlayerPassiveStatus status, @NotNull DBInterface2 db2, String uuid){
        status.setWood_passive(db2.getIntColumn(db2.getMain(),"wood_passive","uuid",uuid));
        status.setIron_passive(db2.getIntColumn(db2.getMain(),"iron_passive","uuid",uuid));
        status.setGold_passive(db2.getIntColumn(db2.getMain(),"gold_passive","uuid",uuid));
        status.setDiamond_passive(db2.getIntColumn(db2.getMain(),"diamond_passive","uuid",uuid));
        status.setNether_passive(db2.getIntColumn(db2.getMain(),"nether_passive","uuid",uuid));
        status.setBonus_passive(db2.getIntColumn(db2.getMain(),"bonus_passive","uuid",uuid));
        status.setPotion_return(db2.getIntColumn(db2.getMain(),"potion_return","uuid",uuid));
        status.setPotion_extend(db2.getIntColumn(db2.getMain(),"potion_extend","uuid",uuid));
        status.setPotion_strength(db2.getIntColumn(db2.getMain(),"potion_strength","uuid",uuid));
        status.setSuperheat(db2.getIntColumn(db2.getMain(),"superheat","uuid",uuid));
        status.setTransmogrification(db2.getIntColumn(db2.getMain(),"transmogrification","uuid",uuid));
        status.setCraftnethertools(db2.getIntColumn(db2.getMain(),"craftnethertools","uuid",uuid));
        status.setCraftnetherweapons(db2.getIntColumn(db2.getMain(),"craftnetherweapons","uuid",uuid));
        status.setCraftnetherarmor(db2.getIntColumn(db2.getMain(),"craftnetherarmor","uuid",uuid));
        status.setCondense(db2.getIntColumn(db2.getMain(),"condense","uuid",uuid));
        status.setExpedire(db2.getIntColumn(db2.getMain(),"expedire","uuid",uuid));
        status.setMixologist(db2.getIntColumn(db2.getMain(),"mixologist","uuid",uuid));
        status.setTransmutation(db2.getIntColumn(db2.getMain(),"transmutation","uuid",uuid));
        status.setCrystallize(db2.getIntColumn(db2.getMain(),"crystallize","uuid",uuid));
        status.setMechanization(db2.getIntColumn(db2.getMain(),"mechanization","uuid",uuid));
        status.setCollector(db2.getIntColumn(db2.getMain(),"collector","uuid",uuid));
        status.setSlipstream(db2.getIntColumn(db2.getMain(),"slipstream","uuid",uuid));
    }

    /**
     * Reads the same 22 columns from the toggle table into the toggle status object.
     */
    private void addPlayerToPassiveToggleMap(@NotNull PlayerPassiveToggleStatus status, @NotNull DBInterface2 db2, String uuid){

        status.setWood_passive(db2.getIntColumn(db2.getTogglePassiveTable(),"wood_passive","uuid",uuid));
        status.setIron_passive(db2.getIntColumn(db2.getTogglePassiveTable(),"iron_passive","uuid",uuid));
        status.setGold_passive(db2.getIntColumn(db2.getTogglePassiveTable(),"gold_passive","uuid",uuid));
        status.setDiamond_passive(db2.getIntColumn(db2.getTogglePassiveTable(),"diamond_passive","uuid",uuid));
        status.setNether_passive(db2.getIntColumn(db2.getTogglePassiveTable(),"nether_passive","uuid",uuid));
        status.setBonus_passive(db2.getIntColumn(db2.getTogglePassiveTable(),"bonus_passive","uuid",uuid));
        status.setPotion_return(db2.getIntColumn(db2.getTogglePassiveTable(),"potion_return","uuid",uuid));
        status.setPotion_extend(db2.getIntColumn(db2.getTogglePassiveTable(),"potion_extend","uuid",uuid));
        status.setPotion_strength(db2.getIntColumn(db2.getTogglePassiveTable(),"potion_strength","uuid",uuid));
        status.setSuperheat(db2.getIntColumn(db2.getTogglePassiveTable(),"superheat","uuid",uuid));
        status.setTransmogrification(db2.getIntColumn(db2.getTogglePassiveTable(),"transmogrification","uuid",uuid));
        status.setCraftnethertools(db2.getIntColumn(db2.getTogglePassiveTable(),"craftnethertools","uuid",uuid));
        status.setCraftnetherweapons(db2.getIntColumn(db2.getTogglePassiveTable(),"craftnetherweapons","uuid",uuid));
        status.setCraftnetherarmor(db2.getIntColumn(db2.getTogglePassiveTable(),"craftnetherarmor","uuid",uuid));
        status.setCondense(db2.getIntColumn(db2.getTogglePassiveTable(),"condense","uuid",uuid));
        status.setExpedire(db2.getIntColumn(db2.getTogglePassiveTable(),"expedire","uuid",uuid));
        status.setMixologist(db2.getIntColumn(db2.getTogglePassiveTable(),"mixologist","uuid",uuid));
        status.setTransmutation(db2.getIntColumn(db2.getTogglePassiveTable(),"transmutation","uuid",uuid));
        status.setCrystallize(db2.getIntColumn(db2.getTogglePassiveTable(),"crystallize","uuid",uuid));
        status.setMechanization(db2.getIntColumn(db2.getTogglePassiveTable(),"mechanization","uuid",uuid));
        status.setCollector(db2.getIntColumn(db2.getTogglePassiveTable(),"collector","uuid",uuid));
        status.setSlipstream(db2.getIntColumn(db2.getTogglePassiveTable(),"slipstream","uuid",uuid));

    }

    /**
     * Cooldown columns are read as text and parsed to long; a missing or non-numeric value becomes
     * 0 through parseOrZero.
     */
    private void addPlayerToPassiveCoolDownMap(@NotNull PlayerPassiveCoolDown coolDown, @NotNull DBInterface2 db2, String uuid){
        coolDown.setWood_passive(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"wood_passive","uuid",uuid)));
        coolDown.setIron_passive(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"iron_passive","uuid",uuid)));
        coolDown.setGold_passive(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"gold_passive","uuid",uuid)));
        coolDown.setDiamond_passive(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"diamond_passive","uuid",uuid)));
        coolDown.setNether_passive(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"nether_passive","uuid",uuid)));
        coolDown.setBonus_passive(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"bonus_passive","uuid",uuid)));
        coolDown.setPotion_return(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"potion_return","uuid",uuid)));
        coolDown.setPotion_extend(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"potion_extend","uuid",uuid)));
        coolDown.setPotion_strength(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"potion_strength","uuid",uuid)));
        coolDown.setSuperheat(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"superheat","uuid",uuid)));
        coolDown.setTransmogrification(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"transmogrification","uuid",uuid)));
        coolDown.setCraftnethertools(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"craftnethertools","uuid",uuid)));
        coolDown.setCraftnetherweapons(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"craftnetherweapons","uuid",uuid)));
        coolDown.setCraftnetherarmor(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"craftnetherarmor","uuid",uuid)));
        coolDown.setCondense(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"condense","uuid",uuid)));
        coolDown.setExpedire(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"expedire","uuid",uuid)));
        coolDown.setMixologist(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"mixologist","uuid",uuid)));
        coolDown.setTransmutation(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"transmutation","uuid",uuid)));
        coolDown.setCrystallize(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"crystallize","uuid",uuid)));
        coolDown.setMechanization(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"mechanization","uuid",uuid)));
        coolDown.setCollector(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"collector","uuid",uuid)));
        coolDown.setSlipstream(parseOrZero(db2.getStringColumn(db2.getPassiveTable(),"slipstream","uuid",uuid)));

    }

    /**
     * Long.parseLong also throws NumberFormatException for null, so null gives 0 as well; e.g.
     * 1700 gives 1700 and abc gives 0.
     */
    private long parseOrZero(String s){
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e){
            return 0L;
        }
    }

    /**
     * Makes sure the player has a row in each per-player table and fills the in-memory passive,
     * cooldown and toggle maps. Where a table has no row for the player, one is added and the map
     * gets a fresh default object instead of a read; an existing row is read column by column.
     * Finally the player column in the main table is set to online.
     */
    public void loadPlayerStatus(@NotNull UUID uuid) {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // A new player skips the 22 column reads, since the row has only just been created.
        if (!db2.checkForPrimary(db2.getMain(), "uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getMain(),"uuid",uuid.toString());
            RaindropQuests.getInstance().settings.playerPassiveStatusMap.put(uuid, new PlayerPassiveStatus());

        } else {
            PlayerPassiveStatus status = new PlayerPassiveStatus();
            addPlayerToPassiveMap(status, db2, uuid.toString());
            RaindropQuests.getInstance().settings.playerPassiveStatusMap.put(uuid, status);
        }

        if (!db2.checkForPrimary(db2.getQuestLastTable(), "uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getQuestLastTable(),"uuid",uuid.toString());
        }

        if (!db2.checkForPrimary(db2.getQuestTallyTable(), "uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getQuestTallyTable(),"uuid",uuid.toString());
        }

        if (!db2.checkForPrimary(db2.getPassiveTable(), "uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getPassiveTable(),"uuid",uuid.toString());
            RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.put(uuid, new PlayerPassiveCoolDown());
        } else {
            PlayerPassiveCoolDown coolDown = new PlayerPassiveCoolDown();
            addPlayerToPassiveCoolDownMap(coolDown,db2,uuid.toString());
            RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.put(uuid, coolDown);
        }

        if (!db2.checkForPrimary(db2.getTogglePassiveTable(), "uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getTogglePassiveTable(),"uuid",uuid.toString());
            RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.put(uuid, new PlayerPassiveToggleStatus());
        } else {
            PlayerPassiveToggleStatus toggle = new PlayerPassiveToggleStatus();
            addPlayerToPassiveToggleMap(toggle, db2,uuid.toString());
            RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.put(uuid, toggle);
        }


        if (!db2.checkForPrimary(db2.getCounterTable(), "uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getCounterTable(),"uuid",uuid.toString());
        }

        if (!db2.checkForPrimary(db2.getPotionTable(), "uuid", "uuid", uuid.toString())) {
            db2.addRow(db2.getPotionTable(),"uuid",uuid.toString());
        }

        if (!db2.checkForPrimary(db2.getAchievementsTable(), "uuid", "uuid", uuid.toString())) {
            // The achievements row is created with an empty achievements value alongside the uuid.
            db2.addRow(db2.getAchievementsTable(),"uuid",uuid.toString(),"achievements","");
        }
        // Runs on every call, whether or not any rows were created above.
        db2.setStringValue(db2.getMain(),"player","uuid",uuid.toString(),"online");
    }


}

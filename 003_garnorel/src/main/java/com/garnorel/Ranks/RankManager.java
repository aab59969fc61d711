/*
 * Checks whether a player meets a rank's requirements and costs, and takes some of those costs
 * away. Each rank carries string-keyed maps: costMap, with item names, "Economy", the custom
 * currency name, "mcMMO:<skill>" and "JobsReborn:<job>" keys, and mcMMOMap, jobsMap, killsMap and
 * craftingMap, plus requiredRank and path lists. run_RankUp_Checks calls the individual checks in
 * a fixed order and stops at the first failure with a chat message. The take and remove methods
 * are separate and apply costs. Player groups come from LuckPerms inheritance nodes, and shared
 * settings and the database are reached through RaindropQuests.getInstance().
 */
package com.garnorel.Ranks;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.JobProgression;
import com.gamingmesh.jobs.container.JobsPlayer;
import com.gmail.nossr50.api.ExperienceAPI;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Items.PotionID;
import com.garnorel.Items.SplashPotionID;
import com.garnorel.RaindropQuests;

import io.lumine.mythic.api.mobs.MythicMob;
import io.lumine.mythic.bukkit.MythicBukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.InheritanceNode;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;
import org.jetbrains.annotations.NotNull;

/**
 * Holds no state of its own. Each method reads the rank passed in and the shared plugin settings,
 * so one instance can serve all players.
 */
public class RankManager {

    public RankManager() {
    }

    /**
     * Returns false for a null rank and true for an empty cost map. Each remaining key that names
     * an item must be matched by at least its amount in the player's inventory, as counted by
     * countInventory. Jobs, mcMMO, Economy and custom-currency keys are skipped here because other
     * checks handle them.
     */
    public boolean checkInventoryCost(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String s : rank.costMap.keySet()) {
                    // Keys mapped to null are skipped before lowercasing, so they never reach the
                    // lookups below.
                    if (rank.costMap.get(s) == null) {
                        continue;
                    }

                    // The amount is later read with this lowercased key, so that lookup only finds
                    // keys already stored in lower case.
                    s = s.toLowerCase();
                    ItemStack item;
                    // The prefix before ':' lands in str[0]. The Economy and custom-currency tests
                    // compare the whole key instead.
                    String[] str = s.split(":");
                    if (str[0].equalsIgnoreCase("JobsReborn")
                            || str[0].equalsIgnoreCase("mcMMO")
                            || s.equalsIgnoreCase("Economy")
                            || s.equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                        continue;
                    }
                    // Any key containing "potion", splash keys included, is built by
                    // getPotionItemStack. That method reads str[1], so such keys need a part after
                    // a colon.
                    if (s.contains("potion".toLowerCase())) {
                        item = getPotionItemStack(s, str);
                    } else {
                        // Material.valueOf throws IllegalArgumentException for a name that is not
                        // a Material constant, and that exception ends the check.
                        item = new ItemStack(Material.valueOf(s.toUpperCase()));
                    }

                    // Single-stack damageable items are counted only when the template has no
                    // damage. When it does, no comparison is made for that key and the loop moves
                    // on.
                    if ((item.getItemMeta() instanceof Damageable) && (item.getType().getMaxStackSize() == 1)) {
                        Damageable dm = (Damageable) item.getItemMeta();
                        dm = (Damageable) item.getItemMeta();
                        if (dm != null && !dm.hasDamage()) {
                            if (countInventory(player.getInventory(), item) < rank.costMap.get(s)) {
                                return false;
                            }
                        }
                    } else {
                        if (countInventory(player.getInventory(), item) < rank.costMap.get(s)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a potion or splash potion item from a cost key, applying the extended or upgraded base data.
     */
    @NotNull
    public static ItemStack getPotionItemStack(@NotNull String s, String[] str) {
        ItemStack item;
        // A key containing "splash" yields a splash potion; every other key yields a drinkable
        // one.
        if (s.contains("splash")) {
            item = new ItemStack(Material.SPLASH_POTION);
        } else {
            item = new ItemStack(Material.POTION);
        }
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        // Keys containing "long" become extended and never upgraded, even if they also contain
        // "strong".
        if (s.contains("long")) {
            // Keeps the text after the first '_' in str[1] and drops its last character. For a
            // 10-character str[1] with '_' at index 4, characters 5 to 8 remain. With no '_',
            // indexOf gives -1 and the text starts at index 0.
            String temp = str[1].substring(str[1].indexOf('_') + 1, str[1].length() - 1);
            // Maps these display names onto PotionType constant names before valueOf, which throws
            // IllegalArgumentException for any name that is not a constant.
            if (temp.equalsIgnoreCase("healing")) {
                temp = "instant_heal";
            } else if (temp.equalsIgnoreCase("swiftness")) {
                temp = "speed";
            } else if (temp.equalsIgnoreCase("leaping")) {
                temp = "jump";
            } else if (temp.equalsIgnoreCase("regeneration")) {
                temp = "regen";
            }

            // extended=true, upgraded=false. PotionData's constructor throws
            // IllegalArgumentException when the type cannot be extended.
            PotionData data = new PotionData(PotionType.valueOf(temp.toUpperCase()), true, false);
            // The assert runs only when assertions are enabled, so it does not guard the call
            // below in normal runs.
            assert meta != null;
            meta.setBasePotionData(data);
            // Changes to the meta reach the item only once it is set back with setItemMeta.
            item.setItemMeta(meta);
        } else {
            // Uses the same name extraction and mapping as the extended branch.
            String temp = str[1].substring(str[1].indexOf('_') + 1, str[1].length() - 1);
            if (temp.equalsIgnoreCase("healing")) {
                temp = "instant_heal";
            } else if (temp.equalsIgnoreCase("swiftness")) {
                temp = "speed";
            } else if (temp.equalsIgnoreCase("leaping")) {
                temp = "jump";
            } else if (temp.equalsIgnoreCase("regeneration")) {
                temp = "regen";
            }

            // Not extended, and upgraded only for a "strong" key. The "long" branch is checked
            // first, so a key holding both words is treated as extended.
            PotionData data = new PotionData(PotionType.valueOf(temp.toUpperCase()), false, s.contains("strong"));
            assert meta != null;
            meta.setBasePotionData(data);
            item.setItemMeta(meta);
        }

        return item;
    }

    /**
     * Takes `amount` of providedItem from the player. Stackable items are taken from the matching
     * slots in turn. Unstackable ones are removed one slot at a time as matches are found.
     */
    public void removeItem(@NotNull Player player, @NotNull ItemStack providedItem, int amount) {
        Inventory inventory = player.getInventory();
        Damageable dm;
        boolean stackable;
        // Only damageable items with a max stack size of one take the slot-by-slot path;
        // everything else is taken by amount.
        if ((providedItem.getItemMeta() instanceof Damageable) && (providedItem.getType().getMaxStackSize() == 1)) {
            dm = (Damageable) providedItem.getItemMeta();
            stackable = false;
        } else {
            dm = null;
            stackable = true;
        }
        // temp only records whether a matching type is present. countInventory is rerun for each
        // match, and its last result decides whether removal starts.
        int temp = 0;
        if (stackable) {
            for (ItemStack item : inventory.getContents()) {
                if (item != null) {
                    if (item.getType().equals(providedItem.getType())) {
                        temp = countInventory(inventory, providedItem);
                    }
                }
            }
            if (temp > 0) {
                // Take the amount from matching slots, keeping each stack's meta
                ItemStack[] contents = inventory.getContents();
                // Example: amount 70 against stacks of 64 and 16 takes all 64 from the first slot
                // and 6 from the second, leaving 10. A slot reduced to zero is written back as
                // null.
                int left = amount;
                // Matching is by Material alone, so potion data and other meta do not affect which
                // slots are drawn from. If fewer than amount are held, every matching slot is
                // emptied and the shortfall is not taken.
                for (int j = 0; j < contents.length && left > 0; j++) {
                    ItemStack slot = contents[j];
                    if (slot != null && slot.getType().equals(providedItem.getType())) {
                        int taken = Math.min(left, slot.getAmount());
                        slot.setAmount(slot.getAmount() - taken);
                        inventory.setItem(j, slot.getAmount() > 0 ? slot : null);
                        left -= taken;
                    }
                }
            }

        } else {
            // temp counts down one per removed slot, and no more slots are removed once `amount`
            // is reached.
            temp = amount;
            for (ItemStack item : inventory.getContents()) {
                if (item != null && temp > 0) {
                    // Potions match only when the base type, upgraded flag and extended flag all
                    // agree, the same test countInventory uses.
                    if ((providedItem.getItemMeta() instanceof PotionMeta) && (item.getItemMeta() instanceof PotionMeta)) {
                        PotionMeta meta = (PotionMeta) providedItem.getItemMeta();
                        PotionMeta meta2 = (PotionMeta) item.getItemMeta();
                        PotionData data = meta.getBasePotionData();
                        PotionData data2 = meta2.getBasePotionData();

                        if (data.getType().equals(data2.getType())) {
                            if (Boolean.compare(data.isUpgraded(), data2.isUpgraded()) == 0) {
                                if (Boolean.compare(data.isExtended(), data2.isExtended()) == 0) {
                                    // Inventory.removeItem removes items similar to the given
                                    // stack, up to its amount, from the first matching slots.
                                    // Those need not be the slot being visited.
                                    inventory.removeItem(item);
                                    temp--;
                                }
                            }
                        }
                    } else {
                        // Non-potion unstackables are removed by type alone, and only when the
                        // template itself carries no damage.
                        if (dm != null && !dm.hasDamage()) {
                            if (item.getType().equals(providedItem.getType())) {
                                inventory.removeItem(item);
                                temp--;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Potions count one per matching slot, whatever the stack size, while other items sum stack
     * amounts by Material. Example: slots of 3 and 5 stone give 8.
     */
    public int countInventory(@NotNull Inventory inventory, ItemStack item) {
        int temp = 0;
        for (ItemStack i : inventory.getContents()) {
            if (i != null) {
                // Both sides must be potions for base data to be compared. If only one is, the
                // Material comparison below decides.
                if ((i.getItemMeta() instanceof PotionMeta) && (item.getItemMeta() instanceof PotionMeta)) {
                    PotionMeta meta = (PotionMeta) i.getItemMeta();
                    PotionMeta meta2 = (PotionMeta) item.getItemMeta();
                    PotionData data = meta.getBasePotionData();
                    PotionData data2 = meta2.getBasePotionData();

                    if (data.getType().equals(data2.getType())) {
                        if (Boolean.compare(data.isUpgraded(), data2.isUpgraded()) == 0) {
                            if (Boolean.compare(data.isExtended(), data2.isExtended()) == 0) {
                                temp++;
                            }
                        }
                    }
                } else {
                    if (i.getType().equals(item.getType())) {
                        temp = temp + i.getAmount();
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Only the key "Economy" is compared, against the balance from settings.economy. A null rank,
     * an empty map or a missing key passes, unlike checkInventoryCost, which fails a null rank.
     */
    public boolean check_EconomyCost(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String s : rank.costMap.keySet()) {
                    if (s.equalsIgnoreCase("Economy")) {
                        if (RaindropQuests.getInstance().settings.economy.getBalance(player) < rank.costMap.get(s)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The key "Total" is compared with the power level; any other key is passed to getLevelOffline
     * as a skill name by UUID. A level equal to the requirement passes, and a null rank passes.
     */
    public boolean check_mcMMO_level(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.mcMMOMap.isEmpty()) {
                for (String s : rank.mcMMOMap.keySet()) {
                    if (s.equalsIgnoreCase("Total")) {
                        if (rank.mcMMOMap.get(s) > ExperienceAPI.getPowerLevel(player)) {
                            return false;
                        }
                    } else if (rank.mcMMOMap.get(s) > ExperienceAPI.getLevelOffline(player.getUniqueId(), s)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The database is chosen by settings.dbType for each matching key. The check passes when the
     * stored currency is at least the cost, so equal amounts pass.
     */
    public boolean check_Custom_Currency(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String s : rank.costMap.keySet()) {
                    if (s.equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                        if (rank.costMap.get(s) > db.getCurrency(player.getUniqueId().toString())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Subtracts each matching cost from the stored balance: 100 stored with a cost of 30 is set to
     * 70. It does not compare against the balance; check_Custom_Currency makes that comparison.
     */
    public void take_Custom_Currency(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String s : rank.costMap.keySet()) {
                    if (s.equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                        db.setCurrency(player, db.getCurrency(player.getUniqueId().toString()) - rank.costMap.get(s));
                    }
                }
            }
        }
    }

    /**
     * Reads only "mcMMO:<skill>" keys, with the skill in s[1], so such a key needs a colon. The
     * cost is a level the player must already hold: a cost of 50 fails at level 49 and passes at
     * 50.
     */
    public boolean check_mcMMO_Level_Cost(Player player, @NotNull Rank rank) {
        String[] s;
        if (!rank.costMap.keySet().isEmpty()) {
            for (String str : rank.costMap.keySet()) {
                s = str.split(":");
                if (s[0].equalsIgnoreCase("mcMMO")) {
                    if (rank.costMap.get(str) > ExperienceAPI.getLevelOffline(player.getUniqueId(),s[1])) {
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * Reads kill counts from settings.db directly, not from the DBInterface chosen by
     * settings.dbType as checkKillRequirements does.
     */
    @Deprecated
    public boolean checkKillRequirementSQLite(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.killsMap.isEmpty()) {
                for (String str : rank.killsMap.keySet()) {
                    if (rank.killsMap.get(str) > RaindropQuests.getInstance().settings.db.getKillCount(player.getUniqueId().toString(), str)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Each killsMap key is passed unchanged to getKillCount, and the player needs at least the
     * mapped count for every key. The database is fetched once, and only when the map is not
     * empty.
     */
    public boolean checkKillRequirements(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.killsMap.isEmpty()) {
                DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                for (String str : rank.killsMap.keySet()) {
                    if (rank.killsMap.get(str) > db.getKillCount(player.getUniqueId().toString(), str)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same test as checkCraftingRequirements, but against settings.db.
     */
    @Deprecated
    public boolean checkCraftingRequirementSQLite(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.craftingMap.isEmpty()) {
                for (String str : rank.craftingMap.keySet()) {
                    if (rank.craftingMap.get(str) > RaindropQuests.getInstance().settings.db.getPotionCount(player.getUniqueId().toString(), getPotionName(str))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * getPotionName turns crafting keys from ids into PotionID or SplashPotionID constant names
     * before the count lookup. An id with no match is looked up under the empty string.
     */
    public boolean checkCraftingRequirements(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.craftingMap.isEmpty()) {
                DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                for (String str : rank.craftingMap.keySet()) {
                    if (rank.craftingMap.get(str) > db.getPotionCount(player.getUniqueId().toString(), getPotionName(str))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same crafting test, against settings.data.
     */
    @Deprecated
    public boolean checkCraftingRequirementMySQL(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.craftingMap.isEmpty()) {
                for (String str : rank.craftingMap.keySet()) {
                    if (rank.craftingMap.get(str) > RaindropQuests.getInstance().settings.data.getPotionCount(player.getUniqueId().toString(), getPotionName(str))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * When an id matches in both enums, the splash constant wins because the second loop runs
     * after the first and overwrites the name.
     */
    private String getPotionName(String str) {
        String potionName = "";
        for (PotionID p : PotionID.values()) {
            if (p.getId().equalsIgnoreCase(str)) {
                potionName = p.name();
                break;
            }
        }

        for (SplashPotionID p : SplashPotionID.values()) {
            if (p.getId().equalsIgnoreCase(str)) {
                potionName = p.name();
                break;
            }
        }

        return potionName;
    }

    /**
     * Same kill test, against settings.data.
     */
    @Deprecated
    public boolean checkKillRequirementMySQL(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.killsMap.isEmpty()) {
                for (String str : rank.killsMap.keySet()) {
                    if (rank.killsMap.get(str) > RaindropQuests.getInstance().settings.data.getKillCount(player.getUniqueId().toString(), str)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Removes the mcMMO levels listed as a cost of the rank.
     */
    public void take_mcMMO_Levels(Player player, @NotNull Rank rank) {
        if (!rank.costMap.keySet().isEmpty()) {
            for (String str : rank.costMap.keySet()) {
                String[] s = str.split(":");
                if (s[0].equalsIgnoreCase("mcMMO")) {
                    // Levels are taken when the current level is at least the cost, matching the
                    // cost check.
                    if (rank.costMap.get(str) <= ExperienceAPI.getLevelOffline(player.getUniqueId(),s[1])) {
                        // Example: a cost of 50 at level 120 sets the skill to 70. At level 40 the
                        // test above fails and the level is left unchanged.
                        int currentLevel = ExperienceAPI.getLevelOffline(player.getUniqueId(),s[1]);
                        ExperienceAPI.setLevel(player,s[1], currentLevel - rank.costMap.get(str));
                    }
                }

            }
        }
    }

    /**
     * A requirement on a job the player does not hold fails, as does a null JobsPlayer.
     */
    public boolean check_Jobs_Level(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.jobsMap.isEmpty()) {
                // Each jobsMap key must name a job the player has joined, matched
                // case-insensitively, at a level of at least the requirement. The JobsPlayer is
                // fetched again for each key.
                for (String s : rank.jobsMap.keySet()) {
                    // joined stays false when no progression matches, so a requirement on an
                    // unjoined job fails even when its value is zero.
                    boolean joined = false;
                    JobsPlayer jobsPlayer = Jobs.getPlayerManager().getJobsPlayer(player.getUniqueId());
                    if (jobsPlayer != null) {
                        List<JobProgression> jobs = jobsPlayer.getJobProgression();
                        for (JobProgression progression : jobs) {
                            if (s.equalsIgnoreCase(progression.getJob().getName())) {
                                joined = true;
                                if (rank.jobsMap.get(s) > progression.getLevel()) {
                                    return false;
                                }
                            }
                        }
                    }
                    if (!joined) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Passes only when every JobsReborn cost is met. A rank with no JobsReborn keys passes.
     */
    public boolean check_Jobs_Cost(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {

                for (String s : rank.costMap.keySet()) {
                    String[] str = s.split(":");
                    // Keys take the form "JobsReborn:<job>", with the job name in str[1]. Example:
                    // a cost of 10 passes at level 10 and fails at 9.
                    if (str[0].equalsIgnoreCase("JobsReborn")) {
                            // Becomes true if any progression with that job name meets the cost.
                            boolean costMet = false;
                            JobsPlayer jobsPlayer = Jobs.getPlayerManager().getJobsPlayer(player.getUniqueId());
                            if (jobsPlayer != null) {
                                List<JobProgression> jobs = jobsPlayer.getJobProgression();
                                for (JobProgression progression : jobs) {
                                    if (progression.getJob().getName().equalsIgnoreCase(str[1])) {
                                        if ((progression.getLevel()) >= rank.costMap.get(s)) {
                                            costMet = true;
                                        }
                                    }
                                }
                            }
                            if (!costMet) {
                                return false;
                            }
                        }
                    }
                }
            }
        return true;
    }

    public void take_Jobs_Level(@NotNull Player player, String job, int amount) {
        // Runs from the console with the player's account name.
        Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "jobs level " + player.getName() + " " + job + " take " + amount);
    }

    /**
     * Builds display lines: a "Requirements:" header, then a header and one line per entry for
     * each non-empty map, in the order mcMMO levels, jobs, costs, crafting and kills, followed by
     * required ranks in tree mode. Entries follow each map's key iteration order.
     */
    public List<String> get_RankUp_Requirements(@NotNull Rank rank) {
        List<String> list = new ArrayList<>();
        list.add("Requirements:");

        if (!rank.mcMMOMap.keySet().isEmpty()) {
            list.add("mcMMO:");
            for (String str : rank.mcMMOMap.keySet()) {
                list.add(WordUtils.capitalize(str) + ": " + rank.mcMMOMap.get(str));
            }
        }
        if (!rank.jobsMap.keySet().isEmpty()) {
            list.add("Job:");
            for (String str : rank.jobsMap.keySet()) {
                list.add(WordUtils.capitalize(str) + ": " + rank.jobsMap.get(str));
            }
        }
        if (!rank.costMap.keySet().isEmpty()) {
            list.add("Cost:");
            for (String str : rank.costMap.keySet()) {
                // The Jobs and mcMMO prefixes show s[1], so those keys need a colon. A "Custom"
                // prefix shows the configured currency name. Any other key, such as an item or
                // "Economy", is shown whole and capitalised.
                String[] s = str.split(":");
                if (s[0].equalsIgnoreCase("JobsReborn") || s[0].equalsIgnoreCase("Jobs") || s[0].equalsIgnoreCase("Job")) {
                    list.add("[Jobs] " + WordUtils.capitalize(s[1]) + ": " + rank.costMap.get(str));
                } else if (s[0].equalsIgnoreCase("mcMMO")) {
                    list.add("[mcMMO] " + WordUtils.capitalize(s[1]) + ": " + rank.costMap.get(str));
                } else if (s[0].equalsIgnoreCase("Custom")) {
                    list.add(RaindropQuests.getInstance().settings.customMoneyName + ": " + rank.costMap.get(str));
                } else {
                    list.add(WordUtils.capitalize(str) + ": " + rank.costMap.get(str));
                }
            }
        }
        if (!rank.craftingMap.keySet().isEmpty()) {
            list.add("Crafting:");
            // Each crafting key adds one line per enum entry whose id matches; a key that matches
            // neither enum adds no line.
            for (String str : rank.craftingMap.keySet()) {
                for (PotionID p : PotionID.values()) {
                    if (str.equalsIgnoreCase(p.getId())) {
                        list.add(WordUtils.capitalize(p.getFriendlyName()) + ": " + rank.craftingMap.get(str));
                    }
                }
                for (SplashPotionID s : SplashPotionID.values()) {
                    if (str.equalsIgnoreCase(s.getId())) {
                        list.add(WordUtils.capitalize(s.getFriendlyName()) + ": " + rank.craftingMap.get(str));
                    }
                }
            }
        }
        if (!rank.killsMap.keySet().isEmpty()) {
            String[] s;
            list.add("Kills:");
            for (String str : rank.killsMap.keySet()) {
                // With an MC prefix, underscores become spaces, so "cave_spider" shows as "Cave
                // Spider". MM shows the MythicMob display name, PlayerKills shows PVP, and any
                // other key is shown whole.
                s = str.split(":");
                if (s[0].equalsIgnoreCase("MC")) {
                    list.add((WordUtils.capitalize(s[1].replaceAll("_"," "))) + ": " + rank.killsMap.get(str));
                } else if (s[0].equalsIgnoreCase("MM")) {
                    // getMythicMob returns an Optional. A missing mob adds a warning line in place
                    // of a count.
                    if (MythicBukkit.inst().getMobManager().getMythicMob(s[1]).isPresent()){
                        MythicMob mob = MythicBukkit.inst().getMobManager().getMythicMob(s[1]).get();
                        list.add(mob.getDisplayName() + ": " + rank.killsMap.get(str));
                    } else {
                        list.add("Mythic Mob not found. Check configs!");
                    }
                } else if (s[0].equalsIgnoreCase("PlayerKills")) {
                    list.add("PVP: " + rank.killsMap.get(str));
                } else {
                    list.add(WordUtils.capitalize(str) + ": " + rank.killsMap.get(str));
                }
            }
        }

        if (RaindropQuests.getInstance().settings.ranks.treeType.equalsIgnoreCase("Tree")) {
            list.add("Ranks:");
            List<Rank> ranks = new ArrayList<>();

            for (String str : rank.requiredRank) {
                // Required rank ids are looked up lowercased, and ids with no rank in the map are
                // dropped from the names.
                ranks.add(RaindropQuests.getInstance().settings.ranks.ranks.get(str.toLowerCase()));
            }

            List<String> names = new ArrayList<>();
            for (Rank r : ranks) {
                if (r != null) {
                    names.add(r.rankName);
                }
            }

            // Strip the surrounding brackets from the list's string form
            String s = names.toString();
            // Example: "[Alpha, Beta]" becomes "Alpha, Beta". With no names, "[]" becomes an empty
            // line.
            s = s.substring(1, s.length() - 1);

            list.add(s);
        }

        return list;
    }

    /**
     * Each required rank, lowercased, must be among the player's group names. The Set lookup is
     * case-sensitive, so only lower-case group names can match. An empty list passes.
     */
    public boolean check_Required_Ranks(Player player, @NotNull Rank rank) {
        List<String> requiredRanks = rank.requiredRank;
        Collection<String> groups = get_Player_Groups(player);
        for (String s : requiredRanks) {
            if (!groups.contains(s.toLowerCase())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Collects the group names of the user's inheritance nodes into a Set, so a group inherited
     * through several nodes appears once.
     */
    public Collection<String> get_Player_Groups(@NotNull Player player) {
        return RaindropQuests.getInstance().settings.ranks.lpm.getLuckPermUser(player.getUniqueId()).getNodes()
                .stream()
                .filter(NodeType.INHERITANCE::matches)
                .map(NodeType.INHERITANCE::cast)
                .map(InheritanceNode::getGroupName)
                .collect(Collectors.toSet());
    }

    /**
     * For each group the player holds, the loop finds the rank whose luckPermGroup matches. It has
     * no break, so the last match wins. That rank's path entries are gathered lowercased, and
     * entries the player already holds as groups are dropped. Example: group a with path [b, c],
     * while the player also holds c, gives [B]. Two held ranks sharing an entry list it twice.
     */
    public List<String> getAvailableRanks(Player player) {
        Collection<String> playerRanks = get_Player_Groups(player);
        ArrayList<String> path = new ArrayList<>();
        for (String s : playerRanks) {
            Rank rank = null;
            for (Rank r : RaindropQuests.getInstance().settings.ranks.ranks.values()) {
                if (r.luckPermGroup.equalsIgnoreCase(s)) {
                    rank = r;
                }
            }

            if (rank != null) {
                for (String str : rank.path) {
                    path.add(str.toLowerCase());
                }
            }
        }

        ArrayList<String> upgrades = new ArrayList<>();
        for (String s : path) {
            if (!playerRanks.contains(s)) {
                upgrades.add(s.toUpperCase());
            }
        }

        return upgrades;
    }

    /**
     * Case-insensitive membership test; false for an empty list.
     */
    public boolean checkRank(@NotNull List<String> upgrades, String rankID) {
        for (String s : upgrades) {
            if (s.equalsIgnoreCase(rankID)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns false with a chat message at the first failing check and true when all pass; it
     * takes no costs. The LuckPerms, group-match and permission checks always run. Tree-mode and
     * plugin-specific checks run only when enabled, and each later check has its own bypass
     * permission.
     */
    public boolean run_RankUp_Checks(Player player, Rank rank) {

        // Without LuckPerms, the player sees a reason only when debug is on.
        if (!RaindropQuests.getInstance().settings.luckPerms) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                BaseComponent[] component = new ComponentBuilder("LuckPerms not installed").create();
                player.spigot().sendMessage(component);
            }
            return false;
        }
        // checkGroups compares the configured ranks with LuckPerms groups before any per-player
        // test.
        if (!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)) {
            BaseComponent[] component = new ComponentBuilder("Groups do not match config").create();
            player.spigot().sendMessage(component);
            return false;
        }

        if (!player.hasPermission("RaindropQuests.ranks.RankUp")) {
            BaseComponent[] component = new ComponentBuilder("You do not have permission to rank up").create();
            player.spigot().sendMessage(component);
            return false;
        }

        if (RaindropQuests.getInstance().settings.ranks.treeType.equalsIgnoreCase("Tree")) {
            // In tree mode, the target must be one of the ranks opened by paths of ranks already
            // held. With none available, the check fails with no message.
            if (getAvailableRanks(player).isEmpty()) {
                return false;
            }
            if (!checkRank(getAvailableRanks(player), rank.rankID.toLowerCase())) {
                List<String> upgrades = getAvailableRanks(player);
                List<Rank> ranks = new ArrayList<>();
                for (String s : upgrades) {
                    // getAvailableRanks returns upgrades in upper case, so they are lowercased
                    // again to look up the ranks map.
                    ranks.add(RaindropQuests.getInstance().settings.ranks.ranks.get(s.toLowerCase()));
                }

                List<String> names = new ArrayList<>();
                for (Rank r : ranks) {
                    names.add(r.rankName);
                }

                BaseComponent[] component = new ComponentBuilder("You must purchase available rank: ").append(names.toString()).create();
                player.spigot().sendMessage(component);
                return false;
            } else if (!check_Required_Ranks(player, rank)) {
                BaseComponent[] component = new ComponentBuilder("You failed to meet the required ranks!").create();
                player.spigot().sendMessage(component);
                return false;
            }
        }

        if (RaindropQuests.getInstance().settings.mcMMO) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.mcMMO")) {
                // The mcMMO cost is tested before the level requirement, so a player who fails
                // both sees the cost message.
                if (!check_mcMMO_Level_Cost(player, rank)) {
                    BaseComponent[] component = new ComponentBuilder("You failed to meet the mcMMO level cost requirements!").create();
                    player.spigot().sendMessage(component);
                    return false;
                } else if (!check_mcMMO_level(player, rank)) {
                    BaseComponent[] component = new ComponentBuilder("You failed to meet the mcMMO Level Requirements!").create();
                    player.spigot().sendMessage(component);
                    return false;
                }
            }
        }

        if (RaindropQuests.getInstance().settings.jobs) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.jobs")) {
                if (!check_Jobs_Level(player, rank)) {
                    BaseComponent[] component = new ComponentBuilder("You failed to meet the Job Level Requirements!").create();
                    player.spigot().sendMessage(component);
                    return false;
                } else if (!check_Jobs_Cost(player, rank)) {
                    BaseComponent[] component = new ComponentBuilder("You failed to meet the Jobs Cost Requirements!").create();
                    player.spigot().sendMessage(component);
                    return false;
                }
            }
        }

        if (RaindropQuests.getInstance().settings.vault) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.economy")) {
                if (!check_EconomyCost(player, rank)) {
                    BaseComponent[] component = new ComponentBuilder("You failed to meet the Economy Requirements!").create();
                    player.spigot().sendMessage(component);
                    return false;
                }
            }
        }

        // The custom currency, item, kill and crafting checks run regardless of the plugin flags;
        // only their bypass permissions skip them.
        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.Custom")) {
            if (!check_Custom_Currency(player, rank)) {
                BaseComponent[] component = new ComponentBuilder("You failed to meet the ").append(RaindropQuests.getInstance().settings.customMoneyName).append(" requirements!").create();
                player.spigot().sendMessage(component);
                return false;
            }
        }

        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.items")) {
            // Unlike the other rank checks, checkInventoryCost returns false for a null rank.
            if (!checkInventoryCost(player, rank)) {
                BaseComponent[] component = new ComponentBuilder("You failed to meet the Item Requirements!").create();
                player.spigot().sendMessage(component);
                return false;
            }
        }

        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.kills")) {
            if (!checkKillRequirements(player, rank)) {
                BaseComponent[] component = new ComponentBuilder("You failed to meet the Kill Requirements!").create();
                player.spigot().sendMessage(component);
                return false;
            }
        }

        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.crafting")) {
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Running crafting check...");
            }
            if (!checkCraftingRequirements(player, rank)) {
                BaseComponent[] component = new ComponentBuilder("You failed to meet the Crafting Requirements!").create();
                player.spigot().sendMessage(component);
                return false;
            }
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().getLogger().info("Returning true");
            }
        }

        return true;
    }

}

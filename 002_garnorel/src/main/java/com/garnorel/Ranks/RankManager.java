/*
 * Decides whether a player may move up to a configured Rank, and offers ways to charge for it.
 * run_RankUp_Checks is the entry point. It first gates on LuckPerms, the configured groups and a
 * permission. In tree mode it then checks which ranks the player's current LuckPerms groups lead
 * to. After that it runs each requirement check in a fixed order, stopping at the first failure
 * with a chat message. One costMap holds items, Economy, custom currency, Jobs and mcMMO costs,
 * told apart by key text. The take and remove methods deduct these costs but are never called by
 * the checks, and get_RankUp_Requirements renders the same maps as display lines.
 */
package com.garnorel.Ranks;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.JobProgression;
import com.gamingmesh.jobs.container.JobsPlayer;
import com.gmail.nossr50.api.ExperienceAPI;
import com.garnorel.Crafting.PotionID;
import com.garnorel.Crafting.SplashPotionID;
import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.InheritanceNode;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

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

public class RankManager {
    /**
     * Every check reaches settings, the rank table, the LuckPerms helper and database access
     * through this instance.
     */
    private final RaindropQuests plugin;

    public RankManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns false only for a null rank or an unmet item cost; an empty costMap passes. Each
     * remaining key becomes a template ItemStack, and countInventory compares it with the
     * configured amount. An unknown Material name makes Material.valueOf throw rather than fail
     * the check.
     */
    public boolean checkInventoryCost(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                    for (String key : rank.costMap.keySet()) {
                        // Keys with a null amount are skipped, so they never block a rank-up.
                        if (rank.costMap.get(key) == null) {
                            continue;
                        }
                        // The key is lowercased here and this lowercased form is the one used for
                        // the costMap lookups below.
                        key = key.toLowerCase();
                        String[] parts = key.split(":");
                        // Jobs, mcMMO, Economy and custom currency costs are checked elsewhere. Every
                        // other key is read as a potion key or a Material name.
                        if (!parts[0].equalsIgnoreCase("JobsReborn") && !parts[0].equalsIgnoreCase("mcMMO") && !key.equalsIgnoreCase("Economy") && !key.equalsIgnoreCase(plugin.settings.customMoneyName)) {
                            ItemStack item;
                            // Any key containing "potion" is built with getPotionItemStack, so
                            // potion keys must contain a ':' followed by a second part.
                            if (key.contains("potion".toLowerCase())) {
                                item = getPotionItemStack(key, parts);
                            } else {
                                item = new ItemStack(Material.valueOf(key.toUpperCase()));
                            }
                            Damageable dm;
                            // Unstackable damageable templates are counted only when their meta
                            // reports no damage; a freshly built ItemStack has none, so the count
                            // still runs.
                            if (item.getItemMeta() instanceof Damageable && item.getType().getMaxStackSize() == 1) {
                                dm = (Damageable) item.getItemMeta();
                                if (dm != null && !dm.hasDamage()) {
                                    if (countInventory(player.getInventory(), item) < rank.costMap.get(key)) {
                                        return false;
                                    }
                                }
                            } else {
                                if (countInventory(player.getInventory(), item) < rank.costMap.get(key)) {
                                    return false;
                                }
                            }
                        }
                    }
            }
            return true;
        } else {
            return false;
        }
    }

    @NotNull
    public static ItemStack getPotionItemStack(String key, String[] parts) {
        ItemStack item;
        if (key.contains("splash")) {
            item = new ItemStack(Material.SPLASH_POTION);
        } else {
            item = new ItemStack(Material.POTION);
        }

        PotionMeta meta = (PotionMeta) item.getItemMeta();

        // "long" is tested before "strong". A key with neither word gets base data that is
        // neither extended nor upgraded.
        if (key.contains("long")) {
            // The same extraction and renaming is done in both branches; only the extended and
            // upgraded flags differ.
            String temp = parts[1].substring(parts[1].indexOf('_') + 1, parts[1].length() - 1);

            if (temp.equalsIgnoreCase("healing")) {
                temp = "instant_heal";
            } else if (temp.equalsIgnoreCase("swiftness")) {
                temp = "speed";
            } else if (temp.equalsIgnoreCase("leaping")) {
                temp = "jump";
            } else if (temp.equalsIgnoreCase("regeneration")) {
                temp = "regen";
            }

            // A "long" key is always extended and never upgraded, even if it also contains
            // "strong".
            PotionData data = new PotionData(PotionType.valueOf(temp.toUpperCase()), true, false);
            assert meta != null;
            meta.setBasePotionData(data);
            item.setItemMeta(meta);
        } else {
            String temp = parts[1].substring(parts[1].indexOf('_') + 1, parts[1].length() - 1);

            if (temp.equalsIgnoreCase("healing")) {
                temp = "instant_heal";
            } else if (temp.equalsIgnoreCase("swiftness")) {
                temp = "speed";
            } else if (temp.equalsIgnoreCase("leaping")) {
                temp = "jump";
            } else if (temp.equalsIgnoreCase("regeneration")) {
                temp = "regen";
            }

            // Not extended, and upgraded only for a "strong" key.
            PotionData data = new PotionData(PotionType.valueOf(temp.toUpperCase()), false, key.contains("strong"));
            assert meta != null;
            meta.setBasePotionData(data);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Removes amount items that match providedItem from the player's inventory. Unstackable
     * damageable templates go down the one-at-a-time branch. Everything else is taken from stack
     * amounts, matched by Material alone.
     */
    public void removeItem(@NotNull Player player, ItemStack providedItem, int amount) {
        Inventory inventory = player.getInventory();

        Damageable dm;
        int temp = 0;
        boolean stackable;
        if (providedItem.getItemMeta() instanceof Damageable && providedItem.getType().getMaxStackSize() == 1) {
            dm = (Damageable) providedItem.getItemMeta();
            stackable = false;
        } else {
            dm = null;
            stackable = true;
        }

        if (stackable) {
            // This only sets temp to the total count when at least one slot has the same Material;
            // temp then just gates the removal loop below.
            for (ItemStack item : inventory.getContents()) {
                if (item != null) {
                    if (item.getType().equals(providedItem.getType())) {
                        temp = countInventory(inventory, providedItem);
                    }
                }
            }
            // Takes the amount from the matching slots in turn, so the stacks keep their meta.
            if (temp > 0) {
                ItemStack[] contents = inventory.getContents();
                int left = amount;
                // Slots are used in inventory order. For example, with amount 40 and stacks of 32
                // and 16, the first slot is emptied and cleared, and the second drops to 8. If
                // fewer items are present, everything matching is removed and the rest of the
                // amount is ignored.
                for (int j = 0; j < contents.length && left > 0; j++) {
                    if (contents[j] != null && contents[j].getType().equals(providedItem.getType())) {
                        int taken = Math.min(left, contents[j].getAmount());
                        contents[j].setAmount(contents[j].getAmount() - taken);
                        // A slot that reaches zero is set to null instead of keeping an empty
                        // stack.
                        inventory.setItem(j, contents[j].getAmount() > 0 ? contents[j] : null);
                        left -= taken;
                    }
                }
            }
        } else {
            // In this branch temp counts the items still to remove. Each matching stack found
            // lowers it by one, whatever that stack's size.
            temp = amount;
            for (ItemStack item : inventory.getContents()) {
                // Stop once the requested amount has been removed
                if (temp <= 0) {
                    break;
                }
                if (item != null) {
                    // Potions match on base type plus the same upgraded and extended flags, as in
                    // countInventory. The whole matching stack is passed to Inventory.removeItem.
                    if (providedItem.getItemMeta() instanceof PotionMeta && item.getItemMeta() instanceof PotionMeta) {
                        PotionMeta meta = (PotionMeta) providedItem.getItemMeta();
                        PotionMeta meta2 = (PotionMeta) item.getItemMeta();
                        PotionData data = meta.getBasePotionData();
                        PotionData data2 = meta2.getBasePotionData();
                        if (data.getType().equals(data2.getType())) {
                            if (Boolean.compare(data.isUpgraded(), data2.isUpgraded()) == 0 && Boolean.compare(data.isExtended(), data2.isExtended()) == 0) {
                                inventory.removeItem(item);
                                temp--;
                            }
                        }
                    } else if (dm != null && !dm.hasDamage()) {
                        if (item.getType().equals(providedItem.getType())) {
                            inventory.removeItem(item);
                            temp = temp - 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Potions count as one per matching stack (temp++), while every other Material adds the stack
     * amount. For example, stacks of 32 and 16 cobblestone give 48, and two matching potion stacks
     * give 2. The potion rule applies only when both the slot and the template have PotionMeta;
     * otherwise the two are compared by Material.
     */
    public int countInventory(Inventory inventory, ItemStack item) {
        int temp = 0;
        for (ItemStack i : inventory.getContents()) {
            if (i != null) {
                if (i.getItemMeta() instanceof PotionMeta && item.getItemMeta() instanceof PotionMeta) {
                    PotionMeta meta = (PotionMeta) i.getItemMeta();
                    PotionMeta meta2 = (PotionMeta) item.getItemMeta();
                    PotionData data = meta.getBasePotionData();
                    PotionData data2 = meta2.getBasePotionData();
                    if (data.getType().equals(data2.getType())) {
                        if (Boolean.compare(data.isUpgraded(), data2.isUpgraded()) == 0 && Boolean.compare(data.isExtended(), data2.isExtended()) == 0) {
                            temp++;
                        }
                    }
                } else if (i.getType().equals(item.getType())) {
                    temp += i.getAmount();
                }
            }
        }
        return temp;
    }

    /**
     * A null rank or a missing "Economy" key passes. Otherwise the Vault-style balance must be at
     * least the configured amount. Nothing is withdrawn here.
     */
    public boolean check_EconomyCost(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String key : rank.costMap.keySet()) {
                    if (key.equalsIgnoreCase("Economy")) {
                        if (plugin.settings.economy.getBalance(player) < rank.costMap.get(key)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Requirement levels, as opposed to costs: a "Total" key is compared with mcMMO's power level,
     * and any other key is read as a skill name and checked with the offline level lookup by UUID.
     * Each entry needs the player's level to be at least the configured value.
     */
    public boolean check_mcMMO_level(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.mcMMOMap.isEmpty()) {
                for (String key : rank.mcMMOMap.keySet()) {
                    if (key.equalsIgnoreCase("Total")) {
                        if (rank.mcMMOMap.get(key) > ExperienceAPI.getPowerLevel(player)) {
                            return false;
                        }
                    } else {
                        if (rank.mcMMOMap.get(key) > ExperienceAPI.getLevelOffline(player.getUniqueId(), key)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The key must equal the configured custom money name, ignoring case. The balance is read
     * through the DBInterface chosen by the configured dbType.
     */
    public boolean check_Custom_Currency(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String key : rank.costMap.keySet()) {
                    if (key.equalsIgnoreCase(plugin.settings.customMoneyName)) {
                        DBInterface db = plugin.misc.getDatabase(plugin.settings.dbType);
                        if (rank.costMap.get(key) > db.getCurrency(player.getUniqueId().toString())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Subtracts the cost from the stored balance with no check of its own. check_Custom_Currency
     * tests the same amount beforehand, so without it the stored value could go below zero. For
     * example, a balance of 50 and a cost of 20 leave 30.
     */
    public void take_Custom_Currency(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String key : rank.costMap.keySet()) {
                    if (key.equalsIgnoreCase(plugin.settings.customMoneyName)) {
                        DBInterface db = plugin.misc.getDatabase(plugin.settings.dbType);

                        db.setCurrency(player, db.getCurrency(player.getUniqueId().toString()) - rank.costMap.get(key));
                    }
                }
            }
        }
    }

    /**
     * Handles "mcMMO:<skill>" costMap entries, which is what take_mcMMO_Levels later deducts.
     * There is no null check on rank here, unlike the other checks.
     */
    public boolean check_mcMMO_Level_Cost(Player player, Rank rank) {
        if (!rank.costMap.keySet().isEmpty()) {
            for (String str : rank.costMap.keySet()) {
                String[] parts = str.split(":");
                if (parts[0].equalsIgnoreCase("mcMMO")) {
                    if (rank.costMap.get(str) > ExperienceAPI.getLevelOffline(player.getUniqueId(), parts[1])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Deprecated
    public boolean checkKillRequirementSQLite(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.killsMap.isEmpty()) {
                for (String key : rank.killsMap.keySet()) {
                    if (rank.killsMap.get(key) > plugin.settings.db.getKillCount(player.getUniqueId().toString(), key)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Each killsMap key is passed unchanged to getKillCount, and the stored count must be at least
     * the configured number. The database is fetched once and only when the map is non-empty.
     */
    public boolean checkKillRequirements(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.killsMap.isEmpty()) {

                DBInterface db = plugin.misc.getDatabase(plugin.settings.dbType);
                for (String key : rank.killsMap.keySet()) {
                    if (rank.killsMap.get(key) > db.getKillCount(player.getUniqueId().toString(), key)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Deprecated
    public boolean checkCraftingRequirementSQLite(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.craftingMap.isEmpty()) {
                for (String key : rank.craftingMap.keySet()) {
                    if (rank.craftingMap.get(key) > plugin.settings.db.getPotionCount(player.getUniqueId().toString(), getPotionName(key))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * craftingMap keys are potion ids. getPotionName turns them into enum names before the stored
     * count is looked up, and the count must be at least the configured number.
     */
    public boolean checkCraftingRequirements(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.craftingMap.isEmpty()) {
                DBInterface db = plugin.misc.getDatabase(plugin.settings.dbType);
                for (String key : rank.craftingMap.keySet()) {
                    if (rank.craftingMap.get(key) > db.getPotionCount(player.getUniqueId().toString(), getPotionName(key))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Deprecated
    public boolean checkCraftingRequirementMySQL(Player player, Rank rank) {
         if (rank != null) {
            if (!rank.craftingMap.isEmpty()) {
                 for (String key : rank.craftingMap.keySet()) {
                    if (rank.craftingMap.get(key) > plugin.settings.data.getPotionCount(player.getUniqueId().toString(), getPotionName(key))) {
                         return false;
                     }
                 }
             }
         }
        return true;
    }

    /**
     * Matches the id against PotionID and then SplashPotionID, ignoring case. Because the splash
     * loop runs second, a splash match replaces a normal one. An id found in neither returns an
     * empty string.
     */
    private String getPotionName(String id) {
        String potionName = "";

        for (PotionID p : PotionID.values()) {
            if (p.getId().equalsIgnoreCase(id)) {
                potionName = p.name();
                break;
            }
        }

        for (SplashPotionID p : SplashPotionID.values()) {
            if (p.getId().equalsIgnoreCase(id)) {
                potionName = p.name();
                break;
            }
        }
        return potionName;
    }

    @Deprecated
    public boolean checkKillRequirementMySQL(Player player, Rank rank) {
         if (rank != null) {
            if (!rank.killsMap.isEmpty()) {
                 for (String key : rank.killsMap.keySet()) {
                    if (rank.killsMap.get(key) > plugin.settings.data.getKillCount(player.getUniqueId().toString(), key)) {
                         return false;
                     }
                 }
             }
         }
        return true;
    }

    /**
     * For each "mcMMO:<skill>" cost, the skill level is set to its current value minus the cost,
     * but only when the level is at least the cost. For example, level 30 with cost 10 becomes 20,
     * while level 5 with cost 10 is left unchanged and gives no signal.
     */
    public void take_mcMMO_Levels(Player player, Rank rank) {
        if (!rank.costMap.keySet().isEmpty()) {
            for (String str : rank.costMap.keySet()) {
                String[] parts = str.split(":");
                if (parts[0].equalsIgnoreCase("mcMMO")) {
                    if (rank.costMap.get(str) <= ExperienceAPI.getLevelOffline(player.getUniqueId(), parts[1])) {
                        int currentLevel = ExperienceAPI.getLevelOffline(player.getUniqueId(), parts[1]);
                        ExperienceAPI.setLevel(player, parts[1], currentLevel - rank.costMap.get(str));
                    }
                }
            }
        }
    }

    /**
     * Every jobsMap entry needs a joined job with that name, ignoring case, at or above the
     * configured level. A missing JobsPlayer leaves joined false, so any configured job then
     * fails. An empty map passes.
     */
    public boolean check_Jobs_Level(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.jobsMap.isEmpty()) {
                for (String job : rank.jobsMap.keySet()) {
                    boolean joined = false;
                    JobsPlayer jobsPlayer = Jobs.getPlayerManager().getJobsPlayer(player.getUniqueId());
                    if (jobsPlayer != null) {
                        List<JobProgression> jobs = jobsPlayer.getJobProgression();
                        for (JobProgression progression : jobs) {
                            if (job.equalsIgnoreCase(progression.getJob().getName())) {
                                joined = true;
                                // Passing needs at least the configured level. A job the player
                                // has not joined fails.
                                if (rank.jobsMap.get(job) > progression.getLevel()) {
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
     * Handles "JobsReborn:<job>" costMap keys. The player must have that job at a level of at
     * least the cost; a missing JobsPlayer or job fails. Nothing is deducted here.
     */
    public boolean check_Jobs_Cost(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String key : rank.costMap.keySet()) {
                    String[] parts = key.split(":");
                    if (parts[0].equalsIgnoreCase("JobsReborn")) {
                        boolean costMet = false;
                        JobsPlayer jobsPlayer = Jobs.getPlayerManager().getJobsPlayer(player.getUniqueId());
                        if (jobsPlayer != null) {
                            List<JobProgression> jobs = jobsPlayer.getJobProgression();
                            for (JobProgression progression : jobs) {
                                if (progression.getJob().getName().equalsIgnoreCase(parts[1])) {
                                    // Every JobsReborn cost has to be met.
                                    if (progression.getLevel() >= rank.costMap.get(key)) {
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

    /**
     * Runs the Jobs console command, for example "jobs level <player> Miner take 5". The result of
     * the command is not checked.
     */
    public void take_Jobs_Level(Player player, String job, int amount) {
        Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "jobs level " + player.getName() + " " + job + " take " + amount);
    }

    /**
     * Builds display lines, adding each section header only when its map has entries. Cost keys
     * are labelled by prefix: "JobsReborn:" and "mcMMO:" show the part after the colon, and
     * "Custom:" shows the custom money name. Other keys are shown as they are, so Economy and item
     * keys appear raw.
     */
    public List<String> get_RankUp_Requirements(@NotNull Rank rank) {
        List<String> list = new ArrayList<>();
        list.add("Requirements:");
        if (!rank.mcMMOMap.keySet().isEmpty()) {
            list.add("mcMMO:");
            for (String key : rank.mcMMOMap.keySet()) {
                list.add(key + ": " + rank.mcMMOMap.get(key));
            }
        }
        if (!rank.jobsMap.keySet().isEmpty()) {
            list.add("Job:");
            for (String key : rank.jobsMap.keySet()) {
                list.add(key + ": " + rank.jobsMap.get(key));
            }
        }
        if (!rank.costMap.keySet().isEmpty()) {
            list.add("Cost:");
            for (String key : rank.costMap.keySet()) {
                String[] parts = key.split(":");
                if (parts[0].equalsIgnoreCase("JobsReborn")) {
                    list.add("[Jobs] " + parts[1] + ": " + rank.costMap.get(key));
                } else if (parts[0].equalsIgnoreCase("mcMMO")) {
                    list.add("[mcMMO] " + parts[1] + ": " + rank.costMap.get(key));
                } else if (parts[0].equalsIgnoreCase("Custom")) {
                    list.add(plugin.settings.customMoneyName + ": " + rank.costMap.get(key));
                } else {
                    list.add(key + ": " + rank.costMap.get(key));
                }
            }
        }
        if (!rank.craftingMap.keySet().isEmpty()) {
            list.add("Crafting:");
            for (String key : rank.craftingMap.keySet()) {
                // A crafting key matching no potion id in either enum adds no line, so only the
                // "Crafting:" header appears for it.
                for (PotionID p : PotionID.values()) {
                    if (key.equalsIgnoreCase(p.getId())) {
                        list.add(p.getFriendlyName() + ": " + rank.craftingMap.get(key));
                    }
                }
                for (SplashPotionID splash : SplashPotionID.values()) {
                    if (key.equalsIgnoreCase(splash.getId())) {
                        list.add(splash.getFriendlyName() + ": " + rank.craftingMap.get(key));
                    }
                }
            }
        }
        if (!rank.killsMap.keySet().isEmpty()) {
            list.add("Kills:");
            for (String key : rank.killsMap.keySet()) {
                String[] parts = key.split(":");
                // Kill keys with an "MC" or "MM" prefix show only the part after the colon, and
                // "playerkills" shows as PVP.
                if (parts[0].equalsIgnoreCase("MC") || parts[0].equalsIgnoreCase("MM")) {
                    list.add(parts[1] + ": " + rank.killsMap.get(key));
                } else if (parts[0].equalsIgnoreCase("playerkills")) {
                    list.add("PVP: " + rank.killsMap.get(key));
                } else {
                    list.add(key + ": " + rank.killsMap.get(key));
                }
            }
        }
        if (plugin.settings.ranks.treeType.equalsIgnoreCase("Tree")) {
            list.add("Ranks:");
            List<Rank> ranks = new ArrayList<>();
            // Rank ids are lowercased to look them up in the rank table; ids with no entry give
            // null and are dropped below.
            for (String rankId : rank.requiredRank) {
                ranks.add(plugin.settings.ranks.ranks.get(rankId.toLowerCase()));
            }
            List<String> names = new ArrayList<>();
            for (Rank r : ranks) {
                if (r != null) {
                    names.add(r.rankName);
                }
            }
            // List.toString wraps names in brackets; stripping the first and last character
            // leaves, for example, "Knight, Mage".
            String joined = names.toString();
            joined = joined.substring(1, joined.length() - 1);
            list.add(joined);
       }

        return list;
    }

    /**
     * The player must hold every required rank as a LuckPerms group, compared in lower case
     * against the exact group names. An empty list passes. rank must not be null here.
     */
    public boolean check_Required_Ranks(Player player, Rank rank) {
        List<String> requiredRanks = rank.requiredRank;
        Collection<String> groups = get_Player_Groups(player);
        for (String requiredRank : requiredRanks) {
            if (!groups.contains(requiredRank.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the group names of the user's inheritance nodes into a Set, so each group appears
     * once. The user is looked up through the rank settings' LuckPerms helper.
     */
    public Collection<String> get_Player_Groups(Player player) {
        return plugin.settings.ranks.lpm.getLuckPermUser(player.getUniqueId()).getNodes().stream()
                .filter(NodeType.INHERITANCE::matches)
                .map(NodeType.INHERITANCE::cast)
                .map(InheritanceNode::getGroupName)
                .collect(Collectors.toSet());
    }

    //Get available upgrades available to player based on their current ranks.
    public List<String> getAvailableRanks(Player player) {
        // For each of the player's groups, the rank whose luckPermGroup matches is found, ignoring
        // case. If several match, the last one in iteration order wins. Its path entries are
        // gathered in lower case.
        Collection<String> playerRanks = get_Player_Groups(player);
        ArrayList<String> path = new ArrayList<>();

        for (String group : playerRanks) {
            Rank rank = null;
            for (Rank r : plugin.settings.ranks.ranks.values()) {
                if (r.luckPermGroup.equalsIgnoreCase(group)) {
                    rank = r;
                }
            }

            if (rank != null) {
                for (String pathRank : rank.path) {
                    path.add(pathRank.toLowerCase());
                }
            }
        }

        ArrayList<String> upgrades = new ArrayList<>();
        // Path entries the player already holds as groups are dropped, and the rest are returned
        // in upper case. An entry reached from two groups appears twice. For example, a player in
        // only "default", whose rank has path [knight, mage], gets [KNIGHT, MAGE].
        for (String entry : path) {
            if (!playerRanks.contains(entry)) {
                upgrades.add(entry.toUpperCase());
            }
        }
        return upgrades;
    }

    /**
     * Case-insensitive membership test, which is how the uppercased upgrade ids are matched
     * against a rank id.
     */
    public boolean checkRank(List<String> upgrades, String rankID) {
        for (String upgrade : upgrades) {
            if (upgrade.equalsIgnoreCase(rankID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only and deducts nothing; the take and remove methods are separate. The gates run in
     * this order, and the first failure ends the call with false. Optional plugins are checked
     * only when enabled in settings. The custom currency, item, kill and crafting checks always
     * run unless their bypass permission is held.
     */
    public boolean run_RankUp_Checks(Player player, Rank rank) {
            // A missing LuckPerms fails silently, with a message only in debug mode.
            if (!plugin.settings.luckPerms) {
                if (plugin.settings.pm.getDebug()) {
                    BaseComponent[] component = new ComponentBuilder("LuckPerms not installed").create();
                    player.spigot().sendMessage(component);
                }
                return false;
            }
            if (!plugin.settings.ranks.lpm.checkGroups(plugin.settings.ranks.ranks)) {
                BaseComponent[] component = new ComponentBuilder("Groups do not match config").create();
                player.spigot().sendMessage(component);
                return false;
            }
            if (!player.hasPermission("RaindropQuests.ranks.RankUp")) {
                BaseComponent[] component = new ComponentBuilder
                ("You do not have permission to rank up").create();
                player.spigot().sendMessage(component);
                return false;
            }
            if (plugin.settings.ranks.treeType.equalsIgnoreCase("Tree")) {
                // In tree mode, a player with no available upgrades is refused without any
                // message.
                if (getAvailableRanks(player).isEmpty()) {
                    return false;
                } else if (!checkRank(getAvailableRanks(player), rank.rankID.toLowerCase())) {
                    // Lists the names of the upgrades the player can buy instead, by looking each
                    // uppercased id up in lower case.
                    List<String> upgrades = getAvailableRanks(player);
                    List<Rank> ranks = new ArrayList<>();
                    for (String upgrade : upgrades) {
                        ranks.add(plugin.settings.ranks.ranks.get(upgrade.toLowerCase()));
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
            if (plugin.settings.mcMMO) {
                if (!player.hasPermission("RaindropQuests.command.ranks.bypass.mcMMO")) {
                    // The mcMMO cost, meaning skill levels to be spent, is checked before the
                    // mcMMO requirement levels.
                    if (!check_mcMMO_Level_Cost(player, rank)) {
                        BaseComponent[] component = new ComponentBuilder("You failed to meet the mcMMO level cost requirements!").create();
                        player.spigot().sendMessage(component);
                        return false;
                    }
                    if (!check_mcMMO_level(player, rank)) {
                        BaseComponent[] component = new ComponentBuilder("You failed to meet the mcMMO Level Requirements!").create();
                        player.spigot().sendMessage(component);
                        return false;
                    }
                }
            }
            if (plugin.settings.jobs) {
                if (!player.hasPermission("RaindropQuests.command.ranks.bypass.jobs")) {
                    // Job levels are checked before the JobsReborn level costs; both share the
                    // same bypass permission.
                    if (!check_Jobs_Level(player, rank)) {
                        BaseComponent[] component = new ComponentBuilder("You failed to meet the Job Level Requirements!").create();
                        player.spigot().sendMessage(component);
                        return false;
                    }
                    if (!check_Jobs_Cost(player, rank)) {
                        BaseComponent[] component = new ComponentBuilder("You failed to meet the Jobs Cost Requirements!").create();
                        player.spigot().sendMessage(component);
                        return false;
                    }
                }
            }
            if (plugin.settings.vault) {
                if (!player.hasPermission("RaindropQuests.command.ranks.bypass.economy")) {
                    if (!check_EconomyCost(player, rank)) {
                        BaseComponent[] component = new ComponentBuilder("You failed to meet the Economy Requirements!").create();
                        player.spigot().sendMessage(component);
                        return false;
                    }
                }
            }
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.Custom")) {
                if (!check_Custom_Currency(player, rank)) {
                    BaseComponent[] component = new ComponentBuilder("You failed to meet the ").append(plugin.settings.customMoneyName).append(" requirements!").create();
                    player.spigot().sendMessage(component);
                    return false;
                }
            }
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.items")) {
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
                if (plugin.settings.pm.getExtendedDebug()) {
                    plugin.getLogger().info("Running crafting check...");
                }
                if (!checkCraftingRequirements(player, rank)) {
                    BaseComponent[] component = new ComponentBuilder("You failed to meet the Crafting Requirements!").create();
                    player.spigot().sendMessage(component);
                    return false;
                }
                if (plugin.settings.pm.getExtendedDebug()) {
                    plugin.getLogger().info("Returning true");
                }
            }
        // Reached only when every enabled gate passed or was bypassed.
        return true;
    }
}

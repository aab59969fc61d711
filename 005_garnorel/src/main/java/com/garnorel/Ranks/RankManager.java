/*
 * Decides whether a player may buy a rank and deducts rank costs. Each check method reads one kind
 * of requirement from a Rank: quests, items, economy, custom currency, mcMMO, Jobs, statistics,
 * kills, crafting or required ranks. It returns false at the first unmet entry. run_RankUp_Checks
 * applies plugin, group-config and permission gates, then calls the checks in a fixed order and
 * sends the player a message for the first failure; it reads state only, and the take_ methods and
 * removeItem that change balances, levels and inventory are separate calls. All shared state
 * (settings, the rank map, the database interface, the LuckPerms helper) comes from the
 * RaindropQuests singleton.
 */
package com.garnorel.Ranks;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.JobProgression;
import com.gamingmesh.jobs.container.JobsPlayer;
import com.gmail.nossr50.api.ExperienceAPI;
import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Quests.QuestItem;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.StatisticRequirement;

import io.lumine.mythic.bukkit.MythicBukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.InheritanceNode;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;
import org.jetbrains.annotations.NotNull;

/**
 * Has no fields of its own; every lookup goes through RaindropQuests.getInstance(), so any
 * instance gives the same results.
 */
public class RankManager {

    //Checks if Player meets quest requirements
    public boolean checkQuests(Player player, @NotNull Rank rank) {
        // A rank with no quest list passes outright; an empty list also passes because the loop
        // never runs.
        if (rank.quests == null) {
            return true;
        }
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // Each entry needs a count after a colon, since parts[1] is read without a length check.
        for (String questID : rank.quests) {
            // Entries are "total:<count>" or "<quest name>:<count>"; quest names keep their case.
            String[] parts = questID.split(":");
            // A "total" entry compares the player's overall count in the main table's quests
            // column, e.g. "total:10" fails while fewer than 10 are stored. A non-numeric count
            // only logs a warning, so that entry is not enforced by this branch.
            if (parts[0].equalsIgnoreCase("total")) {
                try {
                    if (db2.getIntColumn(db2.getMain(), "quests", "uuid", player.getUniqueId().toString()) < Integer.parseInt(parts[1])) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    RaindropQuests.getInstance().sendLoggerWarning("Failed to parse quest requirement! Check ranks.yml quest requirements for " + rank.rankID + "!");
                }
            }
            
            // The first part is then looked up as a quest name; an entry whose name is not in
            // questsMap is skipped rather than failing the check.
            QuestItem questItem = RaindropQuests.getInstance().settings.questsMap.get(parts[0]);
            if (questItem == null) {
                continue;
            }
            // The required tally is the count after the colon.
            if (db2.getIntColumn(db2.getQuestTallyTable(), questItem.quest.getName(), "uuid", player.getUniqueId().toString()) < Integer.parseInt(parts[1])) {
                return false;
            }
        }
        return true;
    }


    //Checks Inventory for any needed items and returns bool
    public boolean checkCostMap(Player player, Rank rank) {
        // A null rank fails here (unlike most other checks, which pass on null), and an empty cost
        // map passes.
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String s : rank.costMap.keySet()) {
                    if (rank.costMap.get(s) == null) {
                        continue;
                    }
                    // The amount is later read back with this lowercased key, so item keys must be
                    // stored in lower case in costMap for the lookup to find them.
                    s = s.toLowerCase();
                    String[] parts = s.split(":");
                    // Skips costs owned by other checks: Jobs and mcMMO level costs by their
                    // prefix, the economy balance and the custom currency by the whole key.
                    if (parts[0].equalsIgnoreCase("JobsReborn") || parts[0].equalsIgnoreCase("mcMMO") || s.equalsIgnoreCase("Economy") || s.equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                        continue;
                    }
                    ItemStack item;
                    // Keys containing "potion" are built through getPotionItemStack so type and
                    // flags are matched. Any other key must be a Material name, e.g. "diamond"
                    // becomes DIAMOND, or valueOf throws IllegalArgumentException.
                    if (s.contains(("potion").toLowerCase())) {
                        item = getPotionItemStack(s, parts);
                    } else {
                        item = new ItemStack(Material.valueOf(s.toUpperCase()));
                    }
                    Damageable dm;
                    // Single-stack damageable items (tools, armour) fail only while the template
                    // reports no damage, and this branch returns false without a message of its
                    // own.
                    if (item.getItemMeta() instanceof Damageable && item.getType().getMaxStackSize() == 1) {
                        dm = (Damageable) item.getItemMeta();
                        if (dm != null && !dm.hasDamage() && countInventory(player.getInventory(), item) < rank.costMap.get(s)) {
                            return false;
                        }
                    } else {
                        // This branch messages the player itself before failing; run_RankUp_Checks
                        // then sends its own item failure message as well.
                        if (countInventory(player.getInventory(), item) < rank.costMap.get(s)) {
                            BaseComponent[] component = (new ComponentBuilder("You failed to meet the Item Requirements!")).color(ChatColor.RED).create();
                            player.spigot().sendMessage(component);
                            return false;
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * Builds a potion template from a cost key. "splash" in the key selects a splash potion.
     * "long" sets the extended flag and "strong" sets the upgraded flag. Without either word the
     * potion is neither extended nor upgraded.
     */
    @NotNull
    public static ItemStack getPotionItemStack(@NotNull String s, String[] parts) {
        ItemStack item;
        if (s.contains("splash")) {
            item = new ItemStack(Material.SPLASH_POTION);
        } else {
            item = new ItemStack(Material.POTION);
        }
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        // Takes parts[1] from just after its first underscore up to, but not including, its last
        // character. For "x_healing1" this gives "healing". Without an underscore, indexOf is -1
        // and the cut starts at 0.
        String temp = parts[1].substring(parts[1].indexOf('_') + 1, parts[1].length() - 1);
        // Renames the four item names whose PotionType constant differs. Any other name must
        // already match a PotionType constant once upper-cased, or valueOf throws.
        if (temp.equalsIgnoreCase("healing")) {
            temp = "instant_heal";
        } else if (temp.equalsIgnoreCase("swiftness")) {
            temp = "speed";
        } else if (temp.equalsIgnoreCase("leaping")) {
            temp = "jump";
        } else if (temp.equalsIgnoreCase("regeneration")) {
            temp = "regen";
        }
        // PotionData takes (type, extended, upgraded). A "long" potion is extended and never
        // upgraded; any other is upgraded only for "strong".
        boolean extended = s.contains("long");
        PotionData data = new PotionData(PotionType.valueOf(temp.toUpperCase()), extended, !extended && s.contains("strong"));
        // The assert only runs with assertions enabled; otherwise a null meta would fail at
        // setBasePotionData instead.
        assert meta != null;
        meta.setBasePotionData(data);
        item.setItemMeta(meta);
        return item;
    }

    //Removes item from inventory. Campatable with potions and damaged items.
    public void removeItem(@NotNull Player player, @NotNull ItemStack providedItem, int amount) {
        Inventory inventory = player.getInventory();
        boolean stackable;
        Damageable dm;
        // Single-stack damageable items are handled one slot at a time. Everything else is treated
        // as stackable and taken from the matching stacks.
        if (providedItem.getItemMeta() instanceof Damageable && providedItem.getType().getMaxStackSize() == 1) {
            stackable = false;
            dm = (Damageable) providedItem.getItemMeta();
        } else {
            stackable = true;
            dm = null;
        }
        int temp = 0;
        if (stackable) {
            // The scan only ends with temp holding the full matching count from countInventory,
            // which then serves just as a nonzero gate for the removal below.
            for (ItemStack item : inventory.getContents()) {
                if (item != null) {
                    if (item.getType().equals(providedItem.getType())) {
                        temp = countInventory(inventory, providedItem);
                    }
                }
            }
            // Takes the amount from the matching slots in turn, keeping each stack's meta. This
            // step assumes the caller already checked the count is at least amount.
            if (temp > 0) {
                ItemStack[] contents = inventory.getContents();
                int left = amount;
                for (int j = 0; j < contents.length && left > 0; j++) {
                    if (contents[j] != null && contents[j].getType().equals(providedItem.getType())) {
                        // Takes from each matching slot in inventory order. For example, with
                        // amount 40 and stacks of 32 and 16, the first slot drops to 0 and is
                        // cleared, and the second drops to 8. Matching here is by material alone.
                        int taken = Math.min(left, contents[j].getAmount());
                        contents[j].setAmount(contents[j].getAmount() - taken);
                        // Writes the changed stack back; a slot that reaches zero is set to null
                        // instead of holding an empty stack.
                        inventory.setItem(j, contents[j].getAmount() > 0 ? contents[j] : null);
                        left -= taken;
                    }
                }
            }
        } else {
            // Single-stack path: temp counts down the items still to remove, and each matching
            // slot removes one item.
            temp = amount;
            for (ItemStack item : inventory.getContents()) {
                if (item != null && temp > 0) {
                    // Potions match only when the base type and both the upgraded and extended
                    // flags agree, the same rule countInventory uses.
                    if (providedItem.getItemMeta() instanceof PotionMeta && item.getItemMeta() instanceof PotionMeta) {
                        PotionMeta meta = (PotionMeta) providedItem.getItemMeta();
                        PotionMeta meta2 = (PotionMeta) item.getItemMeta();
                        PotionData data = meta.getBasePotionData();
                        PotionData data2 = meta2.getBasePotionData();
                        if (data.getType().equals(data2.getType())) {
                            if (Boolean.compare(data.isUpgraded(), data2.isUpgraded()) == 0) {
                                if (Boolean.compare(data.isExtended(), data2.isExtended()) == 0) {
                                    inventory.removeItem(item);
                                    temp--;
                                }
                            }
                        }
                    } else {
                        // Other single-stack items are removed by material only while the template
                        // has no damage; the damage of the inventory item itself is not compared.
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

    //Used to count how many items the player has. Compatable with undamaged items and potions
    public int countInventory(@NotNull Inventory inventory, ItemStack item) {
        int temp = 0;
        for (ItemStack i : inventory.getContents()) {
            if (i != null) {
                // A potion slot checked against a non-potion template, or the reverse, falls
                // through to the plain material comparison.
                if (i.getItemMeta() instanceof PotionMeta && item.getItemMeta() instanceof PotionMeta) {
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
                        temp += i.getAmount();
                    }
                }
            }
        }
        return temp;
    }

    //Checks if Player meets economy cost requirements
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

    //Checks if Player meets mcMMO requirements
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

    //Checks if Player meets custom currency requirements
    public boolean check_Custom_Currency(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String s : rank.costMap.keySet()) {
                    if (s.equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                        if (rank.costMap.get(s) > db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    //Takes the custom currency cost from the player
    public void take_Custom_Currency(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String s : rank.costMap.keySet()) {
                    if (s.equalsIgnoreCase(RaindropQuests.getInstance().settings.customMoneyName)) {
                        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                        db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(), db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) - rank.costMap.get(s));
                        player.spigot().sendMessage((new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + rank.costMap.get(s))).color(ChatColor.RED).create());
                        player.spigot().sendMessage((new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()))).create());
                    }
                }
            }
        }
    }

    //Checks if Player meets statistic requirements
    public boolean checkStatistics(Player player, @NotNull Rank rank) {
        for (StatisticRequirement sr : rank.statisticRequirements.values()) {
            if (sr.material() == null) {
                if (player.getStatistic(Statistic.valueOf(sr.statistic().toUpperCase())) < sr.amount()) {
                    return false;
                }
            } else {
                if (player.getStatistic(Statistic.valueOf(sr.statistic().toUpperCase()), Material.valueOf(sr.material().toUpperCase())) < sr.amount()) {
                    return false;
                }
            }
        }
        return true;
    }

    //Check if player has enough mcMMO levels to meet cost requirement
    public boolean check_mcMMO_Level_Cost(Player player, @NotNull Rank rank) {
        if (!rank.costMap.keySet().isEmpty()) {
            for (String key : rank.costMap.keySet()) {
                String[] s = key.split(":");
                if (s[0].equalsIgnoreCase("mcMMO")) {
                    if (rank.costMap.get(key) > ExperienceAPI.getLevelOffline(player.getUniqueId(), s[1])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    //Checks for Kill Requirements
    public boolean checkKillRequirements(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.killsMap.isEmpty()) {
                for (String key : rank.killsMap.keySet()) {
                    if (rank.killsMap.get(key) > RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getCounterTable(), key, "uuid", player.getUniqueId().toString())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    //Checks Crafting Requirements
    public boolean checkCraftingRequirements(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.craftingMap.isEmpty()) {
                for (String key : rank.craftingMap.keySet()) {
                    if (rank.craftingMap.get(key) > RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getPotionTable(), getPotionName(key), "uuid", player.getUniqueId().toString())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // Returns the potion name from the key
    private String getPotionName(String key) {
        String potionName = "";
        for (PotionID p : PotionID.values()) {
            if (p.getId().equalsIgnoreCase(key)) {
                potionName = p.name();
                break;
            }
        }
        for (SplashPotionID p : SplashPotionID.values()) {
            if (p.getId().equalsIgnoreCase(key)) {
                potionName = p.name();
                break;
            }
        }
        return potionName;
    }

    //Subtracts needed mcMMO levels
    public void take_mcMMO_Levels(Player player, @NotNull Rank rank) {
        if (!rank.costMap.keySet().isEmpty()) {
            for (String key : rank.costMap.keySet()) {
                String[] s = key.split(":");
                if (s[0].equalsIgnoreCase("mcMMO")) {
                    if (rank.costMap.get(key) <= ExperienceAPI.getLevelOffline(player.getUniqueId(), s[1])) {
                        int currentLevel = ExperienceAPI.getLevelOffline(player.getUniqueId(), s[1]);
                        ExperienceAPI.setLevel(player, s[1], currentLevel - rank.costMap.get(key));
                    }
                }
            }
        }
    }

    /**
     * Adds current and archived job levels together, e.g. current levels 12 and 8 with one
     * archived level of 5 gives 25.
     */
    public int getTotalJobLevel(@NotNull List<JobProgression> jobs, Set<JobProgression> archived) {
        int count = 0;
        for (JobProgression progression: jobs) {
            count += progression.getLevel();
        }
        for (JobProgression progression : archived) {
            count += progression.getLevel();
        }
        return count;
    }

    //Checks if user meets job level requirements
    public boolean check_Jobs_Level(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.jobsMap.isEmpty()) {
                for (String s : rank.jobsMap.keySet()) {
                    JobsPlayer jobsPlayer = Jobs.getPlayerManager().getJobsPlayer(player.getUniqueId());
                    if (jobsPlayer != null) {
                        List<JobProgression> jobs = jobsPlayer.getJobProgression();
                        Set<JobProgression> archived = jobsPlayer.getArchivedJobs().getArchivedJobs();
                        if (s.equalsIgnoreCase("total")) {
                            if (rank.jobsMap.get(s) > getTotalJobLevel(jobs, archived)) {
                                return false;
                            }
                        }
                        boolean joined = s.equalsIgnoreCase("total");

                        for (JobProgression progression : jobs) {
                            if (s.equalsIgnoreCase(progression.getJob().getName())) {
                                joined = true;
                                if (rank.jobsMap.get(s) > progression.getLevel()) {
                                    return false;
                                }
                            }
                        }

                        for (JobProgression progression : archived) {
                            if (s.equalsIgnoreCase(progression.getJob().getName())) {
                                joined = true;
                                if (rank.jobsMap.get(s) > progression.getLevel()) {
                                    return false;
                                }
                            }
                        }
                        if (!joined) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    //Checks if user meets job level cost
    public boolean check_Jobs_Cost(Player player, Rank rank) {
        if (rank != null) {
            if (!rank.costMap.isEmpty()) {
                for (String s : rank.costMap.keySet()) {
                    String[] parts = s.split(":");

                    if (parts[0].equalsIgnoreCase("JobsReborn")) {
                        boolean costMet = false;
                        JobsPlayer jobsPlayer = Jobs.getPlayerManager().getJobsPlayer(player.getUniqueId());
                        if (jobsPlayer != null) {
                            List<JobProgression> jobs = jobsPlayer.getJobProgression();

                            for (JobProgression progression : jobs) {
                                if (progression.getJob().getName().equalsIgnoreCase(parts[1])) {
                                    if (progression.getLevel() >= rank.costMap.get(s)) {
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

    //Takes the required number of levels from the job.
    public void take_Jobs_Level(@NotNull Player player, String job, int amount) {
        Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "jobs level " + player.getName() + " " + job + " take " + amount);
    }

    //Returns a list of the required items for rankup
    public List<String> get_RankUp_Requirements(@NotNull Rank rank) {
        List<String> list = new ArrayList<>();
        if (!rank.quests.isEmpty()) {
            list.add("Quests:");
            for (String s : rank.quests) {
                // "total:10" is shown as "Total: 10": the first five characters are capitalized
                // and the text after the first colon is kept.
                if (s.toLowerCase().startsWith("total:")) {
                    list.add(WordUtils.capitalize(s.substring(0, 5)) + ": " + s.substring(s.indexOf(":") + 1));
                } else {
                    String[] parts = s.split(":");
                    // Other quest entries show the quest's title, so every named quest must exist
                    // in questsMap.
                    list.add(RaindropQuests.getInstance().settings.questsMap.get(parts[0]).quest.getTitle() + ": " + parts[1]);
                }
            }
        }
        list.add("Requirements:");
        if (!rank.mcMMOMap.keySet().isEmpty()) {
            list.add("mcMMO:");
            for (String key : rank.mcMMOMap.keySet()) {
                list.add(WordUtils.capitalize(key) + ": " + rank.mcMMOMap.get(key));
            }
        }
        if (!rank.jobsMap.keySet().isEmpty()) {
            list.add("Job:");
            for (String key : rank.jobsMap.keySet()) {
                list.add(WordUtils.capitalize(key) + ": " + rank.jobsMap.get(key));
            }
        }

        if (!rank.costMap.keySet().isEmpty()) {
            list.add("Cost:");
            // Cost lines: the JobsReborn, Jobs and Job prefixes all become "[Jobs] <Job>: n",
            // mcMMO becomes "[mcMMO] <Skill>: n", Custom shows the translated custom money name,
            // and any other key is capitalized as a whole, e.g. "diamond" gives "Diamond: 5".
            for (String key : rank.costMap.keySet()) {
                String[] s = key.split(":");
                if (!(s[0].equalsIgnoreCase("JobsReborn"))) {
                    if (!(s[0].equalsIgnoreCase("Jobs"))) {
                        if (!(s[0].equalsIgnoreCase("Job"))) {
                            if (s[0].equalsIgnoreCase("mcMMO")) {
                                list.add("[mcMMO] " + WordUtils.capitalize(s[1]) + ": " + rank.costMap.get(key));
                            } else if (s[0].equalsIgnoreCase("Custom")) {
                                list.add(RaindropQuests.getInstance().misc.translateText((RaindropQuests.getInstance().settings.customMoneyName)) + ": " + rank.costMap.get(key));
                            } else {
                                list.add(WordUtils.capitalize(key) + ": " + rank.costMap.get(key));
                            }
                        } else {
                            list.add("[Jobs] " + WordUtils.capitalize(s[1]) + ": " + rank.costMap.get(key));
                        }
                    } else {
                        list.add("[Jobs] " + WordUtils.capitalize(s[1]) + ": " + rank.costMap.get(key));
                    }
                } else {
                    list.add("[Jobs] " + WordUtils.capitalize(s[1]) + ": " + rank.costMap.get(key));
                }
            }
        }
        if (!rank.craftingMap.keySet().isEmpty()) {
            list.add("Crafting:");
            // A crafting key that matches no id in either potion enum adds no line.
            for (String key : rank.craftingMap.keySet()) {
                for (PotionID p : PotionID.values()) {
                    if (key.equalsIgnoreCase(p.getId())) {
                        list.add(WordUtils.capitalize(p.getFriendlyName()) + ": " + rank.craftingMap.get(key));
                    }
                }
                for (SplashPotionID s : SplashPotionID.values()) {
                    if (key.equalsIgnoreCase(s.getId())) {
                        list.add(WordUtils.capitalize(s.getFriendlyName()) + ": " + rank.craftingMap.get(key));
                    }
                }
            }
        }

        if (!rank.killsMap.keySet().isEmpty()) {
            list.add("Kills:");
            for (String key : rank.killsMap.keySet()) {
                // "MC:zombie_villager" is shown as "Zombie Villager: n". "MM:<id>" shows the
                // MythicMobs display name or a config warning. "PlayerKills" becomes "PVP", and
                // any other key is capitalized as written.
                String[] s = key.split(":");
                if (s[0].equalsIgnoreCase("MC")) {
                    list.add(WordUtils.capitalize(s[1].replaceAll("_", " ")) + ": " + rank.killsMap.get(key));
                } else if (s[0].equalsIgnoreCase("MM")) {
                    if (MythicBukkit.inst().getMobManager().getMythicMob(s[1]).isPresent()) {
                        list.add(MythicBukkit.inst().getMobManager().getMythicMob(s[1]).get().getDisplayName() + ": " + rank.killsMap.get(key));
                    } else {
                        list.add("Mythic Mob not found. Check configs!");
                    }
                } else if (s[0].equalsIgnoreCase("PlayerKills")) {
                    list.add("PVP: " + rank.killsMap.get(key));
                } else {
                    list.add(WordUtils.capitalize(key) + ": " + rank.killsMap.get(key));
                }
            }
        }

        // In Tree mode the required ranks are looked up by lowercased id, and unknown ids are
        // dropped. The list string "[a, b]" is trimmed to "a, b", so having no required ranks adds
        // an empty line.
        if (RaindropQuests.getInstance().settings.ranks.treeType.equalsIgnoreCase("Tree")) {
            list.add("Ranks:");
            List<Rank> ranks = new ArrayList<>();
            for (String requiredRank : rank.requiredRanks) {
                ranks.add(RaindropQuests.getInstance().settings.ranks.ranks.get(requiredRank.toLowerCase()));
            }
            List<String> names = new ArrayList<>();
            for (Rank r : ranks) {
                if (r != null) {
                    names.add(r.rankName);
                }
            }
            String s = names.toString();
            s = s.substring(1, s.length() - 1);
            list.add(s);
        }
        return list;
    }

    //Checks if user meets required ranks
    public boolean check_Required_Ranks(Player player, @NotNull Rank rank) {
        // Each required rank id, lowercased, must be a group the player inherits; an empty list
        // passes.
        List<String> requiredRanks = rank.requiredRanks;
        Collection<String> groups = get_Player_Groups(player);
        for (String s : requiredRanks) {
            if (!groups.contains(s.toLowerCase()))
                return false;
        }
        return true;
    }

    //Returns all a player LuckPerm groups
    public Collection<String> get_Player_Groups(@NotNull Player player) {
        // Keeps only inheritance nodes and collects their group names into a set, so each group
        // appears once.
        return RaindropQuests.getInstance().settings.ranks.lpm.getLuckPermUser(player.getUniqueId()).getNodes().stream()
                .filter(NodeType.INHERITANCE::matches)
                .map(NodeType.INHERITANCE::cast)
                .map(InheritanceNode::getGroupName)
                .collect(Collectors.toSet());
    }

    //Returns available ranks to purchase
    public List<String> getAvailableRanks(Player player) {
        Collection<String> playerRanks = get_Player_Groups(player);
        ArrayList<String> path = new ArrayList<>();
        //generate rank path
        for (String s : playerRanks) {
            Rank rank = null;
            for (Rank r : RaindropQuests.getInstance().settings.ranks.ranks.values()) {
                if (r.luckPermGroup.equalsIgnoreCase(s)) {
                    rank = r;
                }
            }
            if (rank != null) {
                for (String p : rank.path) {
                    path.add(p.toLowerCase());
                }

            }
        }
        //Checks player Rank against rank path
        ArrayList<String> upgrades = new ArrayList<>();
        // Keeps the path entries the player does not already hold, upper-cased. For example,
        // groups {a, c} with rank a's path [b, c] give [B].
        for (String s : path) {
            if (!playerRanks.contains(s)) {
                upgrades.add(s.toUpperCase());
            }
        }
        return upgrades;
    }

    //Checks if upgrade is a avalible purchase
    public boolean checkRank(@NotNull List<String> upgrades, String rankID) {
        for (String s : upgrades) {
            if (s.equalsIgnoreCase(rankID)) {
                return true;
            }
        }
        return false;
    }

    //Checks if the user has meet all requirements for rank up
    public boolean run_RankUp_Checks(Player player, Rank rank) {
        BaseComponent[] component;
        // The gates run first: LuckPerms must be enabled, the configured groups must match, and
        // the player needs the RankUp permission. Each failure returns false, with a message
        // except for the debug-only LuckPerms case.
        if (!RaindropQuests.getInstance().settings.luckPerms) {
            if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                component = new ComponentBuilder("LuckPerms not installed").create();
                player.spigot().sendMessage(component);
            }
            return false;
        }
        if (!RaindropQuests.getInstance().settings.ranks.lpm.checkGroups(RaindropQuests.getInstance().settings.ranks.ranks)) {
            component = new ComponentBuilder("Groups do not match config").create();
            player.spigot().sendMessage(component);
            return false;
        }
        if (!player.hasPermission("RaindropQuests.ranks.RankUp")) {
            component = (new ComponentBuilder("You do not have permission to rank up")).create();
            player.spigot().sendMessage(component);
            return false;
        }
        if (RaindropQuests.getInstance().settings.ranks.treeType.equalsIgnoreCase("Tree")) {
            // In Tree mode, having no available upgrade fails without a message.
            if (getAvailableRanks(player).isEmpty()) {
                return false;
            }
            if (!checkRank(getAvailableRanks(player), rank.rankID.toLowerCase())) {
                // Lists the ranks the player may buy instead. Each upgrade id must be a key in the
                // ranks map, because rankName is read without the null check used in
                // get_RankUp_Requirements.
                List<String> upgrades = getAvailableRanks(player);
                List<Rank> ranks = new ArrayList<>();
                for (String s : upgrades) {
                    ranks.add(RaindropQuests.getInstance().settings.ranks.ranks.get(s.toLowerCase()));
                }
                List<String> names = new ArrayList<>();
                for (Rank r : ranks) {
                    names.add(r.rankName);
                }
                component = (new ComponentBuilder("You must purchase available rank: ")).append(names.toString()).create();
                player.spigot().sendMessage(component);
                return false;
            }
            // Required ranks are checked only in Tree mode.
            if (!check_Required_Ranks(player, rank)) {
                component = (new ComponentBuilder("You failed to meet the required ranks!")).create();
                player.spigot().sendMessage(component);
                return false;
            }
        }

        // Statistics are checked whatever plugins are enabled, unless the bypass permission is
        // held.
        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.statistics") && !checkStatistics(player, rank)) {
            component = (new ComponentBuilder("You failed to meet MC stats!")).color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
            return false;
        }

        // When mcMMO is enabled, the level cost is checked before the level requirement, so a
        // player short on both sees only the cost message.
        if (RaindropQuests.getInstance().settings.mcMMO) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.mcMMO")) {
                if (!check_mcMMO_Level_Cost(player, rank)) {
                    component = (new ComponentBuilder("You failed to meet the mcMMO level cost requirements!")).color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                    return false;
                }
                if (!check_mcMMO_level(player, rank)) {
                    component = (new ComponentBuilder("You failed to meet the mcMMO Level Requirements!")).create();
                    player.spigot().sendMessage(component);
                    return false;
                }
            }
        }

        if (RaindropQuests.getInstance().settings.jobs) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.jobs")) {
                // Job levels are checked first, and the job cost is checked only once the levels
                // pass.
                if (check_Jobs_Level(player, rank)) {
                    if (!check_Jobs_Cost(player, rank)) {
                        component = (new ComponentBuilder("You failed to meet the Jobs Cost Requirements!")).color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                        return false;
                    }
                } else {
                    component = (new ComponentBuilder("You failed to meet the Job Level Requirements!")).color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                    return false;
                }
            }
        }

        if (RaindropQuests.getInstance().settings.vault) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.economy")) {
                if (!check_EconomyCost(player, rank)) {
                    component = (new ComponentBuilder("You failed to meet the Economy Requirements!")).color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                    return false;
                }
            }
        }

        // The custom currency, item, quest, kill and crafting checks have no plugin gate and are
        // skipped only through their bypass permissions, in this order.
        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.Custom")) {
            if (!check_Custom_Currency(player, rank)) {
                component = (new ComponentBuilder("You failed to meet the ")).color(ChatColor.RED).append(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName)).append(" requirements!").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                return false;
            }
        }
        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.items")) {
            if (!checkCostMap(player, rank)) {
                component = (new ComponentBuilder("You failed to meet the Item Requirements!")).color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                return false;
            }
        }
        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.quests")) {
            if (!checkQuests(player, rank)) {
                component = new ComponentBuilder("You failed to meet the Quest Requirements!").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                return false;
            }
        }
        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.kills")) {
            if (!checkKillRequirements(player, rank)) {
                component = new ComponentBuilder("You failed to meet the Kill Requirements!").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                return false;
            }
        }
        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.crafting")) {
            // With extended debug on, the crafting check is logged before it runs and again when
            // it passes.
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running crafting check...");
            }
            if (!checkCraftingRequirements(player, rank)) {
                component = new ComponentBuilder("You failed to meet the Crafting Requirements!").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
                return false;
            } else {
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().sendLoggerInfo("Returning true");
                }
            }
        }
        return true;
    }
}

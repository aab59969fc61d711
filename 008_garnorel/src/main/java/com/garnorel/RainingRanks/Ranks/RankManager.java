package com.garnorel.RainingRanks.Ranks;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.JobProgression;
import com.gamingmesh.jobs.container.JobsPlayer;
import com.gmail.nossr50.api.ExperienceAPI;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.InheritanceNode;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Rank-up requirement checks, costs and lore lines. Ranks are read from plugin settings and player
 * groups from LuckPerms.
 */
public class RankManager {

    public RaindropQuests plugin;

    public RankManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Check if player has required items needed for rank up
     * @param player - who is ranking up
     * @param rank - the rank we are checking if they have enough to rank up
     */
    public boolean check_InventoryCost(Player player, Rank rank) {
        // Every item key is checked with no early exit, so the result is false if any one material
        // falls short.
        boolean returnBoolean = true;

        if (rank == null || rank.costMap.isEmpty())
            return true;

        // Cost keys take these forms: "JobsReborn:<job>", "mcMMO:<skill>", "Economy", the custom
        // currency name, or a material name. Any key not skipped below goes to Material.valueOf.
        for (String s : rank.costMap.keySet()) {
            String[] str = s.split(":");
            if (str[0].equalsIgnoreCase("JobsReborn"))
                continue;
            if (str[0].equalsIgnoreCase("mcMMO"))
                continue;
            if (s.equalsIgnoreCase("Economy") || s.equalsIgnoreCase(plugin.settings.customMoneyName)) {
                continue;
            }
            Material mat = Material.valueOf(s.toUpperCase());
            if (countInventory(player.getInventory(), mat) < rank.costMap.get(s)) {
                returnBoolean = false;
            }
        }
        return returnBoolean;
    }

    /**
     * This will remove an item from a players inventory
     * @param player - player who is ranking up
     * @param item - The Material that we are taking
     * @param amount - Amount of material we are taking
     */
    public void removeItem(Player player, Material item, int amount) {
        Inventory inventory = player.getInventory();
        int temp = 0;

        // Each matching stack recounts the whole inventory, so temp always ends as the full total
        // of that material.
        for (ItemStack i : inventory.getContents()) {
            if (i != null)
                if (i.getType().equals(item)) {
                    temp = countInventory(inventory, item);
                }
        }
        // The amount is taken from the matching slots in turn, so the stacks keep their meta.
        if (temp > 0) {
            ItemStack[] contents = inventory.getContents();
            int left = amount;
            for (int j = 0; j < contents.length && left > 0; j++) {
                if (contents[j] != null && contents[j].getType().equals(item)) {
                    int taken = Math.min(left, contents[j].getAmount());
                    contents[j].setAmount(contents[j].getAmount() - taken);
                    inventory.setItem(j, contents[j].getAmount() > 0 ? contents[j] : null);
                    left -= taken;
                }
            }
        }
    }

    /**
     * This will do a full count of a provided material from the provided inventory
     * @param inventory - The {@link Inventory} we are searching for the Material in
     * @param material - The {@link Material} of the item that we are looking for
     * @return The total amount of the provided material that was found in the players inventory
     */
    public int countInventory(Inventory inventory, Material material) {
        int temp = 0;

        // Null slots are skipped. Amounts are summed across all slots, including armour and
        // offhand, since getContents is used.
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                if (item.getType().equals(material)) {
                    temp += item.getAmount();
                }
            }
        }
        return temp;
    }

    /**
     * This will check if the player has the proper amount of money in their stash
     * @param player - player who is ranking up
     * @param rank - The rank we are checking if they have the proper funds to rank up
     */
    public boolean check_EconomyCost(Player player, Rank rank) {

        // Only the "Economy" key is compared, against the Vault balance. A missing cost means no
        // cost.
        if (rank == null || rank.costMap.isEmpty())
            return true;
        for (String s : rank.costMap.keySet()) {
            if (s.equalsIgnoreCase("Economy")
                    && plugin.settings.economy.getBalance(player) < rank.costMap.get(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check to see that player has high enough mcMMO levels for ranking up
     * @param player - the player who is ranking up
     * @param rank - The rank we are checking if the player has enough to rank up
     */
    public boolean check_mcMMO_level(Player player, Rank rank) {

        if (rank == null || rank.mcMMOMap.isEmpty())
            return true;

        for (String s : rank.mcMMOMap.keySet()) {
            // "Total" is compared with the mcMMO power level. Any other key is taken as a skill
            // name.
            if (s.equalsIgnoreCase("Total")) {
                if (rank.mcMMOMap.get(s) > ExperienceAPI.getPowerLevel(player)) {
                    return false;
                }
                continue;
            }
            if (rank.mcMMOMap.get(s) > ExperienceAPI.getLevelOffline(player.getUniqueId(), s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check for custom config money cost
     * @param player - player who is ranking up
     * @param rank - the rank we are ranking up to
     * @return true if the player has enough custom currency
     */
    public boolean check_Custom_Currency(Player player, Rank rank) {
        if (rank == null || rank.costMap.isEmpty())
            return true;

        for (String s : rank.costMap.keySet()) {
            if (s.equalsIgnoreCase(plugin.settings.customMoneyName)) {
                // dbType picks the store: "SQLite" uses db, anything else uses data. The take
                // method below uses the same split.
                if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                    if (rank.costMap.get(s) > plugin.settings.db.getCurrency(player.getUniqueId().toString())) {
                        return false;
                    }
                } else {
                    if (rank.costMap.get(s) > plugin.settings.data.getCurrency(player.getUniqueId().toString())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * This will take the cost of a rank from the players custom currency if this is the option that they have chosen
     * to use within the config
     * @param player - player who is ranking up
     * @param rank - the rank we are checking if they have enough to rank up
     */
    public void take_Custom_Currency(Player player, Rank rank) {
        if (rank == null || rank.costMap.isEmpty()) {
            return;
        }

        for (String s : rank.costMap.keySet()) {
            if (s.equalsIgnoreCase(plugin.settings.customMoneyName)) {
                // The cost is subtracted from the current balance and written back. Nothing here
                // stops the result going below zero.
                if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                    plugin.settings.db.setCurrency(player, plugin.settings.db.getCurrency(player.getUniqueId().toString()) -
                            rank.costMap.get(s));
                } else {
                    plugin.settings.data.setCurrency(player,
                            plugin.settings.data.getCurrency(player.getUniqueId().toString()) -
                                    rank.costMap.get(s));
                }
            }
        }
    }

    /**
     * Check if the player has the proper mcMMO level for ranking up, then run through that.
     * @param player - player who is ranking up
     * @param rank - the rank we are checking if they have enough to rank up
     */
    public boolean check_mcMMO_Level_Cost(Player player, Rank rank) {
        if (!rank.costMap.keySet().isEmpty()) {
            for (String str : rank.costMap.keySet()) {
                // A key such as "mcMMO:Mining" splits into the prefix and the skill name used for
                // the level lookup.
                String[] s = str.split(":");
                if (s[0].equalsIgnoreCase("mcMMO")) {
                    if (rank.costMap.get(str) > ExperienceAPI.getLevelOffline(player.getUniqueId(), s[1])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Check if kill requirement were met and return a boolean
     * @param player - player who is ranking up
     * @param rank - the rank we are checking if they have enough to rank up
     */
    public boolean check_Kill_Requirement_SQLite(Player player, Rank rank) {
        if (rank == null || rank.killsMap.isEmpty())
            return true;

        for (String str : rank.killsMap.keySet()) {
            // Each kill key, as stored in killsMap, is passed as-is to the kill-count lookup.
            if (rank.killsMap.get(str) > plugin.settings.db.getKillCount(player.getUniqueId().toString(), str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if kill requirement were met and return a boolean
     * @param player - player who is ranking up
     * @param rank - the rank we are checking if they have enough to rank up
     */
    public boolean check_Kill_Requirement_MySQL(Player player, Rank rank) {
        if (rank == null || rank.killsMap.isEmpty())
            return true;

        for (String str : rank.killsMap.keySet()) {
            if (rank.killsMap.get(str) > plugin.settings.data.getKillCount(player.getUniqueId().toString(), str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * take out the cost of player mcMMO levels
     * @param player - player who is ranking up
     * @param rank - the rank we are checking if they have enough to rank up
     */
    public void take_mcMMO_Levels(Player player, Rank rank) {
        if (!rank.costMap.keySet().isEmpty()) {
            for (String str : rank.costMap.keySet()) {
                String[] s = str.split(":");
                if (s[0].equalsIgnoreCase("mcMMO")) {
                    // Levels are taken when the current level is at least the cost.
                    if (rank.costMap.get(str) <= ExperienceAPI.getLevelOffline(player.getUniqueId(), s[1])) {
                        int currentLevel = ExperienceAPI.getLevelOffline(player.getUniqueId(), s[1]);
                        ExperienceAPI.setLevel(player, s[1], currentLevel - rank.costMap.get(str));
                    }
                }
            }
        }
    }

    /**
     * Check if player has the correct Job level requirements as laid out in the rank GUI
     * @param player - player who is ranking up
     * @param rank - the rank we are checking if they have enough to rank up
     */
    public boolean check_Jobs_Level(Player player, Rank rank) {
        if (rank == null || rank.jobsMap.isEmpty())
            return true;

        // A job the player does not hold fails this check.
        for (String s : rank.jobsMap.keySet()) {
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
            if (!joined)
                return false;
        }
        return true;
    }

    /**
     * Check if the player has enough levels in the jobs listed as a cost of the rank
     * @param player - player who is ranking up
     * @param rank - the rank we are checking if they have enough to rank up
     * @return true or false
     */
    public boolean check_Jobs_Cost(Player player, Rank rank) {
        // This passes only when every JobsReborn cost is met.
        if (rank == null || rank.costMap.isEmpty())
            return true;

        for (String s : rank.costMap.keySet()) {
            String[] str = s.split(":");
            if (str[0].equalsIgnoreCase("JobsReborn")) {
                boolean costMet = false;
                JobsPlayer jobsPlayer = Jobs.getPlayerManager().getJobsPlayer(player.getUniqueId());
                if (jobsPlayer != null) {
                    List<JobProgression> jobs = jobsPlayer.getJobProgression();
                    for (JobProgression progression : jobs) {
                        if (progression.getJob().getName().equalsIgnoreCase(str[1])) {
                            if (progression.getLevel() >= rank.costMap.get(s)) {
                                costMet = true;
                            }
                        }
                    }
                }
                if (!costMet)
                    return false;
            }
        }

        return true;
    }

    /**
     * Take the amount of job levels from the job listed in the config. Uses console command
     * @param player - The player who is ranking up
     * @param job - the job to take the levels from
     * @param amount - the amount of levels that we want to take from the player
     */
    public boolean take_Jobs_Level(Player player, String job, int amount) {
        // Runs the Jobs command as the console, using the player's account name. The result is
        // whether the dispatch succeeded.
        return Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(),
                "jobs level " + player.getName() + " " + job + " take " + amount);
    }

    /**
     * Get the lore necessary for the rank GUI
     * @param rank - the rank we are wanting to get the requirements to rank up for.
     * @return Lore List
     */
    public List<String> get_RankUp_Requirements(Rank rank) {
        List<String> list = new ArrayList<>();

        // These header lines are matched by RankItem to pick colours. "Cost:" and "Kills:" are
        // always added, even when they are empty.
        list.add("Requirements:");
        //mcMMO
        if (!rank.mcMMOMap.keySet().isEmpty()) {
            list.add("mcMMO:");
            for (String str : rank.mcMMOMap.keySet()) {
                list.add(str + ": " + rank.mcMMOMap.get(str));
            }
        }
        //Jobs
        if (!rank.jobsMap.keySet().isEmpty()) {
            list.add("Job:");
            for (String str : rank.jobsMap.keySet()) {
                list.add(str + ": " + rank.jobsMap.get(str));
            }
        }
        //Cost
        list.add("Cost:");
        if (!rank.costMap.keySet().isEmpty()) {
            for (String str : rank.costMap.keySet()) {
                String[] s = str.split(":");
                if (s[0].equalsIgnoreCase("JobsReborn")) {
                    list.add("[Jobs] " + s[1] + ": " + rank.costMap.get(str));
                } else if (s[0].equalsIgnoreCase("mcMMO")) {
                    list.add("[mcMMO] " + s[1] + ": " + rank.costMap.get(str));
                } else if (s[0].equalsIgnoreCase("Custom")) {
                    list.add(plugin.settings.customMoneyName + ": " + rank.costMap.get(str));
                } else {
                    list.add(str + ": " + rank.costMap.get(str));
                }
            }
        }
        //Kills
        list.add("Kills:");
        if (!rank.killsMap.keySet().isEmpty()) {
            for (String str : rank.killsMap.keySet()) {
                String[] s = str.split(":");
                if (s[0].equalsIgnoreCase("MC") || s[0].equalsIgnoreCase("MM")) {
                    list.add(s[1] + ": " + rank.killsMap.get(str));
                } else if (s[0].equalsIgnoreCase("playerkills")) {
                    list.add("PVP: " + rank.killsMap.get(str));
                } else {
                    list.add(str + ": " + rank.killsMap.get(str));
                }
            }
        }
        if (plugin.settings.rainingRanks.treeType.equalsIgnoreCase("Tree")) {
            //Ranks
            list.add("Ranks:");
            List<Rank> ranks = new ArrayList<>();
            // Each required rank ID is looked up in lowercase in the ranks map.
            for (String str : rank.requiredRank)
                ranks.add(plugin.settings.rainingRanks.ranks.get(str.toLowerCase()));

            List<String> names = new ArrayList<>();
            for (Rank r : ranks) {
                names.add(r.rankName);
            }
            String s = names.toString();
            // This strips the list brackets, so "[Knight, Squire]" becomes "Knight, Squire".
            s = s.substring(1, s.length() - 1);
            list.add(s);
        }

        return list;
    }

    /**
     * Method to check if player has the rank in the List requirements to rank up to the new rank
     * @param player - player who is ranking up
     * @param rank - the rank we are checking if they have the required ranks to rank up
     * @return true if the player has all required ranks
     */
    public boolean check_Required_Ranks(Player player, Rank rank) {
        List<String> requiredRanks = rank.requiredRank;
        Collection<String> groups = get_Player_Groups(player);

        for (String s : requiredRanks) {
            // Required ranks are lowercased before the lookup in the player's LuckPerms group
            // names.
            if (!groups.contains(s.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * This will get the group of the player utilizing Lucks perms
     * @param player - player who is ranking up
     * @return LuckPerms Groups
     */
    public Collection<String> get_Player_Groups(Player player) {
        // Only inheritance nodes are kept, giving the set of group names the player belongs to.
        return plugin.settings.rainingRanks.lpm.getLuckPermUser(player.getUniqueId()).getNodes()
                .stream()
                .filter(NodeType.INHERITANCE::matches)
                .map(NodeType.INHERITANCE::cast)
                .map(InheritanceNode::getGroupName)
                .collect(Collectors.toSet());
    }

    /**
     * If Tree is the selected rank setup then this will get a list of available ranks that we can branch to
     * @param player - player who is ranking up
     * @return String list of available ranks
     */
    public List<String> getAvailableRanks(Player player) {
        //Get our current player groups
        Collection<String> playerRanks = get_Player_Groups(player);
        //Go through our player ranks and add our paths to our available rank List
        ArrayList<String> path = new ArrayList<>();

        for (String s : playerRanks) {
            // Each group the player has is looked up in the ranks map, and that rank's paths are
            // gathered. A group that is not a rank, such as default, has no paths.
            Rank rank = plugin.settings.rainingRanks.ranks.get(s.toLowerCase());
            if (rank == null)
                continue;
            for (String str : rank.path) {
                path.add(str.toLowerCase());
            }
        }
        //Start getting our available ranks and add them for tracking purposes
        ArrayList<String> upgrades = new ArrayList<>();
        // Paths leading to groups the player already has are dropped. Duplicate paths are kept,
        // and names come back uppercased, so checkRank compares ignoring case.
        for (String s : path) {
            if (!playerRanks.contains(s)) {
                upgrades.add(s.toUpperCase());
            }
        }
        return upgrades;
    }

    /**
     * A Method to check if our rank list from our {@link #getAvailableRanks(Player)} contains the provided rankID
     * @param upgrades - List of available upgrades for Tree ranks
     * @param rankID - The rankID to look for
     * @return true if the rankID is among the upgrades
     */
    public boolean checkRank(List<String> upgrades, String rankID) {
        for (String s : upgrades) {
            if (s.equalsIgnoreCase(rankID))
                return true;
        }
        return false;
    }

    /**
     * Runs in order: permission, tree path, mcMMO, Jobs, Vault, custom currency, items, kills. The
     * first failure sends its message and returns false. This only checks; no cost is taken here.
     */
    public boolean run_RankUp_Checks(Player player, Rank rank) {
        if (!player.hasPermission("RaindropQuests.ranks.rankup")) {
            player.sendMessage("You do not have permission to rank up");
            return false;
        }

        // In tree mode, the rank must be one of the available branches and all its required ranks
        // must be held.
        if (plugin.settings.rainingRanks.treeType.equalsIgnoreCase("Tree")) {
            if (getAvailableRanks(player).isEmpty()) {
                return false;
            }
            if (!checkRank(getAvailableRanks(player), rank.rankID.toLowerCase())) {
                List<String> upgrades = this.getAvailableRanks(player);

                List<Rank> ranks = new ArrayList<>();
                for (String s : upgrades)
                    ranks.add(plugin.settings.rainingRanks.ranks.get(s.toLowerCase()));

                List<String> names = new ArrayList<>();
                for (Rank r : ranks) {
                    names.add(r.rankName);
                }
                player.sendMessage("You must purchase available rank: " + names);
                return false;
            }

            if (!check_Required_Ranks(player, rank)) {
                player.sendMessage("You failed to meet the required ranks!");
                return false;
            }
        }

        // Each group of checks runs only when that integration is enabled and the player lacks its
        // bypass permission.
        if (plugin.settings.mcMMO) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.mcMMO")) {
                if (!check_mcMMO_Level_Cost(player, rank)) {
                    player.sendMessage("You failed to meet the mcMMO level cost requirements!");
                    return false;
                }
                if (!check_mcMMO_level(player, rank)) {
                    player.sendMessage("You failed to meet the mcMMO Level Requirements!");
                    return false;
                }
            }
        }

        if (plugin.settings.jobs) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.jobs")) {
                if (!check_Jobs_Level(player, rank)) {
                    player.sendMessage("You failed to meet the Job Level Requirements!");
                    return false;
                }
                if (!check_Jobs_Cost(player, rank)) {
                    player.sendMessage("You failed to meet the Jobs Cost Requirements!");
                    return false;
                }
            }
        }

        if (plugin.settings.vault) {
            if (!player.hasPermission("RaindropQuests.command.ranks.bypass.economy")) {
                if (!check_EconomyCost(player, rank)) {
                    player.sendMessage("You failed to meet the Economy Requirements!");
                    return false;
                }
            }
        }

        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.Custom")) {
            if (!check_Custom_Currency(player, rank)) {
                player.sendMessage("You failed to meet the " + plugin.settings.customMoneyName + " requirements!");
                return false;
            }
        }

        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.items")) {
            if (!check_InventoryCost(player, rank)) {
                player.sendMessage("You failed to meet the Item Requirements!");
                return false;
            }
        }

        if (!player.hasPermission("RaindropQuests.command.ranks.bypass.kills")) {
            if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                if (!check_Kill_Requirement_SQLite(player, rank)) {
                    player.sendMessage("You failed to meet the Kill Requirements!");
                    return false;
                }
            } else {
                if (!check_Kill_Requirement_MySQL(player, rank)) {
                    player.sendMessage("You failed to meet the Kill Requirements!");
                    return false;
                }

            }
        }
        return true;
    }
}

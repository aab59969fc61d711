/*
 * Reads and changes LuckPerms data for players and groups. It lists a player's inherited groups,
 * makes sure each configured Rank exists as a group with the right weight, and adds or removes
 * prefix and suffix nodes. Every method fetches the LuckPerms provider again from Bukkit's
 * services manager and wraps it in requireNonNull, so a call made while LuckPerms is not
 * registered throws a NullPointerException. Group creation and weight changes are sent as console
 * "lp" commands, while prefix and suffix changes edit user data through the API and then save the
 * user.
 */
package com.garnorel.RainingRanks.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.RainingRanks.Ranks.Rank;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.InheritanceNode;
import net.luckperms.api.node.types.PrefixNode;
import net.luckperms.api.node.types.SuffixNode;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class LuckPermsManager {
    private RaindropQuests plugin;

    public LuckPermsManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public User getLuckPermUser(UUID uuid) {
        // Works only for an online player: Bukkit.getPlayer returns null for an offline UUID, and
        // requireNonNull then throws.
        return Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getPlayerAdapter(Player.class).getUser(Objects.requireNonNull(Bukkit.getPlayer(uuid)));
    }

    public Set<String> getPlayerGroups(Player player){
        // The user manager returns only users it has loaded, so for an unloaded user the outer
        // requireNonNull throws.
        Collection<Node> nodes = Objects.requireNonNull(Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().getUser(player.getUniqueId())).getNodes();
        // Keeps only inheritance nodes and collects their group names into a set, so repeated
        // names collapse into one entry.
        Set<String> groups = nodes.stream().filter(NodeType.INHERITANCE::matches)
                .map(NodeType.INHERITANCE::cast)
                .map(InheritanceNode::getGroupName)
                .collect(Collectors.toSet());
        return groups;
    }


    public boolean checkPlayerHasGroup(Player player, String group){
        Set<String> groups = getPlayerGroups(player);
        // Lowercases the requested name but not the stored ones. Set.contains is case-sensitive,
        // so a match needs the stored group name to be lowercase.
        return groups.contains(group.toLowerCase());
    }

    // Updates the weight of existing groups and creates the missing ones
    public void createGroups(TreeMap<String, Rank> map) {
        // Only groups already loaded into LuckPerms are compared, so a group that is not loaded is
        // treated as missing here.
        Set<Group> groupSet = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getGroupManager().getLoadedGroups();
        // TreeMap values come in key order, so the commands are dispatched in that order.
        for (Rank rank : map.values()) {
            plugin.getLogger().info("Creating group " + rank.rankName);
            boolean found = false;
            for(Group g : groupSet) {
                if (!g.getName().equalsIgnoreCase(rank.rankID)) {
                    continue;
                } else {
                    // -1 stands for "no weight set", so a group with no weight always gets a
                    // setweight command. For example, a loaded group at weight 10 and a rank
                    // weight of 20 sends "lp group <rankID> setweight 20", while equal weights
                    // send nothing.
                    int weight = -1;
                    if (g.getWeight().isPresent()) {
                        weight = g.getWeight().getAsInt();
                    }
                    if (weight == -1 || weight != rank.weight) {
                        plugin.getLogger().info("Weight command " + rank.rankName);
                        Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "lp group " + rank.rankID + " setweight " + rank.weight);
                    }
                    found = true;
                    break;
                }
            }
            if(!found) {
                plugin.getLogger().info("Create command " + rank.rankName);
                // The display name is wrapped in quotes so a name with spaces stays one argument.
                // For example, rankID vip, weight 5 and name Very Important give: lp creategroup
                // vip 5 "Very Important".
                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "lp creategroup " + rank.rankID + " " + rank.weight + " \"" + rank.rankName + "\"");
            }
        }
    }


    /**
     * Returns false at the first rank whose rankID matches no loaded group, ignoring case, and
     * true when every rank matches, including for an empty map. Weights are not checked here.
     */
    public boolean checkGroups(TreeMap<String, Rank> map) {
        Set<Group> groupSet = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getGroupManager().getLoadedGroups();
        for (Rank rank : map.values()) {
            boolean found = false;
            for(Group g : groupSet) {
                if (g.getName().equalsIgnoreCase(rank.rankID)) {
                    found = true;
                    break;
                }
            }
            if(!found)
                return false;
        }
        return true;
    }


    public void setPlayerPrefix(Player player, String prefix, int priority) {
        PrefixNode node = PrefixNode.builder(prefix, priority).build();
        User user = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getPlayerAdapter(Player.class).getUser(player);
        // Nothing here clears an older prefix at the same priority; PrefixItem calls
        // removePlayerPrefix first for that reason.
        user.data().add(node);
        // Now we need to save changes.
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);

    }
    public void removePlayerPrefix(Player player, int priority){
        User user = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getPlayerAdapter(Player.class).getUser(player);
        // The cached meta data maps each priority to one prefix, so at most one key matches. Its
        // node is rebuilt from the stored text and priority so the matching node can be removed.
        SortedMap<Integer, String> prefixes = user.getCachedData().getMetaData().getPrefixes();
        for (Integer i : prefixes.keySet()) {
            if (i == priority) {
                user.data().remove(PrefixNode.builder(prefixes.get(i), i).build());
            }
        }
        // The user is saved after the loop, even when no entry matched.
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }

    /**
     * The second argument holds the suffix text despite its name.
     */
    public void setPlayerSuffix(Player player, String prefix, int priority) {
        SuffixNode node = SuffixNode.builder(prefix, priority).build();
        User user = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getPlayerAdapter(Player.class).getUser(player);
        user.data().add(node);
        // Now we need to save changes.
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);

    }

    public void removePlayerSuffix(Player player, int priority){
        User user = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getPlayerAdapter(Player.class).getUser(player);
        SortedMap<Integer, String> suffixes = user.getCachedData().getMetaData().getSuffixes();
        for (Integer i : suffixes.keySet()) {
            if (i == priority) {
                // Same rebuild-and-remove step as removePlayerPrefix, using the suffix map.
                user.data().remove(SuffixNode.builder(suffixes.get(i), i).build());
            }
        }
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }

}

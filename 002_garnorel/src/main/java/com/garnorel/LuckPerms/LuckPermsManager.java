/*
 * Wraps the LuckPerms API for the plugin: looking up users, reading their groups and permissions,
 * syncing the plugin's ranks to LuckPerms groups, and setting or clearing prefixes and suffixes.
 * Each method fetches the LuckPerms provider from Bukkit's services manager on its own, so no
 * state is shared between calls. Online players are read from users LuckPerms already holds, while
 * offline players are loaded through a future that getOfflineUser waits on. Group creation and
 * weight changes go through console commands rather than the API.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.InheritanceNode;
import net.luckperms.api.node.types.PrefixNode;
import net.luckperms.api.node.types.SuffixNode;
import net.luckperms.api.platform.PlayerAdapter;
import net.luckperms.api.query.QueryOptions;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class LuckPermsManager {

    /**
     * Works only for online players: Bukkit.getPlayer returns null for an offline UUID, and
     * requireNonNull then throws a NullPointerException.
     */
    public User getLuckPermUser(UUID uuid){
        // Throws if no LuckPerms provider is registered, so this class must not be used before
        // LuckPerms has loaded.
        LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
        PlayerAdapter<Player> playerPlayerAdapter = api.getPlayerAdapter(Player.class);
        Player player = Objects.requireNonNull(Bukkit.getPlayer(uuid));
        return playerPlayerAdapter.getUser(player);
    }

    // asynchronous to allow for the possibility the user isn't loaded yet
    public CompletableFuture<Boolean> checkPermission(OfflinePlayer player, String permission) {
        LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();

        // The permission check runs in thenApplyAsync once the user has loaded; asBoolean turns an
        // unset permission into false, so only an explicit true grant yields true.
        return Objects.requireNonNull(api.getUserManager().loadUser(player.getUniqueId()))
                .thenApplyAsync(user -> user.getCachedData().getPermissionData().checkPermission(permission).asBoolean());
    }
    // Gets a set of all the groups a player is a part of
    public Set<String> getPlayerGroups(OfflinePlayer player) {
        // Online players are expected to be loaded in LuckPerms already, so getUser is used and a
        // null user throws instead of triggering a load.
        if (player.getPlayer() != null) {
            LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
            User user = Objects.requireNonNull(api.getUserManager().getUser(player.getUniqueId()));
            Collection<Node> nodes = user.getNodes();

            // getNodes gives only nodes set directly on the user, so this yields the user's own
            // parent groups, not groups reached through those groups.
            return nodes.stream()
                    .filter(NodeType.INHERITANCE::matches)
                    .map(NodeType.INHERITANCE::cast)
                    .map(InheritanceNode::getGroupName)
                    .collect(Collectors.toSet());
        } else {
            // Offline players take the blocking load path through getOfflineUser.
            User user = getOfflineUser(player);
            Collection<Node> nodes = user.getNodes();
            return nodes.stream()
                    .filter(NodeType.INHERITANCE::matches)
                    .map(NodeType.INHERITANCE::cast)
                    .map(InheritanceNode::getGroupName)
                    .collect(Collectors.toSet());
        }
    }
    public User getOfflineUser(OfflinePlayer player){
        LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
        UserManager userManager = api.getUserManager();

        CompletableFuture<User> userFuture = userManager.loadUser(player.getUniqueId());
        // join blocks the calling thread until the user is loaded, and a failed load surfaces as a
        // CompletionException.
        return userFuture.join();
    }
    // Gets a list of all of a player's permissions
    public ArrayList<String> getPermissions(OfflinePlayer player){
        ArrayList<String> list = new ArrayList<>();
        Collection<Node> nodes;
        if (player.getPlayer() != null) {
            LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
            User user = Objects.requireNonNull(api.getUserManager().getUser(player.getUniqueId()));
            // resolveInheritedNodes also pulls in nodes granted through groups, so the list covers
            // inherited permissions, unlike getPlayerGroups.
            nodes = user.resolveInheritedNodes(QueryOptions.nonContextual());
        } else {
            User user = getOfflineUser(player);
            nodes = user.resolveInheritedNodes(QueryOptions.nonContextual());
        }
        for (Node node : nodes) {
            // Meta, weight, display name and inheritance nodes are dropped by type, leaving plain
            // permissions sorted alphabetically.
            if (NodeType.INHERITANCE.matches(node) || NodeType.META_OR_CHAT_META.matches(node)
                    || NodeType.WEIGHT.matches(node) || NodeType.DISPLAY_NAME.matches(node)) continue;
            list.add(node.getKey());
        }
        Collections.sort(list);
        return list;
    }
    // Returns true if a player has a certain group
    public boolean checkPlayerHasGroup(Player player, String group) {
        Set<String> groups = getPlayerGroups(player);
        // Only the argument is lowercased, so a name in the set is matched only in that exact
        // form.
        return groups.contains(group.toLowerCase());
    }
    // Creates a group in LuckPerms
    public void createGroups(TreeMap<String, Rank> map) {
        LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
        Set<Group> groupSet =  api.getGroupManager().getLoadedGroups();
        boolean found;
        // Ranks are visited in the TreeMap's key order, and groupSet is the snapshot taken before
        // the loop, so commands dispatched here do not change what later iterations see.
        for(Rank rank : map.values()) {
            RaindropQuests.getInstance().getLogger().info("Creating group " + rank.rankName);
            found = false;
            for (Group g : groupSet) { // O(n) n being amount of group
                // Ranks map to groups by rankID, compared ignoring case; rankName serves only as
                // the display name and in log messages.
                if (g.getName().equalsIgnoreCase(rank.rankID)){
                    found = true;
                    int weight = -1;
                    if (g.getWeight().isPresent()) {
                        weight = g.getWeight().getAsInt();
                    }
                    // A missing weight is stored as -1, so a group without a weight is always
                    // reset. Example: a group with weight 10 and a rank with weight 20 gives "lp
                    // group <rankID> setweight 20".
                    if (weight == -1 || weight != rank.weight) {
                        RaindropQuests.getInstance().getLogger().info("Weight command " + rank.rankName);
                        Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "lp group " + rank.rankID + " setweight " + rank.weight);
                    }
                    break;
                }
            }
            if (!found){
                RaindropQuests.getInstance().getLogger().info("Create command " + rank.rankName);
                // Creates the group with its ID, weight and the rank name in quotes as display
                // name, e.g. lp creategroup vip 20 "VIP Rank".
                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "lp creategroup " + rank.rankID + " " + rank.weight + " \"" + rank.rankName + "\"" );
            }
        }

    }
    // Checks if a group exists in LuckPerms
    public boolean checkGroups(TreeMap<String, Rank> map) {
        boolean found;
        LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
        Set<Group> groupSet =  api.getGroupManager().getLoadedGroups();
        for(Rank rank : map.values()) {
            // Here found means the rank is still missing; it is cleared when a group matches, and
            // a rank left missing ends the method with false.
            found = true;
            for (Group g : groupSet) {
                if (g.getName().equalsIgnoreCase(rank.rankID)){
                    found = false;
                    break;
                }
            }
            if(found){
                return false;
            }
        }
        return true;
    }

    /**
     * Adds a prefix node at the given priority to the user's own data, and saveUser persists it.
     */
    public void setPlayerPrefix(Player player, String prefix, int priority) {
        LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
        Node node = PrefixNode.builder(prefix, priority).build();
        User user = api.getPlayerAdapter(Player.class).getUser(player);
        user.data().add(node);
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }
    @SuppressWarnings("deprecation")
    public void removePlayerPrefix(Player player, int priority){
        LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
        User user = api.getPlayerAdapter(Player.class).getUser(player);
        // Find Prefix
        SortedMap<Integer, String> prefixes = user.getCachedData().getMetaData().getPrefixes();
        // Keys in the sorted map are unique, so at most one removal is made per call.
        for (Integer i : prefixes.keySet()){
            if (i == priority){
                user.data().remove(PrefixNode.builder(prefixes.get(i), i).build());
            }
        }
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }
    /**
     * Same as setPlayerPrefix, with a suffix node.
     */
    public void setPlayerSuffix(Player player, String suffix, int priority) {
        LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
        Node node = SuffixNode.builder(suffix, priority).build();
        User user = api.getPlayerAdapter(Player.class).getUser(player);
        user.data().add(node);
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }
    /**
     * Mirrors removePlayerPrefix for suffixes: the cached suffix at the priority is rebuilt as a
     * node, removed from the user's data, and the user is saved.
     */
    @SuppressWarnings("deprecation")

    public void removePlayerSuffix(Player player, int priority){
        LuckPerms api = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider();
        User user = api.getPlayerAdapter(Player.class).getUser(player);
        // Find Suffix
        SortedMap<Integer, String> suffixes = user.getCachedData().getMetaData().getSuffixes();
        for (Integer i : suffixes.keySet()){
            if (i == priority){
                user.data().remove(SuffixNode.builder(suffixes.get(i), i).build());
            }
        }
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }
}

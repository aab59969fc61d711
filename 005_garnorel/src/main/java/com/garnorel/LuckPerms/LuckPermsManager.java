/*
 * Wraps the LuckPerms API, which every method looks up again from the Bukkit services manager, to
 * read and change a player's permissions, groups, prefixes and suffixes. Reads use the cached user
 * of an online player, and for an offline player they load the user from storage through
 * getOfflineUser, which blocks until the load finishes. Rank groups are created or re-weighted by
 * dispatching lp console commands instead of calling the group API. checkGroups reports whether
 * every configured rank already has a loaded group. Prefix and suffix changes edit the user's own
 * nodes and then save the user.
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
import net.luckperms.api.query.QueryOptions;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LuckPermsManager {


    /**
     * Works only for an online player: Bukkit.getPlayer returns null for an offline UUID and
     * requireNonNull then throws, as it also does when no LuckPerms service is registered.
     */
    public User getLuckPermUser(UUID uuid) {
        return Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider()
                .getPlayerAdapter(Player.class).getUser(Objects.requireNonNull(Bukkit.getPlayer(uuid)));
    }

    public CompletableFuture<Boolean> checkPermission(@NotNull OfflinePlayer player, String permission) {
        // Loads the user, possibly from storage, and evaluates the permission off the calling
        // thread; asBoolean turns an undefined result into false, so an unset permission reads as
        // denied.
        return Objects.requireNonNull(Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().loadUser(player.getUniqueId()).thenApplyAsync(user -> user.getCachedData().getPermissionData().checkPermission(permission).asBoolean()));
    }

    public Set<String> getPlayerGroups(@NotNull OfflinePlayer player) {
        // LuckPerms already holds an online player's user in memory, so getUser can serve it; an
        // offline player's user must be loaded first.
        if (player.getPlayer() != null) {
            Collection<Node> nodes = Objects.requireNonNull(Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().
                            getUserManager().getUser(player.getUniqueId())).
                    getNodes();
            // getNodes gives only the user's own nodes, so the set holds direct parent groups and
            // not groups reached through another group.
            return nodes.stream().
                    filter(NodeType.INHERITANCE::matches)
                    .map(NodeType.INHERITANCE::cast)
                    .map(InheritanceNode::getGroupName)
                    .collect(Collectors.toSet());
        }
        else {
            User user = getOfflineUser(player);
            Collection<Node> nodes = user.getNodes();
            return nodes.stream().
                    filter(NodeType.INHERITANCE::matches)
                    .map(NodeType.INHERITANCE::cast)
                    .map(InheritanceNode::getGroupName)
                    .collect(Collectors.toSet());
        }
    }

    public User getOfflineUser(@NotNull OfflinePlayer player){
        UserManager userManager = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager();
        CompletableFuture<User> userFuture = userManager.loadUser(player.getUniqueId());

        // join waits for the load and rethrows a failure as an unchecked CompletionException, so
        // the calling thread stalls while storage is read.
        return userFuture.join();
    }

    public ArrayList<String> getPermissions(@NotNull OfflinePlayer player) {
        ArrayList<String> list = new ArrayList<>();
        if (player.getPlayer() != null) {
            // resolveInheritedNodes with non-contextual options also walks the user's groups, so
            // the list holds permissions granted by parent groups as well as the user's own.
            Collection<Node> nodes = Objects.requireNonNull(Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().
                    getUserManager().getUser(player.getUniqueId())).
                    resolveInheritedNodes(QueryOptions.nonContextual());
            for (Node node : nodes) {
                // Inheritance, prefix, suffix, meta, weight and display name nodes are dropped by
                // type, so ordinary permissions such as a "groupchat" key are kept.
                if (NodeType.INHERITANCE.matches(node) || NodeType.META_OR_CHAT_META.matches(node)
                        || NodeType.WEIGHT.matches(node) || NodeType.DISPLAY_NAME.matches(node))
                    continue;
                list.add(node.getKey());
            }
        } else {
            User user = getOfflineUser(player);
            Collection<Node> nodes = user.resolveInheritedNodes(QueryOptions.nonContextual());
            for (Node node : nodes) {
                if (NodeType.INHERITANCE.matches(node) || NodeType.META_OR_CHAT_META.matches(node)
                        || NodeType.WEIGHT.matches(node) || NodeType.DISPLAY_NAME.matches(node))
                    continue;
                list.add(node.getKey());
            }
        }
        // Sorted in natural String order on the permission key, e.g. "essentials.fly" before
        // "essentials.home".
        Collections.sort(list);
        return list;
    }

    public boolean checkPlayerHasGroup(Player player, @NotNull String group) {
        Set<String> groups = getPlayerGroups(player);
        // The name is lowercased before the lookup, so "VIP" matches an entry held as "vip"; only
        // direct groups count, because getPlayerGroups returns only those.
        return groups.contains(group.toLowerCase());
    }


    public void createGroups(@NotNull TreeMap<String, Rank> map) {
        // The loaded groups are read once before the loop, so later iterations do not see groups
        // created by the commands below.
        Set<Group> groupSet = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getGroupManager().getLoadedGroups();
        for (Rank rank : map.values()) {
            RaindropQuests.getInstance().sendLoggerInfo("Creating group " + rank.rankName);
            boolean found = false;
            for (Group g : groupSet) {
                if (g.getName().equalsIgnoreCase(rank.rankID)) {
                    found = true;
                    int weight = -1;
                    if (g.getWeight().isPresent()) {
                        weight = g.getWeight().getAsInt();
                    }
                    // A missing weight is held as -1 and always resends the weight; e.g. a group
                    // at weight 10 for a rank of weight 20 sends "lp group <rankID> setweight 20".
                    if (weight == -1 || weight != rank.weight) {
                        RaindropQuests.getInstance().sendLoggerInfo("Weight command " + rank.rankName);
                        Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(),
                                "lp group " + rank.rankID + " setweight " + rank.weight);
                    }
                    break;
                }
            }
            if (!found) {
                RaindropQuests.getInstance().sendLoggerInfo("Create command " + rank.rankName);
                // The display name is wrapped in double quotes so that a rank name with spaces
                // reaches the lp command as one argument.
                Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(),
                        "lp creategroup " + rank.rankID + " " + rank.weight + " \"" + rank.rankName + "\"");

            }
        }
    }

    public boolean checkGroups(@NotNull TreeMap<String, Rank> map) {
        // Rank IDs are matched to group names case-insensitively, as in createGroups; an empty map
        // returns true, and the first rank without a group returns false.
        Set<Group> groupSet = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getGroupManager().getLoadedGroups();
        for (Rank rank : map.values()) {
            boolean found = false;
            for (Group g : groupSet) {
                if (g.getName().equalsIgnoreCase(rank.rankID)) {
                    found = true;
                    break;
                }
            }
            if (!found)
                return false;
        }
        return true;
    }

    public void setPlayerPrefix(Player player, String prefix, int priority) {
        // The priority decides which prefix LuckPerms shows when a user holds several; the node is
        // added without removing others, so PrefixItem calls removePlayerPrefix first.
        PrefixNode node = PrefixNode.builder(prefix, priority).build();
        User user = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getPlayerAdapter(Player.class).getUser(player);
        user.data().add(node);
        // Saving writes the changed user back to LuckPerms storage; without it the change would
        // stay in memory only.
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }

    public void removePlayerPrefix(Player player, int priority) {
        User user = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getPlayerAdapter(Player.class).getUser(player);
        // The cached meta data maps each priority to one prefix text, so a node is removed only
        // when both its text and its priority equal that entry.
        SortedMap<Integer, String> prefixes = user.getCachedData().getMetaData().getPrefixes();
        for (Integer i : prefixes.keySet()) {
            if (i == priority) {
                user.data().remove(PrefixNode.builder(prefixes.get(i), i).build());
            }
        }
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }

    public void setPlayerSuffix(Player player, String suffix, int priority) {
        SuffixNode node = SuffixNode.builder(suffix, priority).build();
        User user = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getPlayerAdapter(Player.class).getUser(player);
        user.data().add(node);
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }

    public void removePlayerSuffix(Player player, int priority) {
        User user = Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getPlayerAdapter(Player.class).getUser(player);
        // Works like removePlayerPrefix, for suffix nodes.
        SortedMap<Integer, String> suffixes = user.getCachedData().getMetaData().getSuffixes();
        for (Integer i : suffixes.keySet()) {
            if (i == priority) {
                user.data().remove(SuffixNode.builder(suffixes.get(i), i).build());
            }
        }
        Objects.requireNonNull(Bukkit.getServicesManager().getRegistration(LuckPerms.class)).getProvider().getUserManager().saveUser(user);
    }
}

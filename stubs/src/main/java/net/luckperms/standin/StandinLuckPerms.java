// Stand-in of LuckPerms (the implementation behind net.luckperms:api) written for this project: the service with its users and groups.
package net.luckperms.standin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.group.GroupManager;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.NodeBuilderRegistry;
import net.luckperms.api.node.types.InheritanceNode;
import net.luckperms.api.node.types.PermissionNode;
import net.luckperms.api.node.types.PrefixNode;
import net.luckperms.api.node.types.SuffixNode;
import net.luckperms.api.platform.PlayerAdapter;
import net.luckperms.api.query.QueryOptions;
import net.luckperms.api.query.QueryOptionsRegistry;

import org.bukkit.entity.Player;

/**
 * Backs LuckPerms, UserManager, GroupManager, PlayerAdapter, NodeBuilderRegistry and
 * QueryOptionsRegistry. Users are made on first use and inherit the "default" group.
 */
public final class StandinLuckPerms {

    private final Map<UUID, User> users = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    final LuckPerms api = Backed.as(LuckPerms.class, this);
    private final Runnable onChange;

    /** onChange runs after any node is added or removed. */
    StandinLuckPerms(Runnable onChange) {
        this.onChange = onChange;
        createGroup("default", null);
    }

    void changed() {
        onChange.run();
    }

    // LuckPerms
    public UserManager getUserManager() { return Backed.as(UserManager.class, this); }
    public GroupManager getGroupManager() { return Backed.as(GroupManager.class, this); }
    public PlayerAdapter<?> getPlayerAdapter(Class<?> type) { return Backed.as(PlayerAdapter.class, this); }
    public NodeBuilderRegistry getNodeBuilderRegistry() { return Backed.as(NodeBuilderRegistry.class, this); }
    public QueryOptionsRegistry getQueryOptionsRegistry() { return Backed.as(QueryOptionsRegistry.class, this); }

    // UserManager (all users are held in memory, so loading and saving complete at once)
    public synchronized User getUser(UUID uuid) {
        // Creates the user on first call, unlike LuckPerms, whose getUser gives null for a user
        // that is not loaded.
        return users.computeIfAbsent(uuid, u -> {
            Holder user = new Holder(this, u, null, null);
            user.nodes.add(forInheritance().group("default").build());
            return Backed.as(User.class, user);
        });
    }

    public CompletableFuture<User> loadUser(UUID uuid) { return CompletableFuture.completedFuture(getUser(uuid)); }
    public CompletableFuture<Void> saveUser(User user) { return CompletableFuture.completedFuture(null); }

    // PlayerAdapter<Player>
    public User getUser(Object player) { return getUser(((Player) player).getUniqueId()); }

    // GroupManager
    public synchronized Set<Group> getLoadedGroups() { return Collections.unmodifiableSet(new LinkedHashSet<>(groups.values())); }
    public synchronized Group getGroup(String name) { return groups.get(name.toLowerCase()); }

    /** Makes the group (name lowercased, weight may be null) unless it exists; returns it. */
    public synchronized Group createGroup(String name, Integer weight) {
        return groups.computeIfAbsent(name.toLowerCase(), n -> Backed.as(Group.class, new Holder(this, null, n, weight)));
    }

    Holder group(String name) {
        Group group = getGroup(name);
        return group == null ? null : (Holder) Backed.unwrap(group);
    }

    // NodeBuilderRegistry
    public PermissionNode.Builder forPermission() { return Backed.as(PermissionNode.Builder.class, new StandinNode(PermissionNode.class)); }
    public InheritanceNode.Builder forInheritance() { return Backed.as(InheritanceNode.Builder.class, new StandinNode(InheritanceNode.class)); }
    public PrefixNode.Builder forPrefix() { return Backed.as(PrefixNode.Builder.class, new StandinNode(PrefixNode.class)); }
    public SuffixNode.Builder forSuffix() { return Backed.as(SuffixNode.Builder.class, new StandinNode(SuffixNode.class)); }

    // QueryOptionsRegistry (contexts are not modelled)
    public QueryOptions defaultNonContextualOptions() { return Backed.as(QueryOptions.class, new Object()); }
}

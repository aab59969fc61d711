// Stand-in of LuckPerms (the implementation behind net.luckperms:api) written for this project: a user or a group with its nodes.
package net.luckperms.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.model.data.DataMutateResult;
import net.luckperms.api.model.data.NodeMap;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.types.InheritanceNode;
import net.luckperms.api.node.types.PrefixNode;
import net.luckperms.api.node.types.SuffixNode;
import net.luckperms.api.query.QueryOptions;
import net.luckperms.api.util.Tristate;

/**
 * Backs User or Group, and also its NodeMap (data()) and cached permission and meta data, which
 * are computed on each call from the nodes held here and in the inherited groups.
 */
public final class Holder {

    private final StandinLuckPerms lp;
    private final UUID uuid;
    private final String name;
    final List<Node> nodes = new ArrayList<>();
    private Integer weight;

    Holder(StandinLuckPerms lp, UUID uuid, String name, Integer weight) {
        this.lp = lp;
        this.uuid = uuid;
        this.name = name;
        this.weight = weight;
    }

    public UUID getUniqueId() { return uuid; }
    public String getName() { return name; }
    public OptionalInt getWeight() { return weight == null ? OptionalInt.empty() : OptionalInt.of(weight); }
    public void setWeight(int weight) { this.weight = weight; }

    // NodeMap
    public NodeMap data() { return Backed.as(NodeMap.class, this); }

    public DataMutateResult add(Node node) {
        if (nodes.contains(node)) return DataMutateResult.FAIL_ALREADY_HAS;
        nodes.add(node);
        lp.changed();
        return DataMutateResult.SUCCESS;
    }

    public DataMutateResult remove(Node node) {
        if (!nodes.remove(node)) return DataMutateResult.FAIL_LACKS;
        lp.changed();
        return DataMutateResult.SUCCESS;
    }

    public Collection<Node> toCollection() { return Collections.unmodifiableList(new ArrayList<>(nodes)); }

    public Collection<Node> getNodes() { return toCollection(); }

    /** Own nodes first, then each inherited group's, depth first, each group once. */
    public Collection<Node> resolveInheritedNodes(QueryOptions options) {
        // The options are ignored, so contexts never filter nodes here as they do in LuckPerms.
        List<Node> out = new ArrayList<>();
        resolve(out, new HashSet<>());
        return out;
    }

    private void resolve(List<Node> out, Set<Holder> seen) {
        if (!seen.add(this)) return;
        out.addAll(nodes);
        for (Node node : nodes) {
            if (node instanceof InheritanceNode in && node.getValue()) {
                // Groups are visited in node order, not sorted by weight as LuckPerms does.
                Holder group = lp.group(in.getGroupName());
                if (group != null) group.resolve(out, seen);
            }
        }
    }

    // CachedDataManager, CachedPermissionData, CachedMetaData
    public CachedDataManager getCachedData() { return Backed.as(CachedDataManager.class, this); }
    public CachedPermissionData getPermissionData() { return Backed.as(CachedPermissionData.class, this); }
    public CachedMetaData getMetaData() { return Backed.as(CachedMetaData.class, this); }

    /** The first node met for the permission (ignoring case) decides; none leaves it undefined. */
    public Tristate checkPermission(String permission) {
        // This matches exact keys only, whereas LuckPerms by default also lets a "node.*" grant
        // cover its children.
        for (Node node : resolveInheritedNodes(null)) {
            if (node.getKey().equalsIgnoreCase(permission)) return Tristate.of(node.getValue());
        }
        return Tristate.UNDEFINED;
    }

    /** Priority to text, highest first; at equal priority the first met (own before inherited) wins. */
    public SortedMap<Integer, String> getPrefixes() { return chatMeta(PrefixNode.class); }
    public SortedMap<Integer, String> getSuffixes() { return chatMeta(SuffixNode.class); }

    private SortedMap<Integer, String> chatMeta(Class<? extends Node> type) {
        SortedMap<Integer, String> map = new TreeMap<>(Collections.reverseOrder());
        for (Node node : resolveInheritedNodes(null)) {
            if (type.isInstance(node) && node.getValue()) {
                StandinNode n = (StandinNode) Backed.unwrap(node);
                map.putIfAbsent(n.getPriority(), n.getMetaValue());
            }
        }
        return map;
    }
}

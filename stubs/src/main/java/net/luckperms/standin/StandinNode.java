// Stand-in of LuckPerms (the implementation behind net.luckperms:api) written for this project: nodes and their builders.
package net.luckperms.standin;

import java.util.Objects;

import net.luckperms.api.node.Node;
import net.luckperms.api.node.types.InheritanceNode;
import net.luckperms.api.node.types.PermissionNode;
import net.luckperms.api.node.types.PrefixNode;
import net.luckperms.api.node.types.SuffixNode;

/**
 * One node (permission, group inheritance, prefix or suffix). While drafted it backs the API's
 * builder; build() hands out a copy behind the node interface.
 */
public final class StandinNode {

    private final Class<? extends Node> type;
    private String text = "";
    private int priority;
    private boolean value = true;

    StandinNode(Class<? extends Node> type) {
        this.type = type;
    }

    // builder side
    public StandinNode permission(String permission) { text = permission; return this; }
    public StandinNode group(String group) { text = group.toLowerCase(); return this; }
    public StandinNode prefix(String prefix) { text = prefix; return this; }
    public StandinNode suffix(String suffix) { text = suffix; return this; }
    public StandinNode priority(int priority) { this.priority = priority; return this; }
    public StandinNode value(boolean value) { this.value = value; return this; }

    public Node build() {
        StandinNode node = new StandinNode(type);
        node.text = text;
        node.priority = priority;
        node.value = value;
        return Backed.as(type, node);
    }

    // node side
    public String getKey() {
        if (type == InheritanceNode.class) return "group." + text;
        if (type == PrefixNode.class) return "prefix." + priority + "." + text;
        if (type == SuffixNode.class) return "suffix." + priority + "." + text;
        return text;
    }

    public boolean getValue() { return value; }
    public String getPermission() { return text; }
    public String getGroupName() { return text; }
    public String getMetaValue() { return text; }
    public int getPriority() { return priority; }

    @Override
    public boolean equals(Object o) {
        // Nodes here carry no expiry or contexts, so equality rests on key and value alone;
        // LuckPerms also compares expiry and contexts.
        return o instanceof StandinNode n && n.getKey().equals(getKey()) && n.value == value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getKey(), value);
    }

    @Override
    public String toString() {
        return getKey() + "=" + value;
    }
}

// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.permissions;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class Permission {
    public static final PermissionDefault DEFAULT_PERMISSION = PermissionDefault.OP;
    private final String name;
    private String description;
    private PermissionDefault defaultValue;
    private final Map<String, Boolean> children;

    public Permission(String name) { this(name, null, DEFAULT_PERMISSION, null); }
    public Permission(String name, String description) { this(name, description, DEFAULT_PERMISSION, null); }
    public Permission(String name, PermissionDefault defaultValue) { this(name, null, defaultValue, null); }
    public Permission(String name, String description, PermissionDefault defaultValue) { this(name, description, defaultValue, null); }
    public Permission(String name, Map<String, Boolean> children) { this(name, null, DEFAULT_PERMISSION, children); }

    public Permission(String name, String description, PermissionDefault defaultValue, Map<String, Boolean> children) {
        this.name = name;
        this.description = description == null ? "" : description;
        this.defaultValue = defaultValue == null ? DEFAULT_PERMISSION : defaultValue;
        this.children = children == null ? new LinkedHashMap<>() : new LinkedHashMap<>(children);
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public void setDescription(String d) { description = d == null ? "" : d; }
    public PermissionDefault getDefault() { return defaultValue; }
    /**
     * Bukkit rejects a null default and recalculates permissibles; this stub stores any value,
     * null included.
     */
    public void setDefault(PermissionDefault d) { defaultValue = d; }
    public Map<String, Boolean> getChildren() { return children; }
    /**
     * Empty in this stub; in Bukkit it recalculates the permissions of every permissible
     * subscribed to this one.
     */
    public void recalculatePermissibles() {}

    // Makes (or finds) the named parent permission and lists this one among its children.
    public Permission addParent(String name, boolean value) {
        PluginManager pm = Bukkit.getPluginManager();
        // Bukkit lowercases the parent name before looking it up or creating it; this stub uses it
        // as given.
        Permission perm = pm.getPermission(name);
        if (perm == null) {
            perm = new Permission(name);
            pm.addPermission(perm);
        }
        addParent(perm, value);
        return perm;
    }

    public void addParent(Permission perm, boolean value) { perm.getChildren().put(getName(), value); }
}

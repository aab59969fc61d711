// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.Bukkit;
import org.bukkit.permissions.Permissible;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

import java.util.*;
import java.util.function.BooleanSupplier;

// Permissions of a player or the console: attachments first, then registered defaults (by op), children followed.
public class StandInPermissions {
    private final Permissible owner;
    private final List<PermissionAttachment> attachments = new ArrayList<>();
    private final PermissionAttachment own;
    private final BooleanSupplier opState;

    public StandInPermissions(Permissible owner, BooleanSupplier op) {
        this.owner = owner; this.opState = op;
        own = new PermissionAttachment(null, owner);
        attachments.add(own);
    }

    public void set(String name, boolean value) { own.setPermission(name, value); }
    public void unset(String name) { own.unsetPermission(name); }

    public PermissionAttachment add(Plugin plugin) {
        PermissionAttachment a = new PermissionAttachment(plugin, owner);
        attachments.add(a);
        return a;
    }

    /**
     * An attachment that is not in the list is silently ignored here; Bukkit's PermissibleBase
     * throws IllegalArgumentException for it.
     */
    public void remove(PermissionAttachment a) { attachments.remove(a); }
    public boolean isSet(String name) { return effective().containsKey(name.toLowerCase(Locale.ROOT)); }

    public boolean has(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        Map<String, Boolean> eff = effective();
        if (eff.containsKey(n)) return eff.get(n);
        Permission p = Bukkit.getPluginManager().getPermission(n);
        return (p != null ? p.getDefault() : Permission.DEFAULT_PERMISSION).getValue(opState.getAsBoolean());
    }

    public boolean has(Permission perm) {
        String n = perm.getName().toLowerCase(Locale.ROOT);
        Map<String, Boolean> eff = effective();
        return eff.containsKey(n) ? eff.get(n) : perm.getDefault().getValue(opState.getAsBoolean());
    }

    private Map<String, Boolean> effective() {
        Map<String, Boolean> m = new HashMap<>();
        boolean op = opState.getAsBoolean();
        for (Permission p : Bukkit.getPluginManager().getPermissions()) {
            if (!p.getDefault().getValue(op)) continue;
            m.put(p.getName().toLowerCase(Locale.ROOT), true);
            children(m, p.getChildren(), false, 0);
        }
        for (PermissionAttachment a : attachments) a.getPermissions().forEach((k, v) -> {
            m.put(k, v);
            Permission p = Bukkit.getPluginManager().getPermission(k);
            if (p != null) children(m, p.getChildren(), !v, 0);
        });
        return m;
    }

    private void children(Map<String, Boolean> m, Map<String, Boolean> children, boolean invert, int depth) {
        if (depth > 16) return;
        children.forEach((k, v) -> {
            boolean value = v ^ invert;
            m.put(k.toLowerCase(Locale.ROOT), value);
            Permission p = Bukkit.getPluginManager().getPermission(k);
            if (p != null) children(m, p.getChildren(), !value, depth + 1);
        });
    }
}

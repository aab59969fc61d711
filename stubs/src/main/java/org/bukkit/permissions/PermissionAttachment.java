// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.permissions;

import org.bukkit.plugin.Plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class PermissionAttachment {
    private final Plugin plugin;
    private final Permissible permissible;
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();

    public PermissionAttachment(Plugin plugin, Permissible permissible) { this.plugin = plugin; this.permissible = permissible; }

    public Plugin getPlugin() { return plugin; }
    public Permissible getPermissible() { return permissible; }
    public Map<String, Boolean> getPermissions() { return new LinkedHashMap<>(permissions); }
    /**
     * Bukkit recalculates the permissible's permissions after each set or unset; this stub only
     * updates the map.
     */
    public void setPermission(String name, boolean value) { permissions.put(name.toLowerCase(), value); }
    public void setPermission(Permission perm, boolean value) { setPermission(perm.getName(), value); }
    public void unsetPermission(String name) { permissions.remove(name.toLowerCase()); }
    public boolean remove() { permissible.removeAttachment(this); return true; }
}

// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

// Events keep one as in the ordinary API; the server's plug-in manager holds the registrations.
public class HandlerList {
    public static void unregisterAll(Listener listener) {
        if (Bukkit.getServer() != null) Bukkit.getPluginManager().unregisterListener(listener);
    }

    public static void unregisterAll(Plugin plugin) {
        if (Bukkit.getServer() != null) Bukkit.getPluginManager().unregisterListeners(plugin);
    }

    /**
     * Unregisters from all events, not one.
     */
    public void unregister(Listener listener) { unregisterAll(listener); }
    public void unregister(Plugin plugin) { unregisterAll(plugin); }
}

// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The console: an operator; what it receives is printed and kept (colours stripped).
public class ConsoleSender implements ConsoleCommandSender {
    private final StandInServer server;
    private final StandInPermissions perms = new StandInPermissions(this, () -> true);
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final Spigot spigot = new Spigot(this);

    ConsoleSender(StandInServer server) { this.server = server; }

    public List<String> received() { synchronized (received) { return new ArrayList<>(received); } }

    @Override public void sendMessage(String message) {
        if (message == null) return;
        for (String line : ChatColor.stripColor(message).split("\n")) {
            received.add(line);
            server.print(line);
        }
    }

    @Override public String getName() { return "CONSOLE"; }
    @Override public Server getServer() { return server; }
    @Override public Spigot spigot() { return spigot; }
    @Override public boolean isOp() { return true; }
    @Override public void setOp(boolean value) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }
    @Override public boolean isPermissionSet(String name) { return perms.isSet(name); }
    @Override public boolean hasPermission(String name) { return perms.has(name); }
    @Override public boolean hasPermission(Permission perm) { return perms.has(perm); }
    @Override public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) { PermissionAttachment a = perms.add(plugin); a.setPermission(name, value); return a; }
    @Override public PermissionAttachment addAttachment(Plugin plugin) { return perms.add(plugin); }
    @Override public void removeAttachment(PermissionAttachment attachment) { perms.remove(attachment); }
}

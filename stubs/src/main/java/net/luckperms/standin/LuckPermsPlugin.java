// Stand-in of LuckPerms (the implementation behind net.luckperms:api) written for this project: the plug-in that offers the service.
package net.luckperms.standin;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.types.InheritanceNode;
import net.luckperms.api.node.types.PermissionNode;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.standin.StandInServer;

/**
 * Registers the LuckPerms service with the server and with LuckPermsProvider (whose node builders
 * and query options the API's static helpers reach through it), and the console command "lp" with
 * the forms the plug-in dispatches: "lp creategroup <name> [weight] ..." and "lp group <name> setweight <weight>".
 * Online players' permission and group nodes, own and inherited, are mirrored into Bukkit's hasPermission.
 */
public class LuckPermsPlugin extends JavaPlugin implements Listener {

    private static StandinLuckPerms luckPerms;
    private final Map<UUID, PermissionAttachment> attachments = new ConcurrentHashMap<>();

    /** The state behind the service: users, groups (createGroup), weights. */
    public static StandinLuckPerms standin() {
        return luckPerms;
    }

    @Override
    public void onEnable() {
        luckPerms = new StandinLuckPerms(() -> Bukkit.getOnlinePlayers().forEach(this::mirror));
        try {
            Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
            register.setAccessible(true);
            register.invoke(null, luckPerms.api);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getServer().getServicesManager().register(LuckPerms.class, luckPerms.api, this, ServicePriority.Normal);
        ((StandInServer) getServer()).getCommandMap().register(getName(), new PluginCommand("lp", this));
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        mirror(event.getPlayer());
    }

    private void mirror(Player player) {
        PermissionAttachment old = attachments.remove(player.getUniqueId());
        if (old != null) player.removeAttachment(old);
        // Grants through a Bukkit attachment, unlike LuckPerms, which replaces the player's
        // Permissible.
        PermissionAttachment attachment = player.addAttachment(this);
        for (Node node : luckPerms.getUser(player.getUniqueId()).resolveInheritedNodes(null)) {
            // the first node met for a key decides, as in checkPermission
            if ((node instanceof PermissionNode || node instanceof InheritanceNode) && !attachment.getPermissions().containsKey(node.getKey().toLowerCase())) {
                attachment.setPermission(node.getKey(), node.getValue());
            }
        }
        attachments.put(player.getUniqueId(), attachment);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length >= 2 && args[0].equalsIgnoreCase("creategroup")) {
            if (luckPerms.getGroup(args[1]) != null) {
                sender.sendMessage(args[1].toLowerCase() + " already exists!");
            } else {
                // A weight that is not a number throws here, where LuckPerms answers with a
                // message.
                luckPerms.createGroup(args[1], args.length >= 3 ? Integer.valueOf(args[2]) : null);
                sender.sendMessage(args[1].toLowerCase() + " was successfully created.");
            }
        } else if (args.length == 4 && args[0].equalsIgnoreCase("group") && args[2].equalsIgnoreCase("setweight")) {
            Holder group = luckPerms.group(args[1]);
            if (group == null) {
                sender.sendMessage("A group named " + args[1] + " could not be found.");
            } else {
                group.setWeight(Integer.parseInt(args[3]));
                sender.sendMessage("Set weight to " + args[3] + " for group " + group.getName() + ".");
            }
        } else {
            sender.sendMessage("Unknown or unsupported lp command.");
        }
        return true;
    }
}

// Stand-in of LuckPerms (the implementation behind net.luckperms:api) written for this project: the plug-in that offers the service.
package net.luckperms.standin;

import java.lang.reflect.Method;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;

import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers the LuckPerms service with the server and with LuckPermsProvider (whose node builders
 * and query options the API's static helpers reach through it).
 */
public class LuckPermsPlugin extends JavaPlugin {

    private static StandinLuckPerms luckPerms;

    /** The state behind the service: users, groups (createGroup), weights. */
    public static StandinLuckPerms standin() {
        return luckPerms;
    }

    @Override
    public void onEnable() {
        luckPerms = new StandinLuckPerms();
        try {
            Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
            register.setAccessible(true);
            register.invoke(null, luckPerms.api);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getServer().getServicesManager().register(LuckPerms.class, luckPerms.api, this, ServicePriority.Normal);
    }
}

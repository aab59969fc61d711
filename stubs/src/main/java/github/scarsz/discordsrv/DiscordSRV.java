// Stand-in of DiscordSRV written for this project: the plug-in, with game channels linked to Discord text channels and linked accounts.
package github.scarsz.discordsrv;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Its settings are its config.yml (plugins/DiscordSRV/config.yml, or set in memory), e.g.
 * "Channels.<game channel>: <Discord channel name>", and its linking.yml, e.g. "Require linked account to play.Enabled: true".
 */
public class DiscordSRV extends JavaPlugin {

    private static DiscordSRV plugin;
    private final Map<String, TextChannel> textChannels = new ConcurrentHashMap<>();
    private final AccountLinkManager accountLinkManager = new AccountLinkManager();

    public DiscordSRV() {
        plugin = this;
    }

    public static DiscordSRV getPlugin() {
        return plugin;
    }

    public static FileConfiguration config() {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "linking.yml"));
    }

    /** The Discord channel linked to the game channel under "Channels", or null. */
    public TextChannel getDestinationTextChannelForGameChannelName(String gameChannel) {
        String name = getConfig().getString("Channels." + gameChannel);
        // Any configured name yields a channel, made on first use; DiscordSRV looks up a channel
        // id instead.
        return name == null ? null : textChannels.computeIfAbsent(name, TextChannel::new);
    }

    public AccountLinkManager getAccountLinkManager() {
        return accountLinkManager;
    }
}

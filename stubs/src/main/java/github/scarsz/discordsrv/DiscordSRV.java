// Stand-in of DiscordSRV written for this project: the plug-in, with game channels linked to Discord text channels and linked accounts, in memory.
package github.scarsz.discordsrv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import org.bukkit.plugin.java.JavaPlugin;

public class DiscordSRV extends JavaPlugin {

    private static DiscordSRV plugin;
    private final Map<String, TextChannel> channels = new ConcurrentHashMap<>();
    private final AccountLinkManager accountLinkManager = new AccountLinkManager();
    private final Settings config = new Settings();

    public DiscordSRV() {
        plugin = this;
    }

    public static DiscordSRV getPlugin() {
        return plugin;
    }

    /** DiscordSRV's own settings, e.g. "Require linked account to play.Enabled". */
    public static Settings config() {
        return plugin.config;
    }

    /** The Discord channel linked to the game channel, or null. */
    public TextChannel getDestinationTextChannelForGameChannelName(String gameChannel) {
        return channels.get(gameChannel);
    }

    /** Links a game channel to a Discord text channel (made if new). */
    public TextChannel linkChannel(String gameChannel, String discordChannel) {
        TextChannel channel = channels.values().stream().filter(c -> c.getName().equals(discordChannel)).findFirst()
                .orElseGet(() -> new TextChannel(discordChannel));
        channels.put(gameChannel, channel);
        return channel;
    }

    public AccountLinkManager getAccountLinkManager() {
        return accountLinkManager;
    }

    public static class Settings {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public boolean getBoolean(String key) {
            return Boolean.TRUE.equals(values.get(key));
        }

        public void set(String key, Object value) {
            values.put(key, value);
        }
    }
}

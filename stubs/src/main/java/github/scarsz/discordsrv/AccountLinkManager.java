// Stand-in of DiscordSRV written for this project: Discord accounts linked to Minecraft accounts.
package github.scarsz.discordsrv;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountLinkManager {

    private final Map<String, UUID> links = new ConcurrentHashMap<>();

    /** The Minecraft account linked to the Discord user id, or null. */
    public UUID getUuid(String discordId) {
        return links.get(discordId);
    }

    public void link(String discordId, UUID uuid) {
        links.put(discordId, uuid);
    }
}

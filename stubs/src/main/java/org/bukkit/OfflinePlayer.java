// Stand-in of the Bukkit server API, written for this project.
package org.bukkit;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();
    UUID getUniqueId();
    boolean isOnline();
    Player getPlayer();
    boolean hasPlayedBefore();
    long getFirstPlayed();
    long getLastPlayed();
    boolean isOp();
    void setOp(boolean value);
    int getStatistic(Statistic statistic);
    int getStatistic(Statistic statistic, Material material);
    int getStatistic(Statistic statistic, EntityType entityType);
}

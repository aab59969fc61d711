// Stand-in of Jobs (Jobs Reborn) written for this project: the players' job records, made on first use.
package com.gamingmesh.jobs;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.gamingmesh.jobs.container.JobsPlayer;

import org.bukkit.entity.Player;

public class PlayerManager {

    private final Map<UUID, JobsPlayer> players = new ConcurrentHashMap<>();

    public JobsPlayer getJobsPlayer(UUID uuid) {
        return players.computeIfAbsent(uuid, u -> new JobsPlayer());
    }

    public JobsPlayer getJobsPlayer(Player player) {
        return getJobsPlayer(player.getUniqueId());
    }
}

// Stand-in of Jobs (Jobs Reborn) written for this project: the plug-in, holding jobs and players' progress in memory.
package com.gamingmesh.jobs;

import java.util.ArrayList;
import java.util.List;

import com.gamingmesh.jobs.container.Job;

import org.bukkit.plugin.java.JavaPlugin;

public class Jobs extends JavaPlugin {

    private static final List<Job> jobs = new ArrayList<>();
    private static PlayerManager playerManager = new PlayerManager();

    @Override
    public void onEnable() {
        jobs.clear();
        playerManager = new PlayerManager();
    }

    public static List<Job> getJobs() {
        synchronized (jobs) {
            return new ArrayList<>(jobs);
        }
    }

    public static PlayerManager getPlayerManager() {
        return playerManager;
    }

    /** Adds a job (or returns the one of that name). */
    public static Job addJob(String name, String displayName) {
        synchronized (jobs) {
            for (Job job : jobs) if (job.getName().equalsIgnoreCase(name)) return job;
            Job job = new Job(name, displayName);
            jobs.add(job);
            return job;
        }
    }
}

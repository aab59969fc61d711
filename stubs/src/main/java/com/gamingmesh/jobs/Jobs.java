// Stand-in of Jobs (Jobs Reborn) written for this project: the plug-in, holding jobs and players' progress in memory.
package com.gamingmesh.jobs;

import java.util.ArrayList;
import java.util.List;

import com.gamingmesh.jobs.container.Job;
import com.gamingmesh.jobs.container.JobProgression;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.standin.StandInServer;

/**
 * Also the console command "jobs" in the form the plug-in dispatches: "jobs level <player> <job> take <levels>"
 * (the level does not fall below 1).
 */
public class Jobs extends JavaPlugin {

    private static final List<Job> jobs = new ArrayList<>();
    private static PlayerManager playerManager = new PlayerManager();

    @Override
    public void onEnable() {
        jobs.clear();
        playerManager = new PlayerManager();
        ((StandInServer) getServer()).getCommandMap().register(getName(), new PluginCommand("jobs", this));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 5 || !args[0].equalsIgnoreCase("level") || !args[3].equalsIgnoreCase("take")) {
            sender.sendMessage("Unknown or unsupported jobs command.");
            return true;
        }
        Job job = getJobs().stream().filter(j -> j.getName().equalsIgnoreCase(args[2])).findFirst().orElse(null);
        JobProgression progression = job == null ? null
                : playerManager.getJobsPlayer(Bukkit.getOfflinePlayer(args[1]).getUniqueId()).getJobProgression(job);
        if (progression == null) {
            sender.sendMessage(args[1] + " has no job " + args[2] + ".");
        } else {
            progression.setLevel(Math.max(1, progression.getLevel() - Integer.parseInt(args[4])));
            sender.sendMessage(args[1] + " is now level " + progression.getLevel() + " in " + job.getName() + ".");
        }
        return true;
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

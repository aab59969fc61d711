// Stand-in of Jobs (Jobs Reborn) written for this project: a player's current and archived jobs.
package com.gamingmesh.jobs.container;

import java.util.ArrayList;
import java.util.List;

public class JobsPlayer {

    private final List<JobProgression> progression = new ArrayList<>();
    private final ArchivedJobs archivedJobs = new ArchivedJobs();

    public List<JobProgression> getJobProgression() {
        return progression;
    }

    /** The progression in a current job, or null. */
    public JobProgression getJobProgression(Job job) {
        return find(progression, job);
    }

    /** The progression in a left job, or null. */
    public JobProgression getArchivedJobProgression(Job job) {
        return find(archivedJobs.getArchivedJobs(), job);
    }

    public ArchivedJobs getArchivedJobs() {
        return archivedJobs;
    }

    /** Joins the job, taking back its archived progress if any; returns the progression. */
    public synchronized JobProgression joinJob(Job job) {
        JobProgression p = getJobProgression(job);
        if (p != null) return p;
        p = getArchivedJobProgression(job);
        if (p != null) archivedJobs.getArchivedJobs().remove(p);
        else p = new JobProgression(job);
        progression.add(p);
        return p;
    }

    /** Leaves the job, archiving its progress. */
    public synchronized void leaveJob(Job job) {
        JobProgression p = getJobProgression(job);
        if (p != null && progression.remove(p)) archivedJobs.getArchivedJobs().add(p);
    }

    private static JobProgression find(Iterable<JobProgression> list, Job job) {
        for (JobProgression p : list) if (p.getJob().getName().equalsIgnoreCase(job.getName())) return p;
        return null;
    }
}

// Stand-in of Jobs (Jobs Reborn) written for this project: a player's level and experience in one job.
package com.gamingmesh.jobs.container;

/**
 * Level n needs 100 * n experience to reach level n + 1; experience left over carries on.
 */
public class JobProgression {

    private final Job job;
    private int level = 1;
    private double experience;

    public JobProgression(Job job) {
        this.job = job;
    }

    public Job getJob() {
        return job;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        experience = 0;
    }

    /** Experience still needed for the next level. */
    public Double getLeftOn() {
        return 100.0 * level - experience;
    }

    /** Adds experience, levelling up as often as it reaches the next level; true if it did. */
    public synchronized boolean addExperience(double amount) {
        int before = level;
        experience += amount;
        // Jobs Reborn takes the experience a level needs from each job's configured formula. This
        // stub always uses 100 * level.
        while (experience >= 100.0 * level) {
            experience -= 100.0 * level;
            level++;
        }
        return level > before;
    }
}

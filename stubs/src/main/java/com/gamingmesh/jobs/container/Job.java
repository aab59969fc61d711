// Stand-in of Jobs (Jobs Reborn) written for this project: a job.
package com.gamingmesh.jobs.container;

public class Job {

    private final String name;
    private final String displayName;

    public Job(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }
}

// Stand-in of Jobs (Jobs Reborn) written for this project: the jobs a player has left, with their progress kept.
package com.gamingmesh.jobs.container;

import java.util.LinkedHashSet;
import java.util.Set;

public class ArchivedJobs {

    private final Set<JobProgression> archived = new LinkedHashSet<>();

    public Set<JobProgression> getArchivedJobs() {
        return archived;
    }
}

// Stand-in of mcMMO written for this project: the skill list.
package com.gmail.nossr50.api;

import java.util.ArrayList;
import java.util.List;

import com.gmail.nossr50.mcMMO;

public final class SkillAPI {

    private SkillAPI() {
    }

    public static List<String> getNonChildSkills() {
        return new ArrayList<>(mcMMO.SKILLS);
    }
}

// Stand-in of mcMMO written for this project: a party and its members.
package com.gmail.nossr50.datatypes.party;

import java.util.LinkedHashMap;
import java.util.UUID;

public class Party {

    private final String name;
    private final LinkedHashMap<UUID, String> members = new LinkedHashMap<>();

    public Party(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Member UUID to player name, in joining order. */
    public LinkedHashMap<UUID, String> getMembers() {
        return members;
    }
}

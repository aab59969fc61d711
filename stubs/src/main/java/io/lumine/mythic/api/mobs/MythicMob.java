// Stand-in of MythicMobs written for this project: a mob type.
package io.lumine.mythic.api.mobs;

public class MythicMob {

    private final String internalName;
    private final String displayName;

    public MythicMob(String internalName, String displayName) {
        this.internalName = internalName;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** "MythicMob{<internal name>}": the plug-in cuts the name out of this text. */
    @Override
    public String toString() {
        return "MythicMob{" + internalName + "}";
    }
}

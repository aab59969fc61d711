// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData extends Cloneable {
    Material getMaterial();
    String getAsString();
    BlockData clone();
}

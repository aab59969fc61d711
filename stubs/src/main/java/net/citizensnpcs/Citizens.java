// Stand-in of Citizens written for this project: the plug-in, whose NPC registry is held in memory by CitizensAPI.
package net.citizensnpcs;

import org.bukkit.plugin.java.JavaPlugin;

public class Citizens extends JavaPlugin {
}

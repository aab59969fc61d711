/*
 * Subcommand "furnace" that opens the custom furnace inventory for the caller through the
 * furnaceGUI held in settings. It checks no permission itself and ignores its arguments.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import org.bukkit.entity.Player;

public class Furnace extends SubCommand {
private RaindropQuests plugin;
    public Furnace(RaindropQuests plugin){
        this.plugin =plugin;
    }

    @Override
    public String getName() {
        return "furnace";
    }
    @Override
    public String getDescription() {
        return "Spawn custom furnace";
    }
    @Override
    public String getSyntax() {
        return "/" + plugin.settings.prefix + " furnace";
    }
    @Override
    public void perform(Player player, String[] args) {
        plugin.settings.furnaceGUI.createFurnaceInventory(player);
    }
}

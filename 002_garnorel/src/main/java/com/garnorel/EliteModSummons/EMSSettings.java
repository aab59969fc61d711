/*
 * Loads the EliteModSummons settings from config.yml, staff.yml and messages.yml in an
 * "EliteModSummons" subfolder of the plugin data folder. Each file is copied from the plugin's
 * bundled resource when absent, then read with YamlConfiguration into public fields that other
 * code reads directly. loadFiles reloads everything, and it calls loadConfig first because that
 * step creates the folder and sets config, which loadFiles reads next.
 */
package com.garnorel.EliteModSummons;

import com.garnorel.RaindropQuests;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class EMSSettings {
    /**
     * Replaced by a new list on each load, so anything holding the previous list keeps the old
     * names; a missing key gives an empty list.
     */
    public List<String> support = new ArrayList<>();
    public List<String> mods = new ArrayList<>();
    /**
     * Filled in place on each load, so holders of this map see reloaded text; keys absent from
     * messages.yml map to null.
     */
    public HashMap<String, String> messages = new HashMap<>();
    public String tp;
    private final File emsDir = new File(RaindropQuests.getInstance().getDataFolder() + File.separator + "EliteModSummons");
    public FileConfiguration config;
    public boolean enabled;

    // Constructor
    public EMSSettings() {
        loadFiles();
    }

    public void loadFiles() {
        // Load files
        loadConfig();
        tp = config.getString("Command.tp");
        // Here enabled only says whether the folder exists or was just created; the config's
        // Enabled flag can then switch it off, and a missing flag reads as false.
        if (enabled) {
            enabled = config.getBoolean("Enabled");
        }
        else RaindropQuests.getInstance().getLogger().info("EliteModSummons folder not found in plugins folder!");

        //Load Staff file
        File staffFile = new File(RaindropQuests.getInstance().getDataFolder(), "EliteModSummons" + File.separator + "staff.yml");

        if (!staffFile.exists()) {
            RaindropQuests.getInstance().saveResource("EliteModSummons" + File.separator + "staff.yml", false);
        }

        FileConfiguration staff = YamlConfiguration.loadConfiguration(staffFile);
        mods = staff.getStringList("Mods");
        support = staff.getStringList("Support");

        //Load Messages file
        File messagesFile = new File(RaindropQuests.getInstance().getDataFolder(), "EliteModSummons" + File.separator + "messages.yml");

        if (!messagesFile.exists()) {
            RaindropQuests.getInstance().saveResource("EliteModSummons" + File.separator + "messages.yml", false);
        }
        FileConfiguration message = YamlConfiguration.loadConfiguration(messagesFile);
        messages.put("CallMod.Support", message.getString("CallMod.Support"));
        messages.put("CallMod.Mod",  message.getString("CallMod.Mod"));
        messages.put("CallMod.Discord", message.getString("CallMod.Discord"));
        messages.put("CallMod.NotifyRoleID", message.getString("CallMod.NotifyRoleID"));

        messages.put("EMS.Support", message.getString("EMS.Support"));
        messages.put("EMS.Mod", message.getString("EMS.Mod"));
        messages.put("EMS.Discord", message.getString("EMS.Discord"));
        messages.put("EMS.NotifyRoleID", message.getString("EMS.NotifyRoleID"));
    }


    public void loadConfig() {
        if(!emsDir.exists()) {
            // mkdir returns false when creation fails, which leaves the feature disabled.
            enabled = emsDir.mkdir();
        } else {
            enabled = true;
        }

        File configFile = new File(RaindropQuests.getInstance().getDataFolder(), "EliteModSummons" + File.separator + "config.yml");

        if (!configFile.exists()) {
            RaindropQuests.getInstance().saveResource("EliteModSummons" + File.separator + "config.yml", false);
        }

        config = YamlConfiguration.loadConfiguration(configFile);
    }
}

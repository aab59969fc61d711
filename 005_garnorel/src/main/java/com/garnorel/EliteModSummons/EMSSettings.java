/*
 * Loads the EliteModSummons settings from the plugin data folder. It creates the subfolder if
 * needed and copies the bundled config.yml, staff.yml and messages.yml when they are missing.
 * loadFiles calls loadConfig first, because that call sets the config object and the enabled flag
 * the rest of loadFiles reads. It then fills the public lists of support and mod names and a map
 * of message templates.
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

    public List<String> support = new ArrayList<>();
    public List<String> mods = new ArrayList<>();
    public HashMap<String, String> messages = new HashMap<>();
    public String tp;
    /**
     * The path is built when the object is created, so the plugin instance must already exist.
     */
    private final File emsDir = new File(RaindropQuests.getInstance().getDataFolder() + File.separator + "EliteModSummons");
    public FileConfiguration config;
    public boolean enabled;

    /**
     * All loading happens in the constructor, so a new EMSSettings always reflects the files on
     * disk at that moment.
     */
    public EMSSettings() {
        loadFiles();
    }

    public void loadFiles() {
        loadConfig();
        // This reads "Command.tp" before the enabled check, so tp is set even when the feature
        // ends up disabled.
        tp = config.getString("Command.tp");

        // enabled is true when the folder exists or loadConfig could create it. In that case the
        // "Enabled" key is read; otherwise it stays false and only the info line is logged.
        if (enabled) {
            // When the folder is present, the "Enabled" key can still switch the feature off.
            enabled = config.getBoolean("Enabled");
        } else {
            RaindropQuests.getInstance().sendLoggerInfo("EliteModSummons folder not found in plugins folder!");
        }

        File modsFile = new File(RaindropQuests.getInstance().getDataFolder(), "EliteModSummons" + File.separator + "staff.yml");
        if (!modsFile.exists()) {
            // saveResource with false writes the bundled staff.yml only when it is missing, so
            // edited files are kept.
            RaindropQuests.getInstance().saveResource("EliteModSummons" + File.separator + "staff.yml", false);
        }
        FileConfiguration modsConfig = YamlConfiguration.loadConfiguration(modsFile);
        // Both lists are replaced by new ones rather than filled in. Anyone holding the old list
        // references keeps the old contents after a reload.
        mods = modsConfig.getStringList("Mods");
        support = modsConfig.getStringList("Support");

        File messagesFile = new File(RaindropQuests.getInstance().getDataFolder(), "EliteModSummons" + File.separator + "messages.yml");
        if (!messagesFile.exists()) {
            RaindropQuests.getInstance().saveResource("EliteModSummons" + File.separator + "messages.yml", false);
        }

        // Unlike the lists, the messages map is the same object each time. Holders of it see the
        // updated values after put.
        FileConfiguration messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
        // getString returns null for any missing key, so a key absent from messages.yml maps to
        // null.
        messages.put("CallMod.Support",          messagesConfig.getString("CallMod.Support"));
        messages.put("CallMod.Mod",              messagesConfig.getString("CallMod.Mod"));
        messages.put("CallMod.Discord",          messagesConfig.getString("CallMod.Discord"));
        messages.put("CallMod.NotifyRoleID",     messagesConfig.getString("CallMod.NotifyRoleID"));
        messages.put("EMS.Support",              messagesConfig.getString("EMS.Support"));
        messages.put("EMS.Mod",                  messagesConfig.getString("EMS.Mod"));
        messages.put("EMS.Discord",              messagesConfig.getString("EMS.Discord"));
        messages.put("EMS.NotifyRoleID",         messagesConfig.getString("EMS.NotifyRoleID"));
    }
    public void loadConfig() {

        // mkdir returns false if the folder cannot be created, and in that case enabled stays
        // false. An existing folder sets it to true.
        if(!emsDir.exists()) {
            enabled = emsDir.mkdir();
        } else {
            enabled = true;
        }

        File configFile = new File(RaindropQuests.getInstance().getDataFolder(), "EliteModSummons" + File.separator + "config.yml");
        if (!configFile.exists()){
            // The bundled config.yml is copied only when no file exists. Then the file is always
            // loaded from disk.
            RaindropQuests.getInstance().saveResource("EliteModSummons" + File.separator + "config.yml", false);
        }
        config = YamlConfiguration.loadConfiguration(configFile);
    }
}

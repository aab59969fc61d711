/*
 * Loads the staff-summons settings from three YAML files under the plugin's EliteModSummons data
 * folder. config.yml holds the teleport command and enabled flag, staff.yml the Mods and Support
 * name lists, and messages.yml the alert texts. Each missing file is first copied from the
 * plugin's bundled resources, then read. The constructor loads everything once, and loadFiles can
 * be called again to reload.
 */
package com.garnorel.EliteModSummons;

import com.garnorel.RaindropQuests;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {

    private RaindropQuests plugin;
    public List<String> mods = new ArrayList<>();
    public List<String> support = new ArrayList<>();
    /**
     * Keyed by the same dotted paths as in messages.yml; PlayerHandler looks up these exact keys.
     */
    public HashMap<String, String> messages = new HashMap<>();
    public String tp;
    private File emsDir;
    public FileConfiguration config;
    public boolean enabled;

    public Settings(RaindropQuests plugin) {
        this.plugin = plugin;
        this.emsDir = new File(plugin.getDataFolder() + File.separator + "EliteModSummons");
        loadFiles();
    }

    public void loadFiles() {
        // loadConfig must run first, because the next two lines read from config.
        loadConfig();
        tp = config.getString("Command.tp");
        enabled = config.getBoolean("Enabled");
        File modsFile = new File(plugin.getDataFolder(), "EliteModSummons" + File.separator + "staff.yml");
        if (!modsFile.exists()) {
            // The subfolder is created before saveResource so the copied file has a directory to
            // land in.
            emsDir.mkdir();
            plugin.saveResource("EliteModSummons" + File.separator + "staff.yml", false);
        }
        FileConfiguration modsConfig = YamlConfiguration.loadConfiguration(modsFile);
        // Both lists are replaced rather than added to, so a reload drops names removed from the
        // file.
        mods = modsConfig.getStringList("Mods");
        support = modsConfig.getStringList("Support");
        File messagesFile = new File(plugin.getDataFolder(), "EliteModSummons" + File.separator + "messages.yml");
        if (!messagesFile.exists()) {
            emsDir.mkdir();
            plugin.saveResource("EliteModSummons" + File.separator + "messages.yml", false);
        }
        FileConfiguration messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
        // Each key is put again on every load, overwriting the old text; a path absent from the
        // file stores null.
        messages.put("CallMod.Support", messagesConfig.getString("CallMod.Support"));
        messages.put("CallMod.Mod", messagesConfig.getString("CallMod.Mod"));
        messages.put("CallMod.Discord", messagesConfig.getString("CallMod.Discord"));
        messages.put("CallMod.NotifyRoleID", messagesConfig.getString("CallMod.NotifyRoleID"));
        messages.put("EMS.Support", messagesConfig.getString("EMS.Support"));
        messages.put("EMS.Mod", messagesConfig.getString("EMS.Mod"));
        messages.put("EMS.Discord", messagesConfig.getString("EMS.Discord"));
        messages.put("EMS.NotifyRoleID", messagesConfig.getString("EMS.NotifyRoleID"));
    }
    
    public void loadConfig() {
        File ranksConfigFile = new File(plugin.getDataFolder(), "EliteModSummons" + File.separator + "config.yml");
        if (!ranksConfigFile.exists()) {
            emsDir.mkdir();
            plugin.saveResource("EliteModSummons" + File.separator + "config.yml", false);
        }
        // config is replaced with a fresh read each time, so edits to the file take effect on the
        // next call.
        config = YamlConfiguration.loadConfiguration(ranksConfigFile);
    }

}

/*
 * Loads the plugin's rank settings from four YAML files (config, ranks, structure, titles) in the
 * data folder's Ranks directory, copying each bundled default when the file is missing. loadFiles
 * then reads those configurations into public fields and builds a Rank and GUI items for every
 * rank id. It does the same for every title id when alternate ranks are on. The constructor also
 * creates the managers that other classes reach through this object. The four load methods must
 * run before loadFiles, which reads the configs they set, and reloadConfigs repeats that order.
 */
package com.garnorel.RainingRanks.Utilities;

import com.garnorel.RaindropQuests;
import com.garnorel.RainingRanks.GUI.GUIManager;
import com.garnorel.RainingRanks.LuckPerms.LuckPermsManager;
import com.garnorel.RainingRanks.LuckPerms.PrefixItem;
import com.garnorel.RainingRanks.LuckPerms.PrefixManager;
import com.garnorel.RainingRanks.LuckPerms.SuffixItem;
import com.garnorel.RainingRanks.LuckPerms.SuffixManager;
import com.garnorel.RainingRanks.Ranks.Rank;
import com.garnorel.RainingRanks.Ranks.RankClickEvent;
import com.garnorel.RainingRanks.Ranks.RankGUI;
import com.garnorel.RainingRanks.Ranks.RankItem;
import com.garnorel.RainingRanks.Ranks.RankManager;
import com.garnorel.RainingRanks.Towny.TownyManager;
import com.garnorel.Utils.CheckDepends;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {

    public RaindropQuests plugin;
    /**
     * Keyed by rank id. A TreeMap iterates ids in string order, so "10" comes before "2".
     */
    public TreeMap<String, Rank> ranks = new TreeMap<>();
    /**
     * Holds the titles from titles.yml and is filled only when AlternateRanks is true.
     */
    public TreeMap<String, Rank> altRanks = new TreeMap<>();
    public TreeMap<String, RankItem> ranksGUIItem = new TreeMap<>();
    /**
     * Shared by ranks and titles, so a title whose id matches a rank id replaces that rank's
     * prefix item here.
     */
    public TreeMap<String, PrefixItem> prefixGUIItem = new TreeMap<>();
    public TreeMap<String, SuffixItem> suffixGUIItem = new TreeMap<>();
    /**
     * Replaced by the top-level key set of ranks.yml on every loadFiles call.
     */
    public Set<String> rankIDs = new TreeSet<>();
    public Set<String> altRankIDs = new TreeSet<>();
    public RankManager rankManager;
    public RankGUI rankGUI;
    public RankClickEvent rankClickEvent;
    public LuckPermsManager lpm;
    /**
     * Ordered list read from TreeStructure in structure.yml.
     */
    public List<String> tree = new ArrayList<>();
    public String treeType, guiType;
    public FileConfiguration config, ranksConfig, structureConfig, titlesConfig;
    public CheckDepends checkDepends;
    public GUIManager guiManager;
    public PrefixManager prefixManager;
    public SuffixManager suffixManager;
    public boolean openPrefix, openSuffix;
    public int prefixPriority, suffixPriority, prefixCoolDown, suffixCoolDown;
    public CoolDownManager prefixCoolDownManager, suffixCoolDownManager;
    public boolean sharedCoolDown, townyPrefix, townySuffix;
    public int townyPrefixTab, townySuffixTab;
    public String townPrefixMaterial, nationPrefixMaterial, townSuffixMaterial, nationSuffixMaterial;
    public TownyManager townyManager;
    public boolean alternateRanks;
    public String webhookURL;
    public boolean webhookEnabled;
    public String webhookImage, webhookUser;
    public boolean webhookEmbedded;
    public String webhookColor;
    /**
     * The Ranks subfolder of the data folder. It is set before any load method runs, because each
     * one calls mkdir on it.
     */
    private File rankDir;
    public boolean nationNamePrefix, townNamePrefix, nationNameSuffix, townNameSuffix;

    /**
     * Builds the managers first, then loads the files. rankDir must be assigned before loadConfig,
     * or the mkdir calls would hit a null field.
     */
    public Settings(RaindropQuests plugin) {
        this.plugin = plugin;
        rankManager = new RankManager(plugin);
        rankGUI = new RankGUI(plugin);
        checkDepends = new CheckDepends();
        rankClickEvent = new RankClickEvent(plugin);
        guiManager = new GUIManager(plugin);
        suffixManager = new SuffixManager(plugin);
        prefixManager = new PrefixManager(plugin);
        lpm = new LuckPermsManager(plugin);
        prefixCoolDownManager = new CoolDownManager();
        suffixCoolDownManager = new CoolDownManager();
        townyManager = new TownyManager();
        rankDir = new File(plugin.getDataFolder() + File.separator + "Ranks");

        loadConfig();
        loadRanksConfig();
        loadStructureConfig();
        loadTitlesConfig();
        loadFiles();
    }

    /**
     * Missing keys fall back to Bukkit's plain defaults: null for strings, 0 for ints and false
     * for booleans. These configurations are loaded without a defaults section, so nothing else
     * fills the gap.
     */
    public void loadFiles() {
        treeType = config.getString("Type");
        guiType = config.getString("GUIType");

        openPrefix = config.getBoolean("Prefix.Open");
        prefixPriority = config.getInt("Prefix.Priority");
        prefixCoolDown = config.getInt("Prefix.CoolDown");
        townyPrefix = config.getBoolean("Prefix.TownTitle");
        townPrefixMaterial = config.getString("Prefix.TownMaterial");
        nationPrefixMaterial = config.getString("Prefix.NationMaterial");
        townyPrefixTab = config.getInt("Prefix.TownyTab");

        openSuffix = config.getBoolean("Suffix.Open");
        suffixPriority = config.getInt("Suffix.Priority");
        suffixCoolDown = config.getInt("Suffix.CoolDown");
        // This flag is read at the top level rather than under Prefix or Suffix.
        sharedCoolDown = config.getBoolean("SharedCoolDown");
        townySuffix = config.getBoolean("Suffix.TownTitle");
        townSuffixMaterial = config.getString("Suffix.TownMaterial");
        nationSuffixMaterial = config.getString("Suffix.NationMaterial");
        townySuffixTab = config.getInt("Suffix.TownyTab");

        alternateRanks = config.getBoolean("AlternateRanks");

        townNamePrefix = config.getBoolean("Prefix.TownName");
        nationNamePrefix = config.getBoolean("Prefix.NationName");
        townNameSuffix = config.getBoolean("Suffix.TownName");
        nationNameSuffix = config.getBoolean("Suffix.NationName");

        webhookURL = config.getString("Discord.webhookURL");
        webhookEnabled = config.getBoolean("Discord.enabled");
        webhookImage = config.getString("Discord.webhookImage");
        webhookUser = config.getString("Discord.webhookUser");
        webhookEmbedded = config.getBoolean("Discord.webhookEmbedded");
        webhookColor = config.getString("Discord.color");

        // The empty path gives the root section, and getKeys(false) lists only the top-level ids.
        // requireNonNull throws if no section comes back.
        rankIDs = Objects.requireNonNull(ranksConfig.getConfigurationSection("")).getKeys(false);
        for (String id : rankIDs) {
            // Each value is read under the id. For example, id "miner" reads "miner.Name",
            // "miner.Cost" and "miner.Tier".
            Rank r = new Rank(
                    ranksConfig.getString(id + ".Name"),
                    ranksConfig.getString(id + ".Material"),
                    id,
                    ranksConfig.getStringList(id + ".RequiredRank"),
                    ranksConfig.getStringList(id + ".mcMMO"),
                    ranksConfig.getStringList(id + ".JobsReborn"),
                    ranksConfig.getStringList(id + ".Kills"),
                    ranksConfig.getStringList(id + ".Path"),
                    ranksConfig.getString(id + ".LuckPermsGroup"),
                    ranksConfig.getString(id + ".Prefix"),
                    ranksConfig.getString(id + ".Suffix"),
                    ranksConfig.getStringList(id + ".Cost"),
                    ranksConfig.getInt(id + ".Weight"),
                    ranksConfig.getInt(id + ".Tier")
            );
            // put overwrites by id and these maps are never cleared. On reload, a rank removed
            // from ranks.yml therefore stays in ranks and the item maps, while rankIDs no longer
            // holds it.
            ranks.put(id, r);
            ranksGUIItem.put(id, new RankItem(plugin, r));
            prefixGUIItem.put(id, new PrefixItem(plugin, r));
            suffixGUIItem.put(id, new SuffixItem(plugin, r));
        }

        tree = structureConfig.getStringList("TreeStructure");

        // Titles are read only when AlternateRanks is true. Otherwise altRanks keeps whatever an
        // earlier load put there.
        if (alternateRanks) {
            altRankIDs = Objects.requireNonNull(titlesConfig.getConfigurationSection("")).getKeys(false);
            for (String id : altRankIDs) {
                // Titles carry no requirements, paths or costs (all null) and get a weight of -1.
                // Only the name, material, group, prefix, suffix and tier come from titles.yml.
                Rank r = new Rank(
                        titlesConfig.getString(id + ".Name"),
                        titlesConfig.getString(id + ".Material"),
                        id,
                        null,
                        null,
                        null,
                        null,
                        null,
                        titlesConfig.getString(id + ".LuckPermsGroup"),
                        titlesConfig.getString(id + ".Prefix"),
                        titlesConfig.getString(id + ".Suffix"),
                        null,
                        -1,
                        titlesConfig.getInt(id + ".Tier")
                );
                altRanks.put(id, r);
                // Titles get prefix and suffix items but no RankItem, so they never enter
                // ranksGUIItem.
                prefixGUIItem.put(id, new PrefixItem(plugin, r));
                suffixGUIItem.put(id, new SuffixItem(plugin, r));
            }
        }
    }

    /**
     * The path is Ranks/config.yml under the data folder, not the plugin's root config.yml.
     */
    public void loadConfig() {
        File ranksConfigFile = new File(plugin.getDataFolder(), "Ranks" + File.separator + "config.yml");
        if (!ranksConfigFile.exists()) {
            // mkdir creates only the Ranks folder itself, so the data folder must already exist.
            // saveResource with false copies the bundled file without overwriting an existing one.
            rankDir.mkdir();
            plugin.saveResource("Ranks" + File.separator + "config.yml", false);
        }
        // Reads the file as it is on disk, so edits made since the last load take effect.
        config = YamlConfiguration.loadConfiguration(ranksConfigFile);
    }

    public void loadRanksConfig() {
        File ranksFile = new File(plugin.getDataFolder(), "Ranks" + File.separator + "ranks.yml");
        if (!ranksFile.exists()) {
            rankDir.mkdir();
            plugin.saveResource("Ranks" + File.separator + "ranks.yml", false);
        }
        ranksConfig = YamlConfiguration.loadConfiguration(ranksFile);
    }

    public void loadStructureConfig() {
        File structureFile = new File(plugin.getDataFolder(), "Ranks" + File.separator + "structure.yml");
        if (!structureFile.exists()) {
            rankDir.mkdir();
            plugin.saveResource("Ranks" + File.separator + "structure.yml", false);
        }
        structureConfig = YamlConfiguration.loadConfiguration(structureFile);
    }

    public void loadTitlesConfig() {
        File titlesFiles = new File(plugin.getDataFolder(), "Ranks" + File.separator + "titles.yml");
        if (!titlesFiles.exists()) {
            rankDir.mkdir();
            plugin.saveResource("Ranks" + File.separator + "titles.yml", false);
        }
        titlesConfig = YamlConfiguration.loadConfiguration(titlesFiles);
    }

    /**
     * Follows the same order as the constructor, re-reading all four files before rebuilding the
     * fields. The managers are not recreated.
     */
    public void reloadConfigs() {
        loadConfig();
        loadRanksConfig();
        loadStructureConfig();
        loadTitlesConfig();
        loadFiles();
    }
}

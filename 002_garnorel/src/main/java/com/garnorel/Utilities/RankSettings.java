/*
 * Loads the rank system's settings from three YAML files in a Ranks folder under the plugin's data
 * folder and keeps them in public fields for other components to read. Each file is copied from
 * the bundled resources when it is absent. The constructor creates the manager, GUI and cooldown
 * helpers first, then loads config.yml, ranks.yml and titles.yml, and only then calls loadFiles,
 * which parses all three. loadFiles builds one Rank and its GUI items per top-level key of
 * ranks.yml, then resolves path and required-rank IDs to display names once every rank exists.
 * reloadConfigs repeats the loading.
 */
package com.garnorel.Utilities;

import com.garnorel.GUI.GUIManager;
import com.garnorel.LuckPerms.LuckPermsManager;
import com.garnorel.LuckPerms.PrefixItem;
import com.garnorel.LuckPerms.PrefixManager;
import com.garnorel.LuckPerms.SuffixItem;
import com.garnorel.LuckPerms.SuffixManager;
import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;
import com.garnorel.Ranks.RankClickEvent;
import com.garnorel.Ranks.RankGUI;
import com.garnorel.Ranks.RankItem;
import com.garnorel.Ranks.RankManager;
import com.garnorel.Towny.TownyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class RankSettings {
    /**
     * Supplies the data folder, the logger, bundled resources and the settings flags read at
     * construction and on reload.
     */
    private final RaindropQuests plugin;
    public RankManager rankManager;
    public RankGUI rankGUI;
    public RankClickEvent rankClickEvent;
    public LuckPermsManager lpm;
    public CheckDepends checkDepends;
    public GUIManager guiManager;
    public PrefixManager prefixManager;
    public SuffixManager suffixManager;
    /**
     * Prefix and suffix changes have separate cooldown trackers; the SharedCoolDown option is only
     * read into sharedCoolDown here.
     */
    public CoolDownManager prefixCoolDownManager;
    public CoolDownManager suffixCoolDownManager;
    /**
     * Left null unless plugin.settings.towny was true when this object was built.
     */
    public TownyManager townyManager;
    /**
     * Keyed by the rank ID as written in ranks.yml; being a TreeMap, iteration follows sorted ID
     * order.
     */
    public TreeMap<String, Rank> ranks = new TreeMap<>();
    /**
     * Filled from titles.yml only when AlternateRanks is enabled.
     */
    public TreeMap<String, Rank> altRanks = new TreeMap<>();
    public TreeMap<String, RankItem> ranksGUIItem = new TreeMap<>();
    /**
     * Holds items for both normal and alternate ranks; an ID present in both files ends with the
     * alternate rank's item, because titles are put after ranks.
     */
    public TreeMap<String, PrefixItem> prefixGUIItem = new TreeMap<>();
    public TreeMap<String, SuffixItem> suffixGUIItem = new TreeMap<>();
    public List<String> tree = new ArrayList<>();
    public Set<String> rankIDs = new TreeSet<>(); // This is used to import ranks.
    public Set<String> altRankIDs = new TreeSet<>(); // This is used to import alternate ranks.
    public String treeType;
    public String guiType;
    public String townPrefixMaterial;
    public String nationPrefixMaterial;
    public String townSuffixMaterial;
    public String nationSuffixMaterial;
    public String removePrefixMaterial;
    public String removeSuffixMaterial;
    public int prefixPriority;
    public int suffixPriority;
    public int prefixCoolDown;
    public int suffixCoolDown;
    public int townyPrefixTab;
    public int townySuffixTab;
    public boolean sharedCoolDown;
    public boolean townyPrefix;
    public boolean townySuffix;
    public boolean alternateRanks;
    public boolean nationNamePrefix;
    public boolean townNamePrefix;
    public boolean nationNameSuffix;
    public boolean townNameSuffix;
    public FileConfiguration config;
    public FileConfiguration ranksConfig;
    public FileConfiguration titlesConfig;
    private final File rankDir;

    /**
     * The setup order matters: every helper exists before any config is read, and the three
     * configs are loaded before loadFiles uses them.
     */
    public RankSettings(RaindropQuests plugin) {
        // Initialize plugin and instances
        this.plugin = plugin;
        this.rankManager = new RankManager(plugin);
        this.rankGUI = new RankGUI(plugin);
        this.checkDepends = new CheckDepends();
        this.rankClickEvent = new RankClickEvent(plugin);
        this.guiManager = new GUIManager(plugin);
        this.suffixManager = new SuffixManager(plugin);
        this.prefixManager = new PrefixManager(plugin);
        this.lpm = new LuckPermsManager(plugin);
        this.prefixCoolDownManager = new CoolDownManager();
        this.suffixCoolDownManager = new CoolDownManager();
        // plugin.settings must already be populated before this constructor runs, or this read
        // fails.
        if (plugin.settings.towny)
            this.townyManager = new TownyManager();
        // Shared by the three loaders; it only needs creating when one of the files is missing.
        this.rankDir = new File(plugin.getDataFolder() + File.separator + "Ranks");

        // Load Configs
        loadConfig();
        loadRanksConfig();
        loadTitlesConfig();
        loadFiles();
    }

    /**
     * Reads scalar options, then ranks, then resolves ID references, then alternate ranks. Missing
     * int and boolean keys read as 0 and false, and missing strings as null.
     */
    public void loadFiles(){
        // Main Options
        this.treeType = config.getString("Type");
        this.guiType = config.getString("GUIType");
        this.prefixPriority = config.getInt("Prefix.Priority");
        this.prefixCoolDown = config.getInt("Prefix.CoolDown");
        this.townyPrefix = config.getBoolean("Prefix.TownTitle");
        this.townPrefixMaterial = config.getString("Prefix.TownMaterial");
        this.nationPrefixMaterial = config.getString("Prefix.NationMaterial");
        this.townyPrefixTab = config.getInt("Prefix.TownyTab");

        this.suffixPriority = config.getInt("Suffix.Priority");
        this.suffixCoolDown = config.getInt("Suffix.CoolDown");
        // Unlike the neighbouring options, this key sits at the top level, not under Prefix or
        // Suffix.
        this.sharedCoolDown = config.getBoolean("SharedCoolDown");
        this.townySuffix = config.getBoolean("Suffix.TownTitle");
        this.townSuffixMaterial = config.getString("Suffix.TownMaterial");
        this.nationSuffixMaterial = config.getString("Suffix.NationMaterial");
        this.townySuffixTab = config.getInt("Suffix.TownyTab");

        this.alternateRanks = config.getBoolean("AlternateRanks");
        this.townNamePrefix = config.getBoolean("Prefix.TownName");
        this.nationNamePrefix = config.getBoolean("Prefix.NationName");
        this.townNameSuffix = config.getBoolean("Suffix.TownName");
        this.nationNameSuffix = config.getBoolean("Suffix.NationName");

        this.removePrefixMaterial = config.getString("Prefix.RemoveMaterial");
        this.removeSuffixMaterial = config.getString("Suffix.RemoveMaterial");

        // Ranks imports from ranks.yml
        this.rankIDs = Objects.requireNonNull(this.ranksConfig.getConfigurationSection("")).getKeys(false);
        for (String rankID : rankIDs) {
            Rank rank = new Rank(
                    ranksConfig.getString(rankID + ".Name"),
                    ranksConfig.getString(rankID + ".Material"),
                    rankID,
                    ranksConfig.getStringList(rankID + ".RequiredRank"),
                    ranksConfig.getStringList(rankID + ".mcMMO"),
                    ranksConfig.getStringList(rankID + ".JobsReborn"),
                    ranksConfig.getStringList(rankID + ".Kills"),
                    ranksConfig.getStringList(rankID + ".Crafting"),
                    ranksConfig.getStringList(rankID + ".Path"),
                    ranksConfig.getString(rankID + ".LuckPermsGroup"),
                    ranksConfig.getString(rankID + ".Prefix"),
                    ranksConfig.getString(rankID + ".Suffix"),
                    ranksConfig.getStringList(rankID + ".Cost"),
                    ranksConfig.getInt(rankID + ".Weight"),
                    ranksConfig.getInt(rankID + ".Tier"),
                    ranksConfig.getStringList(rankID + ".Commands")
            );
            // One ID keys four maps, so a rank, its GUI item, its prefix item and its suffix item
            // can all be looked up with the same string.
            ranks.put(rankID, rank);
            ranksGUIItem.put(rankID, new RankItem(plugin, rank));
            prefixGUIItem.put(rankID, new PrefixItem(rank));
            suffixGUIItem.put(rankID, new SuffixItem(rank));
        }

        // Match Path IDs to Rank Names
        for (Rank rank : ranks.values()) {
            List<String> paths = rank.path;
            // A new list is made on every load, so a reload rebuilds the names instead of
            // appending to the previous ones.
            rank.pathNames = new ArrayList<>();
            for (String path : paths) {
                // Path entries are looked up as written first, then lowercased if no key matches.
                // An ID with no matching rank is logged and skipped.
                Rank found = ranks.containsKey(path) ? ranks.get(path) : ranks.get(path.toLowerCase());
                // The warning names the rank that holds the bad path entry, not the missing ID.
                if (found == null) plugin.getLogger().warning(rank.rankName + " paths not set properly! Check configs!");
                else rank.pathNames.add(found.rankName);
            }
        }

        // Match Required Ranks IDs to Rank Names
        for (Rank rank : ranks.values()) {
            List<String> requiredRanks = rank.requiredRank;
            // Reset for the same reason as pathNames. For example, RequiredRank ["Squire"] with
            // only a "squire" key resolves through the lowercase lookup to that rank's Name.
            rank.requiredRankNames = new ArrayList<>();
            for (String required : requiredRanks) {
                // Required rank IDs follow the same rule as paths. They must name an existing key,
                // or the load fails with a NullPointerException.
                rank.requiredRankNames.add((ranks.containsKey(required) ? ranks.get(required) : ranks.get(required.toLowerCase())).rankName);
            }
        }

        // Alternate Ranks
        if (alternateRanks){
            // Read only inside this branch, so altRankIDs keeps its earlier value when
            // AlternateRanks is off.
            this.altRankIDs = Objects.requireNonNull(this.titlesConfig.getConfigurationSection("")).getKeys(false);
            for (String altRankID : altRankIDs){
                // Only Name, Material, LuckPermsGroup, Prefix, Suffix and Tier come from
                // titles.yml; every requirement list, Path, Cost and Commands is null and the
                // weight is -1.
                Rank rank = new Rank(
                        titlesConfig.getString(altRankID + ".Name"),
                        titlesConfig.getString(altRankID + ".Material"),
                        altRankID,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        titlesConfig.getString(altRankID + ".LuckPermsGroup"),
                        titlesConfig.getString(altRankID + ".Prefix"),
                        titlesConfig.getString(altRankID + ".Suffix"),
                        null,
                        -1,
                        titlesConfig.getInt(altRankID + ".Tier"),
                        null
                );
                // Alternate ranks get prefix and suffix items but no RankItem, so they are not
                // added to ranksGUIItem.
                altRanks.put(altRankID, rank);
                prefixGUIItem.put(altRankID, new PrefixItem(rank));
                suffixGUIItem.put(altRankID, new SuffixItem(rank));
            }
        }
    }

    /**
     * mkdir returns false when the folder already exists, so the message is logged only on actual
     * creation. saveResource runs with replace set to false, so an existing file is never
     * overwritten.
     */
    public void loadConfig() {
        File ranksConfigFile = new File(plugin.getDataFolder(), "Ranks" + File.separator + "config.yml");
        if (!ranksConfigFile.exists()) {
            boolean rankDirCreated = rankDir.mkdir();
            if (rankDirCreated)
                plugin.getLogger().info("Ranks directory created...");
            plugin.saveResource("Ranks" + File.separator + "config.yml", false);
        }
        // The file is parsed fresh each call, which replaces the previous configuration object.
        this.config = YamlConfiguration.loadConfiguration(ranksConfigFile);
    }

    public void loadRanksConfig(){
        // Same copy-then-load steps as loadConfig, for the rank definitions.
        File ranksConfigFile = new File(plugin.getDataFolder(), "Ranks" + File.separator + "ranks.yml");
        if (!ranksConfigFile.exists()) {
            boolean rankDirCreated = rankDir.mkdir();
            if (rankDirCreated)
                plugin.getLogger().info("Ranks directory created...");
            plugin.saveResource("Ranks" + File.separator + "ranks.yml", false);
        }
        this.ranksConfig = YamlConfiguration.loadConfiguration(ranksConfigFile);
    }

    public void loadTitlesConfig(){
        // Same copy-then-load steps, for the alternate ranks read when AlternateRanks is on.
        File titlesConfigFile = new File(plugin.getDataFolder(), "Ranks" + File.separator + "titles.yml");
        if (!titlesConfigFile.exists()) {
            boolean rankDirCreated = rankDir.mkdir();
            if (rankDirCreated)
                plugin.getLogger().info("Ranks directory created...");
            plugin.saveResource("Ranks" + File.separator + "titles.yml", false);
        }
        this.titlesConfig = YamlConfiguration.loadConfiguration(titlesConfigFile);
    }

    /**
     * titles.yml is not reread here, so loadFiles reuses the titles configuration loaded at
     * construction. ranks.yml is reread only when plugin.settings.luckPerms is true. Because
     * loadFiles uses put, ranks whose IDs are still present are replaced in place.
     */
    public void reloadConfigs(){
        loadConfig();
        if (plugin.settings.luckPerms)
            loadRanksConfig();
        loadFiles();
    }
}

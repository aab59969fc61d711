/*
 * Holds the rank system's shared state: the manager objects it creates, the settings from
 * Ranks/config.yml, and maps of ranks, titles and their GUI items built from ranks.yml and
 * titles.yml. The constructor sets the order: create the managers, load the three YAML files, then
 * let loadFiles turn them into Rank objects and prefix and suffix items. loadFiles builds every
 * rank first. It then makes two more passes that turn path and required-rank IDs into display
 * names, and it reads the alternate titles last. reloadConfigs reruns the loaders and loadFiles on
 * the same maps.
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
import com.garnorel.Records.HexColors;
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
    public RankManager rankManager;
    public RankGUI rankGUI;
    public RankClickEvent rankClickEvent;
    public LuckPermsManager lpm;
    public CheckDepends checkDepends;
    public GUIManager guiManager;
    public PrefixManager prefixManager;
    public SuffixManager suffixManager;
    public CoolDownManager prefixCoolDownManager;
    public CoolDownManager suffixCoolDownManager;
    public TownyManager townyManager;
    /**
     * Ranks from ranks.yml, keyed by lowercased ID. The path and required-rank passes look IDs up
     * only here, so those entries can point at ranks but not at titles.
     */
    public TreeMap<String, Rank> ranks = new TreeMap<>();
    /**
     * Titles from titles.yml, keyed by the ID exactly as written, with no lowercasing.
     */
    public TreeMap<String, Rank> altRanks = new TreeMap<>();
    public TreeMap<String, RankItem> ranksGUIItem = new TreeMap<>();
    /**
     * Shared by ranks and titles. A title whose ID equals a lowercased rank ID replaces that
     * rank's item here and in suffixGUIItem.
     */
    public TreeMap<String, PrefixItem> prefixGUIItem = new TreeMap<>();
    public TreeMap<String, SuffixItem> suffixGUIItem = new TreeMap<>();
    public TreeMap<String, HexColors> rankGUIColors = new TreeMap<>();
    public List<String> tree = new ArrayList<>();
    /**
     * Replaced by the top-level keys of ranks.yml each time loadFiles runs.
     */
    public Set<String> rankIDs = new TreeSet<>();
    public Set<String> altRankIDs = new TreeSet<>();
    public String treeType;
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
    /**
     * The Ranks folder inside the plugin data folder. Each loader creates it when its own file is
     * missing.
     */
    private final File rankDir;

    public RankSettings() {
        this.rankManager = new RankManager();
        this.rankGUI = new RankGUI();
        this.checkDepends = new CheckDepends();
        this.rankClickEvent = new RankClickEvent();
        this.guiManager = new GUIManager();
        this.suffixManager = new SuffixManager();
        this.prefixManager = new PrefixManager();
        this.lpm = new LuckPermsManager();
        this.prefixCoolDownManager = new CoolDownManager();
        this.suffixCoolDownManager = new CoolDownManager();
        // townyManager stays null unless the Towny flag is already true, so code using it has to
        // check for null.
        if (RaindropQuests.getInstance().settings.towny) {
            this.townyManager = new TownyManager();
        }
        this.rankDir = new File(RaindropQuests.getInstance().getDataFolder() + File.separator + "Ranks");

        // rankDir must be set before these loaders run. The loaders must run before loadFiles,
        // which reads config, ranksConfig and titlesConfig.
        loadConfig();
        loadRanksConfig();
        loadTitlesConfig();

        loadFiles();
    }

    public void loadFiles() {
        this.treeType = config.getString("Type", "Tree");

        //Prefix settings
        this.prefixPriority = config.getInt("Prefix.Priority", 0);
        this.prefixCoolDown = config.getInt("Prefix.CoolDown", 1);
        this.townyPrefix = config.getBoolean("Prefix.TownTitle", true);
        this.townPrefixMaterial = config.getString("Prefix.TownMaterial", "STICK");
        this.nationPrefixMaterial = config.getString("Prefix.NationMaterial", "STICK");
        this.townyPrefixTab = config.getInt("Prefix.TownyTab", 8);

        //Suffix settings
        this.suffixPriority = config.getInt("Suffix.Priority", 8);
        this.suffixCoolDown = config.getInt("Suffix.CoolDown", 1);
        // Read from a top-level key, not from the Suffix section like the other suffix values.
        this.sharedCoolDown = config.getBoolean("SharedCoolDown", false);
        this.townySuffix = config.getBoolean("Suffix.TownTitle", true);
        this.townSuffixMaterial = config.getString("Suffix.TownMaterial", "STICK");
        this.nationSuffixMaterial = config.getString("Suffix.NationMaterial", "STICK");
        this.townySuffixTab = config.getInt("Suffix.TownyTab", 8);

        this.alternateRanks = config.getBoolean("AlternateRanks", true);
        this.townNamePrefix = config.getBoolean("Prefix.TownName", true);
        this.nationNamePrefix = config.getBoolean("Prefix.NationName", true);
        this.townNameSuffix = config.getBoolean("Suffix.TownName", true);
        this.nationNameSuffix = config.getBoolean("Suffix.NationName", true);
        this.removePrefixMaterial = config.getString("Prefix.RemoveMaterial", "STICK");
        this.removeSuffixMaterial = config.getString("Suffix.RemoveMaterial", "STICK");


        // If config.yml has no RankGUIColors section, requireNonNull throws and loadFiles stops
        // before any rank is built. Each colour entry defaults to #FFFFFF with italics and bold
        // off.
        Set<String> section = Objects.requireNonNull(config.getConfigurationSection("RankGUIColors")).getKeys(false);
        for (String rankId : section) {
            rankGUIColors.put(rankId, new HexColors(config.getString("RankGUIColors." + rankId + ".Color", "#FFFFFF"), config.getBoolean("RankGUIColors." + rankId + ".Italics", false), config.getBoolean("RankGUIColors." + rankId + ".Bold", false)));
        }

        // The root section's top-level keys are the rank IDs, so every top-level key in ranks.yml
        // becomes one rank.
        rankIDs = Objects.requireNonNull(ranksConfig.getConfigurationSection("")).getKeys(false);
        // Default tier for each rank, indexed by its position in ranks.yml; later ranks get the last
        // tier.
        int[] relTiers = {0, 1, 2, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 7};
        // rank_weight counts ranks in key order and serves as both the default Weight and the
        // index into relTiers. The third rank gets Weight 2 and Tier relTiers[2] = 2, while the
        // thirtieth uses min(29, 22), so its default Tier is relTiers[22] = 7. A Weight set in the
        // file does not change this counter.
        int rank_weight = 0;
        for (String rankId : rankIDs) {
            // Missing values fall back to the raw ID for Name, Prefix and Suffix, and to the
            // lowercased ID for LuckPermsGroup. Missing lists come back empty from getStringList.
            Rank rank = new Rank(
                    ranksConfig.getString(rankId + ".Name", rankId),
                    ranksConfig.getString(rankId + ".Material", "STICK"),
                    ranksConfig.getStringList(rankId + ".Lore"),
                    ranksConfig.getStringList(rankId + ".WebLore"),
                    ranksConfig.getStringList(rankId + ".Quests"),
                    ranksConfig.getBoolean(rankId + ".ShowRequirementsInGame", true),
                    rankId.toLowerCase(),
                    ranksConfig.getStringList(rankId + ".RequiredRank"),
                    ranksConfig.getStringList(rankId + ".mcMMO"),
                    ranksConfig.getStringList(rankId + ".JobsReborn"),
                    ranksConfig.getStringList(rankId + ".Kills"),
                    ranksConfig.getStringList(rankId + ".PotionsCrafted"),
                    ranksConfig.getStringList(rankId + ".Path"),
                    ranksConfig.getString(rankId + ".LuckPermsGroup", rankId.toLowerCase()),
                    ranksConfig.getString(rankId + ".Prefix", rankId),
                    ranksConfig.getString(rankId + ".Suffix", rankId),
                    ranksConfig.getStringList(rankId + ".Cost"),
                    ranksConfig.getInt(rankId + ".Weight", rank_weight),
                    ranksConfig.getInt(rankId + ".Tier", relTiers[Math.min(rank_weight, relTiers.length - 1)]),
                    ranksConfig.getStringList(rankId + ".Commands"),
                    ranksConfig.getStringList(rankId + ".Statistics")
            );

            // Keyed by the lowercased ID so that the lowercased lookups in the path and
            // required-rank passes find it. Two IDs that differ only in case share a key, and the
            // later one wins.
            ranks.put(rankId.toLowerCase(), rank);

            ranksGUIItem.put(
                    rankId.toLowerCase(),
                    new RankItem(rank)
            );
            // Prefix and suffix items copy the rank's material, text and tier, and start with an
            // empty lore list.
            prefixGUIItem.put(
                    rankId.toLowerCase(),
                    new PrefixItem(
                            rank.material,
                            rank.prefix,
                            rank.tier,
                            new ArrayList<>()
                    )
            );
            suffixGUIItem.put(
                    rankId.toLowerCase(),
                    new SuffixItem(
                            rank.material,
                            rank.suffix,
                            rank.tier,
                            new ArrayList<>()
                    )
            );
            rank_weight++;
        }

        // Path names are resolved only after every rank is loaded, so a path may point to a rank
        // defined later in the file. An unknown ID here is logged and skipped.
        for (Rank rank : ranks.values()) {
            List<String> ranks_paths = rank.path;
            // A fresh list on each pass keeps repeated loads from adding the same names twice.
            rank.pathNames = new ArrayList<>();

            for (String path : ranks_paths) {
                // The stored value is the target rank's display name, not its ID. Each unknown
                // entry logs one warning and adds nothing.
                if (ranks.get(path.toLowerCase()) == null) RaindropQuests.getInstance().sendLoggerWarning(rank.rankName + " paths not set properly! Check configs!");
                else rank.pathNames.add(ranks.get(path.toLowerCase()).rankName);
            }
        }

        // Required ranks are resolved the same way, and unknown IDs are logged and skipped too.
        for (Rank rank : ranks.values()) {
            List<String> required_ranks = rank.requiredRanks;
            rank.requiredRankNames = new ArrayList<>();

            for (String required_rank : required_ranks) {
                // Same rule as for paths: display names are stored, and each unknown ID logs one
                // warning.
                if (ranks.get(required_rank.toLowerCase()) == null) RaindropQuests.getInstance().sendLoggerWarning(rank.rankName + " required ranks not set properly! Check configs!");
                else rank.requiredRankNames.add(ranks.get(required_rank.toLowerCase()).rankName);
            }
        }

        // Titles are read only when AlternateRanks is true, which is the default. When it is
        // false, altRanks and the title items are left as they were.
        if (alternateRanks) {
            altRankIDs = Objects.requireNonNull(titlesConfig.getConfigurationSection("")).getKeys(false);
            for (String rankId : altRankIDs) {
                // Titles carry only display data. Web lore, quests, requirements, path, cost,
                // commands and statistics are null rather than empty lists, so code reading them
                // from a title must check for null. Weight is fixed at -1, Tier defaults to 9 and
                // the ID keeps its case.
                Rank rank = new Rank(
                        titlesConfig.getString(rankId + ".Name", rankId),
                        titlesConfig.getString(rankId + ".Material", "STICK"),
                        titlesConfig.getStringList(rankId + ".Lore"),
                        null,
                        null,
                        false,
                        rankId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        titlesConfig.getString(rankId + ".LuckPermsGroup", rankId.toLowerCase()),
                        titlesConfig.getString(rankId + ".Prefix", rankId),
                        titlesConfig.getString(rankId + ".Suffix", rankId),
                        null,
                        -1,
                        titlesConfig.getInt(rankId + ".Tier", 9),
                        null,
                        null

                );
                altRanks.put(rankId, rank);

                prefixGUIItem.put(
                        rankId,
                        new PrefixItem(
                                rank.material,
                                rank.prefix,
                                rank.tier,
                                new ArrayList<>()
                        )
                );
                suffixGUIItem.put(
                        rankId,
                        new SuffixItem(
                                rank.material,
                                rank.suffix,
                                rank.tier,
                                new ArrayList<>()
                        )
                );
            }
        }
    }

    public void loadConfig() {
        File ranksConfigFile = new File(RaindropQuests.getInstance().getDataFolder(), "Ranks" + File.separator + "config.yml");

        if (!ranksConfigFile.exists()) {
            // mkdir returns false when the folder already exists or cannot be made, so the message
            // appears only when this call created it. saveResource then copies the bundled default
            // file.
            boolean complete = rankDir.mkdir();
            if (complete) RaindropQuests.getInstance().sendLoggerInfo("Ranks directory created...");
            RaindropQuests.getInstance().saveResource("Ranks" + File.separator + "config.yml", false);
        }
        config = YamlConfiguration.loadConfiguration(ranksConfigFile);
    }

    public void loadRanksConfig() {
        File ranksFile = new File(RaindropQuests.getInstance().getDataFolder(), "Ranks" + File.separator + "ranks.yml");

        if (!ranksFile.exists()) {
            boolean complete = rankDir.mkdir();
            if (complete) RaindropQuests.getInstance().sendLoggerInfo("Ranks directory created...");

            RaindropQuests.getInstance().saveResource("Ranks" + File.separator + "ranks.yml", false);
        }
        ranksConfig = YamlConfiguration.loadConfiguration(ranksFile);
    }

    public void loadTitlesConfig() {
        File titlesFiles = new File(RaindropQuests.getInstance().getDataFolder(), "Ranks" + File.separator + "titles.yml");

        if (!titlesFiles.exists()) {
            boolean complete = rankDir.mkdir();
            if (complete) RaindropQuests.getInstance().sendLoggerInfo("Ranks directory created...");

            RaindropQuests.getInstance().saveResource("Ranks" + File.separator + "titles.yml", false);
        }
        titlesConfig = YamlConfiguration.loadConfiguration(titlesFiles);
    }

    /**
     * Only config.yml is re-read every time. ranks.yml is re-read only when LuckPerms is flagged,
     * and titles.yml never is. loadFiles then writes into the existing maps without clearing them,
     * so entries with the same key are replaced, but ranks, titles or colours removed from the
     * files stay loaded.
     */
    public void reloadConfigs() {
        loadConfig();
        if (RaindropQuests.getInstance().settings.luckPerms) loadRanksConfig();
        loadFiles();
    }
}

/*
 * Holds the plugin's configuration and much of its shared runtime state as public fields that
 * other classes read and change directly. The constructor reads each YAML file into a
 * FileConfiguration field and builds the GUI and handler objects. loadFiles must run after it,
 * because it turns those configurations into records and lookup maps for quests, passives,
 * messages, main-menu entries, MySQL settings, Discord channels, links and achievements. Several
 * steps in loadFiles read flags such as mythicMobs or luckPerms only after CheckDepends has run.
 * reloadConfigs cancels the plugin's tasks, restarts the plugin and then reloads the status of
 * every online player.
 */
package com.garnorel.Settings;

import com.garnorel.EliteModSummons.EMSSettings;
import com.garnorel.GUI.AchievementsGUI;
import com.garnorel.GUI.AutoCraftGUI;
import com.garnorel.GUI.CollectorGUI;
import com.garnorel.GUI.JobsGUI;
import com.garnorel.GUI.MainGUI;
import com.garnorel.GUI.PassivesGUI;
import com.garnorel.GUI.QuestGUI;
import com.garnorel.GUI.WirelessHopperGUI;
import com.garnorel.GUI.mcMMOTokenGUI;
import com.garnorel.Handlers.PotionCraftedHandler;
import com.garnorel.Handlers.QuestHandler;
import com.garnorel.Items.Block.AutoCraftHopper;
import com.garnorel.Items.Block.Block;
import com.garnorel.Items.Block.CollectorChest;
import com.garnorel.Items.Block.WirelessHopper;
import com.garnorel.Items.Cobblestone;
import com.garnorel.Items.Crystallize;
import com.garnorel.Items.Dirt;
import com.garnorel.Items.Dyes;
import com.garnorel.Items.EndStone;
import com.garnorel.Items.GoldenCraft;
import com.garnorel.Items.Gravel;
import com.garnorel.Items.IngotPassive;
import com.garnorel.Items.Jobs.AllJobsToken;
import com.garnorel.Items.Jobs.JobsToken;
import com.garnorel.Items.NetherArmor;
import com.garnorel.Items.NetherRack;
import com.garnorel.Items.NetherTools;
import com.garnorel.Items.NetherWeapons;
import com.garnorel.Items.Sand;
import com.garnorel.Items.Stone;
import com.garnorel.Items.Transmog;
import com.garnorel.Items.WheatSeedsGrown;
import com.garnorel.Items.WirelessWand;
import com.garnorel.Items.mcMMO.AllmcMMOToken;
import com.garnorel.Items.mcMMO.McMMOToken;
import com.garnorel.Main.MainItem;
import com.garnorel.Messages.CommandMessages;
import com.garnorel.Messages.EventMessages;
import com.garnorel.Messages.KillMessages;
import com.garnorel.Messages.MythicKillMessages;
import com.garnorel.Messages.PassivesMessage;
import com.garnorel.Messages.PluginMessages;
import com.garnorel.Messages.QuestMessage;
import com.garnorel.Messages.RanksMessages;
import com.garnorel.Messages.SendMessage;
import com.garnorel.Messages.TitlesMessages;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.MySQLController;
import com.garnorel.MySQL.UpdateSchema;
import com.garnorel.NanoHTTPD.App;
import com.garnorel.Passives.PassiveItem;
import com.garnorel.Passives.PlayerPassiveCoolDown;
import com.garnorel.Passives.PlayerPassiveStatus;
import com.garnorel.Passives.PlayerPassiveToggleStatus;
import com.garnorel.Quests.Quest;
import com.garnorel.Quests.QuestItem;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.Achievement;
import com.garnorel.Records.AutoMelonsConfig;
import com.garnorel.Records.CollectorConfigInfo;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperConfigInfo;
import com.garnorel.Records.HopperInventory;
import com.garnorel.Records.ItemInfo;
import com.garnorel.Records.JobsTokenItemInfo;
import com.garnorel.Records.MainMenuItem;
import com.garnorel.Records.Passive;
import com.garnorel.Records.mcMMOItemInfo;
import com.garnorel.SQLite.SQLiteController;
import com.garnorel.Utilities.CheckDepends;
import com.garnorel.Utilities.RankSettings;

import io.lumine.mythic.api.mobs.MythicMob;
import io.lumine.mythic.bukkit.MythicBukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

import xyz.xenondevs.invui.window.Window;

/**
 * Most collections are created where they are declared, but hopperWindows, collectorWindows,
 * windows and the two mob-type lists are created in the constructor, while passivesMessageMap,
 * allMobTypes, bosses, questPool and the name sets stay null until loadFiles assigns them.
 */
public class Settings {
//    Database
    public SQLiteController sqLiteController;
    /**
     * Of the database fields, only updateSchema is assigned in this class, in the constructor; the
     * others are not assigned here.
     */
    public App app;
    public MySQL sql;
    public MySQLController mySQLController;
    public UpdateSchema updateSchema;


    //  Handling Classes
    public PotionCraftedHandler potionHandler;
    //    -----Messages Classes-----
    public PluginMessages pm;
    /**
     * The message objects are built in loadFiles, so they stay null between construction and that
     * call; autoMelonsConfig is likewise assigned only at the end of loadFiles.
     */
    public CommandMessages cm;
    public KillMessages km;
    public MythicKillMessages mkm;
    public RanksMessages rm;
    public EventMessages em;
    public TitlesMessages tm;
    public SendMessage send;
    public AutoMelonsConfig autoMelonsConfig;

    //    ----- Passive Additional Classes-----
    public IngotPassive ingots;
    /**
     * None of the passive, quest-item, main-menu item or token fields in this group is assigned in
     * this class.
     */
    public Transmog transmog;
    public NetherTools netherTools;
    public NetherWeapons netherWeapons;
    public NetherArmor netherArmor;

    //    Quest Additional Classes
    public Dirt dirt;
    public Sand sand;
    public EndStone endStone;
    public NetherRack netherRack;
    public Gravel gravel;
    public WheatSeedsGrown wsg;
//    Main GUI Item Classes
    public Crystallize crystallize;
    public Dyes dyes;
    public AutoCraftHopper hopper;
    public CollectorChest collectorChest;
    public WirelessHopper wirelessHopper;
    public WirelessWand wirelessWand;

    public AllmcMMOToken allmcMMOToken;
    public AllJobsToken allJobsToken;
    public mcMMOTokenGUI mcMMOTokenGUI;
    public McMMOToken mcMMOToken;
    public JobsToken jobsToken;
    public JobsGUI jobsGUI;
    public GoldenCraft goldenCraft;
    public Cobblestone cobblestone;
    public Stone stone;
//    GUIs
    public QuestGUI questGUI;
    public PassivesGUI passivesGUI;
    public AchievementsGUI achievementsGUI;
    public MainGUI mainGUI;
    public AutoCraftGUI autoCraftGUI;
    public WirelessHopperGUI wirelessHopperGUI;
    public CollectorGUI collectorGUI;

    /**
     * Built in the constructor, before loadFiles runs, so it cannot see any of the quest data that
     * loadFiles fills in later.
     */
    public QuestHandler questHandler;

    public RegisterCustomItems rci;
    /**
     * Created in loadFiles only when both the luckPerms flag and Ranks.Enabled are true; otherwise
     * it stays null, so readers must check for null first.
     */
    public RankSettings ranks;
    public EMSSettings ems;

    /**
     * hopperConfigInfo is always set by loadFiles, because "AutoCraft" is always added to the GUI
     * entry names; collectorConfigInfo is set only when config.yml has a GUI key that matches
     * "Collector" ignoring case, and stays null otherwise.
     */
    public HopperConfigInfo hopperConfigInfo;
    public CollectorConfigInfo collectorConfigInfo;

//    ----- Record Class Storage -----
    public TreeMap<UUID, PlayerPassiveStatus> playerPassiveStatusMap = new TreeMap<>();
    public TreeMap<UUID, PlayerPassiveToggleStatus> playerPassiveToggleStatusMap = new TreeMap<>();
    public TreeMap<UUID, PlayerPassiveCoolDown> playerPassiveCoolDownMap = new TreeMap<>();
    /**
     * Keyed by the exact key under Passives in passives.yml; getPassive searches the values rather
     * than these keys.
     */
    public TreeMap<String, Passive> passives = new TreeMap<>();
    /**
     * The outer key is each top-level key of links.yml other than Enabled; the inner map always
     * holds the four keys Name, Description, URL and Color, each with a default when missing.
     */
    public HashMap<String, HashMap<String, String>> links = new HashMap<>();
    /**
     * Keys are the top-level keys of items.yml turned to lower case, so lookups must use lower
     * case too.
     */
    public TreeMap<String, ItemInfo> itemInfo = new TreeMap<>(); // Non-custom Item Info
    public mcMMOItemInfo mcMMOItemInfo;
    public JobsTokenItemInfo jobsTokenItemInfo;



    /**
     * Holds only quests whose title is not empty, keyed by the quest's key in quests.yml.
     */
    public TreeMap<String, QuestItem> questsMap = new TreeMap<>();
    public TreeMap<String, PassiveItem> passiveItems = new TreeMap<>();
    /**
     * Keyed by the GUI entry id, with the same keys as mainGUIItemMap; menuTitle reads the display
     * name from here.
     */
    public TreeMap<String, MainMenuItem> mainGUIMap = new TreeMap<>();
    public TreeMap<String, MainItem> mainGUIItemMap = new TreeMap<>();
    /**
     * Created and filled in loadFiles, one entry per passive name, so it is null before that call.
     */
    public TreeMap<String, PassivesMessage> passivesMessageMap;

    /**
     * MySQL connection details and table names, all kept as strings; even the port and the two
     * boolean-like flags are stored as text.
     */
    public TreeMap<String, String> mysql = new TreeMap<>();
    /**
     * Maps each key under DiscordSRV in discord.yml to its channel name, which defaults to the key
     * itself.
     */
    public HashMap<String, String> discordChannels = new HashMap<>();
    /**
     * Keyed by channel name, not by the config key, so two entries that name the same channel
     * share one flag and the one read last wins.
     */
    public HashMap<String, Boolean> discordChannelsEnabled = new HashMap<>();
    public TreeMap<String, ItemStack> customItemMap = new TreeMap<>();
    public TreeMap<String, ItemStack> customMcMMOTokenItemMap = new TreeMap<>();
    public TreeMap<String, ItemStack> customJobsTokenItemMap = new TreeMap<>();
    public TreeMap<UUID, Long> coolDownNotify = new TreeMap<>();
    /**
     * Filled from the Discord section of web.yml only when the discordSRV flag is set; the keys
     * are read either way.
     */
    public TreeMap<String, String> discordInfo = new TreeMap<>();



    /**
     * Keyed by block Location, so a lookup needs a Location equal in world and coordinates to the
     * one used to store it.
     */
    public HashMap<Location, HopperInventory> hopperInventories = new HashMap<>();
    public HashMap<Location, CollectorInventory> collectorInventories = new HashMap<>();
    public HashMap<Location, Window> hopperWindows;
    public HashMap<Location, Window> collectorWindows;
    public HashMap<Location, Integer> collectorTaskIDs = new HashMap<>();
    public HashMap<String, Achievement> achievements = new HashMap<>();
    public HashMap<String, ArrayList<String>> playerAchievements = new HashMap<>();

    /**
     * Taken from Quests.Pool; when the list is empty, every quest counts as part of the pool and
     * nonPoolQuests stays empty.
     */
    public List<String> questPool;
    /**
     * Quests whose key is not listed in a non-empty Quests.Pool; quests with an empty title never
     * land here.
     */
    public ArrayList<QuestItem> nonPoolQuests = new ArrayList<>();
    public ArrayList<Block> removalQueue = new ArrayList<>();
    public ArrayList<Window> windows;
    public ArrayList<UUID> playerCrafting = new ArrayList<>();
    public ArrayList<UUID> notification = new ArrayList<>();
    public ArrayList<Quest> quests = new ArrayList<>();
    public ArrayList<Block> blocks = new ArrayList<>();
    public ArrayList<ItemStack> customItems = new ArrayList<>();
    /**
     * Both lists are created empty in the constructor; only vanillaMobsTypes is filled in
     * loadFiles, with every EntityType name.
     */
    public ArrayList<String> vanillaMobsTypes;
    public ArrayList<String> mythicMobTypes;
    /**
     * Vanilla entity names followed by MythicMobs type names, with duplicates removed and
     * insertion order kept.
     */
    public ArrayList<String> allMobTypes;
    /**
     * Copied from the Bosses list in web.yml into a fresh ArrayList, so changes to it do not touch
     * the configuration.
     */
    public ArrayList<String> bosses;
    public ArrayList<QuestItem> randomQuests;
    public ArrayList<String> randomQuestList;
    public ArrayList<Location> allRDQBlockLocations = new ArrayList<>();




    /**
     * The keys under Passives in passives.yml; the index given to each Passive follows the order
     * in which this set is iterated.
     */
    public Set<String> passiveNames;
    /**
     * The top-level keys of quests.yml, including quests whose title is empty; numberOfQuests is
     * its size.
     */
    public Set<String> questNames;


//    Economies
    public RegisteredServiceProvider<Economy> rsp;
    public Economy economy;

    @Deprecated
    public Inventory inv; // Don't use this!


    //    ----- Config General Variables -----
    public String dbType;
    public String customMoneyName;
    public String economyVaultSymbol;
    public String prefix;
    /**
     * Counts every top-level key of quests.yml, so quests left out of questsMap because their
     * title is empty are still counted.
     */
    public int numberOfQuests;
    public int webPort;
    public int numberOfPassives;
    public int interval;
    /**
     * Read from messages.yml at Passives.CoolDownInterval rather than from config.yml, with 30 as
     * the default.
     */
    public int passivesNotifyInterval;
    public int availableQuests;
    public int randomQuestCoolDown;
    public int webExpirationKeyTime;
    public boolean customMoney;
    public boolean customItemsImmuneToExplosions;
    public boolean linksEnabled;
    public boolean achievementsEnabled;
    public boolean webEnabled;
    public boolean economyVault;
    public boolean sync;
    public boolean blockEvent;
    @Deprecated
    public boolean citizens;
    public boolean vault;
    public boolean placeHolderAPI;
    public boolean discordSRV;
    public boolean ranksEnabled;
    public boolean luckPerms;
    public boolean mcMMO;
    public boolean jobs;
    public boolean towny;
    public boolean mythicMobs;
    public boolean spawner;
    public boolean random;
    public boolean master;
    public boolean allowShiftClick;




    /**
     * Parsed with Material.valueOf after upper-casing, so an unknown material name throws
     * IllegalArgumentException while loadFiles runs.
     */
    public Material info_symbol;
    public File passivesFile;
    public File webFile;
    public File messagesFile;
    public File melonsFile;
    public File itemsFile;
    public File discordFile;
    public File linksFile;
    public File achievementsFile;
    public File melonsDir;

    /**
     * The plugin's main config.yml as returned by getConfig; the other configurations are loaded
     * straight from files in the data folder.
     */
    public FileConfiguration config;
    public FileConfiguration questsConfig;
    public FileConfiguration passivesConfig;
    public FileConfiguration webConfig;
    public FileConfiguration messagesConfig;
    public FileConfiguration melonsConfig;
    public FileConfiguration itemsConfig;
    public FileConfiguration discordConfig;
    public FileConfiguration linksConfig;
    public FileConfiguration achievementsConfig;

    /**
     * The configuration files are loaded before any other object is built, and loadFiles must be
     * called afterwards before the parsed maps and records hold data.
     */
    public Settings() {

        //        Load all config files
        loadConfig(); // config.yml
        loadQuestsConfig(); // quests.yml
        loadPassivesConfig(); // passives.yml
        loadWebConfig(); // web.yml
        loadMessagesConfig(); // messages.yml
        loadMessagesConfig(); // messages.yml
        loadMelonsConfig(); // AutoMelons -> config.yml
        loadItemsConfig(); // items.yml
        loadDiscordConfig(); // discord.yml
        loadLinksConfig(); // links.yml
        loadAchievementsConfig(); // achievements.yml

        // The GUI, handler and settings objects below are built while the parsed maps are still
        // empty, because loadFiles has not run yet.
        this.send = new SendMessage();

        questGUI = new QuestGUI();
        passivesGUI = new PassivesGUI();
        achievementsGUI = new AchievementsGUI();
        mainGUI = new MainGUI();
        autoCraftGUI = new AutoCraftGUI();
        collectorGUI = new CollectorGUI();
        wirelessHopperGUI = new WirelessHopperGUI();

        ems = new EMSSettings();
        questHandler = new QuestHandler();

        // Created here so that loadFiles can append to them; allMobTypes is instead replaced by a
        // new list on each loadFiles call.
        vanillaMobsTypes = new ArrayList<>();
        mythicMobTypes = new ArrayList<>();

        potionHandler = new PotionCraftedHandler();
        updateSchema = new UpdateSchema();

        // Window registries keyed by block location, plus a flat list of open windows; none of
        // them is filled in this class.
        hopperWindows = new HashMap<>();
        collectorWindows = new HashMap<>();
        windows = new ArrayList<>();
    }

    /**
     * Loading all settings
     */
    public void loadFiles() {
        this.pm = new PluginMessages();

//          Grab extra components
        pm.setDebug(messagesConfig.getBoolean("Plugin.Debug", true));
        pm.setExtendedDebug(messagesConfig.getBoolean("Plugin.ExtendedDebug", false));
//        Will Disable the plugin
        pm.setDisable(messagesConfig.getBoolean("Plugin.Disable", false));
        passivesNotifyInterval = messagesConfig.getInt("Passives.CoolDownInterval", 30);



        RaindropQuests.getInstance().sendLoggerInfo("Checking SoftDepends..");
        // Must run before the mob and rank sections below, because they read the mythicMobs and
        // luckPerms flags.
        new CheckDepends().checkDepends();



//        Add vanilla then grab all MythicMobs, cutting the mob name out of each toString()
        Set<String> temp = new LinkedHashSet<>();
        for(EntityType t: EntityType.values()) {
            vanillaMobsTypes.add(t.name());
            temp.add(t.name());
        }
        if(mythicMobs) {
            for(MythicMob mythic: MythicBukkit.inst().getMobManager().getMobTypes()) {
                // Keeps the text from index 10 up to the first closing brace. For example, if a
                // toString value is 20 characters long with its first brace at index 15, the first
                // cut leaves 10 characters, indexOf returns 5, and 5 characters are kept. A string
                // shorter than 10 characters or with no brace makes substring throw
                // StringIndexOutOfBoundsException.
                String s = mythic.toString().substring(10);
                s = s.substring(0, s.indexOf("}"));
                temp.add( s );
            }
        }
        allMobTypes = new ArrayList<>(temp);




//        Load Config
        ranksEnabled = config.getBoolean("Ranks.Enabled", true);
        // Upper-casing lets config.yml write material names in any case, so "apple" resolves to
        // APPLE.
        info_symbol = Material.valueOf(Objects.requireNonNull(config.getString("Info_Symbol", "APPLE")).toUpperCase());
        dbType = config.getString("DBType", "SQLite");
        customMoney = config.getBoolean("Economy.Custom", true);
        customMoneyName = config.getString("Economy.Name", "Raindrops");
        economyVault = config.getBoolean("Economy.Vault", true);
        economyVaultSymbol = config.getString("Economy.Symbol", "$");
        prefix = config.getString("Prefix", "rq");
        sync = config.getBoolean("Sync", true);
        interval = config.getInt("Interval", 5);
        blockEvent = config.getBoolean("BlockEvent", false);
        spawner = config.getBoolean("Kills.Spawner", false);
        random = config.getBoolean("Quests.Random", false);
        availableQuests = config.getInt("Quests.Available", 2);
        questPool = config.getStringList("Quests.Pool");
        randomQuestCoolDown = config.getInt("Quests.CoolDown", 86400); // 24 Hours
        master = config.getBoolean("Quests.Master", false);
        achievementsEnabled = config.getBoolean("Achievements.Enabled", false);
        allowShiftClick = config.getBoolean("Crafting.AllowShiftClick", false);
        customItemsImmuneToExplosions = config.getBoolean("Items.ExplosionImmunity", false);


        // getRegistration returns null when no economy provider is registered, and economy then
        // stays null. Vault is switched off with a warning when no economy was found. The vault
        // flag is set through the plugin instance, so it is the live Settings only if that
        // instance points to this object.
        if(economyVault) {
            rsp = RaindropQuests.getInstance().getServer().getServicesManager().getRegistration(Economy.class);
            economy = rsp == null ? null : rsp.getProvider();
        }
        if(economy == null || rsp == null) {
            RaindropQuests.getInstance().settings.vault = false;
            RaindropQuests.getInstance().sendLoggerWarning("Vault found but no economy found! Ensure you have an economy plugin installed!");
        }


        // Nothing is logged about Vault here unless debug is on; when it is, the message reflects
        // the vault flag after the check above.
        if (RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().sendLoggerInfo("Vault found. Hooking into economy...");
        } else if(!RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.pm.getDebug()) {
            RaindropQuests.getInstance().sendLoggerWarning("Vault not found. No economy present...");
        }

//        These are used to index settings
        Set<String> guiItemNames = Objects.requireNonNull(config.getConfigurationSection("GUI")).getKeys(false);
        if(!RaindropQuests.getInstance().settings.luckPerms || !ranksEnabled) {
            guiItemNames.remove("Ranks");
            guiItemNames.remove("Prefix");
            guiItemNames.remove("Suffix");
        }
        // Gives each entry without an Index its position in the loop, so the third entry handled
        // gets index 2.
        int count = 0;
        // These three entries are added even when config.yml does not list them, so each always
        // gets a main-menu item; adding a key already in the set changes nothing.
        guiItemNames.add("Jobs");
        guiItemNames.add("mcMMOToken");
        guiItemNames.add("AutoCraft");
        for(String s: guiItemNames) {

            // Builds the job token record. It has twelve default job names when config.yml has no
            // GUI.Jobs section, and otherwise takes every key of that section as a job name.
            if(s.equalsIgnoreCase("Jobs")) {
                Set<String> jobs;
                if(config.getConfigurationSection("GUI.Jobs") == null) {
                    jobs = new HashSet<>();
                    jobs.add("Brewer"); // Brewing
                    jobs.add("Builder"); // Construction
                    jobs.add("Crafter"); // Various
                    jobs.add("Digger"); // Excavation
                    jobs.add("Enchanter"); // Enchanting
                    jobs.add("Explorer"); // Exploring
                    jobs.add("Farmer"); // Agriculture
                    jobs.add("Fisherman"); // Fishing
                    jobs.add("Hunter"); // Mythical Hunting
                    jobs.add("Miner"); // Mining
                    jobs.add("Weaponsmith"); // Smithing
                    jobs.add("Woodcutter"); // Arboriculture
                } else jobs = Objects.requireNonNull(config.getConfigurationSection("GUI.Jobs")).getKeys(false);

                HashMap<String, String> material = new HashMap<>();
                HashMap<String, String> name = new HashMap<>();
                HashMap<String, List<String>> lore = new HashMap<>();
                String border = config.getString("GUI." + s + ".Border", "BLACK_STAINED_GLASS_PANE");
                String title = config.getString("GUI." + s + ".Title", "Jobs Token");
                String guiType = config.getString("GUI." + s + ".GUIType", "Scroll");
                // A MaxLevel of -1 is the value used when the setting is missing; how it is read
                // is up to the record's users.
                int maxLevel = config.getInt("GUI." + s + ".MaxLevel", -1);

                // Job names keep their configured case, unlike the skill names in the mcMMO
                // branch, which are upper-cased.
                for(String str : jobs) {
                    material.put(str, config.getString("GUI." + s + "." + str + ".Material", "STICK"));
                    name.put(str, config.getString("GUI." + s + "." + str + ".Name", "Default"));
                    lore.put(str, config.getStringList("GUI." + s + "." + str + ".Lore"));
                }

                jobsTokenItemInfo = new JobsTokenItemInfo(config.getBoolean("GUI." + s + ".Enabled"),
                        title,
                        guiType,
                        maxLevel,
                        border,
                        material,
                        name,
                        lore);
            }

            if(s.equalsIgnoreCase("mcMMOToken")) {
                // When no GUI.mcMMOToken section exists, no skill entries are built. Only keys that
                // are sections are read as skills, so settings such as Border and Title are skipped.
                ConfigurationSection mcMMOSection = config.getConfigurationSection("GUI.mcMMOToken");
                Set<String> mcMMOSkills = mcMMOSection == null ? new HashSet<>() : mcMMOSection.getKeys(false);

                HashMap<String, String> material = new HashMap<>();
                HashMap<String, String> name = new HashMap<>();
                HashMap<String, List<String>> lore = new HashMap<>();
                String border = config.getString("GUI." + s + ".Border", "BLACK_STAINED_GLASS_PANE");
                String title = config.getString("GUI." + s + ".Title", "mcMMO Token");
                String guiType = config.getString("GUI." + s + ".GUIType", "Scroll");
                int maxLevel = config.getInt("GUI." + s + ".MaxLevel", -1);

                for(String str : mcMMOSkills) {
                    if(!config.isConfigurationSection("GUI." + s + "." + str)) continue;
                    // Skill keys are stored in upper case, so a section named "mining" is found
                    // under "MINING".
                    material.put(str.toUpperCase(), config.getString("GUI." + s + "." + str + ".Material", "STICK"));
                    name.put(str.toUpperCase(), config.getString("GUI." + s + "." + str + ".Name", "Default"));
                    lore.put(str.toUpperCase(), config.getStringList("GUI." + s + "." + str + ".Lore"));
                }

                mcMMOItemInfo = new mcMMOItemInfo(config.getBoolean("GUI." + s + ".Enabled"),
                        title,
                        guiType,
                        maxLevel,
                        border,
                        material,
                        name,
                        lore);
            }
            // The AutoCraft record reads no Title and defaults Enabled to true, unlike the two
            // token records above, which read Enabled without a default.
            if(s.equalsIgnoreCase("AutoCraft")) {
                hopperConfigInfo = new HopperConfigInfo(s,
                        config.getBoolean("GUI." + s + ".Enabled", true),
                        config.getString("GUI." + s + ".Border", "BLACK_STAINED_GLASS_PANE"),
                        config.getString("GUI." + s + ".SetBlueprint", "OAK_SIGN"),
                        config.getString("GUI." + s + ".RemoveBlueprint", "REDSTONE"),
                        config.getString("GUI." + s + ".Storage", "BOOK"),
                        config.getString("GUI." + s + ".Bank", "NETHER_STAR"),
                        config.getString("GUI." + s + ".Deposit", "IRON_DOOR"),
                        config.getString("GUI." + s + ".Withdraw", "DARK_OAK_DOOR"),
                        config.getString("GUI." + s + ".Confirm", "NETHER_STAR"),
                        config.getString("GUI." + s + ".CostInfo", "ENCHANTED_BOOK"),
                        config.getString("GUI." + s + ".TrustParty", "GOLD_INGOT"),
                        config.getString("GUI." + s + ".TrustTown", "DIAMOND"));
            }
            // The Collector title defaults to "Auto Craft" and Enabled defaults to true; each
            // material setting is kept as a raw string.
            if(s.equalsIgnoreCase("Collector")) {
                collectorConfigInfo = new CollectorConfigInfo(s,
                        config.getBoolean("GUI." + s + ".Enabled", true),
                        config.getString("GUI." + s + ".Title", "Auto Craft"),
                        config.getString("GUI." + s + ".Border", "BLACK_STAINED_GLASS_PANE"),
                        config.getString("GUI." + s + ".ToggleOn", "GREEN_DYE"),
                        config.getString("GUI." + s + ".ToggleOff", "RED_DYE"),
                        config.getString("GUI." + s + ".Bank", "NETHER_STAR"),
                        config.getString("GUI." + s + ".Deposit", "IRON_DOOR"),
                        config.getString("GUI." + s + ".Withdraw", "DARK_OAK_DOOR"),
                        config.getString("GUI." + s + ".Confirm", "NETHER_STAR"),
                        config.getString("GUI." + s + ".CostInfo", "ENCHANTED_BOOK"),
                        config.getString("GUI." + s + ".TrustParty", "GOLD_INGOT"),
                        config.getString("GUI." + s + ".TrustTown", "DIAMOND"));
            }

            // Every entry, the token and AutoCraft ones included, also gets a plain menu item.
            // Material is upper-cased, Lore is read as one string that defaults to empty, GUIType
            // defaults to "Page" and Index defaults to the running count.
            MainMenuItem mainMenuItem = new MainMenuItem(s,
                    config.getString("GUI." + s + ".Name", s),
                    config.getString("GUI." + s + ".GUIType", "Page"),
                    config.getString("GUI." + s + ".Material", "STICK").toUpperCase(),
                    config.getString("GUI." + s + ".Lore", ""),
                    config.getInt("GUI." + s + ".Index", count));
            // Both maps use the same id, and the MainItem wraps the record just built, so the two
            // stay paired.
            mainGUIMap.put(s, mainMenuItem);
            mainGUIItemMap.put(s, new MainItem(mainMenuItem));
            count++;
        }


        // Each value falls back to a built-in default when missing, so the map always holds all
        // nineteen keys.
        mysql.put("hostname", config.getString("MySQL.hostname", "127.0.0.1"));
        mysql.put("port", config.getString("MySQL.port", "3000"));
        mysql.put("database", config.getString("MySQL.database", "raindrop"));
        mysql.put("username", config.getString("MySQL.username", "user"));
        mysql.put("password", config.getString("MySQL.password", "pass"));
        mysql.put("useSSL", config.getString("MySQL.useSSL", "false"));
        mysql.put("allowPublicKeyRetrieval", config.getString("MySQL.allowPublicKeyRetrieval", "false"));
        mysql.put("main_table", config.getString("MySQL.main_table", "main"));
        mysql.put("quests_table", config.getString("MySQL.quests_table", "quests_tally"));
        mysql.put("date_table", config.getString("MySQL.date_table", "dates"));
        mysql.put("blocks_table", config.getString("MySQL.blocks_table", "blocks"));
        mysql.put("passives_table", config.getString("MySQL.passives_table", "passives"));
        mysql.put("counter_table", config.getString("MySQL.counter_table", "counter"));
        mysql.put("random_table", config.getString("MySQL.random_table", "random"));
        mysql.put("crafting_table", config.getString("MySQL.crafting_table", "crafting"));
        mysql.put("collector_table", config.getString("MySQL.collector_table", "collector"));
        mysql.put("achievements_table", config.getString("MySQL.achievements_table", "achievements"));
        mysql.put("potions_table", config.getString("MySQL.potions_table", "potions"));
        mysql.put("toggle_table", config.getString("MySQL.toggle_table", "toggle"));


        // discord.yml must contain a DiscordSRV section or this line throws a
        // NullPointerException.
        Set<String> discordSRVChannels = Objects.requireNonNull(discordConfig.getConfigurationSection("DiscordSRV")).getKeys(false);
        for(String s: discordSRVChannels) {
            discordChannels.put(s, discordConfig.getString("DiscordSRV." + s + ".Channel", s));
            // The enabled flag is stored under the channel name just put in discordChannels, which
            // is the key itself when no Channel is set.
            discordChannelsEnabled.put(discordChannels.get(s), discordConfig.getBoolean("DiscordSRV." + s + ".Enabled", false));
        }

        // The empty path selects the root of quests.yml, so each top-level key is taken as one
        // quest.
        questNames = Objects.requireNonNull(questsConfig.getConfigurationSection(""))
                .getKeys(false);
        numberOfQuests = questNames.size();
        // k gives each quest its position in iteration order and is incremented even for quests
        // that stay out of questsMap, so indexes can have gaps there.
        int k = 0;

//        TODO: Fix this. Its very verbose
        for(String str : questNames) {
            // The message record reads the same Messages keys that the Quest constructor reads
            // again below, so both carry the same flags and text.
            QuestMessage message = new QuestMessage();
            TreeMap<String, String> map = new TreeMap<>();

            map.put("Completed", questsConfig.getString(str + ".Messages.Completed", "%player_name% completed Quest1!"));
            message.setDiscord(questsConfig.getBoolean(str + ".Messages.Discord", false));
            message.setLogger(questsConfig.getBoolean(str + ".Messages.Logger", false));
            message.setBroadcast(questsConfig.getBoolean(str + ".Messages.Broadcast", false));
            message.setPlayer(questsConfig.getBoolean(str + ".Messages.Player", false));
            message.setMessages(map);

            // Title defaults to the quest key, but the converters get an empty title when none is
            // set. Cooldown defaults to 0, Limit to -1 and both economy rewards to 0.
            Quest quest = new Quest(str,
                    k,
                    questsConfig.getString(str + ".Title", str),
                    questsConfig.getString(str + ".Button", "STICK"),
                    questsConfig.getStringList(str + ".Lore"),
                    RaindropQuests.getInstance().misc.convertToStringMap(questsConfig.getStringList(str + ".Requirements"), questsConfig.getString(str + ".Title", "")),
                    questsConfig.getInt(str + ".Economy.Vault", 0),
                    questsConfig.getInt(str + ".Economy.Currency", 0),
                    RaindropQuests.getInstance().misc.convertToMap(questsConfig.getStringList(str + ".Reward"), questsConfig.getString(str + ".Title", "")),
                    questsConfig.getBoolean(str + ".Messages.Broadcast", false),
                    questsConfig.getBoolean(str + ".Messages.Discord", false),
                    questsConfig.getBoolean(str + ".Messages.Logger", false),
                    questsConfig.getBoolean(str + ".Messages.Player", false),
                    questsConfig.getString(str + ".Messages.Completed", "%player_name% completed Quest!"),
                    questsConfig.getInt(str + ".Cooldown", 0),
                    questsConfig.getInt(str + ".Limit", -1),
                    message,
                    questsConfig.getStringList(str + ".Statistics"));

            k++;
            quests.add(quest);

            // Because Title defaults to the key, only a quest whose Title is set to an empty
            // string is left out of both questsMap and nonPoolQuests; it stays in the quests list.
            if(!quest.getTitle().equalsIgnoreCase("")) {
                questsMap.put(str, new QuestItem(quest));

                // Pool membership is an exact, case-sensitive match between the quest key and the
                // entries in Quests.Pool; an empty pool holds every quest.
                if(!questPool.isEmpty() && !questPool.contains(quest.getName())) {
                    nonPoolQuests.add(new QuestItem(quest));
                }
            }
        }

        // passives.yml must contain a Passives section or this throws a NullPointerException;
        // numberOfPassives counts every key in it.
        this.passiveNames = Objects.requireNonNull(passivesConfig.getConfigurationSection("Passives")).getKeys(false);
        numberOfPassives = this.passiveNames.size();

        // Iron, gold and copper costs, each defaulting to 2. The same array object is passed to
        // every Passive, so a change through one passive shows in all of them.
        int[] oreCost = new int[]{ passivesConfig.getInt("Passives.Superheat.Iron_Cost", 2),
                passivesConfig.getInt("Passives.Superheat.Gold_Cost", 2),
                passivesConfig.getInt("Passives.Superheat.Copper_Cost", 2)
        };
        // Materials for nether tools, weapons and armor, in that order; an unknown name throws
        // IllegalArgumentException. This array too is shared by every Passive.
        Material[] mats = new Material[] {Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.CraftNetherTools.Material", "COPPER_INGOT")).toUpperCase()),
                Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.CraftNetherWeapons.Material", "IRON_INGOT")).toUpperCase()),
                Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.CraftNetherArmor.Material", "GOLD_INGOT")).toUpperCase())
        };
        int j = 0;
        for(String pass: this.passiveNames) {
            TreeMap<String, Integer> cost = new TreeMap<>();
            ConfigurationSection section = passivesConfig.getConfigurationSection("Passives." + pass + ".Cost");
            Set<String> costRequirements;
            // With no Cost section, four cost keys are used, and because none exists in the file
            // they all take their defaults: Vault 0, Currency 0, Seeds 9 and FleshCost 2.
            if(section == null) {
                costRequirements = new HashSet<>();
                costRequirements.add("Vault");
                costRequirements.add("Currency");
                costRequirements.add("Seeds");
                costRequirements.add("FleshCost");
            } else costRequirements = section.getKeys(false);
            for(String s: costRequirements) {
                // Keys are matched ignoring case but stored as written, so a Cost key "seeds"
                // keeps that spelling in the cost map.
                if (s.equalsIgnoreCase("FleshCost")) {
                    cost.put(s, passivesConfig.getInt("Passives." + pass + ".Cost." + s, 2));
                } else if (s.equalsIgnoreCase("Seeds")) {
                    cost.put(s, passivesConfig.getInt("Passives." + pass + ".Cost." + s, 9));
                } else
                    cost.put(s, passivesConfig.getInt("Passives." + pass + ".Cost." + s, 0));
            }
            // The Mixologist and Transmutation values come from fixed paths, so every Passive gets
            // the same values for them. Percent defaults to 0.9, Vault to 300, Currency to 30,
            // Amount to 1 and StorageLimit to 5.
            Passive passive = new Passive(pass,
                    passivesConfig.getString("Passives." + pass + ".Name", pass),
                    passivesConfig.getStringList("Passives." + pass + ".Description"),
                    Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives." + pass + ".Symbol", "STICK")).toUpperCase()),
                    passivesConfig.getDouble("Passives." + pass + ".Percent", 0.9),
                    passivesConfig.getInt("Passives." + pass + ".Economy.Vault", 300),
                    passivesConfig.getInt("Passives." + pass + ".Economy.Currency", 30),
                    passivesConfig.getStringList("Passives." + pass + ".Items"),
                    passivesConfig.getDouble("Passives."  + pass + ".Amount", 1),
                    oreCost,
                    cost,
                    mats,
                    j,
                    RaindropQuests.getInstance().misc.convertToMap(passivesConfig.getStringList("Passives." + pass + ".Requirements.Quests"), pass),
                    passivesConfig.getBoolean("Passives." + pass + ".Primary", true),
                    passivesConfig.getBoolean("Passives." + pass + ".QuasiPrimary", true),
                    Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.Mixologist.PrimaryItem", "WHEAT_SEEDS")).toUpperCase()),
                    Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.Mixologist.QuasiPrimaryItem", "MELON_SEEDS")).toUpperCase()),
                    passivesConfig.getInt("Passives.Transmutation.GoldenApple", 5),
                    passivesConfig.getInt("Passives.Transmutation.GoldenCarrot", 8),
                    passivesConfig.getInt("Passives.Transmutation.EnchantedGoldenApple", 9),
                    passivesConfig.getInt("Passives." + pass + ".Cooldown", 0),
                    passivesConfig.getInt("Passives." + pass + ".StorageLimit", 5),
                    passivesConfig.getBoolean("Passives." + pass + ".PassThrough", true),
                    passivesConfig.getBoolean("Passives." + pass + ".FullPassThrough", true)
                    );
            // j gives each passive its position in passiveNames iteration order.
            j++;
            // passives and passiveItems use the same key, and each PassiveItem wraps the record
            // just built.
            passives.put(pass, passive);
            passiveItems.put(pass, new PassiveItem(passive));
        }

        // Command messages share one set of delivery flags; each message text has its own default
        // when missing.
        this.cm = new CommandMessages();
        cm.setDiscord(messagesConfig.getBoolean("Commands.Discord", false));
        cm.setLogger(messagesConfig.getBoolean("Commands.Logger", false));
        cm.setBroadcast(messagesConfig.getBoolean("Commands.Broadcast", false));
        cm.setPlayer(messagesConfig.getBoolean("Commands.Player", false));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("Info", messagesConfig.getString("Commands.Messages.Info", "%player_name% ran &fthe &cinfo &dcommand!"));
        map.put("QuestGUI", messagesConfig.getString("Commands.Messages.QuestGUI", "%player_name% ran the QuestGUI command!"));
        map.put("PassivesGUI", messagesConfig.getString("Commands.Messages.PassivesGUI", "%player_name% ran the PassivesGUI command!"));
        map.put("RanksGUI", messagesConfig.getString("Commands.Messages.RanksGUI", "%player_name% ran the RankUp command!"));
        map.put("PrefixGUI", messagesConfig.getString("Commands.Messages.PrefixGUI", "%player_name% ran the PrefixGUI command!"));
        map.put("SuffixGUI", messagesConfig.getString("Commands.Messages.SuffixGUI", "%player_name% ran the SuffixGUI command!"));
        map.put("QuestNPC", messagesConfig.getString("Commands.Messages.QuestNPC", "%player_name% ran the QuestNPC command!"));
        map.put("PassivesNPC", messagesConfig.getString("Commands.Messages.PassivesNPC", "%player_name% ran the PassivesNPC command!"));
        map.put("RanksNPC", messagesConfig.getString("Commands.Messages.RanksNPC", "%player_name% ran the RanksNPC command!"));
        map.put("PrefixNPC", messagesConfig.getString("Commands.Messages.PrefixNPC", "%player_name% ran the PrefixNPC command!"));
        map.put("SuffixNPC", messagesConfig.getString("Commands.Messages.SuffixNPC", "%player_name% ran the SuffixNPC command!"));
        cm.setMessages(map);


        // One message record per passive. The default texts are built from the key: underscores
        // become spaces and capitalizeFully lower-cases the rest of each word after its first
        // letter, so "GOLDEN_touch" becomes "Golden Touch".
        passivesMessageMap =  new TreeMap<>();
        for(String pass : passiveNames) {
            PassivesMessage message = new PassivesMessage();
            message.setDiscord(messagesConfig.getBoolean("Passives." + pass + ".Discord", false));
            message.setLogger(messagesConfig.getBoolean("Passives." + pass + ".Logger", false));
            message.setBroadcast(messagesConfig.getBoolean("Passives." + pass + ".Broadcast", false));
            message.setPlayer(messagesConfig.getBoolean("Passives." + pass + ".Player", false));
            TreeMap<String, String> map2 = new TreeMap<>();
            map2.put("Purchased", messagesConfig.getString("Passives." + pass + ".Messages.Purchased", "%player_name% purchased the " + WordUtils.capitalizeFully(pass.replaceAll("_", " ")) + "!"));
            map2.put("Used", messagesConfig.getString("Passives." + pass + ".Messages.Used", "%player_name% used the " + WordUtils.capitalizeFully(pass.replaceAll("_", " ")) + "!"));
            message.setMessages(map2);
            passivesMessageMap.put(pass, message);
        }

        // Event texts hold placeholders that are filled in when the message is sent; this class
        // only stores them.
        em = new EventMessages();
        em.setDiscord(messagesConfig.getBoolean("Events.Discord", false));
        em.setLogger(messagesConfig.getBoolean("Events.Logger", false));
        em.setBroadcast(messagesConfig.getBoolean("Events.Broadcast", false));
        em.setPlayer(messagesConfig.getBoolean("Events.Player", false));
        TreeMap<String, String> eventsMap = new TreeMap<>();
        eventsMap.put("TownCreated", messagesConfig.getString("Events.Messages.TownCreated", "%towny_town% was created by %player_name%!"));
        eventsMap.put("TownFallen", messagesConfig.getString("Events.Messages.TownFallen", "%towny_town% fell!"));
        eventsMap.put("NationCreated", messagesConfig.getString("Events.Messages.NationCreated", "%towny_nation% was created by %player_name%!"));
        eventsMap.put("NationFallen", messagesConfig.getString("Events.Messages.NationFallen", "%towny_nation% fell!"));
        em.setMessages(eventsMap);

        rm = new RanksMessages();
        rm.setDiscord(messagesConfig.getBoolean("Ranks.Discord", false));
        rm.setLogger(messagesConfig.getBoolean("Ranks.Logger", false));
        rm.setBroadcast(messagesConfig.getBoolean("Ranks.Broadcast", false));
        rm.setPlayer(messagesConfig.getBoolean("Ranks.Player", false));
        TreeMap<String, String> ranksMap = new TreeMap<>();
        ranksMap.put("Purchased", messagesConfig.getString("Ranks.Messages.Purchased", "%player_name% has ranked up!"));
        rm.setMessages(ranksMap);

        tm = new TitlesMessages();
        tm.setDiscord(messagesConfig.getBoolean("Titles.Discord", false));
        tm.setLogger(messagesConfig.getBoolean("Titles.Logger", false));
        tm.setBroadcast(messagesConfig.getBoolean("Titles.Broadcast", false));
        tm.setPlayer(messagesConfig.getBoolean("Titles.Player", false));
        TreeMap<String, String> titlesMap = new TreeMap<>();
        titlesMap.put("PrefixSet", messagesConfig.getString("Titles.Messages.PrefixSet", "%player_name% has set %luckperms_prefix%!"));
        titlesMap.put("SuffixSet", messagesConfig.getString("Titles.Messages.SuffixSet", "%player_name% has set %luckperms_suffix%!"));
        tm.setMessages(titlesMap);


        // Vanilla kill messages read all four delivery flags, while the MythicMobs ones read
        // Discord, Logger and Broadcast but no Player flag.
        km = new KillMessages();
        mkm = new MythicKillMessages();
        km.setDiscord(messagesConfig.getBoolean("Kills.Minecraft.Discord", false));
        km.setLogger(messagesConfig.getBoolean("Kills.Minecraft.Logger", false));
        km.setBroadcast(messagesConfig.getBoolean("Kills.Minecraft.Broadcast", false));
        km.setPlayer(messagesConfig.getBoolean("Kills.Minecraft.Player", false));
        km.setMobs(messagesConfig.getStringList("Kills.Minecraft.Mobs"));

        mkm.setDiscord(messagesConfig.getBoolean("Kills.MythicMobs.Discord", false));
        mkm.setLogger(messagesConfig.getBoolean("Kills.MythicMobs.Logger", false));
        mkm.setBroadcast(messagesConfig.getBoolean("Kills.MythicMobs.Broadcast", false));
        mkm.setMobs(messagesConfig.getStringList("Kills.MythicMobs.Mobs"));

        // Item keys are stored in lower case. AutoCraftHopper always uses HOPPER whatever Material
        // says, Collector defaults to CHEST and every other item defaults to STICK.
        Set<String> itemIDs = Objects.requireNonNull(itemsConfig.getConfigurationSection("")).getKeys(false);
        for(String s: itemIDs) {
            if(s.equalsIgnoreCase("AutoCraftHopper"))
                itemInfo.put(s.toLowerCase(), new ItemInfo(itemsConfig.getString(s + ".Name", s),
                    "HOPPER",
                    itemsConfig.getStringList(s + ".Lore")));
            else if(s.equalsIgnoreCase("Collector"))
                itemInfo.put(s.toLowerCase(), new ItemInfo(itemsConfig.getString(s + ".Name", s),
                        Objects.requireNonNull(itemsConfig.getString(s + ".Material", "CHEST")).toUpperCase(),
                        itemsConfig.getStringList(s + ".Lore")));

            else itemInfo.put(s.toLowerCase(), new ItemInfo(itemsConfig.getString(s + ".Name", s),
                        Objects.requireNonNull(itemsConfig.getString(s + ".Material", "STICK")).toUpperCase(),
                        itemsConfig.getStringList(s + ".Lore")));

        }

        // slicesReturned is read without a default, so it is 0 when the key is missing from
        // AutoMelons/config.yml.
        this.autoMelonsConfig = new AutoMelonsConfig(melonsConfig.getInt("slicesReturned"),
                melonsConfig.getString("wandMaterial", "STICK"),
                melonsConfig.getBoolean("Enabled", false),
                melonsConfig.getBoolean("allowCraftMelons", false),
                melonsConfig.getBoolean("useEmpty", false),
                melonsConfig.getBoolean("allowFullInventory", false),
                melonsConfig.getBoolean("Notifications.Discord", false),
                melonsConfig.getBoolean("Notifications.Logger", false),
                melonsConfig.getBoolean("Notifications.Broadcast", false),
                melonsConfig.getBoolean("Notifications.Player", false));

        if(luckPerms && ranksEnabled) this.ranks = new RankSettings();


        // web.yml must have a Discord section even when the discordSRV flag is off, because its
        // keys are read before the flag is checked.
        Set<String> discord = Objects.requireNonNull(webConfig.getConfigurationSection("Discord")).getKeys(false);
        for(String s: discord) {
            if(RaindropQuests.getInstance().settings.discordSRV)
                discordInfo.put(s, webConfig.getString("Discord." + s, s));
        }
        // The port defaults to 8080 and keys expire after 30 by default; this class only stores
        // these values.
        webPort = webConfig.getInt("Port", 8080);
        webEnabled = webConfig.getBoolean("Enabled", false);
        bosses = new ArrayList<>(webConfig.getStringList("Bosses"));
        webExpirationKeyTime = webConfig.getInt("Expiration", 30);

        // Enabled is also a top-level key of links.yml, so the loop below skips it, in any case,
        // and treats every other key as a link.
        linksEnabled = linksConfig.getBoolean("Enabled");
        Set<String> linkKeys = Objects.requireNonNull(linksConfig.getConfigurationSection("")).getKeys(false);
        for(String link: linkKeys) {
            if(!link.equalsIgnoreCase("Enabled")) {
                HashMap<String, String> value = new HashMap<>();
                value.put("Name", linksConfig.getString(link + ".Name", "Google"));
                value.put("Description", linksConfig.getString(link + ".Description", "Default link! Check configs.."));
                value.put("URL", linksConfig.getString(link + ".URL", "www.google.com"));
                value.put("Color", linksConfig.getString(link + ".Color", "#FFFFFF"));
                links.put(link, value);
            }
        }

        // Each top-level key of achievements.yml is one achievement and must have a Conditions
        // section, or requireNonNull throws a NullPointerException.
        Set<String> achievementKeys = Objects.requireNonNull(achievementsConfig.getConfigurationSection("")).getKeys(false);
        for(String achievement: achievementKeys) {

            Set<String> conditionKeys = Objects.requireNonNull(achievementsConfig.getConfigurationSection(achievement + ".Conditions")).getKeys(false);
            HashMap<String, HashMap<String, String>> conditions = new HashMap<>();
            // Each condition keeps a Parameter and a Result string, and both fall back to the same
            // placeholder text when missing.
            for(String condition: conditionKeys) {
                HashMap<String, String> values = new HashMap<>();
                values.put("Parameter", achievementsConfig.getString(achievement + ".Conditions." + condition + ".Parameter", "Check Config"));
                values.put("Result", achievementsConfig.getString(achievement + ".Conditions." + condition + ".Result", "Check Config"));
                conditions.put(condition, values);
            }
            // Material defaults to "Stick" and is upper-cased to "STICK", so any casing in the
            // file becomes an upper-case material name.
            Achievement record = new Achievement(achievement,
                    achievementsConfig.getString(achievement + ".Title", "Default"),
                    achievementsConfig.getString(achievement + ".Material", "Stick").toUpperCase(),
                    achievementsConfig.getStringList(achievement + ".Lore"),
                    achievementsConfig.getString(achievement + ".Prefix", "Default"),
                    achievementsConfig.getString(achievement + ".Suffix", "the Default"),
                    conditions);
            achievements.put(achievement, record);
        }
    }

    /**
     * Scans every passive and compares name() ignoring case, so the map keys play no part. It
     * returns the first match in the TreeMap's key order, or null when none matches.
     */
    public Passive getPassive(String name) {
        for(Passive p : passives.values()) {
            if(p.name().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /**
     * The title of a main-menu screen: the name of its GUI entry, or the id itself when config.yml
     * has no such entry.
     */
    public String menuTitle(String id) {
        // Looks the id up twice; an id with no GUI entry is returned unchanged as its own title.
        return mainGUIMap.get(id) == null ? id : mainGUIMap.get(id).name();
    }


    /**
     * Takes the configuration the plugin itself loaded; no file is checked or copied here.
     */
    public void loadConfig() {
        config = RaindropQuests.getInstance().getConfig();
    }

    /**
     * saveResource with false copies the bundled quests.yml only when the file is missing, so an
     * edited file is never overwritten; the other loaders work the same way.
     */
    public void loadQuestsConfig() {
        File questsFile = new File(RaindropQuests.getInstance().getDataFolder(), "quests.yml");
//        If it doesn't exist create file in datafolder of plugin
        if(!questsFile.exists()) RaindropQuests.getInstance().saveResource("quests.yml", false);
        questsConfig = YamlConfiguration.loadConfiguration(questsFile);
    }

    public void loadPassivesConfig() {
        this.passivesFile = new File(RaindropQuests.getInstance().getDataFolder(), "passives.yml");
//        If it doesn't exist create file in datafolder of plugin
        if(!passivesFile.exists()) RaindropQuests.getInstance().saveResource("passives.yml", false);
        passivesConfig = YamlConfiguration.loadConfiguration(passivesFile);
    }

    public void loadWebConfig() {
        this.webFile = new File(RaindropQuests.getInstance().getDataFolder(), "web.yml");
//        If it doesn't exist create file in datafolder of plugin
        if(!webFile.exists()) RaindropQuests.getInstance().saveResource("web.yml", false);
        this.webConfig = YamlConfiguration.loadConfiguration(this.webFile);
    }

    public void loadMessagesConfig() {
        this.messagesFile = new File(RaindropQuests.getInstance().getDataFolder(), "messages.yml");
//        If it doesn't exist create file in datafolder of plugin
        if(!this.messagesFile.exists()) RaindropQuests.getInstance().saveResource("messages.yml", false);
        this.messagesConfig = YamlConfiguration.loadConfiguration(this.messagesFile);
    }

    public void loadItemsConfig() {
        this.itemsFile = new File(RaindropQuests.getInstance().getDataFolder(), "items.yml");
//        If it doesn't exist create file in datafolder of plugin
        if(!this.itemsFile.exists()) RaindropQuests.getInstance().saveResource("items.yml", false);
        this.itemsConfig = YamlConfiguration.loadConfiguration(this.itemsFile);
    }


    public void loadMelonsConfig() {
        // The AutoMelons file lives in its own subfolder of the data folder, so that folder is
        // created before the bundled file is copied into it.
        this.melonsDir = new File(RaindropQuests.getInstance().getDataFolder() + File.separator + "AutoMelons");
        this.melonsFile = new File(RaindropQuests.getInstance().getDataFolder(), "AutoMelons"+ File.separator + "config.yml");
//        If it doesn't exist create file in datafolder of plugin

        if(!melonsFile.exists()) {
            // mkdir returns false when the folder already exists or cannot be made; the result
            // only decides whether the creation is logged.
            boolean created = this.melonsDir.mkdir();

            if(created) RaindropQuests.getInstance().sendLoggerInfo("AutoMelons directory created...");
            RaindropQuests.getInstance().saveResource("AutoMelons"+File.separator+"config.yml", false);
        }

        this.melonsConfig = YamlConfiguration.loadConfiguration(this.melonsFile);
    }

    public void loadDiscordConfig() {
        this.discordFile = new File(RaindropQuests.getInstance().getDataFolder(), "discord.yml");
//        If it doesn't exist create file in datafolder of plugin
        if(!this.discordFile.exists()) RaindropQuests.getInstance().saveResource("discord.yml", false);
        this.discordConfig = YamlConfiguration.loadConfiguration(this.discordFile);
    }

    public void loadLinksConfig() {
        this.linksFile = new File(RaindropQuests.getInstance().getDataFolder(), "links.yml");
//        If it doesn't exist create file in datafolder of plugin
        if(!this.linksFile.exists()) RaindropQuests.getInstance().saveResource("links.yml", false);
        this.linksConfig = YamlConfiguration.loadConfiguration(this.linksFile);
    }

    public void loadAchievementsConfig() {
        this.achievementsFile = new File(RaindropQuests.getInstance().getDataFolder(), "achievements.yml");
//        If it doesn't exist create file in datafolder of plugin
        if(!this.achievementsFile.exists()) RaindropQuests.getInstance().saveResource("achievements.yml", false);
        this.achievementsConfig = YamlConfiguration.loadConfiguration(this.achievementsFile);
    }

    /**
     This method will reload all configs.
     */
    public void reloadConfigs() {
//        Stop all tasks
        Bukkit.getScheduler().cancelTasks(RaindropQuests.getInstance());
//        Shut the plugin down and start it again
        RaindropQuests.getInstance().onDisable();
        RaindropQuests.getInstance().start(true);

        for(Player player: Bukkit.getOnlinePlayers()) {
            RaindropQuests.getInstance().misc.loadPlayerStatus(player.getUniqueId());
        }
    }


}

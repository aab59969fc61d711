/*
 * Holds the plugin's runtime configuration by loading its YAML files (main config, quests,
 * passives, web, messages, AutoMelons, items, discord, links) and turning them into typed objects,
 * maps and flags exposed as public fields. The constructor reads every file and creates the GUI
 * and handler helpers. loadFiles must then run to build quests, passives, menu entries, message
 * settings, MySQL settings and Discord webhooks from those files. reloadConfigs re-reads every
 * file, repeats loadFiles, then reloads the ems settings and, when present, the rank settings. The
 * notifyDiscord pair maps a colour name to a colour and posts one embed through a webhook, and
 * getPassive finds a passive by name.
 */
package com.garnorel.Settings;

import com.garnorel.AutoMelons.AutoMelonsConfig;
import com.garnorel.Counters.KillCount;
import com.garnorel.EliteModSummons.EMSSettings;
import com.garnorel.GUI.AutoCraftGUI;
import com.garnorel.GUI.Hopper.HopperConfigInfo;
import com.garnorel.GUI.JobsGUI;
import com.garnorel.GUI.MainGUI;
import com.garnorel.GUI.PassivesGUI;
import com.garnorel.GUI.QuestGUI;
import com.garnorel.GUI.mcMMOTokenGUI;
import com.garnorel.Handlers.BlockHandler;
import com.garnorel.Handlers.PotionCraftedHandler;
import com.garnorel.Handlers.QuestHandler;
import com.garnorel.Items.Block.AutoCraftHopper;
import com.garnorel.Items.Block.Block;
import com.garnorel.Items.Block.WirelessHopper;
import com.garnorel.Items.Crystallize;
import com.garnorel.Items.Dirt;
import com.garnorel.Items.Dyes;
import com.garnorel.Items.GoldenCraft;
import com.garnorel.Items.IngotPassive;
import com.garnorel.Items.ItemInfo;
import com.garnorel.Items.JobsToken;
import com.garnorel.Items.JobsTokenItemInfo;
import com.garnorel.Items.NetherArmor;
import com.garnorel.Items.NetherTools;
import com.garnorel.Items.NetherWeapons;
import com.garnorel.Items.Stone;
import com.garnorel.Items.Transmog;
import com.garnorel.Items.WheatSeedsGrown;
import com.garnorel.Items.WirelessWand;
import com.garnorel.Items.mcMMOItemInfo;
import com.garnorel.Items.mcMMOToken;
import com.garnorel.Items.mcMMOTokenPlayer;
import com.garnorel.Listeners.NPCInfo;
import com.garnorel.Main.MainItem;
import com.garnorel.Main.MainMenuItem;
import com.garnorel.Messages.CommandMessages;
import com.garnorel.Messages.KillMessages;
import com.garnorel.Messages.MythicKillMessages;
import com.garnorel.Messages.PassivesMessage;
import com.garnorel.Messages.PluginMessages;
import com.garnorel.Messages.QuestMessage;
import com.garnorel.Messages.RanksMessages;
import com.garnorel.Messages.SendMessage;
import com.garnorel.Messages.TitlesMessages;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.MySQL.UpdateSchema;
import com.garnorel.NanoHTTPD.RankHTML;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.Passives.Passive;
import com.garnorel.Passives.PassiveItem;
import com.garnorel.Quests.Quest;
import com.garnorel.Quests.QuestItem;
import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Database;
import com.garnorel.Utilities.CheckDepends;
import com.garnorel.Utilities.DataCheck;
import com.garnorel.Utilities.Discord;
import com.garnorel.Utilities.DiscordWebhook;
import com.garnorel.Utilities.RankSettings;

import io.lumine.mythic.api.mobs.MythicMob;
import io.lumine.mythic.bukkit.MythicBukkit;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.economy.Economy;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

import xyz.xenondevs.invui.window.Window;

/**
 * State lives in public fields with no accessors. loadFiles refills some collections in place
 * (quests, questsMap, passives, passiveItems, vanillaMobsTypes) and replaces others with new
 * objects (allMobTypes, bosses, passivesMessageMap). A reference held across a reload therefore
 * sees the new contents only for the first group.
 */
public class Settings {
	/**
	 * Plugin specific settings
	 *
	 */

	public Database db;
	public MySQL sql;
	public DataCheck dataChecker;
	public SQLGetter data;
	public UpdateSchema updateSchema;
	public PotionCraftedHandler potionHandler;
	public PluginMessages pm;
	public CommandMessages cm;
	public KillMessages km;
	public MythicKillMessages mkm;
	public RanksMessages rm;
	public TitlesMessages tm;
	public SendMessage send;
	public AutoMelonsConfig autoMelonsConfig;
	public IngotPassive ingots;
	public Transmog transmog;
	public NetherTools netherTools;
	public NetherWeapons netherWeapons;
	public NetherArmor netherArmor;
	public Dirt dirt;
	public WheatSeedsGrown wsg;
	public Crystallize crystallize;
	public Dyes dyes;
	public AutoCraftHopper hopper;
	public WirelessHopper wirelessHopper;
	public WirelessWand wirelessWand;
	public mcMMOToken mcMMOToken;
	public mcMMOTokenPlayer mcMMOTokenPlayer;
	public JobsToken jobsToken;
	public mcMMOTokenGUI mcMMOTokenGUI;
	public JobsGUI jobsGUI;
	public GoldenCraft goldenCraft;
	public Stone stone;
	public QuestGUI questGUI;
	public PassivesGUI passivesGUI;
	public MainGUI mainGUI;
	public AutoCraftGUI autoCraftGUI;
	public QuestHandler questHandler;
	@Deprecated
	public BlockHandler blockHandler;
	public RegisterCustomItems rci;
	public RankSettings ranks;
	public EMSSettings ems;
	@Deprecated
	public RankHTML rankHTML;
	public HopperConfigInfo hopperConfigInfo;
	/**
	 * Passive definitions keyed by their key under Passives in passives.yml; cleared and rebuilt
	 * on each loadFiles, and iterated in sorted key order rather than file order.
	 */
	public TreeMap<String, Passive> passives = new TreeMap<>();
	/**
	 * Each link key from links.yml other than Enabled maps to a four-entry map holding Name,
	 * Description, URL and Color.
	 */
	public HashMap<String, HashMap<String, String>> links = new HashMap<>();
	/**
	 * Display info per item ID, taken from items.yml plus the built-in IDs that loadFiles adds;
	 * this map is never cleared, so keys from earlier loads remain.
	 */
	public TreeMap<String, ItemInfo> itemInfo = new TreeMap<>();
	public mcMMOItemInfo mcMMOItemInfo;
	public JobsTokenItemInfo jobsTokenItemInfo;
	/**
	 * Quest wrappers keyed by quest key, cleared and rebuilt together with the quests list.
	 */
	public TreeMap<String, QuestItem> questsMap = new TreeMap<>();
	public TreeMap<String, PassiveItem> passiveItems = new TreeMap<>();
	/**
	 * Main menu entries keyed by GUI section name, including the mcMMOToken, Jobs and AutoCraft
	 * entries that loadFiles always adds.
	 */
	public TreeMap<String, MainMenuItem> mainGUIMap = new TreeMap<>();
	public TreeMap<String, NPCInfo> NPCs = new TreeMap<>();
	public TreeMap<String, MainItem> mainGUIItemMap = new TreeMap<>();
	/**
	 * Created fresh inside loadFiles, so it is null until the first load has run.
	 */
	public TreeMap<String, PassivesMessage> passivesMessageMap;
	/**
	 * Connection settings from the MySQL section, all held as strings (port and the true/false
	 * flags included) under fixed keys such as hostname, port and potions_table.
	 */
	public TreeMap<String, String> mysql = new TreeMap<>();
	/**
	 * Webhook settings for each top-level key of discord.yml except Enabled.
	 */
	public TreeMap<String, Discord> discords = new TreeMap<>();
	public TreeMap<String, ItemStack> customItemMap = new TreeMap<>();
	public TreeMap<UUID, Long> coolDownNotify = new TreeMap<>();
	@Deprecated
	public TreeMap<UUID, KillCount> playerKills = new TreeMap<>();
	/**
	 * Filled from the Discord section of web.yml, but only while the discordSRV flag is set.
	 */
	public TreeMap<String, String> discordInfo = new TreeMap<>();
	public HashMap<Location, HopperInventory> hopperInventories;
	public HashMap<Location, ItemStack> wirelessWands = new HashMap<>();
	public HashMap<Location, Window> hopperWindows;
	public ArrayList<Window> windows;
	public ArrayList<Quest> quests = new ArrayList<>();
	public ArrayList<Block> blocks = new ArrayList<>();
	public ArrayList<ItemStack> customItems = new ArrayList<>();
	/**
	 * Names of every EntityType constant, cleared and refilled in place on each load.
	 */
	public ArrayList<String> vanillaMobsTypes;
	public ArrayList<String> mythicMobTypes;
	/**
	 * Vanilla entity names followed by MythicMobs type names when that flag is set, with no
	 * duplicates; a new list is assigned on each load.
	 */
	public ArrayList<String> allMobTypes;
	/**
	 * Names listed under Bosses in web.yml, copied into a new list on each load.
	 */
	public ArrayList<String> bosses;
	public ArrayList<QuestItem> randomQuests;
	/**
	 * Direct keys of the Passives section; the same set drives both passives and
	 * passivesMessageMap, so the two share keys.
	 */
	public Set<String> passiveNames;
	/**
	 * Top-level keys of quests.yml; its size becomes numberOfQuests.
	 */
	public Set<String> questNames;
	public NPC questNPC;
	public NPC storeNPC;
	public RegisteredServiceProvider<Economy> rsp;
	/**
	 * Assigned in this class only when Economy.Vault is true, from the registered Vault Economy
	 * provider.
	 */
	public Economy economy;
	@Deprecated
	public Inventory inv;
	/**
	 * Material.getMaterial returns null for a name that matches no material, so such an
	 * Info_Symbol leaves this null rather than throwing.
	 */
	public Material info_symbol;
	public String dbType;
	public String customMoneyName;
	public String economyVaultSymbol;
	public String prefix;
	public int numberOfQuests;
	public int webPort;
	/**
	 * Count of keys under Passives, which is also the last passive index plus one.
	 */
	public int numberOfPassives;
	public int interval;
	/**
	 * Read from Passives.CoolDownInterval in messages.yml, not from the main config; the default
	 * is 30.
	 */
	public int passivesNotifyInterval;
	public int availableQuests;
	public int randomQuestCoolDown;
	public int webExpirationKeyTime;
	public boolean customMoney;
	public boolean linksEnabled;
	public boolean webEnabled;
	public boolean economyVault;
	public boolean sync;
	public boolean blockEvent;
	@Deprecated
	public boolean citizens;
	/**
	 * In this class the flag is only ever cleared, when no economy object exists at the check in
	 * loadFiles; it is never set to true here.
	 */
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
	public File passivesFile;
	public File webFile;
	public File messagesFile;
	public File melonsFile;
	public File itemsFile;
	public File discordFile;
	public File linksFile;
	public File melonsDir;
	public FileConfiguration config;
	public FileConfiguration questsConfig;
	public FileConfiguration passivesConfig;
	public FileConfiguration webConfig;
	public FileConfiguration messagesConfig;
	public FileConfiguration melonsConfig;
	public FileConfiguration itemsConfig;
	public FileConfiguration discordConfig;
	public FileConfiguration linksConfig;

	/**
	 * Reads all nine YAML files first, then creates the GUIs, handlers and empty collections. It
	 * does not call loadFiles, so quests, passives, message settings and pm stay unset until the
	 * caller runs it.
	 */
	public Settings() {

		// loadFiles reads every configuration field assigned by these calls, so all of them must
		// run before the first load.
		loadConfig();
		loadQuestsConfig();
		loadPassivesConfig();
		loadWebConfig();
		loadMessagesConfig();
		loadMelonsConfig();
		loadItemsConfig();
		loadDiscordConfig();
		loadLinksConfig();
		send = new SendMessage();
		questGUI = new QuestGUI();
		passivesGUI = new PassivesGUI();
		mainGUI = new MainGUI();
		autoCraftGUI = new AutoCraftGUI();
		ems = new EMSSettings();
		questHandler = new QuestHandler();
		// loadFiles clears vanillaMobsTypes in place instead of creating it, so the list has to
		// exist before the first load.
		vanillaMobsTypes = new ArrayList<>();
		mythicMobTypes = new ArrayList<>();
		potionHandler = new PotionCraftedHandler();
		updateSchema = new UpdateSchema();
		hopperInventories = new HashMap<>();
		hopperWindows = new HashMap<>();
		windows = new ArrayList<>();
	}

	/**
	 * Loads settings from the config files.
	 */
	public void loadFiles() {
		// The message settings are rebuilt first because their debug flag is checked later in this
		// method through the plugin's settings field; Plugin.Debug defaults to true.
		pm = new PluginMessages();
		pm.setDebug(messagesConfig.getBoolean("Plugin.Debug", true));
		pm.setExtendedDebug(messagesConfig.getBoolean("Plugin.ExtendedDebug", false));
		pm.setDisable(messagesConfig.getBoolean("Plugin.Disable", false));
		passivesNotifyInterval = messagesConfig.getInt("Passives.CoolDownInterval", 30);

		// Check for any dependencies that might be present
		RaindropQuests.getInstance().getLogger().info("Checking SoftDepends..");
		// The flags mythicMobs, luckPerms and discordSRV are read after this call and are not
		// assigned anywhere in this class.
		new CheckDepends().checkDepends();

		// Get all mobs that are able to be killed
		Set<String> temp = new LinkedHashSet<>();
		// Cleared before refilling so that a reload does not append a second copy of every entity
		// name.
		vanillaMobsTypes.clear();
		// temp is a LinkedHashSet, so entity names keep enum order, and a MythicMobs type with the
		// same name as an entity is kept only once.
		for (EntityType t : EntityType.values()) {
			vanillaMobsTypes.add(t.name());
			temp.add(t.name());
		}

		// Check for any mythic mobs, if they have the plugin installed, add them
		if (mythicMobs) {
			for (MythicMob mythic : MythicBukkit.inst().getMobManager().getMobTypes()) {
				// The type name is cut out of the mob's toString text: the first ten characters
				// are dropped and the rest is cut at the first closing brace. A string with no
				// closing brace after that point makes substring throw.
				String s = mythic.toString().substring(10);
				s = s.substring(0, s.indexOf("}"));
				temp.add(s);
			}
		}

		//Add mobs to an ArrayList that is used to tab complete
		allMobTypes = new ArrayList<>(temp);

		ranksEnabled = config.getBoolean("Ranks.Enabled", true);

		// Info symbol material from the config file
		info_symbol = Material.getMaterial(Objects.requireNonNull(config.getString("Info_Symbol", "APPLE")).toUpperCase());

		// Get specific settings from the config file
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
		randomQuestCoolDown = config.getInt("Quests.CoolDown", 86400);
		master = config.getBoolean("Quests.Master", false);

		// When the shared settings hold no economy object at this point, the vault flag is turned
		// off and a warning is logged; economy itself is assigned only further down.
		if (RaindropQuests.getInstance().settings.economy == null) {
			RaindropQuests.getInstance().settings.vault = false;
			RaindropQuests.getInstance().getLogger().warning("Vault found but no economy found! Ensure you have an economy plugin installed!");
		}

		// Both log lines appear only when debug is on, and which one appears depends on the vault
		// flag after the check above.
		if (RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.pm.getDebug()) {
			RaindropQuests.getInstance().getLogger().info("Vault found. Hooking into economy...");
		} else if (!RaindropQuests.getInstance().settings.vault && RaindropQuests.getInstance().settings.pm.getDebug()) {
			RaindropQuests.getInstance().getLogger().warning("Vault not found. No economy present...");
		}


		// getRegistration returns null when no Economy service is registered; economy then
		// stays null.
		if (economyVault) {
			rsp = RaindropQuests.getInstance().getServer().getServicesManager().getRegistration(Economy.class);
			economy = rsp == null ? null : rsp.getProvider();
		}

		// GUI configs get from the config file.
		Set<String> guiItemNames = Objects.requireNonNull(config.getConfigurationSection("GUI")).getKeys(false);
		if (!RaindropQuests.getInstance().settings.luckPerms) {
			guiItemNames.remove("Ranks");
			guiItemNames.remove("Prefix");
			guiItemNames.remove("Suffix");
		}

		// count is the position of the name in iteration order and becomes its default menu Index;
		// for example, the third name visited gets Index 2 unless GUI.<name>.Index is set.
		int count = 0;
		guiItemNames.add("mcMMOToken");
		guiItemNames.add("Jobs");
		guiItemNames.add("AutoCraft");
		for (String s : guiItemNames) {
			Set<String> jobs;
			// Every direct key of GUI.Jobs is treated as a job name. Without that section, twelve
			// fixed job names are used, and each then gets STICK, Default and an empty lore unless
			// configured.
			if (s.equalsIgnoreCase("Jobs")) {
				if (config.getConfigurationSection("GUI.Jobs") == null) {
					jobs = new HashSet<>();
					jobs.add("Brewer");
					jobs.add("Builder");
					jobs.add("Crafter");
					jobs.add("Digger");
					jobs.add("Enchanter");
					jobs.add("Explorer");
					jobs.add("Farmer");
					jobs.add("Fisherman");
					jobs.add("Hunter");
					jobs.add("Miner");
					jobs.add("Weaponsmith");
					jobs.add("Woodcutter");
				} else {
					jobs = Objects.requireNonNull(config.getConfigurationSection("GUI.Jobs")).getKeys(false);
				}

				HashMap<String, String> material, name;
				HashMap<String, List<String>> lore;
				String border, title;
				int maxLevel;

				material = new HashMap<>();
				name = new HashMap<>();
				lore = new HashMap<>();

				border = config.getString("GUI." + s + ".Border", "BLACK_STAINED_GLASS_PANE");
				title = config.getString("GUI." + s + ".Title", "Jobs Token");
				maxLevel = config.getInt("GUI." + s + ".MaxLevel", -1);

				for (String str : jobs) {
					material.put(str, config.getString("GUI." + s + "." + str + ".Material", "STICK"));
					name.put(str, config.getString("GUI." + s + "." + str + ".Name", "Default"));
					lore.put(str, config.getStringList("GUI." + s + "." + str + ".Lore"));
				}

				// Enabled has no default here, so a missing GUI.Jobs.Enabled reads as false; a
				// missing MaxLevel gives -1.
				jobsTokenItemInfo = new JobsTokenItemInfo(config.getBoolean("GUI." + s + ".Enabled"), title, maxLevel, border, material, name, lore);
			}

			if (s.equalsIgnoreCase("mcMMOToken")) {
				// When no GUI.mcMMOToken section exists, no skill entries are built. Only keys that
				// are sections are read as skills, so settings such as Border and Title are skipped.
				ConfigurationSection mcMMOSection = config.getConfigurationSection("GUI.mcMMOToken");
				Set<String> mcMMOSkills = mcMMOSection == null ? new HashSet<>() : mcMMOSection.getKeys(false);

				HashMap<String, String> material, name;
				HashMap<String, List<String>> lore;
				String border, title;
				int maxLevel;

				material = new HashMap<>();
				name = new HashMap<>();
				lore = new HashMap<>();
				border = config.getString("GUI." + s + ".Border", "BLACK_STAINED_GLASS_PANE");
				title = config.getString("GUI." + s + ".Title", "mcMMO Token");
				maxLevel = config.getInt("GUI." + s + ".MaxLevel", -1);

				for (String str : mcMMOSkills) {
					if (!config.isConfigurationSection("GUI." + s + "." + str)) continue;
					// Skill keys are stored uppercase, so a GUI.mcMMOToken.mining section is
					// stored under MINING, while Jobs keys keep their case.
					material.put(str.toUpperCase(), config.getString("GUI." + s + "." + str + ".Material", "STICK"));
					name.put(str.toUpperCase(), config.getString("GUI." + s + "." + str + ".Name", "Default"));
					lore.put(str.toUpperCase(), config.getStringList("GUI." + s + "." + str + ".Lore"));
				}

				// As with Jobs, Enabled reads as false when absent.
				mcMMOItemInfo = new mcMMOItemInfo(config.getBoolean("GUI." + s + ".Enabled"), title, maxLevel, border, material, name, lore);
			}

			if (s.equalsIgnoreCase("AutoCraft")) {
				// Unlike the token menus, AutoCraft defaults to enabled, and each button material
				// has its own default.
				hopperConfigInfo = new HopperConfigInfo(
						s,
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
						config.getString("GUI." + s + ".TrustTown", "DIAMOND")
				);
			}

			// Every name left in the set, including the three always-added ones, gets a menu
			// entry; the material is uppercased and Name defaults to the key itself.
			MainMenuItem mainMenuItem = new MainMenuItem(s,
					config.getString("GUI." + s + ".Name", s),
					config.getString("GUI." + s + ".Material", "STICK").toUpperCase(),
					config.getString("GUI." + s + ".Lore", ""),
					config.getInt("GUI." + s + ".Index", count));
			// Entries are put without clearing either map first, so after a reload a name no
			// longer in the GUI section keeps its earlier entry.
			mainGUIMap.put(s, mainMenuItem);
			mainGUIItemMap.put(s, new MainItem(mainMenuItem));
			count++;
		}

		// Get MySQL settings from config file.
		mysql.put("hostname", config.getString("MySQL.hostname", "127.0.0.1"));
		mysql.put("port", config.getString("MySQL.port", "3000"));
		mysql.put("database", config.getString("MySQL.database", "raindrop"));
		mysql.put("main_table", config.getString("MySQL.main_table", "main"));
		mysql.put("quests_table", config.getString("MySQL.quests_table", "quests_tally"));
		mysql.put("date_table", config.getString("MySQL.date_table", "dates"));
		mysql.put("blocks_table", config.getString("MySQL.blocks_table", "blocks"));
		mysql.put("passives_table", config.getString("MySQL.passives_table", "passives"));
		mysql.put("counter_table", config.getString("MySQL.counter_table", "counter"));
		mysql.put("random_table", config.getString("MySQL.random_table", "random"));
		mysql.put("crafting_table", config.getString("MySQL.crafting_table", "crafting"));
		// A potions_table that is missing or only whitespace, such as "  ", is replaced by
		// potions, with a debug note; any other value is stored as written.
		if (config.getString("MySQL.potions_table") == null || Objects.requireNonNull(config.getString("MySQL.potions_table")).isBlank()) {
			if (pm.getDebug())
				RaindropQuests.getInstance().getLogger().info("You have no set a potions table in the config! Using default...");
			mysql.put("potions_table", "potions");
		} else {
			mysql.put("potions_table", config.getString("MySQL.potions_table", "potions"));
		}
		mysql.put("username", config.getString("MySQL.username", "user"));
		mysql.put("password", config.getString("MySQL.password", "pass"));
		mysql.put("useSSL", config.getString("MySQL.useSSL", "false"));
		mysql.put("allowPublicKeyRetrieval", config.getString("MySQL.allowPublicKeyRetrieval", "false"));

		// Discord configs added to the list of discords from the config file.
		Set<String> discordNames = Objects.requireNonNull(discordConfig.getConfigurationSection("")).getKeys(false);
		for (String s : discordNames) {
			if (s.equalsIgnoreCase("Enabled")) {
				continue;
			}
			// Each webhook defaults to disabled and to the colour name blue, which the String form
			// of notifyDiscord accepts.
			Discord discord = new Discord(new DiscordWebhook(discordConfig.getString(s + ".webhookURL", "URL_HERE")),
					discordConfig.getBoolean(s + ".Enabled", false),
					discordConfig.getString(s + ".webhookImage", "https://images.example/webhook.png"),
					discordConfig.getString(s + ".webhookUser", "RaindropQuests"),
					discordConfig.getBoolean(s + ".webhookEmbedded", true),
					discordConfig.getString(s + ".webhookColor", "blue"));

			discords.put(s, discord);
		}

		// Config items for quests
		questNames = Objects.requireNonNull(questsConfig.getConfigurationSection("")).getKeys(false);
		numberOfQuests = questNames.size();
		// k is the quest's position in key iteration order and is passed in as its index; it
		// starts again at 0 on every load.
		int k = 0;
		// Both collections are cleared here, so a reload rebuilds them from scratch instead of
		// adding duplicates.
		quests.clear();
		questsMap.clear();

		for (String str : questNames) {
			QuestMessage message = new QuestMessage();
			TreeMap<String, String> map = new TreeMap<>();
			map.put("Completed", questsConfig.getString(str + ".Messages.Completed", "%player_name% completed Quest1!"));
			message.setDiscord(questsConfig.getBoolean(str + ".Messages.Discord", false));
			message.setLogger(questsConfig.getBoolean(str + ".Messages.Logger", false));
			message.setBroadcast(questsConfig.getBoolean(str + ".Messages.Broadcast", false));
			message.setPlayer(questsConfig.getBoolean(str + ".Messages.Player", false));
			message.setMessages(map);

			// The Requirements and Reward lists are converted by helpers on the plugin's misc
			// object. Limit defaults to -1, while Cooldown and both Economy amounts default to 0.
			Quest quest = new Quest(str, k, questsConfig.getString(str + ".Title", str),
					questsConfig.getString(str + ".Button", "STICK"),
					questsConfig.getStringList(str + ".Lore"),
					RaindropQuests.getInstance().misc.convertToStringMap(questsConfig.getStringList(str + ".Requirements")),
					questsConfig.getInt(str + ".Economy.Vault", 0),
					questsConfig.getInt(str + ".Economy.Currency", 0),
					RaindropQuests.getInstance().misc.convertToMap(questsConfig.getStringList(str + ".Reward")),
					questsConfig.getBoolean(str + ".Messages.Broadcast", false),
					questsConfig.getBoolean(str + ".Messages.Discord", false),
					questsConfig.getBoolean(str + ".Messages.Player", false),
					questsConfig.getBoolean(str + ".Messages.Logger", false),
					questsConfig.getString(str + ".Messages.Completed", "%player_name% completed Quest!"),
					questsConfig.getInt(str + ".Cooldown", 0),
					questsConfig.getInt(str + ".Limit", -1),
					message);
			k++;
			quests.add(quest);
			questsMap.put(str, new QuestItem(quest));
		}

		// Config items for passives
		passiveNames = Objects.requireNonNull(passivesConfig.getConfigurationSection("Passives")).getKeys(false);
		numberOfPassives = passiveNames.size();

		// One Superheat cost array and one material array are built per load, and the same
		// instances are passed to every Passive, so all passives see identical values.
		int[] i = {
				passivesConfig.getInt("Passives.Superheat.Iron_Cost", 2),
				passivesConfig.getInt("Passives.Superheat.Gold_Cost", 2),
				passivesConfig.getInt("Passives.Superheat.Copper_Cost", 2),
		};

		// Material.valueOf throws IllegalArgumentException for a name that matches no constant,
		// which ends the load here; lowercase names work because of toUpperCase.
		Material[] mats = {Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.CraftNetherTools.Material", "COPPER_INGOT")).toUpperCase()),
				Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.CraftNetherWeapons.Material", "IRON_INGOT")).toUpperCase()),
				Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.CraftNetherArmor.Material", "GOLD_INGOT")).toUpperCase()),
		};
		// j plays the same index role for passives that k plays for quests.
		int j = 0;

		passives.clear();
		passiveItems.clear();
		for (String pass : passiveNames) {
			TreeMap<String, Integer> cost = new TreeMap<>();
			ConfigurationSection section = passivesConfig.getConfigurationSection("Passives." + pass + ".Cost");

			Set<String> costRequirements;
			// Without a Cost section, four default keys are used; with one, only its own direct
			// keys are read.
			if (section == null) {
				costRequirements = new HashSet<>();
				costRequirements.add("Cost");
				costRequirements.add("Custom");
				costRequirements.add("Seeds");
				costRequirements.add("FleshCost");
			} else {
				costRequirements = section.getKeys(false);
			}

			// Defaults depend on the key, compared ignoring case: FleshCost 2, Seeds 9, anything
			// else 0. A passive with no Cost section therefore ends with {Cost=0, Custom=0,
			// FleshCost=2, Seeds=9} in TreeMap order.
			for (String s : costRequirements) {
				if (s.equalsIgnoreCase("FleshCost")) {
					cost.put(s, passivesConfig.getInt("Passives." + pass + ".Cost." + s, 2));
				} else if (s.equalsIgnoreCase("Seeds")) {
					cost.put(s, passivesConfig.getInt("Passives." + pass + ".Cost." + s, 9));
				} else {
					cost.put(s, passivesConfig.getInt("Passives." + pass + ".Cost." + s, 0));
				}
			}

			// Mixologist and Transmutation values come from fixed paths rather than this passive's
			// section, so every passive receives the same values; Percent defaults to 0.9, and
			// PassThrough and FullPassThrough default to false.
			Passive passive = new Passive(pass,
					passivesConfig.getString("Passives." + pass + ".Name", pass),
					passivesConfig.getStringList("Passives." + pass + ".Description"),
					Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives." + pass + ".Symbol", "STICK")).toUpperCase()),
					passivesConfig.getDouble("Passives." + pass + ".Percent", 0.9),
					passivesConfig.getInt("Passives." + pass + ".Economy.Vault", 300),
					passivesConfig.getInt("Passives." + pass + ".Economy.Currency", 30),
					passivesConfig.getStringList("Passives." + pass + ".Items"),
					passivesConfig.getDouble("Passives." + pass + ".Amount", 1.0),
					i,
					cost,
					mats,
					j,
					RaindropQuests.getInstance().misc.convertToMap(passivesConfig.getStringList("Passives." + pass + ".Requirements.Quests")),
					passivesConfig.getBoolean("Passives." + pass + ".Primary", true),
					passivesConfig.getBoolean("Passives." + pass + ".QuasiPrimary", true),
					Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.Mixologist.PrimaryItem", "WHEAT_SEEDS")).toUpperCase()),
					Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.Mixologist.QuasiPrimaryItem", "MELON_SEEDS")).toUpperCase()),
					passivesConfig.getInt("Passives.Transmutation.GoldenApple", 5),
					passivesConfig.getInt("Passives.Transmutation.GoldenCarrot", 8),
					passivesConfig.getInt("Passives.Transmutation.EnchantedGoldenApple", 9),
					passivesConfig.getInt("Passives." + pass + ".Cooldown", 0),
					passivesConfig.getInt("Passives." + pass + ".StorageLimit", 5),
					passivesConfig.getBoolean("Passives." + pass + ".PassThrough"),
					passivesConfig.getBoolean("Passives." + pass + ".FullPassThrough"));
			j++;
			passives.put(pass, passive);
			passiveItems.put(pass, new PassiveItem(passive));
		}

		// Command message options from the messages.yml
		cm = new CommandMessages();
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

		passivesMessageMap = new TreeMap<>();

		// Builds one message object per passive key, reusing passiveNames so that this map and
		// passives have the same keys.
		for (String pass : passiveNames) {
			PassivesMessage message = new PassivesMessage();
			message.setDiscord(messagesConfig.getBoolean("Passives." + pass + ".Discord", false));
			message.setLogger(messagesConfig.getBoolean("Passives." + pass + ".Logger", false));
			message.setBroadcast(messagesConfig.getBoolean("Passives." + pass + ".Broadcast", false));
			message.setPlayer(messagesConfig.getBoolean("Passives." + pass + ".Player", false));
			TreeMap<String, String> map2 = new TreeMap<>();
			// Default texts are built from the key: AUTO_SMELT becomes Auto Smelt, giving
			// "%player_name% purchased the Auto Smelt!".
			map2.put("Purchased", messagesConfig.getString("Passives." + pass + ".Messages.Purchased",
					"%player_name% purchased the " + WordUtils.capitalizeFully(pass.replaceAll("_", " ")) + "!"));
			map2.put("Used", messagesConfig.getString("Passives." + pass + ".Messages.Used",
					"%player_name% used the " + WordUtils.capitalizeFully(pass.replaceAll("_", " ")) + "!"));
			message.setMessages(map2);
			passivesMessageMap.put(pass, message);
		}

		// Rank messages from the messages.yml
		rm = new RanksMessages();
		rm.setDiscord(messagesConfig.getBoolean("Ranks.Discord", false));
		rm.setLogger(messagesConfig.getBoolean("Ranks.Logger", false));
		rm.setBroadcast(messagesConfig.getBoolean("Ranks.Broadcast", false));
		rm.setPlayer(messagesConfig.getBoolean("Ranks.Player", false));
		TreeMap<String, String> ranksMap = new TreeMap<>();
		ranksMap.put("Purchased", messagesConfig.getString("Ranks.Messages.Purchased", "%player_name% has ranked up!"));
		rm.setMessages(ranksMap);

		// Titles messages from the messages.yml
		tm = new TitlesMessages();
		tm.setDiscord(messagesConfig.getBoolean("Titles.Discord", false));
		tm.setLogger(messagesConfig.getBoolean("Titles.Logger", false));
		tm.setBroadcast(messagesConfig.getBoolean("Titles.Broadcast", false));
		tm.setPlayer(messagesConfig.getBoolean("Titles.Player", false));
		TreeMap<String, String> titlesMap = new TreeMap<>();
		titlesMap.put("PrefixSet", messagesConfig.getString("Titles.Messages.PrefixSet", "%player_name% has set %luckperms_prefix%!"));
		titlesMap.put("SuffixSet", messagesConfig.getString("Titles.Messages.SuffixSet", "%player_name% has set %luckperms_suffx%!"));
		tm.setMessages(titlesMap);

		// Kill messages for minecraft and mythic mobs from the messages.yml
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

		// Config items for everything not quest or passive items
		Set<String> itemIDs = Objects.requireNonNull(itemsConfig.getConfigurationSection("")).getKeys(false);
		itemIDs.add("LooseDirt");
		itemIDs.add("RockyDirt");
		itemIDs.add("PackedDirt");
		itemIDs.add("HeavyDirt");
		itemIDs.add("DenseDirt");
		itemIDs.add("WeakStone");
		itemIDs.add("PettyStone");
		itemIDs.add("HardStone");
		itemIDs.add("RoofRock");
		itemIDs.add("BrimStone");
		itemIDs.add("AutoCraftHopper");
		itemIDs.add("mcMMOToken");
		itemIDs.add("JobsToken");

		for (String s : itemIDs) {
			// AutoCraftHopper always uses HOPPER and ignores any Material set for it, while its
			// name and lore still come from the file.
			if (s.equalsIgnoreCase("AutoCraftHopper")) {
				itemInfo.put(s, new ItemInfo(itemsConfig.getString(s + ".Name", s), "HOPPER", itemsConfig.getStringList(s + ".Lore")));
				continue;
			}
			itemInfo.put(s, new ItemInfo(itemsConfig.getString(s + ".Name", s),
					Objects.requireNonNull(itemsConfig.getString(s + ".Material", "STICK")).toUpperCase(),
					itemsConfig.getStringList(s + ".Lore")));
		}

		// Configs for AutoMelons plugin
		autoMelonsConfig = new AutoMelonsConfig(
				melonsConfig.getInt("slicesReturned"),
				melonsConfig.getString("wandMaterial", "STICK"),
				melonsConfig.getBoolean("Enabled", false),
				melonsConfig.getBoolean("allowCraftMelons", false),
				melonsConfig.getBoolean("useEmpty", false),
				melonsConfig.getBoolean("allowFullInventory", false),
				melonsConfig.getBoolean("Notifications.Discord", false),
				melonsConfig.getBoolean("Notifications.Logger", false),
				melonsConfig.getBoolean("Notifications.Broadcast", false),
				melonsConfig.getBoolean("Notifications.Player", false));

		// RankSettings that are only loaded if LuckPerms and ranks are enabled in the config.yml
		if (RaindropQuests.getInstance().settings.luckPerms && RaindropQuests.getInstance().settings.ranksEnabled) {
			ranks = new RankSettings();
		}

		// Load Discord info from the web config when DiscordSRV is present
		Set<String> discord = Objects.requireNonNull(webConfig.getConfigurationSection("Discord")).getKeys(false);
		for (String s : discord) {
			if (RaindropQuests.getInstance().settings.discordSRV) {
				discordInfo.put(s, webConfig.getString("Discord." + s, s));
			}
		}

		// nanoHTTP web configs
		webPort = webConfig.getInt("Port", 8080);
		webEnabled = webConfig.getBoolean("Enabled", false);
		bosses = new ArrayList<>(webConfig.getStringList("Bosses"));
		webExpirationKeyTime = webConfig.getInt("Expiration", 30);

		// Links configs
		linksEnabled = linksConfig.getBoolean("Enabled");
		Set<String> keys = Objects.requireNonNull(linksConfig.getConfigurationSection("")).getKeys(false);
		for (String link : keys) {
			if (link.equalsIgnoreCase("Enabled")) {
				continue;
			}
			// Each link's raw Color value is written to the log before defaults are applied, so
			// the line shows null when the key is absent.
			RaindropQuests.getInstance().getLogger().info(linksConfig.getString(link + ".Color"));
			// Each link becomes a fresh four-key map, and any absent key takes the default written
			// here.
			HashMap<String, String> value = new HashMap<>();
			value.put("Name", linksConfig.getString(link + ".Name", "Google"));
			value.put("Description", linksConfig.getString(link + ".Description", "Default link! Check configs.."));
			value.put("URL", linksConfig.getString(link + ".URL", "www.google.com"));
			value.put("Color", linksConfig.getString(link + ".Color", "#FFFFFF"));
			links.put(link, value);
		}
	}

	/**
	 * Notify to the discord channels
	 *
	 * @param hook           the hook
	 * @param webhookEnabled the webhook enabled
	 * @param webhookUser    the webhook user
	 * @param webhookImage   the webhook image
	 * @param message        the message
	 * @param color          the color
	 */
	@Deprecated
	public void notifyDiscord(DiscordWebhook hook, boolean webhookEnabled, String webhookUser, String webhookImage, String message, Color color) {
		// Nothing is sent when the webhook is disabled or hook is null. Otherwise one embed
		// carrying the author, message and colour is added to the hook and sent.
		if (webhookEnabled) {
			if (hook == null) {
			} else {
				DiscordWebhook.EmbedObject embed = new DiscordWebhook.EmbedObject();
				embed.setAuthor(webhookUser, "", webhookImage);
				embed.setDescription(message);
				embed.setColor(color);
				hook.addEmbed(embed);
				try {
					// An IOException from sending is caught here, so a failed post never reaches
					// the caller.
					hook.execute();
				} catch (IOException e) {
					StringWriter errors = new StringWriter();
					e.printStackTrace(new PrintWriter(errors));
				}
			}
		}
	}

	/**
	 * Notify discord.
	 *
	 * @param hook           the hook
	 * @param webhookEnabled the webhook enabled
	 * @param webhookUser    the webhook user
	 * @param webhookImage   the webhook image
	 * @param message        the message
	 * @param color          the color
	 */
	public void notifyDiscord(DiscordWebhook hook, boolean webhookEnabled, String webhookUser, String webhookImage, String message, String color) {
		// A null hook returns before the colour is examined. A recognised name, compared ignoring
		// case (so Dark_Gray matches), picks the matching java.awt.Color and delegates; any other
		// name sends nothing.
		if (hook == null) {
		} else if (color.equalsIgnoreCase("white")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.white);
		} else if (color.equalsIgnoreCase("black")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.black);
		} else if (color.equalsIgnoreCase("blue")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.blue);
		} else if (color.equalsIgnoreCase("cyan")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.cyan);
		} else if (color.equalsIgnoreCase("dark_gray")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.darkGray);
		} else if (color.equalsIgnoreCase("gray")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.gray);
		} else if (color.equalsIgnoreCase("green")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.green);
		} else if (color.equalsIgnoreCase("light_gray")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.lightGray);
		} else if (color.equalsIgnoreCase("magenta")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.magenta);
		} else if (color.equalsIgnoreCase("orange")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.orange);
		} else if (color.equalsIgnoreCase("pink")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.pink);
		} else if (color.equalsIgnoreCase("red")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.red);
		} else if (color.equalsIgnoreCase("yellow")) {
			notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.yellow);
		}
	}

	/**
	 * Gets passive.
	 *
	 * @param name the name
	 * @return the passive
	 */
	public Passive getPassive(String name) {
		// Scans in key order, comparing each Passive's name() ignoring case. The first match is
		// returned, and null means no passive matched.
		for (Passive p : passives.values()) {
			if (p.name().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public void loadConfig(){
		// getConfig returns the plugin's cached main config, so after config.yml changes,
		// reloadConfig must run first, as it does in reloadConfigs.
		config = RaindropQuests.getInstance().getConfig();
	}

	public void loadQuestsConfig(){
		// Resolves the file in the plugin's data folder; a missing file is first copied from the
		// bundled resource without overwriting, then parsed.
		File questsFile = new File(RaindropQuests.getInstance().getDataFolder(), "quests.yml");
		if (!questsFile.exists()) {
			RaindropQuests.getInstance().saveResource("quests.yml", false);
		}
		questsConfig = YamlConfiguration.loadConfiguration(questsFile);
	}

	public void loadPassivesConfig(){
		// Same pattern as the quests file, but the File is kept in a field here.
		passivesFile = new File(RaindropQuests.getInstance().getDataFolder(), "passives.yml");
		if (!passivesFile.exists()) {
			RaindropQuests.getInstance().saveResource("passives.yml", false);
		}
		passivesConfig = YamlConfiguration.loadConfiguration(passivesFile);
	}

	public void loadWebConfig(){
		webFile = new File(RaindropQuests.getInstance().getDataFolder(), "web.yml");
		if (!webFile.exists()) {
			RaindropQuests.getInstance().saveResource("web.yml", false);
		}
		webConfig = YamlConfiguration.loadConfiguration(webFile);
	}

	public void loadMessagesConfig(){
		messagesFile = new File(RaindropQuests.getInstance().getDataFolder(), "messages.yml");
		if (!messagesFile.exists()) {
			RaindropQuests.getInstance().saveResource("messages.yml", false);
		}
		messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
	}

	public void loadItemsConfig(){
		itemsFile = new File(RaindropQuests.getInstance().getDataFolder(), "items.yml");
		if (!itemsFile.exists()) {
			RaindropQuests.getInstance().saveResource("items.yml", false);
		}
		itemsConfig = YamlConfiguration.loadConfiguration(itemsFile);
	}

	public void loadMelonsConfig(){
		// The bundled resource lives in a subfolder, so that folder is made first; mkdir returns
		// false when it already exists or cannot be made, and only the log line depends on that.
		melonsDir = new File(RaindropQuests.getInstance().getDataFolder() + File.separator + "AutoMelons");
		melonsFile = new File(RaindropQuests.getInstance().getDataFolder(), "AutoMelons" + File.separator + "config.yml");
		if (!melonsFile.exists()) {
			boolean created = melonsDir.mkdir();
			if (created) RaindropQuests.getInstance().getLogger().info("AutoMelons directory created...");
			RaindropQuests.getInstance().saveResource("AutoMelons" + File.separator + "config.yml", false);
		}
		melonsConfig = YamlConfiguration.loadConfiguration(melonsFile);
	}

	public void loadDiscordConfig(){
		discordFile = new File(RaindropQuests.getInstance().getDataFolder(), "discord.yml");
		if (!discordFile.exists()) {
			RaindropQuests.getInstance().saveResource("discord.yml", false);
		}
		discordConfig = YamlConfiguration.loadConfiguration(discordFile);
	}

	public void loadLinksConfig() {
		linksFile = new File(RaindropQuests.getInstance().getDataFolder(), "links.yml");
		if (!linksFile.exists()) {
			RaindropQuests.getInstance().saveResource("links.yml", false);
		}
		linksConfig = YamlConfiguration.loadConfiguration(linksFile);
	}

	public void reloadConfigs(){
		// Reloads the main config from disk before loadConfig, so the copy that getConfig hands
		// back is fresh.
		RaindropQuests.getInstance().reloadConfig();
		loadConfig();
		loadQuestsConfig();
		loadPassivesConfig();
		loadMessagesConfig();
		loadMelonsConfig();
		loadWebConfig();
		loadDiscordConfig();
		loadItemsConfig();
		loadLinksConfig();

		// Reload settings from the configs
		loadFiles();
		// ems is reached through the plugin's settings field and re-reads its own config before
		// loading its values.
		RaindropQuests.getInstance().settings.ems.loadConfig();
		RaindropQuests.getInstance().settings.ems.loadFiles();

		// Reload rank settings if they are loaded
		if (ranks != null) {
			ranks.reloadConfigs();
		}
	}
}

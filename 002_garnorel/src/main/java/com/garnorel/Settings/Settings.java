/*
 * Reads the plugin's YAML files and turns them into the in-memory state the rest of the plugin
 * reads through public fields. The constructor loads six configurations (main config, quests,
 * passives, messages, AutoMelons and Discord) and creates the GUI, message and handler helpers.
 * loadFiles then parses those configurations into quests, passives, menu items, NPC entries, MySQL
 * connection values, Discord hooks and message objects, so it needs the load*Config methods to
 * have run first. reloadConfigs re-reads every file and runs loadFiles again. notifyDiscord posts
 * an embed through a webhook, and getPassive finds a passive by its name.
 */
package com.garnorel.Settings;

import com.garnorel.AutoMelons.AutoMelonsConfig;
import com.garnorel.Block.Block;
import com.garnorel.Counters.KillCount;
import com.garnorel.Crafting.Dirt;
import com.garnorel.Crafting.Dyes;
import com.garnorel.Crafting.GoldenCraft;
import com.garnorel.Crafting.IngotPassive;
import com.garnorel.Crafting.NetherArmor;
import com.garnorel.Crafting.NetherTools;
import com.garnorel.Crafting.NetherWeapons;
import com.garnorel.Crafting.Stone;
import com.garnorel.Crafting.Transmog;
import com.garnorel.Crafting.WheatSeedsGrown;
import com.garnorel.EliteModSummons.EMSSettings;
import com.garnorel.GUI.MainGUI;
import com.garnorel.GUI.PassivesGUI;
import com.garnorel.GUI.QuestGUI;
import com.garnorel.Handlers.BlockHandler;
import com.garnorel.Handlers.QuestHandler;
import com.garnorel.Listeners.NPCInfo;
import com.garnorel.Listeners.NPCManager;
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
import com.garnorel.Passives.Passive;
import com.garnorel.Passives.PassiveItem;
import com.garnorel.Quests.Quest;
import com.garnorel.Quests.QuestItem;
import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Database;
import com.garnorel.Utilities.CheckDepends;
import com.garnorel.Utilities.Discord;
import com.garnorel.Utilities.DiscordWebhook;
import com.garnorel.Utilities.RankSettings;

import io.lumine.mythic.bukkit.MythicBukkit;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Central holder of parsed settings and shared lookup tables, exposed as public mutable fields
 * that other classes read directly.
 */
@SuppressWarnings("DeprecatedIsStillUsed")
public class Settings {
    /**
     * Reference to the main plugin class, so we can use its methods and variables.
     */
    private final RaindropQuests plugin;

    public Database db;
    public MySQL sql;
    public SQLGetter data;

    /**
     * These message objects are created in loadFiles, so they are null until its first call and
     * are replaced on every reload.
     */
    public PluginMessages pm;
    public CommandMessages cm;
    public KillMessages km;
    public MythicKillMessages mkm;
    public RanksMessages rm;
    public TitlesMessages tm;

    public SendMessage send;

    public AutoMelonsConfig autoMelonsConfig;

    public NPCManager npcManager;

    public IngotPassive ingots;
    public Transmog transmog;
    public NetherTools netherTools;
    public NetherWeapons netherWeapons;
    public NetherArmor netherArmor;
    public Dirt dirt;
    public WheatSeedsGrown wsg;
    public Dyes dyes;
    public GoldenCraft goldenCraft;
    public Stone stone;

    public QuestGUI questGUI;
    public PassivesGUI passivesGUI;
    public MainGUI mainGUI;

    public QuestHandler questHandler;
    public BlockHandler blockHandler;

    public RegisterCustomItems rci;

    public RankSettings ranks;

    public EMSSettings ems;

    /**
     * TreeMap keeps String keys in natural, case-sensitive order, so iterating these maps walks
     * keys alphabetically with uppercase before lowercase ("Zeta" comes before "alpha"), not in
     * file order.
     */
    public TreeMap<String, Passive> passives = new TreeMap<>();
    public TreeMap<String, QuestItem> questsMap = new TreeMap<>();
    public TreeMap<String, PassiveItem> passiveItems = new TreeMap<>();
    public TreeMap<String, MainMenuItem> mainGUIMap = new TreeMap<>();
    public TreeMap<String, NPCInfo> NPCs = new TreeMap<>();
    public TreeMap<String, MainItem> mainGUIItemMap = new TreeMap<>();
    /**
     * Null until loadFiles runs; each run assigns a fresh map rather than clearing the old one.
     */
    public TreeMap<String, PassivesMessage> passivesMessageMap;

    /**
     * MySQL connection values copied from the config as strings, port included; a key missing from
     * the config is stored with a null value.
     */
    public TreeMap<String, String> mysql = new TreeMap<>();

    public TreeMap<String, Discord> discords = new TreeMap<>();
    public TreeMap<String, ItemStack> customItemMap = new TreeMap<>();
    public TreeMap<UUID, Long> coolDownNotify = new TreeMap<>();
    public TreeMap<UUID, KillCount> playerKills = new TreeMap<>();

    /**
     * Quests in key order of quests.yml, each holding its position as an index; questsMap holds
     * the same quests keyed by their config key.
     */
    public ArrayList<Quest> quests = new ArrayList<>();
    public ArrayList<Block> blocks = new ArrayList<>();
    public ArrayList<ItemStack> customItems = new ArrayList<>();
    /**
     * The first two lists are created in the constructor and cleared and refilled by loadFiles;
     * allMobTypes is replaced with a new list on each load.
     */
    public ArrayList<String> vanillaMobsTypes;
    public ArrayList<String> mythicMobTypes;
    public ArrayList<String> allMobTypes;

    /**
     * Key sets of the quests and passives sections, reassigned on each load; numberOfQuests and
     * numberOfPassives hold their sizes.
     */
    public Set<String> passiveNames;
    public Set<String> questNames;

    public NPC questNPC;
    public NPC storeNPC;
    public RegisteredServiceProvider<Economy> rsp;
    public Economy economy;
    @Deprecated
    public Inventory inv;
    public Material info_symbol;
    public String dbType;
    public String customMoneyName;
    public String economyVaultSymbol;
    public String prefix;
    public int numberOfQuests;
    public int numberOfPassives;
    public int interval;
    public int passivesNotifyInterval;
    public boolean customMoney;
    public boolean economyVault;
    public boolean sync;
    public boolean blockEvent;
    public boolean citizens;
    public boolean vault;
    public boolean placeHolderAPI;
    public boolean ranksEnabled;
    public boolean luckPerms;
    public boolean mcMMO;
    public boolean jobs;
    public boolean towny;
    public boolean mythicMobs;
    public boolean spawner;

    public File passivesFile;
    public File messagesFile;
    public File melonsFile;
    public File discordFile;
    public File melonsDir;

    public FileConfiguration config;
    public FileConfiguration questsConfig;
    public FileConfiguration passivesConfig;
    public FileConfiguration messagesConfig;
    public FileConfiguration melonsConfig;
    public FileConfiguration discordConfig;

    /**
     * Loads the six configurations before building the helpers, but does not call loadFiles, so
     * pm, the parsed maps and the message objects stay unset until loadFiles is called separately.
     */
    public Settings(RaindropQuests plugin) {
        this.plugin = plugin;
        loadConfig();
        loadQuestsConfig();
        loadPassivesConfig();
        loadMessagesConfig();
        loadMelonsConfig();
        loadDiscordConfig();
        this.send = new SendMessage(plugin);
        this.questGUI = new QuestGUI(plugin);
        this.passivesGUI = new PassivesGUI(plugin);
        this.mainGUI = new MainGUI(plugin);
        this.ems = new EMSSettings(plugin);
        this.questHandler = new QuestHandler();
        vanillaMobsTypes = new ArrayList<>();
        mythicMobTypes = new ArrayList<>();
    }

    /**
     * Rebuilds the parsed state from the already loaded configurations. Each required section
     * fetched through Objects.requireNonNull throws a NullPointerException when absent, which
     * stops the method at that point and leaves later fields as they were from the previous load.
     */
    public void loadFiles() {
        pm = new PluginMessages();
        // The debug flags are set first because later steps of this same method check
        // pm.getDebug() before logging.
        pm.setDebug(messagesConfig.getBoolean("Plugin.Debug"));
        pm.setExtendedDebug(messagesConfig.getBoolean("Plugin.ExtendedDebug"));
        pm.setDisable(messagesConfig.getBoolean("Plugin.Disable"));
        passivesNotifyInterval = messagesConfig.getInt("Passive.CoolDownInterval");
        plugin.getLogger().info("Checking SoftDepends..");
        // Cleared because the lists live across reloads; without this each reload would append a
        // second copy of every mob name.
        vanillaMobsTypes.clear();
        mythicMobTypes.clear();
        // Called before the mythicMobs flag is tested a few lines below.
        new CheckDepends().checkDepends(plugin);
        // The LinkedHashSet keeps insertion order while dropping duplicates, so vanilla names come
        // first and a MythicMobs name equal to a vanilla one appears only once in allMobTypes.
        Set<String> temp = new LinkedHashSet<>();
        for (EntityType t : EntityType.values())
        {vanillaMobsTypes.add(t.name());
            temp.add(t.name());}
        // MythicBukkit is only touched when the mythicMobs flag is set; its mob names go both into
        // mythicMobTypes and into the combined set.
        if (mythicMobs) {mythicMobTypes.addAll(MythicBukkit.inst().getMobManager().getMobNames()); temp.addAll(MythicBukkit.inst().getMobManager().getMobNames());}
        allMobTypes = new ArrayList<>(temp);




        ranksEnabled = config.getBoolean("Ranks.Enabled");
        // The name is uppercased before lookup, so "paper" resolves to PAPER; a missing
        // Info_Symbol key throws here, while a name that is not a material leaves info_symbol
        // null.
        info_symbol = Material.getMaterial(Objects.requireNonNull(config.getString("Info_Symbol")).toUpperCase());
        dbType = config.getString("DBType");
        customMoney = config.getBoolean("Economy.Custom");
        customMoneyName = config.getString("Economy.Name");
        economyVault = config.getBoolean("Economy.Vault");
        economyVaultSymbol = config.getString("Economy.Symbol");
        prefix = config.getString("Prefix");
        sync = config.getBoolean("Sync");
        interval = config.getInt("Interval");
        blockEvent = config.getBoolean("BlockEvent");
        spawner = config.getBoolean("Kills.Spawner");

        // With no Economy provider held, the vault flag is cleared and a warning logged, so later
        // checks of the vault flag see false.
        if (plugin.settings.economy == null) {
            plugin.settings.vault = false;
            plugin.getLogger().warning("Vault found but no economy found! Ensure you have an economy plugin installed!");
        }
        // These notices are only logged when Plugin.Debug is on in messages.yml.
        if (plugin.settings.vault) {
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().info("Vault found. Hooking into economy...");
            }
        } else {
            if (plugin.settings.pm.getDebug()) {
                plugin.getLogger().warning("Vault not found. No economy present...");
            }
        }
        // The provider is only looked up when Economy.Vault is true; otherwise economy keeps
        // whatever value it held before this call.
        if (economyVault) {
            // getRegistration returns null when no Economy provider is registered; economy then
            // stays null.
            rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
            economy = rsp == null ? null : rsp.getProvider();
        }
        // Each child key of the GUI section becomes one menu entry stored under the same key in
        // both mainGUIMap and mainGUIItemMap; the Material value is required and uppercased.
        Set<String> guiItemNames = Objects.requireNonNull(config.getConfigurationSection("GUI")).getKeys(false);
        for (String s : guiItemNames) {
            MainMenuItem mainMenuItem = new MainMenuItem(s, config.getString("GUI." + s + ".Name"), Objects.requireNonNull(config.getString("GUI." + s + ".Material")).toUpperCase(), config.getString("GUI." + s + ".Lore"), config.getInt("GUI." + s + ".Index"));
            mainGUIMap.put(s, mainMenuItem);
            mainGUIItemMap.put(s, new MainItem(plugin, mainMenuItem));
        }
        // Every child of the Citizens section becomes an NPCInfo with its Enabled flag and Name.
        Set<String> npcNames = Objects.requireNonNull(config.getConfigurationSection("Citizens")).getKeys(false);
        for (String s : npcNames) {
            NPCInfo npcInfo = new NPCInfo(config.getBoolean("Citizens." + s + ".Enabled"), config.getString("Citizens." + s + ".Name"));
            NPCs.put(s, npcInfo);
        }

        mysql.put("hostname", config.getString("MySQL.hostname"));
        mysql.put("port", config.getString("MySQL.port"));
        mysql.put("database", config.getString("MySQL.database"));
        mysql.put("main_table", config.getString("MySQL.main_table"));
        mysql.put("quests_table", config.getString("MySQL.quests_table"));
        mysql.put("date_table", config.getString("MySQL.date_table"));
        mysql.put("blocks_table", config.getString("MySQL.blocks_table"));
        mysql.put("passives_table", config.getString("MySQL.passives_table"));
        mysql.put("counter_table", config.getString("MySQL.counter_table"));
        mysql.put("username", config.getString("MySQL.username"));
        mysql.put("password", config.getString("MySQL.password"));
        mysql.put("useSSL", config.getString("MySQL.useSSL"));
        mysql.put("allowPublicKeyRetrieval", config.getString("MySQL.allowPublicKeyRetrieval"));

        // Each top-level key of discord.yml is a webhook block whose fields are read from
        // "<key>.webhookURL" and siblings.
        Set<String> discordNames = Objects.requireNonNull(discordConfig.getConfigurationSection("")).getKeys(false);
        for (String s : discordNames) {
            // The top-level Enabled toggle, matched ignoring case, is a flag rather than a webhook
            // block, so it is skipped.
            if (!s.equalsIgnoreCase("Enabled")) {
                Discord discord = new Discord(new DiscordWebhook(discordConfig.getString(s + ".webhookURL")), discordConfig.getBoolean(s + ".Enabled"), discordConfig.getString(s + ".webhookImage"), discordConfig.getString(s + ".webhookUser"), discordConfig.getBoolean(s + ".webhookEmbedded"), discordConfig.getString(s + ".webhookColor"));
                discords.put(s, discord);
            }
        }

        // Every top-level key of quests.yml is one quest, so the quest count equals the number of
        // keys.
        questNames = Objects.requireNonNull(questsConfig.getConfigurationSection("")).getKeys(false);
        numberOfQuests = questNames.size();
        // k gives each quest its zero-based position in key order: keys A, B, C receive 0, 1 and
        // 2.
        int k = 0;
        // Both collections are emptied so a reload rebuilds them instead of appending to the
        // previous quests.
        quests.clear();
        questsMap.clear();
        for (String str : questNames) {
            // Per-quest message settings: the Completed text plus the four routing flags read from
            // the quest's Messages block.
            QuestMessage message = new QuestMessage();
            TreeMap<String, String> map = new TreeMap<>();
            map.put("Completed", questsConfig.getString(str + ".Messages.Completed"));
            message.setDiscord(questsConfig.getBoolean(str + ".Messages.Discord"));
            message.setLogger(questsConfig.getBoolean(str + ".Messages.Logger"));
            message.setBroadcast(questsConfig.getBoolean(str + ".Messages.Broadcast"));
            message.setPlayer(questsConfig.getBoolean(str + ".Messages.Player"));
            message.setMessages(map);

            // The same Messages flags and Completed text are passed both as separate arguments and
            // inside the QuestMessage built above; Requirements and Reward lists go through
            // plugin.misc.convertToMap before being stored.
            Quest quest = new Quest(
                    str,
                    k,
                    questsConfig.getString(str + ".Title"),
                    questsConfig.getString(str + ".Button"),
                    questsConfig.getStringList(str + ".Lore"),
                    plugin.misc.convertToMap(questsConfig.getStringList(str + ".Requirements")),
                    questsConfig.getInt(str + ".Economy.Vault"),
                    questsConfig.getInt(str + ".Economy.Currency"),
                    plugin.misc.convertToMap(questsConfig.getStringList(str + ".Reward")),
                    questsConfig.getBoolean(str + ".Messages.Broadcast"),
                    questsConfig.getBoolean(str + ".Messages.Discord"),
                    questsConfig.getBoolean(str + ".Messages.Player"),
                    questsConfig.getBoolean(str + ".Messages.Logger"),
                    questsConfig.getString(str + ".Messages.Completed"),
                    questsConfig.getInt(str + ".Cooldown"),
                    questsConfig.getInt(str + ".Limit"),
                    message
            );
            // Incremented after construction so the first quest is built with index 0.
            k++;
            quests.add(quest);
            questsMap.put(str, new QuestItem(plugin, quest));
        }

        passiveNames = Objects.requireNonNull(passivesConfig.getConfigurationSection("Passives")).getKeys(false);
        numberOfPassives = passiveNames.size();
        // Superheat costs in the order iron, gold, copper; this one array is handed to every
        // passive, not only Superheat.
        int[] i = {
                passivesConfig.getInt("Passives.Superheat.Iron_Cost"),
                passivesConfig.getInt("Passives.Superheat.Gold_Cost"),
                passivesConfig.getInt("Passives.Superheat.Copper_Cost")};
        // Material.valueOf throws IllegalArgumentException for a name that is not a material, and
        // a missing key throws in requireNonNull, either of which stops the load here.
        Material[] mats = {
                Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.CraftNetherTools.Material")).toUpperCase()),
                Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.CraftNetherWeapons.Material")).toUpperCase()),
                Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.CraftNetherArmor.Material")).toUpperCase())
        };
        // j is the zero-based position of each passive in key order, counted like k for quests.
        int j = 0;
        passives.clear();
        passiveItems.clear();
        for (String pass : passiveNames) {
            // Besides its own block, every passive receives the shared Superheat costs, the nether
            // materials, the Mixologist items and the Transmutation values, whichever passive it
            // is.
            Passive passive = new Passive(
                    pass,
                    passivesConfig.getString("Passives." + pass + ".Name"),
                    passivesConfig.getStringList("Passives." + pass + ".Description"),
                    Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives." + pass + ".Symbol")).toUpperCase()),
                    passivesConfig.getDouble("Passives." + pass + ".Percent"),
                    passivesConfig.getInt("Passives." + pass + ".Economy.Vault"),
                    passivesConfig.getInt("Passives." + pass + ".Economy.Currency"),
                    passivesConfig.getStringList("Passives." + pass + ".Items"),
                    passivesConfig.getDouble("Passives." + pass + ".Amount"),
                    i,
                    passivesConfig.getInt("Passives." + pass + ".Cost"),
                    mats,
                    j,
                    plugin.misc.convertToMap(passivesConfig.getStringList("Passives." + pass + ".Requirements.Quests")),
                    passivesConfig.getBoolean("Passives." + pass + ".Primary"),
                    passivesConfig.getBoolean("Passives." + pass + ".QuasiPrimary"),
                    Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.Mixologist.PrimaryItem")).toUpperCase()),
                    Material.valueOf(Objects.requireNonNull(passivesConfig.getString("Passives.Mixologist.QuasiPrimaryItem")).toUpperCase()),
                    passivesConfig.getInt("Passives.Transmutation.GoldenApple"),
                    passivesConfig.getInt("Passives.Transmutation.GoldenCarrot"),
                    passivesConfig.getInt("Passives.Transmutation.EnchantedGoldenApple"),
                    passivesConfig.getInt("Passives." + pass + ".Cooldown")
            );
            // Incremented after construction so the first passive gets index 0.
            j++;
            passives.put(pass, passive);
            passiveItems.put(pass, new PassiveItem(plugin, passive));
        }

        // Command messages share one set of routing flags and hold five message texts keyed by
        // command name.
        cm = new CommandMessages();
        cm.setDiscord(messagesConfig.getBoolean("Commands.Discord"));
        cm.setLogger(messagesConfig.getBoolean("Commands.Logger"));
        cm.setBroadcast(messagesConfig.getBoolean("Commands.Broadcast"));
        cm.setPlayer(messagesConfig.getBoolean("Commands.Player"));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("Info", messagesConfig.getString("Commands.Messages.Info"));
        map.put("QuestGUI", messagesConfig.getString("Commands.Messages.QuestGUI"));
        map.put("PassivesGUI", messagesConfig.getString("Commands.Messages.PassivesGUI"));
        map.put("QuestNPC", messagesConfig.getString("Commands.Messages.QuestNPC"));
        map.put("PassivesNPC", messagesConfig.getString("Commands.Messages.PassivesNPC"));
        cm.setMessages(map);

        // Keyed by the same passive keys as passives, but read from the Passives.<key> blocks of
        // messages.yml, each with Purchased and Used texts.
        passivesMessageMap = new TreeMap<>();
        for (String pass : passiveNames) {
            PassivesMessage message = new PassivesMessage();
            message.setDiscord(messagesConfig.getBoolean("Passives." + pass + ".Discord"));
            message.setLogger(messagesConfig.getBoolean("Passives." + pass + ".Logger"));
            message.setBroadcast(messagesConfig.getBoolean("Passives." + pass + ".Broadcast"));
            message.setPlayer(messagesConfig.getBoolean("Passives." + pass + ".Player"));
            TreeMap<String, String> map2 = new TreeMap<>();
            map2.put("Purchased", messagesConfig.getString("Passives." + pass + ".Messages.Purchased"));
            map2.put("Used", messagesConfig.getString("Passives." + pass + ".Messages.Used"));
            message.setMessages(map2);
            passivesMessageMap.put(pass, message);
        }

        // Rank messages carry only the Purchased text.
        rm = new RanksMessages();
        rm.setDiscord(messagesConfig.getBoolean("Ranks.Discord"));
        rm.setLogger(messagesConfig.getBoolean("Ranks.Logger"));
        rm.setBroadcast(messagesConfig.getBoolean("Ranks.Broadcast"));
        rm.setPlayer(messagesConfig.getBoolean("Ranks.Player"));
        TreeMap<String, String> ranksMap = new TreeMap<>();
        ranksMap.put("Purchased", messagesConfig.getString("Ranks.Messages.Purchased"));
        rm.setMessages(ranksMap);

        // Title messages carry separate texts for setting a prefix and a suffix.
        tm = new TitlesMessages();
        tm.setDiscord(messagesConfig.getBoolean("Titles.Discord"));
        tm.setLogger(messagesConfig.getBoolean("Titles.Logger"));
        tm.setBroadcast(messagesConfig.getBoolean("Titles.Broadcast"));
        tm.setPlayer(messagesConfig.getBoolean("Titles.Player"));
        TreeMap<String, String> titlesMap = new TreeMap<>();
        titlesMap.put("PrefixSet", messagesConfig.getString("Titles.Messages.PrefixSet"));
        titlesMap.put("SuffixSet", messagesConfig.getString("Titles.Messages.SuffixSet"));
        tm.setMessages(titlesMap);

        // Vanilla and MythicMobs kill messages each get routing flags and a list of mob names; the
        // MythicMobs object gets no Player flag here.
        km = new KillMessages();
        mkm = new MythicKillMessages();
        km.setDiscord(messagesConfig.getBoolean("Kills.Minecraft.Discord"));
        km.setLogger(messagesConfig.getBoolean("Kills.Minecraft.Logger"));
        km.setBroadcast(messagesConfig.getBoolean("Kills.Minecraft.Broadcast"));
        km.setPlayer(messagesConfig.getBoolean("Kills.Minecraft.Player"));
        km.setMobs(messagesConfig.getStringList("Kills.Minecraft.Mobs"));

        mkm.setDiscord(messagesConfig.getBoolean("Kills.MythicMobs.Discord"));
        mkm.setLogger(messagesConfig.getBoolean("Kills.MythicMobs.Logger"));
        mkm.setBroadcast(messagesConfig.getBoolean("Kills.MythicMobs.Broadcast"));
        mkm.setMobs(messagesConfig.getStringList("Kills.MythicMobs.Mobs"));

        // Arguments are positional, so their order has to match the AutoMelonsConfig constructor;
        // all values come from AutoMelons/config.yml.
        autoMelonsConfig = new AutoMelonsConfig(
                melonsConfig.getInt("slicesReturned"),
                melonsConfig.getString("wandMaterial"),
                melonsConfig.getBoolean("Enabled"),
                melonsConfig.getBoolean("allowCraftMelons"),
                melonsConfig.getBoolean("useEmpty"),
                melonsConfig.getBoolean("allowFullInventory"),
                melonsConfig.getBoolean("Notifications.Discord"),
                melonsConfig.getBoolean("Notifications.Logger"),
                melonsConfig.getBoolean("Notifications.Broadcast"),
                melonsConfig.getBoolean("Notifications.Player")
                );
        // Rank settings are created only when both flags are true; otherwise ranks keeps whatever
        // it held before, null on the first load.
        if (plugin.settings.luckPerms && plugin.settings.ranksEnabled) {
            ranks = new RankSettings(plugin);
        }
    }

    /**
     * Sends the message as a single embed authored by webhookUser with webhookImage as its icon.
     * Nothing is sent when the webhook is disabled or the hook is null.
     */
    public void notifyDiscord(DiscordWebhook hook, boolean webhookEnabled, String webhookUser, String webhookImage, String message, Color color) {
        if (webhookEnabled && hook != null) {
            DiscordWebhook.EmbedObject embed = new DiscordWebhook.EmbedObject();
            embed.setAuthor(webhookUser, "", webhookImage);
            embed.setDescription(message);
            embed.setColor(color);
            hook.addEmbed(embed);
            // An IOException from execute is caught here and not rethrown, so a failed post does
            // not reach the caller.
            try {
                hook.execute();
            } catch (IOException e) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
            }
        }
    }

    /**
     * Translates a colour name, ignoring case, into a java.awt.Color and delegates to the Color
     * overload; for example "Dark_Gray" selects Color.darkGray. A name outside the thirteen listed
     * sends nothing.
     */
    public void notifyDiscord(DiscordWebhook hook, boolean webhookEnabled, String webhookUser, String webhookImage, String message, String color) {
        if (hook != null) {
            if (color.equalsIgnoreCase("white")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.white);}
            if (color.equalsIgnoreCase("black")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.black);}
            if (color.equalsIgnoreCase("blue")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.blue);}
            if (color.equalsIgnoreCase("cyan")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.cyan);}
            if (color.equalsIgnoreCase("dark_gray")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.darkGray);}
            if (color.equalsIgnoreCase("gray")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.gray);}
            if (color.equalsIgnoreCase("green")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.green);}
            if (color.equalsIgnoreCase("light_gray")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.lightGray);}
            if (color.equalsIgnoreCase("magenta")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.magenta);}
            if (color.equalsIgnoreCase("orange")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.orange);}
            if (color.equalsIgnoreCase("pink")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.pink);}
            if (color.equalsIgnoreCase("red")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.red);}
            if (color.equalsIgnoreCase("yellow")) {notifyDiscord(hook, webhookEnabled, webhookUser, webhookImage, message, Color.yellow);}
        }
    }

    /**
     * Linear search comparing the value returned by each passive's name() to the argument,
     * ignoring case, so "superheat" matches "Superheat". The first match in key order is returned,
     * and null when none matches.
     */
    public Passive getPassive(String name) {
        for (Passive p : passives.values()) {
            if (p.name().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Takes the plugin's cached main config; reloadConfigs calls plugin.reloadConfig first so this
     * picks up changes from disk.
     */
    public void loadConfig() {
        config = plugin.getConfig();
    }

    /**
     * On first run the bundled default is copied into the data folder without overwriting an
     * existing file; the file is then parsed from disk, so edits made there are what gets loaded.
     */
    public void loadQuestsConfig() {
        File questsFile = new File(plugin.getDataFolder(), "quests.yml");
        if (!questsFile.exists()) {
            plugin.saveResource("quests.yml", false);
        }
        questsConfig = YamlConfiguration.loadConfiguration(questsFile);
    }

    /**
     * Same copy-if-missing then parse pattern as quests.yml, keeping the File in a field.
     */
    public void loadPassivesConfig() {
        passivesFile = new File(plugin.getDataFolder(), "passives.yml");
        if (!passivesFile.exists()) {
            plugin.saveResource("passives.yml", false);
        }
        passivesConfig = YamlConfiguration.loadConfiguration(passivesFile);
    }

    /**
     * Same copy-if-missing then parse pattern, for messages.yml.
     */
    public void loadMessagesConfig() {
        messagesFile = new File(plugin.getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }
    public void loadMelonsConfig() {
        // The AutoMelons subfolder is created only when the config file is missing; mkdir returns
        // false when the folder already exists, so the log line appears only when it was actually
        // made.
        melonsDir = new File(plugin.getDataFolder() + File.separator + "AutoMelons");
        melonsFile = new File(plugin.getDataFolder(), "AutoMelons" + File.separator + "config.yml");
        if (!melonsFile.exists()) {
            boolean created = melonsDir.mkdir();
            if (created) {plugin.getLogger().info("AutoMelons directory created...");}
            plugin.saveResource("AutoMelons" + File.separator + "config.yml", false);
        }
        melonsConfig = YamlConfiguration.loadConfiguration(melonsFile);
    }

    /**
     * Same copy-if-missing then parse pattern, for discord.yml.
     */
    public void loadDiscordConfig() {
        discordFile = new File(plugin.getDataFolder(), "discord.yml");
        if (!discordFile.exists()) {
            plugin.saveResource("discord.yml", false);
        }
        discordConfig = YamlConfiguration.loadConfiguration(discordFile);
    }

    /**
     * Refreshes the main config from disk, reloads all six files and rebuilds every parsed
     * structure through loadFiles.
     */
    public void reloadConfigs() {
        plugin.reloadConfig();
        loadConfig();
        loadQuestsConfig();
        loadPassivesConfig();
        loadMessagesConfig();
        loadMelonsConfig();
        loadDiscordConfig();
        loadFiles();
        // The EMS settings are reloaded after loadFiles has rebuilt the main state.
        plugin.settings.ems.loadConfig();
        plugin.settings.ems.loadFiles();
        // ranks is only set when loadFiles found both LuckPerms and ranks enabled, so it may be
        // null here.
        if (ranks != null) {
            ranks.reloadConfigs();
        }
    }
}

/*
 * Loads the plugin's YAML files (main config, quests, passives, messages, AutoMelons and Discord)
 * and turns them into in-memory objects that the rest of the plugin reads through public fields.
 * The constructor only reads each file into a FileConfiguration, copying the bundled default first
 * when the file is missing, and builds the GUI, message-sender and handler objects. loadFiles must
 * then run to parse those configurations into quests, passives, GUI items, NPC info, MySQL
 * parameters, Discord webhooks, message settings and mob type lists. reloadConfigs re-reads every
 * file and runs loadFiles again, then reloads the summons settings and, when present, the ranks
 * settings. notifyDiscord posts an embed through a webhook, picking the embed color by name.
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
import com.garnorel.GUI.MainGUI;
import com.garnorel.GUI.PassivesGUI;
import com.garnorel.GUI.QuestGUI;
import com.garnorel.Handlers.BlockHandler;
import com.garnorel.Handlers.QuestHandler;
import com.garnorel.Listeners.NPCInfo;
import com.garnorel.Listeners.NPCManager;
import com.garnorel.Main.Main;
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
import com.garnorel.Utils.CheckDepends;
import com.garnorel.Utils.Discord;
import com.garnorel.Utils.DiscordWebhook;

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
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

/*
 * This Class is used to manage the settings of the plugin.
 */
public class Settings {
    public NPC questNPC;
    public NPC storeNPC;
    public Inventory inv;
    public Database db;
    public MySQL sql;
    public SQLGetter data;
    /**
     * Rebuilt by loadFiles in the order quests.yml lists its top-level keys; each Quest's index
     * (k) equals its position in this list.
     */
    public ArrayList<Quest> quests = new ArrayList<>();
    /**
     * Keyed by the passive's section key under Passives; getPassive searches the values by
     * getName() instead of by this key.
     */
    public TreeMap<String, Passive> passives = new TreeMap<>();
    public TreeMap<String, QuestItem> questsMap = new TreeMap<>();
    public TreeMap<String, PassiveItem> passiveItems = new TreeMap<>();
    /**
     * This map and mainGUIItemMap are keyed by the child keys of the GUI section; loadFiles puts
     * into them without clearing, so a reload replaces entries with the same key.
     */
    public TreeMap<String, Main> mainGUIMap = new TreeMap<>();
    public TreeMap<String, NPCInfo> NPCs = new TreeMap<>();
    public TreeMap<String, MainItem> mainGUIItemMap = new TreeMap<>();
    /**
     * Equals the number of top-level keys in quests.yml as of the last loadFiles call.
     */
    public int numberOfQuests;
    public Set<String> passiveNames;
    public int numberOfPassives;
    public Material info_symbol;
    /**
     * Connection parameters read as strings from the MySQL section; a key missing from config.yml
     * stores a null value.
     */
    public TreeMap<String, String> mysql = new TreeMap<>();
    public String dbType;
    public PluginMessages pm;
    public CommandMessages cm;
    public KillMessages km;
    public MythicKillMessages mkm;
    public TreeMap<String, PassivesMessage> passivesMessageMap;
    public RaindropQuests plugin;
    public SendMessage send;
    public Set<String> questNames;
    public RegisteredServiceProvider<Economy> rsp;
    public Economy economy;
    public boolean customMoney;
    public String customMoneyName;
    public boolean economyVault;
    public String economyVaultSymbol;
    public AutoMelonsConfig autoMelonsConfig;
    public String prefix;
    public ArrayList<Block> blocks = new ArrayList<>();
    public boolean sync;
    public int interval;
    public boolean blockEvent;
    /**
     * Read from messages.yml (Passive.CoolDownInterval), not from passives.yml.
     */
    public int passivesNotifyInterval;
    public NPCManager npcManager;
    public IngotPassive ingots;
    public Transmog transmog;
    public NetherTools netherTools;
    public NetherWeapons netherWeapons;
    public NetherArmor netherArmor;
    public boolean citizens;
    public boolean vault;
    public Dirt dirt;
    public WheatSeedsGrown wsg;
    public Dyes dyes;
    public GoldenCraft goldenCraft;
    public Stone stone;
    public TreeMap<String, Discord> discords = new TreeMap<>();
    public ArrayList<ItemStack> customItems = new ArrayList<>();
    public TreeMap<String, ItemStack> customItemMap = new TreeMap<>();
    public RegisterCustomItems rci;
    public boolean placeHolderAPI;
    public BlockHandler blockHandler;
    public com.garnorel.RainingRanks.Utilities.Settings rainingRanks;
    public com.garnorel.EliteModSummons.Settings ems;
    public QuestGUI questGUI;
    public boolean ranksEnabled;
    public PassivesGUI passivesGUI;
    public MainGUI mainGUI;
    public QuestHandler questHandler;
    public TreeMap<UUID, Long> coolDownNotify = new TreeMap<>();
    public TreeMap<UUID, KillCount> playerKills = new TreeMap<>();
    public FileConfiguration config;
    public FileConfiguration questsConfig;
    public File passivesFile;
    public FileConfiguration passivesConfig;
    public File messagesFile;
    public FileConfiguration messagesConfig;
    public File melonsDir;
    public File melonsFile;
    public FileConfiguration melonsConfig;
    public File discordFile;
    public FileConfiguration discordConfig;
    public RanksMessages rm;
    public TitlesMessages tm;
    public boolean luckPerms;
    public boolean mcMMO;
    public boolean jobs;
    public boolean towny;
    public boolean mythicMobs;
    /**
     * These three lists are filled by loadFiles; allMobTypes is the union of the other two with
     * duplicates dropped, vanilla names first.
     */
    public ArrayList<String> vanillaMobsTypes;
    public ArrayList<String> mythicMobTypes;
    public ArrayList<String> allMobTypes;
    public boolean spawner;
    /**
     * Only the six configuration files are read here; quests, passives, messages and GUI maps stay
     * empty until loadFiles runs. The two mob lists are created here because loadFiles clears them
     * rather than replacing them.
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
        this.ems = new com.garnorel.EliteModSummons.Settings(plugin);
        this.questHandler = new QuestHandler();
        vanillaMobsTypes = new ArrayList<>();
        mythicMobTypes = new ArrayList<>();



    }

    /**
     * Parses the FileConfiguration objects loaded by the load*Config methods, so those must have
     * run first, as the constructor and reloadConfigs arrange. Quests and passives are cleared and
     * rebuilt on each call; GUI, NPC, MySQL and Discord entries are put again over existing keys.
     */
    public void loadFiles() {
        this.pm = new PluginMessages();
        // The debug flags are set first because the Vault log messages further down consult
        // pm.getDebug().
        this.pm.setDebug(this.messagesConfig.getBoolean("Plugin.Debug"));
        this.pm.setExtendedDebug(this.messagesConfig.getBoolean("Plugin.ExtendedDebug"));
        this.pm.setDisable(this.messagesConfig.getBoolean("Plugin.Disable"));
        passivesNotifyInterval = this.messagesConfig.getInt("Passive.CoolDownInterval");

        plugin.getLogger().info("Checking SoftDepends..");
        // Runs before the mythicMobs, vault and luckPerms flags are read below; loadFiles itself
        // never sets those flags.
        new CheckDepends().checkDepends(plugin);

        // Create a set to avoid duplicates
        Set<String> temp = new LinkedHashSet<>();

        // Load vanilla mob types
        vanillaMobsTypes.clear();
        mythicMobTypes.clear();
        // Every Bukkit EntityType constant is added, which includes non-living types such as
        // projectiles and items, not only mobs.
        for (EntityType t : EntityType.values()) {
            vanillaMobsTypes.add(t.name());
            temp.add(t.name());
        }

        // Load MythicMobs mob types if MythicMobs is present
        if (mythicMobs) {
            // The names go into both the MythicMobs list and the shared set; a MythicMobs name
            // equal to a vanilla name appears only once in allMobTypes.
            mythicMobTypes.addAll(MythicBukkit.inst().getMobManager().getMobNames());
            temp.addAll(MythicBukkit.inst().getMobManager().getMobNames());
        }

        // Convert the set back to a list
        allMobTypes = new ArrayList<>(temp);

        this.ranksEnabled = this.config.getBoolean("Ranks.Enabled");
        // The configured name is upper-cased before lookup, so "paper" finds PAPER; a missing
        // Info_Symbol key throws NullPointerException, while an unknown name leaves info_symbol
        // null.
        this.info_symbol = Material.getMaterial(Objects.requireNonNull(this.config.getString("Info_Symbol")).toUpperCase());
        this.dbType = this.config.getString("DBType");
        this.customMoney = this.config.getBoolean("Economy.Custom");
        this.customMoneyName = this.config.getString("Economy.Name");
        this.economyVault = this.config.getBoolean("Economy.Vault");
        this.economyVaultSymbol = this.config.getString("Economy.Symbol");
        this.prefix = this.config.getString("Prefix");
        this.sync = this.config.getBoolean("Sync");
        this.interval = this.config.getInt("Interval");
        this.blockEvent = this.config.getBoolean("BlockEvent");
        this.spawner = this.config.getBoolean("Kills.Spawner");

        // getRegistration returns null when no Economy provider is registered; economy then
        // stays null, and the check below turns vault off.
        if (economyVault) {
            rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
            economy = rsp == null ? null : rsp.getProvider();
        }

        // When Economy.Vault is false, economy keeps its earlier value, which is null on the first
        // call, so vault is switched off as well.
        if (plugin.settings.economy == null) {
            this.plugin.settings.vault = false;
            this.plugin.getLogger().warning("Vault found but no economy found! Ensure you have an economy plugin installed!");
        }

        // Both messages are logged only when Plugin.Debug is true in messages.yml.
        if (this.plugin.settings.vault && this.plugin.settings.pm.getDebug()) {
            this.plugin.getLogger().info("Vault found. Hooking into economy...");
        } else if (!this.plugin.settings.vault && this.plugin.settings.pm.getDebug()) {
            this.plugin.getLogger().warning("Vault not found. No economy present...");
        }

        // Each direct child of the GUI section becomes a Main built from its Name, Material
        // (upper-cased), Lore and Index, plus a MainItem wrapping it; a missing GUI section throws
        // NullPointerException here.
        Set<String> guiItemNames = this.config.getConfigurationSection("GUI").getKeys(false);

        for (String s : guiItemNames) {
            Main main = new Main(s, this.config.getString("GUI." + s + ".Name"), this.config.getString("GUI." + s + ".Material").toUpperCase(), this.config.getString("GUI." + s + ".Lore"), this.config.getInt("GUI." + s + ".Index"));
            this.mainGUIMap.put(s, main);
            this.mainGUIItemMap.put(s, new MainItem(plugin, main));
        }

        // Each child of Citizens yields an NPCInfo holding its Enabled flag and Name, stored under
        // the child key.
        Set<String> npcNames = this.config.getConfigurationSection("Citizens").getKeys(false);

        for (String s : npcNames) {
            NPCInfo npcInfo = new NPCInfo(this.config.getBoolean("Citizens." + s + ".Enabled"), this.config.getString("Citizens." + s + ".Name"));
            this.NPCs.put(s, npcInfo);
        }

        // All thirteen values are read with getString, so numeric or boolean entries such as port
        // or useSSL are kept as text.
        this.mysql.put("hostname", this.config.getString("MySQL.hostname"));
        this.mysql.put("port", this.config.getString("MySQL.port"));
        this.mysql.put("database", this.config.getString("MySQL.database"));
        this.mysql.put("main_table", this.config.getString("MySQL.main_table"));
        this.mysql.put("quests_table", this.config.getString("MySQL.quests_table"));
        this.mysql.put("date_table", this.config.getString("MySQL.date_table"));
        this.mysql.put("blocks_table", this.config.getString("MySQL.blocks_table"));
        this.mysql.put("passives_table", this.config.getString("MySQL.passives_table"));
        this.mysql.put("counter_table", this.config.getString("MySQL.counter_table"));
        this.mysql.put("username", this.config.getString("MySQL.username"));
        this.mysql.put("password", this.config.getString("MySQL.password"));
        this.mysql.put("useSSL", this.config.getString("MySQL.useSSL"));
        this.mysql.put("allowPublicKeyRetrieval", this.config.getString("MySQL.allowPublicKeyRetrieval"));


        // Loading Discord Configuration
        Set<String> discordNames = this.discordConfig.getConfigurationSection("").getKeys(false);
        for (String s : discordNames) {
            if (s.equalsIgnoreCase("Enabled")) continue;
            Discord discord = new Discord(new DiscordWebhook(this.discordConfig.getString(s + ".webhookURL")), this.discordConfig.getBoolean(s + ".Enabled"), this.discordConfig.getString(s + ".webhookImage"), this.discordConfig.getString(s + ".webhookUser"), this.discordConfig.getBoolean(s + ".webhookEmbedded"), this.discordConfig.getString(s + ".webhookColor"));
            this.discords.put(s, discord);
        }


        // Loading Quests Configuration
        this.questNames = this.questsConfig.getConfigurationSection("").getKeys(false);
        this.numberOfQuests = this.questNames.size();
        // Running index handed to each Quest; for example the third key in quests.yml gets index
        // 2.
        int k = 0;
        this.quests.clear();
        this.questsMap.clear();

        for (String str : this.questNames) {
            QuestMessage message = new QuestMessage();
            TreeMap<String, String> map = new TreeMap<>();
            map.put("Completed", this.questsConfig.getString(str + ".Messages.Completed"));
            message.setDiscord(this.questsConfig.getBoolean(str + ".Messages.Discord"));
            message.setLogger(this.questsConfig.getBoolean(str + ".Messages.Logger"));
            message.setBroadcast(this.questsConfig.getBoolean(str + ".Messages.Broadcast"));
            message.setPlayer(this.questsConfig.getBoolean(str + ".Messages.Player"));
            message.setMessages(map);

            // Requirements and Reward lists are turned into maps by misc.convertToMap; the message
            // flags and Completed text are passed both as separate arguments and inside the
            // QuestMessage built above.
            Quest quest = new Quest(str, k, this.questsConfig.getString(str + ".Title"), this.questsConfig.getString(str + ".Button"), this.questsConfig.getStringList(str + ".Lore"), this.plugin.misc.convertToMap(this.questsConfig.getStringList(str + ".Requirements")), this.questsConfig.getInt(str + ".Economy.Vault"), this.questsConfig.getInt(str + ".Economy.Currency"), this.plugin.misc.convertToMap(this.questsConfig.getStringList(str + ".Reward")), this.questsConfig.getBoolean(str + ".Messages.Broadcast"), this.questsConfig.getBoolean(str + ".Messages.Discord"), this.questsConfig.getBoolean(str + ".Messages.Player"), this.questsConfig.getBoolean(str + ".Messages.Logger"), this.questsConfig.getString(str + ".Messages.Completed"), this.questsConfig.getInt(str + ".Cooldown"),this.questsConfig.getInt(str + ".Limit"),  message);
            k++;
            this.quests.add(quest);
            this.questsMap.put(str, new QuestItem(plugin, quest));
        }

        this.passiveNames = this.passivesConfig.getConfigurationSection("Passives").getKeys(false);
        this.numberOfPassives = this.passiveNames.size();
        // Superheat costs are read once and the same array, ordered iron, gold, copper, is handed
        // to every passive.
        int[] i = {this.passivesConfig.getInt("Passives.Superheat.Iron_Cost"), this.passivesConfig.getInt("Passives.Superheat.Gold_Cost"), this.passivesConfig.getInt("Passives.Superheat.Copper_Cost")};

        // Ordered tools, weapons, armor and shared by every passive; Material.valueOf throws
        // IllegalArgumentException for an unknown name, so a bad entry stops loadFiles here.
        Material[] mats = {Material.valueOf(this.passivesConfig.getString("Passives.CraftNetherTools.Material").toUpperCase()), Material.valueOf(this.passivesConfig.getString("Passives.CraftNetherWeapons.Material").toUpperCase()), Material.valueOf(this.passivesConfig.getString("Passives.CraftNetherArmor.Material").toUpperCase())};
        // Running index given to each Passive, matching its position in passivesConfig key order.
        int j = 0;
        this.passives.clear();
        this.passiveItems.clear();
        for (String pass : this.passiveNames) {
            // Besides its own section values, every passive receives the same Mixologist items and
            // Transmutation amounts, so these keys must exist even if only one passive uses them;
            // a missing Symbol or Mixologist material makes toUpperCase throw
            // NullPointerException.
            Passive passive = new Passive(pass, this.passivesConfig.getString("Passives." + pass + ".Name"), this.passivesConfig.getStringList("Passives." + pass + ".Description"), Material.valueOf(this.passivesConfig.getString("Passives." + pass + ".Symbol").toUpperCase()), this.passivesConfig.getDouble("Passives." + pass + ".Percent"), this.passivesConfig.getInt("Passives." + pass + ".Economy.Vault"), this.passivesConfig.getInt("Passives." + pass + ".Economy.Currency"), this.passivesConfig.getStringList("Passives." + pass + ".Items"), this.passivesConfig.getDouble("Passives." + pass + ".Amount"), i, this.passivesConfig.getInt("Passives." + pass + ".Cost"), mats, j, this.plugin.misc.convertToMap(this.passivesConfig.getStringList("Passives." + pass + ".Requirements.Quests")), this.passivesConfig.getBoolean("Passives." + pass + ".Primary"), this.passivesConfig.getBoolean("Passives." + pass + ".QuasiPrimary"), Material.valueOf(this.passivesConfig.getString("Passives.Mixologist.PrimaryItem").toUpperCase()), Material.valueOf(this.passivesConfig.getString("Passives.Mixologist.QuasiPrimaryItem").toUpperCase()), this.passivesConfig.getInt("Passives.Transmutation.GoldenApple"), this.passivesConfig.getInt("Passives.Transmutation.GoldenCarrot"), this.passivesConfig.getInt("Passives.Transmutation.EnchantedGoldenApple"), this.passivesConfig.getInt("Passives." + pass + ".Cooldown"));
            j++;
            this.passives.put(pass, passive);
            this.passiveItems.put(pass, new PassiveItem(plugin, passive));
        }
        // Command message settings: four delivery flags plus the texts for five command replies,
        // keyed Info, QuestGUI, PassivesGUI, QuestNPC and PassivesNPC.
        this.cm = new CommandMessages();
        this.cm.setDiscord(this.messagesConfig.getBoolean("Commands.Discord"));
        this.cm.setLogger(this.messagesConfig.getBoolean("Commands.Logger"));
        this.cm.setBroadcast(this.messagesConfig.getBoolean("Commands.Broadcast"));
        this.cm.setPlayer(this.messagesConfig.getBoolean("Commands.Player"));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("Info", this.messagesConfig.getString("Commands.Messages.Info"));
        map.put("QuestGUI", this.messagesConfig.getString("Commands.Messages.QuestGUI"));
        map.put("PassivesGUI", this.messagesConfig.getString("Commands.Messages.PassivesGUI"));
        map.put("QuestNPC", this.messagesConfig.getString("Commands.Messages.QuestNPC"));
        map.put("PassivesNPC", this.messagesConfig.getString("Commands.Messages.PassivesNPC"));
        this.cm.setMessages(map);

        this.passivesMessageMap = new TreeMap<>();


        // Message settings are looked up under the same keys that passives.yml defines, so each
        // passive needs a matching Passives.<key> section in messages.yml or its flags read false
        // and its texts null.
        for (String pass : this.passiveNames) {
            PassivesMessage message = new PassivesMessage();
            message.setDiscord(this.messagesConfig.getBoolean("Passives." + pass + ".Discord"));
            message.setLogger(this.messagesConfig.getBoolean("Passives." + pass + ".Logger"));
            message.setBroadcast(this.messagesConfig.getBoolean("Passives." + pass + ".Broadcast"));
            message.setPlayer(this.messagesConfig.getBoolean("Passives." + pass + ".Player"));
            TreeMap<String, String> map2 = new TreeMap<>();
            map2.put("Purchased", this.messagesConfig.getString("Passives." + pass + ".Messages.Purchased"));
            map2.put("Used", this.messagesConfig.getString("Passives." + pass + ".Messages.Used"));
            message.setMessages(map2);
            this.passivesMessageMap.put(pass, message);
        }

        // Rank and title messages follow the same pattern: four delivery flags and a map of
        // message texts.
        this.rm = new RanksMessages();
        this.rm.setDiscord(this.messagesConfig.getBoolean("Ranks.Discord"));
        this.rm.setLogger(this.messagesConfig.getBoolean("Ranks.Logger"));
        this.rm.setBroadcast(this.messagesConfig.getBoolean("Ranks.Broadcast"));
        this.rm.setPlayer(this.messagesConfig.getBoolean("Ranks.Player"));
        TreeMap<String, String> ranksMap = new TreeMap<>();
        ranksMap.put("Purchased", this.messagesConfig.getString("Ranks.Messages.Purchased"));
        this.rm.setMessages(ranksMap);

        this.tm = new TitlesMessages();
        this.tm.setDiscord(this.messagesConfig.getBoolean("Titles.Discord"));
        this.tm.setLogger(this.messagesConfig.getBoolean("Titles.Logger"));
        this.tm.setBroadcast(this.messagesConfig.getBoolean("Titles.Broadcast"));
        this.tm.setPlayer(this.messagesConfig.getBoolean("Titles.Player"));
        TreeMap<String, String> titlesMap = new TreeMap<>();
        titlesMap.put("PrefixSet", this.messagesConfig.getString("Titles.Messages.PrefixSet"));
        titlesMap.put("SuffixSet", this.messagesConfig.getString("Titles.Messages.SuffixSet"));
        this.tm.setMessages(titlesMap);

        // Vanilla and MythicMobs kill messages share the four delivery flags and each carry their
        // own list of mob names.
        this.km = new KillMessages();
        this.mkm = new MythicKillMessages();
        this.km.setDiscord(this.messagesConfig.getBoolean("Kills.Minecraft.Discord"));
        this.km.setLogger(this.messagesConfig.getBoolean("Kills.Minecraft.Logger"));
        this.km.setBroadcast(this.messagesConfig.getBoolean("Kills.Minecraft.Broadcast"));
        this.km.setPlayer(this.messagesConfig.getBoolean("Kills.Minecraft.Player"));
        this.km.setMobs(this.messagesConfig.getStringList("Kills.Minecraft.Mobs"));
        this.mkm.setDiscord(this.messagesConfig.getBoolean("Kills.MythicMobs.Discord"));
        this.mkm.setLogger(this.messagesConfig.getBoolean("Kills.MythicMobs.Logger"));
        this.mkm.setBroadcast(this.messagesConfig.getBoolean("Kills.MythicMobs.Broadcast"));
        this.mkm.setPlayer(this.messagesConfig.getBoolean("Kills.MythicMobs.Player"));
        this.mkm.setMobs(this.messagesConfig.getStringList("Kills.MythicMobs.Mobs"));

        // AutoMelons settings come from AutoMelons/config.yml, including the slice count, wand
        // material name and the four notification flags.
        this.autoMelonsConfig = new AutoMelonsConfig(this.melonsConfig.getInt("slicesReturned"), this.melonsConfig.getString("wandMaterial"), this.melonsConfig.getBoolean("Enabled"), this.melonsConfig.getBoolean("allowCraftMelons"), this.melonsConfig.getBoolean("playerMessages"), this.melonsConfig.getBoolean("useEmpty"), this.melonsConfig.getBoolean("allowFullInventory"), this.melonsConfig.getBoolean("Notifications.Discord"), this.melonsConfig.getBoolean("Notifications.Logger"), this.melonsConfig.getBoolean("Notifications.Broadcast"), this.melonsConfig.getBoolean("Notifications.Player"));


        // rainingRanks is created only when both LuckPerms and Ranks.Enabled are true; otherwise
        // it stays null, which reloadConfigs checks before reloading it.
        if (plugin.settings.luckPerms && plugin.settings.ranksEnabled) {
            this.rainingRanks = new com.garnorel.RainingRanks.Utilities.Settings(plugin);
        }

    }

    // Notify Discord
    public void notifyDiscord(DiscordWebhook webhook, boolean enabled, String user, String image, String message, Color color) {
        if (enabled && webhook != null) {
            DiscordWebhook.EmbedObject embed = new DiscordWebhook.EmbedObject();
            embed.setAuthor(user, "", image);
            embed.setDescription(message);
            embed.setColor(color);
            webhook.addEmbed(embed);
            try {
                webhook.execute();
            } catch (IOException e) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
            }
        }
    }

    /**
     * Maps a color name, compared ignoring case, to one of thirteen java.awt.Color constants and
     * delegates to the Color overload; for example "Dark_Gray" gives Color.darkGray. A name
     * outside the list sends nothing, and the enabled check happens only in the overload.
     */
    public void notifyDiscord(DiscordWebhook webhook, boolean enabled, String user, String image, String message, String color) {
        if (webhook != null) {
            if (color.equalsIgnoreCase("white")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.white);
            }

            if (color.equalsIgnoreCase("black")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.black);
            }

            if (color.equalsIgnoreCase("blue")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.blue);
            }

            if (color.equalsIgnoreCase("cyan")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.cyan);
            }

            if (color.equalsIgnoreCase("dark_gray")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.darkGray);
            }

            if (color.equalsIgnoreCase("gray")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.gray);
            }

            if (color.equalsIgnoreCase("green")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.green);
            }

            if (color.equalsIgnoreCase("light_gray")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.lightGray);
            }

            if (color.equalsIgnoreCase("magenta")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.magenta);
            }

            if (color.equalsIgnoreCase("orange")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.orange);
            }

            if (color.equalsIgnoreCase("pink")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.pink);
            }

            if (color.equalsIgnoreCase("red")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.red);
            }

            if (color.equalsIgnoreCase("yellow")) {
                this.notifyDiscord(webhook, enabled, user, image, message, Color.yellow);
            }
        }
    }

    // Returns Passive
    public Passive getPassive(String name) {
        for (Passive p : this.passives.values()) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    // Config.yml
    public void loadConfig() {
        // Takes the plugin's cached config.yml; reloadConfigs calls plugin.reloadConfig first so
        // this picks up the re-read file.
        this.config = plugin.getConfig();
    }

    public void loadQuestsConfig() {
        // The bundled quests.yml is copied only when no file exists (replace is false), so edits
        // on disk are kept; the file is then parsed fresh each call.
        File questsFile = new File(plugin.getDataFolder(), "quests.yml");
        if (!questsFile.exists()) {
            plugin.saveResource("quests.yml", false);
        }
        this.questsConfig = YamlConfiguration.loadConfiguration(questsFile);
    }

    // Passives.yml
    public void loadPassivesConfig() {
        this.passivesFile = new File(plugin.getDataFolder(), "passives.yml");
        if (!this.passivesFile.exists()) {
            plugin.saveResource("passives.yml", false);
        }
        this.passivesConfig = YamlConfiguration.loadConfiguration(this.passivesFile);
    }

    // Messages
    public void loadMessagesConfig() {
        this.messagesFile = new File(plugin.getDataFolder(), "messages.yml");
        if (!this.messagesFile.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        this.messagesConfig = YamlConfiguration.loadConfiguration(this.messagesFile);
    }

    public void loadMelonsConfig() {
        // The AutoMelons folder is created before its config.yml is copied from the bundled
        // resource of the same relative path.
        this.melonsDir = new File(plugin.getDataFolder() + File.separator + "AutoMelons");
        this.melonsFile = new File(plugin.getDataFolder(), "AutoMelons" + File.separator + "config.yml");
        if (!this.melonsFile.exists()) {
            this.melonsDir.mkdir();
            plugin.saveResource("AutoMelons" + File.separator + "config.yml", false);
        }
        this.melonsConfig = YamlConfiguration.loadConfiguration(this.melonsFile);
    }

    public void loadDiscordConfig() {
        // Same pattern as the other files: copy the bundled discord.yml if absent, then parse it.
        this.discordFile = new File(plugin.getDataFolder(), "discord.yml");
        if (!this.discordFile.exists()) {
            plugin.saveResource("discord.yml", false);
        }
        this.discordConfig = YamlConfiguration.loadConfiguration(this.discordFile);
    }

    /**
     * Every file is re-read before loadFiles because loadFiles parses the FileConfiguration fields
     * these methods replace; the summons settings then reload their own config and files in that
     * order.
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
        plugin.settings.ems.loadConfig();
        plugin.settings.ems.loadFiles();
        // Ranks settings only exist when LuckPerms and ranks are enabled
        if (rainingRanks != null) {
            rainingRanks.reloadConfigs();
        }
    }
}

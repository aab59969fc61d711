/*
 * Reads the plugin's settings once, when the object is built, and keeps them in public fields that
 * the rest of the plugin reads and writes. The constructor takes plain options from the plugin
 * configuration. It then makes sure quests.yml, passives.yml, messages.yml and
 * AutoMelons/config.yml exist in the data folder, copying the bundled file when one is absent.
 * Each file is parsed into Quest, Passive, message and AutoMelonsConfig objects. Passives are
 * parsed before messages because the per-passive message loop walks passiveNames. The remaining
 * methods use this state: the notifyDiscord overloads map the configured colour name to an embed
 * colour and post through a given webhook, while the helpers translate colour codes, parse
 * material names and look up a passive.
 */
package com.garnorel.Settings;

import com.garnorel.AutoMelons.AutoMelonsConfig;
import com.garnorel.Block.Block;
import com.garnorel.Crafting.Dirt;
import com.garnorel.Crafting.Dyes;
import com.garnorel.Crafting.FurnaceCrafting;
import com.garnorel.Crafting.GoldenCraft;
import com.garnorel.Crafting.IngotPassive;
import com.garnorel.Crafting.NetherArmor;
import com.garnorel.Crafting.NetherTools;
import com.garnorel.Crafting.NetherWeapons;
import com.garnorel.Crafting.SolarDust;
import com.garnorel.Crafting.Stone;
import com.garnorel.Crafting.Transmog;
import com.garnorel.Crafting.WheatSeedsGrown;
import com.garnorel.GUI.FurnaceGUI;
import com.garnorel.Handlers.BlockHandler;
import com.garnorel.Listeners.InventoryClick;
import com.garnorel.Listeners.NPCManager;
import com.garnorel.Listeners.PlayerJoined;
import com.garnorel.Messages.CommandMessages;
import com.garnorel.Messages.PassivesMessage;
import com.garnorel.Messages.PluginMessages;
import com.garnorel.Messages.QuestMessage;
import com.garnorel.Messages.SendMessage;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Database;
import com.garnorel.SolarFurnace.FurnaceDatabase;
import com.garnorel.Thread.Furnace;
import com.garnorel.Utils.DiscordWebhook;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * One instance holds the loaded settings as public mutable fields with no getters, so a reader
 * sees whatever the constructor or a later assignment left there.
 */
public class LoadFiles {

    //fields
    public final long furnaceDelay = 20L;
    /**
     * The constructor never assigns questNPC, storeNPC, inv, furnaceInv, db, sql, data or several
     * later fields such as the crafting handlers, so they stay null after construction unless
     * assigned elsewhere.
     */
    public NPC questNPC;
    public NPC storeNPC;
    public Inventory inv;
    public Inventory furnaceInv;
    public Database db;
    public FurnaceGUI furnaceGUI;
    public MySQL sql;
    public SQLGetter data;
    /**
     * Filled by the constructor in the order questNames yields keys, so its size always equals
     * numberOfQuests after construction.
     */
    public ArrayList<Quest> quests = new ArrayList<>();
    /**
     * Keyed by the section key under Passives, not by display name. TreeMap iterates
     * alphabetically, which can differ from the index j each Passive receives. For example, with
     * file order Superheat then Mixologist, Superheat gets j=0 and Mixologist gets j=1, but the
     * map iterates Mixologist first.
     */
    public TreeMap<String, Passive> passives = new TreeMap<>();
    public int numberOfQuests;
    public Set<String> passiveNames;
    public int numberOfPassives;
    public Material info_symbol;
    /**
     * Holds the twelve MySQL.* settings as strings: hostname, port, database, five table names,
     * username, password, useSSL and allowPublicKeyRetrieval. Any key missing from the config is
     * stored with a null value.
     */
    public TreeMap<String, String> mysql = new TreeMap<>();
    public String dbType;
    public String webhookURL;
    public boolean webhookEnabled;
    public String webhookImage;
    public String webhookUser;
    public boolean webhookEmbedded;
    public String webhookColor;
    public PluginMessages pm;
    public CommandMessages cm;
    /**
     * Uses the same keys as passives, so a passive's config key finds its notification settings
     * here.
     */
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
    public String storeGUIName;
    public String questGUIName;
    public ArrayList<Block> blocks = new ArrayList<>();
    public boolean sync;
    public int interval;
    public boolean blockEvent;
    public int passivesNotifyInterval;
    public ArrayList<Block> solarFurnaces = new ArrayList<>();
    public ArrayList<Furnace> furnaceThreads = new ArrayList<>();
    public ArrayList<Integer> furnaceTaskIDs = new ArrayList<>();
    public String storeNPCName;
    public String questNPCName;
    public NPCManager npcManager;
    public PlayerJoined joined;
    public IngotPassive ingots;
    public Transmog transmog;
    public NetherTools netherTools;
    public NetherWeapons netherWeapons;
    public NetherArmor netherArmor;
    public DiscordWebhook hook;
    public boolean citizens;
    public boolean vault;
    public Dirt dirt;
    public WheatSeedsGrown wsg;
    public Dyes dyes;
    public GoldenCraft goldenCraft;
    public Stone stone;
    public ArrayList<ItemStack> customItems = new ArrayList<>();
    public TreeMap<String, ItemStack> customItemMap = new TreeMap<>();
    public RegisterCustomItems rci;
    public boolean placeHolderAPI;
    public FurnaceCrafting furnace;
    public BlockHandler blockHandler;
    public InventoryClick inventoryClick;
    public SolarDust solarDust;
    public FurnaceDatabase furnacesDB;

    //constructor

    public LoadFiles(RaindropQuests plugin) {
        //Sets this as main plugin
        this.plugin = plugin;
        // Used to send messages to the players
        send = new SendMessage(plugin);
        //set up a new GUI
        furnaceGUI = new FurnaceGUI(plugin);

        // Scalar settings come from the plugin's own configuration; the separate YAML files below
        // are loaded by path from the data folder.
        FileConfiguration config = plugin.getConfig();

        //Quickly fetch important values

        this.info_symbol = Material.getMaterial(Objects.requireNonNull(config.getString("Info_Symbol")).toUpperCase());
        this.dbType = config.getString("DBType");
        this.customMoney = config.getBoolean("Economy.Custom");
        this.customMoneyName = config.getString("Economy.Name");
        this.economyVault = config.getBoolean("Economy.Vault");
        this.economyVaultSymbol = config.getString("Economy.Symbol");
        this.prefix = config.getString("Prefix");
        this.storeGUIName = config.getString("StoreGUIName");
        this.questGUIName = config.getString("QuestGUIName");
        this.sync = config.getBoolean("Sync");
        this.interval = config.getInt("Interval");
        this.blockEvent = config.getBoolean("BlockEvent");

        //Set up Vault Economy
        if (economyVault) {
            // This lookup only runs when Economy.Vault is true; otherwise rsp and economy stay
            // null.
            rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
            // getRegistration returns null when no Economy provider is registered; economy then
            // stays null.
            this.economy = rsp == null ? null : rsp.getProvider();
        }

        this.storeNPCName = config.getString("StoreNPCName");
        this.questNPCName = config.getString("QuestNPCName");

        //load the database stuff
        mysql.put("hostname", config.getString("MySQL.hostname"));
        mysql.put("port", config.getString("MySQL.port"));
        mysql.put("database", config.getString("MySQL.database"));
        mysql.put("main_table", config.getString("MySQL.main_table"));
        mysql.put("quests_table", config.getString("MySQL.quests_table"));
        mysql.put("date_table", config.getString("MySQL.date_table"));
        mysql.put("blocks_table", config.getString("MySQL.blocks_table"));
        mysql.put("passives_table", config.getString("MySQL.passives_table"));
        mysql.put("username", config.getString("MySQL.username"));
        mysql.put("password", config.getString("MySQL.password"));
        mysql.put("useSSL", config.getString("MySQL.useSSL"));
        mysql.put("allowPublicKeyRetrieval", config.getString("MySQL.allowPublicKeyRetrieval"));

        //load up the discord webhook settings
        this.webhookURL = config.getString("Discord.webhookURL");
        // notifyDiscord sends nothing unless this flag is true, whatever hook is passed.
        this.webhookEnabled = config.getBoolean("Discord.enabled");
        this.webhookImage = config.getString("Discord.webhookImage");
        this.webhookUser = config.getString("Discord.webhookUser");
        this.webhookEmbedded = config.getBoolean("Discord.webhookEmbedded");
        // Only the thirteen names checked in the two-argument notifyDiscord produce a colour;
        // other values make that overload send nothing.
        this.webhookColor = config.getString("Discord.color");

        //LOAD QUESTS.yml

        //saves the quests.yml file from resource directory
        File f1 = new File(plugin.getDataFolder(), "quests.yml");
        // The exists check leaves an edited file alone, and saveResource is called with false so
        // it does not replace an existing copy either.
        if (!f1.exists()) {
            plugin.saveResource("quests.yml", false);
        }
        FileConfiguration questsConfig = YamlConfiguration.loadConfiguration(f1);
        // The empty path names the root section, and getKeys(false) returns only top-level keys,
        // so each top-level entry in quests.yml becomes one quest id.
        this.questNames = questsConfig.getConfigurationSection("").getKeys(false);
        this.numberOfQuests = this.questNames.size();

        // Each quest gets its own QuestMessage whose map holds only the Completed text. Missing
        // booleans read as false, so a quest without a Messages block is silent on every channel.
        for (String str : this.questNames) {
            QuestMessage message = new QuestMessage();
            TreeMap<String, String> map = new TreeMap<>();
            map.put("Completed", questsConfig.getString(str + ".Messages.Completed"));
            message.setDiscord(questsConfig.getBoolean(str + ".Messages.Discord"));
            message.setLogger(questsConfig.getBoolean(str + ".Messages.Logger"));
            message.setBroadcast(questsConfig.getBoolean(str + ".Messages.Broadcast"));
            message.setPlayer(questsConfig.getBoolean(str + ".Messages.Player"));
            message.setMessages(map);
            // Keys missing from the file come back as 0, false or an empty list because no
            // defaults are attached. For example, a quest without Cooldown or Limit is built with
            // 0 for both.
            quests.add(new Quest(str, questsConfig.getString(str + ".Title"),
                    questsConfig.getString(str + ".Button"),
                    questsConfig.getStringList(str + ".Lore"),
                    plugin.misc.convertToMap(questsConfig.getStringList(str + ".Requirements")),
                    questsConfig.getInt(str + ".Economy.Vault"),
                    questsConfig.getInt(str + ".Economy.Currency"),
                    plugin.misc.convertToMap(questsConfig.getStringList(str + ".Reward")),
                    questsConfig.getBoolean(str + ".Broadcast"),
                    questsConfig.getInt(str + ".Cooldown"),
                    questsConfig.getInt(str + ".Limit"),
                    message));
        }

        //LOAD PASSIVES.yml

        //saves the passives.yml file from resource directory
        File f2 = new File(plugin.getDataFolder(), "passives.yml");
        if (!f2.exists()) {
            plugin.saveResource("passives.yml", false);
        }

        FileConfiguration passivesConfig = YamlConfiguration.loadConfiguration(f2);
        // getConfigurationSection returns null when passives.yml has no Passives section, and the
        // getKeys call then throws, ending construction.
        this.passiveNames = passivesConfig.getConfigurationSection("Passives").getKeys(false);
        this.numberOfPassives = this.passiveNames.size();

        //Superheat costs and nether crafting materials, handed to every passive
        int[] i = new int[3];
        // These three costs and the three materials below are read once, and the same two array
        // objects are passed to every Passive.
        i[0] = passivesConfig.getInt("Passives.Superheat.Iron_Cost");
        i[1] = passivesConfig.getInt("Passives.Superheat.Gold_Cost");
        i[2] = passivesConfig.getInt("Passives.Superheat.Copper_Cost");
        Material[] mats = new Material[3];
        // Material.valueOf throws IllegalArgumentException on an unknown name, and a missing key
        // gives null before toUpperCase, so a bad entry here aborts loading.
        mats[0] = Material.valueOf(passivesConfig.getString("Passives.CraftNetherTools.Material").toUpperCase());
        mats[1] = Material.valueOf(passivesConfig.getString("Passives.CraftNetherWeapons.Material").toUpperCase());
        mats[2] = Material.valueOf(passivesConfig.getString("Passives.CraftNetherArmor.Material").toUpperCase());
        // Counts passives in the order getKeys yields them, so the first passive gets 0 and the
        // next gets 1.
        int j = 0;

        for (String pass : this.passiveNames) {
            // Only the Name through Cooldown lookups use the loop key. The Mixologist and
            // Transmutation values read fixed paths, so every Passive gets identical values for
            // them.
            this.passives.put(pass, new Passive(pass,
                    passivesConfig.getString("Passives." + pass + ".Name"),
                    passivesConfig.getStringList("Passives." + pass + ".Description"),
                    Material.valueOf(passivesConfig.getString("Passives." + pass + ".Symbol").toUpperCase()),
                    passivesConfig.getDouble("Passives." + pass + ".Percent"),
                    passivesConfig.getInt("Passives." + pass + ".Economy.Vault"),
                    passivesConfig.getInt("Passives." + pass + ".Economy.Currency"),
                    passivesConfig.getStringList("Passives." + pass + ".Items"),
                    passivesConfig.getDouble("Passives." + pass + ".Amount"),
                    i,
                    passivesConfig.getInt("Passives." + pass + ".Cost"),
                    mats, j,
                    plugin.misc.convertToMap(passivesConfig.getStringList("Passives." + pass + ".Requirements.Quests")),
                    passivesConfig.getBoolean("Passives." + pass + ".Primary"),
                    passivesConfig.getBoolean("Passives." + pass + ".QuasiPrimary"),
                    Material.valueOf(passivesConfig.getString("Passives.Mixologist.PrimaryItem").toUpperCase()),
                    Material.valueOf(passivesConfig.getString("Passives.Mixologist.QuasiPrimaryItem").toUpperCase()),
                    passivesConfig.getInt("Passives.Transmutation.GoldenApple"),
                    passivesConfig.getInt("Passives.Transmutation.GoldenCarrot"),
                    passivesConfig.getInt("Passives.Transmutation.EnchantedGoldenApple"),
                    passivesConfig.getInt("Passives." + pass + ".Cooldown")));

            j++;
        }

        //LOAD MESSAGES.yml

        //saves the messages.yml file from resource directory
        File f3 = new File(plugin.getDataFolder(), "messages.yml");
        if (!f3.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        FileConfiguration messagesConfig = YamlConfiguration.loadConfiguration(f3);

        this.pm = new PluginMessages();
        this.pm.setDebug(messagesConfig.getBoolean("Plugin.Debug"));
        this.pm.setDisable(messagesConfig.getBoolean("Plugin.Disable"));
        // This path uses the singular section Passive, unlike the per-passive loop below, which
        // reads under Passives.
        this.passivesNotifyInterval = messagesConfig.getInt("Passive.CoolDownInterval");

        this.cm = new CommandMessages();
        this.cm.setDiscord(messagesConfig.getBoolean("Commands.Discord"));
        this.cm.setLogger(messagesConfig.getBoolean("Commands.Logger"));
        this.cm.setBroadcast(messagesConfig.getBoolean("Commands.Broadcast"));
        this.cm.setPlayer(messagesConfig.getBoolean("Commands.Player"));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("Info", messagesConfig.getString("Commands.Messages.Info"));
        map.put("QuestGUI", messagesConfig.getString("Commands.Messages.QuestGUI"));
        map.put("StoreGUI", messagesConfig.getString("Commands.Messages.StoreGUI"));
        map.put("QuestNPC", messagesConfig.getString("Commands.Messages.QuestNPC"));
        map.put("StoreNPC", messagesConfig.getString("Commands.Messages.StoreNPC"));
        this.cm.setMessages(map);

        this.passivesMessageMap = new TreeMap<>();
        // Iterates the keys read from passives.yml, not messages.yml, so this loop depends on the
        // passives load above. A passive absent from messages.yml gets all flags false and null
        // Purchased and Used texts.
        for(String pass : this.passiveNames){
            PassivesMessage message = new PassivesMessage();
            message.setDiscord(messagesConfig.getBoolean("Passives." + pass + ".Discord"));
            message.setLogger(messagesConfig.getBoolean("Passives." + pass + ".Logger"));
            message.setBroadcast(messagesConfig.getBoolean("Passives." + pass + ".Broadcast"));
            message.setPlayer(messagesConfig.getBoolean("Passives." + pass + ".Player"));
            TreeMap<String,String> map2 = new TreeMap<>();
            map2.put("Purchased", messagesConfig.getString("Passives." + pass + ".Messages.Purchased"));
            map2.put("Used", messagesConfig.getString("Passives." + pass + ".Messages.Used"));
            message.setMessages(map2);
            this.passivesMessageMap.put(pass, message);
        }

        //LOAD AutoMelons Configs

        File f4 = new File(plugin.getDataFolder() + File.separator + "AutoMelons");
        // f4 is the AutoMelons subfolder and f5 its config file. The folder is only created when
        // the config is missing, and mkdir's result is not checked.
        File f5 = new File(plugin.getDataFolder(), "AutoMelons"+ File.separator + "config.yml");
        if (!f5.exists()) {
            f4.mkdir();
            plugin.saveResource("AutoMelons"+ File.separator + "config.yml", false);
        }
        // All eleven values are read in one constructor call. Absent keys become 0, null or false.
        FileConfiguration autoMelonsConfig = YamlConfiguration.loadConfiguration(f5);

        //Fetch all the things at once to grab the info
        this.autoMelonsConfig = new AutoMelonsConfig(autoMelonsConfig.getInt("slicesReturned"),
                autoMelonsConfig.getString("wandMaterial"),
                autoMelonsConfig.getBoolean("Enabled"),
                autoMelonsConfig.getBoolean("allowCraftMelons"),
                autoMelonsConfig.getBoolean("playerMessages"),
                autoMelonsConfig.getBoolean("useEmpty"),
                autoMelonsConfig.getBoolean("allowFullInventory"),
                autoMelonsConfig.getBoolean("Notifications.Discord"),
                autoMelonsConfig.getBoolean("Notifications.Logger"),
                autoMelonsConfig.getBoolean("Notifications.Broadcast"),
                autoMelonsConfig.getBoolean("Notifications.Player"));
    }

    //Methods

    public void notifyDiscord(DiscordWebhook hook, String message, Color color) {
        // Builds one embed using webhookUser as author name, an empty author link and webhookImage
        // as the icon, adds it to the supplied hook, then calls execute. An IOException from
        // execute is caught here, so the caller continues without a failure being raised.
        if (this.webhookEnabled) {
            if (hook != null) {
                DiscordWebhook.EmbedObject embed = new DiscordWebhook.EmbedObject();
                embed.setAuthor(this.webhookUser, "", this.webhookImage);
                embed.setDescription(message);
                embed.setColor(color);
                hook.addEmbed(embed);
                try {
                    hook.execute();
                } catch (IOException e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                }
            }
        }
    }

    /**
     * Translates webhookColor into a java.awt.Color and delegates to the three-argument overload.
     * The names are distinct, so at most one branch fires. For example, "Dark_Gray" matches
     * dark_gray case-insensitively and sends with Color.darkGray, while an unlisted name sends
     * nothing.
     */
    public void notifyDiscord(DiscordWebhook hook, String message) {
        //colors: white, black, blue, cyan, dark_gray, gray, green, light_gray, magenta,
        // orange, pink, red, yellow
        if (hook != null) {
            if (this.webhookColor.equalsIgnoreCase("white")) notifyDiscord(hook, message, Color.white);
            if (this.webhookColor.equalsIgnoreCase("black")) notifyDiscord(hook, message, Color.black);
            if (this.webhookColor.equalsIgnoreCase("blue")) notifyDiscord(hook, message, Color.blue);
            if (this.webhookColor.equalsIgnoreCase("cyan")) notifyDiscord(hook, message, Color.cyan);
            if (this.webhookColor.equalsIgnoreCase("dark_gray")) notifyDiscord(hook, message, Color.darkGray);
            if (this.webhookColor.equalsIgnoreCase("gray")) notifyDiscord(hook, message, Color.gray);
            if (this.webhookColor.equalsIgnoreCase("green")) notifyDiscord(hook, message, Color.green);
            if (this.webhookColor.equalsIgnoreCase("light_gray")) notifyDiscord(hook, message, Color.lightGray);
            if (this.webhookColor.equalsIgnoreCase("magenta")) notifyDiscord(hook, message, Color.magenta);
            if (this.webhookColor.equalsIgnoreCase("orange")) notifyDiscord(hook, message, Color.orange);
            if (this.webhookColor.equalsIgnoreCase("pink")) notifyDiscord(hook, message, Color.pink);
            if (this.webhookColor.equalsIgnoreCase("red")) notifyDiscord(hook, message, Color.red);
            if (this.webhookColor.equalsIgnoreCase("yellow")) notifyDiscord(hook, message, Color.yellow);
        }
    }

    /**
     * Returns a new list in which each '&' colour code is converted through
     * ChatColor.translateAlternateColorCodes. The input list is left unchanged, and an empty input
     * yields an empty list.
     */
    public List<String> translateColorsStringArray(List<String> list) {
        List<String> temp = new ArrayList<>();
        for (String s : list) {
            temp.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return temp;
    }

    /**
     * Upper-cases each name before Material.valueOf, so "diamond_sword" becomes DIAMOND_SWORD. One
     * unknown name throws and no list is returned.
     */
    public List<Material> convertToMaterials(List<String> list) {
        List<Material> temp = new ArrayList<>();
        for (String s : list) {
            temp.add(Material.valueOf(s.toUpperCase()));
        }
        return temp;
    }

    /**
     * Scans the sorted map values linearly and compares the argument with each Passive's getName,
     * ignoring case. It returns the first match in key order, or null when none matches.
     */
    public Passive getPassive(String name) {
        for (Passive p : this.passives.values()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

}

/*
 * Main plugin class and the shared entry point that other classes reach through getInstance to
 * read the settings and misc fields. onEnable only stores the static instance and queues start on
 * the scheduler. start then loads the configs, picks MySQL or falls back to SQLite, loads block
 * data, registers recipes, items, listeners, the command and the per-quest permissions, and
 * schedules periodic saves. onDisable writes the block data back to whichever database start ended
 * up using, but only after the blocks were loaded.
 */
package com.garnorel;

import com.garnorel.Commands.CommandManager;
import com.garnorel.Crafting.CraftSlices;
import com.garnorel.Crafting.Crystallize;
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
import com.garnorel.Handlers.BlockHandler;
import com.garnorel.Listeners.BlockEvents;
import com.garnorel.Listeners.Brewer;
import com.garnorel.Listeners.Crafting;
import com.garnorel.Listeners.DeathManager;
import com.garnorel.Listeners.HarvestListener;
import com.garnorel.Listeners.MobManager;
import com.garnorel.Listeners.MythicDeathManager;
import com.garnorel.Listeners.PlayerInteract;
import com.garnorel.Listeners.PlayerJoined;
import com.garnorel.Listeners.Potions;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.NanoHTTPD.App;
import com.garnorel.Quests.RandomQuestsRunnable;
import com.garnorel.SQLite.SQLite;
import com.garnorel.Settings.Miscellaneous;
import com.garnorel.Settings.RegisterCustomItems;
import com.garnorel.Settings.Settings;
import com.garnorel.Utilities.DataCheck;
import com.garnorel.Utilities.Metrics;
import com.garnorel.Utilities.UpdateChecker;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings({"DataFlowIssue", "deprecation", "NullableProblems"})
public final class RaindropQuests extends JavaPlugin {


    public Settings settings;
    public Miscellaneous misc;
    // Set to true only after the database is chosen and the blocks are loaded, so onDisable saves
    // block data only when that loading has finished.
    private boolean dataLoaded;

    // Assigned in onEnable. Code that runs before onEnable sees null here.
    private static RaindropQuests instance;
    public static RaindropQuests getInstance(){
        return instance;
    }

    @Override
    public void onEnable() {
        RaindropQuests.instance = this;
        // A delayed task with no delay runs on a later server tick on the main thread, so the
        // whole setup in start happens after onEnable returns.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, this::start);
    }

    @Override
    public void onDisable() {
        // These shutdown messages are written only when the pm disable flag is on.
        if (settings.pm.getDisable()) getLogger().info("Stopping threads...");
        if (settings.pm.getDisable()) getLogger().info("Saving data and safe exiting...");
        if (dataLoaded) {
            // start rewrites dbType to SQLite when the MySQL connection fails, so this branch
            // follows the backend that was actually used. For MySQL, the data is written before
            // disconnecting.
            if (settings.dbType.equalsIgnoreCase("MySQL")){
                settings.data.updateBlockData(settings.blockHandler.convertBlockData(settings.blocks));
                settings.sql.disconnect();
            } else settings.db.updateBlockData(settings.blockHandler.convertBlockData(settings.blocks));
        }
        if (settings.pm.getDisable()) getLogger().info("Disabling RaindropQuests.getInstance()...");
    }

    public void start() {
        Metrics metrics = new Metrics(this, 16906);
        // The callback compares version strings, not numbers: equal strings log up-to-date, and a
        // local string that sorts after the remote one, ignoring case and character by character,
        // logs the developer-version message.
        new UpdateChecker(106370).getVersion(version -> {
            if (this.getDescription().getVersion().equals(version)) {
                getLogger().info("Plugin up-to-date.");
            } else if (this.getDescription().getVersion().compareToIgnoreCase(version) > 0){
                getLogger().info("You are using a developer version: " + this.getDescription().getVersion() + " Stable version: " + version);
            } else {
                getLogger().info("Update available! Current version " + this.getDescription().getVersion() + " New version: " + version);
            }
        });
        misc = new Miscellaneous();
        // Writes the default config file if none exists, so it is there before Settings loads its
        // files below.
        saveDefaultConfig();
        settings = new Settings();
        settings.loadFiles();
        // The web app starts only when discordSRV, webEnabled and luckPerms are all true. An
        // IOException is rethrown unchecked, which ends start before the database and listeners
        // are set up.
        if (settings.discordSRV && settings.webEnabled && settings.luckPerms) {
            try {
                new App(settings.webPort);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        if (settings.pm.getDebug()) getLogger().info("Configs loaded.");
        if (settings.pm.getDebug()) getLogger().info("Registering database...");
        if (settings.dbType.equalsIgnoreCase("MySQL")) {
            if (settings.pm.getDebug()) getLogger().info("Connecting to MySQL");
            settings.sql = new MySQL(
                    settings.mysql.get("hostname"),
                    settings.mysql.get("port"),
                    settings.mysql.get("username"),
                    settings.mysql.get("password"),
                    settings.mysql.get("database"),
                    settings.mysql.get("useSSL"),
                    settings.mysql.get("allowPublicKeyRetrieval"));
            // The getter is created before the connection attempt, so it exists even if the
            // connection fails and the code falls back to SQLite.
            settings.data = new SQLGetter();
            try {
                settings.sql.connect();
                if (settings.pm.getDebug()) getLogger().info("Connected to MySQL!");
            } catch (ClassNotFoundException | SQLException e) {
                if (settings.pm.getDebug()) getLogger().info("Failed to establish connection to MySQL. Switching to SQLite");
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                getLogger().info(errors.toString());
            }
            if (settings.sql.isConnected()) {
                if (settings.pm.getDebug()) {
                    getLogger().info("Checking and updating schema...");
                }
                // The schema is updated before the tables are created, and only on a live
                // connection.
                settings.updateSchema.updateSchemaMySQL();
                if (settings.pm.getDebug()) getLogger().info("Creating tables in MySQL database...");
                settings.data.createTable();
                if (settings.pm.getDebug()) getLogger().info("Tables created in MySQL...");
            } else settings.dbType = "SQLite";
        }
        if (settings.dbType.equalsIgnoreCase("SQLite")) {
            if (settings.pm.getDebug()) getLogger().info("Establishing connection to SQLite..");
            settings.db = new SQLite();
            settings.db.load();
            if (settings.pm.getDebug()) getLogger().info("SQLite database connected.");
        }
        settings.dataChecker = new DataCheck();
        // Checks the columns after the database is chosen, since either backend may be the one in
        // use.
        settings.dataChecker.checkColumns();
        if (settings.pm.getDebug()) getLogger().info("Loading blocks from database...");
        settings.blockHandler = new BlockHandler();
        // Runs after blockHandler is created, and dataLoaded is set right after it, which enables
        // saving on disable.
        misc.loadBlocks();
        dataLoaded = true;
        if (settings.pm.getDebug()) getLogger().info("Loading player kill data from database...");
        if (settings.pm.getDebug()) getLogger().info("Registering crafting recipes...");
        settings.ingots = new IngotPassive();
        settings.ingots.registerIngotRecipes();
        settings.dirt = new Dirt();
        settings.dirt.registerDirtRecipes();
        settings.stone = new Stone();
        settings.stone.registerStoneRecipes();
        // The FleshCost value is cast to Integer, so a value of another type in the
        // Transmogrification passive throws ClassCastException here.
        settings.transmog = new Transmog((Integer) settings.passives.get("Transmogrification").cost().get("FleshCost"));
        settings.transmog.registerTransmogRecipes();
        settings.netherTools = new NetherTools();
        settings.netherTools.registerCraftingRecipes();
        settings.netherWeapons = new NetherWeapons();
        settings.netherWeapons.registerCraftingRecipes();
        settings.netherArmor = new NetherArmor();
        settings.netherArmor.registerCraftingRecipes();
        settings.wsg = new WheatSeedsGrown();
        settings.wsg.registerRecipes();
        settings.crystallize = new Crystallize();
        settings.crystallize.registerRecipes();
        settings.dyes = new Dyes();
        // Each dye group is registered separately, based on its own flag in the Mixologist
        // passive.
        if (settings.passives.get("Mixologist").primary()) settings.dyes.registerPrimaries();
        if (settings.passives.get("Mixologist").quasiPrimary()) settings.dyes.registerQuasiPrimaries();
        settings.goldenCraft = new GoldenCraft();
        settings.goldenCraft.registerGoldenApple();
        settings.goldenCraft.registerGoldenCarrot();
        settings.goldenCraft.registerEnchantedGoldenApple();
        if (settings.pm.getDebug()) getLogger().info("Registering AutoMelons RaindropQuests.getInstance()...");
        // The slice recipe needs both AutoMelons flags on, and the configured amount sets how many
        // slices it makes.
        if (settings.autoMelonsConfig.craftEnabled() && settings.autoMelonsConfig.enabled()) {
            Bukkit.addRecipe(new CraftSlices().slicesRecipe(new ItemStack(Material.MELON_SLICE, settings.autoMelonsConfig.amount())));
        }
        if (settings.pm.getDebug()) getLogger().info("Registering custom items..");
        settings.rci = new RegisterCustomItems();
        settings.rci.registerItems();
        if (settings.pm.getDebug()) getLogger().info("Registering event listeners..");
        // The Citizens listener is the instance already held in settings, while the other
        // listeners are created here.
        if (settings.citizens)  getServer().getPluginManager().registerEvents(settings.npcManager, this);
        if (settings.mythicMobs) getServer().getPluginManager().registerEvents(new MythicDeathManager(), this);
        getServer().getPluginManager().registerEvents(new DeathManager(), this);
        getServer().getPluginManager().registerEvents(new Crafting(), this);
        getServer().getPluginManager().registerEvents(new Potions(), this);
        getServer().getPluginManager().registerEvents(new PlayerInteract(), this);
        getServer().getPluginManager().registerEvents(new BlockEvents(), this);
        getServer().getPluginManager().registerEvents(new PlayerJoined(), this);
        getServer().getPluginManager().registerEvents(new MobManager(), this);
        getServer().getPluginManager().registerEvents(new HarvestListener(), this);
        if (settings.mcMMO) getServer().getPluginManager().registerEvents(new Brewer(), this);
        if (settings.pm.getDebug()) getLogger().info("Registering commands..");
        // getCommand returns null when the command name is not declared in the plugin description,
        // and requireNonNull turns that into a NullPointerException that stops start.
        Objects.requireNonNull(getCommand(settings.prefix)).setExecutor(new CommandManager());
        if (settings.pm.getDebug()) getLogger().info("Registering permissions..");
        // Each quest name gets two permissions, one for the quest and one for its command.
        for (String s : settings.questNames) {
            getServer().getPluginManager().addPermission(new Permission("RaindropQuests.quests." + s));
            getServer().getPluginManager().addPermission(new Permission("RaindropQuests.command.quests." + s));
        }
        // The period is in ticks at 20 per second, so an interval of 5 minutes gives 20 × 5 × 60 =
        // 6000 ticks. A delay of 0 makes the first save run at once.
        if (settings.sync) Bukkit.getScheduler().runTaskTimer(this, () -> misc.saveBlocks(), 0,(20L * (settings.interval * 60L)));
        if (settings.random) new RandomQuestsRunnable().start();
        getLogger().info("----------------------------------------------");
        getLogger().info("|RaindropQuests Started Successfully!");
        getLogger().info("|");
        getLogger().info("| Passives: " + settings.passives.keySet().size());
        getLogger().info("| Quests: " + settings.quests.size());
        // The rank count is the sum of normal and alternate ranks, logged only when both luckPerms
        // and ranksEnabled are on.
        if (settings.luckPerms && settings.ranksEnabled ) getLogger().info("| Ranks: " + (settings.ranks.ranks.keySet().size() + settings.ranks.altRanks.keySet().size()));
        getLogger().info("| Items: " + settings.customItems.size());
        getLogger().info("|");
        getLogger().info("----------------------------------------------");
    }
}

/*
 * Main class of a Bukkit plugin. onEnable stores the singleton and schedules start, which does all
 * setup: update check, config loading into Settings, an optional web server, a MySQL connection
 * with SQLite as the fallback, loading saved blocks and hoppers, then recipes, custom items,
 * listeners, the command, permissions and timed tasks. onDisable cancels the plugin's tasks,
 * closes windows through Miscellaneous, and saves only if start got far enough to set dataLoaded.
 * Other classes reach the shared settings and misc objects through getInstance.
 */
package com.garnorel;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.Job;
import com.gmail.nossr50.api.SkillAPI;
import com.garnorel.Commands.CommandManager;
import com.garnorel.GUI.JobsGUI;
import com.garnorel.GUI.mcMMOTokenGUI;
import com.garnorel.Items.Block.AutoCraftHopper;
import com.garnorel.Items.Block.WirelessHopper;
import com.garnorel.Items.CraftSlices;
import com.garnorel.Items.Crystallize;
import com.garnorel.Items.Dirt;
import com.garnorel.Items.Dyes;
import com.garnorel.Items.GoldenCraft;
import com.garnorel.Items.IngotPassive;
import com.garnorel.Items.JobsToken;
import com.garnorel.Items.NetherArmor;
import com.garnorel.Items.NetherTools;
import com.garnorel.Items.NetherWeapons;
import com.garnorel.Items.Stone;
import com.garnorel.Items.Transmog;
import com.garnorel.Items.WheatSeedsGrown;
import com.garnorel.Items.WirelessWand;
import com.garnorel.Items.mcMMOToken;
import com.garnorel.Listeners.BlockEvents;
import com.garnorel.Listeners.Brewer;
import com.garnorel.Listeners.Crafting;
import com.garnorel.Listeners.DeathManager;
import com.garnorel.Listeners.HarvestListener;
import com.garnorel.Listeners.InventoryEvents;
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
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Only one instance is expected; onEnable stores it in the static field so the public settings and
 * misc fields can be reached through getInstance.
 */
@SuppressWarnings("deprecation")
public final class RaindropQuests extends JavaPlugin {


  // Settings
  public Settings settings;
  /**
   * Created at the start of start, before any config is read, and used again by onDisable to close
   * windows and save.
   */
  public Miscellaneous misc;
  /**
   * Null until onEnable runs.
   */
  private static RaindropQuests instance;
  /**
   * Set to true only after loadBlocks and loadHoppers have both returned, so onDisable saves only
   * data that was loaded first.
   */
  private boolean dataLoaded;

  /**
   * Returns null if called before onEnable.
   */
  public static RaindropQuests getInstance() {
    return instance;
  }

  /**
   * Setup is not done here: a sync delayed task with no delay runs start on the main thread on a
   * later server tick, after onEnable has returned.
   */
  @Override
  public void onEnable() {
    // Plugin startup logic
    instance = this;
    // Import User's Settings
    Bukkit.getScheduler().scheduleSyncDelayedTask(this, this::start);
  }

  /**
   * Steps run in this order: cancel tasks, close windows, save, log. Each log line appears only
   * when pm.getDisable() is true.
   */
  @Override
  public void onDisable() {
    // Plugin shutdown logic
    if (settings.pm.getDisable()) getLogger().info("Stopping threads...");
    // Cancels every task this plugin scheduled, including the periodic save timer started in
    // start, so it cannot fire during shutdown.
    Bukkit.getScheduler().cancelTasks(this);

    if (settings.pm.getDisable()) getLogger().info("Closing all player windows...");
    misc.closeWindows();

    if (settings.pm.getDisable()) getLogger().info("Saving data and safe exiting...");
    // If start stopped before loading finished, nothing is saved and MySQL is not disconnected.
    if (dataLoaded) {
      misc.saveBlocks();
      misc.saveHoppers();
      // dbType is checked again because a failed MySQL connection sets it to "SQLite" in start,
      // and then there is no MySQL link to close.
      if (settings.dbType.equalsIgnoreCase("MySQL"))
        settings.sql.disconnect();
    }

    if (settings.pm.getDisable()) getLogger().info("Disabling plugin...");
  }


  /**
   * Runs once from the task scheduled in onEnable. The order matters: Settings must be loaded
   * before the database is chosen, the database before blocks and hoppers load, and the passives
   * config before the recipes that read it.
   */
  public void start() {
    // Metrics
    int pluginId = 16906;
    // Built with a fixed id and not used again in this method.
    Metrics metrics = new Metrics(this, pluginId);
    // Version Checker
    UpdateChecker updateChecker = new UpdateChecker(106370);
    // The callback compares version strings. Equal means up to date. Otherwise compareToIgnoreCase
    // compares character by character, not by number: local "1.9" against remote "1.10" differ at
    // the third character, '9' > '1', so the positive result logs the developer-version message.
    updateChecker.getVersion(version -> {
      if (this.getDescription().getVersion().equals(version)) {
        getLogger().info("Plugin up-to-date.");
      } else if (this.getDescription().getVersion().compareToIgnoreCase(version) > 0) {
        getLogger().info("You are using a developer version: " + this.getDescription().getVersion() + " Stable version: " + version);
      } else {
        getLogger().info("Update available! Current version " + this.getDescription().getVersion() + " New version: " + version);
      }
    });
    misc = new Miscellaneous();

    // Import default configs
    this.saveDefaultConfig();
    settings = new Settings();
    settings.loadFiles();

    // The web App starts only when all three flags are true. An IOException is rethrown unchecked,
    // which ends start here before any database or listener setup.
    if (settings.discordSRV && settings.webEnabled && settings.luckPerms) {
      try {
        new App(settings.webPort);
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    if (settings.pm.getDebug()) getLogger().info("Configs loaded.");


    // Table creation
    if (settings.pm.getDebug()) getLogger().info("Registering database...");
    // Each connection value is read from the mysql map by key.
    if (settings.dbType.equalsIgnoreCase("MySQL")) {

      if (settings.pm.getDebug()) getLogger().info("Connecting to MySQL");
      settings.sql = new MySQL(settings.mysql.get("hostname"),
              settings.mysql.get("port"),
              settings.mysql.get("username"),
              settings.mysql.get("password"),
              settings.mysql.get("database"),
              settings.mysql.get("useSSL"),
              settings.mysql.get("allowPublicKeyRetrieval"));
      settings.data = new SQLGetter();
      // A failed connect is logged with its full stack trace but does not stop startup;
      // isConnected below decides what happens next.
      try {
        settings.sql.connect();
        if (settings.pm.getDebug()) getLogger().info("Connected to MySQL!");
      } catch (ClassNotFoundException | SQLException e) {
        if (settings.pm.getDebug()) getLogger().info("Failed to establish connection to MySQL. Switching to SQLite");
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        getLogger().info(errors.toString());
      }
      // Schema update and table creation run only on a live connection. Otherwise dbType becomes
      // "SQLite", and the separate if that follows (not an else) picks up the fallback in this
      // same call.
      if (settings.sql.isConnected()) {
        if (settings.pm.getDebug()) getLogger().info("Checking and updating schema...");
        settings.updateSchema.updateSchemaMySQL();
        if (settings.pm.getDebug()) getLogger().info("Creating tables in MySQL database...");
        settings.data.createTable();
        if (settings.pm.getDebug()) getLogger().info("Tables created in MySQL...");
      } else {
        // Switch to SQLite
        settings.dbType = "SQLite";
      }
    } if (settings.dbType.equalsIgnoreCase(("SQLite"))) {
      // Reached when SQLite was configured or when MySQL failed.
      if (settings.pm.getDebug()) getLogger().info("Establishing connection to SQLite..");
      settings.db = new SQLite();
      settings.db.load();
      if (settings.pm.getDebug()) getLogger().info("SQLite database connected.");
    } settings.dataChecker = new DataCheck();
    // The DataCheck object is created and checkColumns runs on whichever backend was chosen.
    settings.dataChecker.checkColumns();

    // Load blocks
    if (settings.pm.getDebug()) getLogger().info("Loading blocks from database...");
    misc.loadBlocks();

    // Load hoppers
    misc.loadHoppers();
    // Set only after both loads have returned.
    dataLoaded = true;

    if (settings.pm.getDebug()) getLogger().info("Loading player kill data from database...");

    // Register crafting
    if (settings.pm.getDebug()) getLogger().info("Registering crafting recipes...");
    settings.ingots = new IngotPassive();
    settings.ingots.registerIngotRecipes();
    settings.dirt = new Dirt();
    settings.dirt.registerDirtRecipes();
    settings.stone = new Stone();
    settings.stone.registerStoneRecipes();
    // The flesh cost comes from the Transmogrification passive's cost map, cast to Integer. A
    // value that is not an Integer throws ClassCastException, and a missing passive throws
    // NullPointerException, either one ending startup here.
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
    // The Dyes and AutoCraftHopper objects are built here, but the hopper is registered only after
    // the wireless hopper and wand, and dye recipes only later, on the Mixologist flags.
    settings.hopper = new AutoCraftHopper();
    settings.wirelessHopper = new WirelessHopper();
    settings.wirelessHopper.registerItem();
    settings.wirelessWand = new WirelessWand();
    settings.wirelessWand.registerItem();
    settings.hopper.registerItem();
    settings.mcMMOToken = new mcMMOToken();
    settings.mcMMOToken.registerItem();
    settings.mcMMOTokenGUI = new mcMMOTokenGUI();
    settings.jobsGUI = new JobsGUI();
    settings.jobsToken = new JobsToken();
    settings.jobsToken.registerItem();
    // The Dyes object always exists, but primary and quasi-primary recipes are each added only
    // when their Mixologist flag is set.
    if (settings.passives.get("Mixologist").primary()) settings.dyes.registerPrimaries();
    if (settings.passives.get("Mixologist").quasiPrimary()) settings.dyes.registerQuasiPrimaries();
    settings.goldenCraft = new GoldenCraft();
    settings.goldenCraft.registerGoldenApple();
    settings.goldenCraft.registerGoldenCarrot();
    settings.goldenCraft.registerEnchantedGoldenApple();

    // AutoMelons
    if (settings.pm.getDebug()) getLogger().info("Registering AutoMelons plugin...");
    // The melon slice recipe needs both the enabled and craftEnabled flags. The configured amount
    // sets the result stack size, so an amount of 4 yields four slices per craft.
    if (settings.autoMelonsConfig.craftEnabled() && settings.autoMelonsConfig.enabled()) Bukkit.addRecipe(new CraftSlices().slicesRecipe(new ItemStack(Material.MELON_SLICE, settings.autoMelonsConfig.amount())));

    // Custom Items
    if (settings.pm.getDebug()) getLogger().info("Registering custom items..");
    settings.rci = new RegisterCustomItems();
    settings.rci.registerItems();

    // Register events/listeners
    if (settings.pm.getDebug()) getLogger().info("Registering event listeners..");
    // Listeners for optional integrations are registered only when their flag is set; the rest are
    // always registered.
    if (settings.mythicMobs) getServer().getPluginManager().registerEvents(new MythicDeathManager(), this);

    getServer().getPluginManager().registerEvents(new DeathManager(), this);
    getServer().getPluginManager().registerEvents(new Crafting(), this);
    getServer().getPluginManager().registerEvents(new Potions(), this);
    getServer().getPluginManager().registerEvents(new PlayerInteract(), this);
    getServer().getPluginManager().registerEvents(new BlockEvents(), this);
    getServer().getPluginManager().registerEvents(new PlayerJoined(), this);
    getServer().getPluginManager().registerEvents(new MobManager(), this);
    getServer().getPluginManager().registerEvents(new HarvestListener(), this);
    getServer().getPluginManager().registerEvents(new InventoryEvents(), this);
    // The Brewer listener depends on the mcMMO flag.
    if (settings.mcMMO) getServer().getPluginManager().registerEvents(new Brewer(), this);

    // Commands
    if (settings.pm.getDebug()) getLogger().info("Registering commands..");
    ((PluginCommand) Objects.requireNonNull(getCommand(settings.prefix))).setExecutor(new CommandManager());

    // Permissions
    if (settings.pm.getDebug()) getLogger().info("Registering permissions..");
    PluginManager pm = getServer().getPluginManager();
    // Each quest name gets two child permissions. For a quest "Fishing" these are
    // RaindropQuests.quests.Fishing under RaindropQuests.quests and
    // RaindropQuests.command.quests.Fishing under RaindropQuests.command.quests. Bukkit's
    // addPermission throws IllegalArgumentException for a name that is already registered.
    for (String s : settings.questNames) {
      Permission permission = new Permission("RaindropQuests.quests." + s);
      permission.addParent("RaindropQuests.quests", true);
      pm.addPermission(permission);
      permission = new Permission("RaindropQuests.command.quests." + s);
      permission.addParent("RaindropQuests.command.quests", true);
      pm.addPermission(permission);
    } if (settings.linksEnabled) {
      // One permission for each link id, all under the wildcard parent, added only when links are
      // enabled.
      for (String linkID : settings.links.keySet()) {
        Permission permission = new Permission("RaindropQuests.link." + linkID);
        permission.addParent("RaindropQuests.link.*", true);
        pm.addPermission(permission);
      }
    } if (settings.jobs) {
      // One token permission for each job the Jobs plugin reports.
      for (Job job : Jobs.getJobs()) {
        Permission permission = new Permission("RaindropQuests.item.JobsToken." + job.getName());
        permission.addParent("RaindropQuests.item.JobsToken.*", true);
        pm.addPermission(permission);
      }
    } if (settings.mcMMO) {
      // One token permission for each non-child mcMMO skill.
      for (String skill : SkillAPI.getNonChildSkills()) {
        Permission permission = new Permission("RaindropQuests.item.mcMMOToken." + skill);
        permission.addParent("RaindropQuests.item.mcMMOToken.*", true);
        pm.addPermission(permission);
      }
    }

    // The first save runs at once (delay 0), then every 20 × interval × 60 ticks. With interval 5
    // that is 20 × 300 = 6000 ticks, which is 5 minutes at 20 ticks per second.
    if (settings.sync) {
      Bukkit.getScheduler().runTaskTimer(this, () -> {
        misc.saveBlocks();
        misc.saveHoppers();
      }, 0L, 20L*(settings.interval*60L));
    }

    // Random quests start only when the random flag is set.
    if (settings.random) new RandomQuestsRunnable().start();

    getLogger().info("----------------------------------------------");
    getLogger().info("|RaindropQuests Started Successfully!");
    getLogger().info("|");
    getLogger().info("| Passives: " + settings.passives.keySet().size());
    getLogger().info("| Quests: " + settings.quests.size());
    // The rank count adds the ranks and altRanks map sizes, and is printed only when both
    // LuckPerms and ranks are enabled.
    if (settings.luckPerms && settings.ranksEnabled) getLogger().info("| Ranks: " + (settings.ranks.ranks.keySet().size() + settings.ranks.altRanks.keySet().size()));
    getLogger().info("| Items: " + settings.customItems.size());
    // Block and hopper counts appear only in debug mode.
    if (settings.pm.getDebug()) {
      getLogger().info("| Blocks: " + settings.blocks.size());
      getLogger().info("| AutoHoppers: " + settings.hopperInventories.size());
    } getLogger().info("|");
    getLogger().info("----------------------------------------------");
  }
}

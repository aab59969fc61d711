/*
 * Bukkit plugin entry point that builds the shared Settings and Misc objects and wires up the rest
 * of the plugin. Enabling only schedules start, which checks for updates, loads configuration,
 * opens either a SQLite or a MySQL store, loads kill and block data, registers recipes, listeners,
 * the main command and per-quest permissions, and starts a repeating block-save task. onDisable
 * writes block data and every player's kill counts back to the store chosen by dbType, so it
 * depends on the objects start created.
 */
package com.garnorel;

import com.garnorel.Commands.CommandManager;
import com.garnorel.Counters.KillCount;
import com.garnorel.Crafting.CraftSlices;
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
import com.garnorel.Listeners.Crafting;
import com.garnorel.Listeners.DeathManager;
import com.garnorel.Listeners.MobManager;
import com.garnorel.Listeners.PlayerInteract;
import com.garnorel.Listeners.PlayerJoined;
import com.garnorel.Listeners.PlayerQuit;
import com.garnorel.Listeners.Potions;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.SQLite.SQLite;
import com.garnorel.Settings.Misc;
import com.garnorel.Settings.RegisterCustomItems;
import com.garnorel.Settings.Settings;
import com.garnorel.Utils.Metrics;
import com.garnorel.Utils.UpdateChecker;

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

public final class RaindropQuests extends JavaPlugin {
    /**
     * Shared configuration and runtime state that other classes reach through this field; both it
     * and misc stay null until start runs, not when the plugin is constructed or enabled.
     */
    public Settings settings;
    public Misc misc;

    @Override
    public void onEnable() {
        // start is queued as a synchronous task with no delay, so it runs on the server's first
        // tick after the enable phase instead of inside onEnable.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, this::start);
    }

    @Override
    public void onDisable() {
        if (settings.pm.getDisable()) getLogger().info("Stopping threads...");
        if (settings.pm.getDisable()) getLogger().info("Saving data and safe exiting...");
        // Persists in-memory state to the backend start opened: block data and, for each player,
        // every vanilla and mythic mob kill count keyed by the player's UUID string. Any dbType
        // other than MySQL goes to the SQLite handle, and only the MySQL connection is closed
        // here.
        if (settings.dbType.equalsIgnoreCase("MySQL")) {
            settings.data.updateBlockData(settings.blockHandler.convertBlockData(settings.blocks));
            for (KillCount kc : settings.playerKills.values()) {
                for (String s : kc.vanillaMobKills.keySet()) {
                    settings.data.setKillCount(kc.playerId.toString(), s, kc.vanillaMobKills.get(s));
                }
                for (String s : kc.mythicMobKills.keySet()) {
                    settings.data.setKillCount(kc.playerId.toString(), s, kc.mythicMobKills.get(s));
                }
            }
            settings.sql.disconnect();
        } else {
            settings.db.updateBlockData(settings.blockHandler.convertBlockData(settings.blocks));
            for (KillCount kc : settings.playerKills.values()) {
                for (String s : kc.vanillaMobKills.keySet()) {
                    settings.db.setKillCount(kc.playerId.toString(), s, kc.vanillaMobKills.get(s));
                }
                for (String s : kc.mythicMobKills.keySet()) {
                    settings.db.setKillCount(kc.playerId.toString(), s, kc.mythicMobKills.get(s));
                }
            }
        }
        if (settings.pm.getDisable()) getLogger().info("Disabling plugin...");
    }
    public void start() {
        int pluginID = 16906;
        new Metrics(this, pluginID);
        int resourceID = 106370;
        UpdateChecker checker = new UpdateChecker(this, resourceID);
        // The callback receives the latest published version; an equal string means up to date, a
        // case-insensitive string comparison above zero is reported as a developer build, and
        // anything else as an available update.
        checker.getVersion(version -> {
            if (this.getDescription().getVersion().equals(version)) {
                getLogger().info("Plugin up-to-date.");
            } else if (this.getDescription().getVersion().compareToIgnoreCase(version) > 0) {
                getLogger().info("You are using a developer version: " + this.getDescription().getVersion() +
                        " Stable version: " + version);
            } else {
                getLogger().info("Update available! " +
                        "Current version " + this.getDescription().getVersion() + " New version: " + version);
            }
        });
        misc = new Misc(this);
        // Writes the bundled config.yml only if none exists yet, and does so before Settings is
        // created and its files loaded.
        saveDefaultConfig();
        settings = new Settings(this);
        settings.loadFiles();
        if (settings.pm.getDebug())getLogger().info("Configs loaded.");

        if (settings.pm.getDebug())getLogger().info("Registering database...");
        // dbType comes from the loaded settings and picks the backend; the match ignores case.
        if (settings.dbType.equalsIgnoreCase("SQLite")) {
            if (settings.pm.getDebug()) getLogger().info("Establishing connection to SQLite..");
            settings.db = new SQLite(this);
            settings.db.load();
            if (settings.pm.getDebug()) getLogger().info("SQLite database connected.");
        }

        if (settings.dbType.equalsIgnoreCase("MySQL")) {
            if (settings.pm.getDebug()) getLogger().info("Connecting to MySQL");
            settings.sql = new MySQL(settings.mysql.get("hostname"),
                    settings.mysql.get("port"),
                    settings.mysql.get("username"),
                    settings.mysql.get("password"),
                    settings.mysql.get("database"),
                    settings.mysql.get("table"),
                    settings.mysql.get("useSSL"),
                    settings.mysql.get("allowPublicKeyRetrieval"));
            settings.data = new SQLGetter(this);
            // A failed connection is logged with its full stack trace rather than stopping
            // startup; table creation below then runs only when isConnected reports a live link.
            try {
                settings.sql.connect();
                if (settings.pm.getDebug()) getLogger().info("Connected to MySQL!");
            } catch (ClassNotFoundException | SQLException e) {
                if (settings.pm.getDebug()) getLogger().info("Failed to establish connection to MySQL");
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                getLogger().info(errors.toString());
            }
            if (settings.sql.isConnected()) {
                if (settings.pm.getDebug()) getLogger().info("Creating tables in MySQL database...");
                settings.data.createTable();
                if (settings.pm.getDebug()) getLogger().info("Tables created in MySQL...");
            }
        }
        if (settings.pm.getDebug()) getLogger().info("Loading blocks from database...");
        // Kill data comes from SQLite when dbType is SQLite and from the MySQL getter in every
        // other case.
        if (settings.dbType.equalsIgnoreCase("SQLite")) {
            settings.db.loadAllKillData();
        } else {
            settings.data.loadAllKillData();
        }
        // The block handler is created before misc.loadBlocks, and onDisable also uses it to
        // convert blocks for saving.
        settings.blockHandler = new BlockHandler(this);
        misc.loadBlocks();
        if (settings.pm.getDebug()) getLogger().info("Loading player kill data from database...");
        if (settings.pm.getDebug()) getLogger().info("Registering crafting recipes...");
        settings.ingots = new IngotPassive(this);
        settings.ingots.registerIngotRecipes();
        settings.dirt = new Dirt(this);
        settings.dirt.registerDirtRecipes();
        settings.stone = new Stone(this);
        settings.stone.registerStoneRecipes();
        settings.transmog = new Transmog(this, 2);
        settings.transmog.registerTransmogRecipes();
        settings.netherTools = new NetherTools(this);
        settings.netherTools.registerCraftingRecipes();
        settings.netherWeapons = new NetherWeapons(this);
        settings.netherWeapons.registerCraftingRecipes();
        settings.netherArmor = new NetherArmor(this);
        settings.netherArmor.registerCraftingRecipes();
        settings.wsg = new WheatSeedsGrown(this);
        settings.wsg.registerRecipes();
        settings.dyes = new Dyes(this);
        // Primary and quasi-primary dye recipes are each registered only when the Mixologist
        // passive enables them.
        if (settings.passives.get("Mixologist").getPrimary()) settings.dyes.registerPrimaries();
        if (settings.passives.get("Mixologist").getQuasiPrimary()) settings.dyes.registerQuasiPrimaries();
        settings.goldenCraft = new GoldenCraft(this);
        settings.goldenCraft.registerGoldenApple();
        settings.goldenCraft.registerGoldenCarrot();
        settings.goldenCraft.registerEnchantedGoldenApple();
        if (settings.pm.getDebug()) getLogger().info("Registering AutoMelons plugin...");
        // The melon-slice recipe needs both AutoMelons and its crafting switch on; the size of the
        // resulting slice stack comes from the AutoMelons amount setting.
        if (settings.autoMelonsConfig.getCraftEnabled() && settings.autoMelonsConfig.getEnabled()) {
            Bukkit.addRecipe(new CraftSlices().slicesRecipe(this, new ItemStack(Material.MELON_SLICE,
                    settings.autoMelonsConfig.getAmount())));
        }
        if (settings.pm.getDebug()) getLogger().info("Registering custom items..");
        settings.rci = new RegisterCustomItems(this);
        settings.rci.registerItems();
        if (settings.pm.getDebug()) getLogger().info("Registering event listeners..");
        getServer().getPluginManager().registerEvents(settings.npcManager, this);
        getServer().getPluginManager().registerEvents(new Crafting(this), this);
        getServer().getPluginManager().registerEvents(new Potions(this), this);
        getServer().getPluginManager().registerEvents(new PlayerInteract(this), this);
        getServer().getPluginManager().registerEvents(new BlockEvents(this), this);
        getServer().getPluginManager().registerEvents(new DeathManager(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoined(this), this);
        getServer().getPluginManager().registerEvents(new PlayerQuit(this), this);
        getServer().getPluginManager().registerEvents(new MobManager(this), this);
        // The command registered next takes settings.prefix as its name; getCommand returns null
        // for a name not declared in plugin.yml, and requireNonNull then throws, ending start at
        // that point.
        if (settings.pm.getDebug()) getLogger().info("Registering commands..");
        ((PluginCommand) Objects.requireNonNull(this.getCommand(settings.prefix))).setExecutor(new CommandManager(this));
        if (settings.pm.getDebug()) getLogger().info("Registering permissions..");
        PluginManager pm = this.getServer().getPluginManager();
        // Two permissions are added per quest name, one for the quest and one for its command;
        // Bukkit's addPermission throws if a permission with the same name already exists, so
        // quest names must be distinct.
        for (String s : settings.questNames) {
            pm.addPermission(new Permission("RaindropQuests.quests." + s));
            pm.addPermission(new Permission("RaindropQuests.command.quests." + s));
        }
        if (settings.pm.getDebug()) getLogger().info("Plugin successfully loaded! Listening for events..");
        // Periodically persist block data; interval is configured in minutes
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            // sync is read on every run, so turning it off skips saves without cancelling the
            // timer. The period is 20 ticks per second times 60 seconds times interval minutes: an
            // interval of 5 gives 6000 ticks, and the zero delay makes the first run immediate.
            if (settings.sync) misc.saveBlocks();
        }, 0L, 20L * (settings.interval * 60L));
    }
}

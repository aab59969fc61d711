/*
 * Main plugin class that brings the plugin up and shuts it down. onEnable records the singleton
 * and defers start() to a scheduler task. start() loads configuration and, if enabled, the web
 * server. It then chooses MySQL or falls back to SQLite, loads the stored blocks, hoppers,
 * collectors and achievements, and registers recipes and items. Listeners, commands, permissions
 * and placeholders are registered only on the first run. onDisable undoes this, saving only when
 * dataLoaded shows a load finished. The logging helpers mirror every message to a DiscordSRV
 * channel once settings exist.
 */
package com.garnorel;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.Job;
import com.gmail.nossr50.api.SkillAPI;
import com.google.common.base.Splitter;
import com.garnorel.Commands.CommandManager;
import com.garnorel.GUI.JobsGUI;
import com.garnorel.GUI.mcMMOTokenGUI;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Items.Block.AutoCraftHopper;
import com.garnorel.Items.Block.CollectorChest;
import com.garnorel.Items.Block.WirelessHopper;
import com.garnorel.Items.Cobblestone;
import com.garnorel.Items.CraftSlices;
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
import com.garnorel.Listeners.BlockEvents;
import com.garnorel.Listeners.Brewer;
import com.garnorel.Listeners.Crafting;
import com.garnorel.Listeners.DeathManager;
import com.garnorel.Listeners.InventoryEvents;
import com.garnorel.Listeners.MCMMOListener;
import com.garnorel.Listeners.MobManager;
import com.garnorel.Listeners.MythicDeathManager;
import com.garnorel.Listeners.PlayerInteract;
import com.garnorel.Listeners.PlayerJoined;
import com.garnorel.Listeners.PlayerLeave;
import com.garnorel.Listeners.Potions;
import com.garnorel.Listeners.TownEvents;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.MySQLController;
import com.garnorel.NanoHTTPD.App;
import com.garnorel.Placeholders.QuestPlaceholder;
import com.garnorel.Placeholders.RankPlaceholder;
import com.garnorel.Quests.RandomQuestsRunnable;
import com.garnorel.SQLite.SQLite;
import com.garnorel.Settings.Miscellaneous;
import com.garnorel.Settings.RegisterCustomItems;
import com.garnorel.Settings.Settings;
import com.garnorel.Utilities.Metrics;
import com.garnorel.Utilities.UpdateChecker;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * Only one instance is expected; other classes reach it through getInstance() rather than holding
 * their own reference.
 */
public final class RaindropQuests extends JavaPlugin {

    //This means Miscellaneous is accessible throughout other classes.
    public Settings settings;
    /**
     * Replaced with a new object on every start() call, so a reload discards whatever the previous
     * Miscellaneous held.
     */
    public Miscellaneous misc;
    /**
     * Points at the MySQLController or at the SQLite controller, whichever start() ended up using.
     * It is not reset by start(), so it stays null until the database step first runs.
     */
    public DBInterface2 dbInterface2;
    /**
     * True only after all four load calls in start() have returned. onDisable checks it so a start
     * that threw before or during loading never triggers the four save calls.
     */
    private boolean dataLoaded;

    private static RaindropQuests instance;
    /**
     * Returns null until onEnable has run.
     */
    public static RaindropQuests getInstance()
    {
        return instance;
    }


    @Override
    public void onEnable() {
        // Correctly identifies the instance of the plugin.
        instance = this;
        // start() runs in a later synchronous task rather than inside onEnable, so the setup work
        // happens on the main thread after enabling has returned.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
            start(false);
        });
    }

    @Override
    public void onDisable() {
        // Nothing to save if start() never ran.
        if (settings == null) {
            return;
        }
        // Progress lines during shutdown are printed only when the disable-logging option is on.
        if (settings.pm.getDisable()) {
            sendLoggerInfo("Stopping threads...");
        }
        // Cancelling first stops the periodic save timer and other scheduled work, so none of it
        // runs alongside the final save below.
        Bukkit.getScheduler().cancelTasks(this);

        if (settings.pm.getDisable()) {
            sendLoggerInfo("Closing all player windows...");
        }
        // Player windows are closed before the save calls that follow.
        misc.closeWindows();

        if (settings.pm.getDisable()) {
            sendLoggerInfo("Saving data and safe exiting...");
        }
        // Skipped when start() threw before loading finished, or when loading is still incomplete.
        if (dataLoaded) {
            misc.saveBlocks();
            misc.saveHoppers();
            misc.saveCollectors();
            misc.saveAchievements();
        }


        // Unlike the surrounding steps, this line is logged regardless of the disable-logging
        // option.
        sendLoggerInfo("Unregistering recipes...");
        if (settings != null) {
            if (settings.rci != null) {
                // rci is null when start() ended before the custom-item step, so there is nothing
                // to unregister.
                settings.rci.unregisterItems();
            }
            // app exists only when start() created the web server.
            if (settings.app != null) {
                sendLoggerInfo("Closing web server...");
                settings.app.closeAllConnections();
            }
            // dbType is switched to "SQLite" when the MySQL connection fails, and sql is null when
            // start() stopped before it, so a disconnect is only attempted when MySQL was set up.
            if (settings.dbType.equalsIgnoreCase("MySQL") && settings.sql != null) {
                sendLoggerInfo("Disconnecting from MySQL...");
                settings.sql.disconnect();
            }
            if (settings.pm.getDisable()) {
                sendLoggerInfo("Disabling plugin...");
            }
        }
    }

    /**
     * reload is false at startup. When it is true, commands, permissions, listeners and
     * placeholders are skipped because they were already registered on the first run. Recipes and
     * items are set up again on every call.
     */
    public void start(boolean reload) {
        // Cleared at the top so that a reload which fails before loading completes leaves
        // onDisable with nothing to save.
        dataLoaded = false;
        //Starting bStats metrics.
        new Metrics(this, 16906);

        //Update Checker
        UpdateChecker updateChecker = new UpdateChecker(106370);
        // The comparison is a plain string comparison, not a numeric one. For example, with
        // installed "1.10" and published "1.9", the third character '1' sorts before '9', so the
        // result is negative and the message says an update is available.
        updateChecker.getVersion(version -> {
            if(this.getDescription().getVersion().equals(version)) {
                sendLoggerInfo("Plugin up-to-date.");
            } else if (this.getDescription().getVersion().compareToIgnoreCase(version) > 0) {
                sendLoggerInfo("You are using a developer version: " + this.getDescription().getVersion() + " Stable version: " + version);
            } else {
                sendLoggerInfo("Update available! Current version " + this.getDescription().getVersion() + " New version: " + version);
            }
        });

        //Requires Miscellaneous class
        misc = new Miscellaneous();

        //Loads all configs, pulls keys into a map.
        this.saveDefaultConfig();
        // A new Settings replaces the old one, so every field assigned below is rebuilt on each
        // start.
        settings = new Settings();
        settings.loadFiles();

        //Opens webserver if enabled
        if(settings.discordSRV && settings.webEnabled && settings.luckPerms) {
            try {
                settings.app = new App(settings.webPort);
                if (settings.pm.getDebug()) {
                    sendLoggerInfo("Webserver started...");
                }
            } catch (IOException e) {
                sendLoggerWarning("Webserver failed to load!");
                // Rethrowing ends start() here, so the database, data loading and all later
                // registration are skipped. onDisable then finds settings set but dataLoaded
                // false.
                throw new RuntimeException(e);
            }
        }

        if (settings.pm.getDebug()) {
            sendLoggerInfo("Configs loaded..");
        }

        if (settings.pm.getDebug()){
            sendLoggerInfo("Registering database...");
        }
        /* Starts database connection */
        if (settings.dbType.equalsIgnoreCase("MySQL")) {
            if (settings.pm.getDebug()) {
                sendLoggerInfo("Connecting to MySQL");
            }
            // Every connection parameter is read by name from the mysql map loaded by loadFiles().
            settings.sql = new MySQL(
                    settings.mysql.get("hostname"),
                    settings.mysql.get("port"),
                    settings.mysql.get("username"),
                    settings.mysql.get("password"),
                    settings.mysql.get("database"),
                    settings.mysql.get("useSSL"),
                    settings.mysql.get("allowPublicKeyRetrieval")
            );
            // The controller is created before the connection attempt, so it exists even when the
            // connection fails.
            settings.mySQLController = new MySQLController();
            try {
                settings.sql.connect();
                if (settings.pm.getDebug()) {
                    sendLoggerInfo("Connected to MySQL!");
                }
            } catch (ClassNotFoundException | SQLException e) {
                if (settings.pm.getDebug()) {
                    sendLoggerInfo("Failed to establish connection to MySQL. Switching to SQLite");
                }
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                sendLoggerInfo(errors.toString());
            }
            // The result of isConnected(), not the caught exception, decides between MySQL and the
            // fallback.
            if(settings.sql.isConnected()) {
                if (settings.pm.getDebug()) {
                    sendLoggerInfo("Checking and updating schema...");
                }
                // The schema update runs before table creation, so existing tables are brought up
                // to date before the create step.
                settings.updateSchema.updateSchemaMySQL();

                if (settings.pm.getDebug()) {
                    sendLoggerInfo("Creating tables in MySQL database...");
                }
                settings.mySQLController.runTableCreation();
                dbInterface2 = settings.mySQLController;
                if (settings.pm.getDebug()) {
                    sendLoggerInfo("Tables created in MySQL...");
                }
            } else {
                // Switching dbType makes the SQLite block below run. It also makes onDisable skip
                // the MySQL disconnect.
                settings.dbType = "SQLite";
            }
        }
        // Runs both when SQLite was configured and after a MySQL fallback. Any other dbType value
        // leaves dbInterface2 unchanged.
        if (settings.dbType.equalsIgnoreCase("SQLite")) {
            if (settings.pm.getDebug()) {
                sendLoggerInfo("Establishing connection to SQLite..");
            }
            settings.sqLiteController = new SQLite();
            settings.sqLiteController.load();
            dbInterface2 = settings.sqLiteController;
            if (settings.pm.getDebug()) {
                sendLoggerInfo("SQLite database connected.");
            }
        }

        if (settings.pm.getDebug()) {
            sendLoggerInfo("Loading blocks from database...");
        }
        /* Loads all blocks from the database */
        misc.loadBlocks();
        misc.loadHoppers();
        misc.loadCollectors();
        misc.loadAchievements();
        dataLoaded = true;

        if (settings.pm.getDebug()) {
            sendLoggerInfo("Loading player kill data from database...");
        }

        if (settings.pm.getDebug()) {
            sendLoggerInfo("Registering crafting recipes...");
        }

        /* Passives Enabled */
            /* Ingots */
        settings.ingots = new IngotPassive();
        settings.ingots.registerIngotRecipes();

            /* Dirt */
        settings.dirt = new Dirt();
        settings.dirt.registerDirtRecipes();

            /* Cobblestone */
        settings.cobblestone = new Cobblestone();
        settings.cobblestone.registerStoneRecipes();

            /* Stone */
        settings.stone = new Stone();
        settings.stone.registerStoneRecipes();

            /* Sand */
        settings.sand = new Sand();
        settings.sand.registerSandRecipes();

            /* Gravel */
        settings.gravel = new Gravel();
        settings.gravel.registerGravelRecipes();

            /* EndStone */
        settings.endStone = new EndStone();
        settings.endStone.registerEndStoneRecipes();

            /* NetherRack */
        settings.netherRack = new NetherRack();
        settings.netherRack.registerNetherRackRecipes();

            /* Transmogrification */
        settings.transmog = new Transmog(settings.passives.get("Transmogrification").cost().get("FleshCost"));
        // The flesh cost comes from the Transmogrification passive's cost map. If that passive is
        // absent, get returns null and start() stops with an exception.
        settings.transmog.registerTransmogRecipes();

            /* Nether Tools */
        settings.netherTools = new NetherTools();
        settings.netherTools.registerCraftingRecipes();

            /* Nether Weapons */
        settings.netherWeapons = new NetherWeapons();
        settings.netherWeapons.registerCraftingRecipes();

            /* Nether Armor */
        settings.netherArmor = new NetherArmor();
        settings.netherArmor.registerCraftingRecipes();

            /* Seed Transmog */
        settings.wsg = new WheatSeedsGrown();
        settings.wsg.registerRecipes();

            /* Crystallize */
        settings.crystallize = new Crystallize();
        settings.crystallize.registerRecipes();

            /* Dyes */
        settings.dyes = new Dyes();

            /* Hopper */
        settings.hopper = new AutoCraftHopper();

            /* Storage Chest */
        settings.collectorChest = new CollectorChest();
        settings.collectorChest.registerItem();

            /* Wireless Hopper */
        settings.wirelessHopper = new WirelessHopper();
        settings.wirelessHopper.registerItem();

            /* Wireless Wand */
        settings.wirelessWand = new WirelessWand();
        settings.wirelessWand.registerItem();

            /* Hoppers */
        settings.hopper.registerItem();

            /* mmcToken */
        settings.mcMMOToken = new McMMOToken();
        settings.mcMMOToken.registerItems();

            /* Jobs Token */
        settings.jobsToken = new JobsToken();
        settings.jobsToken.registerItems();

            /* mcMMOAllToken */
        settings.allmcMMOToken = new AllmcMMOToken();
        settings.allmcMMOToken.registerItem();

        settings.mcMMOTokenGUI = new mcMMOTokenGUI();

        settings.jobsGUI = new JobsGUI();

        /* AllJobsToken */
        settings.allJobsToken = new AllJobsToken();
        settings.allJobsToken.registerItem();

        // Primary and quasi-primary dye recipes are switched independently by the Mixologist
        // passive, which must be present in the map.
        if (settings.passives.get("Mixologist").primary()){
            settings.dyes.registerPrimaries();
        }
        if (settings.passives.get("Mixologist").quasiPrimary()){
            settings.dyes.registerQuasiPrimaries();
        }

        settings.goldenCraft = new GoldenCraft();
        settings.goldenCraft.registerGoldenApple();
        settings.goldenCraft.registerGoldenCarrot();
        settings.goldenCraft.registerEnchantedGoldenApple();

        // Registering AutoMelons plugin.
        if (settings.pm.getDebug()){
            sendLoggerInfo("Registering AutoMelons plugin...");
        }
        if (settings.autoMelonsConfig.craftEnabled() && settings.autoMelonsConfig.enabled()) {
            // Needs both AutoMelons flags. The recipe result is a stack of melon slices whose size
            // comes from the AutoMelons amount setting.
            Bukkit.addRecipe(new CraftSlices().slicesRecipe(new ItemStack(Material.MELON_SLICE, settings.autoMelonsConfig.amount())));
        }


        if (settings.pm.getDebug()){
            sendLoggerInfo("Registering custom items..");
        }
        //All new items being added to RaindropQuests must be added to RegisterCustomItems
        settings.rci = new RegisterCustomItems();
        settings.rci.registerItems();

        if (settings.pm.getDebug()){
            sendLoggerInfo("Registering event listeners..");
        }
        /* Listeners */
        if (!reload) {
            if (settings.mythicMobs) {
                this.getServer().getPluginManager().registerEvents(new MythicDeathManager(), this);
            }
            this.getServer().getPluginManager().registerEvents(new DeathManager(), this);
            this.getServer().getPluginManager().registerEvents(new Crafting(), this);
            this.getServer().getPluginManager().registerEvents(new Potions(), this);
            this.getServer().getPluginManager().registerEvents(new PlayerInteract(), this);
            this.getServer().getPluginManager().registerEvents(new PlayerLeave(), this);
            this.getServer().getPluginManager().registerEvents(new PlayerJoined(), this);
            this.getServer().getPluginManager().registerEvents(new BlockEvents(), this);
            this.getServer().getPluginManager().registerEvents(new MobManager(), this);
            this.getServer().getPluginManager().registerEvents(new InventoryEvents(), this);

            // TownEvents, Brewer and MCMMOListener are registered only when their plugin
            // integration flag is set.
            if(settings.towny) this.getServer().getPluginManager().registerEvents(new TownEvents(), this);
            if(settings.mcMMO) this.getServer().getPluginManager().registerEvents(new Brewer(), this);
            if(settings.mcMMO) this.getServer().getPluginManager().registerEvents(new MCMMOListener(), this);
        }

        /* Commands */
        if (!reload) {
            if (settings.pm.getDebug()){
                sendLoggerInfo("Registering commands..");
            }
            // The command name is the configured prefix. requireNonNull throws if the plugin
            // description declares no command by that name.
            Objects.requireNonNull(this.getCommand(settings.prefix)).setExecutor(new CommandManager());

            /* Permissions */
            if (settings.pm.getDebug()){
                sendLoggerInfo("Registering permissions..");
            }
            PluginManager pm = getServer().getPluginManager();

            // Each quest name adds two permissions, each a child of a wildcard that grants it. For
            // quest "Miner", "RaindropQuests.quests.Miner" is granted by
            // "RaindropQuests.quests.*". Bukkit's addPermission throws on a name that is already
            // registered, which is one reason this block runs only on the first start.
            for (String s : settings.questNames) {
                Permission permission = new Permission("RaindropQuests.quests." + s);
                permission.addParent("RaindropQuests.quests.*", true);
                pm.addPermission(permission);
                permission = new Permission("RaindropQuests.command.quests." + s);
                permission.addParent("RaindropQuests.command.quests.*", true);
                pm.addPermission(permission);
            }
            if(settings.linksEnabled) {
                // One permission is added per configured link ID, under the RaindropQuests.link.*
                // wildcard.
                for (String linkID : settings.links.keySet()) {
                    Permission permission = new Permission("RaindropQuests.link." + linkID);
                    permission.addParent("RaindropQuests.link.*", true);
                    pm.addPermission(permission);
                }
            }
            if(settings.jobs) {
                // One token permission is added per job known to the Jobs plugin at this moment.
                for (Job job : Jobs.getJobs()) {
                    Permission permission = new Permission("RaindropQuests.item.JobsToken." + job.getName());
                    permission.addParent("RaindropQuests.item.JobsToken.*", true);
                    pm.addPermission(permission);
                }
            }
            if(settings.mcMMO) {
                // Only non-child mcMMO skills get a token permission.
                for (String skill : SkillAPI.getNonChildSkills()) {
                    Permission permission = new Permission("RaindropQuests.item.mcMMOToken." + skill);
                    permission.addParent("RaindropQuests.item.mcMMOToken.*", true);
                    pm.addPermission(permission);
                }
            }
        }
        // Runs on every start, reload included, after the collector data has been loaded.
        misc.startAllChests();

        if (settings.sync){
            // The first run happens with no delay, then the timer repeats every 20 × 60 × interval
            // ticks. For example, interval 5 gives 6000 ticks, which is five minutes at 20 ticks
            // per second.
            Bukkit.getScheduler().runTaskTimer(this, () -> {
                misc.saveBlocks();
                misc.saveHoppers();
                misc.saveCollectors();
                misc.saveAchievements();
            }, 0, 20L * (settings.interval * 60L));
        }

        // Placeholder expansions are registered once, and only when PlaceholderAPI support is on.
        if (!reload && settings.placeHolderAPI) {
            new QuestPlaceholder().register();
            new RankPlaceholder().register();

        }

        if (settings.random) {
            // Started on every start call when random quests are enabled.
            new RandomQuestsRunnable().start();
        }

        /* Logger message to notify everything started up */
        sendLoggerInfo("----------------------------------------------");
        sendLoggerInfo("|RaindropQuests Started Successfully!");
        sendLoggerInfo("|");
        sendLoggerInfo("| Passives: " + settings.passives.keySet().size());
        sendLoggerInfo("| Quests: " + settings.quests.size());
        if (settings.luckPerms && settings.ranksEnabled) {
            // The rank count is the sum of the main and alternate rank maps.
            sendLoggerInfo("| Ranks: " + (settings.ranks.ranks.keySet().size() + settings.ranks.altRanks.keySet().size()));
        }
        sendLoggerInfo("| Items: " + settings.customItems.size());
        if (settings.pm.getDebug()) {
            sendLoggerInfo("| Blocks: " + settings.blocks.size());
            sendLoggerInfo("| AutoHoppers: " + settings.hopperInventories.size());
            sendLoggerInfo("| Collectors: " + settings.collectorInventories.size());
        }
        sendLoggerInfo("|");
        sendLoggerInfo("----------------------------------------------");

        // This goes through the logger directly, so the GUI map is not forwarded to Discord.
        getLogger().info(String.valueOf(settings.mainGUIMap));

    }

    /**
     * Messages of 1000 characters or more are logged in 1000-character pieces. A 2500-character
     * trace becomes three lines of 1000, 1000 and 500. The full message is then passed to Discord,
     * which splits it again on its own.
     */
    public void sendLoggerInfo(@NotNull String message) {
        if (message.length() >= 1000) {
            Iterable<String> split = Splitter.fixedLength(1000).split(message);
            split.forEach(string -> getLogger().info(string));
        } else {
            getLogger().info(message);
        }

        sendMessageToDiscord(message);
    }

    /**
     * Same splitting as sendLoggerInfo, but at warning level.
     */
    public void sendLoggerWarning(@NotNull String message) {
        if (message.length() >= 1000) {
            Iterable<String> split = Splitter.fixedLength(1000).split(message);
            split.forEach(string -> getLogger().warning(string));
        } else {
            getLogger().warning(message);
        }

        sendMessageToDiscord(message);
    }

    /**
     * The guards run in order: no settings, DiscordSRV disabled, no channel flags, and no flag for
     * the Plugin channel. Each of them drops the message without error.
     */
    private void sendMessageToDiscord(String message) {
        if (settings == null) return; // If settings is not initialized, that likely means we weren't ready yet.
        if (!settings.discordSRV) return; // If Discord is not enabled, we skip this logic.
        if (settings.discordChannelsEnabled == null || settings.discordChannelsEnabled.isEmpty()) return; // If for some reason "Discord" settings got jammed, we should prevent any errors.
        // The channel name is looked up under the "Plugin" key, and that name then indexes the
        // enabled flags.
        String channel = settings.discordChannels.get("Plugin");
        if (settings.discordChannelsEnabled.get(channel) == null) return; //If there is no Plugin channel setup, we don't want errors to happen.
        // The Boolean is unboxed here, which is why the null check just above is needed.
        if (settings.discordChannelsEnabled.get(channel)) {
            TextChannel text = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName(channel);
            // DiscordSRV returns null when the Plugin section's channel is not linked. The message
            // is then dropped, and the note goes straight to the logger so it does not recurse
            // into this method.
            if (text == null) {
                if (settings.pm.getExtendedDebug()) {
                    getLogger().info("Plugin channel not setup in DiscordSRV!");
                }
                return;
            }
            if (message.length() >= 1000) {
                Iterable<String> split = Splitter.fixedLength(1000).split(message);
                // Each piece is wrapped in triple backticks so Discord shows it as a code block.
                // The chunks go through JDA's asynchronous queue(), so the calling thread does not
                // wait for delivery.
                split.forEach(string -> text.sendMessage("```" + string + "```").queue());
            } else {
                text.sendMessage("```" + message + "```").queue();
            }
        }
    }
}

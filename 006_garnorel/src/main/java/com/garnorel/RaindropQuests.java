/*
 * Plugin entry point. onEnable builds the shared settings and Misc helper, detects soft
 * dependencies, opens the database chosen by dbType, loads blocks, and registers recipes, custom
 * items, listeners, the command and per-quest permissions. It then schedules a repeating block
 * save. The order matters: settings must exist before anything reads it, the database is set up
 * before blocks are loaded, and recipes depend on configured flags. onDisable stops furnace
 * threads and writes block data back through whichever store matches dbType.
 */
package com.garnorel;

import com.garnorel.Commands.CommandManager;
import com.garnorel.Crafting.CraftSlices;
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
import com.garnorel.Handlers.BlockHandler;
import com.garnorel.Listeners.BlockEvents;
import com.garnorel.Listeners.Crafting;
import com.garnorel.Listeners.InventoryClick;
import com.garnorel.Listeners.NPCManager;
import com.garnorel.Listeners.PlayerInteract;
import com.garnorel.Listeners.PlayerJoined;
import com.garnorel.Listeners.Potions;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.SQLite.SQLite;
import com.garnorel.Settings.LoadFiles;
import com.garnorel.Settings.Misc;
import com.garnorel.Settings.RegisterCustomItems;
import com.garnorel.Utils.DiscordWebhook;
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
     * Shared state that other components reach as plugin.settings; it is null until onEnable
     * assigns it.
     */
    public LoadFiles settings;
    public Misc misc;

    @Override
    public void onEnable() {

        int pluginId = 16906;
        new Metrics(this, pluginId);

        int resourceId = 106370;
        // The callback checks the running version against the fetched one. An equal string means
        // up to date. A greater result from the case-insensitive lexicographic comparison counts
        // as a developer build; otherwise an update is reported.
        new UpdateChecker(this, resourceId).getVersion(version -> {
            if (this.getDescription().getVersion().equals(version)) {
                this.getLogger().info("Plugin up-to-date.");
            } else if (this.getDescription().getVersion().compareToIgnoreCase(version) > 0) {
                this.getLogger().info("You are using a developer version: " + this.getDescription().getVersion() + " Stable version: " + version);
            } else {
                this.getLogger().info("Update available! Current version " + this.getDescription().getVersion() + " New version: " + version);
            }
        });

        // Misc is created before settings exists, so its constructor receives only the plugin.
        this.misc = new Misc(this);

        // Writes the bundled config only when none exists yet, so LoadFiles always has a file to
        // read.
        this.saveDefaultConfig();
        this.settings = new LoadFiles(this);
        if (settings.pm.getDebug()) {
            this.getLogger().info("Configs loaded.");
        }

        if (settings.pm.getDebug()) {
            this.getLogger().info("Checking SoftDepends..");
        }
        settings.vault = this.getServer().getPluginManager().isPluginEnabled("Vault");
        settings.citizens = this.getServer().getPluginManager().isPluginEnabled("Citizens");
        settings.placeHolderAPI = this.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI");
        // This check runs whether or not Vault was found, so a null economy always logs this line
        // and forces vault to false.
        if (settings.economy == null) {
            settings.vault = false;
            this.getLogger().info("Vault found but no economy found! Ensure you have an economy plugin installed!");
        }
        if (settings.vault && settings.pm.getDebug()) {
            this.getLogger().info("Vault found. Hooking into economy...");
        } else if (!settings.vault && settings.pm.getDebug()) {
            this.getLogger().info("Vault not found. No economy present...");
        }
        if (settings.citizens && settings.pm.getDebug()) {
            this.getLogger().info("Citizens found. Enabling NPCs...");
        } else if (!settings.citizens && settings.pm.getDebug()) {
            this.getLogger().info("Citizens not found. Disabling NPC commands...");
        }
        if (settings.placeHolderAPI && settings.pm.getDebug()) {
            this.getLogger().info("PlaceholderAPI found. Hooking into API...");
        } else if (!settings.placeHolderAPI && settings.pm.getDebug()) {
            this.getLogger().info("PlaceholderAPI not found. Using legacy placeholder only...");
            this.getLogger().info("Legacy Placeholders: [%player_name%]");
        }
        if (settings.pm.getDebug()) {
            this.getLogger().info("Registering npc listeners..");
        }
        // Created regardless of whether Citizens is present; it is registered as a listener
        // further down.
        settings.npcManager = new NPCManager(this);
        settings.joined = new PlayerJoined(settings);

        if (settings.pm.getDebug()) {
            this.getLogger().info("Registering database...");
        }
        // dbType is matched case-insensitively. SQLite fills settings.db, MySQL fills settings.sql
        // and settings.data, and any other value sets none of them.
        if (settings.dbType.equalsIgnoreCase("SQLite")) {
            if (settings.pm.getDebug()) {
                this.getLogger().info("Establishing connection to SQLite..");
            }
            settings.db = new SQLite(this);
            settings.db.load();
            if (settings.pm.getDebug()) {
                this.getLogger().info("SQLite database connected.");
            }
        }
        if (settings.dbType.equalsIgnoreCase("MySQL")) {
            if (settings.pm.getDebug()) {
                this.getLogger().info("Connecting to MySQL");
            }

            // All eight connection values are looked up by key in the settings.mysql map.
            settings.sql = new MySQL(settings.mysql.get("hostname"), settings.mysql.get("port"),
                    settings.mysql.get("username"), settings.mysql.get("password"), settings.mysql.get("database"), settings.mysql.get("table"),
                    settings.mysql.get("useSSL"), settings.mysql.get("allowPublicKeyRetrieval"));

            settings.data = new SQLGetter(this);
            try {
                settings.sql.connect();
                if (settings.pm.getDebug()) {
                    this.getLogger().info("Connected to MySQL!");
                }
            } catch (ClassNotFoundException | SQLException e) {
                if (settings.pm.getDebug()) {
                    this.getLogger().info("Failed to establish connection to MySQL");
                }

                final StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                this.getLogger().info(errors.toString());
            }
            // Tables are created only when the connection succeeded.
            if (settings.sql.isConnected()) {
                if (settings.pm.getDebug()) {
                    this.getLogger().info("Creating tables in MySQL database...");
                }
                settings.data.createTable();
                if (settings.pm.getDebug()) {
                    this.getLogger().info("Tables created in MySQL...");
                }
            }
        }
        if (settings.pm.getDebug()) {
            this.getLogger().info("Loading blocks from database...");
        }
        // blockHandler must exist before loadBlocks runs.
        settings.blockHandler = new BlockHandler(this);
        this.misc.loadBlocks();
        // Without the webhook setting, settings.hook is not assigned here.
        if (settings.webhookEnabled) {
            if (settings.pm.getDebug()) {
                this.getLogger().info("Registering discord hook...");
            }
            settings.hook = new DiscordWebhook(settings.webhookURL);
        }
        if (settings.pm.getDebug()) {
            this.getLogger().info("Registering crafting recipes...");
        }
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
        // Dyes is always constructed, but its recipes are registered only for the Mixologist flags
        // that are set.
        settings.dyes = new Dyes(this);
        settings.furnace = new FurnaceCrafting(this);
        settings.furnace.registerFurnace();
        settings.solarDust = new SolarDust(this);
        settings.solarDust.registerSolarDust();
        if (settings.passives.get("Mixologist").getPrimary()) {
            settings.dyes.registerPrimaries();
        }
        if (settings.passives.get("Mixologist").getQuasiPrimary()) {
            settings.dyes.registerQuasiPrimaries();
        }
        settings.goldenCraft = new GoldenCraft(this);
        settings.goldenCraft.registerGoldenApple();
        settings.goldenCraft.registerGoldenCarrot();
        settings.goldenCraft.registerEnchantedGoldenApple();

        if (settings.pm.getDebug()) {
            this.getLogger().info("Registering AutoMelons plugin...");
        }
        // The slice recipe is added only when both the AutoMelons master switch and the craft
        // switch are on. Its result uses the configured amount.
        if (settings.autoMelonsConfig.getCraftEnabled() && settings.autoMelonsConfig.getEnabled()) {
            Bukkit.addRecipe(new CraftSlices().slicesRecipe(this, new ItemStack(Material.MELON_SLICE, settings.autoMelonsConfig.getAmount())));
        }

        if (settings.pm.getDebug()) {
            this.getLogger().info("Registering custom items..");
        }
        settings.rci = new RegisterCustomItems(this);
        settings.rci.registerItems();

        if (settings.pm.getDebug()) {
            this.getLogger().info("Registering event listeners..");
        }
        // inventoryClick is kept in settings, while the other listeners are registered as unnamed
        // instances.
        settings.inventoryClick = new InventoryClick(this, settings);
        getServer().getPluginManager().registerEvents(settings.npcManager, this);
        getServer().getPluginManager().registerEvents(settings.joined, this);
        getServer().getPluginManager().registerEvents(new Crafting(this), this);
        getServer().getPluginManager().registerEvents(settings.inventoryClick, this);
        getServer().getPluginManager().registerEvents(new Potions(this), this);
        getServer().getPluginManager().registerEvents(new PlayerInteract(this), this);
        getServer().getPluginManager().registerEvents(new BlockEvents(this), this);

        //Process Commands
        if (settings.pm.getDebug()) {
            this.getLogger().info("Registering commands..");
        }
        // The command name comes from settings.prefix. If the plugin description declares no such
        // command, getCommand returns null and requireNonNull throws, aborting onEnable.
        Objects.requireNonNull(this.getCommand(settings.prefix)).setExecutor(new CommandManager(this));

        //Register permissions
        if (settings.pm.getDebug()) {
            this.getLogger().info("Registering permissions..");
        }
        // This local pm is Bukkit's PluginManager, not settings.pm, which carries the debug and
        // disable flags.
        PluginManager pm = this.getServer().getPluginManager();
        for (String s : settings.questNames) {
            // Each quest name gets a quest node and a command node. Bukkit's addPermission throws
            // if a node is already registered, so duplicate names would fail here.
            pm.addPermission(new Permission("RaindropQuests.quests." + s));
            pm.addPermission(new Permission("RaindropQuests.command." + s));
        }

        if (settings.pm.getDebug()) {
            this.getLogger().info("Plugin successfully loaded! Listening for events..");
        }

        // The repeating task starts right away with a period in ticks of 20 × 60 × interval, so an
        // interval of 5 gives 6000 ticks. The sync flag is re-read on every run.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            if (settings.sync) {
                this.misc.saveBlocks();
            }
        }, 0, 20L * (settings.interval * 60L));

    }


    @Override
    public void onDisable() {
        // Shutdown messages are gated by the disable flag rather than the debug flag.
        if (settings.pm.getDisable()) {
            this.getLogger().info("Stopping threads...");
        }
        // Furnace threads are stopped before block data is saved.
        this.misc.stopFurnaceThreads();

        if (settings.pm.getDisable()) {
            this.getLogger().info("Saving data and safe exiting...");
        }
        // Both branches convert settings.blocks through blockHandler. MySQL writes through
        // settings.data and then disconnects, while every other dbType writes through settings.db.
        if (settings.dbType.equalsIgnoreCase("MySQL")) {
            settings.data.updateBlockData(settings.blockHandler.convertBlockData(settings.blocks));
            settings.sql.disconnect();
        } else {
            settings.db.updateBlockData(settings.blockHandler.convertBlockData(settings.blocks));
        }

        if (settings.pm.getDisable()) {
            this.getLogger().info("Disabling plugin...");
        }
    }
}

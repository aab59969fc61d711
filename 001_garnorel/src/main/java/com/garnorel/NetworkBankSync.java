/*
 * Keeps Towny town and nation bank balances in step with a MySQL table and, in proxy mode, with
 * other servers through an NIOClient socket. onEnable reads the config into public fields, sets up
 * a rotating log file, then builds the MySQL and SQLGetter pair that every sync, load and event
 * handler uses; reload swaps both for new ones. With Proxy.enabled off, balances are pushed to
 * MySQL on quit and on bank transactions, and pulled back on join, on a timer and when a town or
 * nation is created. With it on, sync copies name-keyed maps from SQLGetter into Towny accounts,
 * and events write the text Sync to the proxy socket.
 */
package com.garnorel;

import com.garnorel.commands.Help;
import com.garnorel.commands.NBS_Commands;
import com.garnorel.sql.MySQL;
import com.garnorel.sql.SQLGetter;
import com.garnorel.util.DiscordWebhook;
import com.garnorel.util.Format;
import com.garnorel.util.Lag;
import com.garnorel.util.Metrics;
import com.garnorel.util.Msg;
import com.garnorel.util.NBS_Tab;
import com.garnorel.util.NIOClient;
import com.garnorel.util.UpdateChecker;
import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.TownyUniverse;
import com.palmergames.bukkit.towny.event.BankTransactionEvent;
import com.palmergames.bukkit.towny.event.DeleteNationEvent;
import com.palmergames.bukkit.towny.event.DeleteTownEvent;
import com.palmergames.bukkit.towny.event.NationPreRenameEvent;
import com.palmergames.bukkit.towny.event.NewNationEvent;
import com.palmergames.bukkit.towny.event.NewTownEvent;
import com.palmergames.bukkit.towny.event.TownPreRenameEvent;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NetworkBankSync extends JavaPlugin implements Listener {
    /**
     * Assigned at the start of onEnable; until then getInstance and getMain return null.
     */
    private static NetworkBankSync instance;
    /**
     * Read by the delete-event handlers: when false, a deleted town or nation keeps its MySQL row
     * and no sync or proxy message follows.
     */
    public boolean remove_old_towns, remove_old_nations;
    /**
     * Replaced by reload; the repeating task started in onEnable reads this field on each run, so
     * it checks the new connection after a reload.
     */
    public MySQL SQL;
    public SQLGetter data;
    /**
     * Passed to the MySQL constructor as read from the config, so port, useSSL and
     * allowPublicKeyRetrieval are carried as strings.
     */
    public String method, hostname, port, username, password, database, useSSL, allowPublicKeyRetrieval;
    /**
     * Minutes between timed syncs. The timer period is computed once in onEnable, so a reload
     * changes this field but not the running task's period.
     */
    public int interval;
    public boolean debugEnabled;
    public String table;
    /**
     * Turns the timed sync on. loadConfig forces it false whenever proxy mode is on.
     */
    public boolean sync;
    public Help help;
    public String webhookURL;
    public boolean webhookEnabled;
    public String webhookImage;
    public String webhookUser;
    public DiscordWebhook hook;
    public boolean webhookEmbedded;
    /**
     * Both notify flags only add webhook messages on top of webhookEnabled; notifySync covers sync
     * and notifyLoad covers load.
     */
    public boolean notifySync;
    public boolean notifyLoad;
    /**
     * Gates the webhook messages sent from the bank transaction and create handlers.
     */
    public boolean transactions;
    public boolean pluginNotify;

    /**
     * Created and started only in proxy mode and left null otherwise, which is why every handler
     * that writes to its socket returns first when velocityEnabled is false.
     */
    public NIOClient client;
    public int clientPort;
    public String host;
    /**
     * A value of -1 selects one log file with no size limit; any other value is the number of
     * rotating files, each capped at 1 MiB.
     */
    public int logFiles;
    public boolean keepLog, extendedDebug, logEnabled;
    public Logger logger;
    public FileHandler fh;
    public File log;
    public boolean velocityEnabled;
    /**
     * Stored already multiplied by 1000, so a config value of 3 is held as 3000.
     */
    public int safeSyncInterval;

    /**
     * Startup order matters: the config must be loaded before the log handler, proxy client and
     * webhook are built, because those steps read logFiles, velocityEnabled and webhookEnabled.
     */
    @Override
    public void onEnable() {
        super.onEnable();

        // Set first, so any code run later in this method that calls getInstance gets this plugin.
        instance = this;

        int pluginId = 15911;
        Metrics metrics = new Metrics(this, pluginId);

        int resourceId = 103635;
        UpdateChecker updateChecker = new UpdateChecker(this, resourceId);
        // The callback compares the remote version string with the local one. Equal strings log
        // up-to-date; a local string that sorts later, comparing character by character and
        // ignoring case, is reported as a developer build (for example "2.1" against "2.0");
        // anything else reports an update.
        updateChecker.getVersion(version -> {
            if (this.getDescription().getVersion().equals(version)) {
                getLogger().info("[NetworkBankSync] Plugin up-to-date.");
            } else if (this.getDescription().getVersion().compareToIgnoreCase(version) > 0) {
                getLogger().info("[NetworkBankSync] You are using a developer version: " + this.getDescription().getVersion() + " Stable version: " + version);
            } else {
                getLogger().info("[NetworkBankSync] Update available! Current version " + this.getDescription().getVersion() + " New version: " + version);
            }
        });

        // saveDefaultConfig writes the bundled config only when no config file exists yet, and
        // loadConfig then copies its values into the fields above.
        saveDefaultConfig();
        loadConfig(this);

        //Create log dir and files
        new File(getDataFolder() + "/Logs").mkdir();
        // Only the log directory and this File object are set up here; the handler below writes to
        // files named from its own pattern.
        log = new File(getDataFolder() + "/Logs/log.txt");
        try {
            // In the FileHandler pattern, %g becomes the generation number. With a 1 MiB limit and
            // logFiles set to 3, output rotates through log.txt.0, log.txt.1 and log.txt.2. The
            // append flag is false, so each start begins the files afresh.
            if (logFiles != -1)
                fh = new FileHandler(getDataFolder() + "/Logs/log.txt.%g", 1024 * 1024, logFiles, false);
            else
                fh = new FileHandler(getDataFolder() + "/Logs/log.txt.%g", false);
        } catch (IOException e) {
            // The stack trace is rendered into one string so it reaches the server log in a single
            // info call.
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().info(errors.toString());
        }
        logger = Logger.getLogger("NetworkBankSync");
        // Without parent handlers, lines sent to this logger go only to the file handler and not
        // to the server console.
        logger.setUseParentHandlers(false);
        fh.setFormatter(new Format());
        logger.addHandler(fh);

        help = new Help();
        // Goes straight to addMessage, so it is written to the log file even when logging is
        // turned off in the config.
        addMessage(help.roflCopter());
        // Runs a Lag task on the main thread every tick, starting after a 100-tick delay.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this,
                new Lag(), 100L, 1L);

        //Client
        if (velocityEnabled){
            addToLog("[NetworkBankSync] Starting server...",false);
            client = new NIOClient(this);
            client.start();
        }
        else{
            addToLog("[NetworkBankSync] Velocity is disabled! Entering legacy mode!", false);
        }

        // The hook is built only when the webhook is enabled; notifyDiscord itself checks
        // webhookEnabled again before touching it.
        if (webhookEnabled) {
            hook = new DiscordWebhook(webhookURL);
            notifyDiscord(hook, "[NetworkBankSync] enabled!");
        }

        // The same /nbs command gets both its executor and its tab completer.
        getCommand("nbs").setExecutor(new NBS_Commands());
        getCommand("nbs").setTabCompleter(new NBS_Tab());

        // MySQL setup
        SQL = new MySQL(hostname, port, username, password, database, table, useSSL, allowPublicKeyRetrieval);
        // The getter takes the debug flag and table name read by loadConfig, so it must be rebuilt
        // whenever those change, as reload does.
        data = new SQLGetter(this, debugEnabled, table);
        try {
            // A failed connect is logged and startup continues; the isConnected check below
            // decides whether the table is created and listeners are registered.
            SQL.connect();
        } catch (ClassNotFoundException | SQLException e) {
            addToLog("[NetworkBankSync] Database failed to connect.", false);
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            addToLog(errors.toString(), true);
        }
        // Listeners are registered only after a successful connection, so with a failed database
        // no join, quit or Towny event handler runs until a reload connects.
        if (SQL.isConnected()) {
            addToLog("[NetworkBankSync] Database connected.", false);
            data.createTable();
            getServer().getPluginManager().registerEvents(this, this);
        }

        // The first run is at tick 0 and the period is 20 × interval × 60 ticks; an interval of 5
        // gives 6000 ticks, about five minutes at 20 ticks per second. Each run checks the live
        // connection and the sync flag.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            if (SQL.isConnected()) {
                if (sync)
                    sync(getServer().getConsoleSender());
            }
        }, 0, (20 * ((long) interval * 60)));

    }

    /**
     * Writes to two independent places: the log file when logEnabled is set, and the server
     * console when debugEnabled is set. An extended message also needs extendedDebug, so with
     * extended true and extendedDebug false it goes nowhere.
     */
    public void addToLog(String s, boolean extended) {
        if(logEnabled) {
            // Messages not flagged as extended are always written; extended ones only when
            // Debug.extended is on.
            if (!extended || extendedDebug)
                addMessage(s);
        }
        // The console follows the same extended rule as the file.
        if (debugEnabled) {
            if (!extended || extendedDebug)
                Bukkit.getLogger().info(s);
        }
    }

    /**
     * Prefixes each line with a timestamp in month-day-year, 24-hour form. Newlines and carriage
     * returns are removed so one call always gives one log line. Before onEnable assigns the
     * logger, the message is dropped.
     */
    public void addMessage(String message) {
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        String str = dtf.format(now);
        if (message.startsWith("&")) {
            // A message starting with "&" loses its first two characters and its last one, so
            // "&aReady!" is written as "Ready".
            message = message.substring(2, message.length() - 1);
        }
        if (logger != null) {
            message = message.replace("\n", "").replace("\r", "");
            logger.info(str + " " + message);
            // Flushing after each line keeps the file current even if the server stops without
            // closing the handler.
            fh.flush();
        }
    }

    /**
     * Array form of addMessage: one timestamp is taken for the whole array, and each element gets
     * the same "&" trimming and newline stripping as a single message.
     */
    public void addMessage(String[] message) {
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        String str = dtf.format(now);
        for (String m : message) {
            if (m.startsWith("&")) {
                m = m.substring(2, m.length() - 1);
            }
            if (logger != null) {
                m = m.replace("\n", "").replace("\r", "");
                logger.info(str + " " + m);
            }
            fh.flush();
        }
    }

    /**
     * Returns the static instance rather than this; after onEnable both are the same object.
     */
    public NetworkBankSync getMain() {
        return instance;
    }

    public NIOClient getClient() {
        return client;
    }

    /**
     * Does nothing when the webhook is disabled. Otherwise it sends either plain content or an
     * embed whose colour marks the event kind, with blue and red used for town and nation
     * transactions. A failed send is logged only as an extended message.
     */
    public void notifyDiscord(DiscordWebhook hook, String message, Color color) {
        if (webhookEnabled) {
            if (!webhookEmbedded) {
                hook.setUsername("NetworkBankSync");
                hook.setAvatarUrl(webhookImage);
                hook.setContent(message);
                hook.setUsername(webhookUser);
            } else {
                DiscordWebhook.EmbedObject embed = new DiscordWebhook.EmbedObject();
                embed.setAuthor(webhookUser, "", webhookImage);
                embed.setDescription(message);
                embed.setColor(color);
                hook.addEmbed(embed);
            }

            try {
                hook.execute();
            } catch (IOException e) {
                addToLog("[NetworkBankSync] Failed to send data to webhook.", true);
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                addToLog(errors.toString(), true);
            }
        }
    }

    /**
     * Plain notifications use white, which only shows when the embed style is on.
     */
    public void notifyDiscord(DiscordWebhook hook, String message) {
        notifyDiscord(hook, message, Color.white);
    }

    /**
     * Disconnects first, then rereads the config from disk and rebuilds the webhook, SQLGetter and
     * MySQL objects from the new values. The log handler, proxy client and timer period are not
     * rebuilt here.
     */
    public void reload(CommandSender sender) {
        addToLog("[NetworkBankSync] Disconnecting from database...", false);
        SQL.disconnect();
        addToLog("[NetworkBankSync] Reloading configs...", false);
        reloadConfig();
        loadConfig(this);
        if (webhookEnabled)
            hook = new DiscordWebhook(webhookURL);
        data = new SQLGetter(this, debugEnabled, table);

        SQL = new MySQL(hostname, port, username, password, database, table, useSSL, allowPublicKeyRetrieval);
        try {
            // The command sender is told about the attempt, while the log copy is extended only.
            Msg.send(sender, "[NetworkBankSync] Connecting to database...", this);
            addToLog("[NetworkBankSync] Connecting to database...", true);
            SQL.connect();
        } catch (ClassNotFoundException | SQLException e) {
            // The failure reaches the sender only in debug mode; the stack trace always goes to
            // addToLog.
            if(debugEnabled)
                Msg.send(sender, "[NetworkBankSync] Database failed to reconnect. Check server logs.", this);
            addToLog("[NetworkBankSync] Database failed to reconnect. Check server logs.", true);
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            addToLog(errors.toString(), true);
        }
        // unregisterAll before registerEvents keeps repeated reloads from binding each handler
        // more than once. On failure, nothing is unregistered, so listeners from an earlier
        // successful registration stay bound.
        if (SQL.isConnected()) {
            addToLog("[NetworkBankSync] Database reconnected.", false);
            data.createTable();
            HandlerList.unregisterAll((Listener) this);
            getServer().getPluginManager().registerEvents(this, this);
        } else {
            addToLog("[NetworkBankSync] Database failed to connect. Check your config file.", false);
        }
    }

    /**
     * Copies balances from MySQL into Towny accounts. In proxy mode, the rows come back as maps
     * keyed by name and each name is looked up in Towny. In legacy mode, every loaded town and its
     * nation are set from their UUID rows, but only if town data exists.
     */
    public void sync (CommandSender sender) {
        if (velocityEnabled) {
            Map<String, Integer> townData = data.getTownData();
            Map<String, Integer> nationData = data.getNationData();
            ArrayList<String> townUUIDs = data.getTownUUIDs();
            ArrayList<String> nationUUIDs = data.getNationUUIDs();
            // A null town map means nothing was loaded, so neither towns nor nations are touched
            // in this run.
            if (townData == null) {
                addToLog("[NetworkBankSync] Town data not loaded. Run /nbs sync on one server with data!", false);
            } else{
                if (webhookEnabled && notifySync)
                    notifyDiscord(hook, "[NetworkBankSync] Syncing data for " + townData.size() + " town(s) and " + nationData.size() + " nation(s).");
                addToLog("[NetworkBankSync] Syncing data for " + townData.size() + " town(s) and " + nationData.size() + " nation(s).", true);
                for (String key : townData.keySet()) {
                    addToLog("[NetworkBankSync] Looking for town with Name: " + key, true);
                    Town town = TownyAPI.getInstance().getTown(key);
                    // This loop only logs when a stored UUID matches; the balance below is set
                    // whether or not a match was found.
                    for (String s : townUUIDs) { // Check if UUID matches
                        if (town != null && s.equalsIgnoreCase(town.getUUID().toString())) {
                            addToLog("[NetworkBankSync] UUID matches MySQL. Loading in data for " + town.getName(), true);
                            break;
                        }
                    }
                    if (town == null) { //Check for null town
                        addToLog("[NetworkBankSync] Null town found! Do you have Towny setup for MySQL", true);
                    } else { // set the bank account
                        // The Integer from the map is widened to double for setBalance; the empty
                        // string is the reason passed with the change.
                        town.getAccount().setBalance(townData.get(key), "");
                        addToLog("[NetworkBankSync] Loaded data for  " + town.getName() + " Amount: " + townData.get(key), true);
                    }
                }
                // Same flow as the town loop above: a name with no Towny nation is logged and
                // skipped, and any other name gets its stored balance.
                for (String key : nationData.keySet()) {
                    Nation nation = TownyAPI.getInstance().getNation(key);
                    for (String s : nationUUIDs) { // Check if UUID matches
                        if (nation != null && s.equalsIgnoreCase(nation.getUUID().toString())) {
                            addToLog("[NetworkBankSync] UUID matches MySQL. Loading in data for " + nation.getName(), true);
                            break;
                        }
                    }
                    if (nation == null) { //Check for null nation
                        addToLog("[NetworkBankSync] Null nation found! Do you have Towny setup for MySQL?", true);
                    } else { // set the bank account
                        nation.getAccount().setBalance(nationData.get(key), "");
                        addToLog("[NetworkBankSync] Loaded data for  " + nation.getName() + " Amount: " + nationData.get(key), true);
                    }
                }
            }
            // Non velocity code
        } else {
            // Each town's nation is set once per member town, so a nation with three towns
            // receives the same MySQL value three times in one run.
            if (data.checkTownDataExist()) {
                List<Town> towns = TownyAPI.getInstance().getTowns();
                int nations = 0;
                for (Town town : towns) {
                    if (town.hasNation()) nations++;
                }
                if (webhookEnabled && notifySync)
                    notifyDiscord(hook, "[NetworkBankSync] Syncing data for " + towns.size() + " town(s) and " + nations + " nation(s).");
                addToLog("[NetworkBankSync] Syncing data for " + towns.size() + " town(s) and " + nations + " nation(s).", true);
                for (Town town : towns) {
                    if (town != null) {
                        // The console message is sent only in debug mode, while the extended log
                        // copy follows addToLog's own flags.
                        if(debugEnabled)
                            Msg.send(getServer().getConsoleSender(), "[NetworkBankSync] Syncing town balance for " + town.getName() + " to " + data.getMoneyTown(town.getUUID()), this);
                        addToLog("[NetworkBankSync] Syncing town balance for " + town.getName() + " to " + data.getMoneyTown(town.getUUID()), true);
                        town.getAccount().setBalance(data.getMoneyTown(town.getUUID()), "");
                        if (town.hasNation()) {
                            Nation nation = town.getNationOrNull();
                            if(debugEnabled)
                                Msg.send(getServer().getConsoleSender(), "[NetworkBankSync] Syncing nation balance for " + nation.getName() + " to " + data.getMoneyNation(nation.getUUID()), this);
                            addToLog("[NetworkBankSync] Syncing nation balance for " + nation.getName() + " to " + data.getMoneyNation(nation.getUUID()), true);
                            nation.getAccount().setBalance(data.getMoneyNation(nation.getUUID()), "");
                        }
                    }
                }
            } else {
                // With no town rows, nothing is synced and the sender is pointed at /nbs load when
                // debug is on.
                if(debugEnabled)
                    Msg.send(sender, "[NetworkBankSync] Town data missing from MySQL database. Run /nbs load.", this);
                addToLog("[NetworkBankSync] Town data missing from MySQL database. Run /nbs load.",false);
            }
        }
    }

    /**
     * Copies balances from Towny into MySQL, the reverse of sync. The table is created first, then
     * for each town a row is created and given its current holding balance, and the same is done
     * for its nation. The webhook notice goes out before the empty check, so loading with no towns
     * still reports 0 town(s).
     */
    public void load() {
        data.createTable();
        List<Town> towns = TownyAPI.getInstance().getTowns();
        int nations = 0;
        for (Town town : towns) {
            if (town.hasNation()) nations++;
        }
        if (webhookEnabled && notifyLoad)
            notifyDiscord(hook, "[NetworkBankSync] Loading data for " + towns.size() + " town(s) and " + nations + " nation(s)");
        if (towns.isEmpty()) {
            addToLog("[NetworkBankSync] No Towny data to load. Create a town first!",false);
        } else {
            addToLog("[NetworkBankSync] Loading data into MySQL",false);
            // A nation shared by several towns is created and written once per member town, each
            // time with the same holding balance.
            for (Town town : towns) {
                if (town != null) {
                    data.createTown(town);
                    addToLog("[NetworkBankSync] First time load for town balance of " + town.getName() + " in the amount of " + town.getAccount().getHoldingBalance(), true);
                    double money = town.getAccount().getHoldingBalance();
                    UUID uuid = town.getUUID();
                    data.setMoneyTown(uuid, money);

                    //Only create nation if it exists
                    if (town.hasNation()) {
                        Nation nation = town.getNationOrNull();
                        if (nation != null) {
                            data.createNation(nation);
                            addToLog("[NetworkBankSync] First time load for nation balance of " + nation.getName() + " in the amount of " + nation.getAccount().getHoldingBalance(), true);
                            double money2 = nation.getAccount().getHoldingBalance();
                            UUID uuidNation = nation.getUUID();
                            data.setMoneyNation(uuidNation, money2);
                        } else {
                            addToLog("Nation not found!", true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies config values into the fields. A missing key gives Bukkit's defaults: null for
     * strings, false for booleans and 0 for ints.
     */
    public void loadConfig(NetworkBankSync plugin) {
        FileConfiguration config = plugin.getConfig();

        method = config.getString("Storage.method");
        sync = config.getBoolean("Storage.sync");
        interval = config.getInt("Storage.interval");

        hostname = config.getString("MySQL.hostname");
        port = config.getString("MySQL.port");
        table = config.getString("MySQL.table");
        database = config.getString("MySQL.database");
        username = config.getString("MySQL.username");
        password = config.getString("MySQL.password");
        useSSL = config.getString("MySQL.useSSL");
        allowPublicKeyRetrieval = config.getString("MySQL.allowPublicKeyRetrieval");
        remove_old_towns = config.getBoolean("MySQL.remove_old_towns");
        remove_old_nations = config.getBoolean("MySQL.remove_old_nations");

        webhookURL = config.getString("Discord.webhookURL");
        webhookEnabled = config.getBoolean("Discord.enabled");
        webhookImage = config.getString("Discord.webhookImage");
        webhookUser = config.getString("Discord.webhookUser");
        webhookEmbedded = config.getBoolean("Discord.webhookEmbedded");
        notifySync = config.getBoolean("Discord.notifySync");
        notifyLoad = config.getBoolean("Discord.notifyLoad");
        transactions = config.getBoolean("Discord.transactions");
        pluginNotify = config.getBoolean("Discord.pluginNotify");

        // debugEnabled and logEnabled both come from Debug.enabled, so console output and file
        // output are switched together.
        debugEnabled = config.getBoolean("Debug.enabled");
        logFiles = config.getInt("Debug.logFiles");
        keepLog = config.getBoolean("Debug.log");
        extendedDebug = config.getBoolean("Debug.extended");
        logEnabled = config.getBoolean("Debug.enabled");

        clientPort = config.getInt("Proxy.port");
        host = config.getString("Proxy.host");
        velocityEnabled = config.getBoolean("Proxy.enabled");

        // The Proxy.safeSyncInterval value is multiplied by 1000 as it is read; 3 becomes 3000.
        safeSyncInterval = config.getInt("Proxy.safeSyncInterval") * 1000;

        // With sync forced off, the repeating task from onEnable never calls sync in proxy mode;
        // sync still runs from onDisable and the delete and create handlers.
        if(velocityEnabled) // Set MySQL sync to false
            sync = false;

        if (debugEnabled)
            Bukkit.getLogger().info("[NetworkBankSync] Data loaded from config file.");
    }

    /**
     * Runs one last sync while the connection is still open, then logs, notifies and disconnects,
     * so the disconnect must stay last.
     */
    @Override
    public void onDisable() {
        sync(getServer().getConsoleSender());
        addToLog("[NetworkBankSync] Saving to database and shutting down.", false);
        if (webhookEnabled && pluginNotify)
            notifyDiscord(hook, "[NetworkBankSync] NetworkBankSync has been disabled.");
        addToLog("[NetworkBankSync] has been disabled.", false);
        SQL.disconnect();
    }

    //Events
    @EventHandler
    public void onPlayerConnect(PlayerJoinEvent event) {
        // Legacy mode only. On join, the player's town balance, and its nation's when nation rows
        // exist, are pulled from MySQL into Towny. A player with no town changes nothing.
        if (!velocityEnabled) {
            if (data.checkTownDataExist()) {
                Player player = event.getPlayer();
                //Sync data of that player's town
                Resident resident = TownyUniverse.getInstance().getResident(player.getUniqueId());
                Town town = resident.getTownOrNull();
                if (town != null) {
                    addToLog("[NetworkBankSync] Syncing town balance for " + town.getName() + " to " + data.getMoneyTown(town.getUUID()), true);
                    town.getAccount().setBalance(data.getMoneyTown(town.getUUID()), "");

                    // Sync data of nation if that player's town has one and there is nation data
                    if (data.checkNationDataExist()) {
                        Nation nation = town.getNationOrNull();
                        if (nation != null) {
                            addToLog("[NetworkBankSync] Syncing nation balance for " + nation.getName() + " to " + data.getMoneyNation(nation.getUUID()), true);
                            nation.getAccount().setBalance(data.getMoneyNation(nation.getUUID()), "");
                        }
                    }
                }
            } else {
                addToLog("[NetworkBankSync] Town data missing from MySQL database. Run /nbs load.", true);
            }
        }
    }

    /**
     * Legacy mode only. On quit, the town row is ensured, then the town's current holding balance
     * is pushed to MySQL, and the nation's balance when nation rows exist. This is the reverse of
     * the join handler.
     */
    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        if (!velocityEnabled) {
            if (data.checkTownDataExist()) {
                Player player = event.getPlayer();
                Resident resident = TownyUniverse.getInstance().getResident(player.getUniqueId());
                if (resident != null) {
                    // The row is created before setMoneyTown so the update has a row to write to.
                    data.createTown(resident);
                    Town town = resident.getTownOrNull();
                    if (town != null) {
                        double money = town.getAccount().getHoldingBalance();
                        UUID uuid = town.getUUID();
                        data.setMoneyTown(uuid, money);

                        //Only create nation if it exists
                        if (data.checkNationDataExist()) {
                            data.createNation(town);
                            Nation nation = town.getNationOrNull();
                            if (nation != null) {
                                double money2 = nation.getAccount().getHoldingBalance();
                                UUID uuidNation = nation.getUUID();
                                //Set nation
                                data.setMoneyNation(uuidNation, money2);
                            }
                        }
                    }
                } else {
                    addToLog("[NetworkBankSync] Resident not found!", true);
                }
            } else {
                addToLog("[NetworkBankSync] Town data missing from MySQL database. Run /nbs load.", true);
            }
        }
    }

    /**
     * Static access point used by code that does not hold a plugin reference.
     */
    public static NetworkBankSync getInstance() {
        return instance;
    }

    /**
     * Matches whole commands ignoring case, so only Shutdown and Restart act; any other text is
     * only logged.
     */
    public void initiateCommand(String command) {
        addToLog("[NetworkBankSync] Command " + command + " received from VelocityBankSync", true);
        if(command.equalsIgnoreCase("Shutdown"))
            Bukkit.getServer().shutdown();
        if(command.equalsIgnoreCase("Restart"))
            Bukkit.getServer().spigot().restart();
    }

    /**
     * Runs after any Towny bank transaction, whatever its player. It pushes the player's town and
     * nation holding balances to MySQL and optionally notifies the webhook. In proxy mode it then
     * writes Sync to the proxy socket so other servers can pull the new values.
     */
    @EventHandler
    public void BankTransactionEvent(BankTransactionEvent event) {
        if (data.checkTownDataExist()) {
            // A transaction with no player has no resident to look up.
            Player player = event.getTransaction().getPlayer();
            Resident resident = player == null ? null : TownyUniverse.getInstance().getResident(player.getUniqueId());
            if (resident != null) {
                data.createTown(resident);
                Town town = resident.getTownOrNull();
                if (town != null) {
                    double money = town.getAccount().getHoldingBalance();
                    UUID uuid = town.getUUID();
                    // Store new balance in MySQL
                    data.setMoneyTown(uuid, money);
                    if (webhookEnabled && transactions) {
                        // The webhook text carries a literal backslash followed by n, while the
                        // log copy below uses real newlines, which addMessage strips to keep one
                        // line.
                        notifyDiscord(hook, "[NetworkBankSync] Transaction detected. Registering event in MySQL.\\nTransaction Details: \\nTown: " + town.getName() + "\\nAmount: " + event.getTransaction().getAmount() + "\\nNew Balance: " + money, Color.blue);
                    }
                    addToLog("[NetworkBankSync] Transaction detected. Registering event in MySQL.\nTransaction Details: \nTown: " + town.getName() + "\nAmount: " + event.getTransaction().getAmount() + "\nNew Balance: " + money, true);

                    // The nation row is ensured from the town before the existence check, so the
                    // check below sees nation data whenever this call creates it.
                    data.createNation(town);
                    if (data.checkNationDataExist()) {
                        Nation nation = town.getNationOrNull();
                        if (nation != null) {
                            double money2 = nation.getAccount().getHoldingBalance();
                            UUID uuidNation = nation.getUUID();
                            //Set nation
                            data.setMoneyNation(uuidNation, money2);
                            if (webhookEnabled && transactions) {
                                notifyDiscord(hook, "[NetworkBankSync] Transaction detected. Registering event in MySQL.\\nTransaction Details: \\nNation: " + nation.getName() + "\\nAmount: " + event.getTransaction().getAmount() + "\\nNew Balance: " + money2, Color.red);
                            }
                            addToLog("[NetworkBankSync] Transaction detected. Registering event in MySQL.\nTransaction Details: \nNation: " + nation.getName() + "\nAmount: " + event.getTransaction().getAmount() + "\nNew Balance: " + money2, true);
                        }
                    }
                }
            } else {
                addToLog("Resident not found!", true);
            }
            // Legacy mode has no proxy client to notify.
            if (!velocityEnabled)
                return;
            try{
                addToLog("[NetworkBankSync] Sending Sync to Velocity...", true);
                if (webhookEnabled && transactions) {
                    notifyDiscord(hook, "[NetworkBankSync] Sending Sync to Velocity...");
                }
                // This socket exists only when the proxy client was started in onEnable.
                SocketChannel socket = getClient().socket;
                // getBytes uses the platform default charset; for this ASCII text that is 4 bytes.
                byte[] message = new String("Sync").getBytes();
                ByteBuffer buffer = ByteBuffer.wrap(message);
                try {
                    // SocketException is a subclass of IOException, so this inner catch takes it
                    // first and the outer catch handles any other IOException.
                    socket.write(buffer);
                } catch (SocketException e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                    Bukkit.getLogger().info(errors.toString());
                }
            } catch (IOException e) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().info(errors.toString());
            }
        } else { // Couldn't find TownData in the MySQl database
            addToLog("[NetworkBankSync] Town data missing from MySQL database. Run /nbs load.", false);
        }
    }

    /**
     * Only when remove_old_towns is set: the town's row is removed by UUID, a sync runs over the
     * remaining data, and in proxy mode Sync is sent so other servers refresh.
     */
    @EventHandler
    public void DeleteTownEvent(DeleteTownEvent event) {
        if(remove_old_towns) {
            addToLog("[NetworkBankSync] Deleting " + event.getTownName() + " data from mysql..", true);
            data.removeTown(event.getTownUUID());
            // In legacy mode this pulls MySQL balances back into the towns that remain; in proxy
            // mode it reloads the name-keyed maps.
            sync(getServer().getConsoleSender());
            if (!velocityEnabled)
                return;
            try {
                addToLog("[NetworkBankSync] Sending Sync to Velocity...", true);
                SocketChannel socket = getClient().socket;
                byte[] message = new String("Sync").getBytes();
                ByteBuffer buffer = ByteBuffer.wrap(message);
                try {
                    socket.write(buffer);
                } catch (SocketException e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                    Bukkit.getLogger().info(errors.toString());
                }
            } catch (IOException e) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().info(errors.toString());
            }
        }
    }

    /**
     * Same sequence as DeleteTownEvent, applied to nation rows and gated by remove_old_nations.
     */
    @EventHandler
    public void DeleteNationEvent(DeleteNationEvent event) {
        if (remove_old_nations) {
            addToLog("[NetworkBankSync] Deleting " + event.getNationName() + " data from mysql", true);
            data.removeNation(event.getNationUUID());
            sync(getServer().getConsoleSender());
            if (!velocityEnabled)
                return;
            try {
                addToLog("[NetworkBankSync] Sending Sync to Velocity...", true);
                SocketChannel socket = getClient().socket;
                byte[] message = new String("Sync").getBytes();
                ByteBuffer buffer = ByteBuffer.wrap(message);
                try {
                    socket.write(buffer);
                } catch (SocketException e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                    Bukkit.getLogger().info(errors.toString());
                }
            } catch (IOException e) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().info(errors.toString());
            }
        }
    }

    /**
     * In proxy mode the new town is looked up again by name, given a MySQL row, and announced with
     * Sync; a failed lookup is only logged. In legacy mode a full sync runs instead.
     */
    @EventHandler
    public void CreateTownEvent(NewTownEvent event) {
        if (velocityEnabled) {
            String s = event.getTown().getName();
            Town newTown = TownyAPI.getInstance().getTown(s);
            if (newTown != null) {
                data.createTown(newTown);
                try {
                    addToLog("[NetworkBankSync] Sending Sync to Proxy...", true);
                    if (webhookEnabled && transactions) {
                        notifyDiscord(hook, "[NetworkBankSync] Sending Sync to Proxy...");
                    }
                    SocketChannel socket = getClient().socket;
                    byte[] message = "Sync".getBytes();
                    ByteBuffer buffer = ByteBuffer.wrap(message);
                    try {
                        socket.write(buffer);
                    } catch (SocketException e) {
                        StringWriter errors = new StringWriter();
                        e.printStackTrace(new PrintWriter(errors));
                        Bukkit.getLogger().info(errors.toString());
                    }
                } catch (IOException e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                    Bukkit.getLogger().info(errors.toString());
                }
            } else {
                addToLog("Town not found!", true);
            }
        } else {
            addToLog("[NetworkBankSync] " + event.getTown().getName() + " created. Syncing data to MySQL.", true);
            sync(getServer().getConsoleSender());
        }
    }

    /**
     * Mirrors CreateTownEvent for nations, except that a failed name lookup is not logged.
     */
    @EventHandler
    public void CreateNationEvent(NewNationEvent event) {
        if (velocityEnabled) {
            String s = event.getNation().getName();
            Nation newNation = TownyAPI.getInstance().getNation(s);
            if (newNation != null) {
                data.createNation(newNation);
                try {
                    addToLog("[NetworkBankSync] Sending Sync to Proxy...", true);
                    if (webhookEnabled && transactions) {
                        notifyDiscord(hook, "[NetworkBankSync] Sending Sync to Proxy...");
                    }
                    SocketChannel socket = getClient().socket;
                    byte[] message = "Sync".getBytes();
                    ByteBuffer buffer = ByteBuffer.wrap(message);
                    try {
                        socket.write(buffer);
                    } catch (SocketException e) {
                        StringWriter errors = new StringWriter();
                        e.printStackTrace(new PrintWriter(errors));
                        Bukkit.getLogger().info(errors.toString());
                    }
                } catch (IOException e) {
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                    Bukkit.getLogger().info(errors.toString());
                }
            }
        } else {
            addToLog("[NetworkBankSync] " + event.getNation().getName() + " created. Syncing data to MySQL.", true);
            sync(getServer().getConsoleSender());
        }
    }

    /**
     * Handles the pre-rename event, so the Town still holds its old name; the new name is passed
     * to renameTown explicitly.
     */
    @EventHandler
    public void renameTown(TownPreRenameEvent e) {
        addToLog("Town rename detected. Updating MySQL database for " + e.getOldName() + ". Name updated to " + e.getNewName() + ".", true);
        data.renameTown(e.getTown(), e.getNewName());
    }

    /**
     * Same as renameTown, for nations: the Nation and the new name are handed to renameNation
     * before Towny applies the change.
     */
    @EventHandler
    public void renameNation(NationPreRenameEvent e) {
        addToLog("Nation rename detected. Updating MySQL database for " + e.getOldName() + ". Name updated to " + e.getNewName() + ".", true);
        data.renameNation(e.getNation(), e.getNewName());
    }
}

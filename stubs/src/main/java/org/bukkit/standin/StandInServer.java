// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

// The server: worlds, players, recipes, commands, plug-ins and a tick-driven scheduler.
// start() installs it with Bukkit.setServer; the methods after "in-process API" drive it like a console and players.
public class StandInServer implements Server {
    private final Path dir;
    private final Logger logger;
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager services = new ServicesManager();
    private final List<World> worlds = new ArrayList<>();
    private final Map<UUID, StandInPlayer> known = new LinkedHashMap<>();
    private final Set<UUID> ops = new HashSet<>();
    private final List<StandInPlayer> online = new CopyOnWriteArrayList<>();
    final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
    private final ConsoleSender console = new ConsoleSender(this);
    private final Views views = new Views(this);
    private final PluginLoading loading = new PluginLoading(this);
    private final Thread mainThread = Thread.currentThread();
    private final Spigot spigot = new Spigot();
    private PrintStream out = System.out;
    private volatile boolean running = true;
    private boolean stopped;

    private StandInServer(Path dir) {
        this.dir = dir.toAbsolutePath();
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new LogPrinter(this));
        for (String w : new String[]{"world", "world_nether", "world_the_end"}) worlds.add(new World(w));
        ServerCommands.register(this);
    }

    public static StandInServer start(Path dir) {
        StandInServer s = new StandInServer(dir);
        Bukkit.setServer(s);
        s.logger.info("Starting " + s.getName() + " version " + s.getVersion() + " in " + s.dir);
        s.loading.loadLibraryPlugins();
        return s;
    }

    // ---- in-process API (tests and the console host) ----

    public Path directory() { return dir; }
    public List<String> log() { return new ArrayList<>(log); }
    public World world() { return worlds.get(0); }
    public Plugin plugin(String name) { return pluginManager.getPlugin(name); }
    public boolean isRunning() { return running; }
    public void setOutput(PrintStream out) { this.out = out; }
    public Plugin loadPlugin(ClassLoader cl) { return after(loading.loadPlugin(cl)); }
    public Plugin loadPlugin(Path jarOrDir) { return after(loading.loadPlugin(jarOrDir)); }
    public List<Plugin> loadPlugins() { return after(loading.loadPlugins(dir.resolve("plugins"))); }

    // Runs one console line (see HOST_API.md); returns what the console received meanwhile.
    public List<String> console(String line) {
        int before = console.received().size();
        ConsoleLines.handle(this, line);
        after(null);
        List<String> r = console.received();
        return new ArrayList<>(r.subList(Math.min(before, r.size()), r.size()));
    }

    // The named player, who joins if not online.
    public StandInPlayer player(String name) {
        for (StandInPlayer p : online) if (p.getName().equalsIgnoreCase(name)) return p;
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StandInPlayer p = known.computeIfAbsent(id, k -> new StandInPlayer(this, k, name));
        p.setOnline(true);
        online.add(p);
        // Only PlayerJoinEvent fires here. The pre-login and login events that Bukkit calls before
        // a join are never called.
        PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(e);
        if (e.getJoinMessage() != null) broadcastMessage(e.getJoinMessage());
        return after(p);
    }

    // What the player types: "/command ..." runs a command, anything else is chat. Returns what the player received meanwhile.
    public List<String> chat(Player player, String message) {
        StandInPlayer p = (StandInPlayer) player;
        int before = p.messages().size();
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, message);
            pluginManager.callEvent(e);
            if (!e.isCancelled()) {
                logger.info(p.getName() + " issued server command: " + e.getMessage());
                dispatchCommand(p, e.getMessage().substring(1));
            }
        } else {
            // The event is fired synchronously on the calling thread with async set to false.
            // Bukkit fires this event off the main thread for chat typed by real players.
            AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(false, p, message, new LinkedHashSet<>(online));
            pluginManager.callEvent(e);
            if (!e.isCancelled()) {
                String text = String.format(e.getFormat(), p.getDisplayName(), e.getMessage());
                logger.info(text);
                for (Player r : e.getRecipients()) r.sendMessage(text);
            }
        }
        after(null);
        List<String> m = p.messages();
        return new ArrayList<>(m.subList(Math.min(before, m.size()), m.size()));
    }

    public InventoryClickEvent click(Player p, int rawSlot) { return click(p, rawSlot, ClickType.LEFT); }
    public InventoryClickEvent click(Player p, int rawSlot, ClickType type) { return after(Clicks.click(this, (StandInPlayer) p, rawSlot, type)); }

    // Puts the items (up to 9, null = empty) in a workbench grid the player has open (opening one first); returns the result shown.
    public ItemStack craft(Player p, ItemStack... matrix) { return after(Clicks.setGrid(this, (StandInPlayer) p, matrix)); }

    // Types the text into the rename field of the anvil the player has open.
    public void rename(Player p, String text) {
        if (p.getOpenInventory().getTopInventory() instanceof StandInAnvilInventory a) a.setRenameText(text);
        else print("[" + p.getName() + "] has no anvil open");
        after(null);
    }

    public void quit(Player player) {
        StandInPlayer p = (StandInPlayer) player;
        if (!online.contains(p)) return;
        p.closeInventory();
        PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game");
        pluginManager.callEvent(e);
        online.remove(p);
        p.setOnline(false);
        if (e.getQuitMessage() != null) broadcastMessage(e.getQuitMessage());
        after(null);
    }

    void kick(StandInPlayer p, String reason) {
        PlayerKickEvent e = new PlayerKickEvent(p, reason, ChatColor.YELLOW + p.getName() + " left the game");
        pluginManager.callEvent(e);
        if (e.isCancelled()) return;
        logger.info(p.getName() + " lost connection: " + e.getReason());
        quit(p);
    }

    public void tick(int n) {
        for (int i = 0; i < n && running; i++) {
            scheduler.tick();
            after(null);
        }
    }

    // Disables the plug-ins in reverse order (their tasks are cancelled) and ends the scheduler.
    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        running = false;
        logger.info("Stopping server");
        pluginManager.disablePlugins();
        scheduler.shutdown();
        for (StandInPlayer p : online) p.setOnline(false);
        online.clear();
        loading.close();
    }

    private <T> T after(T value) {
        views.flush();
        if (!running) stop();
        return value;
    }

    boolean isOp(UUID id) { return ops.contains(id); }
    void setOp(UUID id, boolean op) { if (op) ops.add(id); else ops.remove(id); }
    Views views() { return views; }
    ConsoleSender console() { return console; }
    List<StandInPlayer> online() { return online; }

    void print(String line) {
        synchronized (this) { out.println(line); }
    }

    void record(String line) { log.add(line); }

    // ---- org.bukkit.Server ----

    @Override public String getName() { return "StandIn"; }
    @Override public String getVersion() { return "1.0 (MC: 1.20.4)"; }
    @Override public String getBukkitVersion() { return "1.20.4-R0.1-SNAPSHOT"; }
    @Override public Logger getLogger() { return logger; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }

    @Override public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        Player found = null;
        int delta = Integer.MAX_VALUE;
        for (StandInPlayer p : online) {
            if (p.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT)) && p.getName().length() - name.length() < delta) {
                found = p;
                delta = p.getName().length() - name.length();
            }
        }
        return found;
    }

    @Override public Player getPlayer(UUID id) {
        for (StandInPlayer p : online) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    @Override public Player getPlayerExact(String name) {
        for (StandInPlayer p : online) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    @Override public OfflinePlayer getOfflinePlayer(UUID id) {
        StandInPlayer p = known.get(id);
        return p != null ? p : new StandInPlayer(this, id, null);
    }

    @Override public OfflinePlayer getOfflinePlayer(String name) {
        for (StandInPlayer p : known.values()) if (p.getName().equalsIgnoreCase(name)) return p;
        return new StandInPlayer(this, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name);
    }

    @Override public OfflinePlayer[] getOfflinePlayers() { return known.values().toArray(new OfflinePlayer[0]); }
    /**
     * This returns a snapshot copy, unlike Bukkit, whose collection is a read-only live view that
     * follows joins and quits.
     */
    @Override public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(new ArrayList<>(online)); }
    /**
     * The value is fixed at 20, whereas Bukkit reads the max-players setting from
     * server.properties.
     */
    @Override public int getMaxPlayers() { return 20; }
    // Offline mode: player UUIDs come from their names.
    @Override public boolean getOnlineMode() { return false; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public ServicesManager getServicesManager() { return services; }
    @Override public PluginManager getPluginManager() { return pluginManager; }

    @Override public World getWorld(String name) {
        for (World w : worlds) if (w.getName().equalsIgnoreCase(name)) return w;
        return null;
    }

    @Override public World getWorld(UUID uid) {
        for (World w : worlds) if (w.getUID().equals(uid)) return w;
        return null;
    }

    @Override public List<World> getWorlds() { return new ArrayList<>(worlds); }

    @Override public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((Keyed) recipe).getKey();
        if (recipes.containsKey(key)) throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        recipes.put(key, recipe);
        return true;
    }

    @Override public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }
    @Override public Recipe getRecipe(NamespacedKey key) { return recipes.get(key); }
    @Override public Iterator<Recipe> recipeIterator() { return new ArrayList<>(recipes.values()).iterator(); }
    /**
     * The world argument is ignored here, and the matrix is not checked to hold the nine items
     * Bukkit requires.
     */
    @Override public Recipe getCraftingRecipe(ItemStack[] matrix, World world) { return Recipes.match(recipes.values(), matrix); }

    @Override public Inventory createInventory(InventoryHolder owner, int size) { return createInventory(owner, size, null); }

    @Override public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        return new StandInInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override public Inventory createInventory(InventoryHolder owner, InventoryType type) { return createInventory(owner, type, null); }

    @Override public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        if (type == InventoryType.WORKBENCH || type == InventoryType.CRAFTING) return new StandInCraftingInventory(owner, type);
        if (type == InventoryType.ANVIL) return new StandInAnvilInventory(owner, title);
        return new StandInInventory(owner, type, type.getDefaultSize(), title);
    }

    @Override public boolean dispatchCommand(CommandSender sender, String commandLine) {
        try {
            if (commandMap.dispatch(sender, commandLine)) return true;
        } catch (CommandException ex) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, ex.getMessage(), ex.getCause() != null ? ex.getCause() : ex);
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public SimpleCommandMap getCommandMap() { return commandMap; }

    @Override public PluginCommand getPluginCommand(String name) {
        Command c = commandMap.getCommand(name);
        return c instanceof PluginCommand pc ? pc : null;
    }

    @Override public int broadcastMessage(String message) {
        for (StandInPlayer p : online) p.sendMessage(message);
        console.sendMessage(message);
        return online.size() + 1;
    }

    @Override public int broadcast(String message, String permission) {
        int n = 0;
        for (StandInPlayer p : online) if (p.hasPermission(permission)) { p.sendMessage(message); n++; }
        // The console always receives the message and is counted. Bukkit sends only to
        // permissibles subscribed to the permission.
        console.sendMessage(message);
        return n + 1;
    }

    @Override public boolean isPrimaryThread() { return Thread.currentThread() == mainThread; }
    /**
     * Unlike Bukkit's shutdown, this only clears the running flag. The stop itself runs in after()
     * at the end of the next driving call, such as tick or console.
     */
    @Override public void shutdown() { running = false; }
    @Override public Spigot spigot() { return spigot; }
}

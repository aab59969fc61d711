// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.*;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

import java.net.InetSocketAddress;
import java.util.*;

// A player: what it receives is kept in messages() (colours stripped) and printed by the server.
public class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    private final String name;
    private String displayName;
    private final StandInPermissions perms;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    private final StandInPlayerInventory inventory = new StandInPlayerInventory(this);
    private final InventoryView defaultView;
    private InventoryView openView;
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Map<String, Integer> statistics = new HashMap<>();
    private boolean online, sneaking, playedBefore;
    private long firstPlayed, lastPlayed;
    private final Player.Spigot spigot = new Player.Spigot() {
        @Override public void sendMessage(net.md_5.bungee.api.chat.BaseComponent... components) {
            StandInPlayer.this.sendMessage(net.md_5.bungee.api.chat.BaseComponent.toLegacyText(components));
        }
    };

    public StandInPlayer(StandInServer server, UUID uuid, String name) {
        super(uuid, EntityType.PLAYER, server.getWorlds().get(0).getSpawnLocation());
        this.server = server; this.name = name; this.displayName = name;
        this.perms = new StandInPermissions(this, () -> server.isOp(uuid));
        this.defaultView = new InventoryView(new StandInCraftingInventory(this, InventoryType.CRAFTING), inventory, this, "Crafting");
        this.openView = defaultView;
    }

    public List<String> messages() { synchronized (messages) { return new ArrayList<>(messages); } }
    public void clearMessages() { messages.clear(); }
    public void setPermission(String name, boolean value) { perms.set(name, value); }
    public void unsetPermission(String name) { perms.unset(name); }
    void setOnline(boolean online) {
        this.online = online;
        long now = System.currentTimeMillis();
        if (online) { playedBefore = firstPlayed != 0; if (firstPlayed == 0) firstPlayed = now; } else lastPlayed = now;
    }
    public boolean hasCustomView() { return openView != defaultView; }

    @Override public void sendMessage(String message) {
        if (message == null) return;
        for (String line : ChatColor.stripColor(message).split("\n")) {
            messages.add(line);
            server.print("[to " + name + "] " + line);
        }
    }

    @Override public String getName() { return name; }
    @Override public Server getServer() { return server; }
    @Override public Player.Spigot spigot() { return spigot; }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name == null ? this.name : name; }
    /**
     * This returns the display name. In Bukkit the player-list name is kept separately, defaults
     * to the player's name and does not change when setDisplayName is called.
     */
    @Override public String getPlayerListName() { return displayName; }
    @Override public boolean performCommand(String command) { return server.dispatchCommand(this, command); }
    @Override public void chat(String message) { server.chat(this, message); }
    @Override public boolean isSneaking() { return sneaking; }
    @Override public void setSneaking(boolean sneak) { sneaking = sneak; }
    /**
     * While the player is online this always returns loopback port 25565, whereas Bukkit returns
     * the address the client connected from.
     */
    @Override public InetSocketAddress getAddress() { return online ? new InetSocketAddress("127.0.0.1", 25565) : null; }
    @Override public void kickPlayer(String message) { server.kick(this, message); }
    /**
     * This does nothing here, while Bukkit resends the inventory contents to the client.
     */
    @Override public void updateInventory() {}
    /**
     * Bukkit shows the title on screen for the given fade-in, stay and fade-out ticks. This stub
     * ignores the timings and records the title as a chat line tagged [title].
     */
    @Override public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("[title] " + (title == null ? "" : title) + (subtitle == null || subtitle.isEmpty() ? "" : " / " + subtitle));
    }

    @Override public boolean isOnline() { return online; }
    @Override public Player getPlayer() { return online ? this : null; }
    @Override public boolean hasPlayedBefore() { return playedBefore; }
    @Override public long getFirstPlayed() { return firstPlayed; }
    @Override public long getLastPlayed() { return lastPlayed; }

    @Override public boolean isOp() { return server.isOp(getUniqueId()); }
    @Override public void setOp(boolean value) { server.setOp(getUniqueId(), value); }
    @Override public boolean isPermissionSet(String name) { return perms.isSet(name); }
    @Override public boolean hasPermission(String name) { return perms.has(name); }
    @Override public boolean hasPermission(Permission perm) { return perms.has(perm); }
    @Override public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) {
        PermissionAttachment a = perms.add(plugin);
        a.setPermission(name, value);
        return a;
    }
    @Override public PermissionAttachment addAttachment(Plugin plugin) { return perms.add(plugin); }
    @Override public void removeAttachment(PermissionAttachment attachment) { perms.remove(attachment); }

    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public InventoryView getOpenInventory() { return openView; }
    @Override public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(Material.AIR) : cursor; }
    @Override public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() ? null : item; }
    @Override public GameMode getGameMode() { return gameMode; }
    @Override public void setGameMode(GameMode mode) { gameMode = mode; }

    @Override public InventoryView openInventory(Inventory inv) {
        String title = inv instanceof StandInInventory s ? s.getTitle() : inv.getType().getDefaultTitle();
        InventoryView view = new InventoryView(inv, inventory, this, title);
        openInventory(view);
        return openView == view ? view : null;
    }

    @Override public void openInventory(InventoryView view) {
        if (openView != defaultView) closeInventory();
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        openView = view;
        view.getTopInventory().getViewers().add(this);
        server.views().opened(this);
    }

    @Override public void closeInventory() {
        if (openView == defaultView) return;
        InventoryView view = openView;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view.getTopInventory().getViewers().remove(this);
        if (openView == view) openView = defaultView;
        server.views().closed(this, view);
    }

    private static String key(Statistic s, Object sub) { return sub == null ? s.name() : s.name() + ":" + sub; }

    /**
     * Only the typed-versus-untyped split is checked. Bukkit also rejects a sub-argument of the
     * wrong kind, such as a Material for an entity statistic.
     */
    private int stat(Statistic s, Object sub) {
        if (sub == null && s.getType() != Statistic.Type.UNTYPED) throw new IllegalArgumentException("Must supply additional paramater for this statistic");
        if (sub != null && s.getType() == Statistic.Type.UNTYPED) throw new IllegalArgumentException("Must not supply additional paramater for this statistic");
        return statistics.getOrDefault(key(s, sub), 0);
    }

    @Override public int getStatistic(Statistic s) { return stat(s, null); }
    @Override public int getStatistic(Statistic s, Material m) { return stat(s, m); }
    @Override public int getStatistic(Statistic s, EntityType t) { return stat(s, t); }
    /**
     * Bukkit rejects a negative value here, but this stub stores any int.
     */
    @Override public void setStatistic(Statistic s, int value) { stat(s, null); statistics.put(key(s, null), value); }
    @Override public void setStatistic(Statistic s, Material m, int value) { stat(s, m); statistics.put(key(s, m), value); }
    @Override public void setStatistic(Statistic s, EntityType t, int value) { stat(s, t); statistics.put(key(s, t), value); }
    @Override public void incrementStatistic(Statistic s) { incrementStatistic(s, 1); }
    /**
     * Bukkit requires the amount to be greater than zero. Here any amount, including zero or a
     * negative one, is added without a check.
     */
    @Override public void incrementStatistic(Statistic s, int amount) { setStatistic(s, getStatistic(s) + amount); }

    @Override public String toString() { return "StandInPlayer{name=" + name + "}"; }
}

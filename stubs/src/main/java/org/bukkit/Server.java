// Stand-in of the Bukkit server API, written for this project.
package org.bukkit;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

public interface Server {
    String getName();
    String getVersion();
    String getBukkitVersion();
    Logger getLogger();
    ConsoleCommandSender getConsoleSender();
    Player getPlayer(String name);
    Player getPlayer(UUID id);
    Player getPlayerExact(String name);
    OfflinePlayer getOfflinePlayer(UUID id);
    OfflinePlayer getOfflinePlayer(String name);
    OfflinePlayer[] getOfflinePlayers();
    Collection<? extends Player> getOnlinePlayers();
    int getMaxPlayers();
    boolean getOnlineMode();
    BukkitScheduler getScheduler();
    ServicesManager getServicesManager();
    PluginManager getPluginManager();
    World getWorld(String name);
    World getWorld(UUID uid);
    List<World> getWorlds();
    boolean addRecipe(Recipe recipe);
    boolean removeRecipe(NamespacedKey key);
    Recipe getRecipe(NamespacedKey key);
    Iterator<Recipe> recipeIterator();
    Recipe getCraftingRecipe(ItemStack[] craftingMatrix, World world);
    Inventory createInventory(InventoryHolder owner, int size);
    Inventory createInventory(InventoryHolder owner, int size, String title);
    Inventory createInventory(InventoryHolder owner, InventoryType type);
    Inventory createInventory(InventoryHolder owner, InventoryType type, String title);
    boolean dispatchCommand(CommandSender sender, String commandLine);
    PluginCommand getPluginCommand(String name);
    int broadcastMessage(String message);
    int broadcast(String message, String permission);
    boolean isPrimaryThread();
    void shutdown();
    Spigot spigot();

    class Spigot {
        public void broadcast(BaseComponent component) { broadcast(new BaseComponent[]{component}); }
        /**
         * The components are flattened to legacy text and sent through Bukkit.broadcastMessage, so
         * hover and click events are lost; Bukkit's own Spigot class throws
         * UnsupportedOperationException here.
         */
        public void broadcast(BaseComponent... components) { Bukkit.broadcastMessage(BaseComponent.toLegacyText(components)); }
        /**
         * This only shuts the server down and never starts it again.
         */
        public void restart() { Bukkit.shutdown(); }
    }
}

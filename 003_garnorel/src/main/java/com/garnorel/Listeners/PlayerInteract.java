/*
 * Handles player clicks for the plugin's custom hoppers, wands and tokens, reading and updating
 * shared maps in the plugin's settings: the registered block list, hopperWindows,
 * hopperInventories and wirelessWands, each keyed by block Location where it is a map. A plain
 * left-click on a registered auto-craft hopper opens its GUI for the owner or for a trusted party
 * or town member. A left-click on a wireless hopper with a wand stores that hopper's location in
 * the wand. Left-clicking air with an owned mcMMO or Jobs token opens its GUI, and right-clicking
 * air with a melon wand condenses the inventory and spends one of the wand's charges.
 */
package com.garnorel.Listeners;

import com.garnorel.AutoMelons.ManageInventory;
import com.garnorel.RaindropQuests;
import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Resident;

import java.util.ArrayList;
import java.util.Objects;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.window.Window;

/**
 * One handler serves every interaction, testing the action type block by block; the two
 * left-click-air blocks can both run for one event, but a single item has one ID, so at most one
 * token GUI opens.
 */
public class PlayerInteract implements Listener {
    @EventHandler
    public void onPlayerUse(@NotNull PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Sneaking left-clicks skip the hopper logic entirely and leave the event uncancelled.
        if(event.getAction().equals(Action.LEFT_CLICK_BLOCK)){
            if(!player.isSneaking()) {
                Block clickedBlock = event.getClickedBlock();
                if (clickedBlock != null) {

                    if (clickedBlock.getType().equals(Material.HOPPER)) {
                            // A registered block matches only on its ID plus identical x, y, z and
                            // world UUID; the loop keeps scanning after a match unless a branch
                            // returns.
                            for (com.garnorel.Items.Block.Block b : RaindropQuests.getInstance().settings.blocks) {
                                if(b.getId().equalsIgnoreCase("AutoCraftHopper")) {
                                    if(b.getX() == clickedBlock.getX() && b.getY() == clickedBlock.getY() && b.getZ() == clickedBlock.getZ() && b.getWorld().equals(clickedBlock.getWorld().getUID())) {
                                        // The event is cancelled before any trust check, so an
                                        // untrusted player's click is cancelled as well as
                                        // refused.
                                        event.setCancelled(true);
                                        boolean isTrusted = false;
                                        Location location = clickedBlock.getLocation();
                                        // A null world skips only this registered entry; the scan
                                        // goes on with the next block.
                                        if(location.getWorld() == null) {
                                            RaindropQuests.getInstance().getLogger().info("Null world");
                                            continue;
                                        }
                                            // An existing open window for this location means
                                            // someone is already viewing it, so a second GUI is
                                            // refused with "In use!" to keep two viewers off one
                                            // hopper inventory.
                                            Window hopperWindow = RaindropQuests.getInstance().settings.hopperWindows.get(location);
                                            if(hopperWindow == null || !hopperWindow.isOpen()) {

                                                // Without a stored hopper inventory there is no
                                                // owner to compare against, so the whole handler
                                                // returns.
                                                if(RaindropQuests.getInstance().settings.hopperInventories.get(clickedBlock.getLocation()) == null) {
                                                    RaindropQuests.getInstance().getLogger().info("Hopper inventory not found!");
                                                    return;
                                                }

                                                // Owner of inventory is trusted
                                                if (player.getUniqueId().equals(RaindropQuests.getInstance().settings.hopperInventories.get(clickedBlock.getLocation()).player())) {
                                                    // The owner opens the GUI with the second argument
                                                    // true, while trusted non-owners get false at the
                                                    // later call.
                                                    RaindropQuests.getInstance().settings.autoCraftGUI.createAutoCraftGUI(player, true, clickedBlock.getLocation(), "", "", false, null);
                                                    return;
                                                }
                                                // Check if party is trusted
                                                if(RaindropQuests.getInstance().settings.mcMMO) {
                                                    if(!(RaindropQuests.getInstance().settings.hopperInventories.get(location).party() == null)) {
                                                        if (RaindropQuests.getInstance().settings.hopperInventories.get(location).trusted().get("party") == 1) {
                                                            if (RaindropQuests.getInstance().settings.hopperInventories.get(location).party().containsKey(player.getUniqueId())) {
                                                                isTrusted = true;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Check if town is trusted
                                                if(RaindropQuests.getInstance().settings.towny) {
                                                    if (RaindropQuests.getInstance().settings.hopperInventories.get(location).trusted().get("town") == 1) {
                                                        if (Objects.requireNonNull(TownyAPI.getInstance().getResident(RaindropQuests.getInstance().settings.hopperInventories.get(location).player())).hasTown()) {
                                                            try {
                                                                for (Resident resident : TownyAPI.getInstance().getResident(RaindropQuests.getInstance().settings.hopperInventories.get(location).player()).getTown().getResidents()) {
                                                                    if (resident.getUUID().equals(player.getUniqueId())) {
                                                                        isTrusted = true;
                                                                        break;
                                                                    }
                                                                }
                                                            } catch (NotRegisteredException e) {
                                                                if (RaindropQuests.getInstance().settings.pm.getDebug()) {
                                                                    RaindropQuests.getInstance().getLogger().info("Player not in town!");
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Party and town checks only ever set the flag to
                                                // true, so passing either one is enough to open the
                                                // GUI.
                                                if(!isTrusted) {
                                                    BaseComponent[] component = new ComponentBuilder("Not a trusted player!").color(ChatColor.RED).create();
                                                    player.spigot().sendMessage(component);
                                                } else {
                                                    RaindropQuests.getInstance().settings.autoCraftGUI.createAutoCraftGUI(player, false, clickedBlock.getLocation(), "", "", false, null);
                                                }
                                            } else {
                                                BaseComponent[] component = new ComponentBuilder("In use!").color(ChatColor.RED).create();
                                                player.spigot().sendMessage(component);
                                            }
                                    }
                                } else if(b.getId().equalsIgnoreCase("WirelessHopper") && b.getX() == clickedBlock.getX() && b.getY() == clickedBlock.getY() && b.getZ() == clickedBlock.getZ() && b.getWorld().equals(clickedBlock.getWorld().getUID())){

                                    // Wireless hopper clicks are cancelled whatever is in hand;
                                    // only a held item whose "ID" tag is "WirelessWand", compared
                                    // without case, changes anything.
                                    event.setCancelled(true);
                                    if(!player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
                                        ItemMeta wandMeta = player.getInventory().getItemInMainHand().getItemMeta();
                                        if (wandMeta != null && wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
                                                if(Objects.requireNonNull(wandMeta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("WirelessWand")) {
                                                    // The clicked Location is serialised through a
                                                    // YamlConfiguration into a string so it fits a
                                                    // STRING persistent data entry.
                                                    YamlConfiguration config = new YamlConfiguration();
                                                    config.set("location", event.getClickedBlock().getLocation());
                                                    // The wand cycles through three states: first click
                                                    // fills hopper1, second fills hopper2, third clears
                                                    // both. For example, clicking hopper A, then B, then
                                                    // C stores A, then stores B and maps B to the held
                                                    // wand, then clears both keys and removes the map
                                                    // entry keyed by C.
                                                    if (!wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"), PersistentDataType.STRING)) {
                                                        wandMeta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"), PersistentDataType.STRING, config.saveToString());
                                                    } else if (wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"), PersistentDataType.STRING) && !wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"), PersistentDataType.STRING)) {
                                                        wandMeta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"), PersistentDataType.STRING, config.saveToString());
                                                        // The wand is registered in wirelessWands only on
                                                        // the second click, keyed by the second hopper's
                                                        // location.
                                                        RaindropQuests.getInstance().settings.wirelessWands.put(event.getClickedBlock().getLocation(), player.getInventory().getItemInMainHand());
                                                    }
                                                    else if(wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"), PersistentDataType.STRING) && wandMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"), PersistentDataType.STRING)){
                                                        wandMeta.getPersistentDataContainer().remove(new NamespacedKey(RaindropQuests.getInstance(), "hopper1"));
                                                        wandMeta.getPersistentDataContainer().remove(new NamespacedKey(RaindropQuests.getInstance(), "hopper2"));
                                                        RaindropQuests.getInstance().settings.wirelessWands.remove(event.getClickedBlock().getLocation());
                                                    }

                                                    // getItemMeta returns a copy, so the edited meta
                                                    // must be written back to the held item or the
                                                    // stored locations are lost.
                                                    player.getInventory().getItemInMainHand().setItemMeta(wandMeta);

                                                }
                                        }
                                    }
                                    // The held item is logged after every wireless hopper click,
                                    // even when no wand was used.
                                    RaindropQuests.getInstance().getLogger().info(String.valueOf(player.getInventory().getItemInMainHand()));

                                }
                            }
                    }
                }
            }
        }

        // Token GUIs open only for a left-click in the air with a held item tagged "mcMMOToken"
        // whose "player" tag matches the clicker's UUID string; a token without a "player" tag
        // makes requireNonNull throw.
        if(event.getAction().equals(Action.LEFT_CLICK_AIR)) {
            if (RaindropQuests.getInstance().settings.mcMMOItemInfo.enabled()) {
                if (!player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
                    ItemMeta itemMeta = player.getInventory().getItemInMainHand().getItemMeta();
                    if (itemMeta != null) {
                        if (itemMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
                            if (Objects.requireNonNull(itemMeta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("mcMMOToken")) {
                                if(Objects.requireNonNull(itemMeta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING)).equalsIgnoreCase(event.getPlayer().getUniqueId().toString())) {
                                    RaindropQuests.getInstance().settings.mcMMOTokenGUI.createMCMMOTokenGUI(player);
                                } else {
                                    // The refusal names the item through the itemInfo entry for
                                    // "mcMMOToken".
                                    player.spigot().sendMessage(new ComponentBuilder("You do not own this " + RaindropQuests.getInstance().settings.itemInfo.get("mcMMOToken").name() + "!").color(ChatColor.RED).create());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Same ownership rule as the mcMMO token, for items tagged "JobsToken" and gated by the
        // Jobs token setting.
        if(event.getAction().equals(Action.LEFT_CLICK_AIR)) {
            if(RaindropQuests.getInstance().settings.jobsTokenItemInfo.enabled()){
                if (!player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
                    ItemMeta itemMeta = player.getInventory().getItemInMainHand().getItemMeta();
                    if (itemMeta != null) {
                        if (itemMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
                            if (Objects.requireNonNull(itemMeta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("JobsToken")) {
                                if(Objects.requireNonNull(itemMeta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING)).equalsIgnoreCase(event.getPlayer().getUniqueId().toString())) {
                                    RaindropQuests.getInstance().settings.jobsGUI.createJobsTokenGUI(player);
                                } else {
                                    player.spigot().sendMessage(new ComponentBuilder("You do not own this " + RaindropQuests.getInstance().settings.itemInfo.get("JobsToken").name() + "!").color(ChatColor.RED).create());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Everything below needs a right-click in the air with a real item that has meta, so
        // getItemMeta below is not null.
        if(event.getAction() != Action.RIGHT_CLICK_AIR) return;
        if(player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) return;
        if(player.getInventory().getItemInMainHand().getItemMeta() == null) return;

        // Any held item with an INTEGER "usage" tag counts as a melon wand here; its ID is not
        // checked, only the permission and the tag.
        if(player.hasPermission("RaindropQuests.item.MelonWand")){
            ItemMeta itemMeta = player.getInventory().getItemInMainHand().getItemMeta();
            if(itemMeta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER)) {
                Integer usage = itemMeta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER);
                ManageInventory inv = new ManageInventory();
                // The has() check just above guarantees the tag is present, so usage is not null.
                assert usage != null;
                // Charges are spent only when condense reports success. For example, usage 3 and a
                // successful condense stores 2 and sets the lore to "Charges: 2".
                if(usage > 1) {
                    boolean condense = inv.condense(player);
                    if(condense) {
                        itemMeta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER, usage - 1);
                        ArrayList<String> lore = new ArrayList<>();
                        lore.add("Charges: " + (usage - 1));
                        // The lore is replaced with a single line, so any other lore lines on the
                        // wand are dropped.
                        itemMeta.setLore(lore);
                        player.getInventory().getItemInMainHand().setItemMeta(itemMeta);
                    }
                }
                else if(usage == 1){
                    boolean condense = inv.condense(player);
                    if(condense){
                        player.getInventory().removeItem(player.getInventory().getItemInMainHand());
                    }
                }else if(usage == -1){
                    inv.condense(player);
                } else {
                    player.getInventory().removeItem(player.getInventory().getItemInMainHand());
                }
            }
        }
    }
}

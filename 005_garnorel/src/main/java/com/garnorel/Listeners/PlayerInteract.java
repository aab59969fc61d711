/*
 * Handles player interactions to open the plugin's block menus and to use its special items. A
 * standing left click on a registered collector chest or auto-craft hopper cancels the vanilla
 * action and opens the matching menu. The stored owner gets the owner view, while anyone else must
 * pass the party check or the town check or is refused. The main-hand item is then checked for
 * mcMMO and Jobs tokens, and on a right click in the air for a charged condensing wand. Early
 * returns in the block branch end the whole handler and skip these item checks.
 */
package com.garnorel.Listeners;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.Job;
import com.gmail.nossr50.api.ExperienceAPI;
import com.gmail.nossr50.api.exceptions.McMMOPlayerNotFoundException;
import com.garnorel.AutoMelons.ManageInventory;
import com.garnorel.RaindropQuests;
import com.garnorel.Towny.TownyManager;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.window.Window;

public class PlayerInteract implements Listener {

    @EventHandler
    public void onPlayerUse(@NotNull PlayerInteractEvent event) {

        Player p = event.getPlayer();
        // Block menus open only on a left click while not sneaking, so sneaking left clicks keep
        // the normal chest or hopper behaviour.
        if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
            if (!p.isSneaking()) {
                Block clicked = event.getClickedBlock();
                if (clicked == null) return;
                Location location = clicked.getLocation();
                if (clicked.getType().equals(Material.CHEST)) {

                    for (com.garnorel.Items.Block.Block block : RaindropQuests.getInstance().settings.blocks) {
                        if (block.getId().equalsIgnoreCase("CollectorChest")) {

                            // Every registered block is scanned. Only a CollectorChest entry with
                            // the same coordinates, in the world with the same UID, counts as this
                            // chest.
                            if (block.getX() == (clicked.getX()) && block.getY() == (clicked.getY()) && block.getZ() == (clicked.getZ()) && block.getWorld().equals(clicked.getWorld().getUID())) {
                                // Cancelling comes before any access decision, so the vanilla
                                // interaction is suppressed whether or not the menu opens.
                                event.setCancelled(true);
                                if (location.getWorld() == null) {
                                    RaindropQuests.getInstance().sendLoggerInfo("Null world");
                                    continue;
                                }
                                boolean found = false;
                                if (location.getWorld() == null) {
                                    RaindropQuests.getInstance().sendLoggerInfo("Null world");
                                    continue;
                                }
                                Window window = RaindropQuests.getInstance().settings.collectorWindows.get(location);
                                if (window != null && window.isOpen()) {
                                    BaseComponent[] component = new ComponentBuilder("In use!").color(ChatColor.RED).create();
                                    p.spigot().sendMessage(component);
                                } else {

                                    // A registered chest with no stored inventory returns from the
                                    // whole handler, not just this loop, so the token and wand
                                    // checks are skipped as well.
                                    if (RaindropQuests.getInstance().settings.collectorInventories.get(clicked.getLocation()) == null) {
                                        RaindropQuests.getInstance().sendLoggerInfo("Hopper inventory not found!");
                                        return;
                                    }

                                    // The owner recorded on the inventory gets the menu with the
                                    // owner flag set to true, and the handler ends here.
                                    if (p.getUniqueId().equals(RaindropQuests.getInstance().settings.collectorInventories.get(clicked.getLocation()).player())) {
                                        RaindropQuests.getInstance().settings.collectorGUI.createCollectorGUI(p, true, clicked.getLocation(), "", "", false, null);
                                        return;
                                    }

                                    // Party access applies only when mcMMO support is on and the
                                    // inventory's trusted() map holds 1 under "party". In that
                                    // case the clicker must be a key of the stored party map.
                                    if (RaindropQuests.getInstance().settings.mcMMO) {
                                        if (RaindropQuests.getInstance().settings.collectorInventories.get(location).party() != null && RaindropQuests.getInstance().settings.collectorInventories.get(location).trusted().get("party") == 1) {

                                            for (UUID uuid : RaindropQuests.getInstance().settings.collectorInventories.get(location).party().keySet()) {
                                                if (p.getUniqueId().equals(uuid)) {
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Party members stay trusted; otherwise the town decides
                                    found = new TownyManager().checkForTown(p, location) || found;
                                }
                                // A refused clicker gets the message, and the scan moves on to the
                                // next registered block.
                                if (!found) {
                                    BaseComponent[] component = new ComponentBuilder("Not a trusted player!").color(ChatColor.RED).create();
                                    p.spigot().sendMessage(component);
                                    continue;
                                }
                                // A non-owner who passed a check opens the same menu with the
                                // owner flag set to false.
                                RaindropQuests.getInstance().settings.collectorGUI.createCollectorGUI(p, false, clicked.getLocation(), "", "", false, null);
                            }
                        }
                    }
                }
                // Auto-craft hoppers follow the same sequence as collector chests, but use the
                // hopper windows, hopper inventories and auto-craft menu.
                if (clicked.getType().equals(Material.HOPPER)) {

                    for (com.garnorel.Items.Block.Block block : RaindropQuests.getInstance().settings.blocks) {

                        if (block.getId().equalsIgnoreCase("AutoCraftHopper")) {

                            if (block.getX() == (clicked.getX()) && block.getY() == (clicked.getY()) && block.getZ() == (clicked.getZ()) && block.getWorld().equals(clicked.getWorld().getUID())) {
                                event.setCancelled(true);
                                boolean found = false;
                                if (location.getWorld() == null) {
                                    RaindropQuests.getInstance().sendLoggerInfo("Null world");
                                    continue;
                                }
                                Window window = RaindropQuests.getInstance().settings.hopperWindows.get(location);
                                if (window != null && window.isOpen()) {
                                    BaseComponent[] component = new ComponentBuilder("In use!").color(ChatColor.RED).create();
                                    p.spigot().sendMessage(component);
                                } else {
                                    if (RaindropQuests.getInstance().settings.hopperInventories.get(clicked.getLocation()) == null) {
                                        RaindropQuests.getInstance().sendLoggerInfo("Hopper inventory not found!");
                                        return;
                                    }
                                    if (p.getUniqueId().equals(RaindropQuests.getInstance().settings.hopperInventories.get(clicked.getLocation()).player())) {
                                        RaindropQuests.getInstance().settings.autoCraftGUI.createAutoCraftGUI(p, true, clicked.getLocation(), "", "", false, null);
                                        return;
                                    }
                                    if (RaindropQuests.getInstance().settings.mcMMO) {
                                        if (RaindropQuests.getInstance().settings.hopperInventories.get(location).party() != null && RaindropQuests.getInstance().settings.hopperInventories.get(location).trusted().get("party") == 1) {

                                            for (UUID uuid : RaindropQuests.getInstance().settings.hopperInventories.get(location).party().keySet()) {
                                                if (p.getUniqueId().equals(uuid)) {
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Party members stay trusted; otherwise the town decides
                                    found = new TownyManager().checkForTown(p, location) || found;
                                }

                                if (!found) {
                                    BaseComponent[] component = new ComponentBuilder("Not a trusted player!").color(ChatColor.RED).create();
                                    p.spigot().sendMessage(component);
                                    continue;
                                }
                                RaindropQuests.getInstance().settings.autoCraftGUI.createAutoCraftGUI(p, false, clicked.getLocation(), "", "", false, null);
                            }
                        } else if (block.getId().equalsIgnoreCase("WirelessHopper")) {

                        }

                    }
                }
            }
        }

        // Token handling runs for every action type and hand, as long as the feature is enabled
        // and the main hand is not empty.
        if (RaindropQuests.getInstance().settings.mcMMOItemInfo.enabled() && !p.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {

            ItemMeta meta = p.getInventory().getItemInMainHand().getItemMeta();
            // Only items that carry a string ID key under this plugin's namespace are treated as
            // plugin items.
            if (meta != null && meta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
                // An unassigned token has no Skill key and the ID mcMMOToken. It opens the skill
                // chooser only for the UUID stored under the player key, and requireNonNull throws
                // if that key is missing.
                if (!meta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "Skill"), PersistentDataType.STRING)
                        && Objects.requireNonNullElse(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING), "Null").equalsIgnoreCase("mcMMOToken")) {
                    if (Objects.requireNonNull(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING)).equalsIgnoreCase(event.getPlayer().getUniqueId().toString())) {
                        RaindropQuests.getInstance().settings.mcMMOTokenGUI.createMCMMOTokenGUI(p);
                    } else {
                        // The message names the item by looking up its display name in itemInfo
                        // under the lowercased ID, here mcmmotoken.
                        p.spigot().sendMessage(new ComponentBuilder("You do not own this " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("mcMMOToken".toLowerCase()).name()) + "!").color(ChatColor.RED).create());
                    }
                } else if (meta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "Skill"), PersistentDataType.STRING)
                        && Objects.requireNonNullElse(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING), "null").equalsIgnoreCase(event.getPlayer().getUniqueId().toString())
                        && event.getHand() == EquipmentSlot.HAND) {
                    // A missing Skill value falls back to the text Null, which the next check
                    // reports as an unknown skill.
                    String skill = Objects.requireNonNullElse(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "Skill"), PersistentDataType.STRING), "Null");
                    if (!skill.equalsIgnoreCase("Null")) {
                        try {
                            // The level is added before the stack shrinks. If mcMMO throws for the
                            // player, the decrement is skipped and the token is kept. A stack of 1
                            // drops to 0 and is emptied.
                            ExperienceAPI.addLevel(p, skill, 1);
                            p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
                            p.spigot().sendMessage(new ComponentBuilder("You leveled up " + skill).color(ChatColor.BLUE).create());
                        } catch (McMMOPlayerNotFoundException e) {
                            p.spigot().sendMessage(new ComponentBuilder("Server not finished loading yet! Please try again..").color(ChatColor.RED).create());
                        }
                    } else {
                        p.spigot().sendMessage(new ComponentBuilder("Skill not found! Contact the admin...").color(ChatColor.RED).create());
                    }
                }
            }

        }


        // Jobs tokens mirror the mcMMO tokens: an unassigned JobsToken opens the job chooser for
        // its owner, and a token bound through the Job key grants progress.
        if (RaindropQuests.getInstance().settings.jobsTokenItemInfo.enabled() && !p.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {

            ItemMeta meta = p.getInventory().getItemInMainHand().getItemMeta();
            if (meta != null && meta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)) {
                if (!meta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "Job"), PersistentDataType.STRING)
                        && Objects.requireNonNull(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).equalsIgnoreCase("JobsToken")) {
                    if (Objects.requireNonNull(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING)).equalsIgnoreCase(event.getPlayer().getUniqueId().toString())) {
                        RaindropQuests.getInstance().settings.jobsGUI.createJobsTokenGUI(p);
                    } else {
                        p.spigot().sendMessage(new ComponentBuilder("You do not own this " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("JobsToken".toLowerCase()).name()) + "!").color(ChatColor.RED).create());
                    }
                } else if (meta.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "Job"), PersistentDataType.STRING)
                        && Objects.requireNonNull(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING)).equalsIgnoreCase(event.getPlayer().getUniqueId().toString())
                        && event.getHand() == EquipmentSlot.HAND) {
                    // The Job value must match a job name exactly, including case, unlike the
                    // case-insensitive ID checks.
                    String jobName = Objects.requireNonNull(meta.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "Job"), PersistentDataType.STRING));
                    for (Job job : Jobs.getJobs()) {
                        if (job.getName().equals(jobName)) {
                            // A maxLevel of -1 disables the cap. Otherwise a current level at or
                            // above the cap, e.g. level 20 with a cap of 20, is refused and the
                            // token is kept.
                            if (RaindropQuests.getInstance().settings.jobsTokenItemInfo.maxLevel() != -1) {
                                if (Jobs.getPlayerManager().getJobsPlayer(p).getJobProgression(job) != null
                                        && Jobs.getPlayerManager().getJobsPlayer(p).getJobProgression(job).getLevel() >= RaindropQuests.getInstance().settings.jobsTokenItemInfo.maxLevel()) {
                                    p.spigot().sendMessage(new ComponentBuilder("Too high of a level! Select another skill...").color(ChatColor.RED).create());
                                    continue;
                                }
                            }
                            // Each job has its own permission node, e.g.
                            // RaindropQuests.item.JobsToken.Miner for a job named Miner. Without
                            // it, the handler returns and the token is kept.
                            if (!p.hasPermission("RaindropQuests.item.JobsToken." + job.getName())) {
                                p.spigot().sendMessage(new ComponentBuilder("You do not have the specific RDQ JobsToken " + job.getName() + " permission!").color(ChatColor.RED).create());
                                return;
                            }
                            // Experience equal to the progression's getLeftOn() value is added to
                            // the active progression, or else to the archived one. A player with
                            // neither is told to join the job and keeps the token.
                            if (Jobs.getPlayerManager().getJobsPlayer(p).getJobProgression(job) != null) {
                                Jobs.getPlayerManager().getJobsPlayer(p).getJobProgression(job).addExperience(Jobs.getPlayerManager().getJobsPlayer(p).getJobProgression(job).getLeftOn().longValue());
                                p.spigot().sendMessage(new ComponentBuilder("You leveled up " + job.getDisplayName()).color(ChatColor.BLUE).create());
                            } else {
                                if (Jobs.getPlayerManager().getJobsPlayer(p).getArchivedJobProgression(job) != null) {
                                    Jobs.getPlayerManager().getJobsPlayer(p).getArchivedJobProgression(job).addExperience(Jobs.getPlayerManager().getJobsPlayer(p).getArchivedJobProgression(job).getLeftOn().longValue());
                                    p.spigot().sendMessage(new ComponentBuilder("You leveled up " + job.getDisplayName()).color(ChatColor.BLUE).create());
                                } else {
                                    p.spigot().sendMessage(new ComponentBuilder("You need to join the job at least once...").color(ChatColor.RED).create());
                                    break;
                                }
                            }
                            // One token is consumed only after a grant, and break stops the scan
                            // after the matching job.
                            p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
                            break;
                        }
                    }
                }
            }
        }

        // The wand works only on a right click in the air, so clicks on blocks never spend
        // charges.
        if (event.getAction() != Action.RIGHT_CLICK_AIR) {
            return;
        }

        if (p.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
            return;
        }

        ItemMeta m = p.getInventory().getItemInMainHand().getItemMeta();
        if (m == null) {
            return;
        }

        // The wand is any main-hand item with an integer usage key, and only players with the
        // MelonWand permission can use it.
        if (p.hasPermission("RaindropQuests.item.MelonWand")) {
            if (m.getPersistentDataContainer().has(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER)) {
                Integer usage = m.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER);
                ManageInventory mi = new ManageInventory();
                assert usage != null;
                // Usage counts the remaining charges. Above 1, a successful condense stores usage
                // minus one and replaces the whole lore with a single line, so 3 charges become 2
                // with the lore Charges: 2.
                if (usage > 1) {
                    boolean success = mi.condense(p);
                    if (success) {
                        m.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER, usage - 1);
                        ArrayList<String> lore = new ArrayList<>();
                        lore.add("Charges: " + (usage - 1));
                        m.setLore(lore);
                        // getItemMeta returns a copy, so the changed meta takes effect only once
                        // it is written back to the held item.
                        p.getInventory().getItemInMainHand().setItemMeta(m);
                    }
                } else if (usage == 1) {
                    boolean success = mi.condense(p);
                    if (success) {
                        p.getInventory().removeItem(p.getInventory().getItemInMainHand());
                    }
                } else if (usage == -1) {
                    mi.condense(p);
                } else {
                    p.getInventory().removeItem(p.getInventory().getItemInMainHand());
                }
            }
        }
    }
}

package com.garnorel.GUI.Collector;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

/**
 * Owner's switch of the collector in ci. The state is kept under "Enabled" in ci.toggle(), which
 * Miscellaneous reads when collectors are loaded; a click also starts or stops the collection task.
 */
public class CollectorToggle extends AbstractItem {
    private final CollectorInventory ci;

    public CollectorToggle(CollectorInventory ci) {
        this.ci = ci;
    }

    @Override
    public ItemProvider getItemProvider() {
        // Boolean.TRUE.equals counts a missing or null entry as disabled without unboxing null.
        if (Boolean.TRUE.equals(ci.toggle().get("Enabled"))) {
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.toggleOn())).setDisplayName("Collector enabled").addLoreLines("Click to disable");
        }
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.toggleOff())).setDisplayName("Collector disabled").addLoreLines("Click to enable");
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // The new state is the inverse of the stored one, so the first click on a collector with
        // no entry enables it.
        boolean enabled = !Boolean.TRUE.equals(ci.toggle().get("Enabled"));
        ci.toggle().put("Enabled", enabled);
        // The running task, if any, is stopped first, so enabling never runs two tasks for one chest.
        Integer taskID = RaindropQuests.getInstance().settings.collectorTaskIDs.remove(ci.location());
        if (taskID != null) {
            Bukkit.getScheduler().cancelTask(taskID);
        }
        if (enabled) {
            RaindropQuests.getInstance().misc.runChestCollection(ci.location(), ci);
        }
        BaseComponent[] component = new ComponentBuilder(enabled ? "Collector enabled!" : "Collector disabled!").color(enabled ? ChatColor.BLUE : ChatColor.RED).create();
        player.spigot().sendMessage(component);
        // Redraws this item so its icon and lore match the new state.
        notifyWindows();
    }
}

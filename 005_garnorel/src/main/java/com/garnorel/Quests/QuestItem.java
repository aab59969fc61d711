/*
 * Wraps a Quest as a clickable InvUI control item inside a Gui. It draws the quest from its button
 * material, title and lore. On click it checks a per-quest permission, passes the click to the
 * quest handler and refreshes the info item. Items compare by quest id, so collections of them can
 * be sorted in id order.
 */
package com.garnorel.Quests;

import com.garnorel.GUI.InfoItem;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.controlitem.ControlItem;

public class QuestItem extends ControlItem<Gui> implements Comparable<QuestItem> {
    public Quest quest;

    public QuestItem(Quest quest) {
        super();
        this.quest = quest;
    }


    @Override
    public ItemProvider getItemProvider(Gui gui) {
        // A missing quest, button or title renders as air, so an incomplete quest shows an empty
        // slot instead of throwing.
        if (quest == null) {
            return new ItemBuilder(Material.AIR);
        }
        if (quest.getButton() == null) {
            return new ItemBuilder(Material.AIR);
        }
        if (quest.getTitle() == null) {
            return new ItemBuilder(Material.AIR);
        }

        List<ComponentWrapper> cw = new ArrayList<>();
        for (String s : quest.getLore()) {
            BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', s)).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        // Material.valueOf needs the button text to be an exact Material constant name such as
        // "DIAMOND"; anything else throws IllegalArgumentException.
        return new ItemBuilder(Material.valueOf(quest.getButton()))
                .setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', quest.getTitle())).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // The permission node is built from the quest name, for example
        // "RaindropQuests.quests.daily" for a quest named daily.
        if (player.hasPermission("RaindropQuests.quests." + quest.getName())) {
            RaindropQuests.getInstance().settings.questHandler.handleQuest(event, player, quest);
            // After the handler runs, slot 49 gets a new InfoItem for this player, and
            // notifyWindows redraws this item in the windows showing it.
            getGui().setItem(49 , new InfoItem(player));
            notifyWindows();
        } else {
            player.spigot().sendMessage(new ComponentBuilder("You do not have the ").color(ChatColor.RED).append(RaindropQuests.getInstance().misc.translateText(quest.getTitle())).append(" permission").color(ChatColor.RED).create());
        }
    }
    public Integer getId() {
        return quest.getId();
    }

    @Override
    public int compareTo(@NotNull QuestItem questItem) {
        // Orders items by ascending quest id.
        return this.getId().compareTo(questItem.getId());
    }
}

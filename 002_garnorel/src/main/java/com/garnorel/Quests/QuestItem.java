/*
 * Shows a Quest as a clickable InvUI menu item and orders such items by quest id. The item's
 * material is the quest's button text, its display name is the quest name, and its lore is the
 * translated quest lore. A click goes to the plugin's shared questHandler only if the player holds
 * the permission node built from the quest name. Only then are open windows refreshed.
 */
package com.garnorel.Quests;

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
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

public class QuestItem extends AbstractItem implements Comparable<QuestItem>{
    public Quest quest;
    public QuestItem(Quest quest) {
        super();
        this.quest = quest;
    }
    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // getLore has already converted the '&' codes in these lines before this loop translates
        // them.
        for(String s : quest.getLore())
        {
            BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',s)).create();
            cw.add(new BungeeComponentWrapper(component));
        }

        // Material.valueOf needs the exact enum constant name. "DIAMOND" works, but "diamond"
        // throws IllegalArgumentException when the item is rendered.
        ItemBuilder ib = new ItemBuilder(Material.valueOf(quest.getButton()))
                .setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',quest.getName())).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        return ib;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // The node uses the raw quest name, for example "RaindropQuests.quests.Miner". Without
        // this permission the click does nothing and the window is not refreshed.
        if(player.hasPermission("RaindropQuests.quests."+quest.getName())) {
            RaindropQuests.getInstance().settings.questHandler.handleQuest(event, player, quest);
            notifyWindows();
        }
    }

    public Integer getId() {
        return quest.getId();
    }

    @Override
    public int compareTo(@NotNull QuestItem questItem) {
        // Sorts by quest id in ascending order, matching the id ordering that Quest's getId
        // provides.
        return getId().compareTo(questItem.getId());
    }
}

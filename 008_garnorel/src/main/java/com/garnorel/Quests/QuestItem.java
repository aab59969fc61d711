/*
 * Presents one Quest as a clickable menu button, drawn from the quest's button material, name and
 * lore. A click is first gated by a per-quest permission. It is then routed to the SQLite or MySQL
 * method of the shared quest handler, depending on the configured database type. Items sort by
 * quest id.
 */
package com.garnorel.Quests;

import com.garnorel.RaindropQuests;

import de.studiocode.inventoryaccess.component.BaseComponentWrapper;
import de.studiocode.inventoryaccess.component.ComponentWrapper;
import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.BaseItem;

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

public class QuestItem extends BaseItem implements Comparable<QuestItem> {

    private RaindropQuests plugin;


    public Quest quest;


    public QuestItem(RaindropQuests plugin, Quest quest) {
        this.plugin = plugin;
        this.quest = quest;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        for (String s : quest.getLore()) {
            BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', s)).create();
            cw.add(new BaseComponentWrapper(component));
        }
        // Material.valueOf needs the exact enum constant name, so a button value such as "stone"
        // instead of "STONE" throws IllegalArgumentException while the item is being drawn. The
        // display name below comes from getName, not from getTitle.
        ItemBuilder itemBuilder = new ItemBuilder(Material.valueOf(quest.getButton()));
        itemBuilder.setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', quest.getName())).create());
        itemBuilder.setLore(cw);
        itemBuilder.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        return itemBuilder;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {


        //Check for permission
        if (!player.hasPermission("RaindropQuests.quests." + quest.getName())) {
            // A player lacking RaindropQuests.quests.<name> gets no response, and the window is
            // not refreshed.
            return;
        }
        // A dbType other than SQLite, in any letter case, takes the MySQL path.
        if(plugin.settings.dbType.equalsIgnoreCase("SQLite")){
            plugin.settings.questHandler.handleQuestSQLite(plugin, event,player,quest);
        }else{
            plugin.settings.questHandler.handleQuestMySQL(plugin, event, player, quest);
        }
        notifyWindows();
    }

    public Integer getId(){
        return quest.getId();
    }



    @Override
    public int compareTo(@NotNull QuestItem o) {
        // Orders by quest id through Integer.compareTo, so lower ids sort first and equal ids
        // compare as 0.
        return this.getId().compareTo(o.getId());
    }
}

/*
 * Presents one Passive as a clickable menu button in an InvUI window. The button is rebuilt from
 * the passive's symbol, title and description each time the provider is requested. A click hands
 * the event, plugin and passive to the SQLite or MySQL handler chosen by the configured database
 * type. Items sort by the passive's index.
 */
package com.garnorel.Passives;

import com.garnorel.Handlers.Passives.MySQLHandler;
import com.garnorel.Handlers.Passives.SQLiteHandler;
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

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

public class PassiveItem extends BaseItem implements Comparable<PassiveItem> {

    private RaindropQuests plugin;


    public Passive passive;


    public PassiveItem(RaindropQuests plugin, Passive passive) {
        this.plugin = plugin;
        this.passive = passive;
    }



    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<ComponentWrapper>();

        // Each description line becomes its own lore line, with '&' colour codes converted first;
        // for example "&7Fast" becomes a grey "Fast".
        for (String s : passive.getDesc()) {
            BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', s)).create();
            cw.add(new BaseComponentWrapper(component));
        }
        ItemBuilder itemBuilder = new ItemBuilder(passive.getSymbol());
        itemBuilder.setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', passive.getTitle())).create());
        itemBuilder.setLore(cw);
        itemBuilder.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        return itemBuilder;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {

        // Only the value SQLite, in any letter case, selects the SQLite handler. Every other
        // setting, including a misspelling, falls through to MySQL. The handler object is created
        // and then discarded, so any effect comes from its constructor.
        if(plugin.settings.dbType.equalsIgnoreCase("SQLite")){
            new SQLiteHandler(event, plugin, passive);

        }else {
            new MySQLHandler(event, plugin, passive);
        }
        // Tells every window showing this item to redraw it, so the button is rebuilt through
        // getItemProvider after the click.
        notifyWindows();
    }

    public Integer getIndex() {
        return passive.getIndex();
    }



    @Override
    public int compareTo(@NotNull PassiveItem o) {
        // Uses Integer.compareTo rather than subtraction, so large or negative indexes cannot
        // overflow. For indexes 2 and 5 the result is negative, and index 2 sorts first.
        return this.getIndex().compareTo(o.getIndex());
    }
}

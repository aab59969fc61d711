/*
 * A navigation button in the plugin's menus, configured from a Main entry that supplies its
 * material, name, lore, target id and position. Rendering turns those fields into a blue-named
 * item with one lore line. Clicking opens the GUI that matches the id, and ordering by index lets
 * a list of buttons be sorted into display order.
 */
package com.garnorel.Settings;

import com.garnorel.Main.Main;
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

public class MainItem extends BaseItem implements Comparable<MainItem>{
    private RaindropQuests plugin;
    public Main main;
    public MainItem(RaindropQuests plugin, Main main){
        this.plugin = plugin;
        this.main = main;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        BaseComponent[] component = new ComponentBuilder(main.lore).create();
        cw.add(new BaseComponentWrapper(component));
        // main.material must be the exact, case-sensitive name of a Material constant, because
        // valueOf throws IllegalArgumentException otherwise: "DIAMOND" works, "diamond" does not.
        return new ItemBuilder(Material.valueOf(main.material)).setDisplayName(new ComponentBuilder(main.name).color(ChatColor.BLUE).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // An id that matches none of these cases opens nothing, but notifyWindows below still
        // runs, so the windows showing this item refresh it.
        switch (main.id) {
            case "Main" -> plugin.settings.mainGUI.createMainGUI(player);
            case "Quests" -> plugin.settings.questGUI.createQuestGUI(player);
            case "Passives" -> plugin.settings.passivesGUI.createPassivesGUI(player);
            case "Ranks" -> plugin.settings.rainingRanks.rankGUI.createRankGUI(player);
            case "Prefix" -> plugin.settings.rainingRanks.prefixManager.createPrefixGUI(player);
            case "Suffix" -> plugin.settings.rainingRanks.suffixManager.createSuffixGUI(player);
        }
        notifyWindows();
    }

    public Integer getIndex() {
        return main.index;
    }

    @Override
    public int compareTo(@NotNull MainItem o) {
        // Sorts ascending by index, so a button with index 2 comes before one with index 5; equal
        // indexes compare as 0.
        return getIndex().compareTo(o.getIndex());
    }
}

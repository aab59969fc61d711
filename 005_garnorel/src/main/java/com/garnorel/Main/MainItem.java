/*
 * Represents one button of the plugin's main menu as an InvUI item backed by a MainMenuItem
 * record: the record supplies the icon material, name, lore and sort index, and its id selects
 * which menu a click opens. A click checks the matching permission and delegates to the menu
 * builder held in the shared settings, while compareTo lets buttons be sorted by their configured
 * index.
 */
package com.garnorel.Main;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.MainMenuItem;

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

public class MainItem extends AbstractItem implements Comparable<MainItem>  {

    /**
     * Configuration record for this button; other code reads it directly, as SuffixManager reads
     * the guiType of the "Suffix" entry.
     */
    public MainMenuItem mainMenuItem;

    public MainItem(MainMenuItem mainMenuItem) {
        this.mainMenuItem = mainMenuItem;
    }

    /**
     * Rebuilt whenever InvUI asks for the item's appearance. The whole lore string becomes a
     * single component line, the name is coloured blue, and enchantment and attribute tooltips are
     * hidden.
     */
    @Override
    public ItemProvider getItemProvider() {
        //Wrap the lore in a component wrapper
        List<ComponentWrapper> cw = new ArrayList<>();
        BaseComponent[] component = new ComponentBuilder(mainMenuItem.lore()).create();
        cw.add(new BungeeComponentWrapper(component));

        // Material.valueOf needs the exact enum constant name, such as "DIAMOND"; any other text
        // throws IllegalArgumentException.
        return new ItemBuilder(Material.valueOf(mainMenuItem.material()))
                .setDisplayName(new ComponentBuilder(mainMenuItem.name()).color(ChatColor.BLUE).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    /**
     * Opens the menu named by the record's id when the player holds the matching permission; an
     * unlisted id or a missing permission does nothing beyond the refresh below. Ids match
     * case-sensitively, so "suffix" opens nothing.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        switch (mainMenuItem.id()) {
            case "Main" -> {
                if (player.hasPermission("RaindropQuests.command.MainGUI")) {
                    RaindropQuests.getInstance().settings.mainGUI.createMainGUI(player);
                }
            }
            case "Quests" -> {
                if (player.hasPermission("RaindropQuests.command.QuestGUI")) {
                    RaindropQuests.getInstance().settings.questGUI.createQuestGUI(player);
                }
            }
            case "Passives" -> {
                if (player.hasPermission("RaindropQuests.command.PassivesGUI")) {
                    RaindropQuests.getInstance().settings.passivesGUI.createPassivesGUI(player);
                }
            }
            case "Ranks" -> {
                if (player.hasPermission("RaindropQuests.command.RankUp")) {
                    RaindropQuests.getInstance().settings.ranks.rankGUI.createRankGUI(player);
                }
            }
            case "Prefix" -> {
                if (player.hasPermission("RaindropQuests.command.PrefixGUI")) {
                    RaindropQuests.getInstance().settings.ranks.prefixManager.createPrefixGUI(player);
                }
            }
            case "Suffix" -> {
                if (player.hasPermission("RaindropQuests.command.SuffixGUI")) {
                    RaindropQuests.getInstance().settings.ranks.suffixManager.createSuffixGUI(player);
                }
            }
            case "Achievements" -> {
                if (player.hasPermission("RaindropQuests.command.AchievementsGUI")) {
                    RaindropQuests.getInstance().settings.achievementsGUI.createAchievementsGUI(player);
                }
            }
        }
        // Runs after every click, whether or not a menu opened, so windows showing this item
        // redraw it.
        notifyWindows();
    }

    public Integer getIndex() {
        return mainMenuItem.index();
    }

    /**
     * Orders buttons by ascending index, so indexes 3 and 1 sort as 1 then 3; equal indexes
     * compare as equal.
     */
    @Override
    public int compareTo(@NotNull MainItem mainItem) {
        return getIndex().compareTo(mainItem.getIndex());
    }
}

/*
 * Renders one rank as a clickable inventory GUI item and updates it after a click. getItemProvider
 * builds the item from the rank's material and name: an owned rank gets an enchantment glint and a
 * single "Obtained" lore line, otherwise the lore is built line by line from the rank manager's
 * requirement strings. handleClick passes the rank to the shared rank click handler, stores the
 * ownership result it returns and calls notifyWindows so the item is rebuilt. compareTo orders
 * items by rank weight so a list of them can be sorted.
 */
package com.garnorel.Ranks;

import com.garnorel.RaindropQuests;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

public class RankItem extends AbstractItem implements Comparable<RankItem> {
    private final RaindropQuests plugin;
    /**
     * Public and mutable, so other code can swap the rank after construction; getItemProvider and
     * getRankWeight read it on every call.
     */
    public Rank rank;
    /**
     * Starts false and is set in this class only by handleClick, so a new item shows the
     * requirement lore until a click reports ownership.
     */
    public boolean owned;

    public RankItem(RaindropQuests plugin, Rank rank) {
        this.plugin = plugin;
        this.rank = rank;
    }

    /**
     * Called again after each notifyWindows, so the item reflects the current owned flag and the
     * rank manager's current requirement list each time.
     */
    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // The owned branch returns before the requirement lookup, so an owned rank never queries
        // the rank manager.
        if(owned) {
            BaseComponent[] component = new ComponentBuilder("Obtained").create();
            cw.add(new BungeeComponentWrapper(component));
            // Material.valueOf needs an exact enum constant name, so the configured material is
            // upper-cased first, letting "diamond_block" resolve to DIAMOND_BLOCK; an unmatched
            // name throws IllegalArgumentException.
            return new ItemBuilder(Material.valueOf(rank.material.toUpperCase()))
                    .setDisplayName(new ComponentBuilder(rank.rankName).color(ChatColor.BLUE).create())
                    .setLore(cw)
                    .addEnchantment(Enchantment.ARROW_DAMAGE,1,true)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        }
        if(rank == null) return null;
        // Each requirement string becomes exactly one lore line, in list order. Section headers
        // are matched case-insensitively and given their own colour, with bold and italic for the
        // "Requirements:" title only.
        for (String s : plugin.settings.ranks.rankManager.get_RankUp_Requirements(rank)) {
            if (s.equalsIgnoreCase("Requirements:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(ChatColor.GREEN).bold(true).italic(true).create();
                cw.add(new BungeeComponentWrapper(component));
            } else if (s.equalsIgnoreCase("mcMMO:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(ChatColor.AQUA).bold(false).italic(false).create();
                cw.add(new BungeeComponentWrapper(component));
            } else if (s.equalsIgnoreCase("Job:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(ChatColor.DARK_PURPLE).bold(false).italic(false).create();
                cw.add(new BungeeComponentWrapper(component));
            } else if (s.equalsIgnoreCase("Cost:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(ChatColor.GOLD).bold(false).italic(false).create();
                cw.add(new BungeeComponentWrapper(component));
            } else if (s.equalsIgnoreCase("Ranks:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(ChatColor.RED).bold(false).italic(false).create();
                cw.add(new BungeeComponentWrapper(component));
            } else if (s.equalsIgnoreCase("Kills:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(ChatColor.LIGHT_PURPLE).bold(false).italic(false).create();
                cw.add(new BungeeComponentWrapper(component));
            } else if (s.equalsIgnoreCase("Crafting:")){
                BaseComponent[] component = new ComponentBuilder(s).color(ChatColor.DARK_BLUE).bold(false).italic(false).create();
                cw.add(new BungeeComponentWrapper(component));
            } else if (s.contains("potion")) {
                String[] str = s.split(":");
                String[] temp = {str[0] + ":" + str[1], str[2]};
                BaseComponent[] component = new ComponentBuilder(convertPotionID(temp[0])).color(ChatColor.WHITE).append(":").append(temp[1]).bold(false).italic(false).create();
                cw.add(new BungeeComponentWrapper(component));

            } else {
                // Every other line has underscores turned into spaces and '&' colour codes
                // translated, so "Mine_&a50_blocks" shows as "Mine 50 blocks" in green.
                s = s.replace('_',' ');
                BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',s)).color(ChatColor.WHITE).bold(false).italic(false).create();
                cw.add(new BungeeComponentWrapper(component));
            }
        }

        // Same name and material as the owned item, but without the glint and with the requirement
        // lore built above.
        return new ItemBuilder(Material.valueOf(rank.material.toUpperCase()))
                .setDisplayName(new ComponentBuilder(rank.rankName).color(ChatColor.BLUE).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    /**
     * Lower-cases the key and then looks it up in a fixed table of display names. Matching is
     * therefore case-insensitive. An unknown key comes back lower-cased and otherwise unchanged,
     * so "Potion{potion:Luck}" returns "potion{potion:luck}".
     */
    public String convertPotionID(@NotNull String potionID) {
        potionID = potionID.toLowerCase();
        switch (potionID) {
            case "potion{potion:strong_poison}":
                potionID = "Poison Potion II (0:22)";
                break;
            case "potion{potion:strong_regeneration}":
                potionID = "Regeneration Potion II (0:22)";
                break;
            case "potion{potion:strong_strength}":
                potionID = "Strength Potion II (1:30)";
                break;
            case "potion{potion:empty}":
                potionID = "Uncraftable Potion";
                break;
            case "potion{potion:mundane}":
                potionID = "Mundane Potion";
                break;
            case "potion{potion:awkward}":
                potionID = "Awkward Potion";
                break;
            case "potion{potion:thick}":
                potionID = "Thick Potion";
                break;
            case "potion{potion:poison}":
                potionID = "Poison Potion (0:45)";
                break;
            case "splash_potion":
                potionID = "Splash Potion";
                break;
            case "potion{potion:healing}":
                potionID = "Healing Potion";
                break;
            case "lingering_potion":
                potionID = "Lingering Potion";
                break;
            case "potion{potion:harming}":
                potionID = "Harming Potion";
                break;
            case "potion{potion:strong_healing}":
                potionID = "Healing Potion II";
                break;
            case "potion{potion:strong_harming}":
                potionID = "Harming Potion II";
                break;
            case "potion{potion:leaping}":
                potionID = "Leaping Potion (3:00)";
                break;
            case "potion{potion:slowness}":
                potionID = "Slowness Potion (1:30)";
                break;
            case "potion{potion:swiftness}":
                potionID = "Swiftness Potion (3:00)";
                break;
            case "potion{potion:strength}":
                potionID = "Strength Potion (3:00)";
                break;
            case "potion{potion:water_breathing}":
                potionID = "Water Breathing Potion (3:00)";
                break;
            case "potion{potion:invisibility}":
                potionID = "Invisibility Potion (3:00)";
                break;
            case "potion{potion:night_vision}":
                potionID = "Night Vision Potion (3:00)";
                break;
            case "potion{potion:fire_resistance}":
                potionID = "Fire Resistance Potion (3:00)";
                break;
            case "splash_potion{potion:strong_harming}":
                potionID = "Harming II Splash Potion";
                break;
            case "splash_potion{potion:strong_healing}":
                potionID = "Healing II Splash Potion";
                break;
            case "splash_potion{potion:poison}":
                potionID = "Poison Splash (1:30) Potion";
                break;
            case "splash_potion{potion:leaping}":
                potionID = "Leaping Splash (3:00) Potion";
                break;
            case "splash_potion{potion:harming}":
                potionID = "Harming Splash Potion";
                break;
            case "splash_potion{potion:healing}":
                potionID = "Healing Splash Potion";
                break;
            case "potion{potion:slow_falling}":
                potionID = "Potion of Slow Falling (1:30)";
                break;
            case "potion{potion:long_fire_resistance}":
                potionID = "Fire Resistance Potion (8:00)";
                break;
            case "potion{potion:long_regeneration}":
                potionID = "Regeneration Potion (1:30)";
                break;
            case "potion{potion:strong_swiftness}":
                potionID = "Swiftness Potion II (1:30)";
                break;
            case "potion{potion:strong_leaping}":
                potionID = "Leaping Potion II (1:30)";
                break;
            case "potion{potion:long_slowness}":
                potionID = "Slowness Potion (4:00)";
                break;
            case "potion{potion:long_poison}":
                potionID = "Poison Potion (2:00)";
                break;
            case "potion{potion:long_invisibility}":
                potionID = "Invisibility Potion (8:00)";
                break;
            case "potion{potion:long_strength}":
                potionID = "Strength Potion (8:00)";
                break;
            case "potion{potion:long_night_vision}":
                potionID = "Night Vision Potion (8:00)";
                break;
            case "potion{potion:long_swiftness}":
                potionID = "Swiftness Potion (8:00)";
                break;
            case "potion{potion:long_weakness}":
                potionID = "Weakness Potion (4:00)";
                break;
            case "potion{potion:weakness}":
                potionID = "Weakness Potion (1:30)";
                break;
            case "potion{potion:long_water_breathing}":
                potionID = "Water Breathing Potion (8:00)";
                break;
        }
        return potionID;

    }

    /**
     * The click type is ignored, so every kind of click is handled the same way.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // The handler reads the rank from its shared clickedRank field, so this assignment must
        // come before onRankGUIClick. Otherwise the handler would act on whichever rank was
        // clicked last.
        plugin.settings.ranks.rankClickEvent.clickedRank = rank;
        // The handler's boolean result replaces the owned flag outright, so a false result also
        // clears an earlier ownership.
        owned = plugin.settings.ranks.rankClickEvent.onRankGUIClick(event);
        // Makes the open windows fetch getItemProvider again, which switches the lore to
        // "Obtained" once owned is true.
        notifyWindows();
    }

    /**
     * Returns the boxed weight. compareTo calls compareTo on it, so a null weight throws
     * NullPointerException when items are sorted.
     */
    public Integer getRankWeight() {
        return rank.weight;
    }

    /**
     * Sorts in ascending order of weight, so a weight of 1 comes before 5; items with equal
     * weights compare as 0 and keep no defined order between them.
     */
    @Override
    public int compareTo(@NotNull RankItem rank) {
        return this.getRankWeight().compareTo(rank.getRankWeight());
    }
}

/*
 * Renders one rank as a clickable InvUI item and reacts to clicks on it. getItemProvider builds
 * the icon from the rank's material and name. Owned ranks get an enchant glint and a single
 * Obtained lore line. Other ranks get lore built from the rank manager's requirement lines, each
 * styled through the rankGUIColors map. handleClick passes the rank to the shared click handler,
 * stores the handler's answer in owned and calls notifyWindows so the icon is rebuilt; RankGUI
 * sets owned before the window opens.
 */
package com.garnorel.Ranks;

import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.RaindropQuests;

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

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

/**
 * Natural order is ascending rank weight, the same key RankGUI sorts by.
 */
public class RankItem extends AbstractItem implements Comparable<RankItem> {
    /**
     * RankGUI builds each item from a configured item's rank, so the copies share the same Rank
     * object.
     */
    public Rank rank;
    /**
     * Decides which of the two icons getItemProvider returns; it starts false until RankGUI or a
     * click sets it.
     */
    public boolean owned;

    public RankItem(Rank rank) {
        this.rank = rank;
    }

    /**
     * InvUI calls this each time the item is drawn. The result depends on owned at that moment, so
     * a change to owned shows only after notifyWindows.
     */
    @Override
    public ItemProvider getItemProvider() {
        // Lore lines are collected here in display order.
        List<ComponentWrapper> cw = new ArrayList<>();
        BaseComponent[] component;
        List<String> requirements;
        if (owned) {
            component = new ComponentBuilder("Obtained").create();
            cw.add(new BungeeComponentWrapper(component));
            // Material.valueOf throws IllegalArgumentException when the upper-cased material
            // string names no Material; diamond, for example, becomes DIAMOND. The hidden
            // enchantment only adds the glint that marks an obtained rank.
            return new ItemBuilder(Material.valueOf(rank.material.toUpperCase()))
                    .setDisplayName(new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(rank.rankName))
                            .color(ChatColor.BLUE).create())
                    .setLore(cw)
                    .addEnchantment(Enchantment.ARROW_DAMAGE, 1, true)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        } else {

            // In the not-owned branch, a null rank yields null instead of an item.
            if (rank == null) return null;
            // Each returned line becomes one lore line, in list order. Section headers get their
            // own style, and every other line gets the Default style.
            requirements = RaindropQuests.getInstance().settings.ranks.rankManager.get_RankUp_Requirements(rank);
            for (String s : requirements) {
                // Header matches ignore case, and each header reads the rankGUIColors entry named
                // after its section.
                if (s.equalsIgnoreCase("Requirements:")) {
                    component = new ComponentBuilder(s)
                            .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Requirements").hex()))
                            .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Requirements").bold())
                            .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Requirements").italics())
                            .create();
                    cw.add(new BungeeComponentWrapper(component));
                } else if (s.equalsIgnoreCase("mcMMO:")) {
                    component = new ComponentBuilder(s)
                            .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("mcMMO").hex()))
                            .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("mcMMO").bold())
                            .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("mcMMO").italics())
                            .create();
                    cw.add(new BungeeComponentWrapper(component));
                } else if (s.equalsIgnoreCase("Job:")) {
                    component = new ComponentBuilder(s)
                            .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Jobs").hex()))
                            .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Jobs").bold())
                            .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Jobs").italics())
                            .create();
                    cw.add(new BungeeComponentWrapper(component));
                } else if (s.equalsIgnoreCase("Cost:")) {
                    component = new ComponentBuilder(s)
                            .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Cost").hex()))
                            .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Cost").bold())
                            .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Cost").italics())
                            .create();
                    cw.add(new BungeeComponentWrapper(component));
                } else if (s.equalsIgnoreCase("Ranks:")) {
                    component = new ComponentBuilder(s)
                            .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Ranks").hex()))
                            .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Ranks").bold())
                            .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Ranks").italics())
                            .create();
                    cw.add(new BungeeComponentWrapper(component));
                } else if (s.equalsIgnoreCase("Kills:")) {
                    component = new ComponentBuilder(s)
                            .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Kills").hex()))
                            .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Kills").bold())
                            .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Kills").italics())
                            .create();
                    cw.add(new BungeeComponentWrapper(component));
                } else if (s.equalsIgnoreCase("Crafting:")) {
                    component = new ComponentBuilder(s)
                            .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Crafting").hex()))
                            .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Crafting").bold())
                            .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Crafting").italics())
                            .create();
                    cw.add(new BungeeComponentWrapper(component));
                } else if (s.contains("potion")) {
                    // Lines are expected as NAME:amount. Text after a second colon is dropped, and
                    // a line with no colon throws ArrayIndexOutOfBoundsException at str[1].
                    String[] str = s.split(":");
                    String[] temp = {str[0], str[1]};
                    // Names containing lowercase splash go to SplashPotionID and all others to
                    // PotionID. valueOf needs the exact constant name and throws on an unknown
                    // one.
                    if (temp[0].contains("splash")) {
                        // The line reads minecraft:, the friendly name, a colon and the amount.
                        // The style calls come after append, so BungeeCord's ComponentBuilder
                        // applies them to the last part, the amount.
                        component = new ComponentBuilder("minecraft:" + SplashPotionID.valueOf(temp[0]).getFriendlyName()).append(":").append(temp[1])
                                .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Default").hex()))
                                .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Default").bold())
                                .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Default").italics())
                                .create();
                    } else {
                        component = new ComponentBuilder("minecraft:" + PotionID.valueOf(temp[0]).getFriendlyName()).append(":").append(temp[1])
                                .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Default").hex()))
                                .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Default").bold())
                                .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Default").italics())
                                .create();
                    }
                    cw.add(new BungeeComponentWrapper(component));
                } else {
                    // A line equal to one of the rank's path IDs, ignoring case, is swapped for
                    // that rank's display name. The lookup in the ranks map uses the line's own
                    // spelling.
                    for (String r : rank.path) {
                        if (s.equalsIgnoreCase(r)) {
                            s = RaindropQuests.getInstance().settings.ranks.ranks.get(s).rankName;
                        }
                    }
                    // Underscores become spaces only after the path lookup, so IDs are matched in
                    // their stored form; for example, Break_50_stone shows as Break 50 stone.
                    s = s.replace('_', ' ');
                    // Ampersand colour codes in the text are converted before the Default style is
                    // laid over them.
                    component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', s))
                            .color(ChatColor.of(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Default").hex()))
                            .bold(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Default").bold())
                            .italic(RaindropQuests.getInstance().settings.ranks.rankGUIColors.get("Default").italics())
                            .create();

                    cw.add(new BungeeComponentWrapper(component));
                }
            }
            // The unowned icon has a plain name with no blue colour or glint, and its lore comes
            // from the loop above.
            return (new ItemBuilder(Material.valueOf(rank.material.toUpperCase()))
                    .setDisplayName(new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(rank.rankName)).create()))
                    .setLore(cw).addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        }
    }

    /**
     * Maps a potion item string to a readable name after lower-casing it, so SPLASH_POTION returns
     * Splash Potion. Strings not listed come back lower-cased; Foo, for example, returns foo.
     */
    @Deprecated
    public String convertPotionID(String potionID) {
        potionID = potionID.toLowerCase();
        switch (potionID) {
            case "potion{potion:thick}" -> {
                return "Thick Potion";
            }
            case "splash_potion" -> {
                return "Splash Potion";
            }
            case "potion{potion:awkward}" -> {
                return "Awkward Potion";
            }
            case "potion{potion:mundane}" -> {
                return "Mundane Potion";
            }
            case "potion{potion:healing}" -> {
                return "Healing Potion";
            }
            case "potion{potion:harming}" -> {
                return "Harming Potion";
            }
            case "lingering_potion" -> {
                return "Lingering Potion";
            }
            case "potion{potion:strong_healing}" -> {
                return "Healing Potion II";
            }
            case "potion{potion:strong_harming}" -> {
                return "Harming Potion II";
            }
            case "potion{potion:empty}" -> {
                return "Uncraftable Potion";
            }
            case "potion{potion:poison}" -> {
                return "Poison Potion (0:45)";
            }
            case "potion{potion:long_poison}" -> {
                return "Poison Potion (2:00)";
            }
            case "potion{potion:leaping}" -> {
                return "Leaping Potion (3:00)";
            }
            case "splash_potion{potion:healing}" -> {
                return "Healing Splash Potion";
            }
            case "splash_potion{potion:harming}" -> {
                return "Harming Splash Potion";
            }
            case "potion{potion:weakness}" -> {
                return "Weakness Potion (1:30)";
            }
            case "potion{potion:strength}" -> {
                return "Strength Potion (3:00)";
            }
            case "potion{potion:slowness}" -> {
                return "Slowness Potion (1:30)";
            }
            case "potion{potion:strong_poison}" -> {
                return "Poison Potion II (0:22)";
            }
            case "potion{potion:long_weakness}" -> {
                return "Weakness Potion (4:00)";
            }
            case "potion{potion:long_strength}" -> {
                return "Strength Potion (8:00)";
            }
            case "potion{potion:long_slowness}" -> {
                return "Slowness Potion (4:00)";
            }
            case "potion{potion:swiftness}" -> {
                return "Swiftness Potion (3:00)";
            }
            case "potion{potion:strong_leaping}" -> {
                return "Leaping Potion II (1:30)";
            }
            case "potion{potion:long_swiftness}" -> {
                return "Swiftness Potion (8:00)";
            }
            case "splash_potion{potion:strong_healing}" -> {
                return "Healing II Splash Potion";
            }
            case "splash_potion{potion:strong_harming}" -> {
                return "Harming II Splash Potion";
            }
            case "potion{potion:strong_strength}" -> {
                return "Strength Potion II (1:30)";
            }
            case "potion{potion:night_vision}" -> {
                return "Night Vision Potion (3:00)";
            }
            case "potion{potion:strong_swiftness}" -> {
                return "Swiftness Potion II (1:30)";
            }
            case "potion{potion:long_night_vision}" -> {
                return "Night Vision Potion (8:00)";
            }
            case "potion{potion:invisibility}" -> {
                return "Invisibility Potion (3:00)";
            }
            case "potion{potion:long_regeneration}" -> {
                return "Regeneration Potion (1:30)";
            }
            case "potion{potion:long_invisibility}" -> {
                return "Invisibility Potion (8:00)";
            }
            case "splash_potion{potion:poison}" -> {
                return "Poison Splash (1:30) Potion";
            }
            case "potion{potion:slow_falling}" -> {
                return "Potion of Slow Falling (1:30)";
            }
            case "splash_potion{potion:leaping}" -> {
                return "Leaping Splash (3:00) Potion";
            }
            case "potion{potion:fire_resistance}" -> {
                return "Fire Resistance Potion (3:00)";
            }
            case "potion{potion:water_breathing}" -> {
                return "Water Breathing Potion (3:00)";
            }
            case "potion{potion:strong_regeneration}" -> {
                return "Regeneration Potion II (0:22)";
            }
            case "potion{potion:long_fire_resistance}" -> {
                return "Fire Resistance Potion (8:00)";
            }
            case "potion{potion:long_water_breathing}" -> {
                return "Water Breathing Potion (8:00)";
            }
            // Unmatched strings fall through to the lower-cased return below.
            default -> {
            }
        }
        return potionID;
    }

    /**
     * clickedRank must be set before onRankGUIClick, because the handler receives only the event.
     * Its return value becomes owned, and notifyWindows makes InvUI call getItemProvider again so
     * the icon shows the new state.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        RaindropQuests.getInstance().settings.ranks.rankClickEvent.clickedRank = rank;
        owned = RaindropQuests.getInstance().settings.ranks.rankClickEvent.onRankGUIClick(event);
        notifyWindows();
    }

    /**
     * The weight is returned boxed so it can serve as a Comparator key and use Integer.compareTo.
     */
    public Integer getRankWeight() { return rank.weight;}

    /**
     * Returns a negative, zero or positive value as this rank's weight is lower than, equal to or
     * higher than the other's; weights 10 and 20 give a negative result.
     */
    @Override
    public int compareTo(@NotNull RankItem rank) {
        return this.getRankWeight().compareTo(rank.getRankWeight());
    }

}

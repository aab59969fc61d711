package com.garnorel.RainingRanks.Ranks;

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
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

/**
 * A GUI button for one rank. Items sort by rank weight, and the owned flag is set from the result
 * of the last click.
 */
public class RankItem extends BaseItem implements Comparable<RankItem> {
    private RaindropQuests plugin;
    public Rank rank;
    public boolean owned;

    public RankItem(RaindropQuests plugin, Rank rank) {
        this.plugin = plugin;
        this.rank = rank;
    }

    /**
     * This is where we return our itemstack
     * @return The item stack of the Rank
     */
    @Override
    public ItemProvider getItemProvider() {
        //The creation of our lore requires ChatComponent Wrappers due to the use of Color
        List<ComponentWrapper> cw = new ArrayList<>();

        //If we own the RankItem, mark it as obtained and make it glow
        if (owned) {
            BaseComponent[] component = new ComponentBuilder("Obtained").create();
            cw.add(new BaseComponentWrapper(component));

            // Material.valueOf throws IllegalArgumentException when the configured material
            // matches no Material constant. The name is uppercased first, so "diamond_block" also
            // works. An owned rank shows only "Obtained" as lore, plus a hidden enchantment that
            // makes it glow.
            return new ItemBuilder(Material.valueOf(rank.material.toUpperCase())).setDisplayName(new ComponentBuilder(rank.rankName).color(net.md_5.bungee.api.ChatColor.BLUE).create())
                    .setLore(cw)
                    .addEnchantment(Enchantment.ARROW_DAMAGE, 1, true)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        }

        // The header strings below must match the literals added in get_RankUp_Requirements
        // exactly, ignoring case, or they fall through to plain white text.
        for (String s : plugin.settings.rainingRanks.rankManager.get_RankUp_Requirements(rank)) {
            if (s.equalsIgnoreCase("Requirements:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(net.md_5.bungee.api.ChatColor.GREEN).bold(true).italic(true).create();
                cw.add(new BaseComponentWrapper(component));
            } else if (s.equalsIgnoreCase("mcMMO:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(net.md_5.bungee.api.ChatColor.AQUA).bold(false).italic(false).create();
                cw.add(new BaseComponentWrapper(component));
            } else if (s.equalsIgnoreCase("Job:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(net.md_5.bungee.api.ChatColor.DARK_PURPLE).bold(false).italic(false).create();
                cw.add(new BaseComponentWrapper(component));
            } else if (s.equalsIgnoreCase("Cost:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(net.md_5.bungee.api.ChatColor.GOLD).bold(false).italic(false).create();
                cw.add(new BaseComponentWrapper(component));
            } else if (s.equalsIgnoreCase("Ranks:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(net.md_5.bungee.api.ChatColor.RED).bold(false).italic(false).create();
                cw.add(new BaseComponentWrapper(component));
            } else if (s.equalsIgnoreCase("Kills:")) {
                BaseComponent[] component = new ComponentBuilder(s).color(net.md_5.bungee.api.ChatColor.LIGHT_PURPLE).bold(false).italic(false).create();
                cw.add(new BaseComponentWrapper(component));
            } else {
                // Every other line has its '&' colour codes translated first, so "&aStone: 5"
                // shows as coloured text.
                BaseComponent[] component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', s)).color(net.md_5.bungee.api.ChatColor.WHITE).bold(false).italic(false).create();
                cw.add(new BaseComponentWrapper(component));
            }
        }

        return new ItemBuilder(Material.valueOf(rank.material.toUpperCase())).setDisplayName(new ComponentBuilder(rank.rankName).color(net.md_5.bungee.api.ChatColor.BLUE).create())
                                                                             .setLore(cw)
                                                                             .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    /**
     * Handle the interaction of the items in the inventory GUI
     * @param clickType      The {@link ClickType}
     * @param player         The {@link Player} who clicked on the item
     * @param event          The {@link InventoryClickEvent} which was called for this click
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // The clicked rank is stored before onRankGUIClick is called, so the handler sees this
        // item's rank.
        plugin.settings.rainingRanks.rankClickEvent.clickedRank = this.rank;
        // notifyWindows then redraws the item, so the owned state returned here shows at once.
        owned = plugin.settings.rainingRanks.rankClickEvent.onRankGUIClick(event);
        notifyWindows();
    }

    /**
     * This is to return the rank weight, used when compared with other objects
     * @return The rank weight, used when being compared
     */
    public Integer getRankWeight() {
        return this.rank.weight;
    }

    /**
     * Compare ourselves with other RankItems by rank weight
     * @param o the object to be compared.
     * @return A comparison
     */
    @Override
    public int compareTo(@NotNull RankItem o) {
        // Ranks sort ascending by weight. Unboxing a null weight throws a NullPointerException.
        return this.getRankWeight().compareTo(o.getRankWeight());
    }
}

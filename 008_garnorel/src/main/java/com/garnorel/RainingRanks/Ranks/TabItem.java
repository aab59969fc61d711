/*
 * Draws the selector button for one tab of an InvUI tab GUI, asking the GUI which tab is current
 * each time it renders and showing a glowing item for the selected tab and a plain one otherwise.
 */
package com.garnorel.RainingRanks.Ranks;

import de.studiocode.invui.gui.impl.TabGUI;
import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class TabItem extends de.studiocode.invui.item.impl.controlitem.TabItem {

    private final int tab;

    public TabItem(int tab) {
        super(tab);
        this.tab = tab;
    }

    @Override
    public ItemProvider getItemProvider(TabGUI gui) {
        // The tab index is zero-based, so tab 0 is labelled "Tier 1".
        if (gui.getCurrentTab() == tab) {
            // The enchantment only adds the glint, and HIDE_ENCHANTS keeps its line out of the
            // tooltip.
            return new ItemBuilder(Material.GLOWSTONE_DUST)
                    .setDisplayName("Tier " + (tab + 1) + " (selected)")
                    .addEnchantment(Enchantment.ARROW_DAMAGE, 1, true)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else {
            return new ItemBuilder(Material.GUNPOWDER).setDisplayName("Tier " + (tab + 1) + " (not selected)");
        }
    }
}

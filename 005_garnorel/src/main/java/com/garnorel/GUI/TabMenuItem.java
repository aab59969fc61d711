/*
 * A tab-switch button for invUI tab GUIs, bound to one zero-based tab index. It shows as glowing
 * glowstone dust while its tab is current and as gunpowder otherwise.
 */
package com.garnorel.GUI;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.TabGui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.controlitem.TabItem;

public class TabMenuItem extends TabItem {
    private final int tab;

    public TabMenuItem(int tab) {
        super(tab);
        // The index is kept here so getItemProvider can compare it with the GUI's current tab.
        this.tab = tab;
    }

    @Override
    public ItemProvider getItemProvider(@NotNull TabGui gui) {
        if (gui.getCurrentTab() == tab) {
            // The label is one-based, so tab 0 reads "Tier 1". The enchantment is added only for
            // its glint, and HIDE_ENCHANTS keeps its name out of the tooltip.
            return new ItemBuilder(Material.GLOWSTONE_DUST)
                    .setDisplayName("Tier " + (tab + 1) + " (selected)")
                    .addEnchantment(Enchantment.ARROW_DAMAGE, 1, true)
                    .addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else {
            return new ItemBuilder(Material.GUNPOWDER)
                    .setDisplayName("Tier " + (tab + 1) + " (not selected)");
        }
    }
}

/*
 * Shows what one auto-craft costs, as a display-only item whose lore is built from the
 * "Mechanization" passive's cost map. When both money settings are off it shows just the border
 * material with no name or lore. Otherwise it adds one line for each enabled money type, custom
 * currency first, then vault. Clicks are ignored.
 */
package com.garnorel.GUI.AutoCraft;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.HopperInventory;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

public class HopperCraftCostItem extends AbstractItem {

    /**
     * Stored but not read when the lore is built; the cost comes from the global passive settings
     * instead.
     */
    private final HopperInventory hi;

    public HopperCraftCostItem(HopperInventory hi) {
        this.hi = hi;
    }

    @Override
    public ItemProvider getItemProvider() {

        List<ComponentWrapper> cw = new ArrayList<>();

        // With no money type enabled there is no cost to list, so the slot looks like part of the
        // border.
        if (!RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) {
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
        }
        if (RaindropQuests.getInstance().settings.customMoney) {
            // Requires a "Mechanization" entry in passives; the line is the translated currency
            // name, ": " and that passive's "Currency" cost, e.g. "Gems: 50".
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + ": " + RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("Currency")).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        if (RaindropQuests.getInstance().settings.economyVault) {
            // The vault symbol is placed directly before the "Vault" cost, with no space.
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("Vault")).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        // The lore holds one or two lines in the order they were added above.
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.costInfo()))
                .setDisplayName("Cost to Craft:")
                .setLore(cw);
    }

    /**
     * Intentionally empty: the item only shows the cost.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {

    }
}

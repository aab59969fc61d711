/*
 * Shows the price of the "Mechanization" passive as a display-only item in the hopper menu.
 * getItemProvider reads the same two economy flags as the bank display and lists the passive's
 * cost for each enabled currency. Clicks do nothing.
 */
package com.garnorel.GUI.Hopper;

import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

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

    private final HopperInventory hi;

    public HopperCraftCostItem(HopperInventory hi) {
        this.hi = hi;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // With both economies off, a plain border pane takes the slot instead of a cost card.
        if (!RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) {
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
        }
        // Lines follow a fixed order, custom money then Vault. Each value comes from the passive's
        // cost map and is concatenated as is, e.g. "Gems: 50" and "$100.0".
        if (RaindropQuests.getInstance().settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder(
                    RaindropQuests.getInstance().settings.customMoneyName + ": " + RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("Currency")).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        if (RaindropQuests.getInstance().settings.economyVault) {
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol +
                    RaindropQuests.getInstance().settings.passives.get("Mechanization").cost().get("Vault")).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        // A costInfo name that is not a Material constant makes valueOf throw
        // IllegalArgumentException.
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.costInfo())).setDisplayName("Cost to Craft:").setLore(cw);
    }

    /**
     * Left empty, so the cost can only be read here.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {

    }
}

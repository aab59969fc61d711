/*
 * Renders a display-only menu item that shows a hopper's bank balances as lore lines.
 * getItemProvider reads two settings flags, custom money and Vault economy, and builds one lore
 * line per enabled currency from the hopper's bank map. The item is named "Hopper Bank" and uses a
 * material named in the hopper config. Clicks do nothing.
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

public class HopperBankInfo extends AbstractItem {

    /**
     * Hopper whose bank map supplies the "Currency" and "Vault" entries shown in the lore.
     */
    private final HopperInventory hi;

    public HopperBankInfo(HopperInventory hi) {
        this.hi = hi;
    }

    @Override
    public ItemProvider getItemProvider() {
        // The flag combination picks the lore. Both flags give two lines with custom money first,
        // and one flag gives one line. With neither flag set the method returns null, so no item
        // is provided.
        if (RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.economyVault) { // Custom Money and Vault
            double custom;
            // A missing Currency entry shows as 0. A present one must be a Double for the cast to
            // unbox, e.g. name "Gems" and 12.0 give "Gems: 12.0".
            if (hi.bank().get("Currency") == null) {
                custom = 0;
            } else {
                custom = (double) hi.bank().get("Currency");
            }
            String money = RaindropQuests.getInstance().settings.customMoneyName + ": " + custom;
            // The symbol is prefixed directly, so "$" and 5.0 give "$5.0".
            String vault = RaindropQuests.getInstance().settings.economyVaultSymbol + hi.bank().get("Vault");

            List<ComponentWrapper> cw = new ArrayList<>();
            BaseComponent[] component = new ComponentBuilder(money).create();
            cw.add(new BungeeComponentWrapper(component));
            component = new ComponentBuilder(vault).create();
            cw.add(new BungeeComponentWrapper(component));

            // Material.valueOf throws IllegalArgumentException if the configured bank material is
            // not a Material constant.
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.bank()))
                    .setDisplayName("Hopper Bank").setLore(cw);
        } else if (!RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.economyVault) { // Vault Only
            String vault = RaindropQuests.getInstance().settings.economyVaultSymbol + hi.bank().get("Vault");

            List<ComponentWrapper> cw = new ArrayList<>();
            BaseComponent[] component = new ComponentBuilder(vault).create();
            cw.add(new BungeeComponentWrapper(component));

            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.bank()))
                    .setDisplayName("Hopper Bank").setLore(cw);
        } else if (RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) { // Custom Money Only
            String money = RaindropQuests.getInstance().settings.customMoneyName + ": " + hi.bank().get("Currency");

            List<ComponentWrapper> cw = new ArrayList<>();
            BaseComponent[] component = new ComponentBuilder(money).create();
            cw.add(new BungeeComponentWrapper(component));

            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.bank()))
                    .setDisplayName("Hopper Bank").setLore(cw);
        }
        return null;
    }

    /**
     * Left empty, so the bank can only be viewed through this item, not changed.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {

    }
}

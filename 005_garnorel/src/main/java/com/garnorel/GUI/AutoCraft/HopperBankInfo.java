/*
 * Builds a display-only GUI item that shows one hopper's bank balances. Each time the item is
 * drawn it reads the "Currency" and "Vault" entries of the hopper's bank() map, and which entries
 * become lore lines depends on the plugin's customMoney and economyVault settings. The item has
 * the configured bank material and the name "Hopper Bank". When neither money setting is on, no
 * provider is returned, and clicks do nothing.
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

public class HopperBankInfo extends AbstractItem {

    /**
     * Hopper whose bank() map supplies the displayed balances; it is read on every redraw, so
     * later changes to the map show on the next refresh.
     */
    private final HopperInventory hi;

    public HopperBankInfo(HopperInventory hi) {
        this.hi = hi;
    }

    @Override
    public ItemProvider getItemProvider() {
        // Both money types are enabled, so the lore gets two lines, custom currency first and the
        // vault balance second.
        if (RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.economyVault) {
            double custom;
            // The value is unboxed into a double, so a missing "Currency" entry is shown as 0 here
            // instead of throwing a NullPointerException.
            if (hi.bank().get("Currency") == null) {
                custom = 0;
            } else {
                custom = hi.bank().get("Currency");
            }
            String money = RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + ": " + custom;
            // The symbol is joined to the amount with no separator; for example, symbol "$" and a
            // balance of 12.5 give "$12.5".
            String vault = RaindropQuests.getInstance().settings.economyVaultSymbol + hi.bank().get("Vault");
            List<ComponentWrapper> cw = new ArrayList<>();
            BaseComponent[] component = new ComponentBuilder(money).create();
            cw.add(new BungeeComponentWrapper(component));
            component = new ComponentBuilder(vault).create();
            cw.add(new BungeeComponentWrapper(component));

            // Material.valueOf throws IllegalArgumentException if the configured bank material
            // name is not an exact Material constant.
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.bank()))
                    .setDisplayName("Hopper Bank")
                    .setLore(cw);
        } else if (!RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.economyVault) {
            // Only the vault balance is enabled, giving a single lore line.
            String vault = RaindropQuests.getInstance().settings.economyVaultSymbol + hi.bank().get("Vault");
            List<ComponentWrapper> cw = new ArrayList<>();
            BaseComponent[] component = new ComponentBuilder(vault).create();
            cw.add(new BungeeComponentWrapper(component));
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.bank()))
                    .setDisplayName("Hopper Bank")
                    .setLore(cw);
        } else if (RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) {
            // Only the custom currency is enabled, giving a single line made of the translated
            // currency name, ": " and the stored amount.
            String money = RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + ": " + hi.bank().get("Currency");
            List<ComponentWrapper> cw = new ArrayList<>();
            BaseComponent[] component = new ComponentBuilder(money).create();
            cw.add(new BungeeComponentWrapper(component));
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.bank()))
                    .setDisplayName("Hopper Bank")
                    .setLore(cw);
        } else {
            // Neither money type is enabled, so there is no item to show.
            return null;
        }
    }

    /**
     * Intentionally empty: the bank display only shows data and reacts to no click type.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {

    }
}

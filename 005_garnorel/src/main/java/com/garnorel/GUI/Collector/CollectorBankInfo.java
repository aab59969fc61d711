/*
 * Shows a collector's bank balances as a read-only item. It picks one of three layouts from the
 * custom-currency and Vault settings and lists one lore line for each enabled currency. The values
 * come straight from the collector's bank map under "Currency" and "Vault". Clicking it has no
 * effect.
 */
package com.garnorel.GUI.Collector;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;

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

public class CollectorBankInfo extends AbstractItem {
    /**
     * Collector record whose bank map supplies the displayed amounts.
     */
    private final CollectorInventory ci;

    public CollectorBankInfo(CollectorInventory ci) {
        this.ci = ci;
    }

    @Override
    public ItemProvider getItemProvider() {
        // With both systems enabled, two lore lines are built: the custom currency first, then
        // Vault.
        if (RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.economyVault) {
            double custom;
            // A missing "Currency" entry is shown as 0.0 in this layout only.
            if (ci.bank().get("Currency") == null) {
                custom = 0.;
            } else {
                custom = ci.bank().get("Currency");
            }
            // The double is joined as Java prints it, so a balance of 15 reads "15.0" after the
            // translated currency name.
            String money = RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + ": " + custom;
            // The Vault amount follows the configured symbol with no separator or rounding, for
            // example the symbol then "12.5".
            String vault = RaindropQuests.getInstance().settings.economyVaultSymbol + ci.bank().get("Vault");
            List<ComponentWrapper> cw = new ArrayList<>();
            BaseComponent[] component = new ComponentBuilder(money).create();
            cw.add(new BungeeComponentWrapper(component));
            component = new ComponentBuilder(vault).create();
            cw.add(new BungeeComponentWrapper(component));

            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.bank())).setDisplayName("Collector Bank").setLore(cw);
        }
        // Vault only gives a single lore line with the Vault amount.
        if (!RaindropQuests.getInstance().settings.customMoney && RaindropQuests.getInstance().settings.economyVault) {
            String vault = RaindropQuests.getInstance().settings.economyVaultSymbol + ci.bank().get("Vault");
            List<ComponentWrapper> cw = new ArrayList<>();
            BaseComponent[] component = new ComponentBuilder(vault).create();
            cw.add(new BungeeComponentWrapper(component));

            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.bank())).setDisplayName("Collector Bank").setLore(cw);
        }
        if (RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) {
            // Custom currency only gives a single line. This branch reads the map value without
            // the zero default used above.
            String money = RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + ": " + ci.bank().get("Currency");
            List<ComponentWrapper> cw = new ArrayList<>();
            BaseComponent[] component = new ComponentBuilder(money).create();
            cw.add(new BungeeComponentWrapper(component));

            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.bank())).setDisplayName("Collector Bank").setLore(cw);
        }
        // When neither money system is enabled, no provider is returned.
        return null;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {

    }
}

/*
 * A collector GUI button that moves money from the player into the collector's bank map over one
 * of two channels: right click uses the integer "currency" column in the plugin database, and left
 * click uses the Vault economy. Clicking the button opens a one-row anvil whose
 * CollectorTextMenuSet gets the same CollectorInventory, action=true and the click that opened it.
 * Building this item with non-blank text performs the transfer in the constructor; building it
 * with null or blank text only renders the slot. Both channels read and write the shared ci.bank()
 * entries "Currency" and "Vault" and the plugin-wide settings singleton.
 */
package com.garnorel.GUI.Collector;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.AnvilWindow;

public class CollectorDepositItem extends AbstractItem {

    /**
     * The collector whose bank map is credited; it is also handed to the anvil menu so the typed
     * amount lands in this same collector.
     */
    private final CollectorInventory ci;

    /**
     * Acts only when text is non-blank, action is true and a click type is given; otherwise it
     * just builds the slot. Right click moves the "currency" column, left click moves Vault money.
     */
    public CollectorDepositItem(Player p, CollectorInventory ci, String text, boolean action, ClickType clickType) {
        this.ci = ci;
        if (text != null) {
            if (action && !text.isEmpty() && !text.isBlank() && clickType != null) {
                if (clickType.isRightClick()) {
                    DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                    try {
                        // Flooring keeps the amount whole to match the integer column; for
                        // example, "12.7" becomes 12.0, and that floored double is what the bank
                        // receives. Negative, NaN or infinite input becomes a
                        // NumberFormatException in parseAmount and is caught below.
                        double value = Math.floor(parseAmount(text));
                        // The check uses the player's current database balance; with a balance of
                        // 10 and input "12", the request is refused and nothing changes.
                        if (value > db2.getIntColumn(db2.getMain(), "currency", "uuid", p.getUniqueId().toString())) {
                            BaseComponent[] component = new ComponentBuilder("You do not have that much!").color(ChatColor.RED).create();
                            p.spigot().sendMessage(component);
                        } else {
                            // Unboxing the current entry requires the map to already hold a
                            // "Currency" key, since a missing key yields null and throws on
                            // unboxing. The bank is credited before the database is debited.
                            ci.bank().put("Currency", ci.bank().get("Currency") + value);
                            // The column is read again and written back as the balance minus the
                            // amount, cast to int; for example, 10 - 4.0 stores 6.
                            db2.setIntValue(db2.getMain(), "currency", "uuid", p.getUniqueId().toString(), (int) (db2.getIntColumn(db2.getMain(), "currency", "uuid", p.getUniqueId().toString()) - value));
                            p.spigot().sendMessage(new ComponentBuilder("Deposited: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + value).color(ChatColor.RED).create());
                            // The column is read back after the write, so the message shows the
                            // stored balance.
                            p.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", p.getUniqueId().toString())).create());
                        }
                    } catch (NumberFormatException e) {
                        BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                        p.spigot().sendMessage(component);
                    }
                } else if (clickType.isLeftClick()) {
                    // Left click does nothing when Vault economy is disabled.
                    if (RaindropQuests.getInstance().settings.economyVault) {
                        try {
                            // No flooring is applied here, so fractional amounts such as 2.5 pass
                            // straight to Vault.
                            double value = parseAmount(text);
                            if (value > RaindropQuests.getInstance().settings.economy.getBalance(p)) {
                                BaseComponent[] component = new ComponentBuilder("You do not have that much!").color(ChatColor.RED).create();
                                p.spigot().sendMessage(component);
                            } else {
                                // As with "Currency", this needs an existing "Vault" entry, and
                                // the collector is credited before the player is charged.
                                ci.bank().put("Vault", ci.bank().get("Vault") + value);
                                RaindropQuests.getInstance().settings.economy.withdrawPlayer(p, value);
                                p.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + value).color(ChatColor.RED).create());
                                // The balance is formatted to two decimals; for example, 3.5
                                // prints as "3.50".
                                p.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f",RaindropQuests.getInstance().settings.economy.getBalance(p))).create());
                            }
                        } catch (NumberFormatException e) {
                            BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                            p.spigot().sendMessage(component);
                        }
                    }
                }
            }
        }
    }

    /**
     * Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3". NaN,
     * infinities and negatives are rethrown as NumberFormatException so callers need only one
     * catch. "-0.0" passes, because -0.0 < 0 is false.
     */
    private static double parseAmount(String text) {
        double value = Double.parseDouble(text);
        if (!Double.isFinite(value) || value < 0) {
            throw new NumberFormatException(text);
        }
        return value;
    }

    @Override
    public ItemProvider getItemProvider() {
        // With neither money mode on, the slot falls back to the plain border material with no
        // name or lore. Material.valueOf throws IllegalArgumentException if a configured name is
        // not a Material constant.
        if (RaindropQuests.getInstance().settings.customMoney || RaindropQuests.getInstance().settings.economyVault) {
            List<ComponentWrapper> cw = new ArrayList<>();
            if (RaindropQuests.getInstance().settings.economyVault){
                BaseComponent[] component = new ComponentBuilder("Left Click to Deposit " + RaindropQuests.getInstance().settings.economyVaultSymbol).create();
                cw.add(new BungeeComponentWrapper(component));
            }
            if (RaindropQuests.getInstance().settings.customMoney){
                BaseComponent[] component = new ComponentBuilder("Right Click to Deposit " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName)).create();
                cw.add(new BungeeComponentWrapper(component));
            }
            // The lore lists the Vault line first and the custom-money line second, each only when
            // its mode is enabled.
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.deposit())).setDisplayName("Deposit Money").setLore(cw);
        }
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border()));
    }
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Opens an anvil for typing the amount. The click type and action=true are passed on, so
        // the typed text comes back with the button that opened it.
        AnvilWindow window = AnvilWindow.single()
                .setViewer(player)
                .setGui(Gui.normal()
                        .setStructure(3, 1,
                                "X D #")
                        .addIngredient('D', new CollectorTextMenuSet(ci,true,clickType))
                        .addIngredient('X', new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border())).setDisplayName("")))
                )
                .setTitle("Deposit")
                .build();
        window.open();
        // The opened window is also added to the shared settings.windows collection.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}

/*
 * A collector GUI button that moves money out of the collector's bank map back to the player,
 * mirroring the deposit button. Right click withdraws whole units of the "currency" database
 * column, and left click withdraws Vault money. A click opens the amount anvil with action=false.
 * Building this item with non-blank text and action=false performs the transfer in the
 * constructor. Limits are checked against the collector's stored "Currency" and "Vault" entries
 * rather than the player's balance, and ci.bank() together with the settings singleton is the
 * shared state.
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

public class CollectorWithdrawItem extends AbstractItem {

    /**
     * The collector whose bank map is debited; the same instance is passed to the anvil menu.
     */
    private final CollectorInventory ci;

    public CollectorWithdrawItem(Player p, CollectorInventory ci, String text, boolean action, ClickType clickType) {
        this.ci = ci;
        if (text != null) {
            // Acts only when action is false, so text entered in the deposit anvil never triggers a
            // withdrawal here.
            if (!action && !text.isEmpty() && !text.isBlank() && clickType != null) {
                if (clickType.isRightClick()) {
                    try {
                        // The amount is floored to whole units as in deposit; for example, "5.9"
                        // withdraws 5.0.
                        double value = Math.floor(parseAmount(text));
                        // The limit is what the collector holds; with 8 stored and input "10", the
                        // request is refused and nothing changes. A missing "Currency" key throws
                        // on unboxing.
                        if (value > ci.bank().get("Currency")) {
                            BaseComponent[] component = new ComponentBuilder("You cannot withdraw that much!").color(ChatColor.RED).create();
                            p.spigot().sendMessage(component);
                        } else {
                            // The bank is debited first, and then the player's column is set to
                            // its current value plus the amount, cast to int; for example, 3 + 5.0
                            // stores 8.
                            ci.bank().put("Currency", ci.bank().get("Currency") - value);
                            DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                            db2.setIntValue(db2.getMain(), "currency", "uuid", p.getUniqueId().toString(), (int) (db2.getIntColumn(db2.getMain(), "currency", "uuid", p.getUniqueId().toString()) + value));
                            p.spigot().sendMessage(new ComponentBuilder("Received: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + value).color(ChatColor.RED).create());
                            p.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", p.getUniqueId().toString())).create());
                        }
                    } catch (NumberFormatException e) {
                        BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                        p.spigot().sendMessage(component);
                    }
                } else if (clickType.isLeftClick()) {
                    // Left click is ignored unless Vault economy is enabled.
                    if (RaindropQuests.getInstance().settings.economyVault) {
                        try {
                            // Fractional Vault amounts are kept; for example, 1.25 is withdrawn as
                            // 1.25.
                            double value = parseAmount(text);
                            if (value > ci.bank().get("Vault")) {
                                BaseComponent[] component = new ComponentBuilder("You cannot withdraw that much!").color(ChatColor.RED).create();
                                p.spigot().sendMessage(component);
                            } else {
                                // The bank's "Vault" entry is lowered first, and then the same
                                // amount is deposited to the player through Vault.
                                ci.bank().put("Vault", ci.bank().get("Vault") - value);
                                RaindropQuests.getInstance().settings.economy.depositPlayer(p, value);
                                p.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + value).color(ChatColor.BLUE).create());
                                // The message shows the player's Vault balance after the deposit,
                                // formatted to two decimals.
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
     * This applies the same rules as the deposit side: whitespace is trimmed by
     * Double.parseDouble, non-finite or negative values are rethrown as NumberFormatException, and
     * -0.0 passes as zero.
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
        // With neither mode on, the slot renders as the border material only.
        if (RaindropQuests.getInstance().settings.customMoney || RaindropQuests.getInstance().settings.economyVault) {
            List<ComponentWrapper> cw = new ArrayList<>();
            if (RaindropQuests.getInstance().settings.economyVault){
                BaseComponent[] component = new ComponentBuilder("Left Click to Withdraw " + RaindropQuests.getInstance().settings.economyVaultSymbol).create();
                cw.add(new BungeeComponentWrapper(component));
            }
            // The right-click line is added whenever this branch runs, including when only
            // economyVault is enabled.
            BaseComponent[] component = new ComponentBuilder("Right Click to Withdraw " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName)).create();
            cw.add(new BungeeComponentWrapper(component));
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.withdraw())).setDisplayName("Withdraw Money").setLore(cw);
        }
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border()));
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Opens the amount anvil with action=false and the click type that opened it.
        AnvilWindow window = AnvilWindow.single()
                .setViewer(player)
                .setGui(Gui.normal()
                        .setStructure(3, 1,
                                "X D #")
                        .addIngredient('D', new CollectorTextMenuSet(ci,false,clickType))
                        .addIngredient('X', new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border())).setDisplayName("")))
                )
                .setTitle("Withdraw")
                .build();
        window.open();
        // The opened window is also added to the shared settings.windows collection.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}

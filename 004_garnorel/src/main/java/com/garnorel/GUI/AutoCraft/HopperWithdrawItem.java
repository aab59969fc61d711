/*
 * Lets a player withdraw money from a hopper's bank: the item opens an anvil text prompt, and the
 * typed amount comes back through the constructor. A right click withdraws the plugin's own
 * currency in whole units from the bank's "Currency" entry into the player's database balance. A
 * left click, when Vault is on, withdraws any non-negative amount from the bank's "Vault" entry
 * into the player's Vault account. Bad input, or more than the bank holds, gets a red chat message
 * and changes nothing.
 */
package com.garnorel.GUI.AutoCraft;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.HopperInventory;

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

public class HopperWithdrawItem extends AbstractItem {
    /**
     * Hopper record whose bank map holds the "Currency" and "Vault" balances. It is also handed to
     * the confirm button so the submitted amount comes back for the same hopper.
     */
    private final HopperInventory hi;

    /**
     * Builds the item and, when a submission is present, processes it on the spot. With null text
     * there is nothing to process, so it only keeps the record and renders as a button.
     */
    public HopperWithdrawItem(Player player, HopperInventory hi, String text, boolean action, ClickType clickType) {
        this.hi = hi;
        if (text == null) {
            return;
        }
        // Only submissions with action false, some non-whitespace text and a known click type are
        // processed. Otherwise the item is just built.
        if (!action && !text.isEmpty() && !text.isBlank() && clickType != null) {
            if (clickType.isRightClick()) {
                try {
                    // Flooring keeps the custom currency in whole units, so "12.7" becomes 12.0.
                    double value = Math.floor(Double.parseDouble(text));
                    // Double.parseDouble accepts "NaN" and "Infinity", so the finiteness test is
                    // needed. Flooring runs first, so "-0.5" becomes -1 and is rejected, while
                    // "0.5" becomes 0 and is accepted.
                    if (!Double.isFinite(value) || value < 0) {
                        BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else if (value > (double) hi.bank().get("Currency")) {
                        BaseComponent[] component = new ComponentBuilder("You cannot withdraw that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else {
                        // The amount is a whole number, so the player's int column gains what the
                        // hopper balance loses.
                        hi.bank().put("Currency", (Double) hi.bank().get("Currency") - value);
                        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                        // Reads the current int column, adds the amount and casts the sum back to
                        // int. Because the amount is whole, a balance of 5 plus 12.0 stores 17.
                        db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(), (int) (db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) + value));
                        // Reads the column again, so the message shows the value actually stored.
                        player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create());
                    }
                } catch (NumberFormatException e) {
                    BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                }
            } else if (clickType.isLeftClick()) {
                // Without Vault, a left-click submission is silently ignored.
                if (RaindropQuests.getInstance().settings.economyVault) {
                    try {
                        // Unlike the right-click path there is no flooring, so a fractional Vault
                        // amount such as 2.75 is withdrawn as typed.
                        double value = Double.parseDouble(text);
                        if (!Double.isFinite(value) || value < 0) {
                            BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                            player.spigot().sendMessage(component);
                        } else if (value > (double) hi.bank().get("Vault")) {
                            BaseComponent[] component = new ComponentBuilder("You cannot withdraw that much!").color(ChatColor.RED).create();
                            player.spigot().sendMessage(component);
                        } else {
                            // The bank is debited before the player is credited through Vault.
                            hi.bank().put("Vault", (Double) hi.bank().get("Vault") - value);
                            RaindropQuests.getInstance().settings.economy.depositPlayer(player, value);
                            // Shows the player's new Vault balance to two decimals, so 12.5
                            // appears as "12.50".
                            player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance(player))).create());
                        }
                    } catch (NumberFormatException e) {
                        BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    }
                }
            }
        }
    }

    @Override
    public ItemProvider getItemProvider() {
        // If neither money system is enabled, a plain border block takes this slot.
        if (!RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) {
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
        }
        List<ComponentWrapper> cw = new ArrayList<>();
        if (RaindropQuests.getInstance().settings.economyVault) {
            BaseComponent[] component = new ComponentBuilder("Left Click to Withdraw " + RaindropQuests.getInstance().settings.economyVaultSymbol).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        // The right-click line is added whenever at least one money system is on.
        BaseComponent[] component = new ComponentBuilder("Right Click to Withdraw " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName)).create();
        cw.add(new BungeeComponentWrapper(component));

        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.withdraw())).setDisplayName("Withdraw Money").setLore(cw);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Opens a one-row anvil prompt whose confirm button gets false and the click that opened
        // it. That click later picks which currency the typed amount applies to.
        AnvilWindow window = AnvilWindow.single()
                .setViewer(player)
                .setGui(Gui.normal()
                        .setStructure(3, 1, "X D #")
                        .addIngredient('D', new HopperTextMenuSet(hi, false, clickType))
                        .addIngredient('X', new SimpleItem(new ItemBuilder(Material.BARRIER)
                                .setDisplayName(""))))
                .setTitle("Withdraw")
                .build();

        window.open();
        // The open window is also recorded in the plugin's shared window list.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}

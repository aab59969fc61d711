/*
 * Provides the withdraw button of an autocraft hopper, which moves money out of the hopper's bank
 * map back to the player. Clicking it opens a one-row anvil window holding a HopperTextMenuSet
 * built with the hopper record and the click type. The constructor also carries out a withdrawal
 * when it receives non-blank text, action false and a click type. A right click moves a whole
 * amount of the custom currency into the player's database column, and a left click pays out
 * through the Vault economy when it is enabled. With an empty string or a null click type, as
 * HopperSetItem passes, it only stores the record.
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
    private final HopperInventory hi;
    /**
     * A null text returns with only the record stored. Non-blank text is needed for any transfer,
     * and isBlank already covers the empty case.
     */
    public HopperWithdrawItem(Player player, HopperInventory hi, String text, boolean action, ClickType clickType) {
        this.hi = hi;
        if (text == null) return;
        if (!action && !text.isEmpty() && !text.isBlank() && clickType != null) {
            if (clickType.isRightClick()) {
                try {
                    // The amount is floored first. "12.7" withdraws 12 and "-0.5" becomes -1,
                    // which is rejected. "NaN" parses and is rejected here, while "Infinity" fails
                    // the bank check below.
                    double value = Math.floor(Double.parseDouble(text));
                    if (Double.isNaN(value) || value < 0) {
                        BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else if (value > hi.bank().get("Currency")) {
                        BaseComponent[] component = new ComponentBuilder("You cannot withdraw that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else {
                        hi.bank().put("Currency", hi.bank().get("Currency") - value);
                        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                        // The sum is cast to int; value is already a whole number, so the bank
                        // drops by the same amount that is credited.
                        db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(), (int) (db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) + value));
                        player.spigot().sendMessage(new ComponentBuilder("Received: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + value).color(ChatColor.BLUE).create());
                        player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create());
                        player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create());
                    }
                } catch (NumberFormatException e) {
                    BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                }
            } else if (clickType.isLeftClick() && RaindropQuests.getInstance().settings.economyVault) {
                try {
                    double value = Double.parseDouble(text);
                    if (Double.isNaN(value) || value < 0) {
                        BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else if (value > hi.bank().get("Vault")) {
                        BaseComponent[] component = new ComponentBuilder("You cannot withdraw that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else {
                        hi.bank().put("Vault", hi.bank().get("Vault") - value);
                        // The bank map is reduced before the economy deposit. The new Vault
                        // balance is then shown to two decimals.
                        RaindropQuests.getInstance().settings.economy.depositPlayer(player, value);
                        player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + value).color(ChatColor.BLUE).create());
                        player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + String.format("%.2f", RaindropQuests.getInstance().settings.economy.getBalance(player))).create());
                    }
                } catch (NumberFormatException e) {
                    BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                }
            }
        }
    }

    @Override
    public ItemProvider getItemProvider() {
        // With both economies off, the button shows as a plain border-material item with no name
        // or lore.
        if (!RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
        List<ComponentWrapper> cw = new ArrayList<>();
        if (RaindropQuests.getInstance().settings.economyVault) {
            BaseComponent[] component = new ComponentBuilder("Left Click to Withdraw " + RaindropQuests.getInstance().settings.economyVaultSymbol).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        // The right-click line is added whenever either economy is on, including when only Vault
        // is enabled.
        BaseComponent[] component = new ComponentBuilder("Right Click to Withdraw " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName)).create();
        cw.add(new BungeeComponentWrapper(component));
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.withdraw())).setDisplayName("Withdraw Money").setLore(cw);
    }

    /**
     * The click type is passed into the text menu, which is how a left or right click here chooses
     * the currency for the later withdrawal.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        AnvilWindow window = AnvilWindow.single()
                .setViewer(player)
                .setGui(Gui.normal()
                        .setStructure(3, 1,
                                "X D #")
                        .addIngredient('D', new HopperTextMenuSet(hi, false, clickType))
                        .addIngredient('X', new SimpleItem(new ItemBuilder(Material.BARRIER).setDisplayName("")))
                )
                .setTitle("Withdraw")
                .build();
        window.open();
        // The opened window is added to the shared settings.windows list.
        RaindropQuests.getInstance().settings.windows.add(window);
    }

}

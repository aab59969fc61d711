/*
 * Lets a player deposit money into a collector's bank through an anvil text prompt, the reverse of
 * a withdrawal. A right click moves whole units of the plugin's currency from the player's
 * database balance into the bank's "Currency" entry. A left click, when Vault is on, moves any
 * non-negative amount from the player's Vault account into the bank's "Vault" entry. The typed
 * amount comes back through the constructor, and each check that fails sends a red message and
 * changes nothing.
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
     * Collector record whose bank map receives the deposits. It is passed to the confirm button so
     * the submission returns for the same collector.
     */
    private final CollectorInventory ci;

    /**
     * Processes a submitted amount while building the item. With null text it only stores the
     * record.
     */
    public CollectorDepositItem(Player player, CollectorInventory ci, String text, boolean action, ClickType clickType) {
        this.ci = ci;
        if (text == null) {
            return;
        }
        // Only submissions with action true, some non-whitespace text and a click type are handled
        // here. This matches the true passed to the confirm button in handleClick.
        if (action && !text.isEmpty() && !text.isBlank() && clickType != null) {
            if (clickType.isRightClick()) {
                DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
                try {
                    // "7.9" floors to 7.0, so only whole units leave the player's int balance.
                    // "-0.2" floors to -1 and is then rejected as negative.
                    double value = Math.floor(Double.parseDouble(text));
                    if (!Double.isFinite(value) || value < 0) {
                        BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else if (value > db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())) {
                        BaseComponent[] component = new ComponentBuilder("You do not have that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else {
                        // The amount is a whole number, so the bank grows by what the player's
                        // int balance loses.
                        ci.bank().put("Currency", (Double) ci.bank().get("Currency") + value);
                        // The player's balance is reduced after the bank is credited. With 20 held
                        // and 7.0 deposited, 13 is stored.
                        db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(), (int) (db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) - value));
                        // Re-reads the column so the message shows the stored balance.
                        player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create());
                    }
                } catch (NumberFormatException e) {
                    BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                }
            } else if (clickType.isLeftClick() && RaindropQuests.getInstance().settings.economyVault) {
                try {
                    // Vault deposits keep any fraction, for example 3.25.
                    double value = Double.parseDouble(text);
                    if (!Double.isFinite(value) || value < 0) {
                        BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else if (value > RaindropQuests.getInstance().settings.economy.getBalance(player)) {
                        BaseComponent[] component = new ComponentBuilder("You do not have that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else {
                        ci.bank().put("Vault", (Double) ci.bank().get("Vault") + value);
                        // The collector bank is credited before the amount is taken from the
                        // player's Vault account.
                        RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, value);
                        // Balance is printed with two decimals, so 4.5 becomes "4.50".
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
        // With neither money system enabled the slot shows the collector's border block.
        if (!RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) {
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border()));
        }
        // One lore line is added per enabled system: left click for Vault, right click for the
        // custom currency.
        List<ComponentWrapper> cw = new ArrayList<>();
        if (RaindropQuests.getInstance().settings.economyVault) {
            BaseComponent[] component = new ComponentBuilder("Left Click to Deposit " + RaindropQuests.getInstance().settings.economyVaultSymbol).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        if (RaindropQuests.getInstance().settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder("Right Click to Deposit " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName)).create();
            cw.add(new BungeeComponentWrapper(component));
        }

        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.deposit())).setDisplayName("Deposit Money").setLore(cw);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // The prompt's confirm button is given true, which marks the later submission as a
        // deposit, plus the click that picks the currency. The first slot shows the collector's
        // border block with a blank name.
        AnvilWindow window = AnvilWindow.single()
                .setViewer(player)
                .setGui(Gui.normal()
                        .setStructure(3, 1, "X D #")
                        .addIngredient('D', new CollectorTextMenuSet(ci, true, clickType))
                        .addIngredient('X', new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border()))
                                .setDisplayName(""))))
                .setTitle("Deposit")
                .build();

        window.open();
        // The opened window is added to the plugin's shared window list.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}

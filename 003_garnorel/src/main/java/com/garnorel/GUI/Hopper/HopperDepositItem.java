/*
 * Handles deposits from a player's money into a hopper's bank. Clicking the item opens a one-row
 * anvil window whose middle entry is a HopperTextMenuSet carrying the hopper, a deposit flag and
 * the click type. The constructor performs the transfer when it gets non-blank text, the action
 * flag and a click type. A right click moves custom currency from the database balance, and a left
 * click moves Vault money through the economy. With null text the constructor only builds the
 * display item.
 */
package com.garnorel.GUI.Hopper;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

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

public class HopperDepositItem extends AbstractItem {

    private final HopperInventory hi;

    /**
     * Validation failures are reported to the player in red and leave both balances unchanged. A
     * left click with Vault disabled, or a click that is neither left nor right, does nothing.
     */
    public HopperDepositItem(Player player, HopperInventory hi, String text, boolean action, ClickType clickType) {
        this.hi = hi;
        if (text == null) {
            return;
        }
        if (action && !text.isEmpty() && !text.isBlank() && clickType != null) {
            if (clickType.isRightClick()) {
                DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                try {
                    // Custom currency is floored before the check, so "7.9" deposits 7. The check
                    // is made against the stored database balance.
                    double value = Math.floor(parseAmount(text));
                    if (value > db.getCurrency(player.getUniqueId().toString())) { // Not Enough
                        BaseComponent[] component = new ComponentBuilder("You do not have that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else { // Has Enough
                        // This requires an existing Currency entry in the bank. The amount is a
                        // whole number, so the bank gains what the database balance loses.
                        hi.bank().put("Currency", (double) hi.bank().get("Currency") + value);
                        // The new balance is written as an int, computed from a fresh read of the
                        // database balance.
                        db.setCurrency(player, (int) (db.getCurrency(player.getUniqueId().toString()) - value));
                    }
                } catch (NumberFormatException e) {
                    BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                }
            } else if (clickType.isLeftClick() && RaindropQuests.getInstance().settings.economyVault) {
                try {
                    // Vault amounts are not floored, so "2.5" deposits 2.5. The bank's Vault entry
                    // must already hold a Double for the addition.
                    double value = parseAmount(text);
                    if (value > RaindropQuests.getInstance().settings.economy.getBalance(player)) { // Not Enough
                        BaseComponent[] component = new ComponentBuilder("You do not have that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else {
                        hi.bank().put("Vault", (double) hi.bank().get("Vault") + value);
                        RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, value);
                    }
                } catch (NumberFormatException e) {
                    BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                }
            }
        }
    }

    /**
     * Rejects values that Double.parseDouble accepts but are not usable amounts: NaN, infinities
     * and negatives. It throws NumberFormatException, so callers report them with the same "Not a
     * number value!" message. 0 passes.
     */
    private static double parseAmount(String text) {
        double value = Double.parseDouble(text);
        if (Double.isNaN(value) || Double.isInfinite(value) || value < 0) {
            throw new NumberFormatException(text);
        }
        return value;
    }

    /**
     * The lore has a Vault line only when Vault is enabled, and otherwise always the custom money
     * line. With both economies off the slot shows a plain border pane.
     */
    @Override

    public ItemProvider getItemProvider() {
        if (!RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) {
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
        }
        List<ComponentWrapper> cw = new ArrayList<>();
        if (RaindropQuests.getInstance().settings.economyVault) {
            BaseComponent[] component = new ComponentBuilder("Left Click to Deposit " + RaindropQuests.getInstance().settings.economyVaultSymbol).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        BaseComponent[] component = new ComponentBuilder("Right Click to Deposit " + RaindropQuests.getInstance().settings.customMoneyName).create();
        cw.add(new BungeeComponentWrapper(component));

        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.deposit())).setDisplayName("Deposit Money").setLore(cw);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Each click opens a new 3-wide, 1-high anvil GUI laid out "X D #": a barrier with a blank
        // name, then the text entry. The entry receives the original click type and a deposit flag
        // of true.
        AnvilWindow window = AnvilWindow.single()
                .setViewer(player)
                .setGui(
                        Gui.normal()
                                .setStructure(3, 1, "X D #")
                                .addIngredient('D', new HopperTextMenuSet(hi, true, clickType))
                                .addIngredient('X', new SimpleItem(new ItemBuilder(Material.BARRIER).setDisplayName("")))
                ).setTitle("Deposit").build();
        window.open();
        // Added to the shared settings window list along with the other opened windows.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}

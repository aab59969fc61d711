/*
 * Provides an InvUI item in the hopper GUI that moves money from a player's own balance into a
 * HopperInventory's bank map. Clicking it opens an anvil window whose middle slot is a
 * HopperTextMenuSet, built with the same HopperInventory and the click type. The constructor,
 * given action true, non-blank text and a click type, performs the deposit itself. A right click
 * moves floored custom currency out of the database currency table, and a left click withdraws
 * from the Vault economy when it is enabled. Each opened window is recorded in settings.windows.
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

public class HopperDepositItem extends AbstractItem {

    /**
     * The inventory whose bank() map receives the deposits; it is also handed to the text item
     * built in gui.
     */
    private final HopperInventory hi;

    /**
     * text is the typed amount and clickType picks the currency. With null, empty or blank text,
     * action false, or no click type, only hi is stored.
     */
    public HopperDepositItem(Player player, HopperInventory hi, String text, boolean action, ClickType clickType) {
        this.hi = hi;
        if (text == null) return;
        if (!action || text.isEmpty() || text.isBlank() || clickType == null) return;
        if (clickType.isRightClick()) {
            DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
            try {
                // Custom currency is moved in whole units, so the amount is floored: "7.9" becomes
                // 7.0.
                double val = Math.floor(Double.parseDouble(text));
                // Written as !(val >= 0) so that "NaN" is rejected along with negative amounts;
                // "Infinity" passes this test but fails the balance check next.
                if (!(val >= 0)) {
                    BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                } else if (val > db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())) {
                    BaseComponent[] component = new ComponentBuilder("You do not have that much!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                } else {
                    // The "Currency" entry must already exist, since its value is unboxed for the
                    // addition. Example: a bank of 5.0, a balance of 10 and the input "7.9" leave
                    // the bank at 12.0 and the row at 3.
                    hi.bank().put("Currency", hi.bank().get("Currency") + val);
                    db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(),
                            (int) (db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString()) - val));
                    player.spigot().sendMessage(new ComponentBuilder("Deposited: " + RaindropQuests.getInstance().settings.customMoneyName + ": " + val).color(ChatColor.RED).create());
                    // Reads the row again so the reply shows the balance as stored after the
                    // write.
                    player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " + db2.getIntColumn(db2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create());
                }
            } catch (NumberFormatException e) {
                BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                player.spigot().sendMessage(component);
            }

        } else if (clickType.isLeftClick()) {
            // A left click does nothing when the Vault economy is off, even with valid text.
            if (RaindropQuests.getInstance().settings.economyVault) {
                try {
                    // Vault amounts are not floored, so "2.55" moves 2.55.
                    double val = Double.parseDouble(text);
                    if (!(val >= 0)) {
                        BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else if (val > RaindropQuests.getInstance().settings.economy.getBalance(player)) {
                        BaseComponent[] component = new ComponentBuilder("You do not have that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else {
                        // As with "Currency", the "Vault" entry must already exist in the bank
                        // map.
                        hi.bank().put("Vault", hi.bank().get("Vault") + val);
                        RaindropQuests.getInstance().settings.economy.withdrawPlayer(player, val);
                        player.spigot().sendMessage(new ComponentBuilder("Removed: " + RaindropQuests.getInstance().settings.economyVaultSymbol + val).color(ChatColor.RED).create());
                        // The remaining balance is shown with two decimals, for example 12.5 as
                        // 12.50.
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
        // With neither currency enabled, the slot shows only the border material, though clicking
        // it still opens the deposit window.
        if (!RaindropQuests.getInstance().settings.customMoney && !RaindropQuests.getInstance().settings.economyVault) {
            // Material.valueOf throws IllegalArgumentException if the configured name is not an
            // exact Material constant.
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
        } else {
            List<ComponentWrapper> cw = new ArrayList<>();
            if (RaindropQuests.getInstance().settings.economyVault) {
                BaseComponent[] component = new ComponentBuilder("Left Click to Deposit " + RaindropQuests.getInstance().settings.economyVaultSymbol).create();
                cw.add(new BungeeComponentWrapper(component));
            }
            // This lore line is added whenever either currency is on, including when only Vault is
            // enabled.
            BaseComponent[] component = new ComponentBuilder("Right Click to Deposit " + RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName)).create();
            cw.add(new BungeeComponentWrapper(component));
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.deposit()))
                    .setDisplayName("Deposit Money").setLore(cw);
        }
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Anvil window in which the player types the amount to deposit
        AnvilWindow window = AnvilWindow.single()
                .setViewer(player) // the player who is viewing the window
                .setGui(gui(clickType)) // the Gui of this window
                .setTitle("Deposit") // title of the window
                .build(); // build the window

        // open the window
        window.open();
        // The window is added to the shared settings.windows list after it is opened.
        RaindropQuests.getInstance().settings.windows.add(window);
    }

    // Gui of the anvil window: border item and the text input handler.
    private Gui gui(ClickType clickType) {
        // One row of three anvil slots: the nameless border item first, then the text item that
        // carries hi and the click type that opened the window.
        return Gui.normal()
                .setStructure(3, 1,
                        "X D #")
                .addIngredient('D', new HopperTextMenuSet(hi, true, clickType))
                .addIngredient('X', new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border())).setDisplayName("")))
                .build();
    }
}

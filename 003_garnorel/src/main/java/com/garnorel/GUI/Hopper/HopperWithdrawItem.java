/*
 * Withdraws money from a hopper's bank into a player's funds through an inventory GUI item.
 * Clicking the item opens a one-row anvil window that holds a HopperTextMenuSet, built from the
 * same HopperInventory and the click type used. The constructor does the withdrawal itself when it
 * is handed entered text. A right click moves a floored amount from the bank's "Currency" entry
 * into the player's database currency. A left click moves an exact amount from the bank's "Vault"
 * entry into the Vault economy, but only when that economy is enabled. The item's look depends on
 * which money settings are turned on.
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

public class HopperWithdrawItem extends AbstractItem {
    /**
     * Hopper whose bank() map holds the "Currency" and "Vault" balances that withdrawals reduce;
     * it is also handed to the text item that handleClick opens.
     */
    private final HopperInventory hi;
    public HopperWithdrawItem(Player player, HopperInventory hi, String text, boolean action, ClickType clickType) {
        super();
        this.hi = hi;
        // With null text the item is only built for display, so no balance changes and no message
        // is sent.
        if(text == null) {
            return;
        }
        // Nothing happens when action is true, the text is blank or the click type is null;
        // isBlank already covers the empty string.
        if(!action && !text.isEmpty() && !text.isBlank() && clickType != null) {
            if(clickType.isRightClick()){
                try{
                    // Floors the entry to whole units, so "12.7" becomes 12.0 and "-0.5" becomes
                    // -1.0, which the next check rejects; "NaN" parses but fails isFinite.
                    double value = Math.floor(Double.parseDouble(text));
                    if(!Double.isFinite(value) || value < 0){
                        BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else if(value > (double) hi.bank().get("Currency")){
                        BaseComponent[] component = new ComponentBuilder("You cannot withdraw that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else {
                        // The bank is debited before the database is credited: with Currency at
                        // 20.0 and an entry of "12.7", the bank drops to 8.0 and a player holding
                        // 5 is set to 17.
                        hi.bank().put("Currency", ((double) hi.bank().get("Currency")-value));
                        // The database handle is fetched by the configured dbType on every
                        // withdrawal.
                        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
                        // The new total is cast to int; the amount is already a whole number, so
                        // the player gets what the hopper balance loses.
                        db.setCurrency(player, (int) (db.getCurrency(player.getUniqueId().toString())+value));
                    }
                } catch (NumberFormatException e) {
                    // Text that Double.parseDouble cannot read, such as "abc", ends up here and
                    // leaves both balances unchanged.
                    BaseComponent[] component = new ComponentBuilder("Not a number value!").color(ChatColor.RED).create();
                    player.spigot().sendMessage(component);
                }
            } else if(clickType.isLeftClick() && RaindropQuests.getInstance().settings.economyVault){
                try {
                    // Left-click withdrawals run only when economyVault is set and are not
                    // floored, so "2.5" against a Vault balance of 10.0 leaves 7.5 in the bank and
                    // deposits 2.5.
                    double value = Double.parseDouble(text);
                    if(!Double.isFinite(value) || value < 0){
                        BaseComponent[] component = new ComponentBuilder("Not a valid amount!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else if(value > (double) hi.bank().get("Vault")){
                        BaseComponent[] component = new ComponentBuilder("You cannot withdraw that much!").color(ChatColor.RED).create();
                        player.spigot().sendMessage(component);
                    } else {
                        hi.bank().put("Vault", ((double) hi.bank().get("Vault")-value));
                        // The player receives through the Vault economy in settings exactly the
                        // amount taken from the bank's "Vault" entry.
                        RaindropQuests.getInstance().settings.economy.depositPlayer(player, value);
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
        // When neither customMoney nor economyVault is set, the item shows as the plain border
        // material with no name or lore.
        if(RaindropQuests.getInstance().settings.customMoney || RaindropQuests.getInstance().settings.economyVault) {
            List<ComponentWrapper> cw = new ArrayList<>();
            // The Vault line comes first and appears only with economyVault, while the right-click
            // line naming customMoneyName is always added, even when only Vault is enabled.
            if(RaindropQuests.getInstance().settings.economyVault){
                BaseComponent[] component = new ComponentBuilder("Left Click to Withdraw "+RaindropQuests.getInstance().settings.economyVaultSymbol).create();
                cw.add(new BungeeComponentWrapper(component));
            }
            BaseComponent[] component = new ComponentBuilder("Right Click to Withdraw "+RaindropQuests.getInstance().settings.customMoneyName).create();
            cw.add(new BungeeComponentWrapper(component));
            // Material.valueOf needs the configured name to match a Material constant exactly, or
            // it throws IllegalArgumentException.
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.withdraw())).setDisplayName("Withdraw Money").setLore(cw);
        }
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent inventoryClickEvent) {
        // Builds a 3x1 anvil GUI with a barrier with an empty name in the left slot and the text
        // menu item in the middle, which receives this hopper, false and the click type of this
        // click.
        AnvilWindow window = AnvilWindow.single()
                .setViewer(player)
                .setGui(Gui.normal()
                        .setStructure(3, 1, "X D #")
                        .addIngredient('D', new HopperTextMenuSet(this.hi,false, clickType))
                        .addIngredient('X', new SimpleItem(new ItemBuilder(Material.BARRIER).setDisplayName("")))
                )
                .setTitle("Withdraw")
                .build();
        window.open();
        // Records the opened window in the shared settings.windows collection.
        RaindropQuests.getInstance().settings.windows.add(window);
    }
}

/*
 * Shows a player's balances and quest count as the lore of an "Info" item in an InvUI menu.
 * getItemProvider looks up the configured database and rebuilds the lore on each call, so values
 * are read fresh rather than stored. Clicks are ignored.
 */
package com.garnorel.GUI;

import com.garnorel.Interfaces.DBInterface;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

public class InfoItem extends AbstractItem {

    /**
     * The player whose figures are shown; this can differ from the player passed to handleClick.
     */
    public Player player;

    public InfoItem(Player player) {
        this.player = player;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // The database is picked by the configured dbType on every call.
        DBInterface db = RaindropQuests.getInstance().misc.getDatabase(RaindropQuests.getInstance().settings.dbType);
        // Lore order is fixed: the custom currency line if enabled, then the Vault money line if
        // enabled, then the quest line, which is always present.
        if (RaindropQuests.getInstance().settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().settings.customMoneyName + ": " +
                    db.getCurrency(this.player.getUniqueId().toString())).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        if (RaindropQuests.getInstance().settings.vault) {
            // The Vault balance is cast to int, which drops the fraction: 12.99 shows as 12.
            BaseComponent[] component = new ComponentBuilder("Money: " +
                    RaindropQuests.getInstance().settings.economyVaultSymbol +
                    (int) RaindropQuests.getInstance().settings.economy.getBalance(this.player)).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        BaseComponent[] component = new ComponentBuilder("Quests: " +
                db.getQuests(this.player.getUniqueId().toString())).create();
        cw.add(new BungeeComponentWrapper(component));
        // The icon material comes from settings.info_symbol; the flags hide enchantment and
        // attribute lines so only this lore shows.
        return new ItemBuilder(RaindropQuests.getInstance().settings.info_symbol)
                .setDisplayName(new ComponentBuilder("Info").color(ChatColor.BLUE).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent inventoryClickEvent) {
        // not needed
    }
}

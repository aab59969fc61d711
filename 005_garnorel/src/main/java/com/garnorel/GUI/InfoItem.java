/*
 * Displays a non-clickable info icon for one player. The lore lines are built on every
 * getItemProvider call from the player's database row and, when enabled, their economy balance.
 * Lines appear in a fixed order: custom currency if enabled, Vault money if enabled, then quest
 * count, which is always shown. Clicks are ignored.
 */
package com.garnorel.GUI;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.OfflinePlayer;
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
     * Typed as OfflinePlayer so the balance and database lookups work by UUID without needing the
     * player online.
     */
    private final OfflinePlayer player;

    public InfoItem(OfflinePlayer player) {
        this.player = player;
    }

    @Override
    public ItemProvider getItemProvider() {
        // A fresh lore list is filled on each call, so every render queries the database and
        // economy again.
        List<ComponentWrapper> cw = new ArrayList<>();

        if (RaindropQuests.getInstance().settings.customMoney) {
            // Reads the integer "currency" column from the main table for the row whose "uuid"
            // equals this player's UUID string, and prefixes it with the translated custom
            // currency name.
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.customMoneyName) + ": " + RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), "currency", "uuid", player.getUniqueId().toString())).create();
            cw.add(new BungeeComponentWrapper(component));
        }

        if (RaindropQuests.getInstance().settings.vault) {
            // The balance is cast to int, which drops any fraction: a balance of 12.75 shows as
            // 12. The configured symbol goes directly before the number.
            BaseComponent[] component = new ComponentBuilder("Money: " + RaindropQuests.getInstance().settings.economyVaultSymbol + (int) RaindropQuests.getInstance().settings.economy.getBalance(player)).create();
            cw.add(new BungeeComponentWrapper(component));
        }

        // The quest count comes from the same main-table row, using the "quests" column.
        BaseComponent[] component = new ComponentBuilder("Quests: " + RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), "quests", "uuid", player.getUniqueId().toString())).create();
        cw.add(new BungeeComponentWrapper(component));

        // The icon material comes from settings. The enchant and attribute flags keep tooltip
        // extras out of the lore built above.
        return new ItemBuilder(RaindropQuests.getInstance().settings.info_symbol)
                .setDisplayName(new ComponentBuilder("Info")
                        .color(ChatColor.BLUE)
                        .create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    /**
     * Intentionally empty; the item only displays information.
     */
    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
    }
}

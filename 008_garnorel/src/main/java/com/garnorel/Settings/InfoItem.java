/*
 * Builds the read-only "Info" icon for a GUI, whose lore lists the stats of the player it was
 * created for. Each call to getItemProvider rereads the settings flags, the database and the
 * economy, so the lines show values current at render time. The custom currency line appears only
 * when customMoney is on, the Vault money line only when vault is on, and the quest count always
 * comes last. Clicks are ignored.
 */
package com.garnorel.Settings;

import com.garnorel.RaindropQuests;

import de.studiocode.inventoryaccess.component.BaseComponentWrapper;
import de.studiocode.inventoryaccess.component.ComponentWrapper;
import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.BaseItem;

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

public class InfoItem extends BaseItem {
    private RaindropQuests plugin;
    /**
     * The player whose balances and quest count are shown, fixed at construction; handleClick does
     * not use it.
     */
    public Player player;
    public InfoItem(RaindropQuests plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // Lore order is fixed as custom currency, then Vault money, then quests; with both flags
        // off the lore holds only the quest line.
        if (plugin.settings.customMoney) {
            BaseComponent[] component = new ComponentBuilder(plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(player.getUniqueId().toString())).create();
            cw.add(new BaseComponentWrapper(component));
        }
            if (plugin.settings.vault) {
                // The cast truncates the Vault balance toward zero, so a balance of 12.97 shows as
                // 12 and no decimals ever appear.
                BaseComponent[] component = new ComponentBuilder("Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(player)).create();
                cw.add(new BaseComponentWrapper(component));
            }
            BaseComponent[] component = new ComponentBuilder("Quests: " + plugin.settings.db.getQuests(player.getUniqueId().toString())).create();
            cw.add(new BaseComponentWrapper(component));

        return new ItemBuilder(plugin.settings.info_symbol)
                .setDisplayName(new ComponentBuilder("Info").color(ChatColor.BLUE).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // do nothing
    }
}

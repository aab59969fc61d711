/*
 * Draws a collector-menu button whose look depends on plugin settings and on the owner's state,
 * and records town trust when it is clicked. getItemProvider shows the configured border material
 * when Towny support is off or the owner is offline. It shows a red "Not in a town!" gold ingot
 * when the owner's town name is empty, and otherwise the trust button with two usage lines.
 * handleClick writes the "town" entry of ci's trusted map: 1.0 for trust and 0.0 for none.
 */
package com.garnorel.GUI.Collector;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

/**
 * Menu button that turns town trust on or off for the collector in ci. It is shown only when Towny
 * support is enabled.
 */
public class CollectorTrustTown extends AbstractItem {
    /**
     * Collector record: player() picks the owner for the town lookup, and trusted() receives the
     * click result.
     */
    private final CollectorInventory ci;

    public CollectorTrustTown(CollectorInventory ci) {
        this.ci = ci;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        if (!RaindropQuests.getInstance().settings.towny) {
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border()));
        }
        // Bukkit.getPlayer returns null for a player who is not online, so an offline owner also
        // gets the plain border slot.
        if (Bukkit.getPlayer(ci.player()) == null) {
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.border()));
        }
        // An empty town name counts as no town, because equalsIgnoreCase against "" matches only
        // the empty string.
        if (RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(Objects.requireNonNull(Bukkit.getPlayer(ci.player()))).equalsIgnoreCase("")) {
            BaseComponent[] component = new ComponentBuilder("Not in a town!").color(ChatColor.RED).create();
            return new ItemBuilder(Material.GOLD_INGOT).setDisplayName(component);
        }
        BaseComponent[] component = new ComponentBuilder("Left click to trust town").create();
        cw.add(new BungeeComponentWrapper(component));
        component = new ComponentBuilder("Right click to remove town trust").create();
        cw.add(new BungeeComponentWrapper(component));

        // Material.valueOf throws IllegalArgumentException when the configured trustTown name is
        // not a Material constant; the border lookups above behave the same way.
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.collectorConfigInfo.trustTown())).setDisplayName("Trust Town").setLore(cw);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Shift clicks count as left or right clicks here; any other click type, such as middle or
        // number key, changes nothing and sends no message.
        if (clickType.isLeftClick()) {
            ci.trusted().put("town", 1.);
            BaseComponent[] component = new ComponentBuilder("Trusted Town!").color(ChatColor.BLUE).create();
            player.spigot().sendMessage(component);
        } else if (clickType.isRightClick()) {
            ci.trusted().put("town", 0.);
            BaseComponent[] component = new ComponentBuilder("Town is not trustworthy!").color(ChatColor.RED).create();
            player.spigot().sendMessage(component);
        }
    }
}

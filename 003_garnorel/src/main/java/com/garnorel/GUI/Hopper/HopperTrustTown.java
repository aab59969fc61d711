/*
 * A button in the hopper GUI that sets the town trust flag on one HopperInventory. It renders as a
 * border filler when town support is off or the owner is offline, and as a red "Not in a town!"
 * gold ingot when the owner's town name is blank. Otherwise it shows the configured trust-town
 * item. A left click writes 1.0 and a right click writes 0.0 under "town" in the hopper's trusted
 * map.
 */
package com.garnorel.GUI.Hopper;

import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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

public class HopperTrustTown extends AbstractItem {
    /**
     * Holds the HopperInventory whose trusted map this button edits in place.
     */
    private final HopperInventory hi;

    public HopperTrustTown(HopperInventory hi) {
        this.hi = hi;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // With town support off, the button is indistinguishable from the surrounding border
        // filler.
        if(!RaindropQuests.getInstance().settings.towny){
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
        }
        // An offline owner makes Bukkit return null, which also shows the filler.
        if(Bukkit.getPlayer(hi.player()) == null){
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
        } else if (RaindropQuests.getInstance().settings.ranks.townyManager.getTownName(Objects.requireNonNull(Bukkit.getPlayer(hi.player()))).equalsIgnoreCase("")){
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                    "Not in a town!").color(net.md_5.bungee.api.ChatColor.RED).create();
            // This state uses a fixed gold ingot rather than the configured trustTown material.
            return new ItemBuilder(Material.GOLD_INGOT).setDisplayName(component);
        }
        net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                "Left click to trust town").create();
        cw.add(new BungeeComponentWrapper(component));
        component = new net.md_5.bungee.api.chat.ComponentBuilder(
                "Right click to remove town trust").create();
        cw.add(new BungeeComponentWrapper(component));
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.trustTown()))
                .setDisplayName("Trust Town")
                .setLore(cw);

    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // As with party trust, the handler ignores the settings and town state. Click types other
        // than left or right do nothing.
        if(clickType.isLeftClick()){
            hi.trusted().put("town",1.0);
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                    "Trusted Town!").color(net.md_5.bungee.api.ChatColor.BLUE).create();
            player.spigot().sendMessage(component);
        } else if (clickType.isRightClick()) {
            hi.trusted().put("town",0.0);
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                    "Town is not trustworthy!").color(net.md_5.bungee.api.ChatColor.RED).create();
            player.spigot().sendMessage(component);
        }
    }
}

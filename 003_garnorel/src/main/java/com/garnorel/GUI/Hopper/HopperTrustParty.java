/*
 * A button in the hopper GUI that sets the party trust flag on one HopperInventory. Its icon
 * depends on whether party support is enabled and whether the hopper's owner is online and in a
 * party. A left click writes 1.0 and a right click writes 0.0 under "party" in that
 * HopperInventory's trusted map, which HopperSetItem seeds at 0.0.
 */
package com.garnorel.GUI.Hopper;

import com.gmail.nossr50.api.PartyAPI;
import com.garnorel.Passives.HopperInventory;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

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

public class HopperTrustParty extends AbstractItem {
    /**
     * Holds the HopperInventory whose trusted map this button edits; the stored instance is
     * changed in place.
     */
    private final HopperInventory hi;

    public HopperTrustParty(HopperInventory hi) {
        this.hi = hi;
    }

    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // With party support off, the button renders as an ordinary border filler with no name or
        // lore.
        if(!RaindropQuests.getInstance().settings.mcMMO){
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border()));
        }
        // The owner is looked up by UUID; Bukkit returns null when that player is offline, so an
        // offline owner also gets "Not in a party!".
        Player owner = Bukkit.getPlayer(hi.player());
        if (owner == null || !PartyAPI.inParty(owner)){
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                    "Not in a party!").color(net.md_5.bungee.api.ChatColor.RED).create();
            return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.trustParty())).setDisplayName(component);
        }
        net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                "Left click to trust party").create();
        cw.add(new BungeeComponentWrapper(component));
        component = new net.md_5.bungee.api.chat.ComponentBuilder(
                "Right click to remove party trust").create();
        cw.add(new BungeeComponentWrapper(component));
        return new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.trustParty()))
                .setDisplayName("Trust Party")
                .setLore(cw);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // The click handler does not recheck the settings or the party state. Click types that are
        // neither left nor right change nothing.
        if(clickType.isLeftClick()){
            hi.trusted().put("party",1.0);
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                    "Trusted party!").color(net.md_5.bungee.api.ChatColor.BLUE).create();
            player.spigot().sendMessage(component);
        } else if (clickType.isRightClick()) {
            hi.trusted().put("party",0.0);
            net.md_5.bungee.api.chat.BaseComponent[] component = new net.md_5.bungee.api.chat.ComponentBuilder(
                    "Party is not trustworthy!").color(net.md_5.bungee.api.ChatColor.RED).create();
            player.spigot().sendMessage(component);
        }
    }
}

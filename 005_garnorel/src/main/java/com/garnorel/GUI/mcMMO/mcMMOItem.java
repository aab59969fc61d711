/*
 * Shows one mcMMO skill as a clickable token-reward entry and, on click, trades an mcMMO token
 * from the player's hand for one level in that skill. Its name, material and lore come from the
 * mcMMOItemInfo maps, keyed by the skill string. A click must pass a per-skill permission check, a
 * skill-name check and an optional level cap. After that, the result of the token removal call
 * decides whether the level is added.
 */
package com.garnorel.GUI.mcMMO;

import com.gmail.nossr50.api.ExperienceAPI;
import com.garnorel.Records.mcMMOItemInfo;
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
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

public class mcMMOItem extends AbstractItem {
    /**
     * The skill name as passed to ExperienceAPI, also used as the config map key and the
     * permission suffix.
     */
    private final String skill;

    /**
     * Creates an item
     * @param skill Skill
     */
    public mcMMOItem(String skill) {
        this.skill = skill;
    }
    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        mcMMOItemInfo info = RaindropQuests.getInstance().settings.mcMMOItemInfo;
        // Each shown skill needs lore, material and name entries under its key, and every lore
        // line is passed through translateText.
        for(String s : info.lore().get(skill)) {
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(s)).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        return new ItemBuilder(new ItemStack(Material.valueOf(info.material().get(skill))))
                .setDisplayName(RaindropQuests.getInstance().misc.translateText(info.name().get(skill)))
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent inventoryClickEvent) {
        // The permission node is per skill, for example RaindropQuests.item.mcMMOToken.mining.
        if(!player.hasPermission("RaindropQuests.item.mcMMOToken."+skill)) {
            player.spigot().sendMessage(new ComponentBuilder("You do not the RDQ have permission..").color(ChatColor.RED).create());
            return;
        }
        // A name that ExperienceAPI does not accept as a skill ends the click silently, before any
        // level lookup.
        if(!ExperienceAPI.isValidSkillType(skill)){
            return;
        }
        // A maxLevel of -1 disables the cap. The offline lookup reads the level by UUID, and
        // reaching the cap exactly also blocks the level-up; the token is then kept.
        if(RaindropQuests.getInstance().settings.mcMMOItemInfo.maxLevel() != -1 && ExperienceAPI.getLevelOffline(player.getUniqueId(), skill) >= RaindropQuests.getInstance().settings.mcMMOItemInfo.maxLevel()) {
            // Worked case: with maxLevel 100, a player at 100 is stopped here, while a player at
            // 99 moves on to the token step.
            player.spigot().sendMessage(new ComponentBuilder("Too high of a level! Select another skill...").color(ChatColor.RED).create());
            return;
        }
        // The level is added only when removeItemInMainHand, given the "mcmmotoken" custom item,
        // returns false.
        if(!RaindropQuests.getInstance().misc.removeItemInMainHand(player, RaindropQuests.getInstance().settings.customItemMap.get("mcmmotoken"))) {
            // Adds exactly one level per click, and the message uses the configured, translated
            // name rather than the raw skill string.
            ExperienceAPI.addLevel(player, skill, 1);
            player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.mcMMOItemInfo.name().get(skill)) + " leveled!").create());
        }
    }
}

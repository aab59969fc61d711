/*
 * Renders one achievement as an inventory item for a given player. Each time the item provider is
 * requested it rebuilds the icon from the achievement's material, translated title and translated
 * lore, and puts an earned banner first when the player's stored achievement ids include this
 * achievement's id.
 */
package com.garnorel.GUI;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.Achievement;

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
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

public class AchievementItem extends AbstractItem
{
    private final Achievement achievement;
    /**
     * The viewer whose stored achievement ids decide whether the banner line is shown.
     */
    private final Player player;

    public AchievementItem(Player player, Achievement achievement)
    {
        this.player = player;
        this.achievement = achievement;
    }

    @Override
    public ItemProvider getItemProvider()
    {
        List<ComponentWrapper> cw = new ArrayList<>();
        // Players with no entry in playerAchievements skip the check, so contains is never called
        // on a null lookup result.
        if (RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString()) != null) {
            if (RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString()).contains(achievement.id())) {
                // Added before the lore loop so the banner is always the first tooltip line.
                cw.add(new BungeeComponentWrapper(new ComponentBuilder("Achievement Earned!").color(ChatColor.DARK_PURPLE).bold(true).create()));
            }
        }
        for (String s : achievement.lore()) {
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(s)).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        // Material.valueOf needs an exact enum constant name such as DIAMOND and throws
        // IllegalArgumentException otherwise; the two item flags keep enchantment and attribute
        // lines out of the tooltip.
        return new ItemBuilder(Material.valueOf(achievement.material())).setDisplayName(new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(achievement.title())).create()).setLore(cw).addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event)
    {

    }
}

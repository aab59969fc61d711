/*
 * Turns one configured rank into a clickable menu item that applies that rank's prefix to the
 * clicking player through LuckPerms. getItemProvider draws the item from the rank's material name
 * and its color-translated prefix text. handleClick checks a per-player cooldown map held in the
 * plugin's settings, then either reports the seconds left or calls handlePrefix. handlePrefix
 * replaces the prefix at the configured priority, restarts the cooldown (and the suffix cooldown
 * too when cooldowns are shared), and sends the chat and title notifications.
 */
package com.garnorel.LuckPerms;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

/******SINGLE PREFIX ITEM HANLDER*******/
public class PrefixItem extends AbstractItem {

    /**
     * Rank that supplies this item's material and prefix text; PrefixManager also reads its prefix
     * and tier to filter and place items.
     */
    public Rank rank;

    public PrefixItem(Rank rank){
        this.rank = rank;
    }

    @Override
    public ItemProvider getItemProvider(){
        // Material.valueOf throws IllegalArgumentException when the upper-cased material name from
        // the rank matches no Material constant, so a misspelt material breaks drawing this item.
        // The '&' color codes in the prefix are translated for the display name only.
        return new ItemBuilder(Material.valueOf((this.rank.material).toUpperCase()))
                .setDisplayName(new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',this.rank.prefix)).create())
                .addItemFlags(ItemFlag.HIDE_ENCHANTS,ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        if (RaindropQuests.getInstance().settings.ranks.prefixCoolDownManager.coolDownsLong.containsKey(player.getUniqueId())){
            // The map stores the millisecond time of the last prefix change, and both times are
            // truncated to whole seconds. Example: stored 1,000,500 ms gives 1000 s, plus a 60 s
            // cooldown is 1060, minus now 1,030,900 ms (1030 s) leaves 30 seconds.
            long secondsLeft = ((RaindropQuests.getInstance().settings.ranks.prefixCoolDownManager.coolDownsLong.get(player.getUniqueId())/1000)
                    +RaindropQuests.getInstance().settings.ranks.prefixCoolDown)
                    -(System.currentTimeMillis()/1000);
            // Zero or less means the cooldown has run out, so the prefix is applied.
            if (secondsLeft > 0){
                BaseComponent[] component = new ComponentBuilder()
                        .color(ChatColor.RED)
                        .append(String.valueOf(secondsLeft))
                        .append(" seconds before you can apply another prefix.")
                        .create();
                player.spigot().sendMessage(component);
            }else{
                handlePrefix(player);
            }
        }else{
            handlePrefix(player);
        }
        // Redraws this item in open windows whether or not the prefix was applied.
        notifyWindows();
    }

    /**
     * Removing first leaves only one prefix at this priority. The new prefix text is passed
     * exactly as stored in the rank, without the color translation used for the display name.
     */
    private void handlePrefix(@NotNull Player player) {
        // Remove old prefix if present
        RaindropQuests.getInstance().settings.ranks.lpm.removePlayerPrefix(player, RaindropQuests.getInstance().settings.ranks.prefixPriority);
        // Apply the prefix to the player
        RaindropQuests.getInstance().settings.ranks.lpm.setPlayerPrefix(player, rank.prefix, RaindropQuests.getInstance().settings.ranks.prefixPriority);
        // Start the prefix cool down
        RaindropQuests.getInstance().settings.ranks.prefixCoolDownManager.coolDownsLong.put(player.getUniqueId(), System.currentTimeMillis());
        // Set timer for shared cool down
        if (RaindropQuests.getInstance().settings.ranks.sharedCoolDown) {
            // With shared cooldowns, setting a prefix also blocks suffix changes for the suffix
            // cooldown, since SuffixItem reads this map.
            RaindropQuests.getInstance().settings.ranks.suffixCoolDownManager.coolDownsLong.put(player.getUniqueId(), System.currentTimeMillis());
        }
        BaseComponent[] component = new ComponentBuilder("Applied ").color(ChatColor.RED)
                .append(rank.prefix).color(ChatColor.BLUE).append(" to your name.").color(ChatColor.RED).create();
        player.spigot().sendMessage(component);
        // Send Title message to player and discord
        RaindropQuests.getInstance().settings.send.sendMessage(
                player,
                RaindropQuests.getInstance().settings.tm.getMessages().get("PrefixSet"),
                RaindropQuests.getInstance().settings.tm.getDiscord(),
                RaindropQuests.getInstance().settings.tm.getLogger(),
                RaindropQuests.getInstance().settings.tm.getBroadcast(),
                RaindropQuests.getInstance().settings.tm.getPlayer(),
                RaindropQuests.getInstance().settings.discords.get("Titles"));
        // After a successful click, windows are notified here and again in handleClick.
        notifyWindows();
    }
}

/*
 * Converts every melon slice in a player's storage slots into melon blocks at nine slices per
 * block, giving back full 64-block stacks, a partial stack of blocks and the leftover slices.
 * condense is the entry point and checks free space against the full-inventory setting.
 * runCondense then counts slices with getTotalSlices and splits that count with the four
 * arithmetic helpers. It clears the slices, gives back the results and reports through the
 * plugin's send helper.
 */
package com.garnorel.AutoMelons;

import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

//Moves all melon slices including wild harvests into block form
public class ManageInventory {



    /**
     * Sums slice counts across the storage slots, the ones remove() clears; empty slots come back
     * as null and are skipped.
     */
    public int getTotalSlices(@NotNull Player player) {
        int amount = 0;
        for (ItemStack item : player.getInventory().getStorageContents()) {
            if (item != null && item.getType() == Material.MELON_SLICE) {
                amount += item.getAmount();
            }
        }
        return amount;
    }

    /**
     * Slices that cannot make a whole block, e.g. 20 slices leave 2.
     */
    public int getRemainderSlices(int amount) { //Handles slices > 9
        return amount % 9;
    }
    /**
     * Blocks left over after the last full stack, e.g. 111 blocks leave 47.
     */
    public int getRemainderMelons(int amount) { //Handles melons > 64
        return amount % 64;
    }
    /**
     * Whole blocks from a slice count by integer division, e.g. 20 slices give 2.
     */
    public int getTotalMelons(int amount) {
        return amount / 9;
    }
    /**
     * Full 64-block stacks, e.g. 130 blocks give 2.
     */
    public int getMelonStacks(int amount) { //Handles blocks > 64
        return amount / 64;
    }


    /**
     * With no empty slot and full inventories disallowed in config, this returns false and sends
     * no message; otherwise the result is whatever runCondense reports.
     */
    public boolean condense(@NotNull Player player) {     //Main function to remove slices and give melon blocks if needed
        if (player.getInventory().firstEmpty() != -1) { //If has free space
            return runCondense(player);
        } else if (player.getInventory().firstEmpty() == -1 && RaindropQuests.getInstance().settings.autoMelonsConfig.allowFullInventory()) {
            return runCondense(player);
        }
        return false;
    }

    private boolean runCondense(Player player) {
        int total = getTotalSlices(player);
        // A total of exactly 9 fails the first test, so one block's worth of slices only converts
        // when useEmpty is set.
        if (total > 9 || RaindropQuests.getInstance().settings.autoMelonsConfig.useEmpty()) { //If total is more than 9 or empty runs are allowed
            // Worked split: 1000 slices give 111 blocks with 1 slice left, and 111 blocks split
            // into 1 full stack plus 47 blocks.
            int totalMelons = getTotalMelons(total);
            int remainingSlices = getRemainderSlices(total);
            int totalMelonStacks = getMelonStacks(totalMelons);
            int remainingMelons = getRemainderMelons(totalMelons);
            // Every count is computed before the slices are removed, so the leftover slices are
            // given back below instead of being kept in place.
            player.getInventory().remove(Material.MELON_SLICE);
            ItemStack melonStacks = new ItemStack(Material.MELON, 64);
            ItemStack melons = new ItemStack(Material.MELON, remainingMelons);
            ItemStack slices = new ItemStack(Material.MELON_SLICE, remainingSlices);
            // Each full stack is handed over as its own clone, so no two giveOrDrop calls receive
            // the same ItemStack object.
            for (int i = 0; i < totalMelonStacks; i++) {
                RaindropQuests.getInstance().misc.giveOrDrop(player, melonStacks.clone());
            }
            RaindropQuests.getInstance().misc.giveOrDrop(player, melons);
            RaindropQuests.getInstance().misc.giveOrDrop(player, slices);


            //Success message
            String m = player.getName() + " converted " + total + " melon slices to " + totalMelons + " melons. With " + remainingSlices + " melon slices left.";
            RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("AutoMelons"), m,
                    RaindropQuests.getInstance().settings.autoMelonsConfig.discord(), RaindropQuests.getInstance().settings.autoMelonsConfig.logger(),
                    RaindropQuests.getInstance().settings.autoMelonsConfig.broadcast(), RaindropQuests.getInstance().settings.autoMelonsConfig.player());
            return true;
        } else {
            //Fail message
            BaseComponent[] component = new ComponentBuilder("Not enough melons to condense!").create();
            player.spigot().sendMessage(component);
            return false;
        }
    }
}

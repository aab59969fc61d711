/*
 * Turns the melon slices a player holds into melon blocks. It counts the slices, splits the count
 * into full 64-block stacks, spare blocks and spare slices, removes the slices and gives back the
 * results, dropping whatever does not fit. condense decides whether a full inventory may be
 * processed. runCondense does the arithmetic through the small helpers and reports the result
 * through the plugin's shared settings.
 */
package com.garnorel.AutoMelons;

import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class ManageInventory {

    /**
     * Sums the amount of each slice stack, so split stacks count together; for example, stacks of
     * 64 and 10 give 74.
     */
    public int getTotalSlices(@NotNull Player player) {
        int amount = 0;
        // Storage contents can hold null for empty slots.
        for (ItemStack item : player.getInventory().getStorageContents()) {
            if (item != null && item.getType() == Material.MELON_SLICE) {
                amount += item.getAmount();
            }
        }
        return amount;
    }

    /**
     * Gives the slices left over at nine slices per block; 74 slices give 2.
     */
    public int getRemainderSlices(int amount) {
        return amount % 9;
    }

    /**
     * Takes a block count, not a slice count, and gives what is left after full stacks of 64; 66
     * blocks give 2.
     */
    public int getRemainderMelons(int amount) {
        return amount % 64;
    }

    public int getTotalMelons(int amount) {
        return amount/9;
    }

    public int getMelonStacks(int amount) {
        return amount/64;
    }


    /**
     * Runs when there is an empty slot, or when the inventory is full and the config allows it;
     * otherwise it returns false without messaging the player.
     */
    public boolean condense(@NotNull Player player) {
        if (player.getInventory().firstEmpty() != -1) {
            return runCondense(player);
        } else if (player.getInventory().firstEmpty() == -1 && RaindropQuests.getInstance().settings.autoMelonsConfig.allowFullInventory()) {
            return runCondense(player);
        }
        return false;
    }

    private boolean runCondense(Player player) {
        int total = getTotalSlices(player);
        // A total of exactly nine is refused as well, unless useEmpty is set, in which case even
        // zero slices go through.
        if (total <= 9 && !RaindropQuests.getInstance().settings.autoMelonsConfig.useEmpty()) {
            BaseComponent[] component = new ComponentBuilder("Not enough melons to condense!").create();
            player.spigot().sendMessage(component);
            return false;
        }
        // Worked example: 600 slices give 66 blocks and 6 slices, and 66 blocks give 1 full stack
        // plus 2 spare blocks.
        int totalMelons = getTotalMelons(total);
        int remainingSlices = getRemainderSlices(total);
        int totalMelonStacks = getMelonStacks(totalMelons);
        int remainingMelons = getRemainderMelons(totalMelons);
        // All slices are removed before the melons are added back. Items that do not fit are
        // dropped at the player's feet.
        player.getInventory().remove(Material.MELON_SLICE);
        ItemStack melonStacks = new ItemStack(Material.MELON, 64);
        ItemStack melons = new ItemStack(Material.MELON, remainingMelons);
        ItemStack slices = new ItemStack(Material.MELON_SLICE, remainingSlices);
        // Adds a copy of the full stack once per full stack.
        for (int i = 0; i < totalMelonStacks; i++) {
            giveOrDrop(player, melonStacks.clone());
        }
        giveOrDrop(player, melons);
        giveOrDrop(player, slices);

        String m = player.getName() + " converted " + total + " melon slices to " + totalMelons + " melons. With " + remainingSlices + " melon slices left.";
        RaindropQuests.getInstance().settings.send.sendMessage(
                player,
                m,
                RaindropQuests.getInstance().settings.autoMelonsConfig.discord(),
                RaindropQuests.getInstance().settings.autoMelonsConfig.logger(),
                RaindropQuests.getInstance().settings.autoMelonsConfig.broadcast(),
                RaindropQuests.getInstance().settings.autoMelonsConfig.player(),
                RaindropQuests.getInstance().settings.discords.get("Passives")
        );
        return true;
    }

    private void giveOrDrop(Player player, ItemStack item) {
        // addItem returns the parts it could not place; each part with a positive amount is
        // dropped at the player's location.
        for (ItemStack left : player.getInventory().addItem(item).values()) {
            if (left.getAmount() > 0) {
                player.getWorld().dropItemNaturally(player.getLocation(), left);
            }
        }
    }
}

/*
 * Condenses a player's melon slices into melon blocks at 9 slices per melon. condense decides
 * whether to run; runCondense counts the slices, splits the result into full 64-stacks, a partial
 * melon stack and leftover slices, removes every slice and hands the results back. Anything that
 * does not fit is dropped at the player's location. A summary is then sent through the plugin's
 * message sender, using the channel flags from AutoMelonsConfig.
 */
package com.garnorel.AutoMelons;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ManageInventory {

    private RaindropQuests plugin;

    public ManageInventory(RaindropQuests plugin) {
        this.plugin = plugin;

    }

    /**
     * Only storage contents are summed, so armor and off-hand slots are ignored. Empty slots come
     * back as null and are skipped.
     */
    public int getTotalSlices(Player p) {
        int amount = 0;
        for (ItemStack item : p.getInventory().getStorageContents()) {
            if (item != null && item.getType() == Material.MELON_SLICE) {
                amount += item.getAmount();
            }
        }
        return amount;
    }

    /**
     * Slices left over after making whole melons; for example, 100 slices gives 100 % 9 = 1.
     */
    public int getRemainderSlices(int amount) {
        return (amount % 9);
    }

    /**
     * Melons left over after full stacks; 77 melons gives 77 % 64 = 13.
     */
    public int getRemainderMelons(int amount) {
        return (amount % 64);
    }


    /**
     * Whole melons from a slice count; 100 slices gives 11, and 700 gives 77.
     */
    public int getTotalMelons(int amount) {
        return (amount / 9);
    }

    /**
     * Full 64-melon stacks; 77 melons gives 1 stack, and 11 melons gives 0.
     */
    public int getMelonStacks(int amount) {
        return (amount / 64);
    }


    public boolean condense(Player player) {
        // The helper holds no state besides plugin, so a fresh instance behaves the same as this
        // one.
        ManageInventory inv = new ManageInventory(plugin);
        // firstEmpty returns -1 when no slot is empty. Then the full-inventory flag alone decides
        // whether to proceed.
        if (player.getInventory().firstEmpty() != -1) {
            return runCondense(player, inv);
        } else if (player.getInventory().firstEmpty() == -1 && plugin.settings.autoMelonsConfig.getAllowFullInventory()) {
            return runCondense(player, inv);
        }
        return false;
    }

    private boolean runCondense(Player player, ManageInventory inv) {
            int total = inv.getTotalSlices(player);
            // Refusal sends the player a message and returns false before anything in the
            // inventory is touched.
            if (total <= 9 && !plugin.settings.autoMelonsConfig.getUseEmpty()) {
                player.sendMessage("Not enough melons to condense!");
                return false;
            }
            int totalMelons = inv.getTotalMelons(total);
            int remainingSlices = inv.getRemainderSlices(total);
            int totalMelonStacks = inv.getMelonStacks(totalMelons);
            int remainingMelons = inv.getRemainderMelons(totalMelons);
            // Every slice is removed before the results are added. Anything that fails to fit is
            // dropped at the player's feet.
            player.getInventory().remove(Material.MELON_SLICE);
            // One full-stack template is cloned for each loop pass, so each addItem call receives
            // its own stack.
            ItemStack melonStacks = new ItemStack(org.bukkit.Material.MELON, 64);
            ItemStack melons = new ItemStack(org.bukkit.Material.MELON, remainingMelons);
            ItemStack slices = new ItemStack(org.bukkit.Material.MELON_SLICE, remainingSlices);
            for (int i = 0; i < totalMelonStacks; i++) {
                giveItem(player, melonStacks.clone());
            }
            giveItem(player, melons);
            giveItem(player, slices);
            // Worked example: 700 slices reports 77 melons and 7 slices left, handed out as one
            // 64-stack, 13 melons and 7 slices.
            String m = player.getName() + " converted " + total + " melon slices to " + totalMelons + " melons. With " + remainingSlices + " melon slices left.";
            plugin.settings.send.sendMessage(player, m, plugin.settings.autoMelonsConfig.getDiscord(), plugin.settings.autoMelonsConfig.getLogger(), plugin.settings.autoMelonsConfig.getBroadcast(), plugin.settings.autoMelonsConfig.getPlayer());
        return true;
    }

    private void giveItem(Player player, ItemStack item) {
        // addItem returns the stacks it could not place; each one with a positive amount is
        // dropped naturally at the player's location.
        for (ItemStack left : player.getInventory().addItem(item).values()) {
            if (left.getAmount() > 0) {
                player.getWorld().dropItemNaturally(player.getLocation(), left);
            }
        }
    }

}

/*
 * Condenses a player's melon slices into melons. condense checks that the inventory has a free
 * slot or that the config allows a full one, then runCondense counts every slice in storage,
 * splits the count into full 64-melon stacks, leftover melons and leftover slices, removes all
 * slices, gives the results back through giveOrDrop, and reports the conversion through the
 * plugin's message sender.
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
     * Sums the amounts of every MELON_SLICE stack in the main storage slots; armour and off-hand
     * slots are not part of storage contents, and empty slots come back as null, hence the check.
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
    public int getRemainderSlices(int amount) {
        return (amount % 9);
    }
    public int getRemainderMelons(int amount) {
        return (amount % 64);
    }
    public int getTotalMelons(int amount) {
        return (amount / 9);
    }
    public int getMelonStacks(int amount) {
        return (amount / 64);
    }
    /**
     * Returns false without touching the inventory when no slot is empty and the AutoMelons config
     * does not allow a full inventory.
     */
    public boolean condense(Player player) {
        ManageInventory inv = new ManageInventory(plugin);
        if (player.getInventory().firstEmpty() != -1) {
            return runCondense(player, inv);
        }
        else if (player.getInventory().firstEmpty() == -1 && plugin.settings.autoMelonsConfig.getAllowFullInventory()) {
            return runCondense(player, inv);
        }
        return false;
    }
    private boolean runCondense(Player player, ManageInventory inv) {
        int total = inv.getTotalSlices(player);
        // Nine slices make one melon
        if (total < 9 && !plugin.settings.autoMelonsConfig.getUseEmpty()) {
            player.sendMessage("Not enough melons to condense!");
            return false;
        }
        // Worked example: 700 slices give 77 melons and 7 leftover slices; 77 melons then give 1
        // full stack of 64 and 13 leftover melons.
        int totalMelons = inv.getTotalMelons(total);
        int remainingSlices = inv.getRemainderSlices(total);
        int totalMelonStacks = inv.getMelonStacks(totalMelons);
        int remainingMelons = inv.getRemainderMelons(totalMelons);
        // Every melon slice is removed before the condensed items are added, so none are counted
        // twice; whatever addItem cannot fit is dropped at the player's feet.
        player.getInventory().remove(Material.MELON_SLICE);
        ItemStack melonStacks = new ItemStack(Material.MELON, 64);
        ItemStack melons = new ItemStack(Material.MELON, remainingMelons);
        ItemStack slices = new ItemStack(Material.MELON_SLICE, remainingSlices);
        // Full stacks are added one by one, a copy of the 64-melon ItemStack each time.
        for (int i = 0; i < totalMelonStacks; i++) {
            giveOrDrop(player, melonStacks.clone());
        }
        giveOrDrop(player, melons);
        giveOrDrop(player, slices);
        String m = player.getName() + " converted " + total +
                " melon slices to " + totalMelons + " melons. With " + remainingSlices + " melon slices left.";
        plugin.settings.send.sendMessage(player, m, plugin.settings.autoMelonsConfig.getDiscord(),
                plugin.settings.autoMelonsConfig.getLogger(),
                plugin.settings.autoMelonsConfig.getBroadcast(),
                plugin.settings.autoMelonsConfig.getPlayer(),
                plugin.settings.discords.get("Passives"));
        return true;
    }
    private void giveOrDrop(Player player, ItemStack item) {
        // addItem returns the parts it could not place, keyed by argument index; each non-empty
        // part is dropped at the player's location so no items are lost.
        for (ItemStack left : player.getInventory().addItem(item).values()) {
            if (left.getAmount() > 0) {
                player.getWorld().dropItemNaturally(player.getLocation(), left);
            }
        }
    }
}

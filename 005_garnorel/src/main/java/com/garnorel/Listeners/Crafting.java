/*
 * Tracks crafting clicks per player and grants passive rewards while crafting. craftItem works
 * out, on a player's first crafting event, how many items the click can produce. It then marks the
 * player in the shared playerCrafting set and hands the event to CraftingHandler together with
 * this listener. Later events for that player lower the stored count; once the count is zero or
 * absent, further events are cancelled and the player is warned once, tracked through the
 * notification set. The public Send methods post a passive's "Used" message and then roll either
 * bonusItem or saveMats, returning whether the roll paid out.
 */
package com.garnorel.Listeners;

import com.garnorel.Handlers.Crafting.CraftingHandler;
import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class Crafting implements Listener {
    /**
     * Remaining crafting events expected per player UUID. It is set to the computed craft amount
     * on the first event and lowered by one on each later event while the player stays in
     * playerCrafting.
     */
    private final HashMap<UUID, Integer> counter = new HashMap<>();

    @EventHandler
    public void craftItem(@NotNull CraftItemEvent event) {
        //Keeps track of crafting inventory
        Inventory inventory = event.getInventory();

        //Handles shift and regular crafting
        CraftingHandler handler = new CraftingHandler();

        // This is the first event for the player. The amount is stored and the player is marked
        // as crafting before the handler runs; the handler clears the mark once it has handled
        // the click.
        if (!RaindropQuests.getInstance().settings.playerCrafting.contains(event.getWhoClicked().getUniqueId())) {
            // The count is computed once per crafting sequence, before the handler runs, from the
            // grid as it stands at this first event.
            int amount = getCraftedItemAmount(event);
            counter.put(event.getWhoClicked().getUniqueId(), amount);

            RaindropQuests.getInstance().settings.playerCrafting.add(event.getWhoClicked().getUniqueId());
            // Passing this listener gives the handler access to the Send and roll methods below,
            // and the amount tells it how many items the click is expected to produce.
            handler.CraftItems(event, inventory, this, amount);
        } else if (!counter.containsKey(event.getWhoClicked().getUniqueId()) || counter.get(event.getWhoClicked().getUniqueId()) == 0) {
            // Cancels every event in this state, and warns only once, while the player is not in
            // the notification set.
            event.setCancelled(true);
            // The notification set keeps the warning to one message per player for as long as the
            // UUID stays in that set; the event is cancelled either way.
            if (!RaindropQuests.getInstance().settings.notification.contains(event.getWhoClicked().getUniqueId())) {
                event.getWhoClicked().spigot().sendMessage(new ComponentBuilder("Please wait to shift craft! Server catching up..")
                        .color(ChatColor.RED)
                        .create());
                RaindropQuests.getInstance().settings.notification.add(event.getWhoClicked().getUniqueId());
            }
        } else {
            // A mid-sequence event uses up one expected craft. For example, a shift click computed
            // as 3 stores 3, three later events lower it to 0, and the event after that is
            // cancelled.
            counter.put(event.getWhoClicked().getUniqueId(), counter.get(event.getWhoClicked().getUniqueId()) - 1);
        }
    }


    /**
     * @param evt CraftItemEvent
     * @return max items that can be crafted
     */
    private int getCraftedItemAmount(@NotNull CraftItemEvent evt) {
        // A plain click crafts one batch.
        if (evt.isShiftClick()) {
            // With shift held, the result is the smallest stack size among the non-empty grid
            // slots. Each slot count is multiplied by the recipe yield and the minimum is divided
            // by the yield again, so the yield cancels out: slots of 5, 3 and 7 with a yield of 4
            // give a minimum of 12, and 12 / 4 = 3.
            ItemStack recipeResult = evt.getRecipe().getResult();
            int resultAmt = recipeResult.getAmount();
            int leastIngredient = -1;
            for (ItemStack item : evt.getInventory().getMatrix()) {
                if (item != null && !item.getType().equals(Material.AIR)) {
                    int re = item.getAmount() * resultAmt;
                    if (leastIngredient == -1 || re < leastIngredient) {
                        leastIngredient = item.getAmount() * resultAmt;
                    }
                }
            }
            // If every grid slot is null or air, leastIngredient stays -1, and integer division
            // then gives 0 for a yield above 1 or -1 for a yield of 1.
            return leastIngredient / resultAmt;
        }
        return 1;
    }

    /**
     * Sends the Bonus_Passive "Used" message to the Passives channel, using that passive's
     * discord, logger, broadcast and player flags, before rolling. The message therefore goes out
     * whether or not bonusItem pays out, and the method returns bonusItem's result.
     */
    public boolean bonusSend(@NotNull CraftItemEvent event) {
        RaindropQuests.getInstance().settings.send.sendMessage(((Player) event.getWhoClicked()), RaindropQuests.getInstance().settings.discordChannels.get("Passives"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Bonus_Passive").getPlayer());
        return bonusItem(event, RaindropQuests.getInstance().settings.getPassive("Bonus_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Bonus_Passive").chance());
    }

    /**
     * Same message step as bonusSend, here for Nether_Passive, followed by a saveMats roll over
     * the crafting inventory with that passive's item list and chance.
     */
    public boolean netherSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage(((Player) event.getWhoClicked()), RaindropQuests.getInstance().settings.discordChannels.get("Passives"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Nether_Passive").getPlayer());
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Nether_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Nether_Passive").chance());
    }

    /**
     * Diamond_Passive version of netherSend: message first, then a saveMats roll with the
     * Diamond_Passive item list and chance.
     */
    public boolean diamondSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage(((Player) event.getWhoClicked()), RaindropQuests.getInstance().settings.discordChannels.get("Passives"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Diamond_Passive").getPlayer());
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Diamond_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Diamond_Passive").chance());
    }

    /**
     * Gold_Passive version of netherSend, with the same message-then-roll order.
     */
    public boolean goldSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage(((Player) event.getWhoClicked()), RaindropQuests.getInstance().settings.discordChannels.get("Passives"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Gold_Passive").getPlayer());
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Gold_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Gold_Passive").chance());
    }

    /**
     * Iron_Passive version of netherSend, with the same message-then-roll order.
     */
    public boolean ironSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage(((Player) event.getWhoClicked()), RaindropQuests.getInstance().settings.discordChannels.get("Passives"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Iron_Passive").getPlayer());
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Iron_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Iron_Passive").chance());
    }

    /**
     * Wood_Passive version of netherSend, with the same message-then-roll order.
     */
    public boolean woodSend(@NotNull CraftItemEvent event, Inventory inventory) {
        RaindropQuests.getInstance().settings.send.sendMessage(((Player) event.getWhoClicked()), RaindropQuests.getInstance().settings.discordChannels.get("Passives"), RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getDiscord(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getBroadcast(), RaindropQuests.getInstance().settings.passivesMessageMap.get("Wood_Passive").getPlayer());
        return saveMats(event, inventory, RaindropQuests.getInstance().settings.getPassive("Wood_Passive").itemNames(), RaindropQuests.getInstance().settings.getPassive("Wood_Passive").chance());
    }

    /**
     * Each configured name is compared against the recipe result using isSimilar with a plain
     * single stack, which compares type and meta but ignores amount. The first name that matches
     * and wins its draw pays out and returns true. A lost draw moves on to the next name, and the
     * method returns false if no name pays out.
     */
    public boolean bonusItem(CraftItemEvent event, @NotNull List<String> mats, double chance) {
        for (String s : mats) {
            // Material.valueOf throws IllegalArgumentException for a name that is not a Material
            // constant, which ends the whole call.
            Material m = Material.valueOf(s.toUpperCase());
            if (event.getRecipe().getResult().isSimilar(new ItemStack(m, 1))) {
                Random random = new Random();
                double r = random.nextDouble();
                // nextDouble draws from [0, 1). With a chance of 0.25, a draw of 0.1 pays and 0.3
                // does not; a chance of 0 never pays and a chance of 1 always does.
                if (r < chance){
                    // Adds Bonus_Passive's amount() separate single-item stacks, so an amount of 0
                    // adds nothing but still returns true.
                    for (int i = 0; i < RaindropQuests.getInstance().settings.getPassive("Bonus_Passive").amount(); i++) {
                        ItemStack result = new ItemStack(m);
                        ItemMeta meta = result.getItemMeta();
                        assert meta != null;
                        PersistentDataContainer data = meta.getPersistentDataContainer();
                        // Each bonus item is tagged under the plugin's "uuid" key with the
                        // clicker's UUID string.
                        data.set(new NamespacedKey(RaindropQuests.getInstance(), "uuid"), PersistentDataType.STRING, event.getWhoClicked().getUniqueId().toString());
                        result.setItemMeta(meta);
                        event.getWhoClicked().getInventory().addItem(result);
                    }

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For each configured material found in the crafting inventory, every storage slot holding
     * that material gets its own draw. Each win gives the clicker one item of that material, so
     * three matching slots at a chance of 0.5 can return anywhere from zero to three items.
     */
    public boolean saveMats(CraftItemEvent event, Inventory inventory, @NotNull List<String> mats, double chance) {
        boolean send = false;
        for (String s : mats) {
            Material m = Material.valueOf(s.toUpperCase());
            if (inventory.containsAtLeast(new ItemStack(m, 1), 1)) {
                ItemStack[] storage = inventory.getStorageContents();
                for (ItemStack temp : storage) {
                    if (temp != null && temp.isSimilar(new ItemStack(m, 1))){
                        Random random = new Random();
                        // nextDouble(1) draws from [0, 1), the same range as nextDouble().
                        double r = random.nextDouble(1);
                        if (r < chance) {
                            event.getWhoClicked().getInventory().addItem(new ItemStack(m, 1));
                            send = true;
                        }
                    }
                }
            }
        }
        // True if at least one item was given across all materials and slots.
        return send;
    }
}

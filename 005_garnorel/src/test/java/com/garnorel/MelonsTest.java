/*
 * Checks melon condensing, where slices become whole melons, by the MelCon command and by
 * right-clicking a Melon Wand. The wand's remaining charges are held in its lore, and it
 * disappears when the last charge is used. Further tests cover full inventories, results over 64
 * melons and bad command arguments. Melon and slice totals are summed across all storage slots by
 * count(), so each assertion is about amounts, not slot layout.
 */
package com.garnorel;

import java.io.InputStreamReader;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Condensing melon slices by command and with the melon wand, and the AutoMelons slices recipe. */
class MelonsTest extends ServerTest {

    // ----- one test per job -----

    @Test
    void melConCondensesSlicesIntoMelons() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.MelCon", true);
        // 15 + 5 + 3 = 23 slices across the slots; 23 = 2 × 9 + 5, so two melons come out and five
        // slices stay.
        alice.getInventory().addItem(new ItemStack(Material.MELON_SLICE, 15), new ItemStack(Material.MELON_SLICE, 5));
        alice.getInventory().setItem(20, new ItemStack(Material.MELON_SLICE, 3));

        server.chat(alice, "/rq MelCon");

        assertEquals(2, count(alice, Material.MELON));
        assertEquals(5, count(alice, Material.MELON_SLICE));
    }

    @Test
    void melonWandCondensesOnRightClickAndUsesACharge() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.MelonWand", true);
        alice.setPermission("RaindropQuests.item.MelonWand", true);

        // The wand is created in the main hand as a stick named Melon Wand with lore "Charges: 3".
        server.chat(alice, "/rq MelonWand 3");
        ItemStack wand = alice.getInventory().getItemInMainHand();
        assertEquals(Material.STICK, wand.getType());
        assertEquals("Melon Wand", wand.getItemMeta().getDisplayName());
        assertEquals(List.of("Charges: 3"), wand.getItemMeta().getLore());

        // 20 slices = 2 × 9 + 2, so one use gives two melons, leaves two slices and uses one of
        // the three charges.
        alice.getInventory().addItem(new ItemStack(Material.MELON_SLICE, 20));
        use(alice);

        assertEquals(2, count(alice, Material.MELON));
        assertEquals(2, count(alice, Material.MELON_SLICE));
        assertEquals(List.of("Charges: 2"), alice.getInventory().getItemInMainHand().getItemMeta().getLore());
    }

    @Test
    void craftingAMelonGivesTheConfiguredSlices() throws Exception {
        yml("AutoMelons/config.yml", "Enabled", true, "allowCraftMelons", true, "slicesReturned", 9);
        start();
        StandInPlayer alice = server.player("Alice");

        // server.craft returns the result preview, and the click moves the configured nine slices
        // onto the cursor.
        ItemStack result = server.craft(alice, new ItemStack(Material.MELON));
        server.click(alice, 0);

        assertEquals(Material.MELON_SLICE, result.getType());
        assertEquals(9, alice.getItemOnCursor().getAmount());
        assertEquals(Material.MELON_SLICE, alice.getItemOnCursor().getType());
    }

    // ----- faults in the rules these jobs rest on -----

    @Test
    void condenseRefusesTooFewSlicesAndAFullInventory() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.MelCon", true);
        // Exactly nine slices are refused and all kept.
        alice.getInventory().addItem(new ItemStack(Material.MELON_SLICE, 9));

        assertTrue(server.chat(alice, "/rq MelCon").contains("Not enough melons to condense!"));
        assertEquals(9, count(alice, Material.MELON_SLICE));

        // Slots 1 to 35 are filled with full slice stacks, leaving no free slot, so no melon is
        // handed over.
        for (int i = 1; i < 36; i++) alice.getInventory().setItem(i, new ItemStack(Material.MELON_SLICE, 64));
        server.chat(alice, "/rq MelCon");
        assertEquals(0, count(alice, Material.MELON));
    }

    @Test
    void condenseHandsOverMoreThan64MelonsAsFullStacks() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.MelCon", true);
        // 19 × 64 = 1216 slices = 135 × 9 + 1, so 135 melons and one slice remain, with slot 0
        // holding a full stack of 64.
        for (int i = 0; i < 19; i++) alice.getInventory().setItem(i, new ItemStack(Material.MELON_SLICE, 64));

        server.chat(alice, "/rq MelCon");

        assertEquals(135, count(alice, Material.MELON));
        assertEquals(1, count(alice, Material.MELON_SLICE));
        assertEquals(64, alice.getInventory().getItem(0).getAmount());
    }

    @Test
    void wandChargesRunOutOrNeverAndWandsGoToOtherPlayers() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        StandInPlayer bob = server.player("Bob");
        alice.setPermission("RaindropQuests.command.MelonWand", true);
        alice.setPermission("RaindropQuests.item.MelonWand", true);

        server.chat(alice, "/rq MelonWand 1");
        alice.getInventory().addItem(new ItemStack(Material.MELON_SLICE, 3));
        // Three slices are too few, and the one-charge wand is still held afterwards.
        use(alice);
        assertEquals(Material.STICK, alice.getInventory().getItemInMainHand().getType());
        // 3 + 15 = 18 slices = 2 × 9, so two melons come out and the last charge is used, which
        // leaves the main hand empty.
        alice.getInventory().addItem(new ItemStack(Material.MELON_SLICE, 15));
        use(alice);
        assertEquals(Material.AIR, alice.getInventory().getItemInMainHand().getType());
        assertEquals(2, count(alice, Material.MELON));

        // A charge count of -1 makes the lore read "Charges: Unlimited", and the count is
        // unchanged after a use that gives two more melons, making four.
        server.chat(alice, "/rq MelonWand -1");
        alice.getInventory().addItem(new ItemStack(Material.MELON_SLICE, 18));
        use(alice);
        assertEquals(List.of("Charges: Unlimited"), alice.getInventory().getItemInMainHand().getItemMeta().getLore());
        assertEquals(4, count(alice, Material.MELON));

        // Charges come before the player name, and the wand goes to that player's first slot.
        server.chat(alice, "/rq MelonWand 5 Bob");
        assertEquals(List.of("Charges: 5"), bob.getInventory().getItem(0).getItemMeta().getLore());
        assertEquals(List.of("Incorrect parameters: /rq MelonWand <Charges> <PlayerName>"), server.chat(alice, "/rq MelonWand 5 Nobody"));
        assertEquals(List.of("Incorrect parameters: /rq MelonWand <Charges> <PlayerName>"), server.chat(alice, "/rq MelonWand Bob many"));
        // Neither refused command may have handed Bob another stick.
        assertFalse(bob.getInventory().containsAtLeast(new ItemStack(Material.STICK), 2));
    }

    @Test
    void wandForAnOfflinePlayerShowsTheSyntax() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.MelonWand", true);

        // A lone player name in the charges position is refused with the usage line.
        assertEquals(List.of("Incorrect parameters: /rq MelonWand <Charges> <PlayerName>"), server.chat(alice, "/rq MelonWand Nobody"));
    }

    @Test
    void condenseKeepsEveryFullStackWhenMelonsAreAlreadyHeld() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.MelCon", true);
        // The 10 melons already held plus 135 from 1216 slices must total 145, so topping up the
        // existing stack must not lose any full stack.
        alice.getInventory().setItem(0, new ItemStack(Material.MELON, 10));
        for (int i = 1; i < 20; i++) alice.getInventory().setItem(i, new ItemStack(Material.MELON_SLICE, 64));

        server.chat(alice, "/rq MelCon");

        assertEquals(145, count(alice, Material.MELON));
    }

    @Test
    void condenseInAFullInventoryDropsWhatDoesNotFit() throws Exception {
        // With allowFullInventory on, condensing goes ahead even though every slot is taken.
        yml("AutoMelons/config.yml", "allowFullInventory", true);
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.MelCon", true);
        // 35 full dirt stacks plus 10 slices in slot 35 give one melon, which stays in the
        // inventory, and one spare slice, which is dropped as the only item entity in the world.
        for (int i = 0; i < 35; i++) alice.getInventory().setItem(i, new ItemStack(Material.DIRT, 64));
        alice.getInventory().setItem(35, new ItemStack(Material.MELON_SLICE, 10));

        server.chat(alice, "/rq MelCon");

        assertEquals(1, count(alice, Material.MELON));
        assertEquals(List.of(Material.MELON_SLICE), server.world().getEntities().stream().filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack().getType()).toList());
    }

    // ----- helpers -----

    /** Right-clicks the air with what the player holds. */
    private void use(StandInPlayer player) {
        // No block and no block face are passed, matching a right-click in the air.
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand(), null, null));
    }

    private int count(StandInPlayer player, Material material) {
        int n = 0;
        // getStorageContents leaves out armour and off-hand slots, and null entries are empty
        // slots.
        for (ItemStack item : player.getInventory().getStorageContents()) {
            if (item != null && item.getType() == material) n += item.getAmount();
        }
        return n;
    }
}

/*
 * Drives an auto-craft hopper through server events and window clicks. The owner gets one with the
 * rq give command, places it at 0, 64, 0, sets a crafting blueprint in its window, feeds items in
 * through hopper move events, and uses its bank, trust buttons and break handling. Each test calls
 * start() before using any helper. The helpers share the hopper field: ownerWithHopper sets it and
 * the restart tests look it up again. The slot constants fix the window layout that
 * ownerWithBlueprint, typeAmount, lore and the trust tests click on.
 */
package com.garnorel;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import com.garnorel.Interfaces.DBInterface2;

import com.gmail.nossr50.api.PartyAPI;
import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The server, start, op and yml members used throughout come from ServerTest.
 */
class HoppersTest extends ServerTest {

    // Slots of the hopper window: the recipe grid starts at 11; set, clear, bank, deposit, withdraw, trust town.
    private static final int GRID = 11, SET = 33, CLEAR = 24, BANK = 18, DEPOSIT = 27, WITHDRAW = 36, TRUST_TOWN = 17, TRUST_PARTY = 8;

    /**
     * The placed hopper block, read by open, feed and breakHopper; tests that restart the server
     * must fetch and set it again.
     */
    private Block hopper;

    /**
     * Alice, who holds only the Mechanization passive node and owns the Mechanization, Transmutation and
     * Transmogrification passives (stored as the plug-in stores them), places an auto-craft hopper at 0, 64, 0.
     */
    private StandInPlayer ownerWithHopper() {
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.passive.Mechanization", true);
        DBInterface2 db = RaindropQuests.getInstance().dbInterface2;
        // Each passive is stored as 1 in the column named after it in lower case, the same value
        // PassivesGUI reads back as enabled.
        for (String passive : List.of("mechanization", "transmutation", "transmogrification")) {
            db.setIntValue(db.getMain(), passive, "uuid", alice.getUniqueId().toString(), 1);
        }
        server.console("rq give Alice AutoCraftHopper 1");
        // Takes the first non-empty slot, assuming the given hopper item is the only thing in the
        // inventory; orElseThrow fails the test if the give command handed out nothing.
        ItemStack item = Arrays.stream(alice.getInventory().getContents()).filter(Objects::nonNull).findFirst().orElseThrow();
        alice.getInventory().setItemInMainHand(item);
        hopper = server.world().getBlockAt(0, 64, 0);
        // The block becomes a hopper before the event is built, because the event carries the
        // block's current state.
        hopper.setType(Material.HOPPER);
        // The block below is passed as the placed-against block; the final true lets the place go
        // ahead unless a listener cancels it.
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(hopper, hopper.getState(), hopper.getRelative(BlockFace.DOWN), item, alice, true));
        // Clearing the inventory means later containsAtLeast and contains checks count only items
        // the hopper hands back.
        alice.getInventory().clear();
        return alice;
    }

    private void open(StandInPlayer player) {
        // A left click on the top face with whatever is held opens the hopper window; after
        // ownerWithHopper clears the inventory, that hand is empty.
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, player.getInventory().getItemInMainHand(), hopper, BlockFace.UP));
    }

    /** The owner opens the hopper and sets a blueprint of the given items, laid in the first slots of the grid. */
    private StandInPlayer ownerWithBlueprint(Material... items) {
        StandInPlayer alice = ownerWithHopper();
        open(alice);
        // Item i is dropped from the cursor into slot GRID + i, so two materials fill slots 11 and
        // 12.
        for (int i = 0; i < items.length; i++) {
            alice.setItemOnCursor(new ItemStack(items[i]));
            server.click(alice, GRID + i);
        }
        server.click(alice, SET);
        return alice;
    }

    /** A hopper above moves one item into the auto-craft hopper; returns what the auto-craft hopper then holds. */
    private List<ItemStack> feed(Material material) {
        // The feeder is a loose hopper inventory with no block behind it, holding one item of the
        // material.
        Inventory feeder = Bukkit.createInventory(null, InventoryType.HOPPER);
        feeder.addItem(new ItemStack(material));
        Inventory target = ((Hopper) hopper.getState()).getInventory();
        InventoryMoveItemEvent move = new InventoryMoveItemEvent(feeder, new ItemStack(material), target, true);
        Bukkit.getPluginManager().callEvent(move);
        // The plug-in cancels the normal move and takes the item itself, so the feeder must be
        // empty afterwards.
        assertTrue(move.isCancelled());
        assertTrue(feeder.isEmpty());
        return Arrays.stream(target.getContents()).filter(Objects::nonNull).toList();
    }

    /** Types the amount into the anvil that the clicked bank button opened, and confirms it. */
    private List<String> typeAmount(StandInPlayer player, int button, String amount) {
        // A right click on DEPOSIT or WITHDRAW opens an anvil; the amount typed is then confirmed
        // by a click on slot 1.
        server.click(player, button, ClickType.RIGHT);
        server.rename(player, amount);
        // Messages are cleared first, so only the reply to the confirm click is returned.
        player.clearMessages();
        server.click(player, 1);
        return player.messages();
    }

    /** Alice breaks the hopper; returns the names (or materials) of what it dropped, or null if the break was refused. */
    private List<String> breakHopper(StandInPlayer player) {
        BlockBreakEvent event = new BlockBreakEvent(hopper, player);
        Bukkit.getPluginManager().callEvent(event);
        // A refused break returns null; the bank test relies on this while raindrops are still
        // banked.
        if (event.isCancelled()) return null;
        // The event does not remove the block, so it is set to air by hand before the world's item
        // entities are read.
        hopper.setType(Material.AIR);
        // Every item entity in the world counts as a drop; named items are reported by stripped
        // display name, others by material name.
        return server.world().getEntities().stream().filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack())
                .map(i -> i.getItemMeta().hasDisplayName() ? ChatColor.stripColor(i.getItemMeta().getDisplayName()) : i.getType().name()).toList();
    }

    private List<String> lore(StandInPlayer player, int slot) {
        // Reads the lore of a slot in the open top inventory with colour codes stripped; the bank
        // button's first line shows the banked balance.
        return player.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore().stream().map(ChatColor::stripColor).toList();
    }

    @Test
    void hopperCraftsItsBlueprintFromItemsMovedIn() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.GOLDEN_APPLE);
        assertEquals("Auto Craft", alice.getOpenInventory().getTitle());
        // With a one-item blueprint, the grid slot after it shows a barrier.
        assertEquals(Material.BARRIER, alice.getOpenInventory().getTopInventory().getItem(GRID + 1).getType());

        // One golden apple moved in leaves the hopper holding a single stack of 5 gold ingots.
        List<ItemStack> made = feed(Material.GOLDEN_APPLE);
        assertEquals(1, made.size());
        assertEquals(Material.GOLD_INGOT, made.get(0).getType());
        assertEquals(5, made.get(0).getAmount());
    }

    @Test
    void blueprintRaindropCostIsNotAskedWithCustomMoneyOff() throws Exception {
        // The blueprint is given a custom-currency cost, but the economy's custom money is
        // switched off at start.
        yml("passives.yml", "Passives.Mechanization.Cost.SetBlueprintCurrency", 5);
        start("Economy.Custom", false);
        ownerWithBlueprint(Material.GOLDEN_APPLE);
        assertEquals(Material.GOLD_INGOT, feed(Material.GOLDEN_APPLE).get(0).getType());
    }

    @Test
    void hopperBankTakesDepositsAndPaysOutWithdrawalsTypedInTheAnvil() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.GOLDEN_APPLE);
        server.console("rq give Alice Raindrops 50");

        // Starting from 50 raindrops, depositing 10 leaves 40 with the player and 10 banked;
        // withdrawing 4 gives 44 and 6 banked.
        assertTrue(typeAmount(alice, DEPOSIT, "10").contains("Deposited: Raindrops: 10.0"));
        assertTrue(typeAmount(alice, WITHDRAW, "4").contains("Received: Raindrops: 4.0"));
        assertEquals("Raindrops: 6.0", lore(alice, BANK).get(0));
        // Withdrawing 7 from the 6 banked is refused, as is depositing 45 of the 44 held; the
        // database keeps 44.
        assertEquals(List.of("You cannot withdraw that much!"), typeAmount(alice, WITHDRAW, "7"));
        assertEquals(List.of("You do not have that much!"), typeAmount(alice, DEPOSIT, "45"));
        DBInterface2 db = RaindropQuests.getInstance().dbInterface2;
        assertEquals(44, db.getIntColumn(db.getMain(), "currency", "uuid", alice.getUniqueId().toString()));
    }

    @Test
    void fractionalBankAmountsMoveWholeRaindrops() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.GOLDEN_APPLE);
        server.console("rq give Alice Raindrops 50");

        // 10.5 deposits 10 and 4.5 withdraws 4, so the totals match the whole-number case: 6
        // banked and 50 - 10 + 4 = 44 held.
        assertTrue(typeAmount(alice, DEPOSIT, "10.5").contains("Deposited: Raindrops: 10.0"));
        assertTrue(typeAmount(alice, WITHDRAW, "4.5").contains("Received: Raindrops: 4.0"));
        assertEquals("Raindrops: 6.0", lore(alice, BANK).get(0));
        DBInterface2 db = RaindropQuests.getInstance().dbInterface2;
        assertEquals(44, db.getIntColumn(db.getMain(), "currency", "uuid", alice.getUniqueId().toString()));
    }

    @Test
    void itemTakenInFromAStackLeavesTheRestOfTheStack() throws Exception {
        start();
        ownerWithBlueprint(Material.ROTTEN_FLESH, Material.ROTTEN_FLESH);
        Inventory feeder = Bukkit.createInventory(null, InventoryType.HOPPER);
        feeder.addItem(new ItemStack(Material.ROTTEN_FLESH, 3));
        // The move event names one flesh, while the feeder stack holds 3.
        Bukkit.getPluginManager().callEvent(new InventoryMoveItemEvent(feeder, new ItemStack(Material.ROTTEN_FLESH), ((Hopper) hopper.getState()).getInventory(), true));

        // Only the one named item is taken, so 2 are left in the feeder's first slot.
        assertEquals(2, feeder.getItem(0).getAmount());
    }

    @Test
    void matchingItemsOutsideTheBlueprintAreCountedUpInTheStore() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.ROTTEN_FLESH, Material.ROTTEN_FLESH);
        ItemStack named = new ItemStack(Material.ROTTEN_FLESH);
        ItemMeta meta = named.getItemMeta();
        // A display name makes these items differ from the plain flesh laid in the blueprint.
        meta.setDisplayName("Meat");
        named.setItemMeta(meta);
        for (int i = 0; i < 2; i++) {
            Inventory feeder = Bukkit.createInventory(null, InventoryType.HOPPER);
            feeder.addItem(named.clone());
            Bukkit.getPluginManager().callEvent(new InventoryMoveItemEvent(feeder, named.clone(), ((Hopper) hopper.getState()).getInventory(), true));
        }

        server.click(alice, CLEAR);
        // Clearing hands back both named items, so both were kept in the store rather than turned
        // away.
        assertTrue(alice.getInventory().containsAtLeast(named, 2));
    }

    @Test
    void clearingTheBlueprintHandsBackStoredItemsAndUnlocksTheGrid() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.ROTTEN_FLESH, Material.ROTTEN_FLESH);
        // The blueprint needs two flesh, so after one is fed nothing is crafted and the hopper
        // stays empty.
        assertTrue(feed(Material.ROTTEN_FLESH).isEmpty(), "one flesh of two is only stored");

        server.click(alice, CLEAR);
        assertTrue(alice.getInventory().contains(Material.ROTTEN_FLESH, 1));
        // After clearing, the set button shows its unset label again and the first grid slot is
        // empty.
        assertEquals("Set Recipe", alice.getOpenInventory().getTopInventory().getItem(SET).getItemMeta().getDisplayName());
        assertNull(alice.getOpenInventory().getTopInventory().getItem(GRID));
    }

    @Test
    void storeHandedBackByClearingIsNotDroppedAgainByBreaking() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.ROTTEN_FLESH, Material.ROTTEN_FLESH);
        feed(Material.ROTTEN_FLESH);
        server.click(alice, CLEAR);
        alice.closeInventory();

        // Clearing handed the stored flesh to the owner, so breaking drops only the hopper item.
        assertEquals(List.of("Auto Craft Hopper"), breakHopper(alice));
    }

    @Test
    void brokenHopperDropsItselfAndItsStoreOnlyOnceTheBankIsEmpty() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.ROTTEN_FLESH, Material.ROTTEN_FLESH);
        feed(Material.ROTTEN_FLESH);
        server.console("rq give Alice Raindrops 5");
        // Banks all 5 given raindrops, so the bank is not empty when the break is tried.
        typeAmount(alice, DEPOSIT, "5");
        alice.closeInventory();
        alice.clearMessages();

        // The break is cancelled while the bank holds 5, and the owner is told why.
        assertNull(breakHopper(alice));
        assertEquals(List.of("Cannot break until bank is empty!"), alice.messages());
        open(alice);
        typeAmount(alice, WITHDRAW, "5");
        alice.closeInventory();
        // Once the 5 are withdrawn, the break goes through and drops the stored flesh before the
        // hopper item.
        assertEquals(List.of("ROTTEN_FLESH", "Auto Craft Hopper"), breakHopper(alice));
    }

    @Test
    void savedHopperKeepsItsBlueprintAcrossARestart() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.GOLDEN_APPLE);
        alice.closeInventory();
        alice.setPermission("RaindropQuests.command.SaveHoppers", true);
        // The save command needs its own permission node; the chat reply confirms the write to the
        // crafting database.
        assertTrue(server.chat(alice, "/rq SaveHoppers").contains("crafting database updated."));
        server.stop();

        start();
        alice = op("Alice");
        server.chat(alice, "/rq LoadHoppers");
        // The load command is sent twice; the reply to the second is the one checked for one
        // loaded hopper.
        assertTrue(server.chat(alice, "/rq LoadHoppers").contains("Finished loading 1  Auto Craft Hoppers from the database!"));
        // After the restart the block is fetched again and set to a hopper before feeding.
        hopper = server.world().getBlockAt(0, 64, 0);
        hopper.setType(Material.HOPPER);
        assertEquals(Material.GOLD_INGOT, feed(Material.GOLDEN_APPLE).get(0).getType());
    }

    @Test
    void restartedHopperStillNeedsItsWholeBlueprint() throws Exception {
        start();
        ownerWithBlueprint(Material.ROTTEN_FLESH, Material.ROTTEN_FLESH).closeInventory();
        server.stop();

        start();
        hopper = server.world().getBlockAt(0, 64, 0);
        hopper.setType(Material.HOPPER);
        // After the restart one flesh still crafts nothing, because the blueprint needs two.
        assertTrue(feed(Material.ROTTEN_FLESH).isEmpty());
    }

    @Test
    void strangersNeedTheOwnersTownTrustToOpenTheHopper() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.GOLDEN_APPLE);
        StandInPlayer bob = server.player("Bob");
        open(bob);
        // A player who is neither the owner nor trusted is refused with a message instead of
        // getting the window.
        assertTrue(bob.messages().contains("Not a trusted player!"));

        server.chat(alice, "/town new Ville");
        Town ville = TownyAPI.getInstance().getTown("Ville");
        Resident resident = TownyAPI.getInstance().getResident(bob.getUniqueId());
        // The other player joins the owner's new town through the Towny API on both sides,
        // resident and town list.
        resident.setTown(ville);
        ville.getResidents().add(resident);
        server.click(alice, TRUST_TOWN);
        alice.closeInventory();
        open(bob);
        assertEquals("Auto Craft", bob.getOpenInventory().getTitle());
        // The server log is also checked for any exception raised while the trust check ran.
        assertFalse(String.join("\n", server.log()).contains("Exception"));
    }

    @Test
    void playersWhoJoinTheOwnersMcMMOPartyAreTrusted() throws Exception {
        start();
        StandInPlayer alice = ownerWithBlueprint(Material.GOLDEN_APPLE);
        StandInPlayer bob = server.player("Bob");
        // The owner's party is named before the trust button is pressed; the other player is not
        // in it yet, so the first open is refused.
        PartyAPI.addToParty(alice, "Crew");
        server.click(alice, TRUST_PARTY);
        alice.closeInventory();
        open(bob);
        assertTrue(bob.messages().contains("Not a trusted player!"));

        // After joining the same party, the other player opens the window with no further trust
        // click.
        PartyAPI.addToParty(bob, "Crew");
        open(bob);
        assertEquals("Auto Craft", bob.getOpenInventory().getTitle());
    }
}

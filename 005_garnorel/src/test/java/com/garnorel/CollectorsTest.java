/*
 * Drives a collector chest end to end on a test server from ServerTest. ownerWithCollector gives
 * the owner the passive and places the chest, open fires a left click on it to bring up the
 * window, and server.click presses its slots. Deposit and withdraw amounts are typed with
 * server.rename and confirmed by clicking slot 1 of the window that opens. dropAndTick drops items
 * near the chest and runs one tick, so collecting shows as items gone from the ground and present
 * in the chest. Restart and reload tests save, stop or reload, and load again before checking the
 * same behaviour.
 */
package com.garnorel;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import com.garnorel.Interfaces.DBInterface2;
import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import net.milkbowl.vault.economy.Economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CollectorsTest extends ServerTest {

    // Slots of the collector window: bank, deposit, withdraw, trust town, on/off.
    private static final int BANK = 0, DEPOSIT = 1, WITHDRAW = 2, TRUST_TOWN = 7, TOGGLE = 8;

    /**
     * Set by ownerWithCollector; place is kept so a test can check whether the plugin cancelled
     * the placement.
     */
    private Block chest;
    private BlockPlaceEvent place;

    /** Alice, who holds the Collector passive node and owns the passive (stored as the plug-in stores it), places her collector at 0, 64, 0. */
    private StandInPlayer ownerWithCollector() {
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.passive.Collector", true);
        DBInterface2 db = RaindropQuests.getInstance().dbInterface2;
        // Stores 1 in the collector column of the owner's main row, the ownership the plugin
        // reads.
        db.setIntValue(db.getMain(), "collector", "uuid", alice.getUniqueId().toString(), 1);
        server.console("rq give Alice collectorChest 1");
        ItemStack item = Arrays.stream(alice.getInventory().getContents()).filter(Objects::nonNull).findFirst().orElseThrow();
        alice.getInventory().setItemInMainHand(item);
        chest = server.world().getBlockAt(0, 64, 0);
        // The block is already a chest before the place event fires, as on a real placement.
        chest.setType(Material.CHEST);
        place = new BlockPlaceEvent(chest, chest.getState(), chest.getRelative(BlockFace.DOWN), item, alice, true);
        Bukkit.getPluginManager().callEvent(place);
        // The fired event does not use up the held item, so the inventory is cleared here.
        alice.getInventory().clear();
        return alice;
    }

    private void open(StandInPlayer player) {
        // A left click on the chest with no item in hand opens the collector window for that
        // player.
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, null, chest, BlockFace.UP));
    }

    /** Drops the items two blocks from the chest, lets the server run a tick, and returns what is still on the ground. */
    private List<Material> dropAndTick(Material... materials) {
        // Three of each material land two blocks east of the chest.
        for (Material material : materials) server.world().dropItem(chest.getLocation().add(2, 0, 0), new ItemStack(material, 3));
        server.tick(1);
        // Lists every item still on the ground, including items left by earlier calls, which is
        // why DIRT shows up again in the first test's second check.
        return server.world().getEntities().stream().filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack().getType()).toList();
    }

    private Inventory chestInventory() {
        return ((Chest) chest.getState()).getInventory();
    }

    @Test
    void switchedOnCollectorGathersNearbyItemsButLeavesIgnoredOnes() throws Exception {
        YamlConfiguration passives = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/passives.yml")));
        // Listing DIRT under Passives.Collector.Items makes the collector skip it, so the file is
        // written before start() loads it.
        passives.set("Passives.Collector.Items", List.of("DIRT"));
        passives.save(dir.resolve("plugins/RaindropQuests/passives.yml").toFile());
        start();
        StandInPlayer alice = ownerWithCollector();
        open(alice);
        assertEquals("Collector", alice.getOpenInventory().getTitle());

        alice.clearMessages();
        server.click(alice, TOGGLE);
        assertEquals(List.of("Collector enabled!"), alice.messages());
        // After one tick the cobblestone is in the chest while the ignored dirt stays on the
        // ground.
        assertEquals(List.of(Material.DIRT), dropAndTick(Material.COBBLESTONE, Material.DIRT));
        assertTrue(chestInventory().contains(Material.COBBLESTONE, 3));

        server.click(alice, TOGGLE);
        // Now switched off, the collector leaves the new stone beside the dirt from before.
        assertEquals(List.of(Material.DIRT, Material.STONE), dropAndTick(Material.STONE));
    }

    @Test
    void collectorBankTakesDepositsAndPaysOutWithdrawals() throws Exception {
        start();
        StandInPlayer alice = ownerWithCollector();
        server.console("rq give Alice Raindrops 20");
        open(alice);

        // A right click on DEPOSIT moves Raindrops: 15 of the 20 go into the bank.
        server.click(alice, DEPOSIT, ClickType.RIGHT);
        server.rename(alice, "15");
        alice.clearMessages();
        server.click(alice, 1);
        assertTrue(alice.messages().contains("Deposited: Raindrops: 15.0"), alice.messages().toString());

        server.click(alice, WITHDRAW, ClickType.RIGHT);
        server.rename(alice, "5");
        alice.clearMessages();
        server.click(alice, 1);
        assertTrue(alice.messages().contains("Received: Raindrops: 5.0"), alice.messages().toString());
        // The bank shows 15 − 5 = 10 Raindrops on its first lore line, and the currency column
        // holds 20 − 15 + 5 = 10.
        assertTrue(alice.getOpenInventory().getTopInventory().getItem(BANK).getItemMeta().getLore().get(0).endsWith("Raindrops: 10.0"));
        DBInterface2 db = RaindropQuests.getInstance().dbInterface2;
        assertEquals(10, db.getIntColumn(db.getMain(), "currency", "uuid", alice.getUniqueId().toString()));
    }

    @Test
    void fractionalBankAmountsMoveWholeRaindrops() throws Exception {
        start();
        StandInPlayer alice = ownerWithCollector();
        server.console("rq give Alice Raindrops 20");
        open(alice);

        for (int button : new int[] {DEPOSIT, WITHDRAW}) {
            server.click(alice, button, ClickType.RIGHT);
            server.rename(alice, button == DEPOSIT ? "15.5" : "5.5");
            server.click(alice, 1);
        }
        // Entering 15.5 and then 5.5 must still end with 10.0 in the bank and 10 in the integer
        // currency column.
        assertTrue(alice.getOpenInventory().getTopInventory().getItem(BANK).getItemMeta().getLore().get(0).endsWith("Raindrops: 10.0"));
        DBInterface2 db = RaindropQuests.getInstance().dbInterface2;
        assertEquals(10, db.getIntColumn(db.getMain(), "currency", "uuid", alice.getUniqueId().toString()));
    }

    @Test
    void brokenCollectorDropsItsOwnersChestAndStopsCollecting() throws Exception {
        start();
        StandInPlayer alice = ownerWithCollector();
        open(alice);
        server.click(alice, TOGGLE);
        alice.closeInventory();

        // A player other than the owner breaks the chest, and the event is not cancelled.
        BlockBreakEvent event = new BlockBreakEvent(chest, server.player("Bob"));
        Bukkit.getPluginManager().callEvent(event);
        assertFalse(event.isCancelled());
        chest.setType(Material.AIR);
        ItemStack dropped = server.world().getEntities().stream().filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack()).findFirst().orElseThrow();
        server.world().getEntities().forEach(Entity::remove);
        assertEquals("Collector", dropped.getItemMeta().getDisplayName());
        // The dropped chest still carries the owner's UUID under the "player" key, so only that
        // owner can place it again.
        assertEquals(alice.getUniqueId().toString(), dropped.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "player"), PersistentDataType.STRING));

        // With a plain chest back at the same spot and 200 ticks run, the cobblestone stays on the
        // ground, so no collector is active there any more.
        chest.setType(Material.CHEST);
        server.tick(200);
        assertEquals(List.of(Material.COBBLESTONE), dropAndTick(Material.COBBLESTONE));
    }

    @Test
    void savedCollectorIsStillSwitchedOnAfterARestart() throws Exception {
        start();
        StandInPlayer alice = ownerWithCollector();
        open(alice);
        server.click(alice, TOGGLE);
        alice.closeInventory();
        alice.setPermission("RaindropQuests.command.SaveCollectors", true);
        assertTrue(server.chat(alice, "/rq SaveCollectors").contains("collectors database updated."));
        server.stop();

        start();
        alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.LoadCollectors", true);
        server.chat(alice, "/rq LoadCollectors");
        // The reply of the second load is checked and must still count one collector.
        assertTrue(server.chat(alice, "/rq LoadCollectors").contains("Finished loading 1  Collectors from the database!"));
        chest = server.world().getBlockAt(0, 64, 0);
        // The block is set to a chest again before checking that the loaded, switched-on collector
        // takes the cobblestone.
        chest.setType(Material.CHEST);
        assertTrue(dropAndTick(Material.COBBLESTONE).isEmpty());
        assertTrue(chestInventory().contains(Material.COBBLESTONE, 3));
    }

    @Test
    void placementRefusedForRaindropsTakesNoMoney() throws Exception {
        // Placement costs 15 money and 5 Raindrops, and the owner has 40 money but no Raindrops,
        // so placement is refused and the balance must stay 40.
        yml("passives.yml", "Passives.Collector.Cost.Vault", 15, "Passives.Collector.Cost.Currency", 5);
        start();
        Economy economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        economy.depositPlayer(server.player("Alice"), 40);
        ownerWithCollector();
        assertTrue(place.isCancelled());
        assertEquals(40, economy.getBalance(server.player("Alice")));
    }

    @Test
    void itemLeftForWantOfRaindropsCostsNoMoney() throws Exception {
        // Each collected item costs 2 money and 1 Raindrop; the owner banks 10 money but holds no
        // Raindrops.
        yml("passives.yml", "Passives.Collector.Cost.VaultCollection", 2, "Passives.Collector.Cost.CurrencyCollection", 1);
        start();
        StandInPlayer alice = ownerWithCollector();
        Bukkit.getServicesManager().getRegistration(Economy.class).getProvider().depositPlayer(alice, 10);
        open(alice);
        // A plain left click on DEPOSIT moves money, and the bank's second lore line later reads
        // $10.0.
        server.click(alice, DEPOSIT);
        server.rename(alice, "10");
        server.click(alice, 1);
        server.click(alice, TOGGLE);
        assertEquals(List.of(Material.COBBLESTONE), dropAndTick(Material.COBBLESTONE));
        alice.closeInventory();
        open(alice);
        // The cobblestone stayed on the ground and the money is still $10.0, so nothing was
        // charged.
        assertEquals("$10.0", alice.getOpenInventory().getTopInventory().getItem(BANK).getItemMeta().getLore().get(1));
    }

    @Test
    void switchingOffStopsCollectingAfterLoadCollectors() throws Exception {
        start();
        StandInPlayer alice = ownerWithCollector();
        open(alice);
        server.click(alice, TOGGLE);
        alice.closeInventory();
        server.console("rq SaveCollectors");
        server.console("rq LoadCollectors");
        open(alice);
        alice.clearMessages();
        // Switched off after a save and reload, the collector must stop, so the chest stays empty
        // even 100 ticks later.
        server.click(alice, TOGGLE);
        assertEquals(List.of("Collector disabled!"), alice.messages());
        dropAndTick(Material.COBBLESTONE);
        server.tick(100);
        assertTrue(chestInventory().isEmpty());
    }

    @Test
    void strangersAreTurnedAwayUnlessTheOwnersTownIsTrusted() throws Exception {
        start();
        StandInPlayer alice = ownerWithCollector();
        StandInPlayer bob = server.player("Bob");
        open(bob);
        assertTrue(bob.messages().contains("Not a trusted player!"), bob.messages().toString());

        // The owner founds a town with the Towny command, and the second player joins it on both
        // sides: the town is set on the resident and the resident is added to the town's list.
        server.chat(alice, "/town new Ville");
        Town ville = TownyAPI.getInstance().getTown("Ville");
        Resident resident = TownyAPI.getInstance().getResident(bob.getUniqueId());
        resident.setTown(ville);
        ville.getResidents().add(resident);
        open(alice);
        // This click sets town trust, after which the second player can open the window.
        server.click(alice, TRUST_TOWN);
        alice.closeInventory();
        open(bob);
        assertEquals("Collector", bob.getOpenInventory().getTitle());
        assertFalse(String.join("\n", server.log()).contains("Exception"));
    }

    @Test
    void strangersAreTurnedAwayWhenRanksAreOff() throws Exception {
        // With ranks off, the stranger is still refused and no exception reaches the log.
        start("Ranks.Enabled", false);
        ownerWithCollector();
        StandInPlayer bob = server.player("Bob");
        open(bob);
        assertTrue(bob.messages().contains("Not a trusted player!"), bob.messages().toString());
        assertFalse(String.join("\n", server.log()).contains("Exception"));
    }
}

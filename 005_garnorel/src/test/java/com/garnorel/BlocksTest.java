/*
 * Checks the plugin's custom-block tracking by firing Bukkit block, piston, entity and explosion
 * events at a test server from ServerTest. The helpers chain together: holding gives an operator
 * one custom item through /rq give and puts it in the main hand. place then sets the block and
 * fires the place event, and breakBlock fires the break event and gathers every dropped item.
 * Restart tests save through a command, stop the server, start it again and check what the
 * matching load command reports.
 */
package com.garnorel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInEntity;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import com.garnorel.Interfaces.DBInterface2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BlocksTest extends ServerTest {

    /** An operator holding one of the named custom item, given with /rq give. */
    private StandInPlayer holding(String name, String item) {
        StandInPlayer player = op(name);
        player.getInventory().clear();
        server.chat(player, "/rq give " + name + " " + item + " 1");
        // The inventory was cleared, so the first non-null slot is the item just given;
        // orElseThrow fails the test if nothing arrived.
        player.getInventory().setItemInMainHand(Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).findFirst().orElseThrow());
        return player;
    }

    /** The player places the block of the item in the main hand at x, 64, z; true if the server kept it. */
    private boolean place(StandInPlayer player, int x, int z) {
        Block block = server.world().getBlockAt(x, 64, z);
        // The block takes the held item's material before the event fires, as on a real placement,
        // and a cancelled event turns it back into air below.
        block.setType(player.getInventory().getItemInMainHand().getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getState(), block.getRelative(BlockFace.DOWN), player.getInventory().getItemInMainHand(), player, true);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) block.setType(Material.AIR);
        return !event.isCancelled();
    }

    /** The player breaks the block at x, 64, z; returns what it dropped. */
    private List<ItemStack> breakBlock(StandInPlayer player, int x, int z) {
        Block block = server.world().getBlockAt(x, 64, z);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // A drop made here is a plain stack with no display name, so the named-drop assertions
            // pass only if the plugin's listener turns default drops off and drops its own item.
            if (event.isDropItems()) server.world().dropItemNaturally(block.getLocation(), new ItemStack(block.getType()));
            block.setType(Material.AIR);
        }
        List<ItemStack> drops = new ArrayList<>();
        // Each item entity in the world is taken and removed, so the next call sees only what
        // dropped after this one.
        server.world().getEntities().forEach(e -> {
            if (e instanceof Item item) {
                drops.add(item.getItemStack());
                e.remove();
            }
        });
        return drops;
    }

    private static String name(ItemStack item) {
        // Colour codes are stripped so assertions compare plain names; an item with no meta fails
        // requireNonNull.
        return ChatColor.stripColor(Objects.requireNonNull(item.getItemMeta()).getDisplayName());
    }

    @Test
    void placedCondensedBlockDropsItselfWhenBroken() throws Exception {
        start();
        StandInPlayer alice = holding("Alice", "looseDirt");
        assertTrue(place(alice, 0, 0));

        List<ItemStack> drops = breakBlock(alice, 0, 0);
        assertEquals(1, drops.size());
        assertEquals("Loose Dirt", name(drops.get(0)));
    }

    @Test
    void savedBlocksAreStillCustomAfterARestart() throws Exception {
        start();
        StandInPlayer alice = holding("Alice", "silicaSand");
        assertTrue(place(alice, 3, 3));
        assertTrue(server.chat(alice, "/rq SaveBlocks").contains("block_data database updated."));
        // Reads the SQLite file directly to confirm that the saved row names the placed item.
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/RaindropQuests/main.db"))) {
            ResultSet rs = db.createStatement().executeQuery("SELECT blockdata FROM block_data");
            assertTrue(rs.next() && rs.getString(1).contains("silicaSand"));
        }
        server.stop();

        start();
        alice = op("Alice");
        server.chat(alice, "/rq LoadBlocks");
        // Only the second load's reply is checked, so a repeated load must still report one block;
        // the double space copies the plugin's message.
        assertTrue(server.chat(alice, "/rq LoadBlocks").contains("Finished loading 1  blocks from the database!"));
        List<ItemStack> drops = breakBlock(alice, 3, 3);
        assertEquals(List.of("Silica Sand"), drops.stream().map(BlocksTest::name).toList());
    }

    @Test
    void brokenOrBlownUpHoppersAndCollectorsStayGoneAfterARestart() throws Exception {
        start();
        StandInPlayer alice = holding("Alice", "AutoCraftHopper");
        place(alice, 0, 0);
        place(alice, 1, 0);
        alice = holding("Alice", "collectorChest");
        DBInterface2 db = RaindropQuests.getInstance().dbInterface2;
        // Records the owner as holding the collector passive, as the collector tests do before
        // placing a collector chest.
        db.setIntValue(db.getMain(), "collector", "uuid", alice.getUniqueId().toString(), 1);
        place(alice, 2, 0);
        place(alice, 3, 0);
        // Saving before the blocks go means their rows exist; the zero counts after the restart
        // show that breaking (x 0 and 2) and blowing up (x 1 and 3) delete them.
        server.console("rq SaveHoppers");
        server.console("rq SaveCollectors");
        breakBlock(alice, 0, 0);
        breakBlock(alice, 2, 0);
        Block block = server.world().getBlockAt(1, 64, 0);
        List<Block> blown = new ArrayList<>(List.of(block, server.world().getBlockAt(3, 64, 0)));
        // The block list is mutable because explosion listeners may take blocks out of it; the
        // last argument is the yield.
        Bukkit.getPluginManager().callEvent(new EntityExplodeEvent(new StandInEntity(EntityType.CREEPER, block.getLocation()), block.getLocation(), blown, 1));
        server.stop();

        start();
        alice = op("Alice");
        server.chat(alice, "/rq LoadHoppers");
        assertTrue(server.chat(alice, "/rq LoadHoppers").contains("Finished loading 0  Auto Craft Hoppers from the database!"));
        server.chat(alice, "/rq LoadCollectors");
        assertTrue(server.chat(alice, "/rq LoadCollectors").contains("Finished loading 0  Collectors from the database!"));
    }

    @Test
    void blownUpBlockLeavesTheBlockAtTheSameSpotOfAnotherWorldTracked() throws Exception {
        start();
        StandInPlayer alice = holding("Alice", "weakStone");
        // A matching custom block also sits at 5, 64, 5 in the nether, and only the overworld one
        // is blown up.
        Block twin = Bukkit.getWorld("world_nether").getBlockAt(5, 64, 5);
        twin.setType(alice.getInventory().getItemInMainHand().getType());
        // Placed by firing the event here because place() works only in the main world.
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(twin, twin.getState(), twin.getRelative(BlockFace.DOWN), alice.getInventory().getItemInMainHand(), alice, true));
        assertTrue(place(alice, 5, 5));
        Block block = server.world().getBlockAt(5, 64, 5);
        Bukkit.getPluginManager().callEvent(new EntityExplodeEvent(new StandInEntity(EntityType.CREEPER, block.getLocation()), block.getLocation(), new ArrayList<>(List.of(block)), 1));

        alice.setGameMode(GameMode.CREATIVE);
        BlockBreakEvent event = new BlockBreakEvent(twin, alice);
        Bukkit.getPluginManager().callEvent(event);
        // The cancelled creative break shows the nether block is still tracked, so the explosion
        // removed only the record whose world matches.
        assertTrue(event.isCancelled());
    }

    @Test
    void placedCustomBlocksResistPistonsEndermenCreativeBreakingAndExplosions() throws Exception {
        // Starts with Items.ExplosionImmunity set to true, so blown-up custom blocks are kept.
        start("Items.ExplosionImmunity", true);
        StandInPlayer alice = holding("Alice", "weakStone");
        assertTrue(place(alice, 5, 5));
        Block block = server.world().getBlockAt(5, 64, 5);

        // A piston one block west, pushing east, would move the custom block.
        BlockPistonExtendEvent push = new BlockPistonExtendEvent(block.getRelative(BlockFace.WEST), List.of(block), BlockFace.EAST);
        Bukkit.getPluginManager().callEvent(push);
        assertTrue(push.isCancelled(), "piston");
        EntityChangeBlockEvent take = new EntityChangeBlockEvent(new StandInEntity(EntityType.ENDERMAN, block.getLocation()), block, Material.AIR);
        Bukkit.getPluginManager().callEvent(take);
        assertTrue(take.isCancelled(), "enderman");

        alice.setGameMode(GameMode.CREATIVE);
        alice.clearMessages();
        assertTrue(breakBlock(alice, 5, 5).isEmpty());
        assertEquals(List.of("You cannot break RaindropQuest items in creative."), alice.messages());
        // The weakStone block is cobblestone and stays in place after the refused creative break.
        assertEquals(Material.COBBLESTONE, block.getType());

        List<Block> blown = new ArrayList<>(List.of(block, block.getRelative(BlockFace.NORTH)));
        Bukkit.getPluginManager().callEvent(new EntityExplodeEvent(new StandInEntity(EntityType.CREEPER, block.getLocation()), block.getLocation(), blown, 1));
        // Only the plain neighbour is left in the explosion list; the custom block was taken out.
        assertEquals(List.of(block.getRelative(BlockFace.NORTH)), blown);
        assertFalse(String.join("\n", server.log()).contains("Exception"));
    }
}

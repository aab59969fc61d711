/*
 * Checks the workbench recipes by filling a crafting grid for a player and clicking the result
 * slot, then reading what lands on the cursor. Condensed blocks turn nine base blocks into one
 * named tier and back again. Recipes gated by passives are refused, with a message naming the
 * passive, while the player lacks that passive. The tier items handed out by /rq give keep their
 * base material, and recipes still work after /rq reload.
 */
package com.garnorel;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CraftingTest extends ServerTest {

    /**
     * Builds the cells in argument order, each a one-item stack, and keeps a null argument as an
     * empty cell so shaped recipes can leave gaps, e.g. grid(IRON_ORE, IRON_ORE) fills two cells.
     */
    private static ItemStack[] grid(Material... cells) {
        return Arrays.stream(cells).map(m -> m == null ? null : new ItemStack(m)).toArray(ItemStack[]::new);
    }

    /** Fills a workbench as the player does and takes the result; returns what ends up on the cursor. */
    private ItemStack craft(StandInPlayer player, ItemStack... cells) {
        // Clears the cursor first so that a refused craft reads as AIR instead of the result of an
        // earlier craft.
        player.setItemOnCursor(null);
        server.craft(player, cells);
        // Slot 0 of the crafting view is the result slot, and a plain click moves the result onto
        // the cursor.
        server.click(player, 0);
        return player.getItemOnCursor();
    }

    private static String name(ItemStack item) {
        // Colour codes are stripped so assertions compare plain text. requireNonNull fails at once
        // if the item carries no meta.
        return ChatColor.stripColor(Objects.requireNonNull(item.getItemMeta()).getDisplayName());
    }

    /** An operator who owns the Condense passive and has switched it on, so recipes are checked for passives. */
    private StandInPlayer crafterWithPassivesOn() {
        StandInPlayer alice = op("Alice");
        server.chat(alice, "/rq passive Alice Condense true");
        server.chat(alice, "/rq toggle Condense true");
        return alice;
    }

    @Test
    void condensesNineDirtAndBreaksItBackDown() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");

        // Nine plain dirt give one dirt whose display name is Loose Dirt.
        ItemStack loose = craft(alice, grid(DIRT, DIRT, DIRT, DIRT, DIRT, DIRT, DIRT, DIRT, DIRT));
        assertEquals(DIRT, loose.getType());
        assertEquals("Loose Dirt", name(loose));

        // A single Loose Dirt gives back nine plain dirt with no display name, so the reverse
        // recipe returns ordinary blocks.
        ItemStack back = craft(alice, loose);
        assertEquals(DIRT, back.getType());
        assertEquals(9, back.getAmount());
        assertFalse(back.getItemMeta().hasDisplayName());
    }

    @Test
    void passiveRecipeIsRefusedUntilThePlayerHasThePassive() throws Exception {
        start();
        StandInPlayer alice = crafterWithPassivesOn();
        // Copper fills the first three cells and netherite the fifth and eighth, with the other
        // cells empty.
        ItemStack[] pickaxe = grid(COPPER_INGOT, COPPER_INGOT, COPPER_INGOT, null, NETHERITE_INGOT, null, null, NETHERITE_INGOT, null);

        // Without the passive, the cursor stays empty and the player is told which passive is
        // missing, by its title.
        assertEquals(AIR, craft(alice, pickaxe).getType());
        assertTrue(alice.messages().contains("You do not have Craft Nether Tools!"), alice.messages().toString());

        // Once the passive is both granted and switched on, the same grid produces a netherite
        // pickaxe.
        server.chat(alice, "/rq passive Alice CraftNetherTools true");
        server.chat(alice, "/rq toggle CraftNetherTools true");
        assertEquals(NETHERITE_PICKAXE, craft(alice, pickaxe).getType());
    }

    @Test
    void everyPassiveRecipeIsRefusedCraftAfterCraftWithoutItsPassive() throws Exception {
        start();
        StandInPlayer alice = crafterWithPassivesOn();
        // Each key is the title the refusal message prints, so one map drives both the grid and
        // the expected text. Map.of has no fixed iteration order, so the recipes run in any order.
        Map<String, ItemStack[]> recipes = Map.of(
                "Superheat", grid(IRON_ORE, IRON_ORE),
                "Craft Nether Tools", grid(null, COPPER_INGOT, null, null, NETHERITE_INGOT, null, null, NETHERITE_INGOT, null),
                "Craft Nether Weapons", grid(null, NETHERITE_INGOT, null, null, NETHERITE_INGOT, null, null, IRON_INGOT, null),
                "Craft Nether Armor", grid(null, null, null, NETHERITE_INGOT, GOLD_INGOT, NETHERITE_INGOT, GOLD_INGOT, null, GOLD_INGOT),
                "Transmogrification", grid(ROTTEN_FLESH, ROTTEN_FLESH),
                "Crystallize", grid(AMETHYST_BLOCK),
                "Expedire", grid(WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS),
                "Transmutation", grid(GOLDEN_APPLE),
                "Mixologist", grid(BLACK_DYE, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS, WHEAT_SEEDS));

        // Condense is active, so shift-clicking the result is refused with its own message before
        // any per-recipe check is reached.
        alice.clearMessages();
        server.craft(alice, recipes.get("Superheat"));
        server.click(alice, 0, ClickType.SHIFT_LEFT);
        assertEquals(List.of("You cannot shift click with active passives!"), alice.messages());
        recipes.forEach((title, cells) -> {
            // Messages are cleared before every craft so each refusal must produce exactly one
            // line of its own, whatever recipe came before.
            alice.clearMessages();
            assertEquals(AIR, craft(alice, cells).getType(), title);
            assertEquals(List.of("You do not have " + title + "!"), alice.messages(), title);
        });
    }

    @Test
    void revokedPassiveIsSwitchedOffAndItsRecipeRefused() throws Exception {
        start();
        StandInPlayer alice = crafterWithPassivesOn();
        server.chat(alice, "/rq passive Alice Superheat true");
        server.chat(alice, "/rq toggle Superheat true");
        // Revoking Superheat right after switching it on must also remove it from the active list:
        // info then shows only Condense, and two iron ore craft nothing.
        server.chat(alice, "/rq passive Alice Superheat false");

        List<String> info = server.chat(alice, "/rq info");
        assertTrue(info.containsAll(List.of("Acquired passives: Condense", "Active passives: Condense")), info.toString());
        assertEquals(AIR, craft(alice, grid(IRON_ORE, IRON_ORE)).getType());
    }

    @Test
    void condensedTiersAreBlocksOfTheirOwnKind() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        // Nine tier ids per base block, and every tier handed out must keep the material of that
        // block.
        Map<Material, List<String>> tiers = Map.of(
                DIRT, List.of("looseDirt", "rockyDirt", "packedDirt", "heavyDirt", "denseDirt", "obsceneDirt", "mightyDirt", "dirtyDirt", "gigaDirt"),
                COBBLESTONE, List.of("weakStone", "pettyStone", "hardStone", "roofRock", "brimStone", "megaStone", "broadStone", "deadlyStone", "gigaCobblestone"),
                STONE, List.of("primaryStone", "alabaster", "onyx", "travertine", "fossilStone", "serpentine", "igneousStone", "perlaStone", "gigaStone"),
                SAND, List.of("desertSand", "gypsumSand", "silicaSand", "blackSand", "garnetSand", "quartzSand", "lithicSand", "volcanicSand", "gigaSand"),
                GRAVEL, List.of("crushedGravel", "groundedGravel", "pressedGravel", "mashedGravel", "mangledGravel", "quashedGravel", "vanquishedGravel", "pulverizedGravel", "gigaGravel"),
                END_STONE, List.of("limitStone", "closeStone", "codaStone", "tailStone", "finaleStone", "ceaseStone", "stopStone", "climaxStone", "gigaEndStone"),
                NETHERRACK, List.of("antiRack", "lowRack", "lowerRack", "bottomRack", "underRack", "basalRack", "hadesRack", "infernoRack", "gigaRack"));

        tiers.forEach((block, names) -> names.forEach(id -> {
            // Clearing first makes the first non-null slot the item just given. orElseThrow fails
            // the test if the give added nothing.
            alice.getInventory().clear();
            server.chat(alice, "/rq give Alice " + id + " 1");
            ItemStack given = Arrays.stream(alice.getInventory().getContents()).filter(Objects::nonNull).findFirst().orElseThrow();
            assertEquals(block, given.getType(), id);
        }));
    }

    @Test
    void everyRecipeStillCraftsOnceAfterAReload() throws Exception {
        // Loads the bundled AutoMelons defaults from the test classpath, switches on the module
        // and melon crafting, and saves the result into the plugin folder before start so the
        // melon recipe exists from the first load.
        YamlConfiguration melons = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/AutoMelons/config.yml")));
        melons.set("Enabled", true);
        melons.set("allowCraftMelons", true);
        melons.save(dir.resolve("plugins/RaindropQuests/AutoMelons/config.yml").toFile());
        start();
        StandInPlayer alice = op("Alice");

        // After the reload, the melon and Loose Dirt recipes must both still produce, and no
        // "Exception" text may appear anywhere in the log.
        assertEquals(List.of("Config files reloaded."), server.chat(alice, "/rq reload"));
        assertEquals(MELON_SLICE, craft(alice, grid(MELON)).getType());
        assertEquals("Loose Dirt", name(craft(alice, grid(DIRT, DIRT, DIRT, DIRT, DIRT, DIRT, DIRT, DIRT, DIRT))));
        assertFalse(String.join("\n", server.log()).contains("Exception"));
    }
}

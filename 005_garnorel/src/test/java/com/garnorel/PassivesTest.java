/*
 * Covers buying passives from the menu, granting them with /rq passive, switching them with /rq
 * toggle, and the passives that act when a potion is drunk, when an item is crafted and when a
 * spawner spawns a mob. Config values are set through yml before start so each test controls
 * costs, chances and cool downs. The helpers build players step by step: drinker grants ownership
 * and the passive node, crafter also switches the passive on, fund adds Vault money and sets the
 * plug-in currency, and column reads one column of the player's row in the main table. Results are
 * checked through chat messages, the database, the Vault balance and the in-memory status maps in
 * settings.
 */
package com.garnorel;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Passives.PlayerPassiveToggleStatus;

import java.io.InputStreamReader;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.standin.StandInEntity;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Buying, granting and toggling passives, and the passives that act on drinking, crafting and spawners. */
class PassivesTest extends ServerTest {

    // ----- one test per job -----

    @Test
    void buyingAPassiveFromTheMenuChargesBothCurrenciesAndMarksItOwned() throws Exception {
        // The message setting is written before start so the purchase broadcast is sent to
        // players.
        yml("messages.yml", "Passives.Wood_Passive.Player", true);
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.PassivesGUI", true);
        alice.setPermission("RaindropQuests.passive.Wood_Passive", true);
        // 300 Vault money and 30 raindrops, exactly the Wood Passive price, so both balances end
        // at zero.
        fund(alice, 300, 30);

        // Tab completion of "P" must offer PassivesGUI to a player with its permission.
        assertTrue(Bukkit.getPluginCommand("rq").tabComplete(alice, "rq", new String[]{"P"}).contains("PassivesGUI"));
        server.chat(alice, "/rq PassivesGUI");
        assertEquals("Passives", alice.getOpenInventory().getTitle());
        // Slot 0 holds the Wood Passive, the first by index.
        assertEquals(Material.OAK_LOG, alice.getOpenInventory().getTopInventory().getItem(0).getType());
        List<String> got = click(alice, 0);

        // Money is taken before raindrops, each removal followed by the new balance.
        assertEquals(List.of("Removed: $300", "$0.00", "Removed: Raindrops: 30", "Raindrops: 0"), got.subList(0, 4));
        assertTrue(got.get(4).endsWith(" purchased the Wood Passive!"), got.get(4));
        assertEquals(1, column(alice, "wood_passive"));
        assertEquals(0, column(alice, "currency"));
        assertEquals(0.0, economy().getBalance(alice));
        // The bought item's lore changes to Owned in the same open window.
        assertTrue(alice.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getLore().contains("§7Owned"));
    }

    @Test
    void passiveCommandGrantsAPassiveToAnotherPlayer() throws Exception {
        start();
        StandInPlayer admin = op("Admin");
        StandInPlayer bob = server.player("Bob");

        assertEquals(List.of("Potion_Return set to true"), server.chat(admin, "/rq passive Bob Potion_Return true"));
        assertEquals(1, column(bob, "potion_return"));
        // The grant also updates the in-memory status map, not only the database column.
        assertEquals(1, RaindropQuests.getInstance().settings.playerPassiveStatusMap.get(bob.getUniqueId()).getPotion_return());

        server.chat(admin, "/rq passive Bob Potion_Return false");
        // Granting false writes 0 back to the column.
        assertEquals(0, column(bob, "potion_return"));
    }

    @Test
    void toggleSwitchesOwnedPassivesOnAndOff() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.toggle.Wood_Passive", true);
        alice.setPermission("RaindropQuests.command.toggle.all", true);
        server.chat(op("Admin"), "/rq passive Alice Wood_Passive true");

        assertEquals(List.of("Passive enabled!"), server.chat(alice, "/rq toggle Wood_Passive true"));
        // Switching on one owned passive sets its toggle to 1.
        assertEquals(1, toggles(alice).getWood_passive());
        assertEquals(List.of("All passives disabled!"), server.chat(alice, "/rq toggle all false"));
        assertFalse(toggles(alice).isEnabled());
        assertEquals(List.of("All passives enabled!"), server.chat(alice, "/rq toggle all true"));
        // "all true" leaves the unowned iron passive at 0.
        assertEquals(0, toggles(alice).getIron_passive());

        // After quitting and joining again, the toggle state is kept.
        server.quit(alice);
        assertEquals(1, toggles(server.player("Alice")).getWood_passive());
    }

    @Test
    void potionReturnGivesTheDrunkPotionBackAndCharges() throws Exception {
        // The costs are funded exactly, so after one drink the money and the raindrops are both
        // zero.
        yml("passives.yml", "Passives.Potion_Return.Percent", 1.0, "Passives.Potion_Return.Cost.Vault", 10, "Passives.Potion_Return.Cost.Currency", 3);
        start();
        StandInPlayer alice = drinker("Potion_Return");
        fund(alice, 10, 3);

        List<String> got = drink(alice, potion(PotionType.SPEED));

        // Only the raindrop removal is announced, though the money balance also drops to zero.
        assertEquals(List.of("Removed: Raindrops: 3", "Raindrops: 0", "You saved a potion!"), got);
        assertTrue(alice.getInventory().contains(Material.POTION));
        assertEquals(0.0, economy().getBalance(alice));
        assertEquals(0, column(alice, "currency"));
    }

    @Test
    void potionExtendLengthensTheEffect() throws Exception {
        yml("passives.yml", "Passives.Potion_Extend.Percent", 1.0, "Passives.Potion_Extend.Amount", 2);
        start();
        StandInPlayer alice = drinker("Potion_Extend");

        // An Amount of 2 doubles the 180-second speed potion to 360 seconds, which is 360 * 20
        // ticks.
        assertTrue(drink(alice, potion(PotionType.SPEED)).contains("Potion duration increased to 360.0 seconds"));
        assertEquals(360 * 20, alice.getPotionEffect(PotionEffectType.SPEED).getDuration());
        assertEquals(0, alice.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
    }

    @Test
    void potionStrengthRaisesTheEffectLevel() throws Exception {
        yml("passives.yml", "Passives.Potion_Strength.Percent", 1.0, "Passives.Potion_Strength.Amount", 2);
        start();
        StandInPlayer alice = drinker("Potion_Strength");

        assertTrue(drink(alice, potion(PotionType.SPEED)).contains("Strength multiplied by 2.0"));
        PotionEffect effect = alice.getPotionEffect(PotionEffectType.SPEED);
        // The amplifier rises to 2 while the duration stays the base 180 seconds.
        assertEquals(2, effect.getAmplifier());
        assertEquals(180 * 20, effect.getDuration());
    }

    @Test
    void woodPassiveKeepsThePlanksUsedInACraft() throws Exception {
        yml("passives.yml", "Passives.Wood_Passive.Percent", 1.0);
        start("Crafting.AllowShiftClick", true);
        // crafter grants the passive and switches it on; shift-clicking must be allowed in config
        // for the craft helper.
        StandInPlayer alice = crafter("Wood_Passive");

        shiftCraftSticks(alice);

        // The two planks give 4 sticks, and both planks are kept.
        assertTrue(alice.getInventory().containsAtLeast(new ItemStack(Material.STICK), 4));
        assertTrue(alice.getInventory().containsAtLeast(new ItemStack(Material.OAK_PLANKS), 2));
    }

    @Test
    void usingACraftingPassiveChargesItsCostAndStartsItsCoolDown() throws Exception {
        yml("passives.yml", "Passives.Condense.Cost.Vault", 5, "Passives.Condense.Cost.Currency", 2, "Passives.Condense.Cooldown", 60);
        start("Crafting.AllowShiftClick", true);
        // The crafting recipe for loose dirt needs its own permission node besides the passive.
        StandInPlayer alice = crafter("Condense");
        alice.setPermission("RaindropQuests.crafting.looseDirt", true);
        fund(alice, 100, 10);

        ItemStack[] grid = new ItemStack[9];
        for (int i = 0; i < 9; i++) grid[i] = new ItemStack(Material.DIRT);
        // A full 3 by 3 grid of dirt is laid before the shift click.
        server.craft(alice, grid);
        // Messages from laying the grid are cleared, so only the charges remain.
        alice.clearMessages();
        server.click(alice, 0, ClickType.SHIFT_LEFT);

        // 100 - 5 leaves 95.00 money and 10 - 2 leaves 8 raindrops.
        assertEquals(List.of("Removed: $5", "$95.00", "Removed: Raindrops: 2", "Raindrops: 8"), alice.messages());
        assertEquals(8, column(alice, "currency"));
        assertTrue(RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(alice.getUniqueId()).getCondense() > 0);
        // The crafted item carries its ID, "looseDirt", in persistent data under the plug-in's
        // key.
        assertEquals("looseDirt", alice.getInventory().getItem(0).getItemMeta().getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING));
    }

    @Test
    void plainClickCraftChargesItsPassiveOnceAndKeepsWood() throws Exception {
        yml("passives.yml", "Passives.Condense.Cost.Vault", 5, "Passives.Condense.Cost.Currency", 0, "Passives.Wood_Passive.Percent", 1.0);
        start();
        StandInPlayer alice = crafter("Condense");
        server.chat(op("Admin"), "/rq passive Alice Wood_Passive true");
        alice.setPermission("RaindropQuests.crafting.looseDirt", true);
        ItemStack[] grid = new ItemStack[9];
        // Two dirt per slot leave enough for a second craft from the same grid.
        for (int i = 0; i < 9; i++) grid[i] = new ItemStack(Material.DIRT, 2);

        server.craft(alice, grid);
        // With no money the craft is refused before anything is charged.
        assertEquals(List.of("You do not have the required $!"), click(alice, 0));
        fund(alice, 7, 0);
        server.craft(alice, grid);
        // Funding 7 and crafting again charges 5, leaving 2.00.
        assertEquals(List.of("Removed: $5", "$2.00"), click(alice, 0).subList(0, 2));
        alice.getInventory().clear();
        // The stick recipe is added by hand for the planks craft that follows.
        Bukkit.addRecipe(new ShapedRecipe(NamespacedKey.minecraft("stick"), new ItemStack(Material.STICK, 4)).shape("P", "P").setIngredient('P', Material.OAK_PLANKS));
        server.craft(alice, new ItemStack(Material.OAK_PLANKS), null, null, new ItemStack(Material.OAK_PLANKS));
        server.click(alice, 0);
        // With the Wood Passive also owned, a plain click keeps both planks.
        assertTrue(alice.getInventory().containsAtLeast(new ItemStack(Material.OAK_PLANKS), 2));
    }

    @Test
    void passiveCommandServesTheConsole() throws Exception {
        start();
        StandInPlayer bob = server.player("Bob");

        // The console may grant passives, and the reply matches the player form.
        assertEquals(List.of("Superheat set to true"), server.console("rq passive Bob Superheat true"));
        assertEquals(1, column(bob, "superheat"));
    }

    @Test
    void mobsFromSpawnersAreMarked() throws Exception {
        start();
        StandInEntity zombie = new StandInEntity(EntityType.ZOMBIE, server.world().getSpawnLocation());

        // The spawner argument is null; only the spawned entity matters here.
        Bukkit.getPluginManager().callEvent(new SpawnerSpawnEvent(zombie, null));

        // A spawned mob is marked with "s" under the plug-in's "spawner" key.
        assertEquals("s", zombie.getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "spawner"), PersistentDataType.STRING));
    }

    // ----- faults in the rules these jobs rest on -----

    @Test
    void eachOpenMenuKeepsItsOwnViewersPassives() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        StandInPlayer bob = server.player("Bob");
        alice.setPermission("RaindropQuests.command.PassivesGUI", true);
        bob.setPermission("RaindropQuests.command.PassivesGUI", true);
        // Only one of the two players is granted the Wood Passive before both open the menu.
        server.chat(op("Admin"), "/rq passive Alice Wood_Passive true");
        server.chat(alice, "/rq PassivesGUI");
        server.chat(bob, "/rq PassivesGUI");

        click(alice, 1);
        // Each viewer's slot 0 shows Owned only for the player who has the passive, as PassivesGUI
        // builds fresh items for every opening.
        assertTrue(alice.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getLore().contains("§7Owned"));
        click(bob, 1);
        assertFalse(bob.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getLore().contains("§7Owned"));
    }

    @Test
    void purchaseIsRefusedWithoutPermissionFundsOrQuestsAndWhenOwned() throws Exception {
        // The Iron Passive is given quest requirements before start.
        yml("passives.yml", "Passives.Iron_Passive.Requirements.Quests", List.of("Quest1", "2"));
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.PassivesGUI", true);
        server.chat(alice, "/rq PassivesGUI");

        // The first refusal is for the missing passive node.
        assertEquals(List.of("You do not have the RDQ permission to purchase!"), click(alice, 0));
        alice.setPermission("RaindropQuests.passive.Wood_Passive", true);
        // 299 money is one short of the 300 price, so the buy is refused and nothing is taken.
        fund(alice, 299, 30);
        assertEquals(List.of("You do not have the required money or raindrops."), click(alice, 0));
        assertEquals(0, column(alice, "wood_passive"));
        assertEquals(30, column(alice, "currency"));

        alice.setPermission("RaindropQuests.passive.Iron_Passive", true);
        // fund adds to Vault, so one more makes 300; the quest check then refuses before any
        // charge.
        fund(alice, 1, 30);
        assertEquals(List.of("You do not meet the quest requirements"), click(alice, 1));
        assertEquals(300.0, economy().getBalance(alice));
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // Setting Quest1's tally to 2 in the quest tally table meets the requirement, so the buy
        // goes through.
        db2.setIntValue(db2.getQuestTallyTable(), "Quest1", "uuid", alice.getUniqueId().toString(), 2);
        assertTrue(click(alice, 1).contains("Removed: $300"));
        assertEquals(List.of("You already have Iron Passive"), click(alice, 1));
    }

    @Test
    void commandsAnswerWrongSendersAndArguments() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.PassivesGUI", true);

        // An extra argument is refused with the command's usage.
        assertEquals(List.of("Invalid arguments: /rq PassivesGUI"), server.chat(alice, "/rq PassivesGUI extra"));
        // No menu is opened after the refusal.
        assertFalse(alice.hasCustomView());
    }

    @Test
    void passiveCommandIgnoresAnOfflinePlayer() throws Exception {
        start();

        // A player who never joined gets no reply at all.
        assertEquals(List.of(), server.console("rq passive Nobody Superheat true"));
    }

    @Test
    void toggleRefusesUnownedPassivesAndMissingPermissions() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.command.toggle.Iron_Passive", true);

        // Owning is checked for a permitted toggle, while the other two replies are for missing
        // nodes.
        assertEquals(List.of("You do not have that passive!"), server.chat(alice, "/rq toggle Iron_Passive true"));
        assertEquals(List.of("You do not have RDQ Wood_Passive toggle permission!"), server.chat(alice, "/rq toggle Wood_Passive true"));
        assertEquals(List.of("You do not have RDQ toggle all permission!"), server.chat(alice, "/rq toggle all true"));
        // None of the refused toggles switches passives on.
        assertFalse(toggles(alice).isEnabled());
    }

    @Test
    void potionPassiveIsRefusedWithoutFundsAndOnCoolDown() throws Exception {
        yml("passives.yml", "Passives.Potion_Return.Percent", 1.0, "Passives.Potion_Return.Cost.Vault", 0, "Passives.Potion_Return.Cost.Currency", 3,
                "Passives.Potion_Return.Cooldown", 60);
        start();
        StandInPlayer alice = drinker("Potion_Return");

        // The cost is 3 raindrops and none are held, so the passive is refused.
        assertEquals(List.of("You do not have the required Raindrops !"), drink(alice, potion(PotionType.SPEED)));
        fund(alice, 0, 6);
        // With 6 raindrops the first drink saves the potion and takes 3.
        assertTrue(drink(alice, potion(PotionType.SPEED)).contains("You saved a potion!"));
        List<String> got = drink(alice, potion(PotionType.SPEED));
        assertEquals(1, got.size());
        // The third drink hits the 60-second cool down; the message reads 59 seconds or 1 minute,
        // depending on timing.
        assertTrue(got.get(0).matches("Still on cool down for (59 seconds |1 minutes and )"), got.get(0));
        // Only one charge was taken: 6 - 3 leaves 3.
        assertEquals(3, column(alice, "currency"));
    }

    @Test
    void potionExtendOnAWaterBottleChargesOnceAndStartsItsCoolDown() throws Exception {
        yml("passives.yml", "Passives.Potion_Extend.Percent", 1.0, "Passives.Potion_Extend.Cost.Vault", 0, "Passives.Potion_Extend.Cost.Currency", 3,
                "Passives.Potion_Extend.Cooldown", 60);
        start();
        StandInPlayer alice = drinker("Potion_Extend");
        fund(alice, 0, 6);

        drink(alice, potion(PotionType.WATER));
        List<String> got = drink(alice, potion(PotionType.WATER));
        assertEquals(1, got.size());
        assertTrue(got.get(0).startsWith("Still on cool down for "), got.get(0));
        // The second water bottle is refused on cool down, so only one 3-raindrop charge is taken.
        assertEquals(3, column(alice, "currency"));
    }

    @Test
    void itemRetentionWaitsForItsCoolDown() throws Exception {
        yml("passives.yml", "Passives.Wood_Passive.Percent", 1.0, "Passives.Wood_Passive.Cooldown", 60);
        start("Crafting.AllowShiftClick", true);
        StandInPlayer alice = crafter("Wood_Passive");

        // Two shift-crafts in a row: the first keeps its planks, the second meets the cool down.
        for (int i = 0; i < 2; i++) {
            alice.clearMessages();
            shiftCraftSticks(alice);
        }

        // Only the second craft sends a message, the cool down warning.
        assertEquals(1, alice.messages().size());
        assertTrue(alice.messages().get(0).matches("Still on cool down for (59 seconds |1 minutes and )"), alice.messages().get(0));
        assertTrue(alice.getInventory().containsAtLeast(new ItemStack(Material.STICK), 8));
        // Both crafts give sticks, 8 in all, but planks are kept only once.
        assertFalse(alice.getInventory().containsAtLeast(new ItemStack(Material.OAK_PLANKS), 3));
    }

    // ----- helpers -----

    /** A player who owns the passive (granted by an operator) and may use it. */
    private StandInPlayer drinker(String passive) {
        StandInPlayer player = server.player("Alice");
        // The passive node lets the player use the passive; the operator grant makes them own it.
        player.setPermission("RaindropQuests.passive." + passive, true);
        server.chat(op("Admin"), "/rq passive Alice " + passive + " true");
        return player;
    }

    /** A player who owns the passive and has switched it on. */
    private StandInPlayer crafter(String passive) {
        StandInPlayer player = drinker(passive);
        player.setPermission("RaindropQuests.command.toggle." + passive, true);
        // Switching on through the command needs the per-passive toggle node set just above.
        server.chat(player, "/rq toggle " + passive + " true");
        return player;
    }

    /** Shift-crafts sticks from two planks, with the plain recipe a server has. */
    private void shiftCraftSticks(StandInPlayer player) {
        // The recipe is added only when missing, so repeated crafts in one test do not add it
        // twice.
        if (Bukkit.getRecipe(NamespacedKey.minecraft("stick")) == null) {
            Bukkit.addRecipe(new ShapedRecipe(NamespacedKey.minecraft("stick"), new ItemStack(Material.STICK, 4)).shape("P", "P").setIngredient('P', Material.OAK_PLANKS));
        }
        // Planks go in grid slots 0 and 3, one above the other, to match the two-row "P" shape.
        server.craft(player, new ItemStack(Material.OAK_PLANKS), null, null, new ItemStack(Material.OAK_PLANKS));
        // Slot 0 of the crafting view is the result, taken with a shift click.
        server.click(player, 0, ClickType.SHIFT_LEFT);
    }

    private ItemStack potion(PotionType type) {
        ItemStack potion = new ItemStack(Material.POTION);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        // The base potion type decides the effect; a speed potion gives the 180-second effect seen
        // in the tests.
        meta.setBasePotionData(new PotionData(type));
        potion.setItemMeta(meta);
        return potion;
    }

    private List<String> drink(StandInPlayer player, ItemStack potion) {
        player.clearMessages();
        // The consume event is called directly, so only the plug-in's listeners act on it.
        Bukkit.getPluginManager().callEvent(new PlayerItemConsumeEvent(player, potion));
        return player.messages();
    }

    private List<String> click(StandInPlayer player, int slot) {
        player.clearMessages();
        // A plain left click on a slot of the open menu; messages are cleared first, so only its
        // replies are returned.
        server.click(player, slot);
        return player.messages();
    }

    private PlayerPassiveToggleStatus toggles(StandInPlayer player) {
        // The in-memory toggle state, which the toggle command updates and the quit test checks
        // again.
        return RaindropQuests.getInstance().settings.playerPassiveToggleStatusMap.get(player.getUniqueId());
    }

    private Economy economy() {
        // Vault's registered economy provider, used to fund and read money balances.
        return Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
    }

    /** Adds Vault money and sets the plug-in's own currency. */
    private void fund(StandInPlayer player, double vault, int currency) {
        // Vault money is added to what the player has, so two calls add up.
        economy().depositPlayer(player, vault);
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // The raindrop count is overwritten, not added to.
        db2.setIntValue(db2.getMain(), "currency", "uuid", player.getUniqueId().toString(), currency);
    }

    private int column(StandInPlayer player, String name) {
        DBInterface2 db2 = RaindropQuests.getInstance().dbInterface2;
        // Reads one column of the player's row in the main table, such as currency or a passive
        // name in lower case.
        return db2.getIntColumn(db2.getMain(), name, "uuid", player.getUniqueId().toString());
    }
}

/*
 * Runs /rq subcommands from the console and from player chat and checks the exact reply lines,
 * then the state each command leaves behind: balances, inventory stacks, reopened GUIs, kill
 * counts and rows in the plugin's SQLite file. Every test calls start() first. The link tests
 * write links.yml before that call, so the plugin reads it on load. The status test reads main.db
 * directly through column() instead of through a command.
 */
package com.garnorel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.standin.StandInEntity;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /rq give (currency and plain items), reload, link, and the player status kept across quit and join. */
class CommandsTest extends ServerTest {

    /**
     * Six links at five rows per page give page 1 five "| Site" rows, page 2 one row, and no page
     * 3. Each key, L1 to L6, is also the suffix of the permission RaindropQuests.link.<key> that a
     * receiving player needs.
     */
    private static final String LINKS = """
            Enabled: true
            L1: {Name: Site1, URL: 'http://localhost/1'}
            L2: {Name: Site2, URL: 'http://localhost/2'}
            L3: {Name: Site3, URL: 'http://localhost/3'}
            L4: {Name: Site4, URL: 'http://localhost/4'}
            L5: {Name: Site5, URL: 'http://localhost/5'}
            L6: {Name: Site6, URL: 'http://localhost/6'}
            """;

    @Test
    void giveAddsCurrencyAndItems() throws Exception {
        start();
        StandInPlayer alice = server.player("Alice");
        // Raindrops is a balance rather than an item: the give answers with one line, and the
        // count shows up in /rq info rather than in the inventory.
        assertEquals(List.of("Added 25 Raindrops!"), server.console("rq give Alice raindrops 25"));
        assertTrue(server.chat(op("Alice"), "/rq info").contains("Raindrops: 25"));

        // A plain item answers once per unit, so an amount of 2 gives two "Added" lines, yet the
        // two units stack into one slot with amount 2.
        assertEquals(List.of("Added looseDirt!", "Added looseDirt!"), server.console("rq give Alice looseDirt 2"));
        ItemStack item = alice.getInventory().getItem(0);
        assertEquals(2, item.getAmount());
        // Plugin items are told apart by the string under the plugin-namespaced key "ID" in the
        // item's persistent data, not by material or name.
        assertEquals("looseDirt", item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(server.plugin("RaindropQuests"), "ID"), PersistentDataType.STRING));
    }

    @Test
    void giveRefusesUnknownItemsTargetsAmountsAndSenders() throws Exception {
        start();
        StandInPlayer bob = server.player("Bob");
        // Each refusal is a single line: an unknown item id, a target who never joined (Carol),
        // and a non-numeric amount that falls back to the usage line.
        assertEquals(List.of("Not an RDQ Item"), server.console("rq give Bob pebbles 1"));
        assertEquals(List.of("Target sender not found"), server.console("rq give Carol Raindrops 1"));
        assertEquals(List.of("/rq give <PlayerName> <ItemName> <amount>"), server.console("rq give Bob Raindrops lots"));
        // A chat give from Bob gets no reply at all, and the info check below shows his balance is
        // still 0.
        assertEquals(List.of(), server.chat(bob, "/rq give Bob Raindrops 5"));
        assertTrue(server.chat(op("Bob"), "/rq info").contains("Raindrops: 0"));
    }

    @Test
    void giveOfATokenRefusesANonNumericCount() throws Exception {
        start();
        server.player("Bob");

        // A token takes an extra argument before the count, so "lots" lands in the count position
        // and triggers the usage line.
        assertEquals(List.of("/rq give <PlayerName> <ItemName> <amount>"), server.console("rq give Bob mcMMOToken mining lots"));
        // An unrecognised job name is reported as an unknown item, not with the usage line.
        assertEquals(List.of("Not an RDQ Item"), server.console("rq give Bob JobsToken minner 1"));
    }

    @Test
    void reloadReadsTheFilesAgain() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        Path quests = dir.resolve("plugins/RaindropQuests/quests.yml");
        // Only the quest title on disk changes. If reload did not read quests.yml again, the GUI
        // below would still show Woodcutter.
        Files.writeString(quests, Files.readString(quests).replace("&aWoodcutter", "&aLumberjack"));

        assertEquals(List.of("Config files reloaded."), server.chat(alice, "/rq reload"));
        // Reloading a second time, from the console, checks that repeated reloads also log nothing
        // at SEVERE.
        server.console("rq reload");
        assertFalse(server.log().stream().anyMatch(line -> line.contains("SEVERE")), "no error on reload");
        server.chat(alice, "/rq QuestGUI");
        assertEquals("Lumberjack", ChatColor.stripColor(alice.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getDisplayName()));

        // After two reloads, one zombie death must count exactly 1. A listener registered again on
        // each reload would count the same death more than once.
        StandInEntity zombie = new StandInEntity(EntityType.ZOMBIE, server.world().getSpawnLocation());
        zombie.setKiller(alice);
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(zombie, new ArrayList<>()));
        assertEquals(List.of("[Alice] Mob Count: 1 ZOMBIE"), server.chat(alice, "/rq KillCount Alice ZOMBIE"), "listeners registered once");
    }

    @Test
    void linkListsPermittedLinksByPageAndSendsOneToAPlayer() throws Exception {
        write("RaindropQuests/links.yml", LINKS);
        start();
        StandInPlayer alice = op("Alice");
        StandInPlayer bob = server.player("Bob");
        List<String> page1 = server.chat(alice, "/rq link");
        // Passing page1 as the message shows the whole reply if the row count is wrong.
        assertEquals(5, page1.stream().filter(line -> line.startsWith("| Site")).count(), page1.toString());
        assertEquals("Back Page | Next Page", page1.get(page1.size() - 1));
        assertEquals(1, server.chat(alice, "/rq link 2").stream().filter(line -> line.startsWith("| Site")).count());

        // Bob gets only the L3 permission, which the Site3 entry needs. The request spells it
        // "site3" and still receives that entry's URL as his latest message.
        bob.setPermission("RaindropQuests.link.L3", true);
        server.chat(alice, "/rq link Bob site3");
        assertEquals("http://localhost/3", bob.messages().get(bob.messages().size() - 1));
    }

    @Test
    void linkRefusesMissingPagesPermissionsAndBadArguments() throws Exception {
        write("RaindropQuests/links.yml", LINKS);
        start();
        StandInPlayer alice = op("Alice");
        StandInPlayer bob = server.player("Bob");
        assertEquals(List.of("Not a page!"), server.chat(alice, "/rq link 3"));
        // A second argument that is neither a page number nor an online player gets the bare reply
        // "rq link".
        assertEquals(List.of("rq link"), server.chat(alice, "/rq link next"));
        // Bob has no RaindropQuests.link.L1 permission, so Site1 is not sent to him.
        assertEquals(List.of("Player must have permission!"), server.chat(alice, "/rq link Bob Site1"));
        assertEquals(List.of("You do not have permission!"), server.chat(bob, "/rq link"));
    }

    @Test
    void helpRefusesAPageThatDoesNotExist() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        // Help pages count from 1, so 0 is refused just as a page far past the end is.
        assertEquals(List.of("That page does not exist!"), server.chat(alice, "/rq 0"));
        assertEquals(List.of("That page does not exist!"), server.chat(alice, "/rq 99"));
    }

    @Test
    void playerStatusIsSavedOnQuitAndLoadedOnJoin() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        String uuid = alice.getUniqueId().toString();
        // The passive must be owned and switched on before the quit so the toggle table has a
        // value to save.
        server.chat(alice, "/rq passive Alice Wood_Passive true");
        server.chat(alice, "/rq toggle Wood_Passive true");
        assertEquals("online", column("main", "player", uuid));

        // Quitting flips the main table's player column to "offline" and stores each toggle as "1"
        // in a column named after the passive in lower case.
        server.quit(alice);
        assertEquals("offline", column("main", "player", uuid));
        assertEquals("1", column("toggle", "wood_passive", uuid));

        // Joining again under the same name keeps the same UUID, so the rows written on quit load
        // back: the underscore in Wood_Passive is shown as a space.
        alice = server.player("Alice");
        assertEquals("online", column("main", "player", uuid));
        assertTrue(server.chat(alice, "/rq info").contains("Active passives: Wood Passive"));
    }

    /**
     * Opens a fresh SQLite connection to the plugin's main.db on every call. It quotes the table
     * and column names in backticks and the UUID in single quotes, and returns the first column of
     * the first matching row, or null when no row matches. The try-with-resources block closes the
     * connection and the result set even when an assertion fails.
     */
    private String column(String table, String column, String uuid) throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/RaindropQuests/main.db"));
             ResultSet rs = db.createStatement().executeQuery("SELECT `" + column + "` FROM `" + table + "` WHERE uuid = '" + uuid + "'")) {
            return rs.next() ? rs.getString(1) : null;
        }
    }
}

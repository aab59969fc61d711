/*
 * Exercises the plug-in's menus and help output on a test server: the main menu and the menus it
 * opens, how those menus behave when ranks or menu entries are switched off in config,
 * achievements kept across a reload, /rq info and the paged /rq help. Tests read what a menu shows
 * through names, which returns the display names in a slot range of the open top inventory and
 * skips empty slots and black glass borders. Each test calls start, with config overrides where it
 * needs them, before any player joins.
 */
package com.garnorel;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The main menu, the achievements menu, /rq info and the /rq help pages. */
class MenusTest extends ServerTest {

    @Test
    void mainMenuListsItsEntriesByIndexAndOpensTheirMenus() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        server.chat(alice, "/rq MainGUI");
        // Slots 9 to 17 hold the main menu entries, in order of their configured index.
        assertEquals(List.of("Quests", "Passives", "Ranks", "Prefix", "Suffix", "Achievements"), names(alice, 9, 18));

        // Slot 10 opens the quest menu, whose first two slots hold the quest entries.
        server.click(alice, 10);
        assertEquals(List.of("Woodcutter", "Miner"), names(alice, 0, 2));
        server.click(alice, 45); // the menu's "Main" button
        assertEquals(List.of("Quests", "Passives", "Ranks", "Prefix", "Suffix", "Achievements"), names(alice, 9, 18));
    }

    @Test
    void mainMenuScrollsToEntriesPastTheSeventh() throws Exception {
        // Two more entries with index 9 and 10 make eight, one more than the seven that fit in
        // slots 9 to 17 at once.
        start("GUI.Links.Index", 9, "GUI.Web.Index", 10);
        StandInPlayer alice = op("Alice");
        server.chat(alice, "/rq MainGUI");
        assertEquals(List.of("Quests", "Passives", "Ranks", "Prefix", "Suffix", "Achievements", "Links"), names(alice, 9, 18));
        // After one scroll down, only the eighth entry is left in that row.
        server.click(alice, 26); // scroll down
        assertEquals(List.of("Web"), names(alice, 9, 18));
    }

    @Test
    void menusOpenWithoutRankEntriesWhenRanksAreOff() throws Exception {
        start("Ranks.Enabled", false);
        StandInPlayer alice = op("Alice");
        server.chat(alice, "/rq MainGUI");
        // With ranks off, the Ranks, Prefix and Suffix entries drop out of the main menu.
        assertEquals(List.of("Quests", "Passives", "Achievements"), names(alice, 9, 18));
        server.click(alice, 12); // /rq AchievementsGUI is a subcommand only with ranks on
        assertEquals("Achievements", alice.getOpenInventory().getTitle());
        // Slots 45 to 53 hold the bottom-row buttons.
        assertEquals(List.of("Main", "Previous page", "Next page"), names(alice, 45, 54)); // no prefix button
        server.chat(alice, "/rq QuestGUI");
        assertEquals("Quests", alice.getOpenInventory().getTitle());
        assertEquals(List.of("Main", "Previous page", "Next page"), names(alice, 45, 54));
    }

    @Test
    void menusOpenWithoutTheirMainMenuEntries() throws Exception {
        start("GUI.Achievements", null, "GUI.Quests", null, "GUI.Prefix", null, "GUI.Suffix", null);
        // The console command runs before the menus are opened.
        server.console("rq CreateGroups");
        StandInPlayer alice = op("Alice");
        for (String menu : List.of("Achievements", "Quest", "Prefix", "Suffix")) {
            server.chat(alice, "/rq " + menu + "GUI");
            // The command word is "Quest" but its menu is titled "Quests".
            assertEquals(menu.equals("Quest") ? "Quests" : menu, alice.getOpenInventory().getTitle());
        }
    }

    @Test
    void achievementsAreSavedAndLoadedAgainOnReload() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        alice.getInventory().addItem(new ItemStack(Material.OAK_LOG, 16));
        server.chat(alice, "/rq QuestGUI");
        // Clicking slot 0 of the quest menu while holding 16 oak logs completes the first quest.
        server.click(alice, 0);
        server.console("rq reload"); // saves achievements (granting the earned ones), then starts again and loads them

        server.chat(alice, "/rq AchievementsGUI");
        ItemStack item = alice.getOpenInventory().getTopInventory().getItem(0);
        assertEquals(Material.BOOK, item.getType());
        assertEquals("First Quest", ChatColor.stripColor(item.getItemMeta().getDisplayName()));
        // The earned achievement's lore shows it as earned, followed by its description.
        assertEquals(List.of("Achievement Earned!", "Complete a quest"), item.getItemMeta().getLore().stream().map(ChatColor::stripColor).toList());
    }

    @Test
    void infoShowsTheCallersStatus() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        server.chat(alice, "/rq passive Alice Wood_Passive true");
        List<String> got = server.chat(alice, "/rq info");
        // The granted passive is listed as acquired but not active, since nothing switched it on.
        assertEquals(List.of("-----------RDQ---------------", "Raindrops: 0", "Quests Completed: 0",
                "Acquired passives: Wood Passive", "Active passives: None", "-----------RDQ---------------"), got);
        // The console gets a refusal, as info needs a player.
        assertEquals(List.of("Only players can issue this command"), server.console("rq info"));
    }

    @Test
    void helpListsTheCommandsFivePerPage() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        List<String> page1 = server.chat(alice, "/rq");
        // Page one has five commands between the header and footer, followed by the page
        // navigation line.
        assertEquals(List.of("|---------RDQ Commands-----------------", "/rq info", "/rq QuestGUI", "/rq PassivesGUI", "/rq MelCon",
                "/rq MelonWand <Charges> <PlayerName>", "|-------------------------------------", "Back Page | Next Page"), page1);
        List<String> page2 = server.chat(alice, "/rq 2");
        assertTrue(page2.containsAll(List.of("/rq give <PlayerName> <ItemName> <amount>", "/rq quest <QuestName>")), page2.toString());
        server.console("rq"); // the console gets every page in the log
        assertTrue(server.log().stream().anyMatch(line -> line.endsWith("/rq toggle <PassiveName>/all true/false")));
    }

    @Test
    void helpPagesFollowTheSendersPermissions() throws Exception {
        start();
        server.chat(op("Alice"), "/rq");
        StandInPlayer bob = server.player("Bob");
        // A player without the base command node gets only a refusal.
        assertEquals("You do not have the base command permission!", server.chat(bob, "/rq").get(0));

        // With just the base and info nodes, the help shows info and the second page lacks
        // commands the operator's second page would have.
        bob.setPermission("RaindropQuests.command.rq", true);
        bob.setPermission("RaindropQuests.command.info", true);
        assertTrue(server.chat(bob, "/rq").contains("/rq info"));
        // Alice's second page is not Bob's.
        assertFalse(server.chat(bob, "/rq 2").contains("/rq SaveBlocks"));
    }

    /** Display names, colours stripped, of the items in the open menu's slots from..to-1. */
    private static List<String> names(Player player, int from, int to) {
        List<String> names = new ArrayList<>();
        for (int i = from; i < to; i++) {
            ItemStack item = player.getOpenInventory().getTopInventory().getItem(i);
            // Borders, air and empty slots are skipped, so the list holds only the menu's real
            // entries.
            if (item != null && item.getType() != Material.BLACK_STAINED_GLASS_PANE && item.getType() != Material.AIR) {
                names.add(ChatColor.stripColor(item.getItemMeta().getDisplayName()));
            }
        }
        return names;
    }
}

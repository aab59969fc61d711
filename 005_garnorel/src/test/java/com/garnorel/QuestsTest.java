/*
 * Drives the quest features end to end through the server. Each test may write quest, Discord or
 * web settings, then starts the plug-in and acts as a player by typing commands and clicking menu
 * slots. It checks messages, inventories, placeholders and log lines. Tests without their own
 * quests.yml rely on the shipped quests Quest1 (Woodcutter) and Quest2 (Miner), shown in slots 0
 * and 1. Three private helpers read the results: clicked keeps only the messages one click
 * produced, names reads display names from the open menu, and count totals one material across the
 * inventory.
 */
package com.garnorel;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import github.scarsz.discordsrv.DiscordSRV;

import me.clip.placeholderapi.PlaceholderAPI;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.node.types.PermissionNode;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Quests: the quest menu and its rules, /rq quest, random quests, the quest placeholder and completion messages. */
class QuestsTest extends ServerTest {

    /** Three quests for the rule tests: a cooled-down one with item and command rewards, a statistic one, a placeholder one. */
    private static final String RULE_QUESTS = """
            Dig:
              Title: Dig
              Button: DIRT
              Requirements: [DIRT, '2']
              Reward: [DIAMOND, '1', 'CMD:/give Alice EMERALD', '2']
              Economy: {Vault: 0, Currency: 5}
              Cooldown: 3600
            Mine:
              Title: Mine
              Button: STONE
              Requirements: [STONE, '1']
              Statistics: ['MINE_BLOCK:STONE:10']
            Veteran:
              Title: Veteran
              Button: BOOK
              Requirements: [DIRT, '1', 'papi_%RDQQuest_total%', '1']
            """;

    @Test
    void questMenuCompletesAQuestAndPaysItsRewards() throws Exception {
        // No settings are passed, so the shipped config and quest files are used.
        start();
        StandInPlayer alice = op("Alice");
        alice.getInventory().addItem(new ItemStack(Material.OAK_LOG, 20));
        server.chat(alice, "/rq QuestGUI");
        // Only slots 0 and 1 are read because the shipped file has two quests, listed in file
        // order.
        assertEquals(List.of("Woodcutter", "Miner"), names(alice, 0, 2));

        // Slot 0 is Woodcutter. Its completion message lines include the money, the Raindrops
        // received and the new Raindrops balance.
        List<String> got = clicked(alice, 0);
        assertTrue(got.containsAll(List.of("Received: $100", "Received: Raindrops: 10", "Raindrops: 10")), got.toString());
        // 20 logs minus the 16 the quest requires leaves 4; the reward adds 4 iron ingots to an
        // inventory that had none.
        assertEquals(4, count(alice, Material.OAK_LOG));
        assertEquals(4, count(alice, Material.IRON_INGOT));
        // The info item takes slot 49 and shows the new totals.
        ItemStack info = alice.getOpenInventory().getTopInventory().getItem(49);
        assertEquals(Material.APPLE, info.getType());
        // The lore shows the completed-quest total, which one completion has raised to 1.
        assertTrue(info.getItemMeta().getLore().contains("Quests: 1"), info.getItemMeta().getLore().toString());
    }

    @Test
    void questCommandShowsTheQuestAndTheCallersCompletions() throws Exception {
        start();
        // The command looks the quest up by its key, Quest2, while the first line shows its title,
        // Miner.
        List<String> got = server.chat(op("Alice"), "/rq quest Quest2");
        assertTrue(got.get(0).contains("Miner"), got.toString());
        // Lines list the description, the item requirement as MATERIAL: amount, both rewards and
        // the caller's own completion count, which is still 0.
        assertTrue(got.containsAll(List.of("Bring 32 cobblestone", "COBBLESTONE: 32", "10 Raindrops", "$100", "Total MinerCompletions: 0")), got.toString());
    }

    @Test
    void questPlaceholdersAnswerThroughPlaceholderAPI() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        alice.getInventory().addItem(new ItemStack(Material.OAK_LOG, 16));
        server.chat(alice, "/rq QuestGUI");
        // Completes Quest1 once with the 16 logs it needs, so the completion placeholders below
        // read 1.
        server.click(alice, 0);
        // One string checks several placeholder forms at once: total and per-quest completions, a
        // quest's name, its currency reward, its completion message and a quest that does not
        // exist.
        String text = PlaceholderAPI.setPlaceholders(alice,
                "%RDQQuest_total%|%RDQQuest_Quest1_completions%|%RDQQuest_Quest1_name%|%RDQQuest_Quest2_currency%|%RDQQuest_Quest2_message_completed%|%RDQQuest_Quest9_name%");
        // Quest9 is not in quests.yml, so its placeholder is left as written. The completion
        // message keeps its own %player_name% text unreplaced. Colours are stripped because quest
        // text may carry colour codes.
        assertEquals("1|1|Woodcutter|10|%player_name% completed Quest2!|%RDQQuest_Quest9_name%", ChatColor.stripColor(text));
    }

    @Test
    void completionMessageGoesToDiscordTheLogAndThePlayer() throws Exception {
        // The DiscordSRV linking and channel files come first. The plug-in's discord.yml then
        // routes its own plug-in log to the rq-log game channel and quest messages to quest-log.
        write("DiscordSRV/linking.yml", "Require linked account to play: {Enabled: true}\n");
        write("DiscordSRV/config.yml", "Channels: {quest-log: quests, rq-log: log}\n");
        write("RaindropQuests/discord.yml", "DiscordSRV:\n  Plugin: {Enabled: true, Channel: rq-log}\n  Commands: {Enabled: false}\n  Quests: {Enabled: true, Channel: quest-log}\n");
        // The Completed text is itself passed through the quest-name placeholder. The Discord,
        // Logger and Player flags send it to the three places checked below.
        write("RaindropQuests/quests.yml", """
                Quest1:
                  Title: '&aWoodcutter'
                  Button: OAK_LOG
                  Requirements: [OAK_LOG, '1']
                  Messages:
                    Completed: 'Alice finished %RDQQuest_Quest1_name%!'
                    Discord: true
                    Logger: true
                    Player: true
                """);
        start();
        StandInPlayer alice = op("Alice");
        alice.getInventory().addItem(new ItemStack(Material.OAK_LOG, 1));
        server.chat(alice, "/rq QuestGUI");
        // The player sees the message with the placeholder already resolved to the title without
        // its colour code.
        assertTrue(clicked(alice, 0).contains("Alice finished Woodcutter!"));
        // quest-log must hold exactly this one message, while rq-log also receives the start
        // notice wrapped in triple backticks.
        assertEquals(List.of("Alice finished Woodcutter!"), DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("quest-log").getSentMessages());
        assertTrue(DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("rq-log").getSentMessages().contains("```|RaindropQuests Started Successfully!```"));
        // Log lines may carry a prefix and colour codes, so only the stripped ending is matched.
        assertTrue(server.log().stream().anyMatch(line -> ChatColor.stripColor(line).endsWith("Alice finished Woodcutter!")));
    }

    @Test
    void webQuestListCarriesEachQuestsMessageSettings() throws Exception {
        int port;
        // Binding port 0 lets the operating system pick a free port. The socket is closed again at
        // once so the web server can take that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        write("DiscordSRV/linking.yml", "Require linked account to play: {Enabled: true}\n");
        // The Proxy value is the Discord setting the web server is given. The port is the free one
        // found above.
        write("RaindropQuests/web.yml", "Enabled: true\nPort: " + port + "\nDiscord: {Proxy: 'http://localhost'}\n");
        write("RaindropQuests/quests.yml", "Quest1:\n  Requirements: [DIRT, '1']\n  Messages: {Player: true, Logger: false}\n");
        start();
        StandInPlayer alice = server.player("Alice");
        // The id posted to the web API below must match this link so the session resolves to this
        // player. The RaindropQuests.web permission is then added through LuckPerms.
        DiscordSRV.getPlugin().getAccountLinkManager().link("42", alice.getUniqueId());
        Bukkit.getServicesManager().getRegistration(LuckPerms.class).getProvider().getUserManager().getUser(alice.getUniqueId())
                .data().add(PermissionNode.builder("RaindropQuests.web").build());
        HttpClient http = HttpClient.newHttpClient();
        String base = "http://localhost:" + port;
        // Registers session s1 for the linked Discord id; the quest list is then fetched with that
        // session.
        http.send(HttpRequest.newBuilder(URI.create(base + "/api/player/discord")).POST(HttpRequest.BodyPublishers.ofString(
                "{\"id\":\"42\",\"session\":\"s1\",\"username\":\"a\",\"discriminator\":\"1\",\"avatar\":\"a\"}")).build(), HttpResponse.BodyHandlers.ofString());
        String quests = "Player not found";
        // The session may not be usable at once, so the list is polled up to 50 times, 20 ms apart
        // (about one second), until the answer is no longer Player not found.
        for (int i = 0; i < 50 && quests.equals("Player not found"); i++) {
            Thread.sleep(20);
            quests = http.send(HttpRequest.newBuilder(URI.create(base + "/api/quests/info/?session=s1")).build(), HttpResponse.BodyHandlers.ofString()).body();
        }
        // The quest's Messages block comes back as player and logger flags, with the values and
        // key order written in quests.yml.
        assertTrue(quests.contains("\"player\":true,\"logger\":false"), quests);
    }

    @Test
    void masterServerDrawsTheRandomQuestsAndOtherServersShowThem() throws Exception {
        // The master server makes the draw and logs that random quests are enabled in the
        // database. Available 1 means one quest out of the two in the pool.
        start("Quests.Random", true, "Quests.Master", true, "Quests.Available", 1, "Quests.Pool", List.of("Quest1", "Quest2"));
        server.tick(1); // the random quest task starts on the tick after start
        StandInPlayer alice = op("Alice");
        server.chat(alice, "/rq QuestGUI");
        // Slots 0 to 44 are the quest area of the menu; names skips empty slots, so the list holds
        // only the drawn quest.
        List<String> drawn = names(alice, 0, 45);
        assertEquals(1, drawn.size());
        assertTrue(server.log().stream().anyMatch(line -> line.contains("Enabling random quests in database!")));

        server.stop();
        // The same temporary data folder is reused. A start with Master false must show the
        // master's draw rather than make its own.
        start("Quests.Random", true, "Quests.Master", false, "Quests.Available", 1, "Quests.Pool", List.of("Quest1", "Quest2"));
        server.tick(1);
        alice = op("Alice");
        server.chat(alice, "/rq QuestGUI");
        assertEquals(drawn, names(alice, 0, 45));
    }

    @Test
    void selectNewQuestsDrawsAnotherQuestEachTime() throws Exception {
        // Master is left at its default, and the menu below is expected to stay empty until a draw
        // is requested with SelectNewQuests.
        start("Quests.Random", true, "Quests.Available", 1, "Quests.Pool", List.of("Quest1", "Quest2"));
        server.tick(1); // the random quest task starts on the tick after start
        StandInPlayer alice = op("Alice");
        server.chat(alice, "/rq QuestGUI");
        assertEquals(List.of(), names(alice, 0, 45));

        // The command answers with a single confirmation line.
        assertEquals(List.of("New RDQ Quests Selected!"), server.chat(alice, "/rq SelectNewQuests true"));
        server.chat(alice, "/rq QuestGUI");
        List<String> first = names(alice, 0, 45);
        server.chat(alice, "/rq SelectNewQuests false");
        server.chat(alice, "/rq QuestGUI");
        List<String> second = names(alice, 0, 45);
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        // With two quests in the pool and one shown, a differing second draw means the other
        // quest.
        assertNotEquals(first, second);
    }

    @Test
    void selectNewQuestsAnswersWhenFewQuestsWereLeftOut() throws Exception {
        // Four empty quests with Available 3 leave one out per draw. assertTimeoutPreemptively
        // aborts the command if it runs past five seconds.
        write("RaindropQuests/quests.yml", "Q1: {}\nQ2: {}\nQ3: {}\nQ4: {}\n");
        start("Quests.Random", true, "Quests.Master", true, "Quests.Available", 3, "Quests.Pool", List.of("Q1", "Q2", "Q3", "Q4"));
        server.tick(1);
        StandInPlayer alice = op("Alice");
        // Two rounds, so a redraw that starts from an earlier redraw is covered as well.
        for (int i = 0; i < 2; i++) {
            server.chat(alice, "/rq QuestGUI");
            List<String> before = names(alice, 0, 45);
            assertEquals(List.of("New RDQ Quests Selected!"), assertTimeoutPreemptively(Duration.ofSeconds(5), () -> server.chat(alice, "/rq SelectNewQuests true")));
            server.chat(alice, "/rq QuestGUI");
            assertEquals(3, names(alice, 0, 45).size());
            // Each redraw must still show three quests yet differ from the set shown before it.
            assertNotEquals(before, names(alice, 0, 45));
        }
    }

    @Test
    void randomQuestMenuShowsTheDrawnQuestsAndThoseOutsideThePool() throws Exception {
        write("RaindropQuests/quests.yml", "Q1: {}\nQ2: {}\nQ3: {}\nQ4: {}\n");
        // Only Q1 and Q2 are in the pool; Q3 and Q4, outside it, must appear whatever the draw
        // picked.
        start("Quests.Random", true, "Quests.Master", true, "Quests.Pool", List.of("Q1", "Q2"));
        server.tick(1);
        StandInPlayer alice = op("Alice");
        server.chat(alice, "/rq QuestGUI");
        assertTrue(names(alice, 0, 45).containsAll(List.of("Q3", "Q4")));

        server.stop();
        start("Quests.Random", true, "Quests.Master", true); // the shipped Pool: [] holds every quest
        server.tick(1);
        alice = op("Alice");
        // A redraw is made first so the menu reflects a draw taken from the full pool of the
        // shipped file's two quests.
        server.chat(alice, "/rq SelectNewQuests false");
        server.chat(alice, "/rq QuestGUI");
        assertEquals(2, names(alice, 0, 45).size());
    }

    @Test
    void cooldownRefusesARepeatAndRewardsArePaidOnce() throws Exception {
        // In RULE_QUESTS, Dig sits in slot 0 and needs 2 dirt. Its reward is 1 diamond plus a
        // command entry expected to give 2 emeralds, with 5 currency and a cooldown of 3600
        // seconds.
        write("RaindropQuests/quests.yml", RULE_QUESTS);
        start();
        StandInPlayer alice = op("Alice");
        alice.getInventory().addItem(new ItemStack(Material.DIRT, 4));
        server.chat(alice, "/rq QuestGUI");
        assertTrue(clicked(alice, 0).contains("Received: Raindrops: 5"));
        // 4 dirt minus the 2 required leaves 2.
        assertEquals(2, count(alice, Material.DIRT));
        assertEquals(1, count(alice, Material.DIAMOND));
        assertEquals(2, count(alice, Material.EMERALD));

        // A second click inside the 3600-second cooldown yields a single line and neither takes
        // items nor pays rewards again.
        List<String> again = clicked(alice, 0);
        assertEquals(1, again.size(), again.toString());
        // The remaining time, just under an hour, is shown as 59 whole minutes.
        assertTrue(again.get(0).startsWith("Still on cool down for 59 minutes"), again.toString());
        assertEquals(2, count(alice, Material.DIRT));
        assertEquals(1, count(alice, Material.DIAMOND));
    }

    @Test
    void anItemRewardThatDoesNotFitIsDroppedAtThePlayersFeet() throws Exception {
        // 100 diamonds go to an inventory with one free slot. A stack holds 64, so 64 go in and
        // the other 36 are dropped as item entities.
        write("RaindropQuests/quests.yml", "Dig:\n  Button: DIRT\n  Requirements: [DIRT, '1']\n  Reward: [DIAMOND, '100']\n");
        start();
        StandInPlayer alice = op("Alice");
        alice.getInventory().addItem(new ItemStack(Material.DIRT, 2));
        // The dirt takes one slot and these 34 stacks take 34 more, leaving one of the 36 storage
        // slots. The leftover dirt still holds its slot after the quest takes one.
        for (int i = 0; i < 34; i++) alice.getInventory().addItem(new ItemStack(Material.STONE, 64)); // one slot stays free
        server.chat(alice, "/rq QuestGUI");
        server.click(alice, 0);
        assertEquals(64, count(alice, Material.DIAMOND));
        int dropped = 0;
        // Dropped rewards are counted from the world's item entities, adding up their stack
        // amounts.
        for (Entity entity : alice.getWorld().getEntities()) {
            if (entity instanceof Item item && item.getItemStack().getType() == Material.DIAMOND) dropped += item.getItemStack().getAmount();
        }
        assertEquals(36, dropped);
    }

    @Test
    void unmetItemStatisticAndPlaceholderRequirementsTakeNothing() throws Exception {
        write("RaindropQuests/quests.yml", RULE_QUESTS);
        start();
        StandInPlayer alice = op("Alice");
        server.chat(alice, "/rq QuestGUI");
        // With an empty inventory, Dig fails on its item requirement and reports it.
        assertEquals(List.of("Failed to meet item crafting requirements"), clicked(alice, 0));

        // One stone and one dirt meet the item requirements of Mine (slot 1) and Veteran (slot 2),
        // so only their other rules can still fail.
        alice.getInventory().addItem(new ItemStack(Material.STONE, 1), new ItemStack(Material.DIRT, 1));
        assertEquals(List.of("Failed to meet the statistic requirements!"), clicked(alice, 1));
        // Veteran needs one quest done (%RDQQuest_total% >= 1): refused without a word.
        assertEquals(List.of(), clicked(alice, 2));
        // Neither refused quest took its items.
        assertEquals(1, count(alice, Material.STONE));
        assertEquals(1, count(alice, Material.DIRT));

        // Ten stone mined meets MINE_BLOCK:STONE:10. Mine has no Economy block, so it pays
        // Raindrops: 0 and takes its stone.
        alice.setStatistic(Statistic.MINE_BLOCK, Material.STONE, 10);
        assertTrue(clicked(alice, 1).contains("Raindrops: 0"));
        assertEquals(0, count(alice, Material.STONE));
        // Mine's completion makes %RDQQuest_total% read 1, which meets Veteran's papi requirement
        // of 1. Veteran now takes the dirt, and the total becomes 2.
        clicked(alice, 2);
        assertEquals(0, count(alice, Material.DIRT));
        assertEquals("2", PlaceholderAPI.setPlaceholders(alice, "%RDQQuest_total%"));
    }

    @Test
    void playersNeedTheQuestPermissions() throws Exception {
        start();
        // The player is not an operator and holds only the menu command permission, so the
        // per-quest permission decides the rest.
        StandInPlayer bob = server.player("Bob");
        bob.setPermission("RaindropQuests.command.QuestGUI", true);
        bob.getInventory().addItem(new ItemStack(Material.OAK_LOG, 16));
        server.chat(bob, "/rq QuestGUI");
        // The refusal names the quest by its title, and none of the 16 logs are taken.
        assertEquals(List.of("You do not have the Woodcutter permission"), clicked(bob, 0));
        assertEquals(16, count(bob, Material.OAK_LOG));
        // Without RaindropQuests.command.quests.Quest1, the quest command replies with nothing at
        // all.
        assertEquals(List.of(), server.chat(bob, "/rq quest Quest1"));

        bob.setPermission("RaindropQuests.command.quests.Quest1", true);
        assertFalse(server.chat(bob, "/rq quest Quest1").isEmpty());
    }

    /** What the player received while clicking the slot. */
    private List<String> clicked(StandInPlayer player, int slot) {
        // The slice relies on the click only appending to the player's message list.
        int before = player.messages().size();
        server.click(player, slot);
        return player.messages().subList(before, player.messages().size());
    }

    /** Display names, colours stripped, of the items in the open menu's slots from..to-1. */
    private static List<String> names(Player player, int from, int to) {
        List<String> names = new ArrayList<>();
        for (int i = from; i < to; i++) {
            ItemStack item = player.getOpenInventory().getTopInventory().getItem(i);
            // Empty and air slots are skipped, so the result holds one name per occupied slot, in
            // slot order, not one per slot.
            if (item != null && item.getType() != Material.AIR) names.add(ChatColor.stripColor(item.getItemMeta().getDisplayName()));
        }
        return names;
    }

    private static int count(Player player, Material material) {
        // Sums amounts over every slot getContents returns, so a material split across several
        // stacks is counted as one total.
        int n = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) n += item.getAmount();
        }
        return n;
    }
}

/*
 * Integration tests for the ranks, titles, placeholders and town events of the plugin. Each test
 * writes YAML settings with yml before start() boots the server. Most then run "rq CreateGroups"
 * so every rank has a LuckPerms group. Players act through server.chat and server.click on slots
 * of the open menu, and the tests check the chat lines, LuckPerms nodes, Vault balances and the
 * plugin's database tables that result. Helpers at the end read those stores back, and member
 * grants the two permissions that rank-up and the ranks menu require.
 */
package com.garnorel;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.gamingmesh.jobs.Jobs;
import com.garnorel.Interfaces.DBInterface2;
import com.gmail.nossr50.api.ExperienceAPI;

import me.clip.placeholderapi.PlaceholderAPI;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.InheritanceNode;
import net.luckperms.api.node.types.PermissionNode;
import net.luckperms.api.node.types.PrefixNode;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RanksTest extends ServerTest {

    @Test
    void rankUpBuysTheNextRankOnThePath() throws Exception {
        // Turns on the player message for a purchase, using a template whose placeholder must
        // resolve to the new highest rank's name.
        yml("messages.yml", "Ranks.Player", true, "Ranks.Messages.Purchased", "Welcome to %RDQRanks_highest_name%");
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        economy().depositPlayer(alice, 150);
        // Seeds the quests column of the main table; the tests that keep the default Member
        // requirements set it before buying.
        db().setIntValue(db().getMain(), "quests", "uuid", alice.getUniqueId().toString(), 1);

        server.chat(alice, "/rq RankUp");
        // Slot 0 of the menu shows Default and slot 1 shows Member, so clicking slot 1 buys
        // Member.
        assertEquals(List.of("Default", "Member"), names(alice).subList(0, 2));
        server.click(alice, 1);

        // The last three lines are the charge, the remaining balance (150 deposited minus 100
        // removed gives $50.00) and the configured purchase message with its placeholder filled
        // in.
        assertEquals(List.of("Removed: $100", "Balance: $50.00", "Welcome to Member"), alice.messages().subList(alice.messages().size() - 3, alice.messages().size()));
        assertEquals(Set.of("default", "member"), groups(alice));
        assertEquals(50, economy().getBalance(alice));
    }

    @Test
    void rankUpChecksEachRequirementInTurn() throws Exception {
        // Every requirement kind is set on Member at once, and Quest1 asks for 2 completions.
        yml("Ranks/ranks.yml", "Member.Quests", List.of("Quest1:2"), "Member.Cost", List.of("Economy:100", "Raindrops:5", "DIAMOND:2"),
                "Member.Statistics", List.of("MINE_BLOCK:STONE:10"), "Member.Kills", List.of("MC:ZOMBIE:1"),
                "Member.PotionsCrafted", List.of("potion{Potion:healing}:1"));
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        // Only one of the two Quest1 completions, so the quest check fails once the checks before
        // it pass.
        db().setIntValue(db().getQuestTallyTable(), "Quest1", "uuid", alice.getUniqueId().toString(), 1);
        server.chat(alice, "/rq RankUp");

        // Each click reports only the first unmet requirement, so meeting them one at a time
        // reveals the order: MC stats, economy, Raindrops, items, quests, kills, crafting.
        assertEquals("You failed to meet MC stats!", clickMember(alice));
        alice.setStatistic(Statistic.MINE_BLOCK, Material.STONE, 10);
        assertEquals("You failed to meet the Economy Requirements!", clickMember(alice));
        economy().depositPlayer(alice, 100);
        assertEquals("You failed to meet the Raindrops requirements!", clickMember(alice));
        // Seven Raindrops, two more than the cost of five.
        db().setIntValue(db().getMain(), "currency", "uuid", alice.getUniqueId().toString(), 7);
        assertEquals("You failed to meet the Item Requirements!", clickMember(alice));
        // Five diamonds, three more than the cost of two.
        alice.getInventory().addItem(new ItemStack(Material.DIAMOND, 5));
        assertEquals("You failed to meet the Quest Requirements!", clickMember(alice));
        db().setIntValue(db().getQuestTallyTable(), "Quest1", "uuid", alice.getUniqueId().toString(), 2);
        assertEquals("You failed to meet the Kill Requirements!", clickMember(alice));
        db().setIntValue(db().getCounterTable(), "ZOMBIE", "uuid", alice.getUniqueId().toString(), 1);
        assertEquals("You failed to meet the Crafting Requirements!", clickMember(alice));
        // The potion{Potion:healing} requirement is counted in the INSTANT_HEAL column of the
        // potion table.
        db().setIntValue(db().getPotionTable(), "INSTANT_HEAL", "uuid", alice.getUniqueId().toString(), 1);
        // Every requirement is met, so this click buys the rank.
        clickMember(alice);

        assertEquals(Set.of("default", "member"), groups(alice));
        // Costs are taken only on purchase: 5 diamonds minus 2 leaves 3.
        assertEquals(3, alice.getInventory().all(Material.DIAMOND).values().stream().mapToInt(ItemStack::getAmount).sum());
        // The 100 deposited are all spent on the Economy:100 cost.
        assertEquals(0, economy().getBalance(alice));
        // The Raindrops currency drops from 7 by the cost of 5, leaving 2.
        assertEquals(2, db().getIntColumn(db().getMain(), "currency", "uuid", alice.getUniqueId().toString()));
        // A second click on an owned rank is refused without charging again.
        assertEquals("You already have member", clickMember(alice));
    }

    @Test
    void rankUpTakesAnMcMMOLevelCostEqualToTheLevel() throws Exception {
        // Empty quests leave the mcMMO level cost as the only requirement.
        yml("Ranks/ranks.yml", "Member.Quests", List.of(), "Member.Cost", List.of("mcMMO:MINING:5"));
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        ExperienceAPI.setLevel(alice, "MINING", 5);
        server.chat(alice, "/rq RankUp");
        clickMember(alice);

        assertEquals(Set.of("default", "member"), groups(alice));
        // A MINING level of 5 minus the cost of 5 leaves level 0.
        assertEquals(0, ExperienceAPI.getLevelOffline(alice.getUniqueId(), "MINING"));
    }

    @Test
    void rankUpTakesEachMcMMOLevelCostOnce() throws Exception {
        yml("Ranks/ranks.yml", "Member.Quests", List.of(), "Member.Cost", List.of("mcMMO:MINING:5", "mcMMO:WOODCUTTING:2"));
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        ExperienceAPI.setLevel(alice, "MINING", 12);
        ExperienceAPI.setLevel(alice, "WOODCUTTING", 8);
        server.chat(alice, "/rq RankUp");
        clickMember(alice);

        // Each skill is charged its own cost once: MINING 12 minus 5 is 7.
        assertEquals(7, ExperienceAPI.getLevelOffline(alice.getUniqueId(), "MINING"));
        // WOODCUTTING 8 minus 2 is 6.
        assertEquals(6, ExperienceAPI.getLevelOffline(alice.getUniqueId(), "WOODCUTTING"));
    }

    @Test
    void rankUpNeedsEveryJobLevelCostAndAcceptsAnEqualJobLevel() throws Exception {
        // Miner must be at least level 3, and both Miner and Digger levels are also listed as
        // costs.
        yml("Ranks/ranks.yml", "Member.Quests", List.of(), "Member.JobsReborn", List.of("Miner:3"),
                "Member.Cost", List.of("JobsReborn:Miner:2", "JobsReborn:Digger:2"));
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        Jobs.getPlayerManager().getJobsPlayer(alice).joinJob(Jobs.addJob("Miner", "Miner")).setLevel(3);
        // Digger at level 1 is below its cost of 2, while Miner at 3 meets both its requirement
        // and its cost.
        Jobs.getPlayerManager().getJobsPlayer(alice).joinJob(Jobs.addJob("Digger", "Digger")).setLevel(1);
        server.chat(alice, "/rq RankUp");

        assertEquals("You failed to meet the Jobs Cost Requirements!", clickMember(alice));
        // Raising Digger to exactly 2 shows that a level equal to the cost is accepted.
        Jobs.getPlayerManager().getJobsPlayer(alice).getJobProgression(Jobs.addJob("Digger", "Digger")).setLevel(2);
        clickMember(alice);
        assertEquals(Set.of("default", "member"), groups(alice));
    }

    @Test
    void rankUpRefusesAJobLevelRequirementForAJobNotJoined() throws Exception {
        // Alice has joined no job, so the Miner:1 level requirement cannot be met.
        yml("Ranks/ranks.yml", "Member.Quests", List.of(), "Member.Cost", List.of(), "Member.JobsReborn", List.of("Miner:1"));
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        server.chat(alice, "/rq RankUp");

        assertEquals("You failed to meet the Job Level Requirements!", clickMember(alice));
        assertEquals(Set.of("default"), groups(alice));
    }

    @Test
    void rankUpKnowsARankHeldUnderItsLuckPermsGroup() throws Exception {
        // Member is stored under the LuckPerms group "members" rather than a group named after the
        // rank.
        yml("Ranks/ranks.yml", "Member.LuckPermsGroup", "members");
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        economy().depositPlayer(alice, 250);
        db().setIntValue(db().getMain(), "quests", "uuid", alice.getUniqueId().toString(), 1);
        server.chat(alice, "/rq RankUp");
        clickMember(alice);

        // The rank held under "members" is still seen as owned.
        assertEquals("You already have member", clickMember(alice));
        // 250 minus a single charge of 100 leaves 150, so the refused click charged nothing.
        assertEquals(150, economy().getBalance(alice));
    }

    @Test
    void eachOpenRankMenuKeepsItsOwnViewersRanks() throws Exception {
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        StandInPlayer bob = member("Bob");
        economy().depositPlayer(alice, 150);
        db().setIntValue(db().getMain(), "quests", "uuid", alice.getUniqueId().toString(), 1);
        // Alice buys Member, then reopens the menu so that it reflects her new rank.
        server.chat(alice, "/rq RankUp");
        clickMember(alice);
        server.chat(alice, "/rq RankUp");
        server.chat(bob, "/rq RankUp");

        // Bob clicking in his own menu must not rewrite the menu Alice has open.
        clickMember(bob);
        // Slot 1 of Alice's menu still marks Member as Obtained, as her own ranks require.
        assertTrue(alice.getOpenInventory().getTopInventory().getItem(1).getItemMeta().getLore().contains("Obtained"));
    }

    @Test
    void rankUpTakesItemCostsWithoutStrippingTheStacksLeft() throws Exception {
        yml("Ranks/ranks.yml", "Member.Quests", List.of(), "Member.Cost", List.of("DIAMOND:2"));
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        // A named stack checks that taking a cost leaves the remaining items' meta in place.
        ItemStack named = new ItemStack(Material.DIAMOND, 5);
        ItemMeta meta = named.getItemMeta();
        meta.setDisplayName("Heirloom");
        named.setItemMeta(meta);
        alice.getInventory().addItem(named);
        server.chat(alice, "/rq RankUp");
        clickMember(alice);

        ItemStack left = alice.getInventory().getItem(alice.getInventory().first(Material.DIAMOND));
        // 5 diamonds minus the cost of 2 leaves 3 in the same named stack.
        assertEquals(3, left.getAmount());
        assertEquals("Heirloom", left.getItemMeta().getDisplayName());
    }

    @Test
    void ranksLoadPastTheDefaultTiersAndSkipAnUnknownPath() throws Exception {
        // Member's path points at Rank22 and at Nobody, which is never defined.
        List<Object> settings = new ArrayList<>(List.of("Member.Path", List.of("Rank22", "Nobody")));
        // Defines 22 extra ranks, each only by name.
        for (int i = 1; i <= 22; i++) {
            settings.addAll(List.of("Rank" + i + ".Name", "Rank " + i));
        }
        yml("Ranks/ranks.yml", settings.toArray());
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        server.chat(alice, "/rq RankUp");

        // With Nobody on the path, the menu still loads and lists Default, Member and Rank 1 in
        // the first three slots.
        assertEquals(List.of("Default", "Member", "Rank 1"), names(alice).subList(0, 3));
    }

    @Test
    void rankUpOffersOnlyTheRanksOnThePlayersPath() throws Exception {
        // Elder lies on Member's path and requires Member to be owned first.
        yml("Ranks/ranks.yml", "Member.Path", List.of("Elder"), "Elder.Name", "Elder", "Elder.RequiredRank", List.of("Member"));
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        server.chat(alice, "/rq RankUp");

        // Slot 2 is Elder; Alice does not own Member yet.
        server.click(alice, 2);
        assertEquals("You must purchase available rank: [Member]", last(alice));
        // server.chat returns the replies, and an extra argument after RankUp is refused with a
        // usage line.
        assertEquals(List.of("Invalid arguments: /rq RankUp"), server.chat(alice, "/rq RankUp now"));
    }

    @Test
    void createGroupsMakesALuckPermsGroupPerRank() throws Exception {
        start();
        server.console("rq CreateGroups");

        LuckPerms lp = Bukkit.getServicesManager().getRegistration(LuckPerms.class).getProvider();
        Group member = lp.getGroupManager().getGroup("member");
        // Group weights follow rank order: Default gets 0 and Member gets 1.
        assertEquals(1, member.getWeight().getAsInt());
        assertEquals(0, lp.getGroupManager().getGroup("default").getWeight().getAsInt());
    }

    @Test
    void prefixMenuOffersRankAndTownTitles() throws Exception {
        yml("messages.yml", "Titles.Player", true, "Titles.Messages.PrefixSet", "Title chosen");
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        alice.setPermission("RaindropQuests.command.PrefixGUI", true);
        // Founding a town makes Alice its mayor, which adds a town title to the prefix menu.
        server.chat(alice, "/town new Avalon");

        server.chat(alice, "/rq PrefixGUI");
        // Slot 0 is the rank prefix and slot 1 is the mayor title.
        assertEquals(List.of("[Default]", "Mayor of Avalon"), names(alice).subList(0, 2));
        server.click(alice, 1);
        // Choosing a title sends the applied line and then the configured PrefixSet message.
        assertEquals(List.of("Applied Mayor of Avalon to your name.", "Title chosen"), alice.messages().subList(alice.messages().size() - 2, alice.messages().size()));
        // LuckPerms keys prefixes by priority; the chosen title sits at priority 0.
        assertEquals("Mayor of Avalon", user(alice).getCachedData().getMetaData().getPrefixes().get(0));

        // Slot 49 clears the prefix and removes it from LuckPerms.
        server.click(alice, 49);
        assertEquals("Prefix title cleared", last(alice));
        assertTrue(user(alice).getCachedData().getMetaData().getPrefixes().isEmpty());
    }

    @Test
    void suffixMenuSetsTheChosenSuffix() throws Exception {
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        alice.setPermission("RaindropQuests.command.SuffixGUI", true);

        server.chat(alice, "/rq SuffixGUI");
        assertEquals("Default", names(alice).get(0));
        server.click(alice, 0);
        assertEquals("Applied &7Default to your name.", last(alice));
        // Suffixes are also keyed by priority; the chosen one is stored at 8 with its colour code
        // kept.
        assertEquals("&7Default", user(alice).getCachedData().getMetaData().getSuffixes().get(8));
    }

    @Test
    void titleCoolDownsHoldTheNextChoice() throws Exception {
        // Prefix and suffix share one 60-second cool-down.
        yml("Ranks/config.yml", "SharedCoolDown", true, "Prefix.CoolDown", 60, "Suffix.CoolDown", 60);
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        alice.setPermission("RaindropQuests.command.PrefixGUI", true);
        alice.setPermission("RaindropQuests.command.SuffixGUI", true);

        server.chat(alice, "/rq SuffixGUI");
        server.click(alice, 0);
        // A second choice within 60 seconds is refused.
        server.click(alice, 0);
        assertTrue(last(alice).endsWith("seconds before you can apply another suffix."), last(alice));
        // a shared cool-down: the suffix just set holds the prefix too
        server.chat(alice, "/rq PrefixGUI");
        server.click(alice, 0);
        // The suffix set a moment ago also blocks a prefix, so no prefix is stored.
        assertTrue(last(alice).endsWith("seconds before you can apply another prefix."), last(alice));
        assertTrue(user(alice).getCachedData().getMetaData().getPrefixes().isEmpty());
    }

    @Test
    void rankPlaceholdersAnswerForThePlayer() throws Exception {
        start();
        server.console("rq CreateGroups");
        StandInPlayer alice = member("Alice");
        // Without a rank group, member_player reads false and highest_name is left unreplaced.
        assertEquals("false %RDQRanks_highest_name%", PlaceholderAPI.setPlaceholders(alice, "%RDQRanks_member_player% %RDQRanks_highest_name%"));

        user(alice).data().add(InheritanceNode.builder("member").build());
        // Once Alice inherits member, the rank's placeholders resolve, but colour returns the
        // error text instead of a colour.
        assertEquals("true Member Member 1 Not a rank parameter!", PlaceholderAPI.setPlaceholders(alice,
                "%RDQRanks_member_player% %RDQRanks_highest_name% %RDQRanks_member_rankname% %RDQRanks_member_tier% %RDQRanks_member_colour%"));
    }

    @Test
    void permissionListLeavesOutGroupsAndTitlesOnly() throws Exception {
        start();
        StandInPlayer alice = member("Alice");
        user(alice).data().add(PermissionNode.builder("groupchat.use").build());
        user(alice).data().add(PrefixNode.builder("Knight", 5).build());
        user(alice).data().add(InheritanceNode.builder("member").build());
        // Only plain permission nodes are listed; prefix and inheritance nodes are left out.
        assertEquals(List.of("groupchat.use"), RaindropQuests.getInstance().settings.ranks.lpm.getPermissions(alice));
    }

    @Test
    void townAndNationEventsAreAnnounced() throws Exception {
        yml("messages.yml", "Events.Broadcast", true, "Events.Messages.TownCreated", "A town rose", "Events.Messages.TownFallen", "A town fell",
                "Events.Messages.NationCreated", "A nation rose", "Events.Messages.NationFallen", "A nation fell");
        start();
        // Alice is a plain player here, without the rank permissions that member grants.
        StandInPlayer alice = server.player("Alice");

        List<String> seen = new ArrayList<>();
        seen.addAll(server.chat(alice, "/town new Avalon"));
        seen.addAll(server.chat(alice, "/nation new Albion"));
        seen.addAll(server.chat(alice, "/nation delete"));
        seen.addAll(server.chat(alice, "/town delete"));
        // Keeping only the lines that start with "A " leaves the four configured broadcasts, in
        // the order the events happened.
        assertEquals(List.of("A town rose", "A nation rose", "A nation fell", "A town fell"),
                seen.stream().filter(s -> s.startsWith("A ")).toList());
    }

    /** A player who may rank up and open the ranks menu, without operator rights (those bypass the costs). */
    private StandInPlayer member(String name) {
        // No operator flag is set, so the tests below pay every cost.
        StandInPlayer player = server.player(name);
        player.setPermission("RaindropQuests.command.RankUp", true);
        player.setPermission("RaindropQuests.ranks.RankUp", true);
        return player;
    }

    /** Clicks the Member rank in the open ranks menu; returns the last message the player got. */
    private String clickMember(StandInPlayer player) {
        // Slot 1 holds Member after Default in slot 0.
        server.click(player, 1);
        return last(player);
    }

    private static String last(StandInPlayer player) {
        // Throws IndexOutOfBoundsException when the player has received no message.
        List<String> messages = player.messages();
        return messages.get(messages.size() - 1);
    }

    /** Display names (colours stripped) of the items in the player's open menu, by slot. */
    private static List<String> names(StandInPlayer player) {
        // Reads the top inventory of the open view, which is the plugin's menu, not the player's
        // own inventory.
        Inventory top = player.getOpenInventory().getTopInventory();
        List<String> names = new ArrayList<>();
        for (ItemStack item : top.getContents()) {
            // Empty slots add null, so each list index still matches its slot number.
            names.add(item == null ? null : ChatColor.stripColor(item.getItemMeta().getDisplayName()));
        }
        return names;
    }

    private static User user(StandInPlayer player) {
        // Looks the user up through the LuckPerms provider registered with Bukkit's services
        // manager.
        return Bukkit.getServicesManager().getRegistration(LuckPerms.class).getProvider().getUserManager().getUser(player.getUniqueId());
    }

    private static Set<String> groups(StandInPlayer player) {
        // Takes only the user's own inheritance nodes and returns their group names, so the group
        // a rank is stored under appears rather than the rank's name.
        return user(player).getNodes().stream().filter(NodeType.INHERITANCE::matches).map(NodeType.INHERITANCE::cast)
                .map(InheritanceNode::getGroupName).collect(Collectors.toSet());
    }

    private static Economy economy() {
        // The Vault economy provider that the plugin charges for Economy costs.
        return Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
    }

    private static DBInterface2 db() {
        // The plugin instance's database access, used to seed and read the tables the rank checks
        // use.
        return RaindropQuests.getInstance().dbInterface2;
    }
}

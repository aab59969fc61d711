/*
 * Checks the mcMMO and Jobs token items. A token is handed out by the console's /rq give, put in
 * the main hand and right-clicked. A plain token opens a menu where clicking a skill or job slot
 * levels it; a token that names its skill or job levels it directly. Tests confirm the level
 * change, the player's message and that the token is used up. They also confirm that the token is
 * kept when a level cap, another owner or a second hand event refuses it. startWithMinerJob
 * registers the Miner job between server start and plug-in load, so the plug-in sees the job as it
 * starts.
 */
package com.garnorel;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.Test;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.Job;
import com.gmail.nossr50.api.ExperienceAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TokensTest extends ServerTest {

    // Mining is the tenth mcMMO skill: second row of the token menu, third column.
    private static final int MINING = 21, FIRST_JOB = 10;

    /** As ServerTest.start, with the Miner job known to Jobs before the plug-in starts, and both token menus on. */
    private Job startWithMinerJob(Object... settings) throws Exception {
        // Repeats ServerTest's config write by hand, because start() runs server start and plug-in
        // load together and the job must be added between them.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml")));
        for (int i = 0; i < settings.length; i += 2) {
            config.set((String) settings[i], settings[i + 1]);
        }
        // Both token menus are switched on after the caller's settings, so callers cannot turn
        // them off. The Miner entry gives the Jobs menu a name, icon and lore for that job.
        config.set("GUI.mcMMOToken.Enabled", true);
        config.set("GUI.Jobs.Enabled", true);
        config.set("GUI.Jobs.Miner.Name", "&7Miner");
        config.set("GUI.Jobs.Miner.Material", "IRON_PICKAXE");
        config.set("GUI.Jobs.Miner.Lore", List.of("Level up Miner"));
        config.save(dir.resolve("plugins/RaindropQuests/config.yml").toFile());
        server = StandInServer.start(dir);
        // Added after the server exists but before the plug-in loads.
        Job miner = Jobs.addJob("Miner", "Miner");
        server.loadPlugin(getClass().getClassLoader());
        server.tick(1);
        return miner;
    }

    /** The player gets the token from the console's /rq give and right-clicks the air holding it. */
    private void use(StandInPlayer player, String give) {
        // Clearing first leaves the given token as the only non-null item, which findFirst relies
        // on.
        player.getInventory().clear();
        server.console("rq give " + player.getName() + " " + give);
        ItemStack token = Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).findFirst().orElseThrow();
        player.getInventory().setItemInMainHand(token);
        // Old messages are cleared, so tests can compare the whole message list with what this use
        // produced.
        player.clearMessages();
        // A right click on air carries no block or face, only the held token.
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, token, null, null));
    }

    private static boolean holdsNothing(StandInPlayer player) {
        // Null, air and zero-amount stacks all count as empty, so a used-up token in any of these
        // forms passes.
        return Arrays.stream(player.getInventory().getContents()).allMatch(item -> item == null || item.getType() == Material.AIR || item.getAmount() == 0);
    }

    @Test
    void mcMMOTokenLevelsTheSkillPickedInItsMenu() throws Exception {
        startWithMinerJob();
        StandInPlayer alice = server.player("Alice");
        // The player is not an operator; this permission alone lets the click on Mining through.
        alice.setPermission("RaindropQuests.item.mcMMOToken.MINING", true);

        use(alice, "mcMMOToken 1");
        assertEquals("mcMMO Token", alice.getOpenInventory().getTitle());
        // Slot 21 is Mining, and one token takes it to level 1.
        server.click(alice, MINING);

        assertEquals(1, ExperienceAPI.getLevelOffline(alice.getUniqueId(), "MINING"));
        assertTrue(alice.messages().contains("Mining leveled!"), alice.messages().toString());
        assertTrue(holdsNothing(alice));
    }

    @Test
    void jobsTokenMenuWorksWithTheShippedSettings() throws Exception {
        // This test uses the shipped Jobs menu settings rather than the Miner entry
        // startWithMinerJob writes. The job is added only after the plug-in has started.
        start("GUI.Jobs.Enabled", true);
        Job miner = Jobs.addJob("Miner", "Miner");
        StandInPlayer alice = op("Alice");
        Jobs.getPlayerManager().getJobsPlayer(alice).joinJob(miner);

        use(alice, "JobsToken 1");
        server.click(alice, FIRST_JOB);
        // One token leaves the joined job at level 2.
        assertEquals(2, Jobs.getPlayerManager().getJobsPlayer(alice).getJobProgression(miner).getLevel());
    }

    @Test
    void tokenMenusAtTheCapRefuseAndKeepTheToken() throws Exception {
        // Jobs are capped at 1 and mcMMO skills at 0, so both Mining and the newly joined job are
        // already at their caps.
        Job miner = startWithMinerJob("GUI.Jobs.MaxLevel", 1, "GUI.mcMMOToken.MaxLevel", 0);
        StandInPlayer alice = op("Alice");
        Jobs.getPlayerManager().getJobsPlayer(alice).joinJob(miner);

        for (int slot : new int[] {MINING, FIRST_JOB}) {
            use(alice, slot == MINING ? "mcMMOToken 1" : "JobsToken 1");
            server.click(alice, slot);
            // use cleared the messages, so only the refusal is present, and the token stays in the
            // inventory.
            assertEquals(List.of("Too high of a level! Select another skill..."), alice.messages());
            assertFalse(holdsNothing(alice));
        }
    }

    @Test
    void jobsTokenMenuUnderACapLevelsAJobLeftWhileTheMenuIsOpen() throws Exception {
        Job miner = startWithMinerJob("GUI.Jobs.MaxLevel", 5);
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.item.JobsToken.Miner", true);
        Jobs.getPlayerManager().getJobsPlayer(alice).joinJob(miner);

        use(alice, "JobsToken 1");
        // The job is left after the menu opened, so the level-up must land on the archived
        // progression Jobs keeps for a left job.
        Jobs.getPlayerManager().getJobsPlayer(alice).leaveJob(miner);
        server.click(alice, FIRST_JOB);

        assertEquals(2, Jobs.getPlayerManager().getJobsPlayer(alice).getArchivedJobProgression(miner).getLevel());
        assertTrue(alice.messages().contains("Miner leveled!"), alice.messages().toString());
    }

    @Test
    void skillTokenLevelsItsSkillWhenUsed() throws Exception {
        startWithMinerJob();
        StandInPlayer alice = server.player("Alice");

        // A token that names its skill levels it directly, without opening a menu.
        use(alice, "mcMMOToken mining 1");
        assertEquals(1, ExperienceAPI.getLevelOffline(alice.getUniqueId(), "MINING"));
        assertEquals(List.of("You leveled up MINING"), alice.messages());
        assertTrue(holdsNothing(alice));
    }

    @Test
    void tokensUsedOnABlockLevelOncePerClick() throws Exception {
        Job miner = startWithMinerJob();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.item.JobsToken.Miner", true);
        Jobs.getPlayerManager().getJobsPlayer(alice).joinJob(miner);
        Block block = server.world().getBlockAt(0, 64, 0);
        // A stone block gives the block events a real block to target.
        block.setType(Material.STONE);

        for (String give : List.of("mcMMOToken mining 2", "JobsToken miner 2")) {
            alice.getInventory().clear();
            server.console("rq give Alice " + give);
            ItemStack token = Arrays.stream(alice.getInventory().getContents()).filter(Objects::nonNull).findFirst().orElseThrow();
            alice.getInventory().setItemInMainHand(token);
            // A right click on a block fires the event once for each hand.
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, token, block, BlockFace.UP, EquipmentSlot.HAND));
            // The off-hand event carries no item. Each token is given as 2, so one remaining
            // afterwards shows that only one of the two events used a token.
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP, EquipmentSlot.OFF_HAND));
            assertFalse(holdsNothing(alice), give);
        }
        // One use each: Mining reaches 1 and the job reaches 2.
        assertEquals(1, ExperienceAPI.getLevelOffline(alice.getUniqueId(), "MINING"));
        assertEquals(2, Jobs.getPlayerManager().getJobsPlayer(alice).getJobProgression(miner).getLevel());
    }

    @Test
    void jobsTokenLevelsTheJobPickedInItsMenu() throws Exception {
        Job miner = startWithMinerJob();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.item.JobsToken.Miner", true);
        Jobs.getPlayerManager().getJobsPlayer(alice).joinJob(miner);

        use(alice, "JobsToken 1");
        assertEquals("Jobs Token", alice.getOpenInventory().getTitle());
        server.click(alice, FIRST_JOB);

        assertEquals(2, Jobs.getPlayerManager().getJobsPlayer(alice).getJobProgression(miner).getLevel());
        assertTrue(alice.messages().contains("Miner leveled!"), alice.messages().toString());
        assertTrue(holdsNothing(alice));
    }

    @Test
    void jobTokenLevelsItsJobWhenUsed() throws Exception {
        Job miner = startWithMinerJob();
        StandInPlayer alice = server.player("Alice");
        alice.setPermission("RaindropQuests.item.JobsToken.Miner", true);
        Jobs.getPlayerManager().getJobsPlayer(alice).joinJob(miner);

        // A token naming the job levels it directly and reports with the job's name.
        use(alice, "JobsToken miner 1");
        assertEquals(2, Jobs.getPlayerManager().getJobsPlayer(alice).getJobProgression(miner).getLevel());
        assertEquals(List.of("You leveled up Miner"), alice.messages());
        assertTrue(holdsNothing(alice));
        assertFalse(String.join("\n", server.log()).contains("Exception"));
    }

    @Test
    void tokensOfOtherPlayersAndJobsAtTheCapAreRefusedAndKept() throws Exception {
        Job miner = startWithMinerJob("GUI.Jobs.MaxLevel", 2);
        StandInPlayer alice = server.player("Alice");
        StandInPlayer bob = server.player("Bob");
        alice.setPermission("RaindropQuests.item.JobsToken.Miner", true);
        // Level 2 equals the cap of 2, so the direct token is refused and kept.
        Jobs.getPlayerManager().getJobsPlayer(alice).joinJob(miner).setLevel(2);

        use(alice, "JobsToken miner 1");
        assertEquals(List.of("Too high of a level! Select another skill..."), alice.messages());
        assertFalse(holdsNothing(alice));

        for (String token : List.of("mcMMOToken 1", "JobsToken 1")) {
            use(alice, token);
            // The menu is closed first, leaving the token in the main hand to copy.
            alice.closeInventory();
            ItemStack alices = alice.getInventory().getItemInMainHand().clone();
            // A copy of the first player's token goes to another player, who must be refused as
            // not its owner and keep the single item.
            bob.getInventory().setItemInMainHand(alices);
            bob.clearMessages();
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, alices, null, null));
            String title = token.startsWith("mcMMO") ? "mcMMO Token" : "Jobs Token";
            assertEquals(List.of("You do not own this " + title + "!"), bob.messages());
            assertEquals(1, bob.getInventory().getItemInMainHand().getAmount());
        }
        assertFalse(String.join("\n", server.log()).contains("Exception"));
    }

    @Test
    void tabCompletionOffersEachSkillAndJobToken() throws Exception {
        startWithMinerJob();
        StandInPlayer alice = op("Alice");

        // After give, a player and a token type, completion offers skill names in lower case and,
        // for Jobs tokens, lower-cased job names.
        assertTrue(Bukkit.getPluginCommand("rq").tabComplete(alice, "rq", new String[]{"give", "Alice", "mcMMOToken", ""}).containsAll(List.of("mining", "swords")));
        assertTrue(Bukkit.getPluginCommand("rq").tabComplete(alice, "rq", new String[]{"give", "Alice", "JobsToken", ""}).contains("miner"));
    }
}

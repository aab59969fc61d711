/*
 * Counts kills and brews by firing EntityDeathEvent and McMMOPlayerBrewEvent through the Bukkit
 * plugin manager, then reads the tallies back through KillCount, KillTop, MythicCount, MythicTop
 * and PotionCount. Only deaths with a killer and without the plugin's "spawner" tag are counted.
 * The MythicMobs tests start the server themselves so that mob types are registered before the
 * plugin loads, then run one tick. Top lists are compared after separator lines are removed, and
 * tied entries share one row whose order is not fixed.
 */
package com.garnorel;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.gmail.nossr50.events.skills.alchemy.McMMOPlayerBrewEvent;

import io.lumine.mythic.bukkit.MythicBukkit;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BrewingStand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;
import org.bukkit.standin.StandInEntity;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KillsTest extends ServerTest {

    @Test
    void killCountShowsAPlayersKillsOfAMob() throws Exception {
        // Turns on the per-kill broadcast for player kills of zombies, which produces the "Alice -
        // Zombie: 1" message.
        yml("messages.yml", "Kills.Minecraft.Player", true, "Kills.Minecraft.Mobs", List.of("ZOMBIE"));
        start();
        StandInPlayer alice = op("Alice");
        kill(alice, EntityType.ZOMBIE);
        assertEquals("Alice - Zombie: 1", last(alice));
        kill(alice, EntityType.ZOMBIE);
        kill(alice, EntityType.SKELETON);

        // The skeleton kill does not add to the zombie count, and the console gets the same reply
        // as chat.
        assertEquals(List.of("[Alice] Mob Count: 2 ZOMBIE"), server.chat(alice, "/rq KillCount Alice ZOMBIE"));
        assertEquals(List.of("[Alice] Mob Count: 2 ZOMBIE"), server.console("rq KillCount Alice ZOMBIE"));
    }

    @Test
    void killTopRanksPlayersAndMobs() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        StandInPlayer bob = server.player("Bob");
        StandInPlayer carol = server.player("Carol");
        kill(alice, EntityType.ZOMBIE);
        kill(alice, EntityType.ZOMBIE);
        kill(bob, EntityType.ZOMBIE);
        kill(carol, EntityType.ZOMBIE);
        kill(carol, EntityType.ZOMBIE);
        kill(carol, EntityType.SKELETON);
        kill(carol, EntityType.SKELETON);
        kill(carol, EntityType.SPIDER);

        // Alice and Carol tie on 2 zombies and share the first row in either order, and Bob
        // follows on 1.
        List<String> top = rows(server.chat(alice, "/rq KillTop zombie"));
        assertEquals(List.of("TOP STATS - Zombie", "| Bob: 1"), List.of(top.get(0), top.get(2)));
        assertTrue(List.of("| Alice, Carol: 2", "| Carol, Alice: 2").contains(top.get(1)), top.toString());
        // By player, Carol's two-way tie is shown under the entity names SKELETON and ZOMBIE,
        // while her single spider row reads Spider.
        assertEquals(List.of("TOP MOB STATS - Carol", "| SKELETON, ZOMBIE: 2", "| Spider: 1"), rows(server.chat(alice, "/rq KillTop Carol")));
        // Dave is neither a mob type nor a known player.
        assertEquals(List.of("Mob or player not found: Dave"), server.chat(alice, "/rq KillTop Dave"));
    }

    @Test
    void killsCountOnlyPlayerKillsOfPlainMobs() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        StandInEntity stray = new StandInEntity(EntityType.ZOMBIE, server.world().getSpawnLocation());
        // This death has no killer, so nothing is counted.
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(stray, new ArrayList<>()));
        StandInEntity spawned = new StandInEntity(EntityType.ZOMBIE, server.world().getSpawnLocation());
        // The "spawner" string under the plugin's key excludes this kill even though Alice is set
        // as the killer, which leaves the count at 0.
        spawned.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "spawner"), PersistentDataType.STRING, "yes");
        spawned.setKiller(alice);
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(spawned, new ArrayList<>()));

        assertEquals(List.of("[Alice] Mob Count: 0 ZOMBIE"), server.chat(alice, "/rq KillCount Alice ZOMBIE"));
        assertEquals(List.of("Type not found"), server.chat(alice, "/rq KillCount Alice DRAGONFLY"));
        assertEquals(List.of("Invalid arguments: /rq KillCount <PlayerName> <MobName>"), server.chat(alice, "/rq KillCount Alice"));
        // Bob never joined, so the console lookup finds no player.
        assertEquals(List.of("Player not found"), server.console("rq KillCount Bob ZOMBIE"));
    }

    @Test
    void mythicKillsAreCountedApartAndListed() throws Exception {
        yml("messages.yml", "Kills.MythicMobs.Broadcast", true, "Kills.MythicMobs.Mobs", List.of("SkeletonKing"));
        // The server is started without start() so that SkeletonKing is registered as a mythic
        // type before the plugin loads.
        server = StandInServer.start(dir);
        MythicBukkit.inst().getMobManager().register("SkeletonKing", "Skeleton King", false);
        server.loadPlugin(getClass().getClassLoader());
        server.tick(1);
        StandInPlayer alice = op("Alice");
        mythicKill(alice, "SkeletonKing");

        // The broadcast title-cases the id, while MythicCount uses the registered display name.
        assertEquals("Alice - Skeletonking: 1", last(alice));
        assertEquals(List.of("[Alice]  Mythic Kill Count: 1 Skeleton King"), server.chat(alice, "/rq MythicCount Alice SkeletonKing"));
        // The kill is a SKELETON entity, yet it counts only as mythic and leaves the plain
        // skeleton count at 0.
        assertEquals(List.of("[Alice] Mob Count: 0 SKELETON"), server.chat(alice, "/rq KillCount Alice SKELETON"));
        assertEquals(List.of("TOP STATS - Skeletonking", "| Alice: 1"), rows(server.chat(alice, "/rq MythicTop SkeletonKing")));
        assertEquals(List.of("TOP MYTHIC STATS - Alice", "| Skeleton King: 1"), rows(server.chat(alice, "/rq MythicTop Alice")));
    }

    @Test
    void mythicTopListsTiedPlayersAndTypes() throws Exception {
        yml("messages.yml", "Kills.MythicMobs.Mobs", List.of("SkeletonKing", "FireGolem"));
        server = StandInServer.start(dir);
        MythicBukkit.inst().getMobManager().register("SkeletonKing", "Skeleton King", false);
        MythicBukkit.inst().getMobManager().register("FireGolem", "Fire Golem", false);
        server.loadPlugin(getClass().getClassLoader());
        server.tick(1);
        StandInPlayer alice = op("Alice");
        StandInPlayer bob = server.player("Bob");
        mythicKill(alice, "SkeletonKing");
        mythicKill(alice, "FireGolem");
        mythicKill(bob, "SkeletonKing");

        List<String> top = rows(server.chat(alice, "/rq MythicTop SkeletonKing"));
        // Alice and Bob tie on 1 SkeletonKing kill and share the row in either order.
        assertTrue(List.of("| Alice, Bob: 1", "| Bob, Alice: 1").contains(top.get(1)), top.toString());
        // Alice's two mythic types tie on 1 and share a row under their ids.
        assertEquals(List.of("TOP MYTHIC STATS - Alice", "| SkeletonKing, FireGolem: 1"), rows(server.chat(alice, "/rq MythicTop Alice")));
    }

    @Test
    void brewedPotionsAreCounted() throws Exception {
        start();
        StandInPlayer alice = op("Alice");
        Block block = server.world().getBlockAt(0, 64, 0);
        block.setType(Material.BREWING_STAND);
        BrewingStand stand = (BrewingStand) block.getState();
        // PotionData takes the type, then extended, then upgraded: the two upgraded healing
        // potions count as STRONG_INSTANT_HEAL and the extended splash speed as SPLASH_LONG_SPEED.
        stand.getInventory().setItem(0, potion(Material.POTION, new PotionData(PotionType.INSTANT_HEAL, false, true)));
        stand.getInventory().setItem(1, potion(Material.POTION, new PotionData(PotionType.INSTANT_HEAL, false, true)));
        stand.getInventory().setItem(2, potion(Material.SPLASH_POTION, new PotionData(PotionType.SPEED, true, false)));
        Bukkit.getPluginManager().callEvent(new McMMOPlayerBrewEvent(alice, stand));
        // Ten ticks pass after the event so any delayed counting has run before the counts are
        // read.
        server.tick(10);

        // The two identical potions add up to 2 under one type.
        assertEquals(List.of("[Alice] Potion Count: 2 Healing Potion II"), server.chat(alice, "/rq PotionCount Alice STRONG_INSTANT_HEAL"));
        assertEquals(List.of("[Alice] Potion Count: 1 Extended Swiftness Splash Potion"), server.console("rq PotionCount Alice SPLASH_LONG_SPEED"));
        assertEquals(List.of("Type not found"), server.chat(alice, "/rq PotionCount Alice ELIXIR"));
    }

    private static ItemStack potion(Material type, PotionData data) {
        ItemStack item = new ItemStack(type);
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        // getItemMeta returns a copy, so the meta has to be set back on the item for the potion
        // data to stick.
        meta.setBasePotionData(data);
        item.setItemMeta(meta);
        return item;
    }

    private void kill(StandInPlayer killer, EntityType type) {
        // Spawns at the world spawn with the player as killer and no drops, which is the kind of
        // death the plugin counts.
        StandInEntity mob = new StandInEntity(type, server.world().getSpawnLocation());
        mob.setKiller(killer);
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(mob, new ArrayList<>()));
    }

    /** A kill of a skeleton that MythicMobs knows as the given type. */
    private void mythicKill(StandInPlayer killer, String mythicType) {
        StandInEntity mob = new StandInEntity(EntityType.SKELETON, server.world().getSpawnLocation());
        // The mythic type is attached before the event fires so the listener sees a mythic mob.
        MythicBukkit.inst().getMobManager().setMythicMob(mob, mythicType);
        mob.setKiller(killer);
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(mob, new ArrayList<>()));
    }

    /** The lines of a top list, without its separator lines. */
    private static List<String> rows(List<String> lines) {
        return lines.stream().filter(s -> !s.startsWith("-----")).toList();
    }

    private static String last(StandInPlayer player) {
        List<String> messages = player.messages();
        // Throws if the player has received no message at all.
        return messages.get(messages.size() - 1);
    }
}

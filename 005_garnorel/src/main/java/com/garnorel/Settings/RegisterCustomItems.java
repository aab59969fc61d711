/*
 * Builds the plugin's in-memory catalogue of custom item stacks, and separately removes the
 * plugin's crafting recipes from the server. registerItems reads ready-made ItemStack fields from
 * the settings object held by the RaindropQuests singleton and appends them to the settings'
 * customItems collection. It then indexes a subset of those stacks in customItemMap, keyed by the
 * lowercased string each stack carries in its persistent data container under the
 * plugin-namespaced key ID. Token stacks for mcMMO and Jobs join only when the matching settings
 * flag is true. unregisterItems works purely by recipe key through Bukkit.removeRecipe and reads
 * no state that registerItems writes.
 */
package com.garnorel.Settings;

import com.garnorel.RaindropQuests;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holds no fields of its own: every read and write goes through
 * RaindropQuests.getInstance().settings. The singleton, its settings object and every item field
 * this class reads must therefore already exist before either method runs. Any number of instances
 * may be created, and all of them act on the same shared settings, so calling a method on one
 * instance is the same as calling it on another.
 */
public class RegisterCustomItems {
    /**
     * Fills two shared structures in two passes: first the customItems collection, in category
     * order, then customItemMap, keyed by ID. A stack without meta or without an ID string makes
     * Objects.requireNonNull throw a NullPointerException in the second pass. By then every list
     * append has already happened, along with the map entries written before the failing item, so
     * a partial registration stays behind. Nothing is cleared first: a second call overwrites map
     * entries that have equal keys and calls add on customItems again, and what happens to
     * duplicates there depends on that collection's type.
     */
    public void registerItems() {
        //------------------------------------------------------------------------------
        //dirt

        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.looseDirtItem);
        // Dirt tiers: nine fields of settings.dirt are added one per call, in the order written.
        // If customItems keeps insertion order, this is the order any code iterating it sees, so
        // inserting a new tier here shifts the position of every item added after it.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.rockyDirtItem);
        // Each add fetches the singleton and its settings field again rather than holding them in
        // a local. This gives the same object every time, as long as nothing replaces the instance
        // or settings while the method runs. A field that is still null is handed to add as it
        // stands, and whether that is accepted depends on the collection's type.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.packedDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.heavyDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.denseDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.obsceneDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.mightyDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.dirtyDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.gigaDirtItem);

        //------------------------------------------------------------------------------
        //stone
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.cobblestone.weakStoneItem);
        // Cobblestone tiers come from settings.cobblestone: nine stacks, ending with
        // gigaCobblestoneItem. They sit under the same stone heading as the settings.stone group
        // that follows, but the two groups are distinct settings fields, and both must be built
        // for this section to add real stacks.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.cobblestone.pettyStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.cobblestone.hardStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.cobblestone.roofRockItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.cobblestone.brimStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.cobblestone.megaStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.cobblestone.broadStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.cobblestone.deadlyStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.cobblestone.gigaCobblestoneItem);

        // The second stone group, nine stacks from settings.stone. Its last entry, gigaStoneItem,
        // mirrors the giga stack that ends each other tier group in this pass, so every terrain
        // family here contributes exactly nine stacks.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.primaryStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.alabasterStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.onyxItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.travertineItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.fossilStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.serpentineItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.igneousStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.perlaStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.gigaStoneItem);

        //------------------------------------------------------------------------------
        //sand
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.sand.desertSandItem);
        // Sand tiers: nine stacks from settings.sand, again ending with the giga stack. The dirt,
        // stone, sand, gravel, end stone and nether rack sections each get a matching block in the
        // map pass below, so a new sand tier needs an entry in both places to be reachable by ID.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.sand.gypsumSandItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.sand.silicaSandItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.sand.blackSandItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.sand.garnetSandItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.sand.quartzSandItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.sand.lithicSandItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.sand.volcanicSandItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.sand.gigaSandItem);

        //------------------------------------------------------------------------------
        //gravel
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.gravel.crushedGravelItem);
        // Gravel tiers: nine stacks from settings.gravel. Their order here has no bearing on the
        // map pass, which indexes by ID and not by position.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.gravel.groundedGravelItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.gravel.pressedGravelItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.gravel.mashedGravelItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.gravel.mangledGravelItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.gravel.quashedGravelItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.gravel.vanquishedGravelItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.gravel.pulverizedGravelItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.gravel.gigaGravelItem);

        //------------------------------------------------------------------------------
        //endstone
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.endStone.limitStoneItem);
        // End stone tiers: nine stacks from settings.endStone, with gigaEndStoneItem last.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.endStone.closeStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.endStone.codaStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.endStone.tailStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.endStone.finaleStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.endStone.ceaseStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.endStone.stopStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.endStone.climaxStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.endStone.gigaEndStoneItem);

        //------------------------------------------------------------------------------
        //nether
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherRack.antiRackItem);
        // Nether rack tiers: nine stacks from settings.netherRack. This is the last of the seven
        // nine-stack terrain families, so customItems holds sixty-three terrain stacks at this
        // point, counting from empty.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherRack.lowRackItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherRack.lowerRackItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherRack.bottomRackItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherRack.underRackItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherRack.basalRackItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherRack.hadesRackItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherRack.infernoRackItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherRack.gigaRackItem);

        //------------------------------------------------------------------------------
        //dyes
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.azureItem);
        // Dyes: thirteen stacks from settings.dyes. They enter customItems only: the map pass
        // below writes no dye entry, so this method gives a dye no customItemMap key.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.cactusItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.cornflowerItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.dandelionItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.lilacItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.lilyItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.orangeItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.pinkItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.pickleItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.witherRoseItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.orchidItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.redTulipItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.cocoaItem);

        //------------------------------------------------------------------------------
        //golden
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.goldenCraft.goldenAppleItem);
        // Golden foods: three stacks from settings.goldenCraft. Like the dyes, these are appended
        // to the list and are not indexed by ID in this method.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.goldenCraft.goldenCarrotItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.goldenCraft.enchantedGoldenAppleItem);

        //------------------------------------------------------------------------------
        //nethertools
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherTools.netherPickItem);
        // Nether gear is spread over three settings objects: tools (pick, shovel, hoe), weapons
        // (axe, sword) and armor (four pieces). That makes nine stacks, all added to the list
        // only.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherTools.netherShovelItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherTools.netherHoeItem);

        // Axe and sword are read from settings.netherWeapons, not from settings.netherTools, so a
        // new weapon field belongs on that object.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherWeapons.netherAxeItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherWeapons.netherSwordItem);

        // Four armor pieces from settings.netherArmor, in helmet-to-boots order.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherArmor.netherHelmItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherArmor.netherChestItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherArmor.netherLegsItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherArmor.netherBootsItem);

        //------------------------------------------------------------------------------
        //other
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.wsg.wheat);
        // Unlike the sections above, these stacks come from fields named wheat, shard and
        // hopperItem on three separate settings objects. Of the three, only the hopper stack also
        // gets a map entry in the second pass.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.crystallize.shard);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.hopper.hopperItem);

        // The whole mcMMO group depends on settings.mcMMO. When it is false, neither allmcMMOToken
        // nor mcMMOToken is read, so those objects need to be set up only when the flag is true.
        // When it is true, the single combined token goes in first, followed by every value of the
        // mcMMOTokens map.
        if(RaindropQuests.getInstance().settings.mcMMO) {
            RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.allmcMMOToken.mcMMOToken);
            // Iterates values() only; the map's keys are ignored here. The order in which tokens
            // land in customItems is whatever order the map type yields, so this code does not fix
            // their positions. An empty map adds nothing after the combined token.
            for(ItemStack item : RaindropQuests.getInstance().settings.mcMMOToken.mcMMOTokens.values()) {
                RaindropQuests.getInstance().settings.customItems.add(item);
            }
        }

        // Jobs mirrors the mcMMO group. settings.jobs gates both the combined jobsToken and every
        // stack in jobTokens, and when the flag is false none of these objects is read.
        if(RaindropQuests.getInstance().settings.jobs) {
            RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.allJobsToken.jobsToken);
            // As with mcMMO, only the map's values are appended. The keys of jobTokens are copied
            // separately by putAll in the second pass, not here.
            for(ItemStack item : RaindropQuests.getInstance().settings.jobsToken.jobTokens.values()) {
                RaindropQuests.getInstance().settings.customItems.add(item);
            }
        }

        // The collector chest is appended unconditionally and last. When token groups are present,
        // it therefore follows them, and it is the only stack added after the conditional
        // sections.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.collectorChest.chest);

        //------------------------------------------------------------------------------
        //dirt

        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.looseDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.dirt.looseDirtItem);
        // Second pass, dirt. Each call reads the stack's meta, then the STRING value stored under
        // the key (plugin, "ID") in its persistent data container, lowercases it and uses the
        // result as the map key, with the stack as the value. For example, a stack whose ID entry
        // reads "Rocky_Dirt" is stored under "rocky_dirt", so a caller looking it up must
        // lowercase its own string the same way.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.rockyDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.dirt.rockyDirtItem);
        // The two nested requireNonNull calls guard different failures. The inner one throws when
        // getItemMeta() gives null, as Bukkit does for a stack that has no meta. The outer one
        // throws when the container holds no string under that key. Either throw aborts the method
        // at that call, leaving the entries above it in the map and none below it.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.packedDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.dirt.packedDirtItem);
        // A fresh NamespacedKey is built on every call. NamespacedKey instances compare by
        // namespace and key text, so each new instance addresses the same container entry as all
        // the others.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.heavyDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.dirt.heavyDirtItem);
        // The meta is only read here. Nothing is written back to the stack, so no setItemMeta call
        // is needed for the ID read to work.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.denseDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.dirt.denseDirtItem);
        // If two stacks carry IDs that differ only in letter case, lowercasing maps both to one
        // key. The later put then replaces the earlier stack, so the item registered further down
        // wins and the other becomes unreachable through customItemMap.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.obsceneDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.dirt.obsceneDirtItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.mightyDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.dirt.mightyDirtItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.dirtyDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.dirt.dirtyDirtItem);
        // The value stored is the same stack reference that was passed to customItems in the first
        // pass, so both structures point at one object per item.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.gigaDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.dirt.gigaDirtItem);

        //------------------------------------------------------------------------------
        //stone
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.cobblestone.weakStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.cobblestone.weakStoneItem);
        // Same ID-keyed pattern for the cobblestone tiers. Together with the settings.stone group
        // below, this section writes eighteen entries, and each one keeps its own slot only if its
        // lowercased ID differs from every other item's.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.cobblestone.pettyStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.cobblestone.pettyStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.cobblestone.hardStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.cobblestone.hardStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.cobblestone.roofRockItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.cobblestone.roofRockItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.cobblestone.brimStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.cobblestone.brimStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.cobblestone.megaStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.cobblestone.megaStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.cobblestone.broadStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.cobblestone.broadStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.cobblestone.deadlyStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.cobblestone.deadlyStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.cobblestone.gigaCobblestoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.cobblestone.gigaCobblestoneItem);

        // The settings.stone group is indexed right after cobblestone. Since the map is keyed by
        // ID alone, the two stone groups share one key space with every other family here.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.primaryStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.stone.primaryStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.alabasterStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.stone.alabasterStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.onyxItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.stone.onyxItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.travertineItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.stone.travertineItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.fossilStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.stone.fossilStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.serpentineItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.stone.serpentineItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.igneousStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.stone.igneousStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.perlaStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.stone.perlaStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.gigaStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.stone.gigaStoneItem);


        //------------------------------------------------------------------------------
        //sand
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.sand.desertSandItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.sand.desertSandItem);
        // Sand tiers indexed by lowercased ID, the same nine fields that were appended to the list
        // in the first pass.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.sand.gypsumSandItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.sand.gypsumSandItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.sand.silicaSandItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.sand.silicaSandItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.sand.blackSandItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.sand.blackSandItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.sand.garnetSandItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.sand.garnetSandItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.sand.quartzSandItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.sand.quartzSandItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.sand.lithicSandItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.sand.lithicSandItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.sand.volcanicSandItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.sand.volcanicSandItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.sand.gigaSandItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.sand.gigaSandItem);

        //------------------------------------------------------------------------------
        //gravel
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.gravel.crushedGravelItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.gravel.crushedGravelItem);
        // Gravel tiers indexed by lowercased ID. The fields read here must match those in the
        // first pass for list and map to hold the same stacks.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.gravel.groundedGravelItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.gravel.groundedGravelItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.gravel.pressedGravelItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.gravel.pressedGravelItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.gravel.mashedGravelItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.gravel.mashedGravelItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.gravel.mangledGravelItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.gravel.mangledGravelItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.gravel.quashedGravelItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.gravel.quashedGravelItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.gravel.vanquishedGravelItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.gravel.vanquishedGravelItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.gravel.pulverizedGravelItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.gravel.pulverizedGravelItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.gravel.gigaGravelItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.gravel.gigaGravelItem);

        //------------------------------------------------------------------------------
        //endstone
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.endStone.limitStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.endStone.limitStoneItem);
        // End stone tiers indexed by lowercased ID.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.endStone.closeStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.endStone.closeStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.endStone.codaStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.endStone.codaStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.endStone.tailStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.endStone.tailStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.endStone.finaleStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.endStone.finaleStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.endStone.ceaseStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.endStone.ceaseStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.endStone.stopStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.endStone.stopStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.endStone.climaxStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.endStone.climaxStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.endStone.gigaEndStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.endStone.gigaEndStoneItem);

        //------------------------------------------------------------------------------
        //nether
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.netherRack.antiRackItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.netherRack.antiRackItem);
        // Nether rack tiers indexed by lowercased ID. After this family, the map holds up to
        // sixty-three terrain entries, fewer if any IDs collide after lowercasing.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.netherRack.lowRackItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.netherRack.lowRackItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.netherRack.lowerRackItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.netherRack.lowerRackItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.netherRack.bottomRackItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.netherRack.bottomRackItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.netherRack.underRackItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.netherRack.underRackItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.netherRack.basalRackItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.netherRack.basalRackItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.netherRack.hadesRackItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.netherRack.hadesRackItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.netherRack.infernoRackItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.netherRack.infernoRackItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.netherRack.gigaRackItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.netherRack.gigaRackItem);

        //------------------------------------------------------------------------------
        //hopper

        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.hopper.hopperItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.hopper.hopperItem);

        //------------------------------------------------------------------------------
        //mcMMO
        if (RaindropQuests.getInstance().settings.mcMMO) {
            // The combined mcMMO token is indexed by its own ID, like every other entry in
            // customItemMap, and only when settings.mcMMO is true.
            RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.allmcMMOToken.mcMMOToken.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.allmcMMOToken.mcMMOToken);
            // The individual mcMMO tokens do not go into customItemMap. putAll copies every entry
            // of mcMMOTokens, with its keys exactly as that map holds them, into
            // customMcMMOTokenItemMap. No ID is read and nothing is lowercased, and an existing
            // entry with an equal key is replaced.
            RaindropQuests.getInstance().settings.customMcMMOTokenItemMap.putAll(RaindropQuests.getInstance().settings.mcMMOToken.mcMMOTokens);
        }

        //------------------------------------------------------------------------------
        //Jobs
        if (RaindropQuests.getInstance().settings.jobs) {
            // The combined Jobs token is indexed by lowercased ID under the same flag that gated
            // its list entry.
            RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.allJobsToken.jobsToken.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.allJobsToken.jobsToken);
            // Individual Jobs tokens are copied whole into customJobsTokenItemMap with their
            // original keys, bypassing the ID lookup. An empty jobTokens map leaves that target
            // unchanged.
            RaindropQuests.getInstance().settings.customJobsTokenItemMap.putAll(RaindropQuests.getInstance().settings.jobsToken.jobTokens);
        }

        //------------------------------------------------------------------------------
        //Collector
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(Objects.requireNonNull(RaindropQuests.getInstance().settings.collectorChest.chest.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING)).toLowerCase(), RaindropQuests.getInstance().settings.collectorChest.chest);

    }

    /**
     * Removes recipes from the server by exact key; it does not touch customItems, customItemMap
     * or either token map. Bukkit.removeRecipe returns whether a recipe with that key existed, and
     * each result is discarded, so a key that was never registered passes without error. Each name
     * must match, character for character, the key used when the recipe was added, and the
     * namespace comes from the plugin instance.
     */
    public void unregisterItems() {
        // Key names are all lowercase, and NamespacedKey accepts only a restricted set of
        // characters in its key, so a new name added to this list must keep to that form or the
        // constructor throws.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropwheat")); //removes wsg recipe

        // Each removal is independent of the others, so their order does not matter, and one
        // absent recipe does not stop the rest from being removed.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropamethyst")); //removes Crystalize

        //------------------------------------------------------------------------------
        //dirt
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroploosedirt"));
        // Dirt: nine forward keys, one per tier, named raindrop plus the tier name.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroprockydirt"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppackeddirt"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropheavydirt"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropdensedirt"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropobscenedirt"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropmightydirt"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropdirtydirt"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigadirt"));

        // The second dirt set repeats each name with the suffix return. Both sets are removed, so
        // no recipe in either direction stays registered after this method.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroploosedirtreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroprockydirtreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppackeddirtreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropheavydirtreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropdensedirtreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropobscenedirtreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropmightydirtreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropdirtydirtreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigadirtreturn"));

        //------------------------------------------------------------------------------
        //stone
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropweakstone"));
        // Cobblestone tiers: nine forward keys, following the same raindrop prefix and tier-name
        // pattern as dirt.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppettystone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindrophardstone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroproofrock"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropbrimstone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropmegastone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropbroadstone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropdeadlystone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigacobblestone"));

        // Cobblestone return keys, one per forward key above.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropweakstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppettystonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindrophardstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroproofrockreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropbrimstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropmegastonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropbroadstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropdeadlystonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigacobblestonereturn"));

        // Stone group forward keys. alabaster and onyx are written here without a trailing word,
        // and removal matches these exact strings.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropprimarystone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropalabaster"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroponyx"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroptravertine"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropfossilstone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropserpentine"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropigneousstone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropperlastone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigastone"));

        // Stone group return keys: each forward name with return appended.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropprimarystonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropalabasterreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroponyxreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroptravertinereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropfossilstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropserpentinereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropigneousstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropperlastonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigastonereturn"));

        //------------------------------------------------------------------------------
        //golden
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "rainddropgoldenapple"));
        // The three golden keys begin with rainddrop, with a doubled d, and are removed under that
        // exact spelling. A key written as raindropgoldencarrot would be a different key and would
        // not remove the same recipe.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "rainddropgoldencarrot"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "rainddropenchantedgoldenapple"));

        //------------------------------------------------------------------------------
        //sand
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropdesertsand"));
        // Sand forward keys, nine tiers.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgypsumsand"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropsilicasand"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropblacksand"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgarnetsand"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropquartzsand"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplithicsand"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropvolcanicsand"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigasand"));

        // Sand return keys.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropdesertsandreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgypsumsandreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropsilicasandreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropblacksandreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgarnetsandreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropquartzsandreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplithicsandreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropvolcanicsandreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigasandreturn"));

        //------------------------------------------------------------------------------
        //endstone
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplimitstone"));
        // End stone forward keys, nine tiers ending with gigaendstone.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropclosestone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropcodastone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroptailstone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropfinalestone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropceasestone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropstopstone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropclimaxstone"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigaendstone"));

        // End stone return keys.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplimitstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropclosestonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropcodastonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroptailstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropfinalestonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropceasestonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropstopstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropclimaxstonereturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigaendstonereturn"));

//------------------------------------------------------------------------------
        //nether
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropantirack"));
        // Nether rack forward keys, nine tiers ending with gigarack.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplowrack"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplowerrack"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropbottomrack"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropunderrack"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropbasalrack"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindrophadesrack"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropinfernorack"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigarack"));

        // Nether rack return keys.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropantirackreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplowrackreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplowerrackreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropbottomrackreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropunderrackreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropbasalrackreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindrophadesrackreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropinfernorackreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigarackreturn"));

        //------------------------------------------------------------------------------
        //gravel
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropcrushedgravel"));
        // Gravel forward keys, nine tiers.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgroundedgravel"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppressedgravel"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropmashedgravel"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropmangledgravel"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropquashedgravel"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropvanquishedgravel"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppulverizedgravel"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigagravel"));

        // Gravel return keys. After this block, every one of the seven terrain families has had
        // eighteen keys removed: nine forward and nine return.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropcrushedgravelreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgroundedgravelreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppressedgravelreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropmashedgravelreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropmangledgravelreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropquashedgravelreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropvanquishedgravelreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppulverizedgravelreturn"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgigagravelreturn"));

        //iron etc
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropiron"));
        // Seven keys cover plain, deep and nether variants. No stack in registerItems corresponds
        // to them, so they are removed by name alone.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgold"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropcopper"));

        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropirondeep"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgolddeep"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropcopperdeep"));

        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropgoldnether"));
        //------------------------------------------------------------------------------
        //nethertools
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherhelm"));
        // Nether armor keys share the doubled-d rainddrop prefix with the golden ones, while the
        // tool and weapon keys below use raindrop.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherchest"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherlegs"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherboots"));

        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropnetherpick"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropnethershovel"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropnetherhoe"));
        // The hoe has two keys, and the axe below also has two. Each key is a separate recipe, so
        // removing one leaves the other in place, which is why both are listed.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropnetherhoe2"));

        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropnetheraxe"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropnetheraxe2"));

        // A single key for the sword.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropnethersword"));

        // The transmog key has no matching item field in registerItems and is removed by key
        // alone.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroptransmog"));


        //------------------------------------------------------------------------------
        //dyes
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropwhitherrose"));
        // Dye keys, twelve here plus cocoa below. The wither rose key is spelled whitherrose, and
        // removal depends on that exact text, not on the witherRoseItem field name used in
        // registerItems.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropcornflower"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropcactus"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropredtulip"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplily"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropdandelion"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroporchid"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropazure"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppickle"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroplilac"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroporange"));
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindroppink"));

        // Cocoa is removed on its own, after the flower-based dye keys.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropcocoa"));

        // Last removal. The melon key corresponds to no stack that registerItems appends, and it
        // is removed by name like the rest.
        Bukkit.removeRecipe(new NamespacedKey(RaindropQuests.getInstance(), "raindropmelon"));

    }
}

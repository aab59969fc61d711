/*
 * Registers the plugin's custom item stacks in two shared collections in settings: a list of
 * custom items, and a map from each item's stored ID string to its stack. The items are read from
 * settings sub-objects such as dirt, stone, dyes, nether gear, tokens and hoppers, so those
 * objects must be built before this runs. Every item read here goes into customItems. Only the
 * dirt, stone, hopper, wand and token items also get a map entry, and the mcMMO and jobs tokens
 * are mapped only when their flags in settings are on.
 */
package com.garnorel.Settings;

import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataType;

import static com.garnorel.RaindropQuests.getInstance;

/**
 * Holds no state of its own; all effects land in getInstance().settings.
 */
public class RegisterCustomItems {
    public void registerItems() {
        // The adds follow a fixed order: dirt tiers, stone tiers, dyes, golden crafts, nether
        // tools, weapons and armor, and then the single tool and token items.
        getInstance().settings.customItems.add(getInstance().settings.dirt.looseDirtItem);
        getInstance().settings.customItems.add(getInstance().settings.dirt.rockyDirtItem);
        getInstance().settings.customItems.add(getInstance().settings.dirt.packedDirtItem);
        getInstance().settings.customItems.add(getInstance().settings.dirt.heavyDirtItem);
        getInstance().settings.customItems.add(getInstance().settings.dirt.denseDirtItem);
        getInstance().settings.customItems.add(getInstance().settings.stone.weakStoneItem);
        getInstance().settings.customItems.add(getInstance().settings.stone.pettyStoneItem);
        getInstance().settings.customItems.add(getInstance().settings.stone.hardStoneItem);
        getInstance().settings.customItems.add(getInstance().settings.stone.roofRockItem);
        getInstance().settings.customItems.add(getInstance().settings.stone.brimstoneItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.azureItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.cactusItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.cornflowerItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.dandelionItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.lilacItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.lilyItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.orangeItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.pinkItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.pickleItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.witherRoseItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.orchidItem);
        getInstance().settings.customItems.add(getInstance().settings.dyes.redTulipItem);
        getInstance().settings.customItems.add(getInstance().settings.goldenCraft.goldenAppleItem);
        getInstance().settings.customItems.add(getInstance().settings.goldenCraft.goldenCarrotItem);
        getInstance().settings.customItems.add(getInstance().settings.goldenCraft.enchantedGoldenAppleItem);
        getInstance().settings.customItems.add(getInstance().settings.netherTools.netherPickItem);
        getInstance().settings.customItems.add(getInstance().settings.netherTools.netherShovelItem);
        getInstance().settings.customItems.add(getInstance().settings.netherTools.netherHoeItem);
        getInstance().settings.customItems.add(getInstance().settings.netherWeapons.netherAxeItem);
        getInstance().settings.customItems.add(getInstance().settings.netherWeapons.netherSwordItem);
        getInstance().settings.customItems.add(getInstance().settings.netherArmor.netherHelmItem);
        getInstance().settings.customItems.add(getInstance().settings.netherArmor.netherChestItem);
        getInstance().settings.customItems.add(getInstance().settings.netherArmor.netherLegsItem);
        getInstance().settings.customItems.add(getInstance().settings.netherArmor.netherBootsItem);
        // From here each add takes one item from its own settings object; the mcMMO and jobs
        // tokens are added unconditionally, unlike their map entries below.
        getInstance().settings.customItems.add(getInstance().settings.wsg.wheat);
        getInstance().settings.customItems.add(getInstance().settings.crystallize.shard);
        getInstance().settings.customItems.add(getInstance().settings.hopper.hopperItem);
        getInstance().settings.customItems.add(getInstance().settings.mcMMOToken.mcMMOToken);
        getInstance().settings.customItems.add(getInstance().settings.jobsToken.jobsToken);
        getInstance().settings.customItems.add(getInstance().settings.wirelessWand.wirelessWand);
        getInstance().settings.customItems.add(getInstance().settings.wirelessHopper.hopperItem);
        // The key is the STRING value stored in the item meta's persistent data container under
        // the plugin-namespaced key "ID". A new NamespacedKey is built on each line, but keys with
        // equal namespace and name match the same entry. Objects.requireNonNull throws
        // NullPointerException if an item has no meta, and that stops registration at that line.
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.dirt.looseDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.dirt.looseDirtItem);
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.dirt.rockyDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.dirt.rockyDirtItem);
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.dirt.packedDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.dirt.packedDirtItem);
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.dirt.heavyDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.dirt.heavyDirtItem);
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.dirt.denseDirtItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.dirt.denseDirtItem);
        // Stone tiers are mapped the same way as dirt; dyes, golden crafts, nether gear, wheat and
        // shard are in the list but get no map entry.
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.stone.weakStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.stone.weakStoneItem);
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.stone.pettyStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.stone.pettyStoneItem);
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.stone.hardStoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.stone.hardStoneItem);
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.stone.roofRockItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.stone.roofRockItem);
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.stone.brimstoneItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.stone.brimstoneItem);
        // Both hopperItem fields are mapped: this one from settings.hopper, and the last line's
        // from settings.wirelessHopper.
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.hopper.hopperItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.hopper.hopperItem);
        // Guarded by settings.mcMMO, so with that flag off the token is still in customItems but
        // has no ID lookup; the next line does the same with settings.jobs.
        if(getInstance().settings.mcMMO) getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.mcMMOToken.mcMMOToken.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.mcMMOToken.mcMMOToken);
        if(getInstance().settings.jobs) getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.jobsToken.jobsToken.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.jobsToken.jobsToken);
        // The wand and the wireless hopper are mapped with no flag check.
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.wirelessWand.wirelessWand.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.wirelessWand.wirelessWand);
        getInstance().settings.customItemMap.put(Objects.requireNonNull(getInstance().settings.wirelessHopper.hopperItem.getItemMeta()).getPersistentDataContainer().get(new NamespacedKey(getInstance(), "ID"), PersistentDataType.STRING), getInstance().settings.wirelessHopper.hopperItem);
    }
}

/*
 * Fills the plugin's shared settings with its custom item stacks in two forms: a flat collection,
 * settings.customItems, and a map from each stack's persistent "ID" string to that stack,
 * settings.customItemMap. Everything is reached through the RaindropQuests singleton, so the item
 * groups on settings (dirt, stone, dyes, goldenCraft, the nether groups, wsg, crystallize) must
 * already hold built stacks before registerItems runs. The collection receives thirty-six stacks,
 * but the map receives only the five dirt and five stone stacks.
 */
package com.garnorel.Settings;

import com.garnorel.RaindropQuests;

import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holds no state of its own; each call reads and writes the settings object owned by the plugin
 * instance.
 */
public class RegisterCustomItems {
    /**
     * Call only after the item groups are built. A null field would be passed to add as is, and a
     * null dirt or stone stack throws a NullPointerException when its meta is read below. The adds
     * run in a fixed order, with dirt first and crystallize last.
     */
    public void registerItems() {
        // The five dirt tiers come first, followed by the five stone stacks; these ten are also
        // the only ones keyed into the map further down.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.looseDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.rockyDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.packedDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.heavyDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dirt.denseDirtItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.weakStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.pettyStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.hardStoneItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.roofRockItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.stone.brimstoneItem);
        // Twelve dye stacks, from azure through red tulip.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.dyes.azureItem);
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
        // Golden crafting results: apple, carrot and enchanted apple.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.goldenCraft.goldenAppleItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.goldenCraft.goldenCarrotItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.goldenCraft.enchantedGoldenAppleItem);
        // Nether gear is split across three groups: tools (pick, shovel, hoe), weapons (axe,
        // sword) and four armor pieces.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherTools.netherPickItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherTools.netherShovelItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherTools.netherHoeItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherWeapons.netherAxeItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherWeapons.netherSwordItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherArmor.netherHelmItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherArmor.netherChestItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherArmor.netherLegsItem);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.netherArmor.netherBootsItem);
        // The wsg and crystallize groups each contribute a single stack, which brings the list to
        // 5+5+12+3+3+2+4+1+1 = 36 entries.
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.wsg.wheat);
        RaindropQuests.getInstance().settings.customItems.add(RaindropQuests.getInstance().settings.crystallize.shard);

        // Each map entry is keyed by the String stored under the plugin's "ID" key in the stack's
        // persistent data container. Objects.requireNonNull throws a NullPointerException if the
        // stack has no item meta, and that exception leaves the method, so none of the remaining
        // puts run. A fresh NamespacedKey is built for each entry, but keys with the same plugin
        // and name are equal, so every lookup reads the same data entry. If two stacks carry the
        // same ID string, the later put replaces the earlier stack.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.looseDirtItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.dirt.looseDirtItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.rockyDirtItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.dirt.rockyDirtItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.packedDirtItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.dirt.packedDirtItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.heavyDirtItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.dirt.heavyDirtItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.dirt.denseDirtItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.dirt.denseDirtItem);
        // Stone stacks use the same ID lookup as the dirt ones. The dye, golden, nether, wsg and
        // crystallize stacks get no map entry in this method.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.weakStoneItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.stone.weakStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.pettyStoneItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.stone.pettyStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.hardStoneItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.stone.hardStoneItem);
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.roofRockItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.stone.roofRockItem);
        // Brimstone is the last entry. After it the map holds ten stacks, or fewer if any of them
        // share an ID string.
        RaindropQuests.getInstance().settings.customItemMap.put(Objects.requireNonNull(RaindropQuests.getInstance().settings.stone.brimstoneItem.getItemMeta())
                .getPersistentDataContainer().get(
                        new NamespacedKey(RaindropQuests.getInstance(), "ID"),
                        PersistentDataType.STRING),
                RaindropQuests.getInstance().settings.stone.brimstoneItem);
    }
}

/*
 * Gathers the plugin's prebuilt custom item stacks from the shared settings object into two
 * registries. The customItems collection receives every dirt, stone, dye, golden, nether tool,
 * weapon, armor and wheat item. customItemMap is keyed by the string each item stores under the
 * plugin-namespaced "ID" key in its persistent data container. The settings item fields must
 * already be built when registerItems is called.
 */
package com.garnorel.Settings;

import com.garnorel.RaindropQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holds no state but the plugin reference; every write goes to collections owned by
 * plugin.settings.
 */
public class RegisterCustomItems {

    private RaindropQuests plugin;

    /**
     * The plugin gives access to settings and is also the namespace of the "ID" key read below.
     */
    public RegisterCustomItems(RaindropQuests plugin) {
        this.plugin = plugin;
    }


    /**
     * Adds to the existing collections rather than replacing them, so earlier contents stay. A
     * null settings group or item field throws a NullPointerException partway through, leaving the
     * items before it registered.
     */
    public void registerItems() {
        //Add Custom Items to the list
        //Dirt
        plugin.settings.customItems.add(plugin.settings.dirt.looseDirtItem);
        // The five dirt items go into the list first; they also get map entries further down.
        plugin.settings.customItems.add(plugin.settings.dirt.rockyDirtItem);
        plugin.settings.customItems.add(plugin.settings.dirt.packedDirtItem);
        plugin.settings.customItems.add(plugin.settings.dirt.heavyDirtItem);
        plugin.settings.customItems.add(plugin.settings.dirt.denseDirtItem);

        //Stone
        plugin.settings.customItems.add(plugin.settings.stone.weakStoneItem);
        // The stone items follow the same pattern as dirt: list here, map entry below.
        plugin.settings.customItems.add(plugin.settings.stone.pettyStoneItem);
        plugin.settings.customItems.add(plugin.settings.stone.hardStoneItem);
        plugin.settings.customItems.add(plugin.settings.stone.roofRockItem);
        plugin.settings.customItems.add(plugin.settings.stone.brimstoneItem);

        //Dyes
        plugin.settings.customItems.add(plugin.settings.dyes.azureItem);
        // The twelve dye items reach the list only; none of them gets a map entry below.
        plugin.settings.customItems.add(plugin.settings.dyes.cactusItem);
        plugin.settings.customItems.add(plugin.settings.dyes.cornflowerItem);
        plugin.settings.customItems.add(plugin.settings.dyes.dandelionItem);
        plugin.settings.customItems.add(plugin.settings.dyes.lilacItem);
        plugin.settings.customItems.add(plugin.settings.dyes.lilyItem);
        plugin.settings.customItems.add(plugin.settings.dyes.orangeItem);
        plugin.settings.customItems.add(plugin.settings.dyes.pinkItem);
        plugin.settings.customItems.add(plugin.settings.dyes.pickleItem);
        plugin.settings.customItems.add(plugin.settings.dyes.witherRoseItem);
        plugin.settings.customItems.add(plugin.settings.dyes.orchidItem);
        plugin.settings.customItems.add(plugin.settings.dyes.redTulipItem);

        //GoldenCraft
        plugin.settings.customItems.add(plugin.settings.goldenCraft.goldenAppleItem);
        // The golden items, like the dyes, go into the list but not the map.
        plugin.settings.customItems.add(plugin.settings.goldenCraft.goldenCarrotItem);
        plugin.settings.customItems.add(plugin.settings.goldenCraft.enchantedGoldenAppleItem);

        //Nether Tools
        plugin.settings.customItems.add(plugin.settings.netherTools.netherPickItem);
        // Nether tools are listed without any ID map entry.
        plugin.settings.customItems.add(plugin.settings.netherTools.netherShovelItem);
        plugin.settings.customItems.add(plugin.settings.netherTools.netherHoeItem);

        //Nether Weapons
        plugin.settings.customItems.add(plugin.settings.netherWeapons.netherAxeItem);
        // Nether weapons likewise reach only the list.
        plugin.settings.customItems.add(plugin.settings.netherWeapons.netherSwordItem);

        //Nether Armor
        plugin.settings.customItems.add(plugin.settings.netherArmor.netherHelmItem);
        // The armor pieces and the wheat item after them are the last list entries; from here on,
        // only dirt and stone items get map entries.
        plugin.settings.customItems.add(plugin.settings.netherArmor.netherChestItem);
        plugin.settings.customItems.add(plugin.settings.netherArmor.netherLegsItem);
        plugin.settings.customItems.add(plugin.settings.netherArmor.netherBootsItem);

        //Wheat
        plugin.settings.customItems.add(plugin.settings.wsg.wheat);


        //Add Custom Items to the map
        //Dirt
        plugin.settings.customItemMap.put(plugin.settings.dirt.looseDirtItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.dirt.looseDirtItem);
        // Each key is read from the item's own metadata, so it is whatever string was stored under
        // "ID" when the item was built. A fresh NamespacedKey with the same plugin and name
        // matches that entry because keys compare by namespace and key text.
        plugin.settings.customItemMap.put(plugin.settings.dirt.rockyDirtItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.dirt.rockyDirtItem);
        plugin.settings.customItemMap.put(plugin.settings.dirt.packedDirtItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.dirt.packedDirtItem);
        plugin.settings.customItemMap.put(plugin.settings.dirt.heavyDirtItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.dirt.heavyDirtItem);
        plugin.settings.customItemMap.put(plugin.settings.dirt.denseDirtItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.dirt.denseDirtItem);


        //Stone
        plugin.settings.customItemMap.put(plugin.settings.stone.weakStoneItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.stone.weakStoneItem);
        // Map put replaces the value for an equal key, so if two items carry the same ID string,
        // the one put later is kept.
        plugin.settings.customItemMap.put(plugin.settings.stone.pettyStoneItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.stone.pettyStoneItem);
        plugin.settings.customItemMap.put(plugin.settings.stone.hardStoneItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.stone.hardStoneItem);
        plugin.settings.customItemMap.put(plugin.settings.stone.roofRockItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.stone.roofRockItem);
        plugin.settings.customItemMap.put(plugin.settings.stone.brimstoneItem.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING), plugin.settings.stone.brimstoneItem);



    }
}

/*
 * Builds four netherite armor pieces, tags each with an "ID" string in its persistent data, and
 * registers a shaped crafting recipe for each with the server. Every piece goes through the same
 * steps: create the stack, write the tag into its meta, put the meta back, then build the recipe
 * around the tagged stack and set its two ingredients. The recipes are added only at the end,
 * after all four are built. The public item fields stay null until registerCraftingRecipes has
 * run, so anything reading them must call it first.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class NetherArmor {
    public ItemStack netherHelmItem;
    public ItemStack netherChestItem;
    public ItemStack netherLegsItem;
    public ItemStack netherBootsItem;

    public void registerCraftingRecipes() {
        // The recipe key is namespaced to the plugin instance, so each of these four key strings
        // must stay distinct from every other recipe key the plugin registers.
        NamespacedKey netherHelmKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherhelm");
        netherHelmItem = new ItemStack(Material.NETHERITE_HELMET);
        ItemMeta netherHelmItemMeta = netherHelmItem.getItemMeta();
        // The assert is checked only when the JVM runs with assertions enabled; otherwise a null
        // meta would fail with an exception on the next line.
        assert netherHelmItemMeta != null;
        PersistentDataContainer netherHelm = netherHelmItemMeta.getPersistentDataContainer();
        // The tagged stack carries the string "netherHelm" under the plugin's "ID" key, and
        // crafted results are built from this stack.
        netherHelm.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherHelm");
        // getItemMeta hands back a copy, so the edited meta must be set back before the recipe is
        // built, or the result would lack the tag.
        netherHelmItem.setItemMeta(netherHelmItemMeta);
        ShapedRecipe netherHelmRecipe = new ShapedRecipe(netherHelmKey, netherHelmItem);
        // Rows run top to bottom and spaces are empty slots, so this shape takes 2 netherite
        // ingots and 3 of the configured material.
        netherHelmRecipe.shape("   ", "NGN", "G G");
        netherHelmRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        // 'G' is the third entry of the material array from the "CraftNetherArmor" passive in the
        // plugin settings. The setting is read at registration, once per piece, so a changed value
        // applies to all four recipes only after they are registered again.
        netherHelmRecipe.setIngredient('G', RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").netherMats()[2]);


        NamespacedKey netherChestKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherchest");
        netherChestItem = new ItemStack(Material.NETHERITE_CHESTPLATE);
        ItemMeta netherChestItemMeta = netherChestItem.getItemMeta();
        assert netherChestItemMeta != null;
        PersistentDataContainer netherChest = netherChestItemMeta.getPersistentDataContainer();
        netherChest.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherChest");
        netherChestItem.setItemMeta(netherChestItemMeta);
        ShapedRecipe netherChestRecipe = new ShapedRecipe(netherChestKey, netherChestItem);
        // This layout takes 6 of the configured material and 2 netherite ingots, with the ingots
        // down the centre column.
        netherChestRecipe.shape("G G", "GNG", "GNG");
        netherChestRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherChestRecipe.setIngredient('G', RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").netherMats()[2]);


        NamespacedKey netherLegsKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherlegs");
        netherLegsItem = new ItemStack(Material.NETHERITE_LEGGINGS);
        ItemMeta netherLegsItemMeta = netherLegsItem.getItemMeta();
        assert netherLegsItemMeta != null;
        PersistentDataContainer netherLegs = netherLegsItemMeta.getPersistentDataContainer();
        netherLegs.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherLegs");
        netherLegsItem.setItemMeta(netherLegsItemMeta);
        ShapedRecipe netherLegsRecipe = new ShapedRecipe(netherLegsKey, netherLegsItem);
        // This layout takes 5 of the configured material across the top and sides, and 2 netherite
        // ingots in the bottom corners.
        netherLegsRecipe.shape("GGG", "G G", "N N");
        netherLegsRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherLegsRecipe.setIngredient('G', RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").netherMats()[2]);

        NamespacedKey netherBootsKey = new NamespacedKey(RaindropQuests.getInstance(), "rainddropnetherboots");
        netherBootsItem = new ItemStack(Material.NETHERITE_BOOTS);
        ItemMeta netherBootsItemMeta = netherBootsItem.getItemMeta();
        assert netherBootsItemMeta != null;
        PersistentDataContainer netherBoots = netherBootsItemMeta.getPersistentDataContainer();
        netherBoots.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "netherBoots");
        netherBootsItem.setItemMeta(netherBootsItemMeta);
        ShapedRecipe netherBootsRecipe = new ShapedRecipe(netherBootsKey, netherBootsItem);
        // The bottom two rows hold 2 netherite ingots above 2 of the configured material.
        netherBootsRecipe.shape("   ", "N N", "G G");
        netherBootsRecipe.setIngredient('N', Material.NETHERITE_INGOT);
        netherBootsRecipe.setIngredient('G', RaindropQuests.getInstance().settings.passives.get("CraftNetherArmor").netherMats()[2]);

        // All four recipes are built before any is added, so an exception while building a piece,
        // such as a missing setting, leaves none of them registered.
        Bukkit.addRecipe(netherHelmRecipe);
        Bukkit.addRecipe(netherChestRecipe);
        Bukkit.addRecipe(netherLegsRecipe);
        Bukkit.addRecipe(netherBootsRecipe);
    }
}

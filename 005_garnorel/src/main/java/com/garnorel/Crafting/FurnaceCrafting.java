package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class FurnaceCrafting {

    private com.garnorel.RaindropQuests plugin;
    public ItemStack furnace;
    public FurnaceCrafting(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Adds a named "Solar Furnace" item craftable from a furnace ringed by eight copper blocks.
     * The result keeps the plain FURNACE material, so it is distinguished from a normal furnace
     * only by its name, lore and "ID" tag.
     */
    public void registerFurnace() {
        NamespacedKey furnaceKey = new NamespacedKey(plugin, "raindropsolarfurnace1");
        furnace = new ItemStack(Material.FURNACE);

        //Configuring ItemMeta
        ItemMeta furnaceMeta = furnace.getItemMeta();
        List<String> lore = new ArrayList<>(); //lore is the description under the item in the inventory
        // The '&' colour code is passed through the plugin's translator. "&f" renders the name in
        // white.
        furnaceMeta.setDisplayName(plugin.misc.translateText("&fSolar Furnace")); //setting name
        lore.add("Use sunlight to smelt ore");  //adding description
        furnaceMeta.setLore(lore); //setting meta lore to our list, lore.
        PersistentDataContainer furnaceData = furnaceMeta.getPersistentDataContainer();
        // This ID value, "solarfurnace1", is what marks the item as the solar furnace. The display
        // name alone can be renamed by players in an anvil.
        furnaceData.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "solarfurnace1");
        // The meta is a copy, so the name, lore and tag only reach the item once it is set back.
        furnace.setItemMeta(furnaceMeta); //set it

        //Configuring the crafting recipe
        ShapedRecipe furnaceRecipe = new ShapedRecipe(furnaceKey, furnace);
        // Three rows of three fill the grid. The single 'F' in the centre must be a furnace, and
        // all eight outer cells copper blocks.
        furnaceRecipe.shape("CCC", "CFC", "CCC"); //a furnace surrounded by copper blocks
        furnaceRecipe.setIngredient('C', Material.COPPER_BLOCK);
        furnaceRecipe.setIngredient('F', Material.FURNACE);

        // Add the recipe to the server
        plugin.getServer().addRecipe(furnaceRecipe);
    }
}

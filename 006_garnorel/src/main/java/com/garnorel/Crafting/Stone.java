/*
 * Defines five named cobblestone tiers, each with lore and a string ID tag, and registers a shaped
 * recipe that turns nine cobblestone into each tier item. A second pass then registers one
 * shapeless recipe per tier that turns a single exact tier item back into a stack of nine. The
 * return recipes are built from the tier items made in the first pass, so that pass must come
 * first inside registerStoneRecipes. The public item fields are null until that method runs.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Stone {
  private RaindropQuests plugin;

  /**
   * Each tier keeps two public stacks: the single tagged tier item, and a stack of nine built from
   * its meta.
   */
  public ItemStack weakStoneReturnItem;
  public ItemStack weakStoneItem;
  public ItemStack pettyStoneReturnItem;
  public ItemStack pettyStoneItem;
  public ItemStack hardStoneReturnItem;
  public ItemStack hardStoneItem;
  public ItemStack roofRockReturnItem;
  public ItemStack roofRockItem;
  public ItemStack brimstoneReturnItem;
  public ItemStack brimstoneItem;
  
  public Stone(RaindropQuests plugin) {
    this.plugin = plugin;
  }
  public void registerStoneRecipes() {
    NamespacedKey weakStoneKey = new NamespacedKey(plugin, "raindropweakstone");
    weakStoneItem = new ItemStack(Material.COBBLESTONE);
    // getItemMeta gives a copy, so the name, lore and tag take effect only when setItemMeta runs
    // below.
    ItemMeta weakStoneItemMeta = weakStoneItem.getItemMeta();
    // Change name and lore
    weakStoneItemMeta.setDisplayName("Weak Stone");
    // The lore variable is pointed at a new list for each later tier, so each tier starts with
    // only its own lines.
    List<String> lore = new ArrayList<>();
    lore.add("The weakest of the stones.");
    lore.add("Most people would say its useless");
    lore.add("but seasoned miners will know better.");
    weakStoneItemMeta.setLore(lore);
    // Set Item Data
    PersistentDataContainer weakStone = weakStoneItemMeta.getPersistentDataContainer();
    // All five tiers use cobblestone as the base material. They differ in display name, lore and
    // this ID value.
    weakStone.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "weakStone");
    weakStoneItem.setItemMeta(weakStoneItemMeta);

    ShapedRecipe weakStoneRecipe = new ShapedRecipe(weakStoneKey, weakStoneItem);
    // All nine grid slots hold cobblestone, so one craft spends 9 cobblestone for 1 tier item.
    weakStoneRecipe.shape("SSS", "SSS", "SSS");
    weakStoneRecipe.setIngredient('S', Material.COBBLESTONE);

    NamespacedKey pettyStoneKey = new NamespacedKey(plugin, "raindroppettystone");
    pettyStoneItem = new ItemStack(Material.COBBLESTONE);
    ItemMeta pettyStoneItemMeta = pettyStoneItem.getItemMeta();
    pettyStoneItemMeta.setDisplayName("Petty Stone");
    lore = new ArrayList<>();
    lore.add("Slightly better than weak stone.");
    lore.add("Seems pretty useless.");
    pettyStoneItemMeta.setLore(lore);
    PersistentDataContainer pettyStone = pettyStoneItemMeta.getPersistentDataContainer();
    pettyStone.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "pettyStone");
    pettyStoneItem.setItemMeta(pettyStoneItemMeta);

    ShapedRecipe pettyStoneRecipe = new ShapedRecipe(pettyStoneKey, pettyStoneItem);
    pettyStoneRecipe.shape("SSS", "SSS", "SSS");
    pettyStoneRecipe.setIngredient('S', Material.COBBLESTONE);

    NamespacedKey hardStoneKey = new NamespacedKey(plugin, "raindrophardstone");
    hardStoneItem = new ItemStack(Material.COBBLESTONE);
    ItemMeta hardStoneItemMeta = hardStoneItem.getItemMeta();
    hardStoneItemMeta.setDisplayName("Hard Stone");
    lore = new ArrayList<>();
    lore.add("Rock Solid.");
    lore.add("No, seriously. Nothing that was in the wagon could");
    lore.add("even put a scratch on this.");
    hardStoneItemMeta.setLore(lore);
    PersistentDataContainer hardStone = hardStoneItemMeta.getPersistentDataContainer();
    hardStone.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "hardStone");
    hardStoneItem.setItemMeta(hardStoneItemMeta);

    ShapedRecipe hardStoneRecipe = new ShapedRecipe(hardStoneKey, hardStoneItem);
    hardStoneRecipe.shape("SSS", "SSS", "SSS");
    hardStoneRecipe.setIngredient('S', Material.COBBLESTONE);

    NamespacedKey roofRockKey = new NamespacedKey(plugin, "raindroproofrock");
    roofRockItem = new ItemStack(Material.COBBLESTONE);
    ItemMeta roofRockItemMeta = roofRockItem.getItemMeta();
    roofRockItemMeta.setDisplayName("Roof Rock");
    lore = new ArrayList<>();
    lore.add("Extra solid and heavy.");
    lore.add("Everyone knows that roof rock is only good for 2 things:");
    lore.add("Roofs and being in the way");
    roofRockItemMeta.setLore(lore);
    PersistentDataContainer roofRock = roofRockItemMeta.getPersistentDataContainer();
    roofRock.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "roofRock");
    roofRockItem.setItemMeta(roofRockItemMeta);

    ShapedRecipe roofRockRecipe = new ShapedRecipe(roofRockKey, roofRockItem);
    roofRockRecipe.shape("SSS", "SSS", "SSS");
    roofRockRecipe.setIngredient('S', Material.COBBLESTONE);

    NamespacedKey brimstoneKey = new NamespacedKey(plugin, "raindropbrimstone");
    brimstoneItem = new ItemStack(Material.COBBLESTONE);
    ItemMeta brimstoneItemMeta = brimstoneItem.getItemMeta();
    brimstoneItemMeta.setDisplayName("Brimstone");
    lore = new ArrayList<>();
    lore.add("Heavy with the weigh of...");
    lore.add("...actually, I am not sure. There is just something");
    lore.add("odd feeling about a sample pulled from so deep...");
    brimstoneItemMeta.setLore(lore);
    PersistentDataContainer brimStone = brimstoneItemMeta.getPersistentDataContainer();
    // The brimstone tag value is spelled brimStone, unlike its field names. Code that matches on
    // the ID must use this exact string.
    brimStone.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "brimStone");
    brimstoneItem.setItemMeta(brimstoneItemMeta);

    ShapedRecipe brimstoneRecipe = new ShapedRecipe(brimstoneKey, brimstoneItem);
    brimstoneRecipe.shape("SSS", "SSS", "SSS");
    brimstoneRecipe.setIngredient('S', Material.COBBLESTONE);

    // The five forward recipes are registered before any return recipe is built. The return
    // recipes depend only on the tier item stacks, not on these registrations.
    plugin.getServer().addRecipe(weakStoneRecipe);
    plugin.getServer().addRecipe(pettyStoneRecipe);
    plugin.getServer().addRecipe(hardStoneRecipe);
    plugin.getServer().addRecipe(roofRockRecipe);
    plugin.getServer().addRecipe(brimstoneRecipe);


    NamespacedKey weakStoneReturnKey = new NamespacedKey(plugin, "raindropweakstonereturn");
    // An amount of 9 equals the nine cobblestone a tier costs. For example, 9 cobblestone crafted
    // forward and then back yields a stack of 9 again.
    weakStoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
    // The return stack copies the tier item's meta, so the nine returned items carry that tier's
    // name, lore and ID tag rather than plain cobblestone meta.
    weakStoneReturnItem.setItemMeta(weakStoneItem.getItemMeta());
    ShapelessRecipe weakStoneReturnRecipe = new ShapelessRecipe(weakStoneReturnKey, weakStoneReturnItem);
    // The single ingredient is the exact tier item, so each return recipe matches its own tier
    // alone.
    weakStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(weakStoneItem));

    NamespacedKey pettyStoneReturnKey = new NamespacedKey(plugin, "raindroppettystonereturn");
    pettyStoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
    pettyStoneReturnItem.setItemMeta(pettyStoneItem.getItemMeta());
    ShapelessRecipe pettyStoneReturnRecipe = new ShapelessRecipe(pettyStoneReturnKey, pettyStoneReturnItem);
    // ExactChoice matches the full item apart from its amount. The ingredient must therefore still
    // carry petty stone's name, lore and tag, and plain cobblestone does not match.
    pettyStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(pettyStoneItem));

    NamespacedKey hardStoneReturnKey = new NamespacedKey(plugin, "raindrophardstonereturn");
    hardStoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
    hardStoneReturnItem.setItemMeta(hardStoneItem.getItemMeta());
    ShapelessRecipe hardStoneReturnRecipe = new ShapelessRecipe(hardStoneReturnKey, hardStoneReturnItem);
    hardStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(hardStoneItem));

    NamespacedKey roofRockReturnKey = new NamespacedKey(plugin, "raindroproofrockreturn");
    roofRockReturnItem = new ItemStack(Material.COBBLESTONE, 9);
    roofRockReturnItem.setItemMeta(roofRockItem.getItemMeta());
    ShapelessRecipe roofRockReturnRecipe = new ShapelessRecipe(roofRockReturnKey, roofRockReturnItem);
    roofRockReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(roofRockItem));

    NamespacedKey brimstoneReturnKey = new NamespacedKey(plugin, "raindropbrimstonereturn");
    brimstoneReturnItem = new ItemStack(Material.COBBLESTONE, 9);
    brimstoneReturnItem.setItemMeta(brimstoneItem.getItemMeta());
    ShapelessRecipe brimstoneReturnRecipe = new ShapelessRecipe(brimstoneReturnKey, brimstoneReturnItem);
    brimstoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(brimstoneItem));

    // The return recipes are added only after all five of them are built, the same pattern the
    // forward recipes follow above.
    plugin.getServer().addRecipe(weakStoneReturnRecipe);
    plugin.getServer().addRecipe(pettyStoneReturnRecipe);
    plugin.getServer().addRecipe(hardStoneReturnRecipe);
    plugin.getServer().addRecipe(roofRockReturnRecipe);
    plugin.getServer().addRecipe(brimstoneReturnRecipe);



  };


}

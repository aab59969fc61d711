/*
 * Registers twelve shapeless recipes. Each turns one vanilla dye and eight filler ingredients
 * taken from the Mixologist passive into a single flower or plant item. registerPrimaries covers
 * the black, blue, green, red, white and yellow dyes and fills with getPrimaryItem.
 * registerQuasiPrimaries covers light blue, light gray, lime, magenta, orange and pink and fills
 * with getQuasiPrimaryItem. Every result is tagged under the plugin's "ID" key with its own
 * string, and the item, meta and recipe are kept in public fields. plugin.settings is read only
 * when a register method runs, not in the constructor, so the settings have to be in place by
 * then.
 */
package com.garnorel.Crafting;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Dyes {

    private com.garnorel.RaindropQuests plugin;

    public Dyes(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Each flower keeps three fields: its result item, the meta that was tagged and written back
     * to that item, and the recipe handed to the server. Every triple stays null until its
     * register method has run.
     */
    public ItemStack witherRoseItem;
    public ItemMeta witherRoseItemMeta;
    public ShapelessRecipe witherRoseRecipe;
    public ItemStack cornflowerItem;
    public ItemMeta cornflowerItemMeta;
    public ShapelessRecipe cornflowerRecipe;
    public ItemStack cactusItem;
    public ItemMeta cactusItemMeta;
    public ShapelessRecipe cactusRecipe;
    public ItemStack redTulipItem;
    public ItemMeta redTulipItemMeta;
    public ShapelessRecipe redTulipRecipe;
    public ItemStack lilyItem;
    public ItemMeta lilyItemMeta;
    public ShapelessRecipe lilyRecipe;
    public ItemStack dandelionItem;
    public ItemMeta dandelionItemMeta;
    public ShapelessRecipe dandelionRecipe;
    public ItemStack orchidItem;
    public ItemMeta orchidItemMeta;
    public ShapelessRecipe orchidRecipe;
    public ItemStack azureItem;
    public ItemMeta azureItemMeta;
    public ShapelessRecipe azureRecipe;
    public ItemStack pickleItem;
    public ItemMeta pickleItemMeta;
    public ShapelessRecipe pickleRecipe;
    public ItemStack lilacItem;
    public ItemMeta lilacItemMeta;
    public ShapelessRecipe lilacRecipe;
    public ItemStack orangeItem;
    public ItemMeta orangeItemMeta;
    public ShapelessRecipe orangeRecipe;
    public ItemStack pinkItem;
    public ItemMeta pinkItemMeta;
    public ShapelessRecipe pinkRecipe;

    /**
     * Every block follows the same order: key, result item, ID tag, meta write-back, recipe, one
     * dye, eight fillers, then addRecipe. For example, the first recipe needs one black dye and
     * eight of whatever getPrimaryItem returns, nine ingredients in all, so it fills the whole 3x3
     * grid and yields one wither rose.
     */
    public void registerPrimaries() {
        NamespacedKey witherRoseKey = new NamespacedKey(plugin, "raiddropwhitherrose");
        witherRoseItem = new ItemStack(Material.WITHER_ROSE);
        // getItemMeta hands back a copy, so the ID tag set below reaches the item only once
        // setItemMeta writes the meta back.
        witherRoseItemMeta = witherRoseItem.getItemMeta();
        PersistentDataContainer witherRose = witherRoseItemMeta.getPersistentDataContainer();
        // All items share the single "ID" key in the plugin's namespace, and only the stored
        // string tells them apart.
        witherRose.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "witherRose");
        witherRoseItem.setItemMeta(witherRoseItemMeta);
        // The recipe is built after the write-back, so its result already carries the ID tag.
        witherRoseRecipe = new ShapelessRecipe(witherRoseKey, witherRoseItem);
        witherRoseRecipe.addIngredient(Material.BLACK_DYE);

        // Eight fillers plus the dye make nine ingredients, the most a Bukkit shapeless recipe
        // accepts; a higher loop count would make addIngredient throw.
        for (int i = 0; i < 8; i++) {
            // The passive is looked up again on every pass, so each of the eight ingredients comes
            // from its own getPrimaryItem call.
            witherRoseRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getPrimaryItem());
        }
        // The keys are fixed strings, so calling this method a second time registers recipes under
        // keys that are already in use.
        plugin.getServer().addRecipe(witherRoseRecipe);
        // The next five blocks repeat the same steps: blue dye to cornflower, green to cactus, red
        // to red tulip, white to lily of the valley and yellow to dandelion, each with its own ID
        // string.
        NamespacedKey cornflowerKey = new NamespacedKey(plugin, "raiddropcornflower");
        cornflowerItem = new ItemStack(Material.CORNFLOWER);
        cornflowerItemMeta = cornflowerItem.getItemMeta();
        PersistentDataContainer cornflower = cornflowerItemMeta.getPersistentDataContainer();
        cornflower.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "cornflower");
        cornflowerItem.setItemMeta(cornflowerItemMeta);
        cornflowerRecipe = new ShapelessRecipe(cornflowerKey, cornflowerItem);
        cornflowerRecipe.addIngredient(Material.BLUE_DYE);
        for (int i = 0; i < 8; i++) {
            cornflowerRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getPrimaryItem());
        }
        plugin.getServer().addRecipe(cornflowerRecipe);
        NamespacedKey cactusKey = new NamespacedKey(plugin, "raiddropcactus");
        cactusItem = new ItemStack(Material.CACTUS);
        cactusItemMeta = cactusItem.getItemMeta();
        PersistentDataContainer cactus = cactusItemMeta.getPersistentDataContainer();
        cactus.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "cactus");
        cactusItem.setItemMeta(cactusItemMeta);
        cactusRecipe = new ShapelessRecipe(cactusKey, cactusItem);
        cactusRecipe.addIngredient(Material.GREEN_DYE);
        for (int i = 0; i < 8; i++) {
            cactusRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getPrimaryItem());
        }
        plugin.getServer().addRecipe(cactusRecipe);
        NamespacedKey redtulipKey = new NamespacedKey(plugin, "raiddropredtulip");
        redTulipItem = new ItemStack(Material.RED_TULIP);
        redTulipItemMeta = redTulipItem.getItemMeta();
        PersistentDataContainer redTulip = redTulipItemMeta.getPersistentDataContainer();
        redTulip.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "redTulip");
        redTulipItem.setItemMeta(redTulipItemMeta);
        redTulipRecipe = new ShapelessRecipe(redtulipKey, redTulipItem);
        redTulipRecipe.addIngredient(Material.RED_DYE);
        for (int i = 0; i < 8; i++) {
            redTulipRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getPrimaryItem());
        }
        plugin.getServer().addRecipe(redTulipRecipe);
        NamespacedKey lilyKey = new NamespacedKey(plugin, "raiddroplily");
        lilyItem = new ItemStack(Material.LILY_OF_THE_VALLEY);
        lilyItemMeta = lilyItem.getItemMeta();
        PersistentDataContainer lily = lilyItemMeta.getPersistentDataContainer();
        lily.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "lily");
        lilyItem.setItemMeta(lilyItemMeta);
        lilyRecipe = new ShapelessRecipe(lilyKey, lilyItem);
        lilyRecipe.addIngredient(Material.WHITE_DYE);
        for (int i = 0; i < 8; i++) {
            lilyRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getPrimaryItem());
        }
        plugin.getServer().addRecipe(lilyRecipe);
        NamespacedKey dandelionKey = new NamespacedKey(plugin, "raiddropdandelion");
        dandelionItem = new ItemStack(Material.DANDELION);
        dandelionItemMeta = dandelionItem.getItemMeta();
        PersistentDataContainer dandelion = dandelionItemMeta.getPersistentDataContainer();
        dandelion.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "dandelion");
        dandelionItem.setItemMeta(dandelionItemMeta);
        dandelionRecipe = new ShapelessRecipe(dandelionKey, dandelionItem);
        dandelionRecipe.addIngredient(Material.YELLOW_DYE);
        for (int i = 0; i < 8; i++) {
            dandelionRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getPrimaryItem());
        }
        plugin.getServer().addRecipe(dandelionRecipe);
    }

    /**
     * Uses the same steps as registerPrimaries, but the eight fillers come from
     * getQuasiPrimaryItem. The pairs are light blue dye to blue orchid, light gray to azure bluet,
     * lime to sea pickle, magenta to lilac, orange to orange tulip and pink to pink tulip, each
     * yielding one item.
     */
    public void registerQuasiPrimaries() {
        NamespacedKey orchidKey = new NamespacedKey(plugin, "raiddroporchid");
        orchidItem = new ItemStack(Material.BLUE_ORCHID);
        orchidItemMeta = orchidItem.getItemMeta();
        PersistentDataContainer orchid = orchidItemMeta.getPersistentDataContainer();
        orchid.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "orchid");
        orchidItem.setItemMeta(orchidItemMeta);
        orchidRecipe = new ShapelessRecipe(orchidKey, orchidItem);
        orchidRecipe.addIngredient(Material.LIGHT_BLUE_DYE);
        for (int i = 0; i < 8; i++) {
            // The same nine-ingredient limit applies here: one dye and eight quasi-primary items.
            orchidRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getQuasiPrimaryItem());
        }
        plugin.getServer().addRecipe(orchidRecipe);
        NamespacedKey azureKey = new NamespacedKey(plugin, "raiddropazure");
        azureItem = new ItemStack(Material.AZURE_BLUET);
        azureItemMeta = azureItem.getItemMeta();
        PersistentDataContainer azure = azureItemMeta.getPersistentDataContainer();
        azure.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "azure");
        azureItem.setItemMeta(azureItemMeta);
        azureRecipe = new ShapelessRecipe(azureKey, azureItem);
        azureRecipe.addIngredient(Material.LIGHT_GRAY_DYE);
        for (int i = 0; i < 8; i++) {
            azureRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getQuasiPrimaryItem());
        }
        plugin.getServer().addRecipe(azureRecipe);
        NamespacedKey pickleKey = new NamespacedKey(plugin, "raiddroppickle");
        pickleItem = new ItemStack(Material.SEA_PICKLE);
        pickleItemMeta = pickleItem.getItemMeta();
        PersistentDataContainer pickle = pickleItemMeta.getPersistentDataContainer();
        pickle.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "pickle");
        pickleItem.setItemMeta(pickleItemMeta);
        pickleRecipe = new ShapelessRecipe(pickleKey, pickleItem);
        pickleRecipe.addIngredient(Material.LIME_DYE);
        for (int i = 0; i < 8; i++) {
            pickleRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getQuasiPrimaryItem());
        }
        plugin.getServer().addRecipe(pickleRecipe);
        NamespacedKey lilacKey = new NamespacedKey(plugin, "raiddroplilac");
        lilacItem = new ItemStack(Material.LILAC);
        lilacItemMeta = lilacItem.getItemMeta();
        PersistentDataContainer lilac = lilacItemMeta.getPersistentDataContainer();
        lilac.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "lilac");
        lilacItem.setItemMeta(lilacItemMeta);
        lilacRecipe = new ShapelessRecipe(lilacKey, lilacItem);
        lilacRecipe.addIngredient(Material.MAGENTA_DYE);
        for (int i = 0; i < 8; i++) {
            lilacRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getQuasiPrimaryItem());
        }
        plugin.getServer().addRecipe(lilacRecipe);

        NamespacedKey orangeKey = new NamespacedKey(plugin, "raiddroporange");
        orangeItem = new ItemStack(Material.ORANGE_TULIP);
        orangeItemMeta = orangeItem.getItemMeta();
        PersistentDataContainer orange = orangeItemMeta.getPersistentDataContainer();
        orange.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "orange");
        orangeItem.setItemMeta(orangeItemMeta);
        orangeRecipe = new ShapelessRecipe(orangeKey, orangeItem);
        orangeRecipe.addIngredient(Material.ORANGE_DYE);
        for (int i = 0; i < 8; i++) {
            orangeRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getQuasiPrimaryItem());
        }
        plugin.getServer().addRecipe(orangeRecipe);
        NamespacedKey pinkKey = new NamespacedKey(plugin, "raiddroppink");
        pinkItem = new ItemStack(Material.PINK_TULIP);
        pinkItemMeta = pinkItem.getItemMeta();
        PersistentDataContainer pink = pinkItemMeta.getPersistentDataContainer();
        pink.set(new NamespacedKey(plugin, "ID"), PersistentDataType.STRING, "pink");
        pinkItem.setItemMeta(pinkItemMeta);
        pinkRecipe = new ShapelessRecipe(pinkKey, pinkItem);
        pinkRecipe.addIngredient(Material.PINK_DYE);
        for (int i = 0; i < 8; i++) {
            pinkRecipe.addIngredient(plugin.settings.passives.get("Mixologist").getQuasiPrimaryItem());
        }
        // Registration is the last step of each block, so if an earlier step throws, that recipe
        // and every one after it in this method are never added.
        plugin.getServer().addRecipe(pinkRecipe);
    }
}

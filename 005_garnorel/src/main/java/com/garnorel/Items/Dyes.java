/*
 * Creates tagged copies of thirteen flower-like items and registers a shapeless crafting recipe
 * for each, so that one vanilla dye plus eight of the Mixologist passive's ingredient crafts the
 * tagged item. Two methods split the work: registerPrimaries covers the seven recipes that use the
 * passive's primaryItem(), and registerQuasiPrimaries covers the six that use quasiPrimaryItem().
 * Every block follows the same order: build the stack, write an "ID" string and a "raindropcustom"
 * marker of "Mixologist" into its persistent data, write the meta back, then build and add the
 * recipe. Each built stack is kept in a public field that stays null until its method has run.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Keeps each recipe's result stack in a public field, readable after the matching register method
 * has run; there is no constructor logic, so a fresh instance has all thirteen fields null.
 */
public class Dyes {
    /**
     * Set by registerPrimaries, as are cornflowerItem, cactusItem, redTulipItem, lilyItem,
     * dandelionItem and cocoaItem; the six fields from orchidItem to pinkItem are set by
     * registerQuasiPrimaries.
     */
    public ItemStack witherRoseItem;
    public ItemStack cornflowerItem;
    public ItemStack cactusItem;
    public ItemStack redTulipItem;
    public ItemStack lilyItem;
    public ItemStack dandelionItem;
    public ItemStack orchidItem;
    public ItemStack azureItem;
    public ItemStack pickleItem;
    public ItemStack lilacItem;
    public ItemStack orangeItem;
    public ItemStack pinkItem;
    public ItemStack cocoaItem;

    /**
     * Needs RaindropQuests.getInstance() to return the running plugin and its settings.passives
     * map to hold a "Mixologist" entry before the call; a missing entry makes get return null and
     * the primaryItem() call throw NullPointerException, after any earlier recipes in this method
     * were already added.
     */
    public void registerPrimaries(){
        // BLACK DYE - Wither Rose
        NamespacedKey witherRoseKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropwhitherrose");
        // The plain vanilla stack is created first; it differs from a natural wither rose only
        // through the persistent data written below.
        witherRoseItem = new ItemStack(Material.WITHER_ROSE);
        ItemMeta witherRoseItemMeta = witherRoseItem.getItemMeta();
        // Java assertions are off unless the JVM runs with -ea, so this check normally does
        // nothing; a null meta would then surface as a NullPointerException on the next line.
        assert witherRoseItemMeta != null;
        PersistentDataContainer witherRose = witherRoseItemMeta.getPersistentDataContainer();
        // The "ID" value names this particular item, while the "raindropcustom" value on the next
        // line is the same for all thirteen items and marks them as Mixologist items. Both keys
        // use the plugin's namespace, so they stay apart from other plugins' data.
        witherRose.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "witherRose");
        witherRose.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        // getItemMeta hands out a copy, so the tags written above reach the stack only here; this
        // must happen before the recipe is built so the crafted result carries them.
        witherRoseItem.setItemMeta(witherRoseItemMeta);
        // Shapeless, so the nine ingredients may sit in any slots of the grid.
        ShapelessRecipe witherRoseRecipe = new ShapelessRecipe(witherRoseKey, witherRoseItem);
        // The one fixed vanilla ingredient is the dye of the matching colour; here black dye plus
        // the filler yields the tagged wither rose.
        witherRoseRecipe.addIngredient(Material.BLACK_DYE);
        // Eight more ingredients make nine in all, which fills a 3x3 crafting grid exactly: 1 dye
        // + 8 = 9. The passive is looked up again on every pass, so primaryItem() is called eight
        // times per recipe.
        for (int i = 0; i < 8; i++) witherRoseRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        // Adding the recipe to the server makes it craftable; the key strings are fixed, so every
        // call of this method registers under the same seven keys.
        RaindropQuests.getInstance().getServer().addRecipe(witherRoseRecipe);

        // BLUE DYE - Cornflower
        NamespacedKey cornflowerKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcornflower");
        cornflowerItem = new ItemStack(Material.CORNFLOWER);
        ItemMeta cornflowerItemMeta = cornflowerItem.getItemMeta();
        assert cornflowerItemMeta != null;
        PersistentDataContainer cornflower = cornflowerItemMeta.getPersistentDataContainer();
        cornflower.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "cornflower");
        cornflower.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        cornflowerItem.setItemMeta(cornflowerItemMeta);
        ShapelessRecipe cornflowerRecipe = new ShapelessRecipe(cornflowerKey, cornflowerItem);
        // Same pattern: blue dye plus eight primary ingredients gives the tagged cornflower.
        cornflowerRecipe.addIngredient(Material.BLUE_DYE);
        for (int i = 0; i < 8; i++) cornflowerRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(cornflowerRecipe);

        // GREEN DYE - Cactus
        NamespacedKey cactusKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcactus");
        cactusItem = new ItemStack(Material.CACTUS);
        ItemMeta cactusItemMeta = cactusItem.getItemMeta();
        assert cactusItemMeta != null;
        PersistentDataContainer cactus = cactusItemMeta.getPersistentDataContainer();
        cactus.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "cactus");
        cactus.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        cactusItem.setItemMeta(cactusItemMeta);
        ShapelessRecipe cactusRecipe = new ShapelessRecipe(cactusKey, cactusItem);
        cactusRecipe.addIngredient(Material.GREEN_DYE);
        for (int i = 0; i < 8; i++) cactusRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(cactusRecipe);

        // RED DYE - Red Tulip
        NamespacedKey redTulipKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropredtulip");
        redTulipItem = new ItemStack(Material.RED_TULIP);
        ItemMeta redTulipItemMeta = redTulipItem.getItemMeta();
        assert redTulipItemMeta != null;
        PersistentDataContainer redTulip = redTulipItemMeta.getPersistentDataContainer();
        redTulip.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "redTulip");
        redTulip.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        redTulipItem.setItemMeta(redTulipItemMeta);
        ShapelessRecipe redTulipRecipe = new ShapelessRecipe(redTulipKey, redTulipItem);
        redTulipRecipe.addIngredient(Material.RED_DYE);
        for (int i = 0; i < 8; i++) redTulipRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(redTulipRecipe);

        // WHITE DYE - Lily
        NamespacedKey lilyKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroplily");
        // The result is lily of the valley, while its ID and key use the shorter "lily"; code
        // reading the ID must match that string as written.
        lilyItem = new ItemStack(Material.LILY_OF_THE_VALLEY);
        ItemMeta lilyItemMeta = lilyItem.getItemMeta();
        assert lilyItemMeta != null;
        PersistentDataContainer lily = lilyItemMeta.getPersistentDataContainer();
        lily.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "lily");
        lily.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        lilyItem.setItemMeta(lilyItemMeta);
        ShapelessRecipe lilyRecipe = new ShapelessRecipe(lilyKey, lilyItem);
        lilyRecipe.addIngredient(Material.WHITE_DYE);
        for (int i = 0; i < 8; i++) lilyRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(lilyRecipe);

        // YELLOW DYE - Dandelion
        NamespacedKey dandelionKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropdandelion");
        dandelionItem = new ItemStack(Material.DANDELION);
        ItemMeta dandelionItemMeta = dandelionItem.getItemMeta();
        assert dandelionItemMeta != null;
        PersistentDataContainer dandelion = dandelionItemMeta.getPersistentDataContainer();
        dandelion.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "dandelion");
        dandelion.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        dandelionItem.setItemMeta(dandelionItemMeta);
        ShapelessRecipe dandelionRecipe = new ShapelessRecipe(dandelionKey, dandelionItem);
        dandelionRecipe.addIngredient(Material.YELLOW_DYE);
        for (int i = 0; i < 8; i++) dandelionRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(dandelionRecipe);

        // BROWN DYE - Cocoa
        NamespacedKey cocoaKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcocoa");
        // Cocoa is the seventh primary recipe, filled here even though its field is declared last,
        // after the quasi-primary fields.
        cocoaItem = new ItemStack(Material.COCOA_BEANS);
        ItemMeta cocoaItemMeta = cocoaItem.getItemMeta();
        assert cocoaItemMeta != null;
        PersistentDataContainer cocoaData = cocoaItemMeta.getPersistentDataContainer();
        cocoaData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "cocoa");
        cocoaData.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        cocoaItem.setItemMeta(cocoaItemMeta);
        ShapelessRecipe cocoaRecipe = new ShapelessRecipe(cocoaKey, cocoaItem);
        cocoaRecipe.addIngredient(Material.BROWN_DYE);
        for (int i = 0; i < 8; i++) cocoaRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(cocoaRecipe);
    }

    /**
     * Same preconditions and step order as registerPrimaries, but the eight filler ingredients
     * come from quasiPrimaryItem(); the six recipes pair light blue, light gray, lime, magenta,
     * orange and pink dye with their result items. It reads none of the fields set by
     * registerPrimaries, so the two methods can run in either order.
     */
    public void registerQuasiPrimaries() {
        // Light blue dye - Orchid
        NamespacedKey orchidKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroporchid");
        orchidItem = new ItemStack(Material.BLUE_ORCHID);
        ItemMeta orchidItemMeta = orchidItem.getItemMeta();
        assert orchidItemMeta != null;
        PersistentDataContainer orchid = orchidItemMeta.getPersistentDataContainer();
        orchid.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "orchid");
        orchid.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        orchidItem.setItemMeta(orchidItemMeta);
        ShapelessRecipe orchidRecipe = new ShapelessRecipe(orchidKey, orchidItem);
        orchidRecipe.addIngredient(Material.LIGHT_BLUE_DYE);
        // The only change from the primary blocks: quasiPrimaryItem() instead of primaryItem(),
        // again called eight times so that, with the dye, the grid holds nine ingredients.
        for (int i = 0; i < 8; i++) orchidRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(orchidRecipe);

        // Light Gray Dye - Azure
        NamespacedKey azureKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropazure");
        azureItem = new ItemStack(Material.AZURE_BLUET);
        ItemMeta azureItemMeta = azureItem.getItemMeta();
        assert azureItemMeta != null;
        PersistentDataContainer azure = azureItemMeta.getPersistentDataContainer();
        azure.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "azure");
        azure.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        azureItem.setItemMeta(azureItemMeta);
        ShapelessRecipe azureRecipe = new ShapelessRecipe(azureKey, azureItem);
        azureRecipe.addIngredient(Material.LIGHT_GRAY_DYE);
        for (int i = 0; i < 8; i++) azureRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(azureRecipe);

        // Lime Dye - Pickle
        NamespacedKey pickleKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppickle");
        // The result here is a sea pickle, paired with lime dye; a result need not be a flower.
        pickleItem = new ItemStack(Material.SEA_PICKLE);
        ItemMeta pickleItemMeta = pickleItem.getItemMeta();
        assert pickleItemMeta != null;
        PersistentDataContainer pickle = pickleItemMeta.getPersistentDataContainer();
        pickle.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pickle");
        pickle.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        pickleItem.setItemMeta(pickleItemMeta);
        ShapelessRecipe pickleRecipe = new ShapelessRecipe(pickleKey, pickleItem);
        pickleRecipe.addIngredient(Material.LIME_DYE);
        for (int i = 0; i < 8; i++) pickleRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(pickleRecipe);

        // Magenta Dye - Lilac
        NamespacedKey lilacKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroplilac");
        lilacItem = new ItemStack(Material.LILAC);
        ItemMeta lilacItemMeta = lilacItem.getItemMeta();
        assert lilacItemMeta != null;
        PersistentDataContainer lilac = lilacItemMeta.getPersistentDataContainer();
        lilac.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "lilac");
        lilac.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        lilacItem.setItemMeta(lilacItemMeta);
        ShapelessRecipe lilacRecipe = new ShapelessRecipe(lilacKey, lilacItem);
        lilacRecipe.addIngredient(Material.MAGENTA_DYE);
        for (int i = 0; i < 8; i++) lilacRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(lilacRecipe);

        // Orange Dye - Orange
        NamespacedKey orangeKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroporange");
        // The ID "orange" and key "raindroporange" name the colour, while the result is an orange
        // tulip.
        orangeItem = new ItemStack(Material.ORANGE_TULIP);
        ItemMeta orangeItemMeta = orangeItem.getItemMeta();
        assert orangeItemMeta != null;
        PersistentDataContainer orange = orangeItemMeta.getPersistentDataContainer();
        orange.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "orange");
        orange.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        orangeItem.setItemMeta(orangeItemMeta);
        ShapelessRecipe orangeRecipe = new ShapelessRecipe(orangeKey, orangeItem);
        orangeRecipe.addIngredient(Material.ORANGE_DYE);
        for (int i = 0; i < 8; i++) orangeRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
        RaindropQuests.getInstance().getServer().addRecipe(orangeRecipe);

        // Pink Dye - Pink
        NamespacedKey pinkKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroppink");
        // Like orange, the ID "pink" names the colour and the stack is a pink tulip.
        pinkItem = new ItemStack(Material.PINK_TULIP);
        ItemMeta pinkItemMeta = pinkItem.getItemMeta();
        assert pinkItemMeta != null;
        PersistentDataContainer pink = pinkItemMeta.getPersistentDataContainer();
        pink.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pink");
        pink.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
        pinkItem.setItemMeta(pinkItemMeta);
        ShapelessRecipe pinkRecipe = new ShapelessRecipe(pinkKey, pinkItem);
        pinkRecipe.addIngredient(Material.PINK_DYE);
        for (int i = 0; i < 8; i++) pinkRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
        // Last registration; once this returns without an exception, all six quasi-primary fields
        // are non-null and their recipes are on the server.
        RaindropQuests.getInstance().getServer().addRecipe(pinkRecipe);
    }
}

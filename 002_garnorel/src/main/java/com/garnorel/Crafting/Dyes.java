/*
 * Registers shapeless crafting recipes that turn one vanilla dye plus eight plugin-supplied
 * ingredients into a matching flower or plant, such as a wither rose for black dye or a cornflower
 * for blue. There are two groups of six recipes each: primaries and quasi-primaries. Every recipe
 * follows the same steps. A plain result stack is built, a string ID tag is written into its meta,
 * the dye and eight copies of an ingredient taken from the Mixologist passive are added, and the
 * recipe is registered on the server. The primary group takes those eight copies from
 * primaryItem() and the quasi-primary group from quasiPrimaryItem().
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

/**
 * Holds the result stacks of every dye recipe so other code can refer to them after registration;
 * nothing here registers recipes until one of the two methods is called.
 */
public class Dyes {
    /**
     * Result stacks of the six primary recipes; each is assigned inside registerPrimaries and
     * stays null until that method has run.
     */
    public ItemStack witherRoseItem;
    public ItemStack cornflowerItem;
    public ItemStack cactusItem;
    public ItemStack redTulipItem;
    public ItemStack lilyItem;
    public ItemStack dandelionItem;
    public ItemStack orchidItem;
    /**
     * Result stacks of the six quasi-primary recipes; each is assigned inside
     * registerQuasiPrimaries and stays null until that method has run.
     */
    public ItemStack azureItem;
    public ItemStack pickleItem;
    public ItemStack lilacItem;
    public ItemStack orangeItem;
    public ItemStack pinkItem;

    /**
     * Builds and adds six recipes for black, blue, green, red, white and yellow dye. The
     * Mixologist passive is looked up on every loop pass, 6 recipes times 8 passes, so 48 lookups
     * in all, which means the settings must already hold it when this runs.
     */
    public void registerPrimaries() {
        //Black
        NamespacedKey witherRoseKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropwhitherrose");
        // A fresh stack of one is used as the result, so each craft yields a single tagged wither
        // rose.
        witherRoseItem = new ItemStack(Material.WITHER_ROSE);
        ItemMeta witherRoseItemMeta = witherRoseItem.getItemMeta();
        // The assert only runs when the JVM has assertions enabled; without them a null meta would
        // fail on the next line instead. getItemMeta returns null only for air, so this is a
        // guard, not a branch.
        assert witherRoseItemMeta != null;
        PersistentDataContainer witherRose = witherRoseItemMeta.getPersistentDataContainer();
        // getItemMeta hands back a copy, so the tag written here only reaches the stack through
        // setItemMeta on the next line; dropping or reordering that call would leave the result
        // untagged.
        witherRose.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "witherRose");
        witherRoseItem.setItemMeta(witherRoseItemMeta);
        // The tagged stack is passed in as the recipe result, which is why the tag has to be
        // applied before this point.
        ShapelessRecipe witherRoseRecipe = new ShapelessRecipe(witherRoseKey, witherRoseItem);
        witherRoseRecipe.addIngredient(Material.BLACK_DYE);
        // One dye plus these eight additions makes nine ingredients, the most a shapeless recipe
        // accepts. The recipe therefore fills the whole 3x3 grid and cannot be made in the 2x2
        // inventory grid; a larger loop count would make addIngredient throw.
        for (int i = 0; i < 8; i++) {
            witherRoseRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        }
        // The key is a fixed string, so calling this method a second time offers recipes under
        // keys that are already in use.
        RaindropQuests.getInstance().getServer().addRecipe(witherRoseRecipe);


        //Blue
        NamespacedKey cornflowerKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropcornflower");
        // Blue follows the same steps as black, with blue dye as the fixed ingredient and
        // "cornflower" as the ID tag text.
        cornflowerItem = new ItemStack(Material.CORNFLOWER);
        ItemMeta cornflowerItemMeta = cornflowerItem.getItemMeta();
        assert cornflowerItemMeta != null;
        PersistentDataContainer cornflower = cornflowerItemMeta.getPersistentDataContainer();
        cornflower.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "cornflower");
        cornflowerItem.setItemMeta(cornflowerItemMeta);
        ShapelessRecipe cornflowerRecipe = new ShapelessRecipe(cornflowerKey, cornflowerItem);
        cornflowerRecipe.addIngredient(Material.BLUE_DYE);
        for (int i = 0; i < 8; i++) {
            cornflowerRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        }
        RaindropQuests.getInstance().getServer().addRecipe(cornflowerRecipe);

        //Green
        NamespacedKey cactusKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropcactus");
        // Green repeats the pattern; the result is a cactus tagged "cactus", made from green dye
        // plus the eight Mixologist items.
        cactusItem = new ItemStack(Material.CACTUS);
        ItemMeta cactusItemMeta = cactusItem.getItemMeta();
        assert cactusItemMeta != null;
        PersistentDataContainer cactus = cactusItemMeta.getPersistentDataContainer();
        cactus.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "cactus");
        cactusItem.setItemMeta(cactusItemMeta);
        ShapelessRecipe cactusRecipe = new ShapelessRecipe(cactusKey, cactusItem);
        cactusRecipe.addIngredient(Material.GREEN_DYE);
        for (int i = 0; i < 8; i++) {
            cactusRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        }
        RaindropQuests.getInstance().getServer().addRecipe(cactusRecipe);

        //Red
        NamespacedKey redTulipKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropredtulip");
        // Red repeats the pattern with a red tulip result tagged "redTulip".
        redTulipItem = new ItemStack(Material.RED_TULIP);
        ItemMeta redTulipItemMeta = redTulipItem.getItemMeta();
        assert redTulipItemMeta != null;
        PersistentDataContainer redTulip = redTulipItemMeta.getPersistentDataContainer();
        redTulip.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "redTulip");
        redTulipItem.setItemMeta(redTulipItemMeta);
        ShapelessRecipe redTulipRecipe = new ShapelessRecipe(redTulipKey, redTulipItem);
        redTulipRecipe.addIngredient(Material.RED_DYE);
        for (int i = 0; i < 8; i++) {
            redTulipRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        }
        RaindropQuests.getInstance().getServer().addRecipe(redTulipRecipe);

        //White
        NamespacedKey lilyKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroplily");
        // White repeats the pattern; the result is a lily of the valley, and its tag text is the
        // shorter "lily".
        lilyItem = new ItemStack(Material.LILY_OF_THE_VALLEY);
        ItemMeta lilyItemMeta = lilyItem.getItemMeta();
        assert lilyItemMeta != null;
        PersistentDataContainer lily = lilyItemMeta.getPersistentDataContainer();
        lily.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "lily");
        lilyItem.setItemMeta(lilyItemMeta);
        ShapelessRecipe lilyRecipe = new ShapelessRecipe(lilyKey, lilyItem);
        lilyRecipe.addIngredient(Material.WHITE_DYE);
        for (int i = 0; i < 8; i++) {
            lilyRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        }
        RaindropQuests.getInstance().getServer().addRecipe(lilyRecipe);

        //Yellow
        NamespacedKey dandelionKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropdandelion");
        // Yellow is the last primary recipe, with a dandelion result tagged "dandelion".
        dandelionItem = new ItemStack(Material.DANDELION);
        ItemMeta dandelionItemMeta = dandelionItem.getItemMeta();
        assert dandelionItemMeta != null;
        PersistentDataContainer dandelion = dandelionItemMeta.getPersistentDataContainer();
        dandelion.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "dandelion");
        dandelionItem.setItemMeta(dandelionItemMeta);
        ShapelessRecipe dandelionRecipe = new ShapelessRecipe(dandelionKey, dandelionItem);
        dandelionRecipe.addIngredient(Material.YELLOW_DYE);
        for (int i = 0; i < 8; i++) {
            dandelionRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
        }
        // Once this returns, all six primary fields hold their tagged stacks.
        RaindropQuests.getInstance().getServer().addRecipe(dandelionRecipe);
    }

    /**
     * Same pattern as registerPrimaries for light blue, light gray, lime, magenta, orange and
     * pink. Here the eight extra ingredients come from quasiPrimaryItem(), so the two groups can
     * ask for different inputs.
     */
    public void registerQuasiPrimaries() {
            //Light Blue
            NamespacedKey orchidKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroporchid");
            // A blue orchid result for light blue dye, tagged "orchid".
            orchidItem = new ItemStack(Material.BLUE_ORCHID);
            ItemMeta orchidItemMeta = orchidItem.getItemMeta();
            assert orchidItemMeta != null;
            PersistentDataContainer orchid = orchidItemMeta.getPersistentDataContainer();
            orchid.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "orchid");
            orchidItem.setItemMeta(orchidItemMeta);
            ShapelessRecipe orchidRecipe = new ShapelessRecipe(orchidKey, orchidItem);
            orchidRecipe.addIngredient(Material.LIGHT_BLUE_DYE);
            for (int i = 0; i < 8; i++) {
                // Again one dye plus eight items makes nine, a full crafting grid;
                // quasiPrimaryItem() is called on every pass, 48 times across this method.
                orchidRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
            }
            RaindropQuests.getInstance().getServer().addRecipe(orchidRecipe);

            //Light Gray
            NamespacedKey azureKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropazure");
            // An azure bluet result for light gray dye, tagged "azure".
            azureItem = new ItemStack(Material.AZURE_BLUET);
            ItemMeta azureItemMeta = azureItem.getItemMeta();
            assert azureItemMeta != null;
            PersistentDataContainer azure = azureItemMeta.getPersistentDataContainer();
            azure.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "azure");
            azureItem.setItemMeta(azureItemMeta);
            ShapelessRecipe azureRecipe = new ShapelessRecipe(azureKey, azureItem);
            azureRecipe.addIngredient(Material.LIGHT_GRAY_DYE);
            for (int i = 0; i < 8; i++) {
                azureRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
            }
            RaindropQuests.getInstance().getServer().addRecipe(azureRecipe);

            //Lime
            NamespacedKey pickleKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroppickle");
            // A sea pickle result for lime dye, tagged "pickle".
            pickleItem = new ItemStack(Material.SEA_PICKLE);
            ItemMeta pickleItemMeta = pickleItem.getItemMeta();
            assert pickleItemMeta != null;
            PersistentDataContainer pickle = pickleItemMeta.getPersistentDataContainer();
            pickle.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pickle");
            pickleItem.setItemMeta(pickleItemMeta);
            ShapelessRecipe pickleRecipe = new ShapelessRecipe(pickleKey, pickleItem);
            pickleRecipe.addIngredient(Material.LIME_DYE);
            for (int i = 0; i < 8; i++) {
                pickleRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
            }
            RaindropQuests.getInstance().getServer().addRecipe(pickleRecipe);

            //Magenta
            NamespacedKey lilacKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroplilac");
            // A lilac result for magenta dye, tagged "lilac".
            lilacItem = new ItemStack(Material.LILAC);
            ItemMeta lilacItemMeta = lilacItem.getItemMeta();
            assert lilacItemMeta != null;
            PersistentDataContainer lilac = lilacItemMeta.getPersistentDataContainer();
            lilac.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "lilac");
            lilacItem.setItemMeta(lilacItemMeta);
            ShapelessRecipe lilacRecipe = new ShapelessRecipe(lilacKey, lilacItem);
            lilacRecipe.addIngredient(Material.MAGENTA_DYE);
            for (int i = 0; i < 8; i++) {
                lilacRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
            }
            RaindropQuests.getInstance().getServer().addRecipe(lilacRecipe);

            //Orange
            NamespacedKey orangeKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroporange");
            // Orange and pink use tulips, with tags "orange" and "pink".
            orangeItem = new ItemStack(Material.ORANGE_TULIP);
            ItemMeta orangeItemMeta = orangeItem.getItemMeta();
            assert orangeItemMeta != null;
            PersistentDataContainer orange = orangeItemMeta.getPersistentDataContainer();
            orange.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "orange");
            orangeItem.setItemMeta(orangeItemMeta);
            ShapelessRecipe orangeRecipe = new ShapelessRecipe(orangeKey, orangeItem);
            orangeRecipe.addIngredient(Material.ORANGE_DYE);
            for (int i = 0; i < 8; i++) {
                orangeRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
            }
            RaindropQuests.getInstance().getServer().addRecipe(orangeRecipe);

            //Pink
            NamespacedKey pinkKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroppink");
            pinkItem = new ItemStack(Material.PINK_TULIP);
            ItemMeta pinkItemMeta = pinkItem.getItemMeta();
            assert pinkItemMeta != null;
            PersistentDataContainer pink = pinkItemMeta.getPersistentDataContainer();
            pink.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pink");
            pinkItem.setItemMeta(pinkItemMeta);
            ShapelessRecipe pinkRecipe = new ShapelessRecipe(pinkKey, pinkItem);
            pinkRecipe.addIngredient(Material.PINK_DYE);
            for (int i = 0; i < 8; i++) {
                pinkRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
            }
            // This is the last recipe added; after it all six quasi-primary fields are set.
            RaindropQuests.getInstance().getServer().addRecipe(pinkRecipe);
    }
}

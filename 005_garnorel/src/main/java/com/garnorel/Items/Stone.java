/*
 * Builds nine custom stone items that form a ladder of tiers, and registers crafting recipes to
 * move up and down it. registerStoneRecipes fills the public item fields in tier order, because
 * each tier's 3x3 recipe takes nine of the tier before it as an exact ingredient. The ladder
 * starts with nine plain stone. It then adds shapeless return recipes that turn one item of a tier
 * back into nine of the tier below, raising the shared field stacks to amount 9 to serve as
 * results and lowering them again at the end. Display text comes from the plugin's settings item
 * info and its text translator, both reached through the plugin singleton.
 */
package com.garnorel.Items;

import com.garnorel.RaindropQuests;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holds the custom stone stacks as public fields so other code can read them once
 * registerStoneRecipes has run; before that call every field is null.
 */
public class Stone {
    /**
     * Tier one is crafted from nine plain stone, and each later field is crafted from nine of the
     * field above it. So giga stone at tier nine stands for 9^9 = 387,420,489 plain stone.
     */
    public ItemStack primaryStoneItem;
    public ItemStack alabasterStoneItem;
    public ItemStack onyxItem;
    public ItemStack travertineItem;
    public ItemStack fossilStoneItem;
    public ItemStack serpentineItem;
    public ItemStack igneousStoneItem;
    public ItemStack perlaStoneItem;
    /**
     * The top tier is only ever an ingredient of a return recipe, never a result, so its amount
     * stays 1 throughout.
     */
    public ItemStack gigaStoneItem;

    /**
     * Must run while the plugin instance and its settings are loaded, and before any code reads
     * the fields. It builds all nine items, then adds the nine upward recipes, then the nine
     * return recipes. The return section changes the field amounts and puts them back to 1 as its
     * last step.
     */
    public void registerStoneRecipes() {
        // Plain stone with no meta, used only as the ingredient of the first tier. As an
        // ExactChoice it matches only stone whose meta equals this stack's, so the custom tiers,
        // which are also STONE, are not accepted in its place.
        ItemStack stone = new ItemStack(Material.STONE, 1);

        // Primary Stone
        NamespacedKey primaryStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropprimarystone");
        // Every tier is a STONE stack; only the meta set below (name, lore, data tags, hidden
        // enchantment) tells the tiers apart from each other and from ordinary stone.
        primaryStoneItem = new ItemStack(Material.STONE);
        ItemMeta primaryStoneItemMeta = primaryStoneItem.getItemMeta();
        // The check runs only when the JVM has assertions enabled; the lines that follow call
        // methods on the meta without any other null check.
        assert primaryStoneItemMeta != null;
        // The settings lookup key is the lowercased item name, here primarystone. That entry must
        // exist, because name() is called directly on the lookup result. The raw name passes
        // through the plugin's translateText before it is shown.
        primaryStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("PrimaryStone".toLowerCase()).name()));
        // The single lore variable is reused for every tier and reassigned before each setLore.
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("PrimaryStone".toLowerCase()).lore();
        primaryStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer primaryStone = primaryStoneItemMeta.getPersistentDataContainer();
        // The ID tag holds a per-tier identifier in the item's persistent data, so each crafted
        // copy carries it with its meta. raindropcustom gives all nine tiers the same Condense
        // value.
        primaryStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "primaryStone");
        primaryStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Level-1 Lure, with the level restriction bypassed by true, gives the item the
        // enchantment glint. HIDE_ENCHANTS keeps the enchantment line out of the tooltip.
        primaryStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        primaryStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        // Edits to the meta only apply once it is written back to the stack, and this has to
        // happen before the stack becomes the recipe result.
        primaryStoneItem.setItemMeta(primaryStoneItemMeta);
        ShapedRecipe primaryStoneRecipe = new ShapedRecipe(primaryStoneKey, primaryStoneItem);
        // All nine cells of a 3x3 grid are filled, so this recipe can only be crafted in a
        // crafting table, not in the 2x2 player grid.
        primaryStoneRecipe.shape("SSS",
                "SSS",
                "SSS");
        // Because matching is exact, this recipe accepts only plain, unmodified stone, never a
        // stone that carries a custom name or tags.
        primaryStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(stone));

        //Alabaster
        NamespacedKey alabasterStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropalabaster");
        // Alabaster follows the same pattern as the primary stone; only the settings key, ID
        // value, recipe key and ingredient differ.
        alabasterStoneItem = new ItemStack(Material.STONE);
        ItemMeta alabasterStoneItemMeta = alabasterStoneItem.getItemMeta();
        assert alabasterStoneItemMeta != null;
        alabasterStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("Alabaster".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("Alabaster".toLowerCase()).lore();
        alabasterStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer alabasterStone = alabasterStoneItemMeta.getPersistentDataContainer();
        alabasterStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "alabaster");
        alabasterStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        alabasterStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        alabasterStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        alabasterStoneItem.setItemMeta(alabasterStoneItemMeta);
        ShapedRecipe alabasterStoneRecipe = new ShapedRecipe(alabasterStoneKey, alabasterStoneItem);
        alabasterStoneRecipe.shape("SSS",
                "SSS",
                "SSS");
        // The ingredient is the finished primaryStoneItem, so that field must already hold its
        // final meta. This is why each tier is built only after the one below it.
        alabasterStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(primaryStoneItem));

        //Onyx
        NamespacedKey onyxKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroponyx");
        onyxItem = new ItemStack(Material.STONE);
        ItemMeta onyxItemMeta = onyxItem.getItemMeta();
        assert onyxItemMeta != null;
        onyxItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("Onyx".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("Onyx".toLowerCase()).lore();
        onyxItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer onyx = onyxItemMeta.getPersistentDataContainer();
        onyx.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "onyx");
        onyx.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        onyxItemMeta.addEnchant(Enchantment.LURE, 1, true);
        onyxItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        onyxItem.setItemMeta(onyxItemMeta);
        ShapedRecipe onyxRecipe = new ShapedRecipe(onyxKey, onyxItem);
        onyxRecipe.shape("SSS",
                "SSS",
                "SSS");
        // Onyx takes nine alabaster, which is 9 x 81 = 729 plain stone.
        onyxRecipe.setIngredient('S', new RecipeChoice.ExactChoice(alabasterStoneItem));

        //Travertine
        NamespacedKey travertineKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroptravertine");
        travertineItem = new ItemStack(Material.STONE);
        ItemMeta travertineItemMeta = travertineItem.getItemMeta();
        assert travertineItemMeta != null;
        travertineItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("Travertine".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("Travertine".toLowerCase()).lore();
        travertineItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer travertine = travertineItemMeta.getPersistentDataContainer();
        travertine.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "travertine");
        travertine.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        travertineItemMeta.addEnchant(Enchantment.LURE, 1, true);
        travertineItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        travertineItem.setItemMeta(travertineItemMeta);
        ShapedRecipe travertineRecipe = new ShapedRecipe(travertineKey, travertineItem);
        travertineRecipe.shape("SSS",
                "SSS",
                "SSS");
        // Travertine takes nine onyx, which is 9 x 729 = 6,561 plain stone.
        travertineRecipe.setIngredient('S', new RecipeChoice.ExactChoice(onyxItem));

        //Fossil Stone
        NamespacedKey fossilStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropfossilstone");
        fossilStoneItem = new ItemStack(Material.STONE);
        ItemMeta fossilStoneItemMeta = fossilStoneItem.getItemMeta();
        assert fossilStoneItemMeta != null;
        fossilStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("FossilStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("FossilStone".toLowerCase()).lore();
        fossilStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer fossilStone = fossilStoneItemMeta.getPersistentDataContainer();
        fossilStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "fossilStone");
        fossilStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        fossilStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        fossilStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        fossilStoneItem.setItemMeta(fossilStoneItemMeta);
        ShapedRecipe fossilStoneRecipe = new ShapedRecipe(fossilStoneKey, fossilStoneItem);
        fossilStoneRecipe.shape("SSS",
                "SSS",
                "SSS");
        // Fossil stone takes nine travertine, which is 59,049 plain stone.
        fossilStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(travertineItem));

        //Serpentine
        NamespacedKey serpentineKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropserpentine");
        serpentineItem = new ItemStack(Material.STONE);
        ItemMeta serpentineItemMeta = serpentineItem.getItemMeta();
        assert serpentineItemMeta != null;
        serpentineItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("Serpentine".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("Serpentine".toLowerCase()).lore();
        serpentineItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer serpentine = serpentineItemMeta.getPersistentDataContainer();
        serpentine.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "serpentine");
        serpentine.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        serpentineItemMeta.addEnchant(Enchantment.LURE, 1, true);
        serpentineItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        serpentineItem.setItemMeta(serpentineItemMeta);
        ShapedRecipe serpentineRecipe = new ShapedRecipe(serpentineKey, serpentineItem);
        serpentineRecipe.shape("SSS",
                "SSS",
                "SSS");
        // Serpentine takes nine fossil stone, which is 531,441 plain stone.
        serpentineRecipe.setIngredient('S', new RecipeChoice.ExactChoice(fossilStoneItem));

        //Igneous Stone
        NamespacedKey igneousStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropigneousstone");
        igneousStoneItem = new ItemStack(Material.STONE);
        ItemMeta igneousStoneItemMeta = igneousStoneItem.getItemMeta();
        assert igneousStoneItemMeta != null;
        igneousStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("IgneousStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("IgneousStone".toLowerCase()).lore();
        igneousStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer igneousStone = igneousStoneItemMeta.getPersistentDataContainer();
        igneousStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "igneousStone");
        igneousStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        igneousStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        igneousStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        igneousStoneItem.setItemMeta(igneousStoneItemMeta);
        ShapedRecipe igneousStoneRecipe = new ShapedRecipe(igneousStoneKey, igneousStoneItem);
        igneousStoneRecipe.shape("SSS",
                "SSS",
                "SSS");
        // Igneous stone takes nine serpentine, which is 4,782,969 plain stone.
        igneousStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(serpentineItem));

        //Perla Stone
        NamespacedKey perlaStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropperlastone");
        perlaStoneItem = new ItemStack(Material.STONE);
        ItemMeta perlaStoneItemMeta = perlaStoneItem.getItemMeta();
        assert perlaStoneItemMeta != null;
        perlaStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("PerlaStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("PerlaStone".toLowerCase()).lore();
        perlaStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer perlaStone = perlaStoneItemMeta.getPersistentDataContainer();
        perlaStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "perlaStone");
        perlaStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        perlaStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        perlaStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        perlaStoneItem.setItemMeta(perlaStoneItemMeta);
        ShapedRecipe perlaStoneRecipe = new ShapedRecipe(perlaStoneKey, perlaStoneItem);
        perlaStoneRecipe.shape("SSS",
                "SSS",
                "SSS");
        // Perla stone takes nine igneous stone, which is 43,046,721 plain stone.
        perlaStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(igneousStoneItem));

        //Giga Stone
        NamespacedKey gigaStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigastone");
        gigaStoneItem = new ItemStack(Material.STONE);
        ItemMeta gigaStoneItemMeta = gigaStoneItem.getItemMeta();
        assert gigaStoneItemMeta != null;
        gigaStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("GigaStone".toLowerCase()).name()));
        lore = RaindropQuests.getInstance().settings.itemInfo.get("GigaStone".toLowerCase()).lore();
        gigaStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        PersistentDataContainer gigaStone = gigaStoneItemMeta.getPersistentDataContainer();
        gigaStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "gigaStone");
        gigaStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        gigaStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        gigaStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        gigaStoneItem.setItemMeta(gigaStoneItemMeta);
        ShapedRecipe gigaStoneRecipe = new ShapedRecipe(gigaStoneKey, gigaStoneItem);
        gigaStoneRecipe.shape("SSS",
                "SSS",
                "SSS");
        // Giga stone takes nine perla stone, which is 387,420,489 plain stone, the top of the
        // ladder.
        gigaStoneRecipe.setIngredient('S', new RecipeChoice.ExactChoice(perlaStoneItem));

        //Add Recipes
        RaindropQuests.getInstance().getServer().addRecipe(primaryStoneRecipe);
        // The upward recipes are registered together only after all nine items and their
        // ingredient choices exist.
        RaindropQuests.getInstance().getServer().addRecipe(alabasterStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(onyxRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(travertineRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(fossilStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(serpentineRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(igneousStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(perlaStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaStoneRecipe);

        // -------------------------------------------------------------------------------------------------------------
        // RETURN RECIPES
        // -------------------------------------------------------------------------------------------------------------

        //Primary Stone
        NamespacedKey primaryStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropprimarystonereturn");
        // One primary stone returns nine plain stone. This result is a new plain stack, so no
        // shared field is changed here.
        ShapelessRecipe primaryStoneReturnRecipe = new ShapelessRecipe(primaryStoneReturnKey, new ItemStack(Material.STONE, 9));
        primaryStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(primaryStoneItem));

        //Alabaster Stone
        NamespacedKey alabasterStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropalabasterreturn");
        // From here on, each return result is the shared field of the tier below, raised to amount
        // 9 just before it is handed to the recipe. For example, one alabaster breaks into
        // primaryStoneItem at amount 9.
        primaryStoneItem.setAmount(9);
        ShapelessRecipe alabasterStoneReturnRecipe = new ShapelessRecipe(alabasterStoneReturnKey, primaryStoneItem);
        // There is a single ingredient and the recipe is shapeless, so it fits in any grid slot,
        // including the 2x2 player grid.
        alabasterStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(alabasterStoneItem));

        //Onyx
        NamespacedKey onyxReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroponyxreturn");
        // Onyx breaks into nine alabaster.
        alabasterStoneItem.setAmount(9);
        ShapelessRecipe onyxReturnRecipe = new ShapelessRecipe(onyxReturnKey, alabasterStoneItem);
        onyxReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(onyxItem));

        //Travertine
        NamespacedKey travertineReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroptravertinereturn");
        // Travertine breaks into nine onyx.
        onyxItem.setAmount(9);
        ShapelessRecipe travertineReturnRecipe = new ShapelessRecipe(travertineReturnKey, onyxItem);
        travertineReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(travertineItem));

        //Fossil Stone
        NamespacedKey fossilStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropfossilStonereturn");
        // Fossil stone breaks into nine travertine.
        travertineItem.setAmount(9);
        ShapelessRecipe fossilStoneReturnRecipe = new ShapelessRecipe(fossilStoneReturnKey, travertineItem);
        fossilStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(fossilStoneItem));

        //Serpentine
        NamespacedKey serpentineReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropserpentinereturn");
        // Serpentine breaks into nine fossil stone.
        fossilStoneItem.setAmount(9);
        ShapelessRecipe serpentineReturnRecipe = new ShapelessRecipe(serpentineReturnKey, fossilStoneItem);
        serpentineReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(serpentineItem));

        //Igneous Stone
        NamespacedKey igneousStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropigneousStonereturn");
        // Igneous stone breaks into nine serpentine.
        serpentineItem.setAmount(9);
        ShapelessRecipe igneousStoneReturnRecipe = new ShapelessRecipe(igneousStoneReturnKey, serpentineItem);
        igneousStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(igneousStoneItem));

        //Perla Stone
        NamespacedKey perlaStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropperlastonereturn");
        // Perla stone breaks into nine igneous stone.
        igneousStoneItem.setAmount(9);
        ShapelessRecipe perlaStoneReturnRecipe = new ShapelessRecipe(perlaStoneReturnKey, igneousStoneItem);
        perlaStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(perlaStoneItem));

        //Giga Stone
        NamespacedKey gigaStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigastonereturn");
        // Giga stone breaks into nine perla stone. gigaStoneItem itself appears only as the
        // ingredient, so its amount is never raised.
        perlaStoneItem.setAmount(9);
        ShapelessRecipe gigaStoneReturnRecipe = new ShapelessRecipe(gigaStoneReturnKey, perlaStoneItem);
        gigaStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(gigaStoneItem));

        //Add Return Recipes
        RaindropQuests.getInstance().getServer().addRecipe(primaryStoneReturnRecipe);
        // The return recipes are registered after every result stack has been given its amount of
        // 9.
        RaindropQuests.getInstance().getServer().addRecipe(alabasterStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(onyxReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(travertineReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(fossilStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(serpentineReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(igneousStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(perlaStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaStoneReturnRecipe);

        // Puts the eight raised fields back to amount 1, so code reading them later gets single
        // items. gigaStoneItem was never raised and needs no reset.
        primaryStoneItem.setAmount(1);
        alabasterStoneItem.setAmount(1);
        onyxItem.setAmount(1);
        travertineItem.setAmount(1);
        fossilStoneItem.setAmount(1);
        serpentineItem.setAmount(1);
        igneousStoneItem.setAmount(1);
        perlaStoneItem.setAmount(1);
    }
}

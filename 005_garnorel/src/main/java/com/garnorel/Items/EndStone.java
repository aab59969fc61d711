/*
 * Builds nine tiers of custom end stone items and registers a chain of crafting recipes for them.
 * registerEndStoneRecipes gives each tier's stack its configured name and lore, persistent-data
 * tags and an enchantment glint, then stores it in a public field. Each tier gets a 3x3 recipe
 * that turns nine of the previous tier into one of the next, starting from plain end stone.
 * Shapeless recipes then break each tier back into nine of the tier below. The tiers must be built
 * in order, because each recipe names the previous tier's finished stack as its ingredient.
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
 * Every tier is worth nine of the tier below, so the values grow as powers of nine: limit = 9 end
 * stone, close = 81, coda = 729, tail = 6,561, finale = 59,049, cease = 531,441, stop = 4,782,969,
 * climax = 43,046,721, and giga = 9^9 = 387,420,489 plain end stone.
 */
public class EndStone {
    /**
     * The public tier stacks are listed from lowest to highest and stay null until
     * registerEndStoneRecipes runs. Each call assigns every one of them a brand new ItemStack.
     */
    public ItemStack limitStoneItem;
    public ItemStack closeStoneItem;
    public ItemStack codaStoneItem;
    public ItemStack tailStoneItem;
    public ItemStack finaleStoneItem;
    public ItemStack ceaseStoneItem;
    public ItemStack stopStoneItem;
    public ItemStack climaxStoneItem;
    public ItemStack gigaEndStoneItem;

    /**
     * Every tier reads its name and lore through RaindropQuests.getInstance().settings and its
     * misc helpers. The plugin instance and those members must therefore be set up before this
     * runs.
     */
    public void registerEndStoneRecipes() {
        // This is plain end stone with no meta, used below through ExactChoice. Every tier is also
        // Material.END_STONE, so matching by exact item rather than by material is what keeps a
        // decorated tier from passing as plain end stone or as another tier.
        ItemStack endStone = new ItemStack(Material.END_STONE, 1);

        // Recipe Keys
        NamespacedKey limitStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroplimitstone");
        // Create ItemStack and Meta
        limitStoneItem = new ItemStack(Material.END_STONE);
        // Changes to this meta object do not reach the stack until setItemMeta is called at the
        // end of the block.
        ItemMeta limitStoneItemMeta = limitStoneItem.getItemMeta();
        // The assert is only checked when the JVM runs with assertions enabled. Otherwise a null
        // meta would surface as a NullPointerException on the first call that uses it.
        assert limitStoneItemMeta != null;
        // Set Display Name
        limitStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("LimitStone".toLowerCase()).name()));
        // Set Lore
        List<String> lore = RaindropQuests.getInstance().settings.itemInfo.get("LimitStone".toLowerCase()).lore();
        // The lore comes from the same settings entry as the display name, looked up under the
        // lowercased key "limitstone". Each line passes through translateTextList before it is
        // stored.
        limitStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Set Persistent Data
        PersistentDataContainer limitStoneData = limitStoneItemMeta.getPersistentDataContainer();
        // The "ID" tag tells the tiers apart by a fixed string such as "limitStone". All nine
        // tiers share the same material, glint and flags, so this tag and the display text are
        // what differ between them.
        limitStoneData.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "limitStone");
        // Every tier gets the same "raindropcustom" value, "Condense". The tag therefore marks the
        // whole family rather than one tier.
        limitStoneData.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Create Enchantment Glow
        limitStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        // LURE at level 1, with the level restriction ignored, is there only for the glint.
        // HIDE_ENCHANTS keeps the enchantment line out of the tooltip.
        limitStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        // The meta is written back before the stack is used as a recipe result or ingredient.
        // Without this, those recipes would work with an undecorated end stone.
        limitStoneItem.setItemMeta(limitStoneItemMeta);

        // The key "raindroplimitstone" names this recipe on the server. Every recipe key built in
        // this method is distinct.
        ShapedRecipe limitStoneRecipe = new ShapedRecipe(limitStoneKey, limitStoneItem);
        // All nine slots use the same symbol, so the recipe needs a completely filled grid of one
        // ingredient.
        limitStoneRecipe.shape("DDD", "DDD", "DDD");
        // The first tier consumes nine plain, meta-less end stone.
        limitStoneRecipe.setIngredient('D', new RecipeChoice.ExactChoice(endStone));

        // Recipe Keys
        NamespacedKey closeStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropclosestone");
        // Create ItemStack and Meta
        closeStoneItem = new ItemStack(Material.END_STONE);
        ItemMeta closeStoneItemMeta = closeStoneItem.getItemMeta();
        assert closeStoneItemMeta != null;
        // Set Display Name
        closeStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("CloseStone".toLowerCase()).name()));
        // Set Lore
        lore = RaindropQuests.getInstance().settings.itemInfo.get("CloseStone".toLowerCase()).lore();
        closeStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Set Persistent Data
        PersistentDataContainer closeStone = closeStoneItemMeta.getPersistentDataContainer();
        closeStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "closeStone");
        closeStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Create Enchantment Glow
        closeStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        closeStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        closeStoneItem.setItemMeta(closeStoneItemMeta);

        ShapedRecipe closeStoneRecipe = new ShapedRecipe(closeStoneKey, closeStoneItem);
        closeStoneRecipe.shape("DDD", "DDD", "DDD");
        // The ingredient is the finished limit stone built above, so this block has to come after
        // it. Each later block repeats the pattern one step up the chain.
        closeStoneRecipe.setIngredient('D', new RecipeChoice.ExactChoice(limitStoneItem));

        // Recipe Keys
        NamespacedKey codaStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcodastone");
        // Create ItemStack and Meta
        codaStoneItem = new ItemStack(Material.END_STONE);
        ItemMeta codaStoneItemMeta = codaStoneItem.getItemMeta();
        assert codaStoneItemMeta != null;
        // Set Display Name
        codaStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("CodaStone".toLowerCase()).name()));
        // Set Lore
        lore = RaindropQuests.getInstance().settings.itemInfo.get("CodaStone".toLowerCase()).lore();
        codaStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Set Persistent Data
        PersistentDataContainer codaStone = codaStoneItemMeta.getPersistentDataContainer();
        codaStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "codaStone");
        codaStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Create Enchantment Glow
        codaStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        codaStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        codaStoneItem.setItemMeta(codaStoneItemMeta);

        ShapedRecipe codaStoneRecipe = new ShapedRecipe(codaStoneKey, codaStoneItem);
        codaStoneRecipe.shape("DDD", "DDD", "DDD");
        // A coda stone takes nine close stones, which is 9 × 81 = 729 plain end stone.
        codaStoneRecipe.setIngredient('D', new RecipeChoice.ExactChoice(closeStoneItem));

        // Recipe Keys
        NamespacedKey tailStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroptailstone");
        // Create ItemStack and Meta
        tailStoneItem = new ItemStack(Material.END_STONE);
        ItemMeta tailStoneItemMeta = tailStoneItem.getItemMeta();
        assert tailStoneItemMeta != null;
        // Set Display Name
        tailStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("TailStone".toLowerCase()).name()));
        // Set Lore
        lore = RaindropQuests.getInstance().settings.itemInfo.get("TailStone".toLowerCase()).lore();
        tailStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Set Persistent Data
        PersistentDataContainer tailStone = tailStoneItemMeta.getPersistentDataContainer();
        tailStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "tailStone");
        tailStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Create Enchantment Glow
        tailStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        tailStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        tailStoneItem.setItemMeta(tailStoneItemMeta);

        ShapedRecipe tailStoneRecipe = new ShapedRecipe(tailStoneKey, tailStoneItem);
        tailStoneRecipe.shape("DDD", "DDD", "DDD");
        // A tail stone takes nine coda stones, which is 9 × 729 = 6,561 end stone.
        tailStoneRecipe.setIngredient('D', new RecipeChoice.ExactChoice(codaStoneItem));

        // Recipe Keys
        NamespacedKey finaleStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropfinalestone");
        // Create ItemStack and Meta
        finaleStoneItem = new ItemStack(Material.END_STONE);
        ItemMeta finaleStoneItemMeta = finaleStoneItem.getItemMeta();
        assert finaleStoneItemMeta != null;
        // Set Display Name
        finaleStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("FinaleStone".toLowerCase()).name()));
        // Set Lore
        lore = RaindropQuests.getInstance().settings.itemInfo.get("FinaleStone".toLowerCase()).lore();
        finaleStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Set Persistent Data
        PersistentDataContainer finaleStone = finaleStoneItemMeta.getPersistentDataContainer();
        // Each ID string is the camel-case tier name, here "finaleStone". It differs from the
        // lowercased "finalestone" used for the settings lookup.
        finaleStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "finaleStone");
        finaleStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Create Enchantment Glow
        finaleStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        finaleStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        finaleStoneItem.setItemMeta(finaleStoneItemMeta);

        ShapedRecipe finaleStoneRecipe = new ShapedRecipe(finaleStoneKey, finaleStoneItem);
        finaleStoneRecipe.shape("DDD", "DDD", "DDD");
        // A finale stone takes nine tail stones, built in the previous block.
        finaleStoneRecipe.setIngredient('D', new RecipeChoice.ExactChoice(tailStoneItem));

        // Recipe Keys
        NamespacedKey ceaseStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropceasestone");
        // Create ItemStack and Meta
        ceaseStoneItem = new ItemStack(Material.END_STONE);
        ItemMeta ceaseStoneItemMeta = ceaseStoneItem.getItemMeta();
        assert ceaseStoneItemMeta != null;
        // Set Display Name
        ceaseStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("CeaseStone".toLowerCase()).name()));
        // Set Lore
        lore = RaindropQuests.getInstance().settings.itemInfo.get("CeaseStone".toLowerCase()).lore();
        ceaseStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Set Persistent Data
        PersistentDataContainer ceaseStone = ceaseStoneItemMeta.getPersistentDataContainer();
        ceaseStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "ceaseStone");
        ceaseStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Create Enchantment Glow
        ceaseStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        ceaseStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        ceaseStoneItem.setItemMeta(ceaseStoneItemMeta);

        ShapedRecipe ceaseStoneRecipe = new ShapedRecipe(ceaseStoneKey, ceaseStoneItem);
        ceaseStoneRecipe.shape("DDD", "DDD", "DDD");
        // A cease stone takes nine finale stones, which is 531,441 end stone.
        ceaseStoneRecipe.setIngredient('D', new RecipeChoice.ExactChoice(finaleStoneItem));

        // Recipe Keys
        NamespacedKey stopStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropstopstone");
        // Create ItemStack and Meta
        stopStoneItem = new ItemStack(Material.END_STONE);
        ItemMeta stopStoneItemMeta = stopStoneItem.getItemMeta();
        assert stopStoneItemMeta != null;
        // Set Display Name
        stopStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("StopStone".toLowerCase()).name()));
        // Set Lore
        lore = RaindropQuests.getInstance().settings.itemInfo.get("StopStone".toLowerCase()).lore();
        stopStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Set Persistent Data
        PersistentDataContainer stopStone = stopStoneItemMeta.getPersistentDataContainer();
        stopStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "stopStone");
        stopStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Create Enchantment Glow
        stopStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        stopStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        stopStoneItem.setItemMeta(stopStoneItemMeta);

        ShapedRecipe stopStoneRecipe = new ShapedRecipe(stopStoneKey, stopStoneItem);
        stopStoneRecipe.shape("DDD", "DDD", "DDD");
        // A stop stone takes nine cease stones.
        stopStoneRecipe.setIngredient('D', new RecipeChoice.ExactChoice(ceaseStoneItem));

        // Recipe Keys
        NamespacedKey climaxStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropclimaxstone");
        // Create ItemStack and Meta
        climaxStoneItem = new ItemStack(Material.END_STONE);
        ItemMeta climaxStoneItemMeta = climaxStoneItem.getItemMeta();
        assert climaxStoneItemMeta != null;
        // Set Display Name
        climaxStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("ClimaxStone".toLowerCase()).name()));
        // Set Lore
        lore = RaindropQuests.getInstance().settings.itemInfo.get("ClimaxStone".toLowerCase()).lore();
        climaxStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Set Persistent Data
        PersistentDataContainer climaxStone = climaxStoneItemMeta.getPersistentDataContainer();
        climaxStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "climaxStone");
        climaxStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Create Enchantment Glow
        climaxStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        climaxStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        climaxStoneItem.setItemMeta(climaxStoneItemMeta);

        ShapedRecipe climaxStoneRecipe = new ShapedRecipe(climaxStoneKey, climaxStoneItem);
        climaxStoneRecipe.shape("DDD", "DDD", "DDD");
        // A climax stone takes nine stop stones, which is 43,046,721 end stone.
        climaxStoneRecipe.setIngredient('D', new RecipeChoice.ExactChoice(stopStoneItem));

        // Recipe Keys
        NamespacedKey gigaEndStoneKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigaendstone");
        // Create ItemStack and Meta
        gigaEndStoneItem = new ItemStack(Material.END_STONE);
        ItemMeta gigaEndStoneItemMeta = gigaEndStoneItem.getItemMeta();
        assert gigaEndStoneItemMeta != null;
        // Set Display Name
        gigaEndStoneItemMeta.setDisplayName(RaindropQuests.getInstance().misc.translateText(RaindropQuests.getInstance().settings.itemInfo.get("GigaEndStone".toLowerCase()).name()));
        // Set Lore
        lore = RaindropQuests.getInstance().settings.itemInfo.get("GigaEndStone".toLowerCase()).lore();
        gigaEndStoneItemMeta.setLore(RaindropQuests.getInstance().misc.translateTextList(lore));
        // Set Persistent Data
        PersistentDataContainer gigaEndStone = gigaEndStoneItemMeta.getPersistentDataContainer();
        gigaEndStone.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "gigaEndStone");
        gigaEndStone.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Condense");
        // Create Enchantment Glow
        gigaEndStoneItemMeta.addEnchant(Enchantment.LURE, 1, true);
        gigaEndStoneItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        gigaEndStoneItem.setItemMeta(gigaEndStoneItemMeta);

        ShapedRecipe gigaEndStoneRecipe = new ShapedRecipe(gigaEndStoneKey, gigaEndStoneItem);
        gigaEndStoneRecipe.shape("DDD", "DDD", "DDD");
        // The top tier takes nine climax stones. No recipe in this method uses gigaEndStoneItem as
        // an upgrade ingredient, so the upgrade chain ends here.
        gigaEndStoneRecipe.setIngredient('D', new RecipeChoice.ExactChoice(climaxStoneItem));

        // Register Upgrade Recipes
        RaindropQuests.getInstance().getServer().addRecipe(limitStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(closeStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(codaStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(tailStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(finaleStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(ceaseStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(stopStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(climaxStoneRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaEndStoneRecipe);

        // Downcraft Recipes
        // Recipe Key
        NamespacedKey limitStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroplimitstonereturn");
        // Breaking down the first tier yields a fresh stack of nine meta-less end stone. That
        // stack matches the plain ingredient of the limit stone recipe again, so the round trip is
        // lossless.
        ShapelessRecipe limitStoneReturnRecipe = new ShapelessRecipe(limitStoneReturnKey, new ItemStack(Material.END_STONE, 9));
        // A single ingredient in a shapeless recipe can sit in any grid slot.
        limitStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(limitStoneItem));

        // Recipe Key
        NamespacedKey closeStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropclosestonereturn");
        // The public limit stone stack doubles as this recipe's result, so its amount is raised to
        // nine before the recipe is built. The ExactChoice ingredients made earlier compare items
        // by similarity, which leaves the amount out of the match.
        limitStoneItem.setAmount(9);
        ShapelessRecipe closeStoneReturnRecipe = new ShapelessRecipe(closeStoneReturnKey, limitStoneItem);
        closeStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(closeStoneItem));

        // Recipe Key
        NamespacedKey codaStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropcodastonereturn");
        // The same pattern repeats for each tier: its stack is set to nine just before it becomes
        // the breakdown result of the tier above. For example, one coda stone yields nine close
        // stones.
        closeStoneItem.setAmount(9);
        ShapelessRecipe codaStoneReturnRecipe = new ShapelessRecipe(codaStoneReturnKey, closeStoneItem);
        codaStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(codaStoneItem));

        NamespacedKey tailStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindroptailstonereturn");
        // One tail stone breaks into nine coda stones.
        codaStoneItem.setAmount(9);
        ShapelessRecipe tailStoneReturnRecipe = new ShapelessRecipe(tailStoneReturnKey, codaStoneItem);
        tailStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(tailStoneItem));

        NamespacedKey finaleStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropfinalestonereturn");
        tailStoneItem.setAmount(9);
        ShapelessRecipe finaleStoneReturnRecipe = new ShapelessRecipe(finaleStoneReturnKey, tailStoneItem);
        finaleStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(finaleStoneItem));

        NamespacedKey ceaseStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropceasestonereturn");
        // One cease stone breaks into nine finale stones.
        finaleStoneItem.setAmount(9);
        ShapelessRecipe ceaseStoneReturnRecipe = new ShapelessRecipe(ceaseStoneReturnKey, finaleStoneItem);
        ceaseStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(ceaseStoneItem));

        NamespacedKey stopStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropstopstonereturn");
        ceaseStoneItem.setAmount(9);
        ShapelessRecipe stopStoneReturnRecipe = new ShapelessRecipe(stopStoneReturnKey, ceaseStoneItem);
        stopStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(stopStoneItem));

        NamespacedKey climaxStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropclimaxstonereturn");
        // One climax stone breaks into nine stop stones.
        stopStoneItem.setAmount(9);
        ShapelessRecipe climaxStoneReturnRecipe = new ShapelessRecipe(climaxStoneReturnKey, stopStoneItem);
        climaxStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(climaxStoneItem));

        NamespacedKey gigaEndStoneReturnKey = new NamespacedKey(RaindropQuests.getInstance(), "raindropgigaendstonereturn");
        climaxStoneItem.setAmount(9);
        ShapelessRecipe gigaEndStoneReturnRecipe = new ShapelessRecipe(gigaEndStoneReturnKey, climaxStoneItem);
        // One giga end stone breaks into nine climax stones. gigaEndStoneItem is only ever an
        // ingredient here, never a result, so its amount is never changed.
        gigaEndStoneReturnRecipe.addIngredient(new RecipeChoice.ExactChoice(gigaEndStoneItem));

        // Register Downcraft Recipes
        RaindropQuests.getInstance().getServer().addRecipe(limitStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(closeStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(codaStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(tailStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(finaleStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(ceaseStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(stopStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(climaxStoneReturnRecipe);
        RaindropQuests.getInstance().getServer().addRecipe(gigaEndStoneReturnRecipe);
        // Reset Item Stack Amounts
        limitStoneItem.setAmount(1);
        closeStoneItem.setAmount(1);
        codaStoneItem.setAmount(1);
        tailStoneItem.setAmount(1);
        finaleStoneItem.setAmount(1);
        ceaseStoneItem.setAmount(1);
        stopStoneItem.setAmount(1);
        climaxStoneItem.setAmount(1);
    }
}

/*
 * Registers twelve crafting recipes, each turning one vanilla dye plus eight copies of an item
 * supplied by the Mixologist passive into one matching item (a flower, cactus or sea pickle)
 * tagged as a Mixologist item. Both methods follow the same build, tag and register pattern and
 * differ only in their dye pairings and their filler: registerPrimaries takes it from
 * primaryItem() and registerQuasiPrimaries from quasiPrimaryItem(). Each built result is also
 * stored in a public field, which stays null until its registering method has run.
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
 * Neither method reads the other's fields or keys, so the two can be called in either order.
 */
public class Dyes {
	/**
	 * The six fields from here down are assigned by registerPrimaries.
	 */
	public ItemStack witherRoseItem;
	public ItemStack cornflowerItem;
	public ItemStack cactusItem;
	public ItemStack redTulipItem;
	public ItemStack lilyItem;
	public ItemStack dandelionItem;
	/**
	 * The six fields from here down are assigned by registerQuasiPrimaries.
	 */
	public ItemStack orchidItem;
	public ItemStack azureItem;
	public ItemStack pickleItem;
	public ItemStack lilacItem;
	public ItemStack orangeItem;
	public ItemStack pinkItem;

	//Register primaries
	public void registerPrimaries() {
		// Each recipe here needs a key of its own in the plugin's namespace; calling this method a
		// second time reuses the same six keys.
		NamespacedKey witherRoseKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropwhitherrose");
		// No amount is given, so the result is a stack of one wither rose.
		witherRoseItem = new ItemStack(Material.WITHER_ROSE);
		ItemMeta witherRoseItemMeta = witherRoseItem.getItemMeta();
		// Asserts only run when the JVM is started with -ea; without it a null meta would show up
		// as a NullPointerException on the next line.
		assert witherRoseItemMeta != null;
		PersistentDataContainer witherRose = witherRoseItemMeta.getPersistentDataContainer();
		// The ID tag names this result and the raindropcustom tag marks it as a Mixologist item;
		// any lookup of these tags must use the same key names and string values.
		witherRose.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "witherRose");
		witherRose.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		// getItemMeta returns a copy, so the tags only reach the stack here, and this has to
		// happen before the recipe below takes its result from the stack.
		witherRoseItem.setItemMeta(witherRoseItemMeta);
		ShapelessRecipe witherRoseRecipe = new ShapelessRecipe(witherRoseKey, witherRoseItem);
		// One dye plus the eight filler items added next fills all nine crafting slots, the most a
		// shapeless recipe accepts; a higher loop count would make addIngredient throw.
		witherRoseRecipe.addIngredient(Material.BLACK_DYE);
		for (int i = 0; i < 8; i++) {
			// The Mixologist passive is looked up again on each of the eight passes, and every
			// filler ingredient comes from primaryItem().
			witherRoseRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
		}
		// The recipe only becomes craftable once the server has it; before this call it exists
		// only as a local object.
		RaindropQuests.getInstance().getServer().addRecipe(witherRoseRecipe);

		// Same steps as the wither rose: a blue dye plus eight primary items gives one tagged
		// cornflower.
		NamespacedKey cornflowerKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropcornflower");
		cornflowerItem = new ItemStack(Material.CORNFLOWER);
		ItemMeta cornflowerItemMeta = cornflowerItem.getItemMeta();
		assert cornflowerItemMeta != null;
		PersistentDataContainer cornflower = cornflowerItemMeta.getPersistentDataContainer();
		cornflower.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "cornflower");
		cornflower.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		cornflowerItem.setItemMeta(cornflowerItemMeta);
		ShapelessRecipe cornflowerRecipe = new ShapelessRecipe(cornflowerKey, cornflowerItem);
		cornflowerRecipe.addIngredient(Material.BLUE_DYE);
		for (int i = 0; i < 8; i++) {
			cornflowerRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(cornflowerRecipe);

		// A green dye plus eight primary items gives one tagged cactus.
		NamespacedKey cactusKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropcactus");
		cactusItem = new ItemStack(Material.CACTUS);
		ItemMeta cactusItemMeta = cactusItem.getItemMeta();
		assert cactusItemMeta != null;
		PersistentDataContainer cactus = cactusItemMeta.getPersistentDataContainer();
		cactus.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "cactus");
		cactus.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		cactusItem.setItemMeta(cactusItemMeta);
		ShapelessRecipe cactusRecipe = new ShapelessRecipe(cactusKey, cactusItem);
		cactusRecipe.addIngredient(Material.GREEN_DYE);
		for (int i = 0; i < 8; i++) {
			cactusRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(cactusRecipe);

		// A red dye plus eight primary items gives one tagged red tulip.
		NamespacedKey redTulipKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropredtulip");
		redTulipItem = new ItemStack(Material.RED_TULIP);
		ItemMeta redTulipItemMeta = redTulipItem.getItemMeta();
		assert redTulipItemMeta != null;
		PersistentDataContainer redTulip = redTulipItemMeta.getPersistentDataContainer();
		redTulip.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "redTulip");
		redTulip.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		redTulipItem.setItemMeta(redTulipItemMeta);
		ShapelessRecipe redTulipRecipe = new ShapelessRecipe(redTulipKey, redTulipItem);
		redTulipRecipe.addIngredient(Material.RED_DYE);
		for (int i = 0; i < 8; i++) {
			redTulipRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(redTulipRecipe);

		// A white dye plus eight primary items gives one lily of the valley, whose ID tag is just
		// "lily".
		NamespacedKey lilyKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroplily");
		lilyItem = new ItemStack(Material.LILY_OF_THE_VALLEY);
		ItemMeta lilyItemMeta = lilyItem.getItemMeta();
		assert lilyItemMeta != null;
		PersistentDataContainer lily = lilyItemMeta.getPersistentDataContainer();
		lily.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "lily");
		lily.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		lilyItem.setItemMeta(lilyItemMeta);
		ShapelessRecipe lilyRecipe = new ShapelessRecipe(lilyKey, lilyItem);
		lilyRecipe.addIngredient(Material.WHITE_DYE);
		for (int i = 0; i < 8; i++) {
			lilyRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(lilyRecipe);

		// A yellow dye plus eight primary items gives one tagged dandelion, the last of the six
		// primaries.
		NamespacedKey dandelionKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropdandelion");
		dandelionItem = new ItemStack(Material.DANDELION);
		ItemMeta dandelionItemMeta = dandelionItem.getItemMeta();
		assert dandelionItemMeta != null;
		PersistentDataContainer dandelion = dandelionItemMeta.getPersistentDataContainer();
		dandelion.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "dandelion");
		dandelion.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		dandelionItem.setItemMeta(dandelionItemMeta);
		ShapelessRecipe dandelionRecipe = new ShapelessRecipe(dandelionKey, dandelionItem);
		dandelionRecipe.addIngredient(Material.YELLOW_DYE);
		for (int i = 0; i < 8; i++) {
			dandelionRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").primaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(dandelionRecipe);
	}

	/**
	 * Same pattern as registerPrimaries, but the eight filler ingredients come from
	 * quasiPrimaryItem(), paired with light blue, light gray, lime, magenta, orange and pink dyes.
	 */
	public void registerQuasiPrimaries() {
		NamespacedKey orchidKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroporchid");
		orchidItem = new ItemStack(Material.BLUE_ORCHID);
		ItemMeta orchidItemMeta = orchidItem.getItemMeta();
		assert orchidItemMeta != null;
		PersistentDataContainer orchid = orchidItemMeta.getPersistentDataContainer();
		orchid.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "orchid");
		orchid.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		orchidItem.setItemMeta(orchidItemMeta);
		ShapelessRecipe orchidRecipe = new ShapelessRecipe(orchidKey, orchidItem);
		orchidRecipe.addIngredient(Material.LIGHT_BLUE_DYE);
		// As before, one dye plus eight filler items makes nine ingredients, a full grid.
		for (int i = 0; i < 8; i++) {
			orchidRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(orchidRecipe);

		// A light gray dye plus eight quasi-primary items gives one azure bluet, tagged "azure".
		NamespacedKey azureKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddropazure");
		azureItem = new ItemStack(Material.AZURE_BLUET);
		ItemMeta azureItemMeta = azureItem.getItemMeta();
		assert azureItemMeta != null;
		PersistentDataContainer azure = azureItemMeta.getPersistentDataContainer();
		azure.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "azure");
		azure.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		azureItem.setItemMeta(azureItemMeta);
		ShapelessRecipe azureRecipe = new ShapelessRecipe(azureKey, azureItem);
		azureRecipe.addIngredient(Material.LIGHT_GRAY_DYE);
		for (int i = 0; i < 8; i++) {
			azureRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(azureRecipe);

		// A lime dye plus eight quasi-primary items gives one sea pickle, tagged "pickle".
		NamespacedKey pickleKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroppickle");
		pickleItem = new ItemStack(Material.SEA_PICKLE);
		ItemMeta pickleItemMeta = pickleItem.getItemMeta();
		assert pickleItemMeta != null;
		PersistentDataContainer pickle = pickleItemMeta.getPersistentDataContainer();
		pickle.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pickle");
		pickle.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		pickleItem.setItemMeta(pickleItemMeta);
		ShapelessRecipe pickleRecipe = new ShapelessRecipe(pickleKey, pickleItem);
		pickleRecipe.addIngredient(Material.LIME_DYE);
		for (int i = 0; i < 8; i++) {
			pickleRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(pickleRecipe);

		// A magenta dye plus eight quasi-primary items gives one tagged lilac.
		NamespacedKey lilacKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroplilac");
		lilacItem = new ItemStack(Material.LILAC);
		ItemMeta lilacItemMeta = lilacItem.getItemMeta();
		assert lilacItemMeta != null;
		PersistentDataContainer lilac = lilacItemMeta.getPersistentDataContainer();
		lilac.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "lilac");
		lilac.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		lilacItem.setItemMeta(lilacItemMeta);
		ShapelessRecipe lilacRecipe = new ShapelessRecipe(lilacKey, lilacItem);
		lilacRecipe.addIngredient(Material.MAGENTA_DYE);
		for (int i = 0; i < 8; i++) {
			lilacRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(lilacRecipe);

		// An orange dye plus eight quasi-primary items gives one orange tulip, whose ID tag is
		// just "orange".
		NamespacedKey orangeKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroporange");
		orangeItem = new ItemStack(Material.ORANGE_TULIP);
		ItemMeta orangeItemMeta = orangeItem.getItemMeta();
		assert orangeItemMeta != null;
		PersistentDataContainer orange = orangeItemMeta.getPersistentDataContainer();
		orange.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "orange");
		orange.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		orangeItem.setItemMeta(orangeItemMeta);
		ShapelessRecipe orangeRecipe = new ShapelessRecipe(orangeKey, orangeItem);
		orangeRecipe.addIngredient(Material.ORANGE_DYE);
		for (int i = 0; i < 8; i++) {
			orangeRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
		}
		RaindropQuests.getInstance().getServer().addRecipe(orangeRecipe);

		// A pink dye plus eight quasi-primary items gives one pink tulip, tagged "pink".
		NamespacedKey pinkKey = new NamespacedKey(RaindropQuests.getInstance(), "raiddroppink");
		pinkItem = new ItemStack(Material.PINK_TULIP);
		ItemMeta pinkItemMeta = pinkItem.getItemMeta();
		assert pinkItemMeta != null;
		PersistentDataContainer pink = pinkItemMeta.getPersistentDataContainer();
		pink.set(new NamespacedKey(RaindropQuests.getInstance(), "ID"), PersistentDataType.STRING, "pink");
		pink.set(new NamespacedKey(RaindropQuests.getInstance(), "raindropcustom"), PersistentDataType.STRING, "Mixologist");
		pinkItem.setItemMeta(pinkItemMeta);
		ShapelessRecipe pinkRecipe = new ShapelessRecipe(pinkKey, pinkItem);
		pinkRecipe.addIngredient(Material.PINK_DYE);
		for (int i = 0; i < 8; i++) {
			pinkRecipe.addIngredient(RaindropQuests.getInstance().settings.passives.get("Mixologist").quasiPrimaryItem());
		}
		// Once this returns normally, all six quasi-primary fields hold their tagged results.
		RaindropQuests.getInstance().getServer().addRecipe(pinkRecipe);
	}

}

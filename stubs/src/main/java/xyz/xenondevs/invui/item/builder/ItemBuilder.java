// Stand-in of InvUI (ItemBuilder), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.item.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;

/** Builds an ItemStack from a material or stack plus name, lore, flags and enchantments. */
public class ItemBuilder implements ItemProvider {
    private final ItemStack base;
    private String displayName;
    private List<String> lore;
    private final List<ItemFlag> flags = new ArrayList<>();
    private final List<Consumer<ItemMeta>> enchantments = new ArrayList<>();

    public ItemBuilder(Material material) {
        this.base = new ItemStack(material);
    }

    public ItemBuilder(ItemStack base) {
        this.base = base.clone();
    }

    public ItemBuilder setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    /** Components are kept as plain text (see ComponentWrapper). */
    public ItemBuilder setDisplayName(BaseComponent[] displayName) {
        this.displayName = BaseComponent.toPlainText(displayName);
        return this;
    }

    /**
     * Lore lines are flattened to plain text here, so the components' own colours and styles are
     * lost, unlike InvUI, whose ItemBuilder keeps lore as components.
     */
    public ItemBuilder setLore(List<ComponentWrapper> lore) {
        this.lore = new ArrayList<>();
        for (ComponentWrapper line : lore) this.lore.add(line.toPlainText());
        return this;
    }

    public ItemBuilder addLoreLines(String... lines) {
        if (lore == null) lore = new ArrayList<>();
        lore.addAll(Arrays.asList(lines));
        return this;
    }

    public ItemBuilder addItemFlags(ItemFlag... flags) {
        this.flags.addAll(Arrays.asList(flags));
        return this;
    }

    public ItemBuilder addEnchantment(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchantments.add(meta -> meta.addEnchant(enchantment, level, ignoreLevelRestriction));
        return this;
    }

    @Override
    public ItemStack get() {
        ItemStack stack = base.clone();
        ItemMeta meta = stack.getItemMeta();
        if (meta == null) return stack;
        if (displayName != null) meta.setDisplayName(displayName);
        if (lore != null) meta.setLore(lore);
        meta.addItemFlags(flags.toArray(new ItemFlag[0]));
        enchantments.forEach(enchantment -> enchantment.accept(meta));
        stack.setItemMeta(meta);
        return stack;
    }
}

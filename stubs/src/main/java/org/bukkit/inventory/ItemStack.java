// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.standin.StandInItemMeta;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

// Holds type, amount and its own meta; getItemMeta() hands out a copy and setItemMeta() keeps a copy.
public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type;
    private int amount;
    private StandInItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        if (stack.meta != null) meta = stack.meta.clone();
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; if (meta != null) meta = StandInItemMeta.convert(meta, type); }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }

    public ItemMeta getItemMeta() {
        if (type.isAir()) return null;
        return meta == null ? StandInItemMeta.create(type) : meta.clone();
    }

    public boolean hasItemMeta() { return meta != null && !meta.isEmpty(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) { meta = null; return true; }
        if (type.isAir()) return false;
        meta = StandInItemMeta.convert((StandInItemMeta) itemMeta, type);
        if (meta.isEmpty()) meta = null;
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() { return meta == null ? new LinkedHashMap<>() : meta.getEnchants(); }
    public boolean containsEnchantment(Enchantment e) { return meta != null && meta.hasEnchant(e); }
    public int getEnchantmentLevel(Enchantment e) { return meta == null ? 0 : meta.getEnchantLevel(e); }
    /**
     * Bukkit also throws when the enchantment's canEnchantItem rejects this stack; this stub
     * checks only the level bounds.
     */
    public void addEnchantment(Enchantment e, int level) {
        if (level < e.getStartLevel() || level > e.getMaxLevel()) throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level + ", bounds are " + e.getStartLevel() + " to " + e.getMaxLevel() + ")");
        addUnsafeEnchantment(e, level);
    }
    public void addUnsafeEnchantment(Enchantment e, int level) {
        // On an air stack getItemMeta() gives null, so this stub throws NullPointerException,
        // while Bukkit leaves the stack unchanged.
        ItemMeta m = getItemMeta();
        m.addEnchant(e, level, true);
        setItemMeta(m);
    }
    public int removeEnchantment(Enchantment e) {
        int level = getEnchantmentLevel(e);
        if (level > 0) { ItemMeta m = getItemMeta(); m.removeEnchant(e); setItemMeta(m); }
        return level;
    }

    // Same type and meta; the amount is not compared.
    public boolean isSimilar(ItemStack other) {
        if (other == null) return false;
        if (other == this) return true;
        return type == other.type && Objects.equals(metaOrNull(), other.metaOrNull());
    }

    private StandInItemMeta metaOrNull() { return meta == null || meta.isEmpty() ? null : meta; }

    @Override public boolean equals(Object o) {
        return o instanceof ItemStack s && s.amount == amount && isSimilar(s);
    }

    @Override public int hashCode() { return Objects.hash(type, amount, metaOrNull()); }

    @Override public ItemStack clone() { return new ItemStack(this); }

    @Override public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }

    @Override public Map<String, Object> serialize() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type.name());
        if (amount != 1) m.put("amount", amount);
        if (hasItemMeta()) m.put("meta", meta);
        return m;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        ItemStack s = new ItemStack(Material.valueOf(String.valueOf(args.get("type"))), args.containsKey("amount") ? ((Number) args.get("amount")).intValue() : 1);
        if (args.get("meta") instanceof ItemMeta m) s.setItemMeta(m);
        return s;
    }
}

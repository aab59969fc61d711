// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

import java.util.*;

// The meta of one item: name, lore, enchantments, flags, model data, damage and persistent data.
public class StandInItemMeta implements ItemMeta, Damageable {
    private String displayName;
    private String localizedName;
    private List<String> lore;
    private Integer customModelData;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private int damage;
    private StandInPersistentDataContainer pdc = new StandInPersistentDataContainer();

    public static boolean isPotion(Material m) {
        return m == Material.POTION || m == Material.SPLASH_POTION || m == Material.LINGERING_POTION || m == Material.TIPPED_ARROW;
    }

    /**
     * Only potion materials get their own meta kind here; Bukkit gives many other materials
     * dedicated meta types, such as BookMeta, SkullMeta or LeatherArmorMeta, which this stub never
     * returns.
     */
    public static StandInItemMeta create(Material type) { return isPotion(type) ? new StandInPotionMeta() : new StandInItemMeta(); }

    // A copy of the meta, of the kind that suits the item type.
    public static StandInItemMeta convert(StandInItemMeta meta, Material type) {
        if (isPotion(type) == meta instanceof StandInPotionMeta) return meta.clone();
        StandInItemMeta m = create(type);
        m.copyFrom(meta);
        return m;
    }

    protected void copyFrom(StandInItemMeta o) {
        displayName = o.displayName; localizedName = o.localizedName; lore = o.lore == null ? null : new ArrayList<>(o.lore);
        customModelData = o.customModelData; enchants = new LinkedHashMap<>(o.enchants); flags = EnumSet.noneOf(ItemFlag.class);
        flags.addAll(o.flags); unbreakable = o.unbreakable; damage = o.damage; pdc = o.pdc.copy();
    }

    public boolean isEmpty() {
        return displayName == null && localizedName == null && !hasLore() && customModelData == null && enchants.isEmpty() && flags.isEmpty() && !unbreakable && damage == 0 && pdc.isEmpty();
    }

    @Override public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    @Override public String getDisplayName() { return displayName == null ? "" : displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public boolean hasLocalizedName() { return localizedName != null; }
    @Override public String getLocalizedName() { return localizedName == null ? "" : localizedName; }
    @Override public void setLocalizedName(String name) { localizedName = name; }
    @Override public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override public List<String> getLore() { return hasLore() ? new ArrayList<>(lore) : null; }
    @Override public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }
    @Override public boolean hasCustomModelData() { return customModelData != null; }
    @Override public int getCustomModelData() {
        if (customModelData == null) throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        return customModelData;
    }
    @Override public void setCustomModelData(Integer data) { customModelData = data; }
    @Override public boolean hasEnchants() { return !enchants.isEmpty(); }
    @Override public boolean hasEnchant(Enchantment ench) { return enchants.containsKey(ench); }
    @Override public int getEnchantLevel(Enchantment ench) { return enchants.getOrDefault(ench, 0); }
    @Override public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    @Override public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override public boolean removeEnchant(Enchantment ench) { return enchants.remove(ench) != null; }
    @Override public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(Arrays.asList(itemFlags)); }
    @Override public void removeItemFlags(ItemFlag... itemFlags) { Arrays.asList(itemFlags).forEach(flags::remove); }
    @Override public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags); }
    @Override public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }
    @Override public boolean isUnbreakable() { return unbreakable; }
    @Override public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
    @Override public boolean hasDamage() { return damage > 0; }
    @Override public int getDamage() { return damage; }
    @Override public void setDamage(int damage) { this.damage = damage; }
    @Override public PersistentDataContainer getPersistentDataContainer() { return pdc; }

    @Override public StandInItemMeta clone() {
        try {
            StandInItemMeta m = (StandInItemMeta) super.clone();
            m.copyFrom(this);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof StandInItemMeta m) || m.getClass() != getClass()) return false;
        return Objects.equals(displayName, m.displayName) && Objects.equals(localizedName, m.localizedName) && Objects.equals(getLore(), m.getLore())
                && Objects.equals(customModelData, m.customModelData) && enchants.equals(m.enchants) && flags.equals(m.flags)
                && unbreakable == m.unbreakable && damage == m.damage && pdc.equals(m.pdc);
    }

    @Override public int hashCode() { return Objects.hash(displayName, localizedName, getLore(), customModelData, enchants, flags, unbreakable, damage, pdc); }

    /**
     * No "meta-type" entry is written, unlike CraftBukkit's serialized meta, so deserialize tells
     * potion meta apart by the "potion-type" key instead.
     */
    @Override public Map<String, Object> serialize() {
        Map<String, Object> m = new LinkedHashMap<>();
        if (displayName != null) m.put("display-name", displayName);
        if (localizedName != null) m.put("loc-name", localizedName);
        if (hasLore()) m.put("lore", new ArrayList<>(lore));
        if (customModelData != null) m.put("custom-model-data", customModelData);
        if (!enchants.isEmpty()) { Map<String, Object> e = new LinkedHashMap<>(); enchants.forEach((k, v) -> e.put(k.getName(), v)); m.put("enchants", e); }
        if (!flags.isEmpty()) { List<String> f = new ArrayList<>(); flags.forEach(x -> f.add(x.name())); m.put("ItemFlags", f); }
        if (unbreakable) m.put("Unbreakable", true);
        if (damage != 0) m.put("Damage", damage);
        if (!pdc.isEmpty()) m.put("PublicBukkitValues", pdcToMap(pdc));
        return m;
    }

    // Persistent data is written as key -> {type, value}; nested containers as maps.
    private static Map<String, Object> pdcToMap(StandInPersistentDataContainer c) {
        Map<String, Object> out = new LinkedHashMap<>();
        c.raw().forEach((k, v) -> {
            Object value = v instanceof StandInPersistentDataContainer p ? pdcToMap(p) : v instanceof int[] a ? toList(a) : v instanceof long[] a ? toList(a) : v instanceof byte[] a ? Base64.getEncoder().encodeToString(a) : v;
            out.put(k.toString(), new LinkedHashMap<>(Map.of("type", v instanceof StandInPersistentDataContainer ? "container" : v.getClass().getSimpleName(), "value", value)));
        });
        return out;
    }

    private static List<Object> toList(Object array) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) l.add(java.lang.reflect.Array.get(array, i));
        return l;
    }

    @SuppressWarnings("unchecked")
    private static StandInPersistentDataContainer pdcFromMap(Map<String, Object> in) {
        StandInPersistentDataContainer c = new StandInPersistentDataContainer();
        in.forEach((k, x) -> {
            Map<String, Object> e = (Map<String, Object>) x;
            Object v = e.get("value");
            Object value = switch (String.valueOf(e.get("type"))) {
                case "container" -> pdcFromMap((Map<String, Object>) v);
                case "Byte" -> ((Number) v).byteValue();
                case "Short" -> ((Number) v).shortValue();
                case "Integer" -> ((Number) v).intValue();
                case "Long" -> ((Number) v).longValue();
                case "Float" -> ((Number) v).floatValue();
                case "Double" -> ((Number) v).doubleValue();
                case "int[]" -> ((List<Number>) v).stream().mapToInt(Number::intValue).toArray();
                case "long[]" -> ((List<Number>) v).stream().mapToLong(Number::longValue).toArray();
                case "byte[]" -> Base64.getDecoder().decode(v.toString());
                default -> v.toString();
            };
            c.raw().put(NamespacedKey.fromString(k), value);
        });
        return c;
    }

    @SuppressWarnings("unchecked")
    protected void readFrom(Map<String, Object> m) {
        displayName = (String) m.get("display-name");
        localizedName = (String) m.get("loc-name");
        if (m.get("lore") instanceof List<?> l) { lore = new ArrayList<>(); l.forEach(x -> lore.add(String.valueOf(x))); }
        if (m.get("custom-model-data") instanceof Number n) customModelData = n.intValue();
        if (m.get("enchants") instanceof Map<?, ?> e) e.forEach((k, v) -> { Enchantment en = Enchantment.getByName(k.toString()); if (en != null) enchants.put(en, ((Number) v).intValue()); });
        if (m.get("ItemFlags") instanceof List<?> f) f.forEach(x -> flags.add(ItemFlag.valueOf(x.toString())));
        unbreakable = Boolean.TRUE.equals(m.get("Unbreakable"));
        if (m.get("Damage") instanceof Number n) damage = n.intValue();
        if (m.get("PublicBukkitValues") instanceof Map<?, ?> p) pdc = pdcFromMap((Map<String, Object>) p);
    }

    public static StandInItemMeta deserialize(Map<String, Object> m) {
        StandInItemMeta meta = m.containsKey("potion-type") ? new StandInPotionMeta() : new StandInItemMeta();
        meta.readFrom(m);
        return meta;
    }

    @Override public String toString() { return getClass().getSimpleName() + serialize(); }
}

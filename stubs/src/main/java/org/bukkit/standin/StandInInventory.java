// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

import java.util.*;

// Slots hold their own copies of what is put in; getItem returns the stored stack itself (changes to it show in the inventory).
public class StandInInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryType type;
    private InventoryHolder holder;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public StandInInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        // Any size from 0 to 54 passes this check, while Bukkit.createInventory rejects a chest
        // size that is not a multiple of 9.
        if (size < 0 || size > 54) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        this.holder = holder; this.type = type; this.items = new ItemStack[size];
        this.title = title == null ? type.getDefaultTitle() : title;
    }

    public String getTitle() { return title; }
    public void setHolder(InventoryHolder holder) { this.holder = holder; }
    protected int storageSize() { return items.length; }
    private static boolean empty(ItemStack s) { return s == null || s.getType().isAir() || s.getAmount() <= 0; }

    @Override public int getSize() { return items.length; }
    @Override public int getMaxStackSize() { return 64; }
    @Override public ItemStack getItem(int index) { ItemStack s = items[index]; return empty(s) ? null : s; }
    @Override public void setItem(int index, ItemStack item) { items[index] = empty(item) ? null : item.clone(); }

    @Override public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack item = stacks[i];
            int max = Math.min(getMaxStackSize(), item.getMaxStackSize());
            // As on a server, the given stack keeps its amount when it fits whole; only a split lowers it to what is left.
            while (item.getAmount() > 0) {
                int slot = firstPartial(item, max);
                if (slot == -1) {
                    slot = firstEmpty();
                    if (slot == -1) { leftover.put(i, item); break; }
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(item.getAmount(), max));
                    items[slot] = put;
                    if (put.getAmount() == item.getAmount()) break;
                    item.setAmount(item.getAmount() - put.getAmount());
                } else {
                    ItemStack partial = items[slot];
                    int moved = Math.min(item.getAmount(), max - partial.getAmount());
                    partial.setAmount(partial.getAmount() + moved);
                    if (moved == item.getAmount()) break;
                    item.setAmount(item.getAmount() - moved);
                }
            }
        }
        return leftover;
    }

    private int firstPartial(ItemStack item, int max) {
        for (int i = 0; i < storageSize(); i++) if (!empty(items[i]) && items[i].getAmount() < max && items[i].isSimilar(item)) return i;
        return -1;
    }

    @Override public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack item = stacks[i];
            int toDelete = item.getAmount();
            for (int s = 0; s < items.length && toDelete > 0; s++) {
                if (empty(items[s]) || !items[s].isSimilar(item)) continue;
                int amount = items[s].getAmount();
                if (amount <= toDelete) { toDelete -= amount; items[s] = null; }
                else { items[s].setAmount(amount - toDelete); toDelete = 0; }
            }
            if (toDelete > 0) { item.setAmount(toDelete); leftover.put(i, item); }
        }
        return leftover;
    }

    @Override public ItemStack[] getContents() {
        ItemStack[] out = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) out[i] = getItem(i);
        return out;
    }

    @Override public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size (" + contents.length + "); expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    @Override public ItemStack[] getStorageContents() { return Arrays.copyOf(getContents(), storageSize()); }
    @Override public void setStorageContents(ItemStack[] contents) { for (int i = 0; i < storageSize(); i++) setItem(i, i < contents.length ? contents[i] : null); }

    private int count(java.util.function.Predicate<ItemStack> p, boolean amounts) {
        int n = 0;
        for (ItemStack s : items) if (!empty(s) && p.test(s)) n += amounts ? s.getAmount() : 1;
        return n;
    }

    @Override public boolean contains(Material material) { return count(s -> s.getType() == material, false) > 0; }
    @Override public boolean contains(ItemStack item) { return item != null && count(item::equals, false) > 0; }
    @Override public boolean contains(Material material, int amount) { return amount <= 0 || count(s -> s.getType() == material, true) >= amount; }
    @Override public boolean contains(ItemStack item, int amount) { return item != null && (amount <= 0 || count(item::equals, false) >= amount); }
    @Override public boolean containsAtLeast(ItemStack item, int amount) { return item != null && (amount <= 0 || count(item::isSimilar, true) >= amount); }

    @Override public HashMap<Integer, ItemStack> all(Material material) {
        HashMap<Integer, ItemStack> m = new HashMap<>();
        for (int i = 0; i < items.length; i++) if (!empty(items[i]) && items[i].getType() == material) m.put(i, items[i]);
        return m;
    }

    @Override public HashMap<Integer, ItemStack> all(ItemStack item) {
        HashMap<Integer, ItemStack> m = new HashMap<>();
        for (int i = 0; i < items.length; i++) if (!empty(items[i]) && items[i].equals(item)) m.put(i, items[i]);
        return m;
    }

    @Override public int first(Material material) {
        for (int i = 0; i < items.length; i++) if (!empty(items[i]) && items[i].getType() == material) return i;
        return -1;
    }

    @Override public int first(ItemStack item) {
        for (int i = 0; i < items.length; i++) if (!empty(items[i]) && items[i].equals(item)) return i;
        return -1;
    }

    @Override public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) if (empty(items[i])) return i;
        return -1;
    }

    @Override public boolean isEmpty() { return count(s -> true, false) == 0; }
    @Override public void remove(Material material) { for (int i = 0; i < storageSize(); i++) if (!empty(items[i]) && items[i].getType() == material) items[i] = null; }
    @Override public void remove(ItemStack item) { for (int i = 0; i < items.length; i++) if (!empty(items[i]) && items[i].equals(item)) items[i] = null; }
    @Override public void clear(int index) { items[index] = null; }
    @Override public void clear() { Arrays.fill(items, null); }
    @Override public List<HumanEntity> getViewers() { return viewers; }
    @Override public InventoryType getType() { return type; }
    @Override public InventoryHolder getHolder() { return holder; }
    /**
     * Only a block-state holder yields a location here; Bukkit's Inventory.getLocation also gives
     * the location of an entity holder, such as a player.
     */
    @Override public Location getLocation() { return holder instanceof BlockState b ? b.getLocation() : null; }
    /**
     * The iterator walks a snapshot array, so calling set through it never reaches the slots,
     * whereas Bukkit's inventory iterator writes set values back into the inventory.
     */
    @Override public ListIterator<ItemStack> iterator() { return Arrays.asList(getContents()).listIterator(); }
}

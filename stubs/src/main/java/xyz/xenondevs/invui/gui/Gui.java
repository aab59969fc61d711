// Stand-in of InvUI (Gui), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.bukkit.inventory.ItemStack;

import xyz.xenondevs.invui.gui.structure.Markers;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.item.impl.controlitem.ControlItem;
import xyz.xenondevs.invui.window.Window;

/**
 * A width x height grid of slots. Fixed slots hold SlotElements; the slots marked as content
 * slots show the content list (all of it here, a part of it in the scroll, paged and tab guis).
 */
public class Gui {
    private final int width;
    final SlotElement[] slots;
    final List<Integer> contentSlots = new ArrayList<>();
    List<Item> content = new ArrayList<>();

    Gui(int width, int height) {
        this.width = width;
        this.slots = new SlotElement[width * height];
    }

    public static Builder<? extends Gui> normal() {
        return new Builder<>(Gui::new);
    }

    public static Gui empty(int width, int height) {
        return new Gui(width, height);
    }

    public int getSize() {
        return slots.length;
    }

    int getWidth() {
        return width;
    }

    public void setSlotElement(int slot, SlotElement element) {
        slots[slot] = adopt(element);
        update();
    }

    public void setItem(int slot, Item item) {
        setSlotElement(slot, item == null ? null : new SlotElement.ItemSlotElement(item));
    }

    /** Puts each item into the first empty slot (content slots excepted). */
    public void addItems(Item... items) {
        for (Item item : items) {
            for (int slot = 0; slot < slots.length; slot++) {
                if (slots[slot] == null && !contentSlots.contains(slot)) {
                    setItem(slot, item);
                    break;
                }
            }
        }
    }

    /** What the slot shows now: its fixed element, or the content element at that place. */
    public SlotElement getSlotElement(int slot) {
        int index = contentSlots.indexOf(slot);
        return index < 0 ? slots[slot] : getContentElement(index);
    }

    /** The element shown in content slot number {@code index}. */
    SlotElement getContentElement(int index) {
        return contentAt(index);
    }

    SlotElement contentAt(int index) {
        return index >= 0 && index < content.size() && content.get(index) != null ? new SlotElement.ItemSlotElement(content.get(index)) : null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    SlotElement adopt(SlotElement element) {
        if (element instanceof SlotElement.ItemSlotElement e && e.item() instanceof ControlItem control) control.setGui(this);
        return element;
    }

    void setContent(List<Item> content) {
        this.content = content;
        for (Item item : content) adopt(new SlotElement.ItemSlotElement(item));
    }

    /** Redraws the open windows that show this gui. */
    void update() {
        Window.redrawShowing(this);
    }

    /** Builds a gui from a structure: one character per slot, spaces ignored. */
    public static class Builder<G extends Gui> {
        private final BiFunction<Integer, Integer, G> factory;
        private final Map<Character, Object> ingredients = new HashMap<>();
        private String structure = "";
        private int width, height;
        private List<Item> content;
        private List<Gui> tabs;

        Builder(BiFunction<Integer, Integer, G> factory) {
            this.factory = factory;
        }

        public Builder<G> setStructure(String... rows) {
            return setStructure(rows[0].replace(" ", "").length(), rows.length, rows);
        }

        public Builder<G> setStructure(int width, int height, String... rows) {
            this.width = width;
            this.height = height;
            this.structure = String.join("", rows).replace(" ", "");
            return this;
        }

        public Builder<G> addIngredient(char key, Item item) {
            ingredients.put(key, new SlotElement.ItemSlotElement(item));
            return this;
        }

        /** A stack becomes a SimpleItem showing a copy of it; null leaves the slots empty. */
        public Builder<G> addIngredient(char key, ItemStack stack) {
            if (stack == null) ingredients.remove(key);
            else ingredients.put(key, new SlotElement.ItemSlotElement(new SimpleItem(new ItemBuilder(stack))));
            return this;
        }

        public Builder<G> addIngredient(char key, SlotElement element) {
            ingredients.put(key, element);
            return this;
        }

        public Builder<G> addIngredient(char key, Markers marker) {
            ingredients.put(key, marker);
            return this;
        }

        public Builder<G> setContent(List<Item> content) {
            this.content = content;
            return this;
        }

        public Builder<G> setTabs(List<Gui> tabs) {
            this.tabs = tabs;
            return this;
        }

        public G build() {
            G gui = factory.apply(width, height);
            for (int slot = 0; slot < Math.min(structure.length(), gui.getSize()); slot++) {
                Object ingredient = ingredients.get(structure.charAt(slot));
                if (ingredient == Markers.CONTENT_LIST_SLOT_HORIZONTAL) gui.contentSlots.add(slot);
                else if (ingredient != null) gui.slots[slot] = gui.adopt((SlotElement) ingredient);
            }
            if (content != null) gui.setContent(content);
            if (tabs != null && gui instanceof TabGui tabGui) tabGui.tabs = tabs;
            return gui;
        }
    }
}

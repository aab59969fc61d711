// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

import org.bukkit.Material;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public interface RecipeChoice extends Predicate<ItemStack>, Cloneable {
    ItemStack getItemStack();
    RecipeChoice clone();
    @Override boolean test(ItemStack item);

    // Matches any item of one of the materials.
    class MaterialChoice implements RecipeChoice {
        private final List<Material> choices;

        public MaterialChoice(Material choice) { this(List.of(choice)); }
        public MaterialChoice(Material... choices) { this(Arrays.asList(choices)); }
        public MaterialChoice(List<Material> choices) {
            // Bukkit also rejects null and air materials here; this stub accepts them.
            if (choices.isEmpty()) throw new IllegalArgumentException("Must have at least one choice");
            this.choices = new ArrayList<>(choices);
        }

        public List<Material> getChoices() { return new ArrayList<>(choices); }
        @Override public ItemStack getItemStack() { return new ItemStack(choices.get(0), 1); }
        @Override public boolean test(ItemStack item) { return item != null && choices.contains(item.getType()); }
        @Override public MaterialChoice clone() { return new MaterialChoice(choices); }
        @Override public boolean equals(Object o) { return o instanceof MaterialChoice m && m.choices.equals(choices); }
        @Override public int hashCode() { return choices.hashCode(); }
        @Override public String toString() { return "MaterialChoice{choices=" + choices + "}"; }
    }

    // Matches items similar to one of the stacks (type and meta; amount ignored).
    class ExactChoice implements RecipeChoice {
        private final List<ItemStack> choices;

        public ExactChoice(ItemStack stack) { this(List.of(stack)); }
        public ExactChoice(ItemStack... stacks) { this(Arrays.asList(stacks)); }
        public ExactChoice(List<ItemStack> choices) {
            // Bukkit also rejects air stacks here; this stub accepts them, and a null stack fails
            // only with a NullPointerException from clone().
            if (choices.isEmpty()) throw new IllegalArgumentException("Must have at least one choice");
            this.choices = new ArrayList<>();
            for (ItemStack s : choices) this.choices.add(s.clone());
        }

        public List<ItemStack> getChoices() { return new ArrayList<>(choices); }
        @Override public ItemStack getItemStack() { return choices.get(0).clone(); }
        @Override public boolean test(ItemStack item) {
            for (ItemStack c : choices) if (c.isSimilar(item)) return true;
            return false;
        }
        @Override public ExactChoice clone() { return new ExactChoice(choices); }
        @Override public boolean equals(Object o) { return o instanceof ExactChoice e && e.choices.equals(choices); }
        @Override public int hashCode() { return choices.hashCode(); }
        @Override public String toString() { return "ExactChoice{choices=" + choices + "}"; }
    }
}

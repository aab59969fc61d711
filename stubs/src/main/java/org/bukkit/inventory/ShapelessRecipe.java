// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

import java.util.ArrayList;
import java.util.List;

public class ShapelessRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack output;
    private final List<RecipeChoice> ingredients = new ArrayList<>();
    private String group = "";

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        if (result == null || result.getType().isAir()) throw new IllegalArgumentException("Recipe must have non-AIR result.");
        this.key = key;
        this.output = result.clone();
    }

    public ShapelessRecipe addIngredient(Material ingredient) { return addIngredient(1, ingredient); }

    public ShapelessRecipe addIngredient(int count, Material ingredient) {
        // Bukkit checks that all count ingredients fit before adding any; this stub adds them one
        // by one, so a count that overflows nine throws after some were added.
        for (int i = 0; i < count; i++) addIngredient(new RecipeChoice.MaterialChoice(ingredient));
        return this;
    }

    public ShapelessRecipe addIngredient(ItemStack item) { return addIngredient(item.getAmount(), item.getType()); }

    public ShapelessRecipe addIngredient(RecipeChoice ingredient) {
        if (ingredients.size() >= 9) throw new IllegalArgumentException("Shapeless recipes cannot have more than 9 ingredients");
        ingredients.add(ingredient.clone());
        return this;
    }

    public ShapelessRecipe removeIngredient(Material ingredient) {
        // Bukkit removes only one matching ingredient here; this stub removes every material
        // choice that lists the material.
        ingredients.removeIf(c -> c instanceof RecipeChoice.MaterialChoice m && m.getChoices().contains(ingredient));
        return this;
    }

    public List<ItemStack> getIngredientList() {
        List<ItemStack> l = new ArrayList<>();
        for (RecipeChoice c : ingredients) l.add(c.getItemStack());
        return l;
    }

    public List<RecipeChoice> getChoiceList() { return new ArrayList<>(ingredients); }
    @Override public ItemStack getResult() { return output.clone(); }
    @Override public NamespacedKey getKey() { return key; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
}

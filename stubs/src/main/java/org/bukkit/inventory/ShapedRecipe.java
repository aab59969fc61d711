// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack output;
    private String[] rows;
    private Map<Character, RecipeChoice> ingredients = new LinkedHashMap<>();
    private String group = "";

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        if (result == null || result.getType().isAir()) throw new IllegalArgumentException("Recipe must have non-AIR result.");
        this.key = key;
        this.output = result.clone();
    }

    public ShapedRecipe shape(String... shape) {
        if (shape == null || shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
        int len = shape[0].length();
        for (String row : shape) {
            if (row.length() < 1 || row.length() > 3) throw new IllegalArgumentException("Crafting rows should be 1, 2, or 3 characters");
            if (row.length() != len) throw new IllegalArgumentException("Crafting recipes must be rectangular");
        }
        rows = shape.clone();
        Map<Character, RecipeChoice> kept = new LinkedHashMap<>();
        for (String row : shape) for (char c : row.toCharArray()) kept.put(c, ingredients.get(c));
        ingredients = kept;
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) { return setIngredient(key, new RecipeChoice.MaterialChoice(ingredient)); }

    public ShapedRecipe setIngredient(char key, RecipeChoice ingredient) {
        if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape:" + key);
        ingredients.put(key, ingredient);
        return this;
    }

    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> m = new HashMap<>();
        ingredients.forEach((k, v) -> m.put(k, v == null ? null : v.getItemStack()));
        return m;
    }

    public Map<Character, RecipeChoice> getChoiceMap() { return new HashMap<>(ingredients); }
    public String[] getShape() { return rows.clone(); }
    @Override public ItemStack getResult() { return output.clone(); }
    @Override public NamespacedKey getKey() { return key; }
    public String getGroup() { return group; }
    /**
     * A null group is taken here; Bukkit rejects it.
     */
    public void setGroup(String group) { this.group = group; }
}

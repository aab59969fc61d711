// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.inventory.*;

import java.util.*;

// Finds the recipe that a crafting grid (3x3 or 2x2, row by row) makes.
final class Recipes {
    private Recipes() {}

    static Recipe match(Collection<Recipe> recipes, ItemStack[] matrix) {
        for (Recipe r : recipes) {
            if (r instanceof ShapedRecipe s && shaped(s, matrix)) return r;
            if (r instanceof ShapelessRecipe s && shapeless(s, matrix)) return r;
        }
        return null;
    }

    private static boolean empty(ItemStack s) { return s == null || s.getType().isAir(); }

    private static boolean shaped(ShapedRecipe r, ItemStack[] m) {
        int w = (int) Math.round(Math.sqrt(m.length));
        int minX = w, minY = w, maxX = -1, maxY = -1;
        for (int i = 0; i < m.length; i++) if (!empty(m[i])) {
            minX = Math.min(minX, i % w); maxX = Math.max(maxX, i % w); minY = Math.min(minY, i / w); maxY = Math.max(maxY, i / w);
        }
        if (maxX < 0) return false;
        String[] shape = r.getShape();
        if (shape.length != maxY - minY + 1 || shape[0].length() != maxX - minX + 1) return false;
        return fits(r, m, w, minX, minY, false) || fits(r, m, w, minX, minY, true);
    }

    private static boolean fits(ShapedRecipe r, ItemStack[] m, int w, int x0, int y0, boolean mirror) {
        String[] shape = r.getShape();
        Map<Character, RecipeChoice> choices = r.getChoiceMap();
        for (int y = 0; y < shape.length; y++) for (int x = 0; x < shape[y].length(); x++) {
            char c = shape[y].charAt(mirror ? shape[y].length() - 1 - x : x);
            RecipeChoice choice = choices.get(c);
            ItemStack item = m[(y0 + y) * w + x0 + x];
            if (choice == null ? !empty(item) : empty(item) || !choice.test(item)) return false;
        }
        return true;
    }

    private static boolean shapeless(ShapelessRecipe r, ItemStack[] m) {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack s : m) if (!empty(s)) items.add(s);
        List<RecipeChoice> choices = r.getChoiceList();
        return items.size() == choices.size() && assign(choices, items, 0, new boolean[items.size()]);
    }

    private static boolean assign(List<RecipeChoice> choices, List<ItemStack> items, int i, boolean[] used) {
        if (i == choices.size()) return true;
        for (int j = 0; j < items.size(); j++) {
            if (used[j] || !choices.get(i).test(items.get(j))) continue;
            used[j] = true;
            if (assign(choices, items, i + 1, used)) return true;
            used[j] = false;
        }
        return false;
    }
}

// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.inventory.*;

import java.util.*;

// Finds the recipe that a crafting grid (3x3 or 2x2, row by row) makes.
final class Recipes {
    private Recipes() {}

    static Recipe match(Collection<Recipe> recipes, ItemStack[] matrix) {
        // Only shaped and shapeless recipes can match here, so the game's other crafting recipes,
        // such as dyeing armour or copying maps, never match in this stub.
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
        String[] shape = shrink(r.getShape());
        if (shape.length != maxY - minY + 1 || shape[0].length() != maxX - minX + 1) return false;
        return fits(r, shape, m, w, minX, minY, false) || fits(r, shape, m, w, minX, minY, true);
    }

    // Rows and columns of spaces around the shape are dropped, as the game does, so " N " fits any column.
    private static String[] shrink(String[] shape) {
        int top = 0, bottom = shape.length - 1, left = shape[0].length(), right = -1;
        while (top < bottom && shape[top].isBlank()) top++;
        while (bottom > top && shape[bottom].isBlank()) bottom--;
        for (int y = top; y <= bottom; y++) for (int x = 0; x < shape[y].length(); x++) if (shape[y].charAt(x) != ' ') {
            left = Math.min(left, x); right = Math.max(right, x);
        }
        if (right < 0) return shape;
        String[] out = new String[bottom - top + 1];
        for (int y = top; y <= bottom; y++) out[y - top] = shape[y].substring(left, right + 1);
        return out;
    }

    private static boolean fits(ShapedRecipe r, String[] shape, ItemStack[] m, int w, int x0, int y0, boolean mirror) {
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

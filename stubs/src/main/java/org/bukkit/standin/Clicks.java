// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.Material;
import org.bukkit.event.inventory.*;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

// A player's clicks in an open inventory. The event is fired first; when nothing cancels it the click does what
// it does in the game: pick up / put down / swap with the cursor, shift moves to the other inventory, the result
// slot of a crafting grid crafts.
final class Clicks {
    private Clicks() {}

    private static boolean empty(ItemStack s) { return s == null || s.getType().isAir(); }

    static InventoryClickEvent click(StandInServer server, StandInPlayer p, int raw, ClickType type) {
        InventoryView view = p.getOpenInventory();
        if (!p.hasCustomView()) { server.print("[" + p.getName() + "] has no inventory open"); return null; }
        if (raw < 0 || raw >= view.countSlots()) { server.print("[" + p.getName() + "] no slot " + raw + " in " + view.getTitle()); return null; }
        if (view.getTopInventory() instanceof StandInCraftingInventory ci && raw == 0) return craft(server, p, view, ci, type);
        ItemStack cursor = p.getItemOnCursor(), current = view.getItem(raw);
        // A right click is treated like a left click here and moves whole stacks, while the game
        // picks up half a stack or places one item; a place that only partly fits is still
        // reported as PLACE_ALL here, where the game gives PLACE_SOME.
        InventoryAction action = type.isShiftClick() ? InventoryAction.MOVE_TO_OTHER_INVENTORY
                : empty(current) ? (empty(cursor) ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
                : empty(cursor) ? InventoryAction.PICKUP_ALL : current.isSimilar(cursor) ? InventoryAction.PLACE_ALL : InventoryAction.SWAP_WITH_CURSOR;
        // Only QUICKBAR or CONTAINER is given in this stub, while the server also reports slot
        // types such as ARMOR, CRAFTING, FUEL and OUTSIDE.
        SlotType slotType = raw >= view.getTopInventory().getSize() && view.convertSlot(raw) < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
        InventoryClickEvent e = new InventoryClickEvent(view, slotType, raw, type, action);
        server.getPluginManager().callEvent(e);
        if (e.isCancelled()) return e;
        switch (action) {
            case MOVE_TO_OTHER_INVENTORY -> {
                Inventory other = raw < view.getTopInventory().getSize() ? view.getBottomInventory() : view.getTopInventory();
                ItemStack moving = current.clone();
                ItemStack left = other.addItem(moving).get(0);
                view.setItem(raw, left);
            }
            case PICKUP_ALL -> { p.setItemOnCursor(current.clone()); view.setItem(raw, null); }
            case PLACE_ALL -> {
                if (empty(current)) { view.setItem(raw, cursor); p.setItemOnCursor(null); }
                else {
                    int moved = Math.min(cursor.getAmount(), current.getMaxStackSize() - current.getAmount());
                    current.setAmount(current.getAmount() + moved);
                    cursor.setAmount(cursor.getAmount() - moved);
                    p.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
                }
            }
            case SWAP_WITH_CURSOR -> { ItemStack c = cursor.clone(); p.setItemOnCursor(current.clone()); view.setItem(raw, c); }
            default -> {}
        }
        if (view.getTopInventory() instanceof StandInCraftingInventory ci && raw < ci.getSize()) prepare(server, view, ci);
        return e;
    }

    // Opens a workbench unless one is open, fills its grid and shows the matching recipe's result.
    static ItemStack setGrid(StandInServer server, StandInPlayer p, ItemStack... matrix) {
        if (!(p.getOpenInventory().getTopInventory() instanceof StandInCraftingInventory) || !p.hasCustomView())
            p.openInventory(new StandInCraftingInventory(null, InventoryType.WORKBENCH));
        InventoryView view = p.getOpenInventory();
        if (!(view.getTopInventory() instanceof StandInCraftingInventory ci)) return null;
        ci.setMatrix(matrix);
        prepare(server, view, ci);
        return ci.getResult();
    }

    static void prepare(StandInServer server, InventoryView view, StandInCraftingInventory ci) {
        Recipe r = server.getCraftingRecipe(ci.getMatrix(), null);
        ci.setRecipe(r);
        ci.setResult(r == null ? null : r.getResult());
        server.getPluginManager().callEvent(new PrepareItemCraftEvent(ci, view, false));
    }

    // Taking the result: one CraftItemEvent per click; a shift click crafts as often as the grid allows.
    private static InventoryClickEvent craft(StandInServer server, StandInPlayer p, InventoryView view, StandInCraftingInventory ci, ClickType type) {
        ItemStack result = ci.getResult();
        InventoryAction action = empty(result) ? InventoryAction.NOTHING : type.isShiftClick() ? InventoryAction.MOVE_TO_OTHER_INVENTORY : InventoryAction.PICKUP_ALL;
        CraftItemEvent e = new CraftItemEvent(ci.getRecipe(), view, SlotType.RESULT, 0, type, action);
        if (empty(result)) return e;
        server.getPluginManager().callEvent(e);
        if (e.isCancelled()) return e;
        Recipe recipe = ci.getRecipe();
        do {
            ItemStack made = ci.getResult().clone();
            if (type.isShiftClick()) {
                ItemStack left = p.getInventory().addItem(made).get(0);
                if (left != null) p.getWorld().dropItem(p.getLocation(), left);
            } else {
                ItemStack cursor = p.getItemOnCursor();
                if (cursor.getType() == Material.AIR) p.setItemOnCursor(made);
                else if (cursor.isSimilar(made) && cursor.getAmount() + made.getAmount() <= cursor.getMaxStackSize()) cursor.setAmount(cursor.getAmount() + made.getAmount());
                else break;
            }
            // Each filled cell simply loses one item, and unlike the game no remainder, such as an
            // empty bucket, is left in the grid.
            for (int i = 1; i < ci.getSize(); i++) {
                ItemStack s = ci.getItem(i);
                if (s != null) { s.setAmount(s.getAmount() - 1); if (s.getAmount() <= 0) ci.setItem(i, null); }
            }
            prepare(server, view, ci);
        } while (type.isShiftClick() && ci.getRecipe() == recipe && !empty(ci.getResult()));
        return e;
    }
}

// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

import java.util.*;

// Prints what players see: "[Name opened] title" when a plug-in opens an inventory, "[Name sees] title" when it changes,
// each followed by one line per non-empty slot ("  slot: MATERIAL xN \"name\"") and what the cursor holds.
class Views {
    private final StandInServer server;
    private final Map<StandInPlayer, String> shown = new HashMap<>();
    private final Set<StandInPlayer> opened = new LinkedHashSet<>();

    Views(StandInServer server) { this.server = server; }

    void opened(StandInPlayer p) { opened.add(p); shown.remove(p); }

    void closed(StandInPlayer p, InventoryView view) {
        opened.remove(p);
        shown.remove(p);
        server.print("[" + p.getName() + " closed] " + ChatColor.stripColor(view.getTitle()));
    }

    void flush() {
        for (StandInPlayer p : server.online()) {
            if (!p.hasCustomView()) continue;
            InventoryView v = p.getOpenInventory();
            String text = render(v.getTopInventory());
            ItemStack cursor = p.getItemOnCursor();
            if (!cursor.getType().isAir()) text += "\n  cursor: " + describe(cursor);
            boolean isNew = opened.remove(p);
            if (isNew || !text.equals(shown.get(p))) {
                server.print("[" + p.getName() + (isNew ? " opened] " : " sees] ") + ChatColor.stripColor(v.getTitle()) + text);
                shown.put(p, text);
            }
        }
    }

    static String render(Inventory inv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s == null || s.getType().isAir()) continue;
            b.append("\n  ").append(i).append(": ").append(describe(s));
        }
        return b.toString();
    }

    static String describe(ItemStack s) {
        String name = s.hasItemMeta() && s.getItemMeta().hasDisplayName() ? " \"" + ChatColor.stripColor(s.getItemMeta().getDisplayName()) + "\"" : "";
        return s.getType() + " x" + s.getAmount() + name;
    }
}

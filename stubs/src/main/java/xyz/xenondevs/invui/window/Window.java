// Stand-in of InvUI (Window), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.window;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.SlotElement;
import xyz.xenondevs.invui.item.Item;

/**
 * Shows a gui to one player as a server inventory. Clicks on that inventory reach the clicked
 * slot's Item; a slot of a VirtualInventory swaps its stack with the cursor.
 */
public class Window {
    private static final List<Window> OPEN = new ArrayList<>();
    private static PluginManager listeningTo;

    private final Player viewer;
    final String title;
    final Gui gui;
    Inventory inventory;
    private final List<Item> shown = new ArrayList<>();
    private boolean open;

    protected Window(Builder<?> builder) {
        this.viewer = builder.viewer;
        this.title = builder.title;
        this.gui = builder.gui;
    }

    public static Builder<? extends Window> single() {
        return new Builder<>(Window::new);
    }

    /** The open windows that show the item (a copy). */
    public static Set<Window> showing(Item item) {
        Set<Window> windows = new HashSet<>();
        for (Window window : OPEN) if (window.shown.contains(item)) windows.add(window);
        return windows;
    }

    /** Redraws the open windows whose gui is the given one. */
    public static void redrawShowing(Gui gui) {
        for (Window window : new ArrayList<>(OPEN)) if (window.gui == gui) window.redraw();
    }

    Inventory createInventory() {
        return Bukkit.createInventory(null, gui.getSize(), title);
    }

    /** Opens the window; a window that the viewer had open before counts as closed. */
    public void open() {
        listen();
        for (Window window : new ArrayList<>(OPEN)) if (window.viewer.getUniqueId().equals(viewer.getUniqueId())) window.closed();
        inventory = createInventory();
        open = true;
        OPEN.add(this);
        redraw();
        viewer.openInventory(inventory);
    }

    public void close() {
        if (!open) return;
        closed();
        viewer.closeInventory();
    }

    public boolean isOpen() {
        return open;
    }

    public UUID getViewerUUID() {
        return viewer.getUniqueId();
    }

    private void closed() {
        open = false;
        OPEN.remove(this);
    }

    /** Puts the stacks that the gui shows now into the inventory. */
    public void redraw() {
        if (inventory == null) return;
        shown.clear();
        for (int slot = 0; slot < gui.getSize(); slot++) {
            SlotElement element = gui.getSlotElement(slot);
            if (element instanceof SlotElement.ItemSlotElement e) shown.add(e.item());
            inventory.setItem(slot, element == null ? null : element.getItemStack());
        }
    }

    void handleClick(InventoryClickEvent event) {
        if (event.getClickedInventory() != inventory) {
            // A shift-click in the player's own inventory is only cancelled here; InvUI moves the
            // stack into the gui's inventory slots.
            if (event.isShiftClick()) event.setCancelled(true);
            return;
        }
        event.setCancelled(true);
        SlotElement element = gui.getSlotElement(event.getSlot());
        if (element instanceof SlotElement.ItemSlotElement e) {
            e.item().handleClick(event.getClick(), (Player) event.getWhoClicked(), event);
        } else if (element instanceof SlotElement.InventorySlotElement e) {
            // Every click type swaps the whole stack with the cursor here; InvUI treats each click
            // type as a normal inventory slot would.
            ItemStack cursor = event.getCursor();
            event.getView().setCursor(e.inventory().getItem(e.slot()));
            e.inventory().setItem(null, e.slot(), cursor);
            redraw();
        }
    }

    private static Window find(Inventory inventory) {
        for (Window window : OPEN) if (window.inventory == inventory) return window;
        return null;
    }

    /** Registers, once per server, the listener that brings the server's inventory events to the windows. */
    private static void listen() {
        if (listeningTo == Bukkit.getPluginManager()) return;
        listeningTo = Bukkit.getPluginManager();
        listeningTo.registerEvents(new Events(), null);
    }

    /** Receives the server's events on the windows' inventories. */
    private static class Events implements Listener {
        @EventHandler
        public void onClick(InventoryClickEvent event) {
            Window window = find(event.getInventory());
            if (window != null) window.handleClick(event);
        }

        @EventHandler
        public void onClose(InventoryCloseEvent event) {
            Window window = find(event.getInventory());
            if (window != null) window.closed();
        }
    }

    public static class Builder<W extends Window> {
        private final Function<Builder<W>, W> factory;
        private Player viewer;
        private String title = "";
        private Gui gui;

        Builder(Function<Builder<W>, W> factory) {
            this.factory = factory;
        }

        public Builder<W> setViewer(Player viewer) {
            this.viewer = viewer;
            return this;
        }

        public Builder<W> setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder<W> setGui(Gui gui) {
            this.gui = gui;
            return this;
        }

        public Builder<W> setGui(Gui.Builder<?> builder) {
            return setGui(builder.build());
        }

        public W build() {
            return factory.apply(this);
        }
    }
}

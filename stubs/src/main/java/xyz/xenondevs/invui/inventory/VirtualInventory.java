// Stand-in of InvUI (VirtualInventory), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.inventory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

import xyz.xenondevs.invui.inventory.event.UpdateReason;

/** A fixed number of item slots held in memory; handed-out stacks are copies. */
public class VirtualInventory {
    private final UUID uuid;
    private final ItemStack[] items;

    VirtualInventory(UUID uuid, int size) {
        this.uuid = uuid;
        this.items = new ItemStack[size];
    }

    public UUID getUuid() {
        return uuid;
    }

    public ItemStack getItem(int slot) {
        return items[slot] == null ? null : items[slot].clone();
    }

    public ItemStack[] getItems() {
        ItemStack[] copy = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) copy[i] = getItem(i);
        return copy;
    }

    /** Puts a copy of the stack (null or air empties the slot). No update handlers exist, so the reason changes nothing. */
    public boolean setItem(UpdateReason reason, int slot, ItemStack item) {
        // Always reports success; InvUI's can return false when an update handler cancels the
        // change.
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
        return true;
    }

    public boolean isEmpty() {
        return Arrays.stream(items).allMatch(item -> item == null);
    }

    /** The id and the slots as YAML text, in UTF-8. */
    public byte[] serialize() {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("uuid", uuid.toString());
        yaml.set("items", new ArrayList<>(Arrays.asList(items)));
        return yaml.saveToString().getBytes(StandardCharsets.UTF_8);
    }

    public static VirtualInventory deserialize(byte[] bytes) {
        YamlConfiguration yaml = new YamlConfiguration();
        try {
            yaml.loadFromString(new String(bytes, StandardCharsets.UTF_8));
        } catch (InvalidConfigurationException e) {
            throw new IllegalArgumentException("Not a serialized VirtualInventory", e);
        }
        List<?> list = yaml.getList("items", new ArrayList<>());
        VirtualInventory inventory = new VirtualInventory(UUID.fromString(yaml.getString("uuid")), list.size());
        for (int i = 0; i < list.size(); i++) inventory.items[i] = (ItemStack) list.get(i);
        return inventory;
    }
}

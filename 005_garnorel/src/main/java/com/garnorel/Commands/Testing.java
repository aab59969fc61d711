/*
 * Round-trips a tagged item through YAML and logs each stage to the plugin logger. A dirt stack
 * gets a string value in its persistent data container under a plugin-namespaced key. It is then
 * stored in a YamlConfiguration and saved to text, and that text is parsed into a second
 * configuration from which the item is read back. Only the CommandSender overload does any work,
 * because the player overload is empty.
 */
package com.garnorel.Commands;

import com.google.gson.Gson;
import com.garnorel.RaindropQuests;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class Testing extends SubCommand {

    @Override
    public String getName() {
        return "testing";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return null;
    }

    @Override
    public void perform(Player player, String[] args) {

    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        ItemStack itemStack = new ItemStack(Material.DIRT);
        Gson gson = new Gson();
        ItemMeta meta = itemStack.getItemMeta();
        assert meta != null;
        // The tag is set on the meta, which is then written back with setItemMeta. The stored item
        // carries the tag only because of that write-back.
        meta.getPersistentDataContainer().set(new NamespacedKey(RaindropQuests.getInstance(), "Test"), PersistentDataType.STRING, "value");
        itemStack.setItemMeta(meta);

        RaindropQuests.getInstance().getLogger().info("-----------Original--------------");

        YamlConfiguration config = new YamlConfiguration();
        config.set("test", itemStack);
        String yamlString = config.saveToString();
        RaindropQuests.getInstance().getLogger().info(yamlString);
        RaindropQuests.getInstance().getLogger().info("------------Deserial-------------");
        YamlConfiguration config2 = new YamlConfiguration();
        try {
            // A parse failure prints the stack trace and execution continues. The item is then
            // read with a null default, so a missing entry logs as "null".
            config2.loadFromString(yamlString);
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
        ItemStack item = config2.getItemStack("test", null);
        // Logs the configuration object's toString output, not its YAML text.
        RaindropQuests.getInstance().getLogger().info(config2.toString());
        RaindropQuests.getInstance().getLogger().info("--------------Item----------------");
        RaindropQuests.getInstance().getLogger().info(String.valueOf(item));
        RaindropQuests.getInstance().getLogger().info("--------------End-----------------");


    }

}

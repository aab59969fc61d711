/*
 * Gives players melon wand items whose remaining charges are stored both as visible lore and as an
 * integer in the item's persistent data. One ItemStack, held in the wand field, is reconfigured by
 * updateWand right before each hand-out. Each call writes the charge count and a fresh random UUID
 * onto it just before addItem runs. perform(CommandSender) admits only players and forwards to
 * perform(Player), which reads an optional charge count and player name in either order and falls
 * back to 10 charges.
 */
package com.garnorel.Commands.RaindropQuests;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class MelonWand extends SubCommand {

    /**
     * The material comes from the auto-melons config, upper-cased to match the Material enum
     * names; if getMaterial returns null for an unknown name, the wand becomes a stick. It is
     * built once per command instance and reused for every give.
     */
    private final ItemStack wand = new ItemStack(Objects.requireNonNullElse(Material.getMaterial(RaindropQuests.getInstance().settings.autoMelonsConfig.wandMaterial().toUpperCase()), Material.STICK));

    public MelonWand() {
        // Gives the shared item its name, lore and data up front, using the default of 10 charges.
        updateWand(10);
    }

    @Override
    public String getName() {
        return "MelonWand";
    }

    @Override
    public String getDescription() {
        return "Gives the player a melon wand";
    }

    @Override
    public String getSyntax() {
        return '/' + RaindropQuests.getInstance().settings.prefix + ' ' + "MelonWand <Charges> <PlayerName>";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        // Without the permission the command does nothing and sends no reply.
        if (player.hasPermission("RaindropQuests.command.MelonWand")) {
            if (args.length > 0) {
                if (args.length == 2) {
                    // With two arguments, the second is either a charge count or a player name.
                    // For example, [MelonWand, 25] gives the caller a 25-charge wand, while
                    // [MelonWand, Steve] gives Steve a 10-charge wand.
                    if (isInt(args[1])) {
                        updateWand(Integer.parseInt(args[1]));
                        player.getInventory().addItem(wand);
                    } else {
                        Player target = Bukkit.getPlayer(args[1]);
                        // An offline or unknown name gets the syntax message instead of a wand.
                        if (target != null) {
                            updateWand(10);
                            target.getInventory().addItem(wand);
                        } else {
                            BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
                            player.spigot().sendMessage(component);
                        }
                    }
                } else if (args.length == 3) {
                    // Three arguments accept the count and the name in either order: [MelonWand,
                    // 5, Steve] and [MelonWand, Steve, 5] both give Steve 5 charges. An offline
                    // name or a non-numeric count gets the syntax message.
                    if (isInt(args[1])) {
                        Player target = Bukkit.getPlayer(args[2]);
                        if (target != null) {
                            updateWand(Integer.parseInt(args[1]));
                            target.getInventory().addItem(wand);
                        } else {
                            BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
                            player.spigot().sendMessage(component);
                        }
                    } else {
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target != null && isInt(args[2])) {
                            updateWand(Integer.parseInt(args[2]));
                            target.getInventory().addItem(wand);
                        } else {
                            BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
                            player.spigot().sendMessage(component);
                        }
                    }
                } else {
                    // Reached with exactly one argument, or with four or more.
                    BaseComponent[] component = new ComponentBuilder("Incorrect parameters: ").append(getSyntax()).create();
                    player.spigot().sendMessage(component);
                }
            } else {
                // An empty argument array gives the caller a 10-charge wand. This is the only
                // branch that sends the configured MelonWand notification.
                updateWand(10);
                player.getInventory().addItem(wand);
                RaindropQuests.getInstance().settings.send.sendMessage(player, RaindropQuests.getInstance().settings.discordChannels.get("Commands"),
                        RaindropQuests.getInstance().settings.cm.getMessages().get("MelonWand"),
                        RaindropQuests.getInstance().settings.cm.getDiscord(),
                        RaindropQuests.getInstance().settings.cm.getLogger(),
                        RaindropQuests.getInstance().settings.cm.getBroadcast(),
                        RaindropQuests.getInstance().settings.cm.getPlayer());
            }
        }
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (sender instanceof Player player) {
            perform(player, args);
        } else {
            BaseComponent[] component = new ComponentBuilder("Only players can issue this command").create();
            sender.spigot().sendMessage(component);
        }
    }
    /**
     * True for any value Integer.parseInt accepts, including -1 (unlimited) and other negatives. A
     * number beyond int range, such as 99999999999, fails and is then treated as a player name.
     */
    public boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Overwrites the shared item's meta, so the item handed out next carries exactly the charge
     * passed here.
     */
    public void updateWand(int charge) {
        ItemMeta meta = wand.getItemMeta();
        assert meta != null;
        meta.setDisplayName("Melon Wand");
        ArrayList<String> lore = new ArrayList<>();
        // -1 marks unlimited charges; every other value, including 0, is shown as a number.
        if (charge == -1) {
            lore.add("Charges: Unlimited");
        } else {
            lore.add("Charges: " + charge);
        }
        meta.setLore(lore);

        PersistentDataContainer data = meta.getPersistentDataContainer();
        data.set(new NamespacedKey(RaindropQuests.getInstance(), "usage"), PersistentDataType.INTEGER, charge);
        // A new random UUID is stored on each call, so wands given one after another carry
        // different identifiers even when their charges are equal.
        String uuid = java.util.UUID.randomUUID().toString();
        data.set(new NamespacedKey(RaindropQuests.getInstance(), "UUID"), PersistentDataType.STRING, uuid);

        wand.setItemMeta(meta);
    }
}

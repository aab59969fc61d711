// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;

import java.net.InetSocketAddress;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    String getDisplayName();
    void setDisplayName(String name);
    String getPlayerListName();
    boolean performCommand(String command);
    void chat(String message);
    boolean isSneaking();
    void setSneaking(boolean sneak);
    InetSocketAddress getAddress();
    void kickPlayer(String message);
    void setStatistic(Statistic statistic, int value);
    void setStatistic(Statistic statistic, Material material, int value);
    void setStatistic(Statistic statistic, EntityType entityType, int value);
    void incrementStatistic(Statistic statistic);
    void incrementStatistic(Statistic statistic, int amount);
    void updateInventory();
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    @Override Spigot spigot();

    class Spigot extends Entity.Spigot {
        public Spigot() {}
        public Spigot(CommandSender sender) { super(sender); }

        /**
         * Position is ignored and the components go to plain sendMessage; a real server shows them
         * there, as on the action bar.
         */
        public void sendMessage(ChatMessageType position, BaseComponent... components) { sendMessage(components); }
    }
}

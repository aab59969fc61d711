// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

import java.util.UUID;

public interface CommandSender extends Permissible {
    void sendMessage(String message);
    default void sendMessage(String... messages) { for (String m : messages) sendMessage(m); }
    default void sendMessage(UUID sender, String message) { sendMessage(message); }
    String getName();
    Server getServer();
    Spigot spigot();

    // Components are handed on as their legacy text (colour codes kept).
    class Spigot {
        private CommandSender sender;

        public Spigot() {}
        public Spigot(CommandSender sender) { this.sender = sender; }

        public void sendMessage(BaseComponent component) { sendMessage(new BaseComponent[]{component}); }
        /**
         * Bukkit's own Spigot class throws UnsupportedOperationException; this forwards legacy
         * text.
         */
        public void sendMessage(BaseComponent... components) {
            if (sender != null) sender.sendMessage(BaseComponent.toLegacyText(components));
        }
    }
}

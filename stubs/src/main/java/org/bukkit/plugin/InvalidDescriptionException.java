// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {
    public InvalidDescriptionException(String message) { super(message); }
    public InvalidDescriptionException(String message, Throwable cause) { super(message, cause); }
}

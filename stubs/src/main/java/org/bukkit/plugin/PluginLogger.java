// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.plugin;

import org.bukkit.Bukkit;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

// Prefixes each message with "[PluginName] " and hands it to the server's logger.
public class PluginLogger extends Logger {
    private final String prefix;

    public PluginLogger(Plugin context) {
        super(context.getClass().getCanonicalName(), null);
        String p = context.getDescription().getPrefix();
        prefix = "[" + (p != null ? p : context.getDescription().getName()) + "] ";
        // Unlike Bukkit, the level is not set to Level.ALL.
        setParent(Bukkit.getLogger());
    }

    @Override public void log(LogRecord record) {
        record.setMessage(prefix + record.getMessage());
        super.log(record);
    }
}

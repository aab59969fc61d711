// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

// Prints log records as "[HH:mm:ss LEVEL]: message" (with any stack trace) and keeps them in the server's log().
class LogPrinter extends Handler {
    private final StandInServer server;
    private final Formatter formatter = new SimpleFormatter();

    LogPrinter(StandInServer server) { this.server = server; }

    @Override public void publish(LogRecord record) {
        String line = "[" + new SimpleDateFormat("HH:mm:ss").format(new Date(record.getMillis())) + " " + record.getLevel().getName() + "]: " + formatter.formatMessage(record);
        if (record.getThrown() != null) {
            StringWriter w = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(w));
            line += "\n" + w.toString().stripTrailing();
        }
        server.record(line);
        server.print(line);
    }

    @Override public void flush() {}
    @Override public void close() {}
}

package com.garnorel.util;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formatter of the plugin's log files: one line per message. The message already starts with its
 * date (see NetworkBankSync.addMessage), so nothing else is added.
 */
public class Format extends Formatter {

    @Override
    public String format(LogRecord record) {
        // The record's level, time and logger name are left out. Lines end with the platform's
        // separator.
        return record.getMessage() + System.lineSeparator();
    }
}

package com.garnorel.SQLite;

/**
 * Messages logged beside the SQLException when a statement fails or when closing a statement or
 * connection fails.
 */
public class Errors {
    /**
     * Ends with a colon and a space so the exception message can follow it directly.
     */
    public static String sqlConnectionExecute() {
        return "Couldn't execute SQL statement: ";
    }

    public static String sqlConnectionClose() {
        return "Failed to close SQL statement or connection: ";
    }
}

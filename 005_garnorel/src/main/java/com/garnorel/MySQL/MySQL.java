/*
 * Keeps the settings for one MySQL connection and opens it on demand. connect reuses a connection
 * that still passes isValid, and disconnect closes it and clears the field. getConnection returns
 * whatever is held, which is null before connect or after disconnect.
 */
package com.garnorel.MySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The one MySQL connection of the plugin (settings.sql), opened by start() through JDBC
 * (mysql-connector-j) and shared by MySQLController and UpdateSchema.
 */
public class MySQL {
    private final String host;
    private final String port;
    private final String user;
    private final String password;
    private final String database;
    private final String useSSL;
    private final String allowPublicKeyRetrieval;

    private Connection connection;

    public MySQL(String host, String port, String user, String password, String database, String useSSL, String allowPublicKeyRetrieval) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.database = database;
        this.useSSL = useSSL;
        this.allowPublicKeyRetrieval = allowPublicKeyRetrieval;
    }

    /**
     * The fields are joined into the URL as given, host:port/database followed by the two query
     * flags; Class.forName throws ClassNotFoundException when the connector is not on the
     * classpath.
     */
    public void connect() throws ClassNotFoundException, SQLException {
        if (isConnected()) return;
        Class.forName("com.mysql.cj.jdbc.Driver");
        connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database
                + "?useSSL=" + useSSL + "&allowPublicKeyRetrieval=" + allowPublicKeyRetrieval, user, password);
    }

    public boolean isConnected() {
        try {
            // A timeout of 0 tells isValid not to time out, and a check that throws reads as not
            // connected.
            return connection != null && connection.isValid(0);
        } catch (SQLException e) {
            return false;
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public void disconnect() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Cleared even when close fails, so isConnected turns false and the next connect opens
            // a new connection.
            connection = null;
        }
    }
}

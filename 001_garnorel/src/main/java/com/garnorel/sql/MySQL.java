/*
 * Holds one JDBC connection to a MySQL database built from the constructor's settings. connect
 * opens it once, getConnection hands out that same object, and disconnect closes and forgets it.
 * Callers must connect before getConnection or they receive null.
 */
package com.garnorel.sql;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;

/**
 * The plugin's one JDBC connection to MySQL (mysql-connector-j, which the server provides). The table
 * prefix is only taken for the caller's convenience; SQLGetter builds the table names.
 */
public class MySQL {

    private String host, port, username, password, database, useSSL, allowPublicKeyRetrieval;
    private Connection connection;

    public MySQL(String host, String port, String username, String password, String database, String table, String useSSL, String allowPublicKeyRetrieval) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.database = database;
        this.useSSL = useSSL;
        this.allowPublicKeyRetrieval = allowPublicKeyRetrieval;
    }

    /**
     * Reports only whether a Connection object is held; it does not ask the driver whether that
     * connection is still open.
     */
    public boolean isConnected() {
        return connection != null;
    }

    public void connect() throws ClassNotFoundException, SQLException {
        if (!isConnected()) {
            Class.forName("com.mysql.cj.jdbc.Driver");
            // The two flags are pasted into the URL as given, so "false" and "true" produce
            // "?useSSL=false&allowPublicKeyRetrieval=true".
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=" + useSSL + "&allowPublicKeyRetrieval=" + allowPublicKeyRetrieval, username, password);
        }
    }

    public void disconnect() {
        if (isConnected()) {
            try {
                connection.close();
                // The field is cleared only after close succeeds; if close throws, the object
                // stays set and isConnected keeps returning true.
                connection = null;
            } catch (SQLException e) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] " + errors);
            }
        }
    }

    public Connection getConnection() {
        return connection;
    }
}

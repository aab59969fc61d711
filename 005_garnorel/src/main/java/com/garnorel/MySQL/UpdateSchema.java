/*
 * Widens the uuid column to VARCHAR(255) in up to six MySQL tables whose names come from the
 * plugin's mysql settings map. updateSchemaMySQL takes one connection from the settings and checks
 * each configured table with tableExists. For each table that is found, it runs an ALTER TABLE
 * statement, logging the query first when extended debug is on. Both methods catch SQLException
 * and log it at SEVERE instead of throwing.
 */
package com.garnorel.MySQL;

import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Errors;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import org.jetbrains.annotations.NotNull;

public class UpdateSchema {
    /**
     * Returns true only when a metadata row's TABLE_NAME equals tableName exactly, case included.
     * If the lookup throws, it logs and returns false, so a failed lookup looks the same as a
     * missing table.
     */
    public boolean tableExists(String tableName, @NotNull Connection conn) {
        boolean found = false;
        try {
            DatabaseMetaData databaseMetaData = conn.getMetaData();
            // With null catalog and schema, getTables treats tableName as a pattern across every
            // visible schema, so '_' matches any character and extra rows can come back. The
            // loop's equality check filters those out.
            ResultSet rs = databaseMetaData.getTables(null, null, tableName, null);
            while (rs.next()) {
                String name = rs.getString("TABLE_NAME");
                if (tableName.equals(name)) {
                    found = true;
                    break;
                }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
        }
        return found;
    }

    public void updateSchemaMySQL() {
        try {
            // This single connection serves all six existence checks and alterations in turn.
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            // Altering only tables that already exist keeps a fresh database, where a table has
            // not been created yet, from failing the ALTER. Tables are handled in a fixed order:
            // main, passives, date, quests, counter, potions.
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("main_table"), conn)) {
                PreparedStatement ps =
                        conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("main_table") + " MODIFY COLUMN uuid VARCHAR(255);");
                // ps.toString() is driver-defined, so how much of the SQL text the debug line
                // shows depends on the JDBC driver.
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
                }
                // If this throws, control jumps to the catch, and every table later in the
                // sequence keeps its old column type.
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("passives_table"), conn)) {
                PreparedStatement ps = conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("passives_table") + " MODIFY COLUMN uuid VARCHAR(255);");
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("date_table"), conn)) {
                PreparedStatement ps = conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("date_table") + " MODIFY COLUMN uuid VARCHAR(255);");
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("quests_table"), conn)) {
                PreparedStatement ps = conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("quests_table") + " MODIFY COLUMN uuid VARCHAR(255);");
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("counter_table"), conn)) {
                PreparedStatement ps =
                        conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("counter_table") + " MODIFY COLUMN uuid VARCHAR(255);");
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("potions_table"), conn)) {
                PreparedStatement ps =
                        conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("potions_table") + " MODIFY COLUMN uuid VARCHAR(255);");
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
        } catch (SQLException ex) {
            // The method still returns normally, so a caller cannot tell from it how many tables
            // were actually altered.
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
}

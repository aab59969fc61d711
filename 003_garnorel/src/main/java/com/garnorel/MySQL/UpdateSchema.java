/*
 * Widens the uuid column to VARCHAR(255) in the plugin's player data tables. One routine uses the
 * connection held in settings.db; the other uses the MySQL connection from settings.sql. The first
 * routine alters six fixed table names in sequence and closes its statement and connection in a
 * finally block. The MySQL routine reads each table name from the mysql settings map and uses
 * tableExists to skip tables that are absent. In both, each statement is logged before it runs
 * when extended debug is on, and the first SQLException skips every later alteration and is logged
 * as severe.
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

public class UpdateSchema {
    @Deprecated
    public void updateSchemaSQLite(){
        // Declared outside the try so the finally block can close whatever was opened.
        PreparedStatement ps = null;
        Connection conn = null;
        try{
            // The finally block below closes this connection once the alterations end, whether or
            // not they succeed.
            conn = RaindropQuests.getInstance().settings.db.connection;
            ps = conn.prepareStatement("ALTER TABLE " + "main" +
                    " MODIFY COLUMN uuid VARCHAR(255);");
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps.close();
            ps = conn.prepareStatement("ALTER TABLE " + "quest_last" +
                    " MODIFY COLUMN uuid VARCHAR(255);");
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + "quests_tally" +
                    " MODIFY COLUMN uuid VARCHAR(255);");
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + "passives" +
                    " MODIFY COLUMN uuid VARCHAR(255);");
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + "counter" +
                    " MODIFY COLUMN uuid VARCHAR(255);");
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + "potions" +
                    " MODIFY COLUMN uuid VARCHAR(255);");
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();

        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);

        } finally {
            // The statement is closed before the connection. If closing the statement throws, the
            // connection close is skipped and only that error is logged.
            try{
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }
    /**
     * Returns true only when the metadata lists a table whose name equals tableName exactly. Any
     * SQLException is logged and the method returns false.
     */
    public boolean tableExists(String tableName, Connection conn) {
        boolean tExists = false;
        try {
            DatabaseMetaData databaseMetaData = conn.getMetaData();
            ResultSet rs;

            // The JDBC table name argument is a pattern in which "_" and "%" act as wildcards, so
            // this can return tables that only match the pattern.
            rs = databaseMetaData.getTables(null, null, tableName, null);
            while (rs.next()) {
                String tName = rs.getString("TABLE_NAME");
                // The exact, case-sensitive comparison filters out wildcard matches; it returns
                // false if the database reports the name in a different case.
                if (tableName.equals(tName)) {
                    tExists = true;
                    break;
                }
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
        }
        return tExists;
    }
    /**
     * Takes each table name from the mysql settings map and alters only the tables that
     * tableExists finds, in the order main, passives, date, quests, counter, potions.
     */
    public void updateSchemaMySQL(){
        try{
            // The same connection is used both for the existence checks and for the alterations.
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            PreparedStatement ps;
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("main_table"), conn)) {
                // The configured name is concatenated into the SQL because JDBC placeholders can
                // bind values but cannot stand for table names.
                ps = conn.prepareStatement("ALTER TABLE " +
                        RaindropQuests.getInstance().settings.mysql.get("main_table") +
                        " MODIFY COLUMN uuid VARCHAR(255);");
                if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                    RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("passives_table"), conn)) {
                ps = conn.prepareStatement("ALTER TABLE " +
                        RaindropQuests.getInstance().settings.mysql.get("passives_table") +
                        " MODIFY COLUMN uuid VARCHAR(255);");
                if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                    RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("date_table"), conn)) {
                ps = conn.prepareStatement("ALTER TABLE " +
                        RaindropQuests.getInstance().settings.mysql.get("date_table") +
                        " MODIFY COLUMN uuid VARCHAR(255);");
                if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                    RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("quests_table"), conn)) {
                ps = conn.prepareStatement("ALTER TABLE " +
                        RaindropQuests.getInstance().settings.mysql.get("quests_table") +
                        " MODIFY COLUMN uuid VARCHAR(255);");
                if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                    RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("counter_table"), conn)) {
                ps = conn.prepareStatement("ALTER TABLE " +
                        RaindropQuests.getInstance().settings.mysql.get("counter_table") +
                        " MODIFY COLUMN uuid VARCHAR(255);");
                if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                    RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
            if (tableExists(RaindropQuests.getInstance().settings.mysql.get("potions_table"), conn)) {
                ps = conn.prepareStatement("ALTER TABLE " +
                        RaindropQuests.getInstance().settings.mysql.get("potions_table") +
                        " MODIFY COLUMN uuid VARCHAR(255);");
                if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()){
                    RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
                }
                ps.executeUpdate();
            }
        } catch (SQLException ex) {
            // A single catch covers getting the connection and all six alterations, so the first
            // failure ends the run with the earlier tables already altered.
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
}

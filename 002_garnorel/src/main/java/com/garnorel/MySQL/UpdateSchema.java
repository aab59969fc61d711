/*
 * Widens the uuid column to VARCHAR(255) on six tables, with one method per storage backend. Both
 * methods run six ALTER TABLE statements in a fixed order on a single connection and log each
 * query first when extended debug is on. An SQLException at any step skips the remaining steps and
 * is logged, and this code does not undo the tables it has already altered. The deprecated variant
 * uses fixed table names and the connection held in settings.db, while the other reads its table
 * names from the MySQL settings map.
 */
package com.garnorel.MySQL;

import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Errors;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;

public class UpdateSchema {

  @Deprecated
  public void updateSchemaSQLite(){
    Connection conn = null;
    PreparedStatement ps = null;
    try {


      // This is the connection object stored in settings.db itself, not a new one, so the close in
      // the finally block closes that shared object.
      conn = RaindropQuests.getInstance().settings.db.connection;
      // Each statement is replaced by the next assignment without being closed.
      ps = conn.prepareStatement("ALTER TABLE " + "RaindropQuests" + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + "quest_last" + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + "quests_tally" + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + "passives" + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + "counter" + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + "potions" + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

    } catch (SQLException ex) {
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      // Runs whether the ALTERs succeeded or failed. Only the statement assigned last is closed
      // here, then the connection. A failure while closing is logged with its own message,
      // separate from the execute error.
      try {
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
   * Table names come from the keys main_table, quests_table, date_table, passives_table,
   * counter_table and potions_table. They are concatenated into the SQL text because identifiers
   * cannot be bound as parameters. A key absent from the map becomes the word null in the
   * statement, which makes that ALTER fail and skips the remaining steps.
   */
  public void updateSchemaMySQL(){
    try {
      // The connection is obtained from settings.sql at each call rather than taken from a stored
      // field.
      Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();

      PreparedStatement ps = conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("main_table") + " MODIFY COLUMN uuid VARCHAR(255);");
      // The logged text comes from the statement's toString, so its exact form depends on the JDBC
      // driver.
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("quests_table") + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("date_table") + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("passives_table") + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("counter_table") + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

      ps = conn.prepareStatement("ALTER TABLE " + RaindropQuests.getInstance().settings.mysql.get("potions_table") + " MODIFY COLUMN uuid VARCHAR(255);");
      if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) RaindropQuests.getInstance().getLogger().info("Running query: " + ps.toString());
      ps.executeUpdate();

    } catch (SQLException ex) {
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    }
  }

}

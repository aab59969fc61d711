/*
 * Provides a SQLite-backed implementation of DBInterface2, with subclasses supplying the
 * connection through getSQLConnection and the startup through load. Each reader and writer gets a
 * connection and builds a statement with the table and column names spliced in and the lookup
 * values bound as parameters. It logs the statement when extended debug is on, then closes the
 * statement and connection in a finally block. SQL errors are logged at SEVERE and become a
 * default result ("0", 0, an empty array or list, false or null) instead of being thrown. getRow
 * and the two inventory writers pass the open result or connection onward instead of closing it.
 */
package com.garnorel.SQLite;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

public abstract class SQLiteController implements DBInterface2 {
  /**
   * Set by createTable to the connection it probed with; every other method uses its own local
   * connection and leaves this field as it is.
   */
  public Connection connection;

  /**
   * Subclasses return the connection each method runs on; the methods close it after use, except
   * createTable, getRow and the two inventory addRow overloads.
   */
  public abstract Connection getSQLConnection();
  public abstract void load();
  /**
   * Probes each table in the listed order, keyed on the given column; a failing probe is logged
   * inside createTable and the next table is still tried.
   */
  public void initialize() {
    createTable("main", "uuid", "uuid");
    createTable("quests_tally", "uuid","uuid");
    createTable("quest_last", "uuid", "uuid");
    createTable("block_data", "blockdata", "blockdata");
    createTable("passives", "uuid", "uuid");
    createTable("counter", "uuid", "uuid");
    createTable("potions", "uuid", "uuid");
    // The random table is probed through its enabled column, not a uuid column.
    createTable("random", "enabled", "enabled");
    createTable("crafting", "uuid", "uuid");
    createTable("collectors", "uuid", "uuid");
    createTable("achievements", "uuid", "uuid");
  }
  // Runs a probe query against the table; the result itself is discarded
  public void createTable(String table, String column, String searchParam){
    // Stores the connection in the shared field, where it stays after this method returns.
    connection = getSQLConnection();
    try {
      // Table and column names are spliced inside backticks because JDBC parameters bind values
      // only, never identifiers.
      PreparedStatement ps = connection.prepareStatement("SELECT `"+column+"` FROM `"+table+"` WHERE ? = ?;");
      ps.setString(1,searchParam);
      // With extended debug on, the statement's text is logged before running; what it shows
      // depends on the driver's toString.
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ResultSet rs = ps.executeQuery();
      close(ps,rs);
    } catch (SQLException ex) {
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    }
  }
  /**
   * Closes the statement before its result set; a null argument is skipped, and a failure is
   * logged as text and not rethrown.
   */
  public void close(PreparedStatement ps, ResultSet rs){
    try {
      if (ps != null)
        ps.close();
      if (rs != null)
        rs.close();
    } catch (SQLException ex) {
      RaindropQuests.getInstance().getLogger().severe(ex.toString());
    }
  }
  /**
   * Returns the column from the first matching row only. An SQL NULL or the text "null" in any
   * case becomes "0", so "NULL" gives "0" and "12" gives "12". No matching row or an SQL error
   * also gives "0", so callers cannot tell these cases apart.
   */
  @Override
  public String getStringColumn(String table, String column, String searchParam, String searchValue) {
    String value;
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      // Only searchValue is bound; the table, column and key column names are taken from the
      // caller as written.
      ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "` = ?;");
      ps.setString(1, searchValue);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ResultSet rs = ps.executeQuery();
      // The loop returns on its first pass, so later matching rows are never read.
      while(rs.next()){
        String result = rs.getString(column);
        if(result == null){
          value = "0";
        }else{
          if(result.equalsIgnoreCase("null")){
            value = "0";
          }else {
            value = result;
          }
        }
        return value;
      }
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      // Closing the statement also closes its result set under JDBC; this block runs after the
      // return value has already been chosen.
      try{
        if(ps != null) {ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
      }
    }
    return "0";
  }

  /**
   * Returns the first matching row's value as an int. JDBC's getInt gives 0 for SQL NULL, and no
   * row or an error also gives 0, so a stored 0 and a missing row look the same.
   */
  @Override
  public int getIntColumn(String table, String column, String searchParam, String searchValue) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "` = ?;");
      ps.setString(1, searchValue);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ResultSet rs = ps.executeQuery();
      while(rs.next()){
        return rs.getInt(column);
      }
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
      }
    }
    return 0;
  }

  /**
   * Here SQL NULL and no match differ: getBytes returns null for a NULL cell, while no row or an
   * SQL error returns an empty array.
   */
  @Override
  public byte[]  getBytesColumn(String table, String column, String searchParam, String searchValue) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "`=?;");
      ps.setString(1,  searchValue);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ResultSet rs = ps.executeQuery();
      while(rs.next()){
        return rs.getBytes(column);
      }
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
      }
    }
    return new byte[0];
  }

  /**
   * Collects the key column of every row, in the order the query returns them, with no WHERE
   * clause and no debug logging. An empty table gives an empty list; an error partway through
   * returns the rows already added.
   */
  @Override
  public ArrayList<String> getAllPrimaryValues(String table, String primaryKey) {
    Connection conn = null;
    PreparedStatement ps = null;
    ArrayList<String> list = new ArrayList<>();
    try {
      conn = getSQLConnection();
      ps = conn.prepareStatement("SELECT `" + primaryKey + "` FROM `" + table + "`;");
      ResultSet rs = ps.executeQuery();
      while (rs.next()) {
        list.add(rs.getString(primaryKey));
      }
    } catch (SQLException ex) {
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
      }
    }
    return list;
  }

  /**
   * Reports whether at least one row matches; the selected column's value is never read. An error
   * returns false, the same as no match.
   */
  @Override
  public boolean checkForPrimary(String table, String column, String searchParam, String searchValue) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      ps = conn.prepareStatement("SELECT `" + column + "` FROM `" +table + "` WHERE `" + searchParam + "`=?;");
      ps.setString(1,searchValue);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ResultSet rs = ps.executeQuery();
      // rs.next() is evaluated before the finally block closes the statement, so the answer is
      // fixed before the result set closes.
      return rs.next();
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
      }
    }
    return false;
  }

  /**
   * Same check with the value bound as an int, for integer key columns.
   */
  @Override
  public boolean checkForPrimary(String table, String column, String searchParam, int searchValue) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      ps = conn.prepareStatement("SELECT `" + column + "` FROM `" +table + "` WHERE `" + searchParam + "`=?;");
      ps.setInt(1,searchValue);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ResultSet rs = ps.executeQuery();
      return rs.next();
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
      }
    }
    return false;
  }

  /**
   * The caller owns the returned result set along with its statement and connection, and gets null
   * on error. The columns argument sits inside one pair of backticks, so it is read as a single
   * column name.
   */
  @Override
  public ResultSet getRow(String table, String columns, String searchParam, String primaryKey) {
    Connection conn = null;
    PreparedStatement ps = null;
    try {
      conn = getSQLConnection();
      ps = conn.prepareStatement("SELECT `" + columns + "` FROM `" + table + "` WHERE `" + searchParam + "` =?;");
      ps.setString(1,primaryKey);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      // The statement and connection stay open: closing them here would close the returned
      // result set before the caller reads it.
      return ps.executeQuery();
    }
    catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    }
    return null;
  }

  /**
   * Updates every row whose key matches; no match changes nothing and raises no error. The new
   * value is parameter 1 and the key parameter 2, matching the SET-then-WHERE order.
   */
  @Override
  public void setStringValue(String table, String column, String searchParam, String searchValue, String newValue) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      ps = conn.prepareStatement("UPDATE `" +table +"` SET `" +column +"` = ? WHERE `" +searchParam +"` = ?;");
      ps.setString(1,newValue);
      ps.setString(2,searchValue);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ps.executeUpdate();
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
      }
    }
  }

  /**
   * Same update with the new value bound as an int; the key is still bound as a string.
   */
  @Override
  public void setIntValue(String table, String column, String searchParam, String searchValue, int newValue) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      ps = conn.prepareStatement("UPDATE `" + table + "` SET `" + column + "` = ? WHERE `" + searchParam + "` = ?;");
      ps.setInt(1, newValue);
      ps.setString(2, searchValue);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ps.executeUpdate();
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
      }
    }
  }

  /**
   * Stores the byte array through setBytes; getBytesColumn reads the same column back as bytes.
   */
  @Override
  public void setBlobValue(String table, String column, String searchParam, String searchValue, byte[] newValue) {
    Connection conn = null;
    PreparedStatement ps = null;
    try {
      conn = getSQLConnection();
      ps = conn.prepareStatement("UPDATE `" + table + "` SET `" + column + "` = ? WHERE `" + searchParam + "` = ?;");
      ps.setBytes(1, newValue);
      ps.setString(2, searchValue);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ps.executeUpdate();
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
      }
    }
  }

  /**
   * REPLACE INTO in SQLite deletes any row that conflicts on a unique key before inserting. If
   * primaryKey is that key, calling this for a uuid that already has data leaves a row holding
   * only the key, with every other column at its default.
   */
  @Override
  public void addRow(String table, String primaryKey, String value) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      ps = conn.prepareStatement("REPLACE INTO `" +table +"` (`" +primaryKey +"`) VALUES (?);");
      ps.setString(1, value);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ps.executeUpdate();
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(),ex);
      }
    }
  }

  /**
   * Integer-key form of the single-column insert, with the same REPLACE behavior on an existing
   * key.
   */
  @Override
  public void addRow(String table, String primaryKey, int value) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      ps = conn.prepareStatement("REPLACE INTO `" +table +"` (`" +primaryKey +"`) VALUES (?);");
      ps.setInt(1, value);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ps.executeUpdate();
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null){ps.close();}
        if(conn != null){conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(),ex);
      }
    }
  }

  /**
   * Writes the key and one data column in a single statement; under REPLACE, any other column of
   * an existing row with that key is reset to its default.
   */
  @Override
  public void addRow(String table, String primaryKey, String value, String dataKey, String data) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      ps = conn.prepareStatement("REPLACE INTO `" +table +"`( `" +primaryKey +"`," +"`" +dataKey +"`) VALUES (?,?);");
      ps.setString(1, value);
      ps.setString(2, data);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ps.executeUpdate();
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null) {ps.close();}
        if(conn != null) {conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(),ex);
      }
    }
  }

  @Override
  public void removeRow(String table, String column, String searchValue) {
    Connection conn = null;
    PreparedStatement ps = null;
    try{
      conn = getSQLConnection();
      // Here column names the key column and searchValue is the bound value. All matching rows are
      // removed, and no match is not an error.
      ps = conn.prepareStatement("DELETE FROM `" +table +"` WHERE `" +column +"` = ?;");
      // Bound as a string, so the key column is matched against text.
      ps.setString(1, searchValue);
      if(RaindropQuests.getInstance().settings.pm.getExtendedDebug())
        RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
      ps.executeUpdate();
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    } finally {
      try{
        if(ps != null) {ps.close();}
        if(conn != null) {conn.close();}
      } catch(SQLException ex){
        RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(),ex);
      }
    }
  }
  /**
   * Builds a ten-column REPLACE statement and hands it, with the open connection, to
   * misc.setHoppers. Binding the ten values and closing the connection are not done in this
   * method, and an SQLException thrown by setHoppers is logged here.
   */
  @Override
  public void addRow(String table, HopperInventory hi) {
    try{
      Connection conn = getSQLConnection();
      // The column list fixes the placeholder order that setHoppers must follow, from uuid first
      // to result last.
      RaindropQuests.getInstance().misc.setHoppers(hi, conn,
              "REPLACE INTO `" +table +
                      "` (uuid, player, trusted, party, bank, location, storedMaterials,requiredMaterials,inventory,result) VALUES(?,?,?,?,?,?,?,?,?,?);");
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    }
  }

  /**
   * Collector counterpart of the hopper overload: a seven-column REPLACE statement passed with the
   * open connection to misc.setCollector, with SQLException logged here.
   */
  @Override
  public void addRow(String table, CollectorInventory ci) {
    try{
      Connection conn = getSQLConnection();
      RaindropQuests.getInstance().misc.setCollector(ci, conn,
              "REPLACE INTO `" +table +
                      "` (uuid, player, toggle, trusted, party, bank, location) VALUES(?,?,?,?,?,?,?);");
    } catch(SQLException ex){
      RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
    }
  }
}

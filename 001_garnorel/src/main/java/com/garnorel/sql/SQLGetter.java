/*
 * Stores town and nation balances in two MySQL tables named from a prefix. The prefix_TOWN table
 * is keyed by town name and prefix_NATION by nation name, and each row also holds a UUID and
 * MONEY. Every method borrows the connection from plugin.SQL, runs one prepared statement and
 * closes that statement in a finally block, leaving the connection open. Writes find rows by UUID,
 * while the primary key is the name. SQL errors never propagate: they are logged only when the
 * debug flag is on, and the method falls back to null, false or 0.0.
 */
package com.garnorel.sql;

import com.garnorel.NetworkBankSync;
import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;

public class SQLGetter {

    /**
     * Supplies the database connection through its SQL field; nothing else of the plugin is used
     * here.
     */
    private NetworkBankSync plugin;
    /**
     * Controls only logging: when it is false, failures are silent and the method returns its
     * fallback value.
     */
    private boolean enabled;
    /**
     * This prefix is spliced into each statement's text because table names cannot be bound as
     * parameters. For "bank" the tables are bank_TOWN and bank_NATION.
     */
    private String table;

    public SQLGetter(NetworkBankSync plugin, boolean enabled, String toTable) {
        this.plugin = plugin;
        this.enabled = enabled;
        this.table = toTable;
    }

    /**
     * Creates both tables if they are absent, each in its own try, so a failure on the town table
     * still lets the nation table be attempted. MONEY is DOUBLE(100, 2), which keeps two decimal
     * places. The primary key is the name column, so two towns sharing a name cannot both have
     * rows.
     */
    public void createTable() {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS " + table + "_TOWN " + "(TOWN VARCHAR(255),UUID VARCHAR(100),MONEY DOUBLE(100, 2),PRIMARY KEY (TOWN))");
            ps.executeUpdate();
            if (enabled) {
                Bukkit.getLogger().info("[NetworkBankSync] Table " + table + "_TOWN exists or created.");
            }
        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] " + errors);
            }
        } finally {
            close(ps);
        }
        // ps is reused here; the finally above has already released the town statement.
        try {
            ps = plugin.SQL.getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS " + table + "_NATION " + "(NATION VARCHAR(255),UUID VARCHAR(100),MONEY DOUBLE(100, 2),PRIMARY KEY (NATION))");
            ps.executeUpdate();
            if (enabled) {
                Bukkit.getLogger().info("[NetworkBankSync] Table "+ table +"_NATION exists or created");
            }
        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Matches the row by UUID, so it still finds the town after its name has changed. Because TOWN
     * is the primary key, a new name already held by another row makes the update fail, and only a
     * debug log records it.
     */
    public void renameTown(Town town, String name) {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("UPDATE "+ table + "_TOWN SET TOWN=? WHERE UUID=?");
            ps.setString(1, name);
            ps.setString(2, town.getUUID().toString());
            ps.executeUpdate();

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Uses the same UUID lookup as renameTown, and a new name already taken in the NATION table
     * fails the update the same way.
     */
    public void renameNation(Nation nation, String name) {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("UPDATE "+ table + "_NATION SET NATION=? WHERE UUID=?");
            ps.setString(1, name);
            ps.setString(2, nation.getUUID().toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Maps town name to MONEY read with getInt, so the two stored decimal places are dropped. A
     * NULL MONEY, as left by createTown, reads as 0. An empty table gives an empty map, while a
     * failed query returns null.
     */
    public Map<String, Integer> getTownData() {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM " + table + "_TOWN");
            ResultSet results = ps.executeQuery();
            Map<String, Integer> data = new HashMap<>();

            while (results.next()) {
                String name = results.getString("TOWN");
                int money = results.getInt("MONEY");
                data.put(name, money);
            }
            // The map is fully built before the return; the finally then closes the statement and,
            // with it, the ResultSet.
            return data;

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return null;
    }

    /**
     * Collects the UUID column of every town row in result-set order. No ORDER BY is given, so the
     * order is whatever the database returns.
     */
    public ArrayList<String> getTownUUIDs() {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM " + table +"_TOWN");
            ResultSet results = ps.executeQuery();
            ArrayList<String> data = new ArrayList<>();
            int count = 0;

            while (results.next()) {
                String uuid = results.getString("UUID");
                // count always equals the list's size, so add(count, uuid) appends. With three
                // rows, the indices used are 0, 1 and 2.
                data.add(count, uuid);
                count++;
            }
            return data;

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return null;
    }

    /**
     * Nation counterpart of getTownData: name maps to whole-number MONEY, a NULL MONEY reads as 0,
     * and a failure returns null.
     */
    public Map<String, Integer> getNationData() {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM " + table + "_NATION");
            ResultSet results = ps.executeQuery();
            Map<String, Integer> data = new HashMap<>();

            while (results.next()) {
                String name = results.getString("NATION");
                int money = results.getInt("MONEY");
                data.put(name, money);
            }
            return data;

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return null;
    }

    /**
     * Nation counterpart of getTownUUIDs, with the same append-by-index loop and null on failure.
     */
    public ArrayList<String> getNationUUIDs() {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM " + table +"_NATION");
            ResultSet results = ps.executeQuery();
            ArrayList<String> data = new ArrayList<>();

            int count = 0;

            while(results.next()) {
                String uuid = results.getString("UUID");
                data.add(count, uuid);
                count++;
            }
            return data;

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return null;
    }

    /**
     * Returns true as soon as one town row exists, fetching only the first row. A failed query
     * reports false, the same as an empty table, so callers cannot tell the two apart.
     */
    public boolean checkTownDataExist() {
        PreparedStatement ps = null;

        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM " + table + "_TOWN");
            ResultSet results = ps.executeQuery();

            if (!results.next()) {
                return false;
            } else {
                return true;
            }

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return false;
    }

    /**
     * Same test for the nation table, where false covers both an empty table and an error.
     */
    public boolean checkNationDataExist() {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM " + table + "_NATION");
            ResultSet results = ps.executeQuery();

            if (!results.next()) {
                return false;
            } else {
                return true;
            }

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return false;
    }

    /**
     * Inserts a row for the resident's town with only its name and UUID, so MONEY stays NULL until
     * setMoneyTown runs. A resident without a town, or whose town resolves to null, is skipped.
     */
    public void createTown(Resident resident) {
        PreparedStatement ps = null;
        try {
            if(!resident.hasTown()) {
                return;
            }
            Town town = resident.getTownOrNull();
            if (town == null) {
                return;
            }
            UUID uuid = town.getUUID();

            // existsTown also answers false on an SQL error, so an insert is still tried then.
            // INSERT IGNORE below stops a duplicate name, or a row that appeared meanwhile, from
            // raising an error.
            if(existsTown(uuid)) {
                return;
            } else {
                ps = plugin.SQL.getConnection().prepareStatement("INSERT IGNORE INTO " + table + "_TOWN "+ "(TOWN,UUID) VALUES (?,?)");
                ps.setString(1, town.getName());
                ps.setString(2, uuid.toString());
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Same insert for a Town already in hand: the UUID check runs first, and INSERT IGNORE turns a
     * name clash into a skipped row rather than an exception.
     */
    public void createTown(Town town) {
        PreparedStatement ps = null;
        try {
            if(existsTown(town.getUUID())) {
                return;
            } else {
                ps = plugin.SQL.getConnection().prepareStatement("INSERT IGNORE INTO " + table + "_TOWN "+ "(TOWN,UUID) VALUES (?,?)");
                ps.setString(1, town.getName());
                ps.setString(2, town.getUUID().toString());
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Adds a nation row with its name and UUID and leaves MONEY NULL; nothing is done if the UUID
     * already has a row.
     */
    public void createNation(Nation nation) {
        PreparedStatement ps = null;
        try {
            if(existsNation(nation.getUUID())) {
                return;
            } else {
                ps = plugin.SQL.getConnection().prepareStatement("INSERT IGNORE INTO " + table + "_NATION "+ "(NATION,UUID) VALUES (?,?)");
                ps.setString(1, nation.getName());
                ps.setString(2, nation.getUUID().toString());
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Creates the row for the town's nation, returning early when the town has no nation or
     * getNationOrNull gives null.
     */
    public void createNation(Town town) {
        PreparedStatement ps = null;
        try {
            if (!town.hasNation()) {
                return;
            }
            Nation nation = town.getNationOrNull();
            if (nation == null) {
                return;
            }
            UUID uuid = nation.getUUID();

            if (existsNation(uuid)) {
                return;
            } else {
                ps = plugin.SQL.getConnection().prepareStatement("INSERT IGNORE INTO " + table + "_NATION " + "(NATION,UUID) VALUES (?,?)");
                ps.setString(1, nation.getName());
                ps.setString(2, uuid.toString());
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Returns true when at least one TOWN row has this UUID, and false when none does or the query
     * fails.
     */
    public boolean existsTown(UUID uuid) {
        PreparedStatement ps = null;

        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM " + table + "_TOWN WHERE UUID=?");
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            if (!results.next()) {
                return false;
            } else {
                return true;
            }

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return false;
    }

    /**
     * Nation counterpart of existsTown, where false also stands for a failed query.
     */
    public boolean existsNation(UUID uuid) {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT * FROM " + table + "_NATION WHERE UUID=?");
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            if (!results.next()) {
                return false;
            } else {
                return true;
            }

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return false;
    }

    /**
     * Writes the balance for the row with this UUID. If no row matches, the update changes nothing
     * and raises no error, so the row has to be created first for the value to be kept. The column
     * keeps two decimals, so 10.456 is stored as 10.46.
     */
    public void setMoneyTown(UUID uuid, double money) {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("UPDATE " + table + "_TOWN SET MONEY=? WHERE UUID=?");
            ps.setDouble(1, money);
            ps.setString(2, uuid.toString());
            ps.executeUpdate();

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Nation counterpart of setMoneyTown, where a UUID with no row is a silent no-op.
     */
    public void setMoneyNation(UUID uuid, double money) {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("UPDATE " + table + "_NATION SET MONEY=? WHERE UUID=?");
            ps.setDouble(1, money);
            ps.setString(2,uuid.toString());
            ps.executeUpdate();

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Returns the stored balance as a double. A missing row, a NULL MONEY left by createTown and a
     * failed query all give 0.0, so a zero alone does not show that the town has a row.
     */
    public double getMoneyTown(UUID uuid) {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT MONEY FROM " + table + "_TOWN WHERE UUID=?");
            ps.setString(1, uuid.toString());
            ResultSet rs = ps.executeQuery();

            if (!rs.next()) {
                return 0.0;
            } else {
                return rs.getDouble("MONEY");
            }

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return 0.0;
    }

    /**
     * Nation counterpart of getMoneyTown, where the same three cases all give 0.0.
     */
    public double getMoneyNation(UUID uuid) {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("SELECT MONEY FROM " + table + "_NATION WHERE UUID=?");
            ps.setString(1, uuid.toString());
            ResultSet rs = ps.executeQuery();

            if (!rs.next()) {
                return 0.0;
            } else {
                return rs.getDouble("MONEY");
            }

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
        return 0.0;
    }

    /**
     * Deletes by UUID; a UUID with no row affects nothing and raises no error.
     */
    public void removeTown(UUID uuid) {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("DELETE FROM " + table + "_TOWN WHERE UUID =?");
            ps.setString(1,uuid.toString());
            ps.executeUpdate();

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    /**
     * Nation counterpart of removeTown.
     */
    public void removeNation(UUID uuid) {
        PreparedStatement ps = null;
        try {
            ps = plugin.SQL.getConnection().prepareStatement("DELETE FROM " + table + "_NATION WHERE UUID =?");
            ps.setString(1,uuid.toString());
            ps.executeUpdate();

        } catch (SQLException e) {
            if (enabled) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                Bukkit.getLogger().warning("[NetworkBankSync] "+ errors);
            }
        } finally {
            close(ps);
        }
    }

    // Closing the statement also closes any result set it produced.
    private void close(PreparedStatement ps) {
        // ps is null when getConnection or prepareStatement failed before assignment, or when a
        // method returned before preparing anything, so there is nothing to close. A failure while
        // closing is dropped.
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException ignored) {
            }
        }
    }
}

/*
 * Updates the MySQL schema and does nothing for other storage types. It renames a passive18 column
 * to crystallize in the configured main and passives tables, then removes a playerkills column.
 * Column names are read again before each check, so each check sees the current schema.
 */
package com.garnorel.Utilities;

import com.garnorel.RaindropQuests;

import java.util.Arrays;
import java.util.List;

public class DataCheck {

    private final RaindropQuests plugin;

    public DataCheck(RaindropQuests plugin) {
        this.plugin = plugin;
    }
    public void checkColumns() {
        if (plugin.settings.dbType.equalsIgnoreCase("MySQL")) {
            String[] columns = plugin.settings.data.getColumnNames(plugin.settings.mysql.get("main_table"));
            List<String> columnList = Arrays.stream(columns).toList();
            // contains is case-sensitive, so only the exact name "passive18" triggers the rename,
            // unlike the case-insensitive match below.
            if(columnList.contains("passive18")) {
                if(plugin.settings.pm.getDebug()) plugin.getLogger().info("Old database column name found! Updating passive18 to crystallize");
                plugin.settings.data.setColumnName(plugin.settings.mysql.get("main_table"), "passive18", "crystallize");
            }
            columns = plugin.settings.data.getColumnNames(plugin.settings.mysql.get("passives_table"));
            columnList = Arrays.stream(columns).toList();
            if(columnList.contains("passive18")) {
                if(plugin.settings.pm.getDebug()) plugin.getLogger().info("Old database column name found! Updating passive18 to crystallize");
                plugin.settings.data.setColumnName(plugin.settings.mysql.get("passives_table"), "passive18", "crystallize");
            }


            // Reads the columns of the table literally named "passives", not the configured
            // passives_table. On a case-insensitive match it drops playerkills from the "counter"
            // table, once per matching column.
            columns = plugin.settings.data.getColumnNames("passives");
            for (String c : columns) {
                if(c.equalsIgnoreCase("playerkills")) {
                    plugin.settings.data.dropColumn("counter", "playerkills");
                }
            }
        }
    }
}

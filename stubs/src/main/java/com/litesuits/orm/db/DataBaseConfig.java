/* Stand-in for DataBaseConfig of LiteOrm (not served): the database file name. */
package com.litesuits.orm.db;

public class DataBaseConfig {

    public String dbName;

    public DataBaseConfig(String dbName) {
        this.dbName = dbName;
    }
}

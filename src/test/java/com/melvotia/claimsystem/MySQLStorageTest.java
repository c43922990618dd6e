/*
 * Runs two storage checks against a MySQL database instead of the default store. start first
 * empties the claims table left by earlier runs, then starts the server with the config switched
 * to mysql. Each test hands the server and a connection factory to the shared jobs in
 * TimerAndStorageJobsTest, so both stores are checked by the same code.
 */
package com.melvotia.claimsystem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 27 and 28 on MySQL: the MariaDB on 127.0.0.1:3306 must be running (the tests fail, not skip, without it). */
class MySQLStorageTest {

    private static final String URL = "jdbc:mysql://127.0.0.1:3306/";
    /**
     * Each call opens a new connection on the claims schema, so the jobs can read rows themselves
     * beside the plugin.
     */
    private static final ClaimServer.Db DB = () -> DriverManager.getConnection(URL + "hclaims_database?useSSL=false", "root", "");

    static ClaimServer s;

    @BeforeAll
    static void start() throws Exception {
        // Connects without a schema, because the schema may not exist yet.
        try (Connection connection = DriverManager.getConnection(URL + "?useSSL=false", "root", "");
             PreparedStatement exists = connection.prepareStatement("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = ? AND table_name = ?")) {
            exists.setString(1, "hclaims_database");
            exists.setString(2, "hClaims");
            final ResultSet resultSet = exists.executeQuery();
            // Rows are deleted only when the table already exists; a database without it is left
            // as it is.
            if (resultSet.next() && resultSet.getInt(1) > 0)
                connection.createStatement().executeUpdate("DELETE FROM hclaims_database.hClaims");
        }
        s = ClaimServer.start(config -> {
            config.set("database.type", "mysql");
            config.set("database.mysql.ip", "127.0.0.1");
            config.set("database.mysql.port", 3306);
            config.set("database.mysql.username", "root");
            config.set("database.mysql.password", "");
        });
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    @Test
    void job27StorageOnMySql() throws SQLException {
        TimerAndStorageJobsTest.storageJob(s, DB);
    }

    @Test
    void job28SaveOnDisableOnMySql() throws SQLException {
        TimerAndStorageJobsTest.saveOnDisableJob(s, DB);
    }
}

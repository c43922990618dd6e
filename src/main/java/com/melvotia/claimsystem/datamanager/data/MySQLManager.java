/*
 * Stores claims on a MySQL server reached over JDBC with the given host, port and credentials. The
 * constructor creates the hclaims_database database and the hClaims table if they are missing.
 * Every later update or query opens its own connection to that database, runs one statement, hands
 * the result to an optional callback and closes everything. The one-argument forms run on a Bukkit
 * async task with no callback, and SQL errors are only printed.
 */
package com.melvotia.claimsystem.datamanager.data;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.datamanager.DataManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

public class MySQLManager extends DataManager {

    private final String ipAddress;
    private final String port;
    private final String userName;
    private final String password;

    public MySQLManager(final ClaimPlugin plugin, final String ipAddress, final String port, final String userName, final String password) {
        super(plugin);
        this.ipAddress = ipAddress;
        this.port = port;
        this.userName = userName;
        this.password = password;

        try {
            Class.forName("com.mysql.jdbc.Driver");
            try (final Connection connection = DriverManager.getConnection("jdbc:mysql://" + ipAddress + ":" + port, userName, password)) {
                final Statement statement = connection.createStatement();

                statement.executeUpdate("CREATE DATABASE IF NOT EXISTS hclaims_database");
                statement.executeQuery("USE hclaims_database");

                statement.executeUpdate("CREATE TABLE IF NOT EXISTS hClaims "
                        + "(mainChunkId TEXT, claimName TEXT, ownerName TEXT, blockLocation TEXT, finishTime LONG, createTime LONG, subChunks TEXT, friends TEXT)");
            }
        } catch (final Exception e) {
            // Driver or connection failures are printed and the object is still built, so later
            // calls fail at their own connect.
            e.printStackTrace();
        }
    }

    @Override
    public void update(final String query) {
        this.update(query, true, null);
    }

    @Override
    public void update(final String query, final boolean initialAsync, final Consumer<Integer> callback) {
        if(initialAsync) {
            // With initialAsync true the callback runs on a Bukkit async worker thread, not the
            // main server thread; with false it runs on the calling thread.
            Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> this.update(query, callback));
        } else {
            this.update(query, callback);
        }
    }

    @Override
    public void update(final String query, final Consumer<Integer> callback) {
        try (final Connection connection = DriverManager.getConnection("jdbc:mysql://" + this.ipAddress + ":" + this.port + "/hclaims_database", this.userName, this.password);
             final Statement statement = connection.createStatement()) {
            final int updateValue = statement.executeUpdate(query);

            // The callback is called only when executeUpdate succeeds; on SQLException it is
            // skipped, so callers get no signal of failure.
            if(callback != null) {
                callback.accept(updateValue);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void query(final String query) {
        this.query(query, true, null);
    }

    @Override
    public void query(final String query, final boolean initialAsync, final Consumer<ResultSet> callback) {
        if(initialAsync) {
            Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> this.query(query, callback));
        } else {
            this.query(query, callback);
        }
    }

    @Override
    public void query(final String query, final Consumer<ResultSet> callback) {
        try (final Connection connection = DriverManager.getConnection("jdbc:mysql://" + this.ipAddress + ":" + this.port + "/hclaims_database", this.userName, this.password);
             final Statement statement = connection.createStatement();
             final ResultSet resultSet = statement.executeQuery(query)) {
            // The ResultSet is closed by try-with-resources as soon as the callback returns, so
            // rows must be read inside accept.
            if(callback != null) {
                callback.accept(resultSet);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveData(final boolean async, final Consumer<Boolean> callback) {
        // Saving is delegated to a fresh instance of the same-named class in utils.datamanager.db,
        // built from this object's connection settings on each call.
        new com.melvotia.claimsystem.utils.datamanager.db.MySQLManager(this.plugin, this.ipAddress, this.port, this.userName, this.password).saveData(async, callback);
    }
}

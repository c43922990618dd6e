/*
 * Stores claims in an SQLite file at data/claims.db under the plugin data folder, using the same
 * hClaims table layout. The constructor creates the file through Yaml.createFile and creates the
 * table if it is missing. Every update and query then opens a new connection to that file, runs
 * one statement, passes the result to an optional callback and closes the connection. One-argument
 * forms run asynchronously without a callback, and SQL errors are only printed.
 */
package com.melvotia.claimsystem.datamanager.data;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.datamanager.DataManager;
import com.melvotia.claimsystem.utils.Yaml;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

public class SQLiteManager extends DataManager {

    private final File dataBaseFile;

    public SQLiteManager(final ClaimPlugin plugin) {
        super(plugin);
        this.dataBaseFile = Yaml.createFile(this.plugin.getDataFolder() + "/data/claims.db");

        try {
            // If loading the driver class or creating the table fails, the error is printed and
            // the object is still built with its file set.
            Class.forName("org.sqlite.JDBC");
            try (final Connection connection = DriverManager.getConnection("jdbc:sqlite:" + this.dataBaseFile.getPath());
                 final Statement statement = connection.createStatement()) {
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS hClaims "
                        + "(mainChunkId TEXT, claimName TEXT, ownerName TEXT, blockLocation TEXT, finishTime LONG, createTime LONG, subChunks TEXT, friends TEXT)");
            }
        } catch (SQLException | ClassNotFoundException throwables) {
            throwables.printStackTrace();
        }
    }

    @Override
    public void update(final String query) {
        this.update(query, true, null);
    }

    @Override
    public void update(final String query, final boolean initialAsync, final Consumer<Integer> callback) {
        if(initialAsync) {
            // true hands the work to a Bukkit async task, so the callback runs off the main
            // thread; false runs it on the caller's thread.
            Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> this.update(query, callback));
        } else {
            this.update(query, callback);
        }
    }

    @Override
    public void update(final String query, final Consumer<Integer> callback) {
        try (final Connection connection = DriverManager.getConnection("jdbc:sqlite:" + this.dataBaseFile.getPath());
             final Statement statement = connection.createStatement()) {
            final int updateValue = statement.executeUpdate(query);

            if(callback != null) {
                // Skipped when the statement throws, so a callback never sees a failed update.
                callback.accept(updateValue);
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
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
        try (final Connection connection = DriverManager.getConnection("jdbc:sqlite:" + this.dataBaseFile.getPath());
             final Statement statement = connection.createStatement();
             final ResultSet resultSet = statement.executeQuery(query)) {
            if(callback != null) {
                // The ResultSet is valid only while accept runs; try-with-resources closes it, the
                // statement and the connection right after.
                callback.accept(resultSet);
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }

    @Override
    public void saveData(final boolean async, final Consumer<Boolean> callback) {
        // Delegates saving to a new SQLiteManager from the utils.datamanager.db package, created
        // on every call.
        new com.melvotia.claimsystem.utils.datamanager.db.SQLiteManager(this.plugin).saveData(async, callback);
    }
}

/*
 * Keeps claims in a MySQL table and opens a fresh JDBC connection from the stored host, port and
 * credentials for every operation. The constructor creates the database and the table, and
 * getSqlData reads every row into a map. loadData runs that read on an async task and then builds
 * holograms on the main thread. saveData deletes removed claims, then inserts or updates the rest
 * against a fresh read of the table. Results go back through an optional Boolean consumer: true on
 * success, false after a printed SQLException.
 */
package com.melvotia.claimsystem.utils.datamanager.db;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.LocationSerializer;
import com.melvotia.claimsystem.utils.datamanager.DataManager;
import com.melvotia.claimsystem.utils.util.HologramUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

public class MySQLManager extends DataManager {

    /**
     * Kept so that each method can rebuild the JDBC URL and open its own connection.
     */
    private final String ipAddress;
    private final String port;
    private final String userName;
    private final String password;

    /**
     * Every exception here is printed and swallowed, so the manager is still built when the server
     * cannot be reached. Later calls then fail on their own connections and report false.
     */
    public MySQLManager(ClaimPlugin plugin, String ipAddress, String port, String userName, String password) {
        super(plugin);

        this.ipAddress = ipAddress;
        this.port = port;
        this.userName = userName;
        this.password = password;

        try {

            Class.forName("com.mysql.jdbc.Driver");

            // The URL names no database because the database may not exist until the next
            // statement runs.
            try (Connection connection = DriverManager.getConnection("jdbc:mysql://" + ipAddress + ":" + port, userName, password)) {

                Statement statement = connection.createStatement();
                statement.executeUpdate("CREATE DATABASE IF NOT EXISTS hclaims_database");
                // Selects the new database so that the unqualified table name below is created
                // inside it.
                statement.executeQuery("USE hclaims_database");

                statement.executeUpdate("CREATE TABLE IF NOT EXISTS hClaims (mainChunkId TEXT, claimName TEXT, ownerName TEXT, blockLocation TEXT, finishTime LONG, createTime LONG, subChunks TEXT, friends TEXT)");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public HashMap<String, Claim> getSqlData(Consumer<Boolean> consumer) {

        HashMap<String, Claim> claimHashMap = new HashMap<>();

        try (Connection connection = DriverManager.getConnection("jdbc:mysql://" + ipAddress + ":" + port + "/hclaims_database", userName, password)) {

            Statement statement = connection.createStatement();

            ResultSet resultSet = statement.executeQuery("SELECT * FROM hClaims");
            // Each claim is put under its main chunk id and again under every sub-chunk id, all
            // pointing at the same object, so main chunk A with sub-chunks B and C gives three
            // keys. A later row that shares a key replaces the earlier entry.
            while (resultSet.next()) {

                String mainChunkId = resultSet.getString("mainChunkId");
                String claimName = resultSet.getString("claimName");

                String ownerName = resultSet.getString("ownerName");
                String blockLocation = resultSet.getString("blockLocation");
                String subChunks = resultSet.getString("subChunks");
                String friends = resultSet.getString("friends");

                long finishTime = resultSet.getLong("finishTime");
                long createTime = resultSet.getLong("createTime");

                Claim claim = new Claim(plugin, mainChunkId, claimName, ownerName, blockLocation, finishTime, createTime, subChunks, friends, null);

                claimHashMap.put(mainChunkId, claim);
                for (String subChunkId : claim.getSubChunkList()) {
                    claimHashMap.put(subChunkId, claim);
                }

            }

            // This is reached only after every row has been read. On an SQLException the consumer
            // gets false, and the returned map holds whatever rows were read before the failure.
            if (consumer != null) {
                consumer.accept(true);
            }

        } catch (SQLException exception) {
            exception.printStackTrace();

            if (consumer != null) {
                consumer.accept(false);
            }

        }

        return claimHashMap;
    }

    @Override
    public void loadData(Consumer<Boolean> consumer) {
        // The read runs off the main thread, and the consumer is called inside getSqlData on that
        // thread, before setClaims replaces the manager's claims.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {

            plugin.getClaimManager().setClaims(getSqlData(consumer));

            // Holograms are made in a task scheduled back on the main thread after the claims are
            // set.
            Bukkit.getScheduler().runTask(plugin, () -> {
                for (Claim claim : plugin.getClaimManager().getClaimList()) {
                    claim.setHologram(new HologramUtil().create(claim));
                }
            });

        });

    }

    /**
     * Runs on the caller's thread. The connection stays in its default auto-commit mode, so
     * deletes and rows written before a failure stay in the table.
     */
    @Override
    public void saveData(Consumer<Boolean> consumer) {
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://" + ipAddress + ":" + port + "/hclaims_database", userName, password)) {

            PreparedStatement deleteStatement = connection.prepareStatement("DELETE FROM hClaims WHERE mainChunkId = ?");

            // Deletes run before the snapshot read below, so rows just removed are absent from it.
            for (Claim claim : plugin.getClaimManager().getDeletedClaims()) {
                deleteStatement.setString(1, claim.getMainChunkId());
                deleteStatement.executeUpdate();
            }

            deleteStatement.close();

            // This is a snapshot of the table, taken on a separate connection, that decides insert
            // versus update for each claim. A snapshot that could not be read fails the save
            // instead of inserting every claim again.
            final boolean[] read = new boolean[1];
            HashMap<String, Claim> claimHashMap = getSqlData(state -> read[0] = state);
            if (!read[0]) throw new SQLException("The stored claims could not be read.");

            PreparedStatement insertStatement = connection.prepareStatement("INSERT INTO hClaims" + " (mainChunkId, claimName, ownerName, blockLocation, finishTime, createTime, subChunks, friends)" + " VALUES(?, ?, ?, ?, ?, ?, ?, ?)");
            PreparedStatement updateStatement = connection.prepareStatement("UPDATE hClaims" + " SET " + "claimName = ?, ownerName = ?, blockLocation = ?, finishTime = ?, createTime = ?, subChunks = ?, friends = ?" + " WHERE " + "mainChunkId = ?");

            for (Claim claim : plugin.getClaimManager().getClaimList()) {

                // Values are passed to the statements as parameters
                String mainChunkId = claim.getMainChunkId();
                String claimName = claim.getClaimName();

                String ownerName = claim.getOwner();
                String blockLocation = LocationSerializer.getStringFromLocation(claim.getBlockLocation());
                // Each list is stored as one string joined by ||, so sub-chunks x and y become
                // x||y, and an empty list becomes an empty string.
                String subChunks = String.join("||", claim.getSubChunkList());
                String friends = String.join("||", claim.getFriendListString());

                long finishTime = claim.getFinishTime();
                long createTime = claim.getCreateTime();

                // The snapshot also holds sub-chunk ids as keys, so this lookup matches any stored
                // claim that lists this id. An id with no match is inserted, and the loop then
                // skips the update check.
                if (!claimHashMap.containsKey(mainChunkId)) {
                    insertStatement.setString(1, mainChunkId);
                    insertStatement.setString(2, claimName);
                    insertStatement.setString(3, ownerName);
                    insertStatement.setString(4, blockLocation);
                    insertStatement.setLong(5, finishTime);
                    insertStatement.setLong(6, createTime);
                    insertStatement.setString(7, subChunks);
                    insertStatement.setString(8, friends);
                    insertStatement.executeUpdate();
                    continue;
                }

                // An existing row is rewritten only when Claim.equals reports that the stored and
                // current claims differ; equal claims cause no write.
                if (!claim.equals(claimHashMap.get(mainChunkId))) {
                    updateStatement.setString(1, claimName);
                    updateStatement.setString(2, ownerName);
                    updateStatement.setString(3, blockLocation);
                    updateStatement.setLong(4, finishTime);
                    updateStatement.setLong(5, createTime);
                    updateStatement.setString(6, subChunks);
                    updateStatement.setString(7, friends);
                    updateStatement.setString(8, mainChunkId);
                    updateStatement.executeUpdate();
                }

            }

            insertStatement.close();
            updateStatement.close();

            if (consumer != null) {
                consumer.accept(true);
                return;
            }

        } catch (SQLException exception) {
            exception.printStackTrace();
            if (consumer != null) {
                consumer.accept(false);
            }
        }

    }

    /**
     * With async true, the save runs on a Bukkit async task and the consumer is called on that
     * thread; otherwise the save runs inline on the caller's thread.
     */
    @Override
    public void saveData(boolean async, Consumer<Boolean> consumer) {

        if (async) {

            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> saveData(consumer));

        } else {

            saveData(consumer);

        }

    }

}

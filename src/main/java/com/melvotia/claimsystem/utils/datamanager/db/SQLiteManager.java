/*
 * Keeps claims in a SQLite file at data/claims.db under the plugin's data folder and opens a new
 * JDBC connection on that file for each operation. The constructor makes the file and the table,
 * and getSqlData reads every row into a map. loadData does that read asynchronously and then
 * builds holograms on the main thread. saveData removes deleted claims and then inserts or updates
 * each current claim against a fresh read. Each operation reports through an optional Boolean
 * consumer: true on success, false after a printed SQLException.
 */
package com.melvotia.claimsystem.utils.datamanager.db;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.LocationSerializer;
import com.melvotia.claimsystem.utils.datamanager.DataManager;
import com.melvotia.claimsystem.utils.util.HologramUtil;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

public class SQLiteManager extends DataManager {

    private final File dataBase;

    public SQLiteManager(ClaimPlugin plugin) {
        super(plugin);

        // If createFile returned null, the dataBase.getPath() call below throws a
        // NullPointerException that the catch does not cover, so construction fails.
        this.dataBase = createFile( plugin.getDataFolder() + "/data/claims.db");

        try {

            // Loads the SQLite JDBC driver class. If the class is absent, the
            // ClassNotFoundException is printed and no table is made.
            Class.forName("org.sqlite.JDBC");

            try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + dataBase.getPath())) {

                Statement statement = connection.createStatement();
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS hClaims (mainChunkId TEXT, claimName TEXT, ownerName TEXT, blockLocation TEXT, finishTime LONG, createTime LONG, subChunks TEXT, friends TEXT)");

                statement.close();
            }

        } catch (SQLException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, Claim> getSqlData(Consumer<Boolean> consumer) {

        HashMap<String, Claim> claimHashMap = new HashMap<>();

        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + dataBase.getPath())) {

            Statement statement = connection.createStatement();

            ResultSet resultSet = statement.executeQuery("SELECT * FROM hClaims");
            // Every claim is stored under its main chunk id and under each of its sub-chunk ids,
            // so one claim with two sub-chunks fills three keys with the same object. A key seen
            // again later takes the later claim.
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

            // Both are closed before the consumer is told; the connection itself is closed by the
            // try-with-resources block.
            resultSet.close();
            statement.close();

            if (consumer != null) {
                consumer.accept(true);
            }

        } catch (SQLException exception) {
            exception.printStackTrace();

            // On failure the consumer gets false, and the caller still receives the map, holding
            // any rows read before the error.
            if (consumer != null) {
                consumer.accept(false);
            }
        }

        return claimHashMap;
    }

    @Override
    public void loadData(Consumer<Boolean> consumer) {
        // The read and the consumer call both happen on an async task, and the consumer runs
        // before setClaims installs the new map.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {

            plugin.getClaimManager().setClaims(getSqlData(consumer));

            // Hologram creation is scheduled back onto the main thread once the claims are in
            // place.
            Bukkit.getScheduler().runTask(plugin, () -> {
               for (Claim claim : plugin.getClaimManager().getClaimList()) {
                   claim.setHologram(new HologramUtil().create(claim));
               }
            });

        });
    }

    /**
     * Runs on the calling thread. With the connection's default auto-commit, each statement is
     * kept as it runs, so a failure partway leaves the earlier deletes and writes in the file.
     */
    @Override
    public void saveData(Consumer<Boolean> consumer) {
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + dataBase.getPath())) {

            PreparedStatement deleteStatement = connection.prepareStatement("DELETE FROM hClaims WHERE mainChunkId = ?");

            // Rows are removed by main chunk id before the snapshot is taken, so removed claims do
            // not appear in it.
            for (Claim claim : plugin.getClaimManager().getDeletedClaims()) {
                deleteStatement.setString(1, claim.getMainChunkId());
                deleteStatement.executeUpdate();
            }

            deleteStatement.close();

            // This snapshot is read on its own connection and decides insert versus update per
            // claim. A snapshot that could not be read fails the save instead of inserting every
            // claim again.
            final boolean[] read = new boolean[1];
            HashMap<String, Claim> claimHashMap = getSqlData(state -> read[0] = state);
            if (!read[0]) throw new SQLException("The stored claims could not be read.");

            PreparedStatement insertStatement = connection.prepareStatement("INSERT INTO hClaims" + " (mainChunkId, claimName, ownerName, blockLocation, finishTime, createTime, subChunks, friends)" + " VALUES(?, ?, ?, ?, ?, ?, ?, ?)");
            PreparedStatement updateStatement = connection.prepareStatement("UPDATE hClaims" + " SET " + "claimName = ?, ownerName = ?, blockLocation = ?, finishTime = ?, createTime = ?, subChunks = ?, friends = ?" + " WHERE " + "mainChunkId = ?");

            for (Claim claim : plugin.getClaimManager().getClaimList()) {

                String mainChunkId = claim.getMainChunkId();
                String claimName = claim.getClaimName();

                String ownerName = claim.getOwner();
                String blockLocation = LocationSerializer.getStringFromLocation(claim.getBlockLocation());
                // The sub-chunk and friend lists are joined with ||, so ids p and q become p||q,
                // and an empty list stores an empty string.
                String subChunks = String.join("||", claim.getSubChunkList());
                String friends = String.join("||", claim.getFriendListString());

                long finishTime = claim.getFinishTime();
                long createTime = claim.getCreateTime();

                // The snapshot also holds sub-chunk ids as keys, so a match here can be a stored
                // claim that lists this id as a sub-chunk. Without a match the claim is inserted
                // and the update check is skipped.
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

                // A stored row is rewritten only when Claim.equals finds the current claim
                // different from the stored one.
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
     * With true, the save goes to a Bukkit async task, where the consumer is also called; with
     * false, the save runs inline on the caller's thread.
     */
    @Override
    public void saveData(boolean async, Consumer<Boolean> consumer) {

        if (async) {

            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> saveData(consumer));

        } else {

            saveData(consumer);

        }

    }

    /**
     * Returns the file if it already exists. Otherwise it creates the parent folders and an empty
     * file and returns that file; on an IOException it prints the error and returns null.
     */
    private File createFile(String path) {
        if(new File(path).exists()) return new File(path);
        // Separators are first turned into backslashes so that a path mixing / and \ splits in one
        // pass. The last segment is the file name and the folder is everything before it, so
        // dir/data/claims.db gives the folder dir\data\, which becomes dir/data/ again for mkdirs.
        path = path.replace("/", "\\");
        String[] segments = path.split(Pattern.quote("\\"));
        String folder = path.substring(0, path.length() - segments[segments.length - 1].length());
        try {
            new File(folder.replace("\\", "/")).mkdirs();
            new File(path.replace("\\", "/")).createNewFile();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            return null;
        }
        return new File(path.replace("\\", "/"));
    }

}

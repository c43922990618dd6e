/*
 * Caps how many entities a claim can hold. Each spawn inside a claim counts the entities already
 * in the claim's loaded chunks and cancels the spawn once the limit is reached. Dropped items are
 * checked against ITEM_LIMIT and every other entity type against MOB_LIMIT, each with its own
 * separate count built by getEntities.
 */
package com.melvotia.claimsystem.listeners.claimlisteners.others;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntitySpawnEvent;

public class EntityLimiterListener extends OtherListener {

    public EntityLimiterListener(ClaimPlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onMobSpawn(EntitySpawnEvent event) {
        final Location location = event.getEntity().getLocation();
        final Claim claim = claimManager.getClaim(location);
        if (claim != null) {
            if (event.getEntity().getType().equals(EntityType.DROPPED_ITEM)) {
                // The check is >=, so with a limit of 50 and 50 items already present, the 51st is
                // cancelled.
                if (getEntities(claim, true).size() >= Claim.ITEM_LIMIT) event.setCancelled(true);
            } else {
                if (getEntities(claim, false).size() >= Claim.MOB_LIMIT) event.setCancelled(true);
            }
        }
    }

    /**
     * Gathers the claim's loaded sub-chunks plus its main chunk, then returns either only dropped
     * items or only everything else, depending on droppedItems.
     */
    private List<Entity> getEntities(Claim claim, boolean droppedItems) {
        final List<Entity> entityList = new ArrayList<>();
        final List<Chunk> chunks = new ArrayList<>();

        for (String chunkId : claim.getSubChunkList()) {
            // Each sub-chunk id is parsed as a world name, chunk x and chunk z joined by commas.
            final String[] parts = chunkId.split(",");
            final World world = Bukkit.getWorld(parts[0]);
            final int x = Integer.parseInt(parts[1]), z = Integer.parseInt(parts[2]);
            // Unloaded sub-chunks are skipped without being loaded, so their entities do not count
            // toward the limit.
            if (world.isChunkLoaded(x, z)) chunks.add(world.getChunkAt(x, z));
        }

        // The main chunk is added without a loaded check, so it is always counted.
        chunks.add(claim.getMainChunk());

        for (Chunk chunk : chunks)
            for (Entity entity : chunk.getEntities()) {
                if (droppedItems && entity.getType().equals(EntityType.DROPPED_ITEM)) {
                    entityList.add(entity);
                    continue;
                }

                if (!droppedItems && !entity.getType().equals(EntityType.DROPPED_ITEM)) {
                    entityList.add(entity);
                }
            }

        return entityList;
    }
}

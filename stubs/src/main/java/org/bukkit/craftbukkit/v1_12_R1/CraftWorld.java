// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): a world keeping block types by position
// (AIR by default), chunks by (x, z) and its entities.
package org.bukkit.craftbukkit.v1_12_R1;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.v1_12_R1.WorldServer;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntitySpawnEvent;

public class CraftWorld implements World {
    private final CraftServer server;
    private final String name;
    private final UUID uid;
    private final WorldServer handle;
    private final Map<Long, Material> types = new HashMap<>();
    private final Map<Long, Byte> data = new HashMap<>();
    private final Map<Long, CraftChunk> chunks = new LinkedHashMap<>();
    private final List<CraftEntity> entities = new ArrayList<>();
    private Location spawn;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        // The world's ID comes from its name, so a world of the same name always gets the same ID;
        // CraftBukkit instead reads it from the world folder or makes a random one.
        this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes(StandardCharsets.UTF_8));
        this.handle = new WorldServer(this);
        // Spawn is fixed at 0.5, 64, 0.5 here, while CraftBukkit reads it from the saved world
        // data.
        this.spawn = new Location(this, 0.5, 64, 0.5);
    }

    public WorldServer getHandle() { return handle; }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    /** The type stored at a position; AIR where nothing was set. */
    public synchronized Material getType(int x, int y, int z) { return types.getOrDefault(key(x, y, z), Material.AIR); }
    public synchronized byte getData(int x, int y, int z) { return data.getOrDefault(key(x, y, z), (byte) 0); }

    /** Sets the type and data at a position; a block that stops being what it was loses its tile entity. */
    public synchronized void setTypeAndData(int x, int y, int z, Material type, byte value) {
        long key = key(x, y, z);
        if (getType(x, y, z) != type) handle.removeTileEntity(x, y, z);
        if (type == Material.AIR) types.remove(key);
        else types.put(key, type);
        if (value == 0) data.remove(key);
        else data.put(key, value);
    }

    @Override
    public String getName() { return name; }

    /** As the server names its worlds: "<level>_nether" is the nether, "<level>_the_end" the end. */
    @Override
    public Environment getEnvironment() {
        // The environment comes only from the name's suffix, e.g. "world_nether" gives NETHER;
        // CraftBukkit keeps the environment the world was created with, whatever its name.
        return name.endsWith("_nether") ? Environment.NETHER : name.endsWith("_the_end") ? Environment.THE_END : Environment.NORMAL;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    @Override
    public Block getBlockAt(Location location) { return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()); }

    @Override
    public synchronized Chunk getChunkAt(int x, int z) {
        CraftChunk chunk = chunks.computeIfAbsent((long) x << 32 | (z & 0xFFFFFFFFL), k -> new CraftChunk(this, x, z));
        chunk.load();
        return chunk;
    }

    /** Whether the chunk is loaded, without loading it. */
    @Override
    public synchronized boolean isChunkLoaded(int x, int z) {
        CraftChunk chunk = chunks.get((long) x << 32 | (z & 0xFFFFFFFFL));
        return chunk != null && chunk.isLoaded();
    }

    @Override
    public Chunk getChunkAt(Location location) { return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4); }
    @Override
    public Chunk getChunkAt(Block block) { return getChunkAt(block.getX() >> 4, block.getZ() >> 4); }

    @Override
    public synchronized List<Entity> getEntities() {
        List<Entity> result = new ArrayList<>(entities);
        result.addAll(getPlayers());
        return result;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> result = new ArrayList<>();
        for (Player player : server.getOnlinePlayers()) if (player.getWorld() == this) result.add(player);
        return result;
    }

    /** Makes the entity, fires EntitySpawnEvent and adds it unless the event is cancelled; returns it either way. */
    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        if (type == EntityType.PLAYER) throw new IllegalArgumentException("Cannot spawn a player");
        Location at = location.clone();
        at.setWorld(this);
        CraftEntity entity = CraftEntity.create(server, at, type);
        EntitySpawnEvent event = new EntitySpawnEvent(entity);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) addEntity(entity);
        return entity;
    }

    public synchronized void addEntity(CraftEntity entity) { if (!entities.contains(entity)) entities.add(entity); }
    public synchronized void removeEntity(CraftEntity entity) { entities.remove(entity); }
    public synchronized boolean hasEntity(CraftEntity entity) { return entities.contains(entity); }

    @Override
    public Location getSpawnLocation() { return spawn.clone(); }

    @Override
    public boolean equals(Object obj) { return obj instanceof CraftWorld && uid.equals(((CraftWorld) obj).uid); }
    @Override
    public int hashCode() { return uid.hashCode(); }
    @Override
    public String toString() { return "CraftWorld{name=" + name + '}'; }
}

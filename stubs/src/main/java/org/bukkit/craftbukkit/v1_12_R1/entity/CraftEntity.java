// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): entities, with small nested kinds for living
// entities, armor stands, item frames, projectiles, fishing hooks and vehicles.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.permissions.PermissibleBase;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    private static final AtomicInteger ENTITY_COUNT = new AtomicInteger();
    protected final CraftServer server;
    private final int id = ENTITY_COUNT.incrementAndGet();
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector();
    private boolean dead;
    private CraftEntity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final PermissibleBase perm = new PermissibleBase(this);
    private String customName;

    public CraftEntity(CraftServer server, Location location, EntityType type) { this(server, location, type, UUID.randomUUID()); }

    protected CraftEntity(CraftServer server, Location location, EntityType type, UUID uuid) {
        this.server = server;
        this.location = location == null ? null : location.clone();
        this.type = type;
        this.uuid = uuid;
    }

    /** Makes an entity of the Bukkit kind the type has (not yet added to its world). */
    public static CraftEntity create(CraftServer server, Location location, EntityType type) {
        switch (type) {
            case ARMOR_STAND:
                return new CraftArmorStand(server, location);
            case ITEM_FRAME:
                return new CraftItemFrame(server, location);
            case FISHING_HOOK:
                return new CraftFishHook(server, location);
            case ARROW: case TIPPED_ARROW: case SPECTRAL_ARROW: case SNOWBALL: case EGG: case ENDER_PEARL: case FIREBALL:
            case SMALL_FIREBALL: case DRAGON_FIREBALL: case WITHER_SKULL: case SPLASH_POTION: case LINGERING_POTION:
            case THROWN_EXP_BOTTLE: case SHULKER_BULLET: case LLAMA_SPIT:
                return new CraftProjectile(server, location, type);
            case BOAT: case MINECART: case MINECART_CHEST: case MINECART_COMMAND: case MINECART_FURNACE: case MINECART_HOPPER:
            case MINECART_MOB_SPAWNER: case MINECART_TNT:
                return new CraftVehicle(server, location, type);
            case HORSE: case DONKEY: case MULE: case SKELETON_HORSE: case ZOMBIE_HORSE: case LLAMA: case PIG:
                return new CraftLivingVehicle(server, location, type);
            default:
                return type.isAlive() ? new CraftLivingEntity(server, location, type) : new CraftEntity(server, location, type);
        }
    }

    @Override
    public Location getLocation() { return location.clone(); }

    /** Puts the entity somewhere without any event (host/test helper). */
    public void setLocation(Location location) {
        World old = this.location == null ? null : this.location.getWorld();
        this.location = location.clone();
        if (old != location.getWorld() && old instanceof CraftWorld && ((CraftWorld) old).hasEntity(this)) {
            ((CraftWorld) old).removeEntity(this);
            ((CraftWorld) location.getWorld()).addEntity(this);
        }
    }

    @Override
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    @Override
    public Vector getVelocity() { return velocity.clone(); }
    @Override
    public World getWorld() { return location.getWorld(); }
    @Override
    public boolean teleport(Location location) { return teleport(location, TeleportCause.PLUGIN); }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        if (dead || !passengers.isEmpty()) return false;
        leaveVehicle();
        setLocation(location);
        return true;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : getWorld().getEntities()) {
            Location l = entity.getLocation();
            // Only positions are compared, each axis against its own half-width, so entity size
            // plays no part; CraftBukkit checks entity bounding boxes grown by x, y and z.
            if (entity != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) result.add(entity);
        }
        return result;
    }

    @Override
    public int getEntityId() { return id; }

    @Override
    public void remove() {
        dead = true;
        eject();
        leaveVehicle();
        if (getWorld() instanceof CraftWorld) ((CraftWorld) getWorld()).removeEntity(this);
    }

    @Override
    public boolean isDead() { return dead; }
    @Override
    public boolean isValid() { return !dead && getWorld() instanceof CraftWorld && ((CraftWorld) getWorld()).hasEntity(this); }
    @Override
    public List<Entity> getPassengers() { return new ArrayList<>(passengers); }

    @Override
    public boolean eject() {
        if (passengers.isEmpty()) return false;
        for (Entity passenger : getPassengers()) passenger.leaveVehicle();
        return true;
    }

    @Override
    public Entity getVehicle() { return vehicle; }

    @Override
    public boolean leaveVehicle() {
        if (vehicle == null) return false;
        vehicle.passengers.remove(this);
        vehicle = null;
        return true;
    }

    @Override
    public UUID getUniqueId() { return uuid; }
    @Override
    public EntityType getType() { return type; }

    @Override
    public String getName() {
        if (customName != null) return customName;
        // Lower-cases the type and swaps underscores for spaces before capitalising the first
        // letter, so ARMOR_STAND gives "Armor stand"; the server's translated names can differ.
        String name = type.name().toLowerCase(Locale.ENGLISH).replace('_', ' ');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean isOp() { return false; }

    @Override
    public void setOp(boolean value) { throw new UnsupportedOperationException("Cannot change operator status of a non-player entity"); }

    @Override
    public boolean hasPermission(String name) { return perm.hasPermission(name); }
    @Override
    public PermissionAttachment addAttachment(Plugin plugin) { return perm.addAttachment(plugin); }
    @Override
    public void removeAttachment(PermissionAttachment attachment) { perm.removeAttachment(attachment); }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() { return perm.getEffectivePermissions(); }

    @Override
    public boolean equals(Object obj) { return obj instanceof CraftEntity && ((CraftEntity) obj).id == id; }
    @Override
    public int hashCode() { return 7 * 53 + id; }
    @Override
    public String toString() { return getClass().getSimpleName() + "{type=" + type + ",id=" + id + ",location=" + location + '}'; }

    public static class CraftLivingEntity extends CraftEntity implements LivingEntity {

        public CraftLivingEntity(CraftServer server, Location location, EntityType type) { super(server, location, type); }
        protected CraftLivingEntity(CraftServer server, Location location, EntityType type, UUID uuid) { super(server, location, type, uuid); }
    }

    public static class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
        public CraftArmorStand(CraftServer server, Location location) { super(server, location, EntityType.ARMOR_STAND); }
    }

    public static class CraftLivingVehicle extends CraftLivingEntity implements Vehicle {
        public CraftLivingVehicle(CraftServer server, Location location, EntityType type) { super(server, location, type); }
    }

    public static class CraftItemFrame extends CraftEntity implements ItemFrame {
        public CraftItemFrame(CraftServer server, Location location) { super(server, location, EntityType.ITEM_FRAME); }
    }

    public static class CraftVehicle extends CraftEntity implements Vehicle {
        public CraftVehicle(CraftServer server, Location location, EntityType type) { super(server, location, type); }
    }

    public static class CraftProjectile extends CraftEntity implements Projectile {
        private ProjectileSource shooter;

        public CraftProjectile(CraftServer server, Location location, EntityType type) { super(server, location, type); }

        @Override
        public ProjectileSource getShooter() { return shooter; }
        @Override
        public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }
    }

    public static class CraftFishHook extends CraftProjectile implements FishHook {
        public CraftFishHook(CraftServer server, Location location) { super(server, location, EntityType.FISHING_HOOK); }
    }
}

// Stand-in for the Bukkit 1.12 server API: an entity in a world.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

/**
 * Declares only a subset of the methods of Bukkit's Entity.
 */
public interface Entity extends CommandSender {
    Location getLocation();
    void setVelocity(Vector velocity);
    Vector getVelocity();
    World getWorld();
    boolean teleport(Location location);
    boolean teleport(Location location, TeleportCause cause);
    List<Entity> getNearbyEntities(double x, double y, double z);
    int getEntityId();
    void remove();
    boolean isDead();
    boolean isValid();
    List<Entity> getPassengers();
    boolean eject();
    Entity getVehicle();
    boolean leaveVehicle();
    UUID getUniqueId();
    EntityType getType();
}

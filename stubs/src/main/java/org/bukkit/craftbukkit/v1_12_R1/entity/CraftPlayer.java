// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): an online player. What the player received
// (messages, titles, sounds, particles, kicks) is kept in lists a run can read; helpers let a run
// move him, type a command or click a slot as the client would.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.permissions.PermissionAttachment;

public class CraftPlayer extends CraftEntity.CraftLivingEntity implements Player {
    public record SentTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
    }

    public record PlayedSound(Location location, String sound, float volume, float pitch) {
    }

    public record SpawnedParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
    }

    private final String name;
    private final EntityPlayer handle;
    private final List<String> messages = new ArrayList<>();
    private final List<SentTitle> titles = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<SpawnedParticle> particles = new ArrayList<>();
    private final List<String> kicks = new ArrayList<>();
    private final CraftInventory inventory = new CraftInventory(this, InventoryType.PLAYER, 36, "container.inventory");
    private final CraftInventory crafting = new CraftInventory(this, InventoryType.CRAFTING, 5, "container.crafting");
    private final PermissionAttachment testPermissions = addAttachment(null);
    private InventoryView openView;

    public CraftPlayer(CraftServer server, String name, UUID uuid) {
        super(server, server.getWorlds().isEmpty() ? null : server.getWorlds().get(0).getSpawnLocation(), EntityType.PLAYER, uuid);
        this.name = name;
        this.handle = new EntityPlayer();
    }

    public EntityPlayer getHandle() { return handle; }

    public List<String> getMessages() { return messages; }
    public List<SentTitle> getTitles() { return titles; }
    public List<PlayedSound> getSounds() { return sounds; }
    public List<SpawnedParticle> getParticles() { return particles; }
    public List<String> getKicks() { return kicks; }

    /** Test helper: grants a permission (as a plugin's permission attachment would). */
    public void addPermission(String permission) { testPermissions.setPermission(permission, true); }
    /** Test helper: takes back a permission granted by addPermission. */
    public void removePermission(String permission) { testPermissions.unsetPermission(permission); }

    /** The client moving the player: fires PlayerMoveEvent; a cancelled move keeps him where he was. */
    public PlayerMoveEvent move(Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to.clone());
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return event;
        if (!to.equals(event.getTo())) teleport(event.getTo(), TeleportCause.PLUGIN);
        else setLocation(event.getTo());
        return event;
    }

    /** The client typing "/line": fires PlayerCommandPreprocessEvent and runs the command unless it is cancelled. */
    public PlayerCommandPreprocessEvent typeCommand(String line) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, line.startsWith("/") ? line : "/" + line);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) server.dispatchCommand(event.getPlayer(), event.getMessage().substring(1));
        return event;
    }

    /** The client clicking a raw slot of the open view (top inventory first): fires InventoryClickEvent. */
    public InventoryClickEvent click(int rawSlot, ClickType click) {
        InventoryView view = getOpenInventory();
        // Only OUTSIDE, QUICKBAR and CONTAINER come out, so armor, crafting and result slots count
        // as CONTAINER here, unlike on the server.
        InventoryType.SlotType slotType = rawSlot == InventoryView.OUTSIDE ? InventoryType.SlotType.OUTSIDE
                : rawSlot >= view.getTopInventory().getSize() + 27 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
        // The action ignores the click type and the cursor: a filled slot gives PICKUP_ALL,
        // anything else NOTHING, while the server also picks actions such as PICKUP_HALF.
        InventoryAction action = rawSlot != InventoryView.OUTSIDE && view.getItem(rawSlot) != null ? InventoryAction.PICKUP_ALL : InventoryAction.NOTHING;
        InventoryClickEvent event = new InventoryClickEvent(view, slotType, rawSlot, click, action);
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Override
    public String getName() { return name; }
    @Override
    public boolean isOp() { return server.isOp(getUniqueId()); }
    @Override
    public void setOp(boolean value) { server.setOp(getUniqueId(), value); }
    @Override
    public boolean isOnline() { return server.getPlayer(getUniqueId()) == this; }
    @Override
    public boolean isValid() { return !isDead() && isOnline(); }

    /**
     * Kept in the messages list rather than sent to a client.
     */
    @Override
    public void sendMessage(String message) {
        if (message != null) messages.add(message);
    }

    /**
     * Records the reason and, if online, calls server.quit; no PlayerKickEvent is fired here,
     * unlike CraftBukkit.
     */
    @Override
    public void kickPlayer(String message) {
        kicks.add(message);
        if (isOnline()) server.quit(this);
    }

    /**
     * Sounds, titles and particles are only recorded for a run to read, not sent to a client.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(new PlayedSound(location, sound.name(), volume, pitch)); }
    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { titles.add(new SentTitle(title, subtitle, fadeIn, stay, fadeOut)); }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        particles.add(new SpawnedParticle(particle, location.clone(), count, offsetX, offsetY, offsetZ, extra));
    }

    /** As CraftBukkit: fires PlayerTeleportEvent, closes an open inventory, then PlayerChangedWorldEvent if the world changed. */
    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        if (isDead() || !isOnline() || !getPassengers().isEmpty()) return false;
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        leaveVehicle();
        World fromWorld = event.getFrom().getWorld();
        if (openView != null) closeInventory();
        setLocation(event.getTo());
        if (fromWorld != event.getTo().getWorld()) server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, fromWorld));
        return true;
    }

    @Override
    public Inventory getInventory() { return inventory; }

    /**
     * With nothing open each call builds a new crafting view, where CraftBukkit returns the
     * player's one default view.
     */
    @Override
    public InventoryView getOpenInventory() { return openView != null ? openView : new View(crafting); }

    /** Opening over an open inventory first closes it (InventoryCloseEvent), as on the server. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent fires, so no listener can cancel the open as it can in
        // CraftBukkit.
        closeInventory();
        if (openView != null) openView.getTopInventory().getViewers().remove(this);
        openView = new View(inventory);
        inventory.getViewers().add(this);
        return openView;
    }

    @Override
    public void closeInventory() {
        // With nothing open no InventoryCloseEvent fires; CraftBukkit fires one for the player's
        // own crafting view too.
        if (openView == null) return;
        InventoryView old = openView;
        openView = null;
        old.getTopInventory().getViewers().remove(this);
        server.getPluginManager().callEvent(new InventoryCloseEvent(old));
    }

    private final class View extends InventoryView {
        private final Inventory top;

        View(Inventory top) { this.top = top; }

        @Override
        public Inventory getTopInventory() { return top; }
        @Override
        public Inventory getBottomInventory() { return inventory; }
        @Override
        public HumanEntity getPlayer() { return CraftPlayer.this; }
        @Override
        public InventoryType getType() { return top.getType(); }
    }

    /** As CraftBukkit: equal to an offline player of the same UUID, or to this very player object. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OfflinePlayer) || !getUniqueId().equals(((OfflinePlayer) obj).getUniqueId())) return false;
        return !(obj instanceof CraftPlayer) || getEntityId() == ((CraftPlayer) obj).getEntityId();
    }

    @Override
    public int hashCode() { return 97 * 5 + getUniqueId().hashCode(); }
    @Override
    public String toString() { return "CraftPlayer{name=" + name + '}'; }
}

/*
 * Checks what a claim refuses to strangers and to the world: building, using blocks and entities,
 * damage, entering, commands, explosions, fire, liquids, pistons and entity limits. start builds
 * the layout from the class comment once, joins the players and ticks. Most tests fire Bukkit
 * events straight through fire and read whether the plugin's listeners cancelled them. Others move
 * players and read their titles and velocity. Tests that change a setting write the config file,
 * reload from the console and set the old value back in a finally block, so every test sees the
 * same settings.
 */
package com.melvotia.claimsystem;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.claim.Claim.ClaimFriend.FriendPermission;
import com.melvotia.claimsystem.claim.ClaimManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockIgniteEvent.IgniteCause;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs 18-24: what a claim keeps from strangers and the world. Claim A (chunk 2,2, sub-chunk 2,3) belongs to
 * Owner, with four friends each holding one permission; C (1,2) is another claim of Owner, B (3,2) one of Other;
 * chunk (2,1) is unclaimed. D (20,20 with sub-chunks 20,21 and the never loaded 21,20) holds the entity limits.
 */
class ProtectionJobsTest {

    static ClaimServer s;
    /**
     * Each player is named after the role they play; the four friends each hold one
     * FriendPermission on claim A.
     */
    static CraftPlayer owner, other, stranger, op, breaker, placer, user, hunter;

    @BeforeAll
    static void start() throws Exception {
        // Set before start so job24 reaches the limits with a few spawns. The subtitle shows all
        // four placeholders so job21 can read them.
        s = ClaimServer.start(config -> {
            config.set("settings.mob-limit-in-claim-chunk", 2);
            config.set("settings.item-limit-in-claim-chunk", 1);
            config.set("settings.claim-enter.subtitle", "&7%owner% %chunk_count% %friend_count% %member_count%");
        });
        final ClaimManager claims = s.plugin.getClaimManager();
        // Block 40, 40 lies in chunk 2,2. Likewise 24 gives chunk 1, 56 chunk 3 and 328 chunk 20.
        final Claim a = claims.createClaim(at(40, 40), "Owner");
        subChunk(a, 2, 3);
        friend(a, "Breaker", FriendPermission.BLOCK_BREAK);
        friend(a, "Placer", FriendPermission.BLOCK_PLACE);
        friend(a, "User", FriendPermission.INTERACT);
        friend(a, "Hunter", FriendPermission.DAMAGE_ANIMALS);
        claims.createClaim(at(24, 40), "Owner");
        claims.createClaim(at(56, 40), "Other");
        final Claim d = claims.createClaim(at(328, 328), "Owner");
        subChunk(d, 20, 21);
        // Added as a sub-chunk, but nothing here ever loads chunk 21,20.
        subChunk(d, 21, 20);
        owner = s.join("Owner", 0); other = s.join("Other", 0); stranger = s.join("Stranger", 0); op = s.join("Op", 0);
        breaker = s.join("Breaker", 0); placer = s.join("Placer", 0); user = s.join("User", 0); hunter = s.join("Hunter", 0);
        // op passes every check the owner passes in the tests below.
        op.setOp(true);
        s.server.tick(5);
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    private static Location at(final double x, final double z) {
        return new Location(s.world, x, 64, z);
    }

    private static Block block(final int x, final int z) {
        // Height 65, one above ground level 64.
        return s.world.getBlockAt(x, 65, z);
    }

    private static Block put(final int x, final int z, final Material type) {
        final Block block = block(x, z);
        block.setType(type);
        return block;
    }

    private static Entity entity(final EntityType type, final Location location) {
        return CraftEntity.create(s.server, location, type);
    }

    /** A sub-chunk added as the claim map adds it: list stored, then the chunk registered in the callback. */
    private static void subChunk(final Claim claim, final int x, final int z) {
        final String id = "world," + x + "," + z;
        // The new list is the current one plus the id.
        final List<String> subChunks = new ArrayList<>(claim.getSubChunkList());
        subChunks.add(id);
        claim.setSubChunkList(subChunks).callback(i -> s.plugin.getClaimManager().getClaims().put(id, claim));
        // The callback that registers the chunk runs on a later tick, so up to 20 ticks are waited
        // until the manager reports it claimed.
        for (int i = 0; i < 20 && !s.plugin.getClaimManager().isClaimed(id); i++) s.server.tick();
    }

    /** A friend added as the friend menu adds one, then given a permission as its toggle does. */
    private static void friend(final Claim claim, final String name, final FriendPermission permission) {
        final Claim.ClaimFriend friend = new Claim.ClaimFriend(claim, name);
        claim.addFriend(friend);
        // The permission is given only after the friend has been added to the claim.
        friend.set(permission, true);
    }

    private static boolean fire(final Event event) {
        Bukkit.getPluginManager().callEvent(event);
        // Only cancellable events may be passed in.
        return ((Cancellable) event).isCancelled();
    }

    /** The config file changed, then "claim reload" from the console. */
    private static void setting(final String key, final Object value) throws IOException {
        final File file = new File(s.plugin.getDataFolder(), "config.yml");
        final YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(key, value);
        config.save(file);
        // The console runs the reload, so no player permission is needed.
        s.server.dispatchCommand(s.server.getConsoleSender(), "claim reload");
    }

    private static void assertEach(final boolean[] expected, final CraftPlayer player, final boolean[] cancelled) {
        assertArrayEquals(expected, cancelled, player.getName());
    }

    private static boolean[] all(final int n, final boolean value) {
        final boolean[] result = new boolean[n];
        Arrays.fill(result, value);
        return result;
    }

    /** Break, place and empty a bucket at block (x, 65, z): cancelled flags. */
    private static boolean[] build(final Player player, final int x, final int z) {
        // The place event puts stone on the target against the block beneath. The bucket is
        // emptied from that block's upper face into the target.
        final Block block = block(x, z), under = block.getRelative(BlockFace.DOWN);
        return new boolean[]{
                fire(new BlockBreakEvent(block, player)),
                fire(new BlockPlaceEvent(block, block.getState(), under, new ItemStack(Material.STONE), player, true)),
                fire(new PlayerBucketEmptyEvent(player, under, BlockFace.UP, Material.WATER_BUCKET, new ItemStack(Material.WATER_BUCKET)))};
    }

    @Test
    void job18BuildProtection() {
        stranger.getMessages().clear();
        // 33, 33 is in A's main chunk. Emptying a bucket reports the place message.
        assertEach(all(3, true), stranger, build(stranger, 33, 33));
        assertEquals(List.of("§cYou can't break blocks in the claim of Owner.", "§cYou can't place blocks in the claim of Owner.",
                "§cYou can't place blocks in the claim of Owner."), stranger.getMessages());
        // The break friend may only break; the place friend may place and empty buckets.
        assertEach(new boolean[]{false, true, true}, breaker, build(breaker, 33, 33));
        assertEach(new boolean[]{true, false, false}, placer, build(placer, 33, 33));
        // 46, 50 lies in A's sub-chunk 2,3. There, friends without a build permission and another
        // claim's owner are refused alike.
        for (final CraftPlayer player : List.of(user, hunter, other)) assertEach(all(3, true), player, build(player, 46, 50));
        for (final CraftPlayer player : List.of(owner, op)) assertEach(all(3, false), player, build(player, 33, 33));
        // 33, 20 is in chunk 2,1, which is unclaimed.
        assertEach(all(3, false), stranger, build(stranger, 33, 20));
    }

    /** Chest, door, horse, minecart, armor stand, item frame, bucket fill, farmland, fishing in claim A: cancelled flags. */
    private static boolean[] interact(final Player player) {
        // Chunk 2,2, like the soil block at 37, 34.
        final Location location = at(37.5, 37.5);
        final Block soil = put(37, 34, Material.SOIL);
        final CraftEntity hook = CraftEntity.create(s.server, location, EntityType.FISHING_HOOK);
        ((FishHook) hook).setShooter(player);
        // Put into the world here and removed in the finally block, so no call leaves a hook
        // behind for the next.
        s.world.addEntity(hook);
        try {
            return new boolean[]{
                    fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, put(34, 34, Material.CHEST), BlockFace.UP)),
                    fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, put(35, 34, Material.WOODEN_DOOR), BlockFace.UP)),
                    fire(new PlayerInteractEntityEvent(player, entity(EntityType.HORSE, location))),
                    fire(new VehicleDamageEvent((Vehicle) entity(EntityType.MINECART, location), player, 1)),
                    fire(new PlayerArmorStandManipulateEvent(player, (ArmorStand) entity(EntityType.ARMOR_STAND, location),
                            new ItemStack(Material.AIR), new ItemStack(Material.AIR), EquipmentSlot.HAND)),
                    fire(new HangingBreakByEntityEvent((ItemFrame) entity(EntityType.ITEM_FRAME, location), player)),
                    fire(new PlayerBucketFillEvent(player, put(36, 34, Material.STATIONARY_WATER), BlockFace.UP, Material.BUCKET,
                            new ItemStack(Material.BUCKET))),
                    // trampling, as the host does it: the physical interaction first, then the block change
                    fire(new PlayerInteractEvent(player, Action.PHYSICAL, null, soil, null))
                            || fire(new EntityChangeBlockEvent(player, soil, Material.DIRT, (byte) 0)),
                    // reeling in: the hook lies in the claim's water
                    fire(new PlayerFishEvent(player, entity(EntityType.DROPPED_ITEM, location), (FishHook) hook, PlayerFishEvent.State.CAUGHT_FISH))};
        } finally {
            hook.remove();
        }
    }

    @Test
    void job19InteractProtection() {
        // The stranger stands in unclaimed chunk 2,1 while the blocks and entities lie in A, so
        // their location decides, not the player's.
        stranger.setLocation(at(37.5, 20.5));
        stranger.getMessages().clear();
        assertEach(all(9, true), stranger, interact(stranger));
        // every kind but fishing tells the owner's name
        assertEquals(8, Collections.frequency(stranger.getMessages(), "§cYou can't use that in the claim of Owner."));
        // Friends without INTERACT are refused just like strangers.
        for (final CraftPlayer player : List.of(breaker, placer, hunter)) assertEach(all(9, true), player, interact(player));
        for (final CraftPlayer player : List.of(user, owner, op)) assertEach(all(9, false), player, interact(player));
        // A plain stone block is not guarded; only some block kinds count as use.
        assertFalse(fire(new PlayerInteractEvent(stranger, Action.RIGHT_CLICK_BLOCK, null, put(38, 34, Material.STONE), BlockFace.UP)));

        // the owner's hook lies in the claim, the stranger's outside it: the stranger's own hook decides
        final CraftEntity ownersHook = CraftEntity.create(s.server, at(37.5, 37.5), EntityType.FISHING_HOOK);
        final CraftEntity strangersHook = CraftEntity.create(s.server, at(37.5, 22.5), EntityType.FISHING_HOOK);
        ((FishHook) ownersHook).setShooter(owner);
        ((FishHook) strangersHook).setShooter(stranger);
        s.world.addEntity(ownersHook);
        s.world.addEntity(strangersHook);
        try {
            // The FISHING state with the stranger's hook outside A passes, even though the owner's
            // hook lies inside.
            assertFalse(fire(new PlayerFishEvent(stranger, null, (FishHook) strangersHook, PlayerFishEvent.State.FISHING)));
        } finally {
            ownersHook.remove();
            strangersHook.remove();
        }
    }

    private static EntityDamageByEntityEvent hit(final Entity damager, final Entity victim) {
        return new EntityDamageByEntityEvent(damager, victim, DamageCause.ENTITY_ATTACK, 2);
    }

    @Test
    void job20DamageProtection() throws IOException {
        final Location inA = at(36.5, 36.5), wild = at(36.5, 20.5);
        final Entity cow = entity(EntityType.COW, inA);
        stranger.setLocation(wild);
        stranger.getMessages().clear();
        // The cow stands in A and the stranger outside it: refused, with the hurt message.
        assertTrue(fire(hit(stranger, cow)));
        assertEquals(List.of("§cYou can't hurt animals in the claim of Owner."), stranger.getMessages());
        final Projectile arrow = (Projectile) entity(EntityType.ARROW, wild);
        // An arrow counts as its shooter, so it is refused like a direct hit.
        arrow.setShooter(stranger);
        assertTrue(fire(hit(arrow, cow)));
        for (final CraftPlayer player : List.of(breaker, placer, user)) assertTrue(fire(hit(player, cow)), player.getName());
        for (final CraftPlayer player : List.of(hunter, owner, op)) assertFalse(fire(hit(player, cow)), player.getName());
        // A cow outside any claim may be hurt.
        assertFalse(fire(hit(stranger, entity(EntityType.COW, wild))));

        owner.setLocation(inA);
        other.setLocation(wild);
        // Owner stands in A and Other outside it. A fight is refused when either player stands in
        // a claim, and allowed between two players outside claims.
        assertTrue(fire(hit(stranger, owner)));
        assertTrue(fire(hit(owner, stranger)));
        assertFalse(fire(hit(stranger, other)));
        // pvp-in-claim lets the fight through; the finally block turns it off again.
        setting("settings.pvp-in-claim", true);
        try {
            assertFalse(fire(hit(stranger, owner)));
        } finally {
            setting("settings.pvp-in-claim", false);
        }
    }

    /** The player put at from, still, then moved by the client to to: his velocity afterwards. */
    private static Vector walk(final CraftPlayer player, final Location from, final Location to) {
        player.setLocation(from);
        // Velocity and titles are reset first, so the values returned come from this move alone.
        // The move itself is never cancelled; a push is given as velocity.
        player.setVelocity(new Vector());
        player.getTitles().clear();
        assertFalse(player.move(to).isCancelled());
        return player.getVelocity();
    }

    private static List<String> titles(final CraftPlayer player) {
        final List<String> titles = new ArrayList<>();
        for (final CraftPlayer.SentTitle title : player.getTitles()) titles.add(title.title() + "|" + title.subtitle());
        return titles;
    }

    @Test
    void job21EnteringAndLeaving() throws IOException {
        final Location wild = at(37.5, 20.5), inA = at(37.5, 32.5), edgeA = at(47.5, 40.5), inB = at(48.5, 40.5);
        // Subtitle values: owner, 2 chunks (main and sub), 4 friends, 5 members (the friends plus
        // the owner).
        final List<String> enterA = List.of("§aOwner's claim|§7Owner 2 4 5");
        assertEquals(new Vector(), walk(owner, wild, inA));
        assertEquals(enterA, titles(owner));
        // 50.5 lies in A's sub-chunk, and moving within one claim sends no title.
        walk(owner, inA, at(37.5, 50.5));
        assertEquals(List.of(), titles(owner));
        // 31.5 lies in chunk 2,1, so leaving sends the wilderness title.
        walk(owner, inA, at(37.5, 31.5));
        assertEquals(List.of("§eWilderness|§7You left Owner's claim"), titles(owner));
        for (final CraftPlayer player : List.of(user, op)) {
            assertEquals(new Vector(), walk(player, wild, inA), player.getName());
            assertEquals(enterA, titles(player));
        }

        // a stranger is pushed away from the entered chunk's centre and gets no title
        assertEquals(new Vector(-0.9, 0.3, -0.9), walk(stranger, wild, inA));
        assertEquals(List.of(), titles(stranger));
        walk(stranger, inA, wild);
        assertEquals(List.of(), titles(stranger));

        // straight from claim A into Other's claim B: the entered claim decides
        assertEquals(new Vector(-0.9, 0.3, 0.9), walk(breaker, edgeA, inB));
        assertEquals(List.of(), titles(breaker));
        assertEquals(new Vector(), walk(other, edgeA, inB));
        // B has one chunk, no friends and one member.
        assertEquals(List.of("§aOther's claim|§7Other 1 0 1"), titles(other));

        stranger.setLocation(wild);
        // An ender pearl into A is refused for the stranger and leaves him where he was; the
        // owner's pearl and a command teleport pass.
        assertFalse(stranger.teleport(inA, TeleportCause.ENDER_PEARL));
        assertEquals(wild, stranger.getLocation());
        owner.setLocation(wild);
        assertTrue(owner.teleport(inA, TeleportCause.ENDER_PEARL));
        assertTrue(stranger.teleport(inA, TeleportCause.COMMAND));

        // With claim-enter-mode on, strangers walk in without a push, see the title and may pearl
        // in.
        setting("settings.claim-enter-mode", true);
        try {
            assertEquals(new Vector(), walk(stranger, wild, inA));
            assertEquals(enterA, titles(stranger));
            stranger.setLocation(wild);
            assertTrue(stranger.teleport(inA, TeleportCause.ENDER_PEARL));
        } finally {
            setting("settings.claim-enter-mode", false);
        }
    }

    @Test
    void job22CommandsInClaims() {
        final Location inA = at(36.5, 36.5);
        stranger.setLocation(inA);
        stranger.getMessages().clear();
        // sethome inside A is refused with a message, while spawn passes.
        assertTrue(stranger.typeCommand("sethome base").isCancelled());
        assertEquals(List.of("§cYou can't use this command in the claim of Owner."), stranger.getMessages());
        assertFalse(stranger.typeCommand("spawn").isCancelled());
        // tpahere passes inside A for the hunter friend, the owner and op, and for the stranger
        // outside claims.
        for (final CraftPlayer player : List.of(hunter, owner, op)) {
            player.setLocation(inA);
            assertFalse(player.typeCommand("tpahere Stranger").isCancelled(), player.getName());
        }
        stranger.setLocation(at(36.5, 20.5));
        assertFalse(stranger.typeCommand("tpahere Owner").isCancelled());
    }

    @Test
    void job23GriefProtection() {
        // Chunks: inA is 2,2, inSub 2,3, inB 3,2, and wild and wild2 are 2,1.
        final Block inA = block(33, 45), inSub = block(40, 50), inB = block(50, 40), wild = block(40, 30), wild2 = block(41, 30);
        final EntityExplodeEvent creeper = new EntityExplodeEvent(entity(EntityType.CREEPER, at(40.5, 30.5)), at(40.5, 30.5),
                new ArrayList<>(List.of(inA, wild, inSub)), 1f);
        fire(creeper);
        // Claimed blocks are removed from the blast list, the sub-chunk counting as A, and only
        // unclaimed blocks remain.
        assertEquals(List.of(wild), creeper.blockList());
        final BlockExplodeEvent bed = new BlockExplodeEvent(wild, new ArrayList<>(List.of(inB, wild2, inA)), 1f);
        fire(bed);
        // A block explosion loses its claimed blocks the same way, here B's and A's.
        assertEquals(List.of(wild2), bed.blockList());

        assertTrue(fire(new HangingBreakEvent((ItemFrame) entity(EntityType.ITEM_FRAME, at(33.5, 33.5)), HangingBreakEvent.RemoveCause.EXPLOSION)));
        assertFalse(fire(new HangingBreakEvent((ItemFrame) entity(EntityType.ITEM_FRAME, at(33.5, 20.5)), HangingBreakEvent.RemoveCause.EXPLOSION)));
        final Entity stand = entity(EntityType.ARMOR_STAND, at(33.5, 33.5));
        // TNT outside A may not hurt a stand inside A, but TNT inside A may.
        assertTrue(fire(new EntityDamageByEntityEvent(entity(EntityType.PRIMED_TNT, at(33.5, 30.5)), stand, DamageCause.ENTITY_EXPLOSION, 5)));
        assertFalse(fire(new EntityDamageByEntityEvent(entity(EntityType.PRIMED_TNT, at(34.5, 34.5)), stand, DamageCause.ENTITY_EXPLOSION, 5)));

        // withers are stopped in claims; other mobs changing blocks are left to the host
        assertTrue(fire(new EntityChangeBlockEvent(entity(EntityType.WITHER, at(33.5, 33.5)), inA, Material.AIR, (byte) 0)));
        assertFalse(fire(new EntityChangeBlockEvent(entity(EntityType.WITHER, at(40.5, 30.5)), wild, Material.AIR, (byte) 0)));
        // An enderman changing a block in A is not cancelled.
        assertFalse(fire(new EntityChangeBlockEvent(entity(EntityType.ENDERMAN, at(33.5, 33.5)), inA, Material.AIR, (byte) 0)));
    }

    /** Source block, target block, cancelled: spread from one block to its neighbour across claim edges. */
    private static Object[][] crossings() {
        return new Object[][]{
                {block(40, 31), block(40, 32), true},   // unclaimed ground into A
                {block(40, 33), block(41, 33), false},  // inside A
                {block(40, 47), block(40, 48), false},  // A's main chunk into its sub-chunk
                {block(40, 32), block(40, 31), false},  // out of A
                {block(31, 40), block(32, 40), true},   // Owner's other claim C into A
                {block(48, 40), block(47, 40), true}};  // Other's claim B into A
    }

    @Test
    void job23FireRule() {
        for (final Object[] c : crossings()) {
            final Block from = (Block) c[0], to = (Block) c[1];
            // Burning and spread ignition follow the same table: cancelled when fire moves into A
            // from outside it, even from another claim of the same owner.
            assertEquals(c[2], fire(new BlockBurnEvent(to, from)), "burn " + from + " -> " + to);
            assertEquals(c[2], fire(new BlockIgniteEvent(to, IgniteCause.SPREAD, from)), "ignite " + from + " -> " + to);
        }
        // A burn without a source, and a flint-and-steel ignition by a stranger in A, are not
        // cancelled by these rules.
        assertFalse(fire(new BlockBurnEvent(block(40, 33))));
        assertFalse(fire(new BlockIgniteEvent(block(40, 33), IgniteCause.FLINT_AND_STEEL, (Entity) stranger)));
    }

    @Test
    void job23LiquidRule() {
        for (final Object[] c : crossings())
            assertEquals(c[2], fire(new BlockFromToEvent((Block) c[0], (Block) c[1])), c[0] + " -> " + c[1]);
    }

    @Test
    void job23PistonRule() {
        // The claim block at height 64 under A's chunk centre.
        final Block claimBlock = s.world.getBlockAt(40, 64, 40);
        // moved blocks, direction they move, extend cancelled, retract cancelled
        final Object[][] cases = {
                {List.of(block(40, 31)), BlockFace.SOUTH, true, false},   // into A: pushing refused, pulling allowed
                {List.of(block(40, 32)), BlockFace.NORTH, false, true},   // out of A: pushing allowed, pulling refused
                {List.of(block(40, 33)), BlockFace.EAST, false, false},   // inside A
                {List.of(block(40, 47)), BlockFace.SOUTH, false, false},  // into A's own sub-chunk
                {List.of(block(32, 40)), BlockFace.WEST, true, true},     // into Owner's other claim C
                {List.of(block(47, 40)), BlockFace.EAST, true, true},     // into Other's claim B
                {List.of(claimBlock), BlockFace.EAST, true, true},        // the claim block itself
                // several blocks: an extend's last block and a retract's first block cross the edge
                {List.of(block(40, 30), block(40, 31)), BlockFace.SOUTH, true, false},
                {List.of(block(40, 32), block(40, 33)), BlockFace.NORTH, false, true}};
        for (final Object[] c : cases) {
            @SuppressWarnings("unchecked") final List<Block> blocks = (List<Block>) c[0];
            final BlockFace face = (BlockFace) c[1];
            // The piston sits one block behind the first moved block, against the direction of
            // motion.
            final Block piston = blocks.get(0).getRelative(face, -1);
            assertEquals(c[2], fire(new BlockPistonExtendEvent(piston, blocks, face)), "extend " + blocks + " " + face);
            assertEquals(c[3], fire(new BlockPistonRetractEvent(piston, blocks, face)), "retract " + blocks + " " + face);
        }
    }

    private static boolean spawned(final double x, final double z, final EntityType type) {
        return s.world.spawnEntity(at(x, z), type).isValid();
    }

    @Test
    void job24EntityLimits() {
        // claim D: main chunk (20,20), sub-chunk (20,21); limits 2 mobs, 1 item over the whole claim
        assertTrue(spawned(330.5, 330.5, EntityType.COW));
        assertTrue(spawned(330.5, 340.5, EntityType.PIG));
        assertTrue(spawned(330.5, 330.5, EntityType.DROPPED_ITEM));
        // A second item is refused even in the other chunk, because the limit counts across the
        // whole claim.
        assertFalse(spawned(330.5, 340.5, EntityType.DROPPED_ITEM));
        assertFalse(spawned(330.5, 330.5, EntityType.COW));
        // A third mob of any kind is refused.
        assertFalse(spawned(330.5, 340.5, EntityType.ZOMBIE));
        // z 360.5 lies in chunk 22, outside claim D, so the limit does not apply.
        assertTrue(spawned(330.5, 360.5, EntityType.COW));
        assertFalse(s.world.isChunkLoaded(21, 20), "counting loads no unloaded sub-chunk");
    }
}

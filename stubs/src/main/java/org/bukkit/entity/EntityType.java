// Stand-in for the Bukkit 1.12 server API: entity types of 1.12.
package org.bukkit.entity;

/**
 * Unlike Bukkit, these constants carry no name, type id or entity class, and the living flag is
 * set by hand rather than derived from the entity class.
 */
public enum EntityType {
    DROPPED_ITEM, EXPERIENCE_ORB, AREA_EFFECT_CLOUD, ELDER_GUARDIAN(true), WITHER_SKELETON(true), STRAY(true), EGG,
    LEASH_HITCH, PAINTING, ARROW, SNOWBALL, FIREBALL, SMALL_FIREBALL, ENDER_PEARL, ENDER_SIGNAL, SPLASH_POTION,
    THROWN_EXP_BOTTLE, ITEM_FRAME, WITHER_SKULL, PRIMED_TNT, FALLING_BLOCK, FIREWORK, HUSK(true), SPECTRAL_ARROW,
    SHULKER_BULLET, DRAGON_FIREBALL, ZOMBIE_VILLAGER(true), SKELETON_HORSE(true), ZOMBIE_HORSE(true),
    ARMOR_STAND(true), DONKEY(true), MULE(true), EVOKER_FANGS, EVOKER(true), VEX(true), VINDICATOR(true),
    ILLUSIONER(true), MINECART_COMMAND, BOAT, MINECART, MINECART_CHEST, MINECART_FURNACE, MINECART_TNT,
    MINECART_HOPPER, MINECART_MOB_SPAWNER, CREEPER(true), SKELETON(true), SPIDER(true), GIANT(true), ZOMBIE(true),
    SLIME(true), GHAST(true), PIG_ZOMBIE(true), ENDERMAN(true), CAVE_SPIDER(true), SILVERFISH(true), BLAZE(true),
    MAGMA_CUBE(true), ENDER_DRAGON(true), WITHER(true), BAT(true), WITCH(true), ENDERMITE(true), GUARDIAN(true),
    SHULKER(true), PIG(true), SHEEP(true), COW(true), CHICKEN(true), SQUID(true), WOLF(true), MUSHROOM_COW(true),
    SNOWMAN(true), OCELOT(true), IRON_GOLEM(true), HORSE(true), RABBIT(true), POLAR_BEAR(true), LLAMA(true),
    LLAMA_SPIT, PARROT(true), VILLAGER(true), ENDER_CRYSTAL, LINGERING_POTION, FISHING_HOOK, LIGHTNING, WEATHER,
    PLAYER(true), COMPLEX_PART, TIPPED_ARROW, UNKNOWN;

    private final boolean living;

    EntityType() { this(false); }
    EntityType(boolean living) { this.living = living; }

    public boolean isAlive() { return living; }
}

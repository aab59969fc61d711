// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.entity;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

import java.util.Locale;

// getEntityClass() gives the entity's interface; the mob interfaces are nested here as markers.
public enum EntityType implements Keyed {
    /**
     * EXPERIENCE_ORB and ARROW give a null entity class and ARMOR_STAND gives LivingEntity, where
     * Bukkit gives ExperienceOrb, Arrow and ArmorStand and keeps a null class only for UNKNOWN.
     */
    DROPPED_ITEM(Item.class, false), PLAYER(Player.class, true), EXPERIENCE_ORB(null, false), ARROW(null, false), ARMOR_STAND(LivingEntity.class, true),
    ALLAY(Allay.class), AXOLOTL(Axolotl.class), BAT(Bat.class), BEE(Bee.class), BLAZE(Blaze.class), CAMEL(Camel.class), CAT(Cat.class),
    CAVE_SPIDER(CaveSpider.class), CHICKEN(Chicken.class), COD(Cod.class), COW(Cow.class), CREEPER(Creeper.class), DOLPHIN(Dolphin.class),
    DONKEY(Donkey.class), DROWNED(Drowned.class), ELDER_GUARDIAN(ElderGuardian.class), ENDER_DRAGON(EnderDragon.class), ENDERMAN(Enderman.class),
    ENDERMITE(Endermite.class), EVOKER(Evoker.class), FOX(Fox.class), FROG(Frog.class), GHAST(Ghast.class), GIANT(Giant.class),
    GLOW_SQUID(GlowSquid.class), GOAT(Goat.class), GUARDIAN(Guardian.class), HOGLIN(Hoglin.class), HORSE(Horse.class), HUSK(Husk.class),
    ILLUSIONER(Illusioner.class), IRON_GOLEM(IronGolem.class), LLAMA(Llama.class), MAGMA_CUBE(MagmaCube.class), MULE(Mule.class),
    MUSHROOM_COW(MushroomCow.class), OCELOT(Ocelot.class), PANDA(Panda.class), PARROT(Parrot.class), PHANTOM(Phantom.class), PIG(Pig.class),
    PIGLIN(Piglin.class), PIGLIN_BRUTE(PiglinBrute.class), PILLAGER(Pillager.class), POLAR_BEAR(PolarBear.class), PUFFERFISH(PufferFish.class),
    RABBIT(Rabbit.class), RAVAGER(Ravager.class), SALMON(Salmon.class), SHEEP(Sheep.class), SHULKER(Shulker.class), SILVERFISH(Silverfish.class),
    SKELETON(Skeleton.class), SKELETON_HORSE(SkeletonHorse.class), SLIME(Slime.class), SNIFFER(Sniffer.class), SNOWMAN(Snowman.class),
    SPIDER(Spider.class), SQUID(Squid.class), STRAY(Stray.class), STRIDER(Strider.class), TADPOLE(Tadpole.class), TRADER_LLAMA(TraderLlama.class),
    TROPICAL_FISH(TropicalFish.class), TURTLE(Turtle.class), VEX(Vex.class), VILLAGER(Villager.class), VINDICATOR(Vindicator.class),
    WANDERING_TRADER(WanderingTrader.class), WARDEN(Warden.class), WITCH(Witch.class), WITHER(Wither.class), WITHER_SKELETON(WitherSkeleton.class),
    WOLF(Wolf.class), ZOGLIN(Zoglin.class), ZOMBIE(Zombie.class), ZOMBIE_HORSE(ZombieHorse.class), ZOMBIE_VILLAGER(ZombieVillager.class),
    ZOMBIFIED_PIGLIN(PigZombie.class), UNKNOWN(null, false);

    private final Class<? extends Entity> entityClass;
    private final boolean alive;

    EntityType(Class<? extends Entity> c) { this(c, true); }
    EntityType(Class<? extends Entity> c, boolean alive) { this.entityClass = c; this.alive = alive; }

    public Class<? extends Entity> getEntityClass() { return entityClass; }
    public boolean isAlive() { return alive; }
    public boolean isSpawnable() { return this != PLAYER && this != UNKNOWN; }
    /**
     * The lowercased constant name is used, so DROPPED_ITEM, MUSHROOM_COW and SNOWMAN become
     * dropped_item, mushroom_cow and snowman, and getKey and fromName follow that; Bukkit uses the
     * game ids item, mooshroom and snow_golem for these, so fromName("mooshroom") finds nothing
     * here.
     */
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public NamespacedKey getKey() { return NamespacedKey.minecraft(getName()); }

    public static EntityType fromName(String name) {
        for (EntityType t : values()) if (t.getName().equalsIgnoreCase(name)) return t;
        return null;
    }

    public interface Allay extends LivingEntity {} public interface Axolotl extends LivingEntity {} public interface Bat extends LivingEntity {}
    public interface Bee extends LivingEntity {} public interface Blaze extends LivingEntity {} public interface Camel extends LivingEntity {}
    public interface Cat extends LivingEntity {} public interface CaveSpider extends LivingEntity {} public interface Chicken extends LivingEntity {}
    public interface Cod extends LivingEntity {} public interface Cow extends LivingEntity {} public interface Creeper extends LivingEntity {}
    public interface Dolphin extends LivingEntity {} public interface Donkey extends LivingEntity {} public interface Drowned extends LivingEntity {}
    public interface ElderGuardian extends LivingEntity {} public interface EnderDragon extends LivingEntity {} public interface Enderman extends LivingEntity {}
    public interface Endermite extends LivingEntity {} public interface Evoker extends LivingEntity {} public interface Fox extends LivingEntity {}
    public interface Frog extends LivingEntity {} public interface Ghast extends LivingEntity {} public interface Giant extends LivingEntity {}
    public interface GlowSquid extends LivingEntity {} public interface Goat extends LivingEntity {} public interface Guardian extends LivingEntity {}
    public interface Hoglin extends LivingEntity {} public interface Horse extends LivingEntity {} public interface Husk extends LivingEntity {}
    public interface Illusioner extends LivingEntity {} public interface IronGolem extends LivingEntity {} public interface Llama extends LivingEntity {}
    public interface MagmaCube extends LivingEntity {} public interface Mule extends LivingEntity {} public interface MushroomCow extends LivingEntity {}
    public interface Ocelot extends LivingEntity {} public interface Panda extends LivingEntity {} public interface Parrot extends LivingEntity {}
    public interface Phantom extends LivingEntity {} public interface Pig extends LivingEntity {} public interface Piglin extends LivingEntity {}
    public interface PiglinBrute extends LivingEntity {} public interface Pillager extends LivingEntity {} public interface PolarBear extends LivingEntity {}
    public interface PufferFish extends LivingEntity {} public interface Rabbit extends LivingEntity {} public interface Ravager extends LivingEntity {}
    public interface Salmon extends LivingEntity {} public interface Sheep extends LivingEntity {} public interface Shulker extends LivingEntity {}
    public interface Silverfish extends LivingEntity {} public interface Skeleton extends LivingEntity {} public interface SkeletonHorse extends LivingEntity {}
    public interface Slime extends LivingEntity {} public interface Sniffer extends LivingEntity {} public interface Snowman extends LivingEntity {}
    public interface Spider extends LivingEntity {} public interface Squid extends LivingEntity {} public interface Stray extends LivingEntity {}
    public interface Strider extends LivingEntity {} public interface Tadpole extends LivingEntity {} public interface TraderLlama extends LivingEntity {}
    public interface TropicalFish extends LivingEntity {} public interface Turtle extends LivingEntity {} public interface Vex extends LivingEntity {}
    public interface Villager extends LivingEntity {} public interface Vindicator extends LivingEntity {} public interface WanderingTrader extends LivingEntity {}
    public interface Warden extends LivingEntity {} public interface Witch extends LivingEntity {} public interface Wither extends LivingEntity {}
    public interface WitherSkeleton extends LivingEntity {} public interface Wolf extends LivingEntity {} public interface Zoglin extends LivingEntity {}
    public interface Zombie extends LivingEntity {} public interface ZombieHorse extends LivingEntity {} public interface ZombieVillager extends LivingEntity {}
    public interface PigZombie extends LivingEntity {}
}

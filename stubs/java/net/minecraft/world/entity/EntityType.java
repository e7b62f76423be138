// Stand-in for Minecraft's EntityType: the width and factory of a kind of entity, registered by id.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType {
    public static final EntityType PLAYER = new EntityType(0.6F, null);
    public static final EntityType LEASH_KNOT = new EntityType(0.375F, null);

    static {
        register("horse", 1.3964844F, Horse::new);
        // Donkey, camel, cow, pig, sheep and wolf are built as plain PathfinderMob here, where the
        // game gives each its own class.
        register("donkey", 1.3964844F, PathfinderMob::new);
        register("camel", 1.7F, PathfinderMob::new);
        register("cow", 0.9F, PathfinderMob::new);
        register("pig", 0.9F, PathfinderMob::new);
        register("sheep", 0.9F, PathfinderMob::new);
        register("wolf", 0.6F, PathfinderMob::new);
    }

    public final float width;
    private final Function<EntityType, Mob> factory;

    private EntityType(float width, Function<EntityType, Mob> factory) {
        this.width = width;
        this.factory = factory;
    }

    private static void register(String id, float width, Function<EntityType, Mob> factory) {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), new EntityType(width, factory));
    }

    public static Optional<EntityType> byString(String id) {
        return Optional.ofNullable(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)));
    }

    public Mob create() { return factory.apply(this); }
}

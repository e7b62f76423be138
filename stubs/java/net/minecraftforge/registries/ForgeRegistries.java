// Stand-in for Forge's ForgeRegistries: the entity types, registered by id.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Registry<EntityType> ENTITY_TYPES = new Registry<>();

    public static class Registry<V> {
        private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

        public void register(ResourceLocation key, V value) { values.put(key, value); }

        public V getValue(ResourceLocation key) { return values.get(key); }

        public ResourceLocation getKey(V value) {
            return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}

// Stand-in for Minecraft's registries: ids to values, with a value for unknown ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    private final T unknown;

    public Registry(T unknown) {
        this.unknown = unknown;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // Overwrites a duplicate id here; Minecraft's registry throws on duplicates.
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        return byId.getOrDefault(id, unknown);
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }
}

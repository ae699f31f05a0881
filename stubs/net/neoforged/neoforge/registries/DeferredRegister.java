// Stand-in for NeoForge's DeferredRegister: entries reach the registry once it is registered on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public final class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        entries.put(id, factory);
        // Before registration this yields the registry fallback; NeoForge's holder throws.
        return () -> (I) registry.get(id);
    }

    /**
     * Registers at once, ignoring the bus; NeoForge waits for RegisterEvent.
     */
    public void register(IEventBus modEventBus) {
        entries.forEach((id, factory) -> Registry.register(registry, id, factory.get()));
    }
}

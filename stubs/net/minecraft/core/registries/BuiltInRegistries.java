// Stand-in for Minecraft's built-in registries that Fated Arms reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    /**
     * Never frozen here; Minecraft rejects registration once its registries freeze.
     */
    public static final Registry<Item> ITEM = new Registry<>(Items.AIR);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(null);

    static {
        Registry.register(ITEM, ResourceLocation.fromNamespaceAndPath("minecraft", "air"), Items.AIR);
    }

    private BuiltInRegistries() {}
}

// Replacement for SimplySwords' gem power registry: the powers of each kind, in the order registered.
package net.sweenus.simplyswords.registry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.sweenus.simplyswords.power.GemPower;
import net.sweenus.simplyswords.power.PowerType;

public final class GemPowerRegistry {
    private static final Map<PowerType, List<Holder<GemPower>>> POWERS = new EnumMap<>(PowerType.class);

    private GemPowerRegistry() {}

    public static void register(PowerType type, GemPower power) {
        POWERS.computeIfAbsent(type, t -> new ArrayList<>()).add(() -> power);
    }

    public static List<Holder<GemPower>> getPowers(PowerType type) {
        return POWERS.getOrDefault(type, List.of());
    }
}

// Replacement for SimplySwords' gem_power component: which sockets a stack has and the power in each.
package net.sweenus.simplyswords.power;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;

public record GemPowerComponent(boolean hasRunicPower, boolean hasNetherPower,
                                Holder<GemPower> runicPower, Holder<GemPower> netherPower) {
    /** Registered by the host as simplyswords:gem_power. */
    public static final DataComponentType<GemPowerComponent> TYPE = new DataComponentType<>();

    /** A runic gem carrying {@code power}. */
    public static GemPowerComponent runic(Holder<GemPower> power) {
        return new GemPowerComponent(true, false, power, null);
    }

    /** A nether gem carrying {@code power}. */
    public static GemPowerComponent nether(Holder<GemPower> power) {
        return new GemPowerComponent(false, true, null, power);
    }
}

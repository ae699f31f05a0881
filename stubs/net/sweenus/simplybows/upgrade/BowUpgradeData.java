// Replacement for SimplyBows' bow upgrade data: the rune stored on a bow's stack.
package net.sweenus.simplybows.upgrade;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public record BowUpgradeData(RuneEtching rune) {
    public static final DataComponentType<BowUpgradeData> TYPE = new DataComponentType<>();

    /** The stack's data, or none with no rune. */
    public static BowUpgradeData from(ItemStack stack) {
        return stack.has(TYPE) ? stack.get(TYPE) : new BowUpgradeData(null);
    }

    public BowUpgradeData withRune(RuneEtching newRune) {
        return new BowUpgradeData(newRune);
    }

    public void write(ItemStack stack) {
        stack.set(TYPE, this);
    }
}

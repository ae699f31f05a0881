// Replacement for SimplySwords' API: reads a stack's gem powers and sockets a gem into a weapon.
package net.sweenus.simplyswords.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.sweenus.simplyswords.power.GemPowerComponent;

public final class SimplySwordsAPI {
    private SimplySwordsAPI() {}

    /** The stack's gem_power component, or null before its socket roll. */
    public static GemPowerComponent getComponent(ItemStack stack) {
        return stack.get(GemPowerComponent.TYPE);
    }

    /** Puts the gem's power into the weapon's empty socket of that kind and uses the gem up. */
    public static void onClickedGemSocketLogic(ItemStack weapon, ItemStack gem, Player player) {
        GemPowerComponent sockets = getComponent(weapon);
        GemPowerComponent power = getComponent(gem);
        if (sockets == null || power == null) {
            return;
        }
        if (power.runicPower() != null && sockets.hasRunicPower() && sockets.runicPower() == null) {
            weapon.set(GemPowerComponent.TYPE, new GemPowerComponent(true, sockets.hasNetherPower(),
                    power.runicPower(), sockets.netherPower()));
        } else if (power.netherPower() != null && sockets.hasNetherPower() && sockets.netherPower() == null) {
            weapon.set(GemPowerComponent.TYPE, new GemPowerComponent(sockets.hasRunicPower(), true,
                    sockets.runicPower(), power.netherPower()));
        } else {
            return;
        }
        gem.shrink(1);
    }
}

package com.caltaro.fatedarms;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.sweenus.simplybows.upgrade.BowUpgradeData;
import net.sweenus.simplybows.upgrade.RuneEtching;
import net.sweenus.simplyswords.api.SimplySwordsAPI;
import net.sweenus.simplyswords.power.GemPower;
import net.sweenus.simplyswords.power.GemPowerComponent;
import net.sweenus.simplyswords.power.PowerType;
import net.sweenus.simplyswords.registry.GemPowerRegistry;

/**
 * Adds the bonus to a fated weapon: a rune for SimplyBows bows, a socketed
 * gem power for SimplySwords/SimplyMore weapons. Both picks are derived
 * from the player's UUID, so the same player always gets the same bonus.
 */
public final class FatedRuneApplicator {

    /**
     * Looked up by id at runtime, so this class names the component without a compile-time
     * constant from SimplySwords.
     */
    private static final ResourceLocation GEM_POWER_COMPONENT_ID =
            ResourceLocation.fromNamespaceAndPath("simplyswords", "gem_power");

    /**
     * The order matters: a player's rune is this array indexed by their UUID, so reordering or
     * resizing reassigns runes for existing players.
     */
    private static final RuneEtching[] BOW_RUNES = {
            RuneEtching.PAIN,
            RuneEtching.GRACE,
            RuneEtching.BOUNTY,
            RuneEtching.CHAOS
    };

    private FatedRuneApplicator() {}

    /** Whether {@code item} belongs to SimplyBows. */
    public static boolean isBow(Item item) {
        return "simplybows".equals(itemNamespace(item));
    }

    /** Whether {@code item} belongs to SimplySwords or SimplyMore, i.e. may take a gem. */
    public static boolean isSwordFamily(Item item) {
        String namespace = itemNamespace(item);
        return "simplyswords".equals(namespace) || "simplymore".equals(namespace);
    }

    /**
     * Vanilla and unknown items resolve to their registry key's namespace, so only items
     * registered under a listed mod id count as bow or sword family.
     */
    private static String itemNamespace(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).getNamespace();
    }

    /**
     * Stamps {@code bowStack} with one bonus {@link RuneEtching} chosen
     * deterministically from {@code uuid} (same player, same rune, every
     * time). A failure is logged and the bow is left without a rune.
     */
    public static void applyBowRune(ItemStack bowStack, UUID uuid) {
        try {
            // Uses the most significant UUID bits, while the weapon pick uses the least
            // significant, so the rune is not locked to the weapon choice.
            long roll = uuid.getMostSignificantBits();
            // floorMod keeps the index in 0..3 even for negative bits; for example, a roll of -5
            // gives 3, not -1.
            RuneEtching rune = BOW_RUNES[Math.floorMod(roll, BOW_RUNES.length)];
            // Any exception from reading or writing bow data is caught below, so a bad stack never
            // stops the login grant.
            BowUpgradeData.from(bowStack).withRune(rune).write(bowStack);
        } catch (Exception e) {
            FatedArms.LOGGER.warn("Fated Arms couldn't apply a bonus rune to {} - they'll keep the bare bow.",
                    bowStack.getItem(), e);
        }
    }

    /**
     * Rolls a gem power for {@code weaponStack} and socket-applies it through
     * SimplySwords' own {@code SimplySwordsAPI.onClickedGemSocketLogic}.
     *
     * Returns {@code false} only while the weapon doesn't carry the gem_power
     * component yet, so the caller can retry later. Every other outcome -
     * a gem socketed, no socket rolled, something missing or an exception -
     * returns {@code true}.
     */
    public static boolean tryApplySwordGem(ItemStack weaponStack, ServerPlayer player, UUID uuid) {
        try {
            DataComponentType<GemPowerComponent> gemPowerType = gemPowerComponentType();
            // A missing component type can never appear later, so it returns true and the caller
            // stops retrying.
            if (gemPowerType == null) {
                FatedArms.LOGGER.warn("Fated Arms couldn't find the SimplySwords gem_power data component - skipping gem socketing.");
                return true;
            }

            // The socket roll hasn't been written onto the weapon yet.
            if (!weaponStack.has(gemPowerType)) {
                return false;
            }

            socketOneGem(weaponStack, player, uuid, gemPowerType);
            return true;
        } catch (Exception e) {
            FatedArms.LOGGER.warn("Fated Arms couldn't apply a bonus gem to {} - they'll keep the bare weapon.",
                    weaponStack.getItem(), e);
            // True even on failure, so a repeating exception ends the retries instead of logging
            // every tick.
            return true;
        }
    }

    /**
     * Socket-applies one gem of the kind the weapon's socket takes (runic
     * before nether), with the power picked from {@code uuid}.
     */
    private static void socketOneGem(ItemStack weaponStack, ServerPlayer player, UUID uuid,
                                      DataComponentType<GemPowerComponent> gemPowerType) {
        GemPowerComponent component = SimplySwordsAPI.getComponent(weaponStack);
        PowerType type;
        String gemId;
        // A socket that allows both takes the runic gem; only one gem is ever socketed.
        if (component.hasRunicPower()) {
            type = PowerType.RUNIC;
            gemId = "simplyswords:runefused_gem";
        } else if (component.hasNetherPower()) {
            type = PowerType.NETHER;
            gemId = "simplyswords:netherfused_gem";
        } else {
            FatedArms.LOGGER.info("Fated Arms rolled {}'s {} and it came up with no gem socket this time - leaving it as-is.",
                    player.getGameProfile().getName(), weaponStack.getItem());
            return;
        }

        // Same bits as the bow roll, so a player gets the same index into whichever power list
        // applies.
        long roll = uuid.getMostSignificantBits();
        List<? extends Holder<GemPower>> powers = GemPowerRegistry.getPowers(type);
        // An empty list would make floorMod divide by zero, so it leaves without a gem.
        if (powers.isEmpty()) {
            return;
        }
        // For example, with 7 powers and a roll of -10, floorMod gives index 4.
        Holder<GemPower> chosenPower = powers.get(Math.floorMod(roll, powers.size()));

        Item gemItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(gemId));
        // The registry hands back air for an unknown id, which is how a missing gem item shows up
        // here.
        if (gemItem == Items.AIR) {
            FatedArms.LOGGER.warn("Fated Arms couldn't find gem item '{}' - skipping gem socketing.", gemId);
            return;
        }

        ItemStack gemStack = new ItemStack(gemItem);
        GemPowerComponent gemComponent = type == PowerType.RUNIC
                ? GemPowerComponent.runic(chosenPower)
                : GemPowerComponent.nether(chosenPower);
        // The gem must carry the chosen power before the socket logic reads it.
        gemStack.set(gemPowerType, gemComponent);

        // Goes through SimplySwords' own click handler so socketing follows its normal rules.
        SimplySwordsAPI.onClickedGemSocketLogic(weaponStack, gemStack, player);
        FatedArms.LOGGER.info("Fated Arms socketed a {} gem into {}'s {}.", type, player.getGameProfile().getName(), weaponStack.getItem());
    }

    /**
     * The registry returns a wildcard type; the cast trusts that the gem_power id holds a
     * GemPowerComponent.
     */
    @SuppressWarnings("unchecked")
    private static DataComponentType<GemPowerComponent> gemPowerComponentType() {
        return (DataComponentType<GemPowerComponent>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(GEM_POWER_COMPONENT_ID);
    }
}

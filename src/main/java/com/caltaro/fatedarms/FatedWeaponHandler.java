/*
 * Gives each server player one weapon on first login, chosen from FatedWeaponPool by the low 64
 * bits of their UUID, with a bonus rune added to bows before the stack is handed over. Two player
 * data flags drive the flow: RECEIVED_FATED_WEAPON ends the login step, and RECEIVED_FATED_GEM
 * ends the per-tick step. After the grant, each post-tick looks up that player's weapon again and
 * asks FatedRuneApplicator to socket a gem, until it succeeds or the wait runs out. Both steps go
 * through resolveFatedWeaponItem, so the tick search looks for the same item the login step gave.
 */
package com.caltaro.fatedarms;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Grants each player their fated weapon on first login, then keeps trying
 * to socket the fated gem into sword-family weapons on later ticks.
 */
public class FatedWeaponHandler {

    /** How many failed ticks per player before the gem attempt is abandoned. */
    private static final int MAX_GEM_WAIT_TICKS = 200;
    /**
     * Counts failed tick attempts per player UUID. An entry is removed on success or when the wait
     * is given up. The map lives only on this handler instance, so a new instance starts every
     * count at zero.
     */
    private final Map<UUID, Integer> gemWaitTicks = new HashMap<>();

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Boolean.TRUE.equals treats an unset (null) or false value as "not yet granted".
        if (Boolean.TRUE.equals(player.getData(FatedArms.RECEIVED_FATED_WEAPON))) {
            return;
        }

        UUID uuid = player.getUUID();
        // The same UUID always resolves to the same pool entry. An empty stack means the pool is
        // empty or the item is not registered.
        ItemStack weapon = rollFatedWeapon(uuid);
        // Returning before the flag is set leaves the player eligible again on their next login.
        if (weapon.isEmpty()) {
            return;
        }

        Item item = weapon.getItem();
        if (FatedRuneApplicator.isBow(item)) {
            // The rune is written while the stack is still held here, before it reaches the
            // inventory.
            FatedRuneApplicator.applyBowRune(weapon, uuid);
        }

        // When add reports that the stack did not fit, it is dropped into the world instead, so
        // the grant is never lost.
        if (!player.getInventory().add(weapon)) {
            player.drop(weapon, false);
        }
        player.setData(FatedArms.RECEIVED_FATED_WEAPON, true);
        /*
         * Only sword-family weapons have a gem to wait for; everything else
         * is finished at this point.
         */
        if (!FatedRuneApplicator.isSwordFamily(item)) {
            player.setData(FatedArms.RECEIVED_FATED_GEM, true);
        }
        FatedArms.LOGGER.info("Granted fated weapon '{}' to {}", item, player.getGameProfile().getName());
    }

    /**
     * Retries the gem socketing each tick for players who have their fated
     * weapon but not yet their gem, giving up after
     * {@link #MAX_GEM_WAIT_TICKS} failed ticks.
     */
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only players who already got their weapon and are still owed a gem go further.
        if (!Boolean.TRUE.equals(player.getData(FatedArms.RECEIVED_FATED_WEAPON))) return;
        if (Boolean.TRUE.equals(player.getData(FatedArms.RECEIVED_FATED_GEM))) return;

        UUID uuid = player.getUUID();
        // Matches by item type, not by the exact granted stack, so the first stack of that item
        // found counts, even if it is a different copy.
        ItemStack weapon = findFatedWeaponInInventory(player, uuid);
        if (weapon.isEmpty()) {
            giveUpAfterTooLong(player, uuid, "couldn't find their fated weapon in their inventory");
            return;
        }

        // A true result means this step is finished: a gem was socketed, there was no socket,
        // something was missing, or an error was logged. A false result means the gem_power
        // component is not on the weapon yet.
        if (FatedRuneApplicator.tryApplySwordGem(weapon, player, uuid)) {
            player.setData(FatedArms.RECEIVED_FATED_GEM, true);
            gemWaitTicks.remove(uuid);
            return;
        }

        giveUpAfterTooLong(player, uuid, "the socket roll on their fated weapon never showed up");
    }

    private void giveUpAfterTooLong(ServerPlayer player, UUID uuid, String reason) {
        // merge stores 1 on the first failure and adds 1 on each later one. The check is strictly
        // greater than 200, so the wait is abandoned on the 201st failed tick.
        int ticksWaited = gemWaitTicks.merge(uuid, 1, Integer::sum);
        if (ticksWaited > MAX_GEM_WAIT_TICKS) {
            FatedArms.LOGGER.warn("Fated Arms gave up waiting to socket a gem for {} ({}) - leaving the weapon ungemmed.",
                    player.getGameProfile().getName(), reason);
            player.setData(FatedArms.RECEIVED_FATED_GEM, true);
            gemWaitTicks.remove(uuid);
        }
    }

    private static ItemStack findFatedWeaponInInventory(ServerPlayer player, UUID uuid) {
        Item fatedItem = resolveFatedWeaponItem(uuid);
        if (fatedItem == null) {
            return ItemStack.EMPTY;
        }
        // The main inventory is searched first, then the offhand. Armor slots are not searched.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.getItem() == fatedItem) {
                return stack;
            }
        }
        for (ItemStack stack : player.getInventory().offhand) {
            if (stack.getItem() == fatedItem) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    private static ItemStack rollFatedWeapon(UUID uuid) {
        Item item = resolveFatedWeaponItem(uuid);
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }

    private static Item resolveFatedWeaponItem(UUID uuid) {
        String[] pool = FatedWeaponPool.WEAPON_POOL;
        if (pool.length == 0) {
            FatedArms.LOGGER.warn("Fated Arms weapon pool is empty - nobody can receive a fated weapon!");
            return null;
        }

        // floorMod keeps the index within [0, length) even when the bits are negative. For
        // example, bits of -3 with a 7-entry pool give index 4. The rune and gem picks use the
        // UUID's other half.
        int index = Math.floorMod(uuid.getLeastSignificantBits(), pool.length);
        String entry = pool[index];

        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry));
        // Looking up an unregistered id yields Items.AIR, for example when the weapon's mod is
        // absent.
        if (item == Items.AIR) {
            FatedArms.LOGGER.warn("Fated Arms couldn't find weapon '{}' - is its mod installed and up to date? Skipping.", entry);
            return null;
        }
        return item;
    }
}

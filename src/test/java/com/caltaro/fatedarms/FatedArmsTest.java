/*
 * Runs the mod against registries that loadMod fills once, before any test. Each test makes a
 * player and posts login and post-tick events on NeoForge.EVENT_BUS. It then checks the inventory
 * slots, the dropped list, the two grant flags and the gem_power component. The registries, gem
 * power lists and game bus are static and shared by every test, so the players' UUIDs are what set
 * the tests apart. Sword sockets are set by hand on the granted stack, the way SimplySwords' roll
 * would set them, before the next tick.
 */
package com.caltaro.fatedarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.caltaro.fatedarms.example.Example;
import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.sweenus.simplybows.upgrade.BowUpgradeData;
import net.sweenus.simplybows.upgrade.RuneEtching;
import net.sweenus.simplyswords.power.GemPowerComponent;
import net.sweenus.simplyswords.power.PowerType;
import net.sweenus.simplyswords.registry.GemPowerRegistry;

/** Players are made with chosen UUIDs: least bits pick the pool entry, most bits the rune or power. */
class FatedArmsTest {

    /**
     * Runs once for the class, because building FatedArms again would register a second handler on
     * the shared game bus. The id that is left out resolves to Items.AIR through the item
     * registry's fallback.
     */
    @BeforeAll
    static void loadMod() {
        // The last pool entry's mod is left out, as if it were not installed.
        String[] pool = FatedWeaponPool.WEAPON_POOL;
        Example.registerWeaponMods(Arrays.copyOf(pool, pool.length - 1));
        new FatedArms(BusBuilder.builder().build());
    }

    private static ServerPlayer player(long most, long least) {
        return new ServerPlayer(new GameProfile(new UUID(most, least), "player" + least));
    }

    private static ServerPlayer login(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    /**
     * Inventory.add fills the first main slot holding EMPTY, so a grant into an empty inventory
     * lands in slot 0.
     */
    private static ItemStack firstSlot(ServerPlayer player) {
        return player.getInventory().items.get(0);
    }

    @Test
    void firstLoginGrantsTheFatedWeaponOnce() {
        ServerPlayer player = login(player(0, -82));
        assertEquals("simplyswords:watcher_claymore", firstSlot(player).getItem().toString());
        assertTrue(player.getData(FatedArms.RECEIVED_FATED_WEAPON));

        // A second login must grant nothing: slot 1 stays empty and nothing is dropped, because
        // the weapon flag is still set on the player.
        login(player);
        assertTrue(player.getInventory().items.get(1).isEmpty());
        assertTrue(player.dropped.isEmpty());
    }

    @Test
    void bowComesWithItsRuneAndNeedsNoGem() {
        ServerPlayer player = login(player(-5, 1));
        assertEquals("simplybows:ice_bow/ice_bow", firstSlot(player).getItem().toString());
        assertEquals(RuneEtching.CHAOS, BowUpgradeData.from(firstSlot(player)).rune());
        // A bow needs no gem, so its gem flag is already set right after login, before any tick.
        assertTrue(player.getData(FatedArms.RECEIVED_FATED_GEM));
    }

    @Test
    void swordGetsItsGemOnTheTickAfterTheSocketRoll() {
        ServerPlayer player = login(player(-1, 8));
        tick(player, 1);
        // While the sword has no gem_power component yet, a tick leaves the gem flag unset.
        assertFalse(player.getData(FatedArms.RECEIVED_FATED_GEM));

        ItemStack weapon = firstSlot(player);
        weapon.set(GemPowerComponent.TYPE, new GemPowerComponent(true, false, null, null));
        tick(player, 1);
        // Runic powers are registered as stormcall, frostbite and greed, so index 2 is greed.
        assertSame(GemPowerRegistry.getPowers(PowerType.RUNIC).get(2), weapon.get(GemPowerComponent.TYPE).runicPower());
        assertTrue(player.getData(FatedArms.RECEIVED_FATED_GEM));
    }

    @Test
    void fullInventoryDropsTheWeaponAndStillMarksTheGrant() {
        ServerPlayer player = player(0, 2);
        // ItemStack has no equals, so indexOf finds no slot identical to EMPTY among the 36 filled
        // ones, and Inventory.add returns false.
        Collections.fill(player.getInventory().items, new ItemStack(new Item()));
        login(player);
        assertEquals("simplybows:bubble_bow/bubble_bow", player.dropped.get(0).getItem().toString());
        assertTrue(player.getData(FatedArms.RECEIVED_FATED_WEAPON));
    }

    @Test
    void weaponOfAnUnloadedModIsNotGrantedNorMarked() {
        // This least value aims at the last pool entry, the one whose mod loadMod did not
        // register.
        ServerPlayer player = login(player(0, FatedWeaponPool.WEAPON_POOL.length - 1));
        assertTrue(firstSlot(player).isEmpty());
        assertTrue(player.dropped.isEmpty());
        assertFalse(player.getData(FatedArms.RECEIVED_FATED_WEAPON));
    }

    /**
     * Every call uses most bits 3. The component is read back from the same stack after one tick,
     * so it shows what the handler put into the sockets.
     */
    private static GemPowerComponent socketAfterRoll(long least, boolean runic, boolean nether) {
        ServerPlayer player = login(player(3, least));
        ItemStack weapon = firstSlot(player);
        weapon.set(GemPowerComponent.TYPE, new GemPowerComponent(runic, nether, null, null));
        tick(player, 1);
        assertTrue(player.getData(FatedArms.RECEIVED_FATED_GEM));
        return weapon.get(GemPowerComponent.TYPE);
    }

    @Test
    void gemGoesIntoTheSocketTheRollGave() {
        GemPowerComponent both = socketAfterRoll(55, true, true);
        assertSame(GemPowerRegistry.getPowers(PowerType.RUNIC).get(0), both.runicPower());
        assertNull(both.netherPower());

        // Nether powers are registered as soulfire and then echo, so index 1 is echo.
        GemPowerComponent netherOnly = socketAfterRoll(50, false, true);
        assertSame(GemPowerRegistry.getPowers(PowerType.NETHER).get(1), netherOnly.netherPower());

        GemPowerComponent none = socketAfterRoll(51, false, false);
        assertNull(none.runicPower());
        assertNull(none.netherPower());
    }

    @Test
    void withNoSocketRollTheHandlerGivesUpOnThe201stTick() {
        ServerPlayer player = login(player(0, 12));
        // After 200 ticks with no gem_power component the flag is still unset. The 201st tick sets
        // it without adding a component.
        tick(player, 200);
        assertFalse(player.getData(FatedArms.RECEIVED_FATED_GEM));

        tick(player, 1);
        assertTrue(player.getData(FatedArms.RECEIVED_FATED_GEM));
        assertFalse(firstSlot(player).has(GemPowerComponent.TYPE));
    }
}

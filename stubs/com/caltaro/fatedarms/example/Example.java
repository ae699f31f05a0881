// Example host, not part of the mod: registers what Minecraft, NeoForge and the weapon mods
// would, loads Fated Arms, then logs in each player named on the command line twice.
package com.caltaro.fatedarms.example;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import com.caltaro.fatedarms.FatedArms;
import com.caltaro.fatedarms.FatedRuneApplicator;
import com.caltaro.fatedarms.FatedWeaponPool;
import com.mojang.authlib.GameProfile;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.sweenus.simplybows.upgrade.BowUpgradeData;
import net.sweenus.simplyswords.api.SimplySwordsAPI;
import net.sweenus.simplyswords.power.GemPower;
import net.sweenus.simplyswords.power.GemPowerComponent;
import net.sweenus.simplyswords.power.PowerType;
import net.sweenus.simplyswords.registry.GemPowerRegistry;

public final class Example {
    private static final int TICKS = 40;
    private static final int SOCKET_ROLL_TICK = 5;

    private Example() {}

    public static void main(String[] args) {
        registerWeaponMods(FatedWeaponPool.WEAPON_POOL);
        new FatedArms(BusBuilder.builder().build());
        Random socketRolls = new Random(42);
        for (String name : args) {
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            ServerPlayer player = new ServerPlayer(new GameProfile(uuid, name));
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            // A server keeps ticking a player for as long as they are online; here each player
            // gets only TICKS post-tick events.
            for (int tick = 0; tick < TICKS; tick++) {
                if (tick == SOCKET_ROLL_TICK) {
                    rollSockets(player, socketRolls);
                }
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            }
            // This second login event comes with no logout in between, which a real server session
            // would require.
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            System.out.println(describe(player));
        }
    }

    /** The items, gem_power component and gem powers the weapon mods register. */
    public static void registerWeaponMods(String... weaponIds) {
        for (String id : weaponIds) {
            Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), new Item());
        }
        for (String gem : new String[] {"runefused_gem", "netherfused_gem"}) {
            Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("simplyswords", gem), new Item());
        }
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
                ResourceLocation.fromNamespaceAndPath("simplyswords", "gem_power"), GemPowerComponent.TYPE);
        for (String power : new String[] {"stormcall", "frostbite", "greed"}) {
            GemPowerRegistry.register(PowerType.RUNIC, new GemPower(power));
        }
        for (String power : new String[] {"soulfire", "echo"}) {
            GemPowerRegistry.register(PowerType.NETHER, new GemPower(power));
        }
    }

    /** SimplySwords' socket roll on each sword-family weapon: a runic socket, a nether one, both or none. */
    private static void rollSockets(ServerPlayer player, Random random) {
        for (ItemStack stack : player.getInventory().items) {
            if (FatedRuneApplicator.isSwordFamily(stack.getItem()) && !stack.has(GemPowerComponent.TYPE)) {
                stack.set(GemPowerComponent.TYPE,
                        new GemPowerComponent(random.nextBoolean(), random.nextBoolean(), null, null));
            }
        }
    }

    private static String describe(ServerPlayer player) {
        List<String> weapons = new ArrayList<>();
        for (ItemStack stack : player.getInventory().items) {
            if (!stack.isEmpty()) {
                weapons.add(stack.getItem() + " in inventory" + bonus(stack));
            }
        }
        for (ItemStack stack : player.dropped) {
            weapons.add(stack.getItem() + " dropped" + bonus(stack));
        }
        return player.getGameProfile().getName() + " " + player.getUUID() + ": " + String.join("; ", weapons);
    }

    private static String bonus(ItemStack stack) {
        if (FatedRuneApplicator.isBow(stack.getItem())) {
            return ", rune " + BowUpgradeData.from(stack).rune();
        }
        GemPowerComponent gems = SimplySwordsAPI.getComponent(stack);
        if (gems == null) {
            return "";
        }
        if (gems.runicPower() != null) {
            return ", runic gem " + gems.runicPower().value().name();
        }
        if (gems.netherPower() != null) {
            return ", nether gem " + gems.netherPower().value().name();
        }
        return ", no gem socket rolled";
    }
}

package com.caltaro.fatedarms;

import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mojang.serialization.Codec;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * The mod's entry point, constructed by NeoForge: registers the player flags and the handler
 * that grants each player their fated weapon.
 */
@Mod(FatedArms.MODID)
public class FatedArms {
    public static final String MODID = "fatedarms";
    public static final Logger LOGGER = LoggerFactory.getLogger(FatedArms.class);

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MODID);

    public static final Supplier<AttachmentType<Boolean>> RECEIVED_FATED_WEAPON = playerFlag("received_fated_weapon");
    public static final Supplier<AttachmentType<Boolean>> RECEIVED_FATED_GEM = playerFlag("received_fated_gem");

    public FatedArms(IEventBus modEventBus) {
        // Must run here: the flag suppliers resolve only after these entries reach the attachment
        // registry.
        ATTACHMENT_TYPES.register(modEventBus);
        // Login and tick events are posted on the game bus, not the mod bus.
        NeoForge.EVENT_BUS.register(new FatedWeaponHandler());
    }

    /** A false-by-default flag saved with the player and kept through death. */
    private static Supplier<AttachmentType<Boolean>> playerFlag(String name) {
        // Copied on death so a respawned player does not count as never granted.
        return ATTACHMENT_TYPES.register(name,
                () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).copyOnDeath().build());
    }
}

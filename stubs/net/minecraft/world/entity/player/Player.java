// Stand-in for Minecraft's Player, with NeoForge's data attachments.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Player {
    /** What the player dropped, where the host can list it. */
    public final List<ItemStack> dropped = new ArrayList<>();
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Player(GameProfile profile) {
        this.profile = profile;
    }

    public UUID getUUID() {
        return profile.id();
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Only records the stack; Minecraft's drop spawns an item entity and returns it.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, AttachmentType::defaultValue);
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        attachments.put(type.get(), value);
    }
}
